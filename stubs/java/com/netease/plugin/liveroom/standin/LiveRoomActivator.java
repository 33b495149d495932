// Stands in for the live-room plug-in bundle ("com.netease.plugin.liveroom"): registers
// LiveRoomService (a plain tab page), NPMVideoManager (no floating video to play) and the
// ntesfa://liveRoomBridge route.
package com.netease.plugin.liveroom.standin;

import android.support.v4.app.Fragment;

import com.netease.plugin.liveroom.service.LiveRoomService;
import com.netease.plugin.liveroom.service.NPMVideoManager;
import com.netease.plugin.standin.PluginTabFragment;
import com.netease.plugin.standin.StandInActivator;
import com.netease.plugin.standin.StandInRouter;

import org.osgi.framework.BundleContext;

/**
 * The live-room plug-in.
 */
public class LiveRoomActivator extends StandInActivator {

    @Override
    protected void onStart(BundleContext context) {
        register(context, LiveRoomService.class, new LiveRoomService() {
            @Override
            public Fragment getRoomListFragment() {
                return PluginTabFragment.newInstance("直播间插件\n插件替身，没有直播间");
            }
        });
        // The stand-in plays no video, so there is no floating video to pause, resume or close.
        register(context, NPMVideoManager.class, new NPMVideoManager() {
            @Override
            public void onAppForeGround() {
            }

            @Override
            public void onAppBackGround() {
            }

            @Override
            public void onTerminateFloatVideo() {
            }
        });
        route(new StandInRouter("直播间插件", "liveRoomBridge"));
    }
}
