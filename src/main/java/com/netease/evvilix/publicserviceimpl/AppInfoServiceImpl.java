/*
 * Implements AppInfoService over two sources. App identity values (product, version, version code,
 * channel, user agent, data-collect id, testing flag) come from static NPMRepository getters.
 * Device values (model, release, device id, SDK version, network state) come from the device info
 * held by the LDAppContext singleton, which also answers isX5Available. Nothing is cached here,
 * and each call goes back to its source.
 */
package com.netease.evvilix.publicserviceimpl;

import android.content.Context;

import com.netease.evvilix.common.context.LDAppContext;
import com.netease.evvilix.publicservice.AppInfoService;
import com.netease.pluginbasiclib.common.context.NPMRepository;

public class AppInfoServiceImpl implements AppInfoService {

    @Override
    public String getProduct() {
        return NPMRepository.getPushProductId();
    }

    @Override
    public String getVersion() {
        return NPMRepository.getVersion();
    }

    @Override
    public String getVersionCode() {
        return NPMRepository.getVersionCode();
    }

    @Override
    public String getChannel() {
        return NPMRepository.getChannel();
    }

    @Override
    public String getUserAgent() {
        return NPMRepository.getUserAgent();
    }

    /**
     * Returns the fixed value 17 on every device rather than reading the running OS level, so
     * callers should not treat it as the device's API level.
     */
    @Override
    public int getAPILevel() {
        return 17;
    }

    @Override
    public String getModelVersion() {
        return LDAppContext.getInstance().getDeviceInfo().getModelVersion();
    }

    @Override
    public String getRealseVersion() {
        return LDAppContext.getInstance().getDeviceInfo().getRealseVersion();
    }

    @Override
    public String getDeviceId() {
        return LDAppContext.getInstance().getDeviceInfo().getDeviceId();
    }

    @Override
    public String getSdkVersion() {
        return LDAppContext.getInstance().getDeviceInfo().getSdkVersion();
    }

    @Override
    public String getDataCollectId() {
        return NPMRepository.getDataCollectId();
    }

    @Override
    public boolean isWapApn() {
        return LDAppContext.getInstance().getDeviceInfo().isWapApn();
    }

    /**
     * The only method that needs a caller Context, which it hands to the device info for the Wi-Fi
     * check.
     */
    @Override
    public boolean isWifiConnected(Context context) {
        return LDAppContext.getInstance().getDeviceInfo().isWifiConnected(context);
    }

    /**
     * The debug flag is the repository's testing flag.
     */
    @Override
    public boolean isDebug() {
        return NPMRepository.isTesting();
    }

    @Override
    public boolean isX5Available() {
        return LDAppContext.getInstance().getX5Available();
    }
}
