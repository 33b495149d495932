package com.netease.pluginbasiclib.common.util;

import android.util.Log;

import com.netease.pluginbasiclib.common.context.NPMRepository;

/**
 * The app's log. Verbose and debug lines are written only in a debuggable build
 * ({@link NPMRepository#isTesting()}); errors always.
 */
public class AppLog {

    private static final String TAG = "AppLog";

    public static void v(String tag, String msg) {
        if (NPMRepository.isTesting()) {
            Log.v(tag, String.valueOf(msg));
        }
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (NPMRepository.isTesting()) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
