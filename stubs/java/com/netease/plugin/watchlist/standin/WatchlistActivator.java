// Stands in for the watchlist plug-in bundle ("com.netease.plugin.watchlist"): registers
// WatchlistService (a plain tab page) and its ntesfa://goto_watchlistActivity route.
package com.netease.plugin.watchlist.standin;

import android.support.v4.app.Fragment;

import com.netease.plugin.standin.PluginTabFragment;
import com.netease.plugin.standin.StandInActivator;
import com.netease.plugin.standin.StandInRouter;
import com.netease.plugin.watchlist.service.WatchlistService;

import org.osgi.framework.BundleContext;

/**
 * The watchlist plug-in.
 */
public class WatchlistActivator extends StandInActivator {

    @Override
    protected void onStart(BundleContext context) {
        register(context, WatchlistService.class, new WatchlistService() {
            @Override
            public Fragment getWatchlistFragment() {
                return PluginTabFragment.newInstance("自选插件\n插件替身，没有自选行情");
            }
        });
        route(new StandInRouter("自选插件", "goto_watchlistActivity"));
    }
}
