/*
 * Sends the SMS code for a password reset as a plain GET request. The flag picks the fund or trade
 * password endpoint. The login pair and the partner id go as query parameters without encryption.
 */
package com.netease.evvilix.http.request;

import com.netease.evvilix.common.context.PluginServiceRepertory;
import com.netease.plugin.login.service.LoginUserService;
import com.netease.pluginbasiclib.http.RequestBuilder;

import okhttp3.HttpUrl;

/**
 *
 * 忘记密码，重置密码, 发短信验证码
 *
 */
public class SendSms2ResetPwdRequest extends RequestBuilder {

    private boolean mIsFund;
    private String mPartnerId;

    public SendSms2ResetPwdRequest(boolean isFund, String partnerId) {
        mIsFund = isFund;
        mPartnerId = partnerId;
    }

    @Override
    public String getPath() {
        // true selects sendSmsForChgFundPwd and false selects sendSmsForChgTradePwd.
        return mIsFund ? "http://trade.example/interfaces/mobapp/sec/password/sendSmsForChgFundPwd.do"
                : "http://trade.example/interfaces/mobapp/sec/password/sendSmsForChgTradePwd.do";
    }


    @Override
    public void get(HttpUrl.Builder builder) {
        // Unlike BaseEncryptedRequest, no jysId is added here. Without a login service, login_id
        // and login_token are still sent, as empty values.
        LoginUserService loginUserService = PluginServiceRepertory.getLoginUserService();
        String loginId = loginUserService != null ? loginUserService.getLoginId() : "";
        String token = loginUserService != null ? loginUserService.getLoginToken() : "";
        builder.addQueryParameter("login_id", loginId)
                .addQueryParameter("login_token", token)
                .addQueryParameter("partnerId", mPartnerId);
    }
}
