/*
 * Stand-in for the maker's push-center SDK. Registration reaches no push service; each app package
 * gets a push token made once on this install and kept in SharedPreferences, which the app hands
 * to its own server. Only the non-Xiaomi channel exists here.
 */
package com.netease.pushcenter.host;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushCenterManager {

    private static final PushCenterManager INSTANCE = new PushCenterManager();
    private static final String PREFS = "pushcenter";

    public static PushCenterManager getInstance() {
        return INSTANCE;
    }

    public void setLogLevel(int level) {
    }

    /** Registers packageName for push: makes sure its token exists. */
    public void register(Context context, String packageName, String productId, String xiaomiAppId,
            String xiaomiAppKey) {
        getPushToken(context, packageName);
    }

    /** Whether the Xiaomi push channel is in use; never here. */
    public boolean isXiaomi() {
        return false;
    }

    public String getPushToken(Context context) {
        return getPushToken(context, context.getPackageName());
    }

    /** The push token of packageName on this install, made on first use. */
    public synchronized String getPushToken(Context context, String packageName) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String key = "token_" + packageName;
        String token = prefs.getString(key, null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(key, token).commit();
        }
        return token;
    }
}
