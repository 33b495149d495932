package com.netease.pluginbasiclib.common.context;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.netease.pluginbasiclib.common.type.DeviceInfo;

/**
 * Static facts about the running app: its context, channel, version, device and the ids it
 * presents to outside services. {@link #init(Context)} reads the package facts once per process.
 * The outside-service ids are neutral placeholders.
 */
public class NPMRepository {

    /** WeChat share SDK app id. */
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    /** Yixin share SDK app id. */
    public static final String YX_APP_ID = "YOUR_YX_APP_ID";
    /** Weibo share SDK app key. */
    public static final String WB_APP_ID = "YOUR_WB_APP_KEY";
    /** Weibo OAuth redirect address. */
    public static final String WB_REDIRECT_URL = "https://app.example/oauth/weibo";
    /** Weibo OAuth scope. */
    public static final String WB_SCOPE = "all";
    /** Intent extra that carries the text of a Weibo share to the editor. */
    public static final String WB_CONTENT_KEY = "weibo_share_content";

    /** Crash report app id. */
    public static String crashReportId = "YOUR_CRASH_REPORT_APP_ID";

    private static final String APP_ID = "YOUR_PATCH_APP_ID";
    private static final String GALAXY_ID = "YOUR_GALAXY_APP_KEY";
    private static final String DATA_COLLECT_ID = "YOUR_DATA_COLLECT_ID";
    private static final String PUSH_PRODUCT_ID = "YOUR_PUSH_PRODUCT_ID";
    private static final String XIAOMI_APP_ID = "YOUR_XIAOMI_APP_ID";
    private static final String XIAOMI_APP_KEY = "YOUR_XIAOMI_APP_KEY";

    /** Application meta-data naming the channel the package was built for. */
    private static final String META_CHANNEL = "CHANNEL";
    private static final String DEFAULT_CHANNEL = "default";
    private static final String PREFS_NAME = "npm_repository";
    private static final String KEY_FIRST_CHANNEL = "first_channel";

    private static final DeviceInfo deviceInfo = new DeviceInfo();

    private static Context context;
    private static String channel;
    private static String versionName;
    private static int versionCode;
    private static boolean testing;
    private static String userAgent;

    /**
     * Reads the package facts. The channel of the first start is kept, so an update from another
     * channel keeps reporting the channel the app was installed from.
     */
    public static void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ApplicationInfo appInfo = context.getApplicationInfo();
        testing = (appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;

        String current = getCurChannel(context);
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        channel = prefs.getString(KEY_FIRST_CHANNEL, null);
        if (channel == null) {
            channel = current;
            prefs.edit().putString(KEY_FIRST_CHANNEL, channel).apply();
        }

        userAgent = context.getPackageName() + "/" + versionName + " (Linux; Android "
                + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
    }

    public static Context getContext() {
        return context;
    }

    public static String getAppId() {
        return APP_ID;
    }

    /** The channel the app was first installed from. */
    public static String getChannel() {
        return channel;
    }

    /** The channel of the installed package, from its {@code CHANNEL} meta-data. */
    public static String getCurChannel(Context ctx) {
        try {
            ApplicationInfo info = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData != null && metaData.get(META_CHANNEL) != null) {
                return String.valueOf(metaData.get(META_CHANNEL));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return DEFAULT_CHANNEL;
    }

    /** The version name, e.g. "4.5.1". */
    public static String getVersion() {
        return versionName;
    }

    public static String getVersionCode() {
        return String.valueOf(versionCode);
    }

    /**
     * The version name as one number for comparisons: two digits each for minor and patch, so
     * "4.5.1" gives "40501" and "1.0" gives "10000".
     */
    public static String getVersionNameTransform() {
        if (versionName == null) {
            return null;
        }
        String[] parts = versionName.split("\\.");
        int value = 0;
        for (int i = 0; i < 3; i++) {
            value *= 100;
            if (i < parts.length) {
                try {
                    value += Integer.parseInt(parts[i].replaceAll("\\D", ""));
                } catch (NumberFormatException e) {
                    // a part without digits counts as 0
                }
            }
        }
        return String.valueOf(value);
    }

    public static String getUserAgent() {
        return userAgent;
    }

    public static DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    /** The device maker, sent as the device type. */
    public static String getMobileType() {
        return Build.MANUFACTURER;
    }

    public static String getPushProductId() {
        return PUSH_PRODUCT_ID;
    }

    public static String getXiaomiAppid() {
        return XIAOMI_APP_ID;
    }

    public static String getXiaomiAppkey() {
        return XIAOMI_APP_KEY;
    }

    /** Identifies this build to the hot-patch loader and crash reports: version name and code. */
    public static String getPatchId() {
        return versionName + "_" + versionCode;
    }

    public static String getGalaxyId() {
        return GALAXY_ID;
    }

    public static String getDataCollectId() {
        return DATA_COLLECT_ID;
    }

    /** True for a debuggable build. */
    public static boolean isTesting() {
        return testing;
    }
}
