/*
 * Posts login_id and login_token as a form to common/checkMobToken.do under the base URL.
 */
package com.netease.evvilix.http.request;

import com.netease.pluginbasiclib.http.RequestBuilder;
import com.netease.pluginbasiclib.http.service.NPMHttpURL;

import okhttp3.FormBody;
import okhttp3.RequestBody;

/**
 * Checks a login's token and answers, as text, the account's main user name
 * ("...username=name&...").
 */
public class CheckMobTokenRequest extends RequestBuilder {

    /**
     * Set once at construction and read only by post, which sends them as the form fields.
     */
    private final String loginId;
    private final String loginToken;

    public CheckMobTokenRequest(String loginId, String loginToken) {
        this.loginId = loginId;
        this.loginToken = loginToken;
    }

    @Override
    public String getPath() {
        return NPMHttpURL.BASE_URL + "common/checkMobToken.do";
    }

    @Override
    public RequestBody post() {
        return new FormBody.Builder().add("login_id", loginId).add("login_token", loginToken).build();
    }
}
