/*
 * A read-only contract. isWifiConnected is the only method that takes an argument, a Context, and
 * every other method answers without input.
 */
package com.netease.evvilix.publicservice;

import android.content.Context;

/**
 * What the host tells plug-ins about the app and the device.
 */
public interface AppInfoService {

    String getProduct();

    String getVersion();

    String getVersionCode();

    String getChannel();

    String getUserAgent();

    /**
     * Returns an int, unlike the version getters, which all return text.
     */
    int getAPILevel();

    String getModelVersion();

    String getRealseVersion();

    String getDeviceId();

    String getSdkVersion();

    String getDataCollectId();

    boolean isWapApn();

    boolean isWifiConnected(Context context);

    boolean isDebug();

    boolean isX5Available();
}
