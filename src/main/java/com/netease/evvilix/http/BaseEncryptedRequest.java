/*
 * Base for trade requests whose form fields are encrypted. Subclasses supply getPath() and build
 * their post() body through addEncryptedParam. The encryption key is looked up by that same path.
 * For GET queries, get() adds the current partner id as jysId.
 */
package com.netease.evvilix.http;

import android.text.TextUtils;

import com.lede.ldhttprequest.LDHttpRequest;
import com.lede.service.basic.LDCryptService;
import com.lede.service.basic.LDDigestService;
import com.netease.evvilix.common.context.PluginServiceRepertory;
import com.netease.evvilix.util.PartnerSelector;
import com.netease.plugin.login.service.LoginUserService;
import com.netease.pluginbasiclib.common.util.KeyManager;
import com.netease.pluginbasiclib.common.util.Tools;
import com.netease.pluginbasiclib.http.RequestBuilder;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;

public abstract class BaseEncryptedRequest extends RequestBuilder {

    public BaseEncryptedRequest() {

    }

    @Override
    public void get(HttpUrl.Builder builder) {
        // Only a non-empty partner id is added; otherwise the URL carries no jysId.
        if (!Tools.isEmpty(PartnerSelector.getInstance().getCurrentPartnerId())) {
            builder.addQueryParameter("jysId", PartnerSelector.getInstance().getCurrentPartnerId());
        }
    }

    /**
     * Builds a form with the login id and the given params, together with the login token,
     * AES-encrypted with the key for this request's path and base16-encoded; plain while there
     * is no key.
     */
    public FormBody.Builder addEncryptedParam(Map<String, String> params) {
        LoginUserService loginUserService = PluginServiceRepertory.getLoginUserService();
        // Without a login service both id and token fall back to "", so the form still gets a
        // login_id field.
        String loginId = loginUserService != null ? loginUserService.getLoginId() : "";
        String token = loginUserService != null ? loginUserService.getLoginToken() : "";
        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add("login_id", TextUtils.isEmpty(loginId) ? "" : loginId);
        String urlParams = LDHttpRequest.params2String(params);
        // The token is appended to the serialized params, so when a key exists it travels only
        // inside the encrypted blob, not as its own field.
        urlParams += "&login_token=" + token;
        String encryptedParams = "";
        // The key is looked up per path, so changing getPath() in a subclass also changes which
        // key encrypts its params.
        String keyBase16 = KeyManager.getInstance().getEncryptionKey(getPath());
        if (keyBase16 == null) {
            // No trade key yet: the params and the token go plain, as NPMHttpRequest sends them.
            for (Map.Entry<String, String> param : params.entrySet()) {
                formBuilder.add(param.getKey(), param.getValue() == null ? "" : param.getValue());
            }
            formBuilder.add("login_token", TextUtils.isEmpty(token) ? "" : token);
            return formBuilder;
        }

        try {
            // The base16 key is decoded to bytes, the UTF-8 bytes of the query string are
            // AES-encrypted, and the result is base16-encoded for the form.
            encryptedParams = LDDigestService.base16Encode(LDCryptService.AESEncrypt(LDDigestService.base16Decode(keyBase16), urlParams.getBytes("utf-8")));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        formBuilder.add("params", encryptedParams);

        return formBuilder;
    }
}
