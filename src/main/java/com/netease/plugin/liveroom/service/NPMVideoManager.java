package com.netease.plugin.liveroom.service;

/**
 * The live-room plug-in's floating video, told when the app comes and goes.
 */
public interface NPMVideoManager {
    void onAppForeGround();

    void onAppBackGround();

    /** Closes the floating video. */
    void onTerminateFloatVideo();
}
