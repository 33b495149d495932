/*
 * Asks the server which accounts are open for the signed-in user, through one lazily created
 * shared instance. queryOpenAccount reads the login service, adds the credentials and any partner
 * ids to a post request, and hands that request and the caller's listener to the inherited
 * startHttpRequest. It returns the long that startHttpRequest returns.
 */
package com.netease.evvilix.service;

import com.lede.service.LDHttpService;
import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.evvilix.common.context.PluginServiceRepertory;
import com.netease.evvilix.service.response.AccountResponse;
import com.netease.plugin.login.service.LoginUserService;
import com.netease.pluginbasiclib.common.util.Tools;
import com.netease.pluginbasiclib.http.service.NPMHttpRequest;
import com.netease.pluginbasiclib.http.service.NPMService;

public class AccountOpenService extends NPMService {
    static LedeIncementalChange $ledeIncementalChange;
    private static AccountOpenService instance = null;

    private AccountOpenService() {
    }

    /**
     * The first call creates the instance and later calls return the same one; the private
     * constructor leaves this as the only way to get one.
     */
    public static AccountOpenService getInstance() {
        if (instance == null) {
            instance = new AccountOpenService();
        }
        return instance;
    }


    public long queryOpenAccount(LDHttpService.LDHttpServiceListener<AccountResponse> listener, String partnerIds) {
        LoginUserService loginUserService = PluginServiceRepertory.getLoginUserService();

        NPMHttpRequest httpRequest = new NPMHttpRequest(AccountResponse.class, "mobapp/trade/account/integration/queryOpenAccount.do");
        // With no login service or no signed-in user the request is still sent, but it carries no
        // post parameters at all, not even partnerIds.
        if (loginUserService != null && loginUserService.hasUserLogin()) {
            httpRequest.addPostParam("login_id", loginUserService.getLoginId());
            httpRequest.addPostParam("login_token", loginUserService.getLoginToken());
            if (!Tools.isEmpty(partnerIds)) {
                httpRequest.addPostParam("partnerIds", partnerIds);
            }
        }

        return startHttpRequest(httpRequest, listener);
    }


}
