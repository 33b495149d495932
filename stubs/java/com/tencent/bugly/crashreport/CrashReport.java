/*
 * Stand-in for Tencent Bugly's crash reporting: it records and uploads nothing.
 */
package com.tencent.bugly.crashreport;

import android.content.Context;

public final class CrashReport {

    private CrashReport() {
    }

    /** Report settings; nothing is reported here, so they are not kept. */
    public static class UserStrategy {

        public UserStrategy(Context context) {
        }

        public void setDeviceID(String deviceId) {
        }

        public void setAppChannel(String channel) {
        }

        public void setAppVersion(String version) {
        }

        public void setAppPackageName(String packageName) {
        }
    }

    public static void initCrashReport(Context context, String appId, boolean debug, UserStrategy strategy) {
    }

    public static void setUserId(String userId) {
    }

    public static void setIsAppForeground(Context context, boolean foreground) {
    }

    public static void putUserData(Context context, String key, String value) {
    }
}
