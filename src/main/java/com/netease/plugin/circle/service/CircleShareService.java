package com.netease.plugin.circle.service;

import android.app.Activity;

/**
 * The circle plug-in's share into the circle.
 */
public interface CircleShareService {
    /** Shares the data from the activity; the outcome goes to the listener. */
    void share(Activity activity, ShareData data, ShareResultListener listener);

    /** Drops the listener given to the last share. */
    void unRegisterListener();
}
