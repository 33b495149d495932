package com.netease.pluginbasiclib.common.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.netease.pluginbasiclib.common.context.NPMRepository;

/**
 * Base of the app's typed preference stores. All of them share one preferences file, so a key
 * written through one store is read by the others. The context is set once for the process
 * ({@link #setContext}); until then the one from {@link NPMRepository} is used.
 */
public class BasePreference {

    /** The shared preferences file. */
    protected static final String PREFS_NAME = "npm_preferences";

    protected static Context context;

    protected static SharedPreferences prefs;

    /** Writes with apply (asynchronous) when true, with commit (synchronous) when false. */
    protected boolean mUseApply = true;

    public static void setContext(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        prefs = null;
        checkPrefs();
    }

    /** Opens the preferences file once a context is known; {@link #prefs} stays null before. */
    protected static void checkPrefs() {
        if (context == null) {
            context = NPMRepository.getContext();
        }
        if (prefs == null && context != null) {
            prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
    }

    protected void save(String key, boolean value) {
        checkPrefs();
        if (prefs != null) {
            finish(prefs.edit().putBoolean(key, value));
        }
    }

    protected void save(String key, int value) {
        checkPrefs();
        if (prefs != null) {
            finish(prefs.edit().putInt(key, value));
        }
    }

    /** Saves a string; null removes the key. */
    protected void save(String key, String value) {
        checkPrefs();
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            finish(value == null ? editor.remove(key) : editor.putString(key, value));
        }
    }

    protected boolean getBoolean(String key, boolean defValue) {
        checkPrefs();
        return prefs != null ? prefs.getBoolean(key, defValue) : defValue;
    }

    protected int getInt(String key, int defValue) {
        checkPrefs();
        return prefs != null ? prefs.getInt(key, defValue) : defValue;
    }

    /** The stored string, or null. */
    protected String getString(String key) {
        checkPrefs();
        return prefs != null ? prefs.getString(key, null) : null;
    }

    private void finish(SharedPreferences.Editor editor) {
        if (mUseApply) {
            editor.apply();
        } else {
            editor.commit();
        }
    }
}
