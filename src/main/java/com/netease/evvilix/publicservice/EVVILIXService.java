/*
 * Declares an app-wide service contract for request source and cookie state, a shared Picasso
 * loader with its LruCache, opening web views, login and logout handling, and keyed extended ini
 * lookups.
 */
package com.netease.evvilix.publicservice;

import android.app.Activity;
import android.os.Bundle;

import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;

import java.util.Map;

public interface EVVILIXService {

    void setSource(String source);

    void setCookie(String cookie);
    //清除cookie
    void clearCookie();

    LruCache getPicassoCache();

    Picasso getPicasso();

    void startWebView(Activity context, String url, Bundle params);

    //处理登录成功之后的一些事件
    void handleUserLoginSuccess();

    void handleUserLogout();

    Map getExtendIniProperty(String key);
}
