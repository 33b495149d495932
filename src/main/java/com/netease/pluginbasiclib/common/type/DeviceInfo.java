package com.netease.pluginbasiclib.common.type;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.netease.pluginbasiclib.common.context.NPMRepository;

import java.util.UUID;

/**
 * Facts about this device. The device id is a random id made on the first start and kept in the
 * app's preferences, so it stays the same across starts (and across every DeviceInfo object).
 * The network state is the device's, so it is shared by all instances too.
 */
public class DeviceInfo {

    private static final String PREFS_NAME = "npm_device_info";
    private static final String KEY_DEVICE_ID = "device_id";

    private static String deviceId;
    private static boolean wapApn;

    /** The stored device id, made on first use; null before NPMRepository has a context. */
    public String getDeviceId() {
        synchronized (DeviceInfo.class) {
            if (deviceId == null) {
                Context context = NPMRepository.getContext();
                if (context == null) {
                    return null;
                }
                SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
                deviceId = prefs.getString(KEY_DEVICE_ID, null);
                if (deviceId == null) {
                    deviceId = UUID.randomUUID().toString().replace("-", "");
                    prefs.edit().putString(KEY_DEVICE_ID, deviceId).commit();
                }
            }
            return deviceId;
        }
    }

    /** The device model, e.g. "Pixel 7". */
    public String getModelVersion() {
        return Build.MODEL;
    }

    /** The Android release, e.g. "15". */
    public String getRealseVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getSdkVersion() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    /** Reads the current network: whether it goes through a WAP access point. */
    public void setNetworkConnectivity(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        boolean wap = false;
        if (info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE) {
            String apn = info.getExtraInfo();
            wap = apn != null && apn.toLowerCase().contains("wap");
        }
        wapApn = wap;
    }

    /** Whether the network last read by {@link #setNetworkConnectivity} is a WAP access point. */
    public boolean isWapApn() {
        return wapApn;
    }

    public boolean isWifiConnected(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static NetworkInfo getActiveNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm != null ? cm.getActiveNetworkInfo() : null;
    }
}
