/*
 * Stand-in for the maker's analytics SDK (Galaxy): what the app supplies at init.
 */
package com.netease.galaxy;

import android.content.Context;
import android.os.Handler;

import java.util.Map;

public interface GalaxyInitCallback {

    long getDataSendInterval();

    Handler getHandler();

    void getUserInfo(Context context, Map properties);

    String getMetaData(Context context, String key);
}
