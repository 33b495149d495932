package com.netease.plugin.liveroom.service;

import android.support.v4.app.Fragment;

public interface LiveRoomService {
    /**
     * Supplies the live-room list as a support-library fragment for the live-room tab.
     */
    Fragment getRoomListFragment();
}
