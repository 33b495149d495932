package com.netease.plugin.login.service;

/**
 * The user the login plug-in hands out. It is the base library's user, so the same object also
 * serves as the HTTP session user.
 */
public class NPMUser extends com.netease.pluginbasiclib.http.model.NPMUser {
}
