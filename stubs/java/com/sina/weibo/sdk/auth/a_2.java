/*
 * Stand-in for the Weibo SDK's Oauth2AccessToken (obfuscated as auth.a_2): the token, the user id
 * and the expiry time, with plain accessors for keeping it.
 */
package com.sina.weibo.sdk.auth;

import android.os.Bundle;
import android.text.TextUtils;

public class a_2 {

    private String token;
    private String uid;
    /** Milliseconds since the epoch; 0 when unknown. */
    private long expiresTime;

    /**
     * parseAccessToken: reads access_token, uid and expires_in (seconds from now, as text). Missing
     * or unreadable values leave the token invalid.
     */
    public static a_2 a(Bundle values) {
        a_2 accessToken = new a_2();
        accessToken.token = values.getString("access_token");
        accessToken.uid = values.getString("uid");
        String expiresIn = values.getString("expires_in");
        if (!TextUtils.isEmpty(expiresIn)) {
            try {
                accessToken.expiresTime = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000L;
            } catch (NumberFormatException e) {
                accessToken.expiresTime = 0;
            }
        }
        return accessToken;
    }

    /** isSessionValid: a token that has not expired. */
    public boolean a() {
        return !TextUtils.isEmpty(token) && expiresTime != 0 && System.currentTimeMillis() < expiresTime;
    }

    /** getToken. */
    public String c() {
        return token;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public long getExpiresTime() {
        return expiresTime;
    }

    public void setExpiresTime(long expiresTime) {
        this.expiresTime = expiresTime;
    }
}
