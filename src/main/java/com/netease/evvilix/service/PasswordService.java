/*
 * Issues the requests for changing either of two passwords, trade and fund, each through three
 * endpoints whose paths number them step 1 to 3: SMS check, ID-number check, then reset. Each
 * trade and fund pair differs only in its path; every method passes the param's map, the
 * NPMServiceResponse class and the caller's tag and listener to the inherited request helper. None
 * of them returns a value, so results arrive only through the listener.
 */
package com.netease.evvilix.service;

import com.lede.ldhttprequest.LDHttpResponseListener;
import com.netease.evvilix.service.param.ResetPasswordParam;
import com.netease.evvilix.service.param.VerifyIdentityNumber4PasswordParam;
import com.netease.evvilix.service.param.VerifySms4PasswordParam;
import com.netease.pluginbasiclib.http.response.NPMServiceResponse;
import com.netease.pluginbasiclib.http.service.NPMService;

/**
 * <p>Description: 密码设置相关接口 </p>
 */
public class PasswordService extends NPMService {

    private static PasswordService instance;

    /**
     * The private constructor leaves getInstance as the only way to obtain the object.
     */
    private PasswordService() {
    }

    public static PasswordService getInstance() {

        if (instance == null)
            instance = new PasswordService();
        return instance;
    }

    /**
     * 交易密码，验证 短信
     */
    public void verifySmsForTradePwd(VerifySms4PasswordParam param, String serViceTag, LDHttpResponseListener<Object> listener) {

        // param must not be null, since toMap is called on it directly.
        request("mobapp/sec/password/chgTradePwdStep1.do", param.toMap(), NPMServiceResponse.class, serViceTag, listener);

    }

    /**
     * 托管密码，验证 短信
     */
    public void verifySmsForFundPwd(VerifySms4PasswordParam param, String serViceTag, LDHttpResponseListener<Object> listener) {

        request("mobapp/sec/password/chgFundPwdStep1.do", param.toMap(), NPMServiceResponse.class, serViceTag, listener);

    }

    /**
     * 交易密码， 验证 身份证后四位
     */
    public void verifyIdentityForTradePwd(VerifyIdentityNumber4PasswordParam param, String serViceTag, LDHttpResponseListener<Object> listener) {

        // Step 2 takes a different param type from step 1, while the path pattern stays the same.
        request("mobapp/sec/password/chgTradePwdStep2.do", param.toMap(), NPMServiceResponse.class, serViceTag, listener);

    }

    /**
     * 托管密码， 验证  身份证后四位
     */
    public void verifyIdentityForFundPwd(VerifyIdentityNumber4PasswordParam param, String serViceTag, LDHttpResponseListener<Object> listener) {

        request("mobapp/sec/password/chgFundPwdStep2.do", param.toMap(), NPMServiceResponse.class, serViceTag, listener);

    }

    /**
     * 交易密码， 重置
     */
    public void resetTradePassword(ResetPasswordParam param, String serViceTag, LDHttpResponseListener<Object> listener) {
        // Reset is step 3, and the same ResetPasswordParam type serves both password kinds.
        request("mobapp/sec/password/chgTradePwdStep3.do", param.toMap(), NPMServiceResponse.class, serViceTag, listener);

    }

    /**
     * 托管密码， 重置
     */
    public void resetFundPassword(ResetPasswordParam param, String serViceTag, LDHttpResponseListener<Object> listener) {
        request("mobapp/sec/password/chgFundPwdStep3.do", param.toMap(), NPMServiceResponse.class, serViceTag, listener);

    }


}
