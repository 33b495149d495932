/*
 * Builds the form that binds this device's push token. The constructor fills in the login pair, an
 * RSA-wrapped AES key, device details and push settings. Callers may add more fields before
 * build().
 */
package com.netease.evvilix.http.request;

import android.text.TextUtils;

import com.netease.evvilix.common.context.LDAppContext;
import com.netease.evvilix.common.context.PluginServiceRepertory;
import com.netease.plugin.login.service.LoginUserService;
import com.netease.pluginbasiclib.common.context.NPMRepository;
import com.netease.pluginbasiclib.common.util.KeyManager;
import com.netease.pluginbasiclib.common.util.RSAUtil;
import com.netease.pushcenter.host.PushCenterManager;

import okhttp3.FormBody;
import okhttp3.RequestBody;

public class BindPushTokenFormBuilder {

    private FormBody.Builder formBuilder;


    public BindPushTokenFormBuilder() {
        formBuilder = new FormBody.Builder();

        LoginUserService loginUserService = PluginServiceRepertory.getLoginUserService();
        String loginId = loginUserService != null ? loginUserService.getLoginId() : "";
        String token = loginUserService != null ? loginUserService.getLoginToken() : "";

        // The login fields are sent only as a pair; if either the id or the token is empty,
        // neither is added.
        if (!TextUtils.isEmpty(loginId) && !TextUtils.isEmpty(token)) {
            formBuilder.add("login_id", loginId);
            formBuilder.add("login_token", token);
        }

        // The AES key goes RSA-wrapped with the server's key, as DeviceRegisterService sends it to this path.
        String params = "";
        try {
            params = RSAUtil.encryptByPublicKey(("key=" + KeyManager.getInstance().getAesKey()).getBytes(),
                    KeyManager.getInstance().getRegKey());
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Device and app details are read once at construction, so a builder kept for later sends
        // the values from that moment.
        formBuilder.add("uniqueId", LDAppContext.getInstance().getDeviceInfo().getDeviceId())//	Android设备的uniqueID
                .add("systemName", LDAppContext.getInstance().getDeviceInfo().getModelVersion())
                .add("systemVersion", LDAppContext.getInstance().getDeviceInfo().getRealseVersion())
                .add("deviceType", NPMRepository.getMobileType())
                .add("productVersion", NPMRepository.getVersion())//	Android客户端版本信息
                .add("channel", NPMRepository.getChannel())//	应用下载渠道
                .add("pushType", PushCenterManager.getInstance().isXiaomi() ? "4" : "3")//推送类型，小米推送为4，否则为3
                .add("product", NPMRepository.getPushProductId())

                .add("params", params);
    }

    /**
     * Returns the underlying FormBody.Builder, so chained calls go to it directly rather than back
     * to this wrapper.
     */
    public FormBody.Builder add(String name, String value) {
        return formBuilder.add(name, value);
    }

    public FormBody.Builder addEncoded(String name, String value) {
        return formBuilder.addEncoded(name, value);
    }

    /**
     * Builds from the one shared builder, so it includes the constructor's fields and any added
     * afterwards.
     */
    public RequestBody build() {
        return formBuilder.build();
    }
}
