/*
 * Registers the current device with the server. registerDevice gathers login credentials, device
 * details from NPMRepository and a push token from PushCenterManager into one post request, then
 * sends it through the inherited startHttpRequest. The caller's listener is wrapped by an inner
 * listener whose handleResponse passes the response and error on to it unchanged.
 */
package com.netease.evvilix.service;

import com.lede.ldhttprequest.LDHttpError;
import com.lede.service.LDHttpService;
import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.evvilix.common.context.PluginServiceRepertory;
import com.netease.plugin.login.service.LoginUserService;
import com.netease.pluginbasiclib.common.context.NPMRepository;
import com.netease.pluginbasiclib.http.response.NPMStringResponse;
import com.netease.pluginbasiclib.http.service.NPMHttpRequest;
import com.netease.pluginbasiclib.http.service.NPMService;
import com.netease.pushcenter.host.PushCenterManager;

/**
 * 用户设备注册服务
 */
public class DeviceRegisterService extends NPMService {
    static LedeIncementalChange $ledeIncementalChange;
    private static DeviceRegisterService instance = null;
    /**
     * The first call creates one shared instance and later calls return it.
     */
    public static DeviceRegisterService getInstance() {
        if (instance == null) {
            instance = new DeviceRegisterService();
        }
        return instance;
    }

    public long registerDevice(LDHttpService.LDHttpServiceListener<NPMStringResponse> listener) {
        NPMHttpRequest httpRequest=new NPMHttpRequest(NPMStringResponse.class,"common/regAppDevice.do");
        LoginUserService loginUserService= PluginServiceRepertory.getLoginUserService();
        // Without a login service both credentials go out as empty strings, so the device is still
        // registered when nobody is signed in; unlike queryOpenAccount, login_id and login_token
        // are always sent here.
        String loginId=loginUserService!=null?loginUserService.getLoginId():"";
        String loginToken=loginUserService!=null?loginUserService.getLoginToken():"";
        httpRequest.addPostParam("login_id", loginId);
        httpRequest.addPostParam("login_token", loginToken);
        httpRequest.addPostParam("uniqueId", NPMRepository.getDeviceInfo().getDeviceId());
        // The push token is looked up for this app's own package name, using the context inherited
        // from NPMService.
        httpRequest.addPostParam("pushToken", PushCenterManager.getInstance().getPushToken(context, context.getPackageName()));
        httpRequest.addPostParam("systemName", NPMRepository.getDeviceInfo().getModelVersion());
        httpRequest.addPostParam("systemVersion", NPMRepository.getDeviceInfo().getRealseVersion());
        httpRequest.addPostParam("deviceType", NPMRepository.getMobileType());
        httpRequest.addPostParam("productVersion", NPMRepository.getVersion());
        httpRequest.addPostParam("channel", NPMRepository.getChannel());
        // pushType is picked from two fixed codes by the push manager's isXiaomi() check: "4" when
        // it returns true, "3" otherwise.
        httpRequest.addPostParam("pushType",PushCenterManager.getInstance().isXiaomi()?"4":"3");
        httpRequest.addPostParam("product", NPMRepository.getPushProductId());
        return startHttpRequest(httpRequest,
                new LDHttpService.LDHttpServiceListener<NPMStringResponse>() {
                    // Completion goes through handleResponse, which forwards both response and
                    // error to the caller's listener.
                    public void onServiceHttpRequestComplete(NPMStringResponse response, LDHttpError error) {
                        handleResponse(response,error);
                    }

                    public void handleResponse(NPMStringResponse response, LDHttpError error) {
                        if (response.isSuccess()) {
                        }
                        listener.onServiceHttpRequestComplete(response,error);
                    }
                });
    }
}
