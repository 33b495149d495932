/*
 * Chooses one of two home page status strings from the login state and the user's trade account
 * and transfer records.
 */
package com.netease.evvilix.homepage.deposit;

import com.netease.evvilix.cache.SettingsPreference;
import com.netease.evvilix.common.context.PluginServiceRepertory;
import com.netease.evvilix.util.TradeAccountManager;
import com.netease.plugin.login.service.LoginUserService;

public class DepositStatus {
    // Home page state key: deposited only for a logged-in user with a funded or transferred account
    public static String resolveStatus() {
        String status;
        LoginUserService loginUserService = PluginServiceRepertory.getLoginUserService();
        // A missing login service counts as logged out and gives the undeposited value. Either
        // account check is enough on its own, and the transfer check runs only when the
        // level-three check is false.
        if (loginUserService != null && loginUserService.hasUserLogin() &&
                (TradeAccountManager.getInstance().hasAnyLevelThree() || SettingsPreference.getInstance().hasTransferredCurrentUser())) {
            status = "HOMEPAGE_DEPOSITED";
        } else {
            status = "HOMEPAGE_UNDEPOSITED";
        }
        return status;
    }
}
