package com.netease.plugin.login.service;

/**
 * The login plug-in's signed-in user.
 */
public interface LoginUserService {
    boolean hasUserLogin();

    /** The signed-in user, or null. */
    NPMUser getUser();

    String getLoginId();

    String getLoginToken();

    /** Keeps the changed user as the signed-in user. */
    void saveUser(NPMUser user);

    /** Signs the user out. */
    void clearLoginInfo();
}
