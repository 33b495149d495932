/*
 * Implements EVVILIXService mostly by delegating to static helpers: image loading through
 * PicassoHelper, cookies through Tools using the application context, and ini lookups through
 * ExtendIniManager. Login success and logout both reset partner status first. After a login, and
 * only if a login-user service is registered, the method tags crash reports and analytics with the
 * user name, reports the accounts to AdTracker, and finally refreshes plugins.
 */
package com.netease.evvilix.publicserviceimpl;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.netease.evvilix.common.context.LDAppContext;
import com.netease.evvilix.common.context.PluginServiceRepertory;
import com.netease.evvilix.publicservice.EVVILIXService;
import com.netease.evvilix.util.AdTracker;
import com.netease.evvilix.util.ExtendIniManager;
import com.netease.evvilix.util.PartnerLists;
import com.netease.evvilix.util.PicassoHelper;
import com.netease.evvilix.util.PluginLoader;
import com.netease.plugin.login.service.LoginUserService;
import com.netease.plugin.login.service.NPMUser;
import com.netease.pluginbasiclib.common.context.NPMRepository;
import com.netease.pluginbasiclib.common.util.Tools;
import com.netease.tech.analysis.MobileAnalysis;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.Map;

public class PublicServiceImpl implements EVVILIXService {
    @Override
    public Picasso getPicasso() {
        return PicassoHelper.getPicasso();
    }

    @Override
    public LruCache getPicassoCache() {
        return PicassoHelper.getPicassoCache();
    }

    @Override
    public void clearCookie() {
        Tools.clearCookie(LDAppContext.getInstance().getContext());
    }

    @Override
    public void setCookie(String domain) {
        Tools.setCookie(LDAppContext.getInstance().getContext(), domain);
    }


    @Override
    public void setSource(String source) {

    }

    @Override
    public void startWebView(Activity activity, String url, Bundle bundle) {

    }

    @Override
    public void handleUserLoginSuccess() {
        // This runs before the null check, so partner status is reset even when no login-user
        // service is available.
        PartnerLists.applyFallbackPartnerStatus();
        LoginUserService loggedInUser = PluginServiceRepertory.getLoginUserService();
        if (loggedInUser != null) {
            NPMUser user = loggedInUser.getUser();
            // crashreport userid
            CrashReport.setUserId(user.getUserName());
            // MobileAnalysis
            MobileAnalysis.getInstance().init(LDAppContext.getInstance().getContext(),
                    LDAppContext.getInstance().getDeviceInfo().getDeviceId(), user.getUserName(), "0",
                    NPMRepository.getChannel());

            String ursMainUserName = user.getUrsMainUserName();

            // A non-empty name with no '@' gets a fixed mail domain appended, so "alice" is
            // reported as "alice" plus that suffix. Names that already contain '@', and empty or
            // null names, pass to the tracker unchanged.
            if (!TextUtils.isEmpty(ursMainUserName) && !ursMainUserName.contains("@")) {
                ursMainUserName = ursMainUserName + "@163.com";
            }
            AdTracker.trackUrsAccount(ursMainUserName);
            // The mobile account is reported with the plain user name, and only when the user is
            // flagged as having logged in by mobile.
            if (user.isHasMobileAccountLogin()) {
                AdTracker.trackMobileAccount(user.getUserName());
            }
            // Plugins are refreshed last, after the crash, analytics and tracking identities are
            // set.
            PluginLoader.refreshPlugins(LDAppContext.getInstance().getContext());
        }

    }

    @Override
    public void handleUserLogout() {

        // Logout only resets partner status and leaves crash and analytics identities as they
        // were.
        PartnerLists.applyFallbackPartnerStatus();
    }

    @Override
    public Map getExtendIniProperty(String key) {
        return ExtendIniManager.getInstance().getExtendMap(key);
    }
}
