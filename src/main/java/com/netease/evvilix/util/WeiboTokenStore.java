/*
 * Saves a token's uid, token string and expiry into one private preferences file and reads them
 * back into a new a_2. save and load share the same three keys, so renaming any key orphans values
 * already stored under the old name.
 */
package com.netease.evvilix.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.sina.weibo.sdk.auth.a_2;

/**
 * Keeps the Weibo access token (token, user id, expiry) in SharedPreferences between runs.
 */
public class WeiboTokenStore {
    private static final String PREFS_NAME = "weibo_access_token";
    private static final String KEY_UID = "uid";
    private static final String KEY_TOKEN = "access_token";
    private static final String KEY_EXPIRES = "expires_time";

    public static void save(Context context, a_2 token) {
        // A null context or token saves nothing, and any token stored earlier stays in place.
        if (context == null || token == null) {
            return;
        }
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a load right after save already sees the new values.
        prefs(context).edit()
                .putString(KEY_UID, token.getUid())
                .putString(KEY_TOKEN, token.getToken())
                .putLong(KEY_EXPIRES, token.getExpiresTime())
                .apply();
    }

    /** The saved token; one that is not valid when none was saved. */
    public static a_2 load(Context context) {
        a_2 token = new a_2();
        // Without a context, the unset a_2 built above comes back as is.
        if (context == null) {
            return token;
        }
        SharedPreferences prefs = prefs(context);
        // Missing keys fall back to these defaults: an empty uid and token, and an expiry of 0.
        token.setUid(prefs.getString(KEY_UID, ""));
        token.setToken(prefs.getString(KEY_TOKEN, ""));
        token.setExpiresTime(prefs.getLong(KEY_EXPIRES, 0));
        return token;
    }

    private static SharedPreferences prefs(Context context) {
        // Using the application context ties the preferences to the app rather than to the
        // caller's activity.
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
