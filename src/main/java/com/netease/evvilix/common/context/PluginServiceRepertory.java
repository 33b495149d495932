/*
 * Static cache of service objects used across the app. The UIBus service is created only by
 * initUIBus from a Context. The other five services are looked up from PluginLoader by their
 * interface's class name on first request and then reused. If a lookup yields null, nothing is
 * cached, so the next call asks the loader again. Each method first offers the call to the patch
 * hook.
 */
package com.netease.evvilix.common.context;

import android.content.Context;

import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.evvilix.publicservice.UIBusService;
import com.netease.evvilix.publicserviceimpl.UIBusServiceImpl;
import com.netease.evvilix.util.PluginLoader;
import com.netease.plugin.charts.service.ChartsService;
import com.netease.plugin.login.service.LoginUserService;
import com.netease.plugin.trade.service.NPMTradePublicService;
import com.netease.plugin.trade.service.TradeGestureService;
import com.netease.plugin.watchlist.service.WatchlistService;

/**
 * 功能描述：services repertory
 *
 */
public class PluginServiceRepertory {
    // 热修复补丁分发入口
    static LedeIncementalChange $ledeIncementalChange;
    /**
     * Stays null until initUIBus is called; getUIBusService does not create it.
     */
    private static UIBusService uiBus;
    private static NPMTradePublicService mNPMTradePublicService;
    private static TradeGestureService mTradeGestureService;
    private static ChartsService chartsService;
    private static LoginUserService mLoginUserService;
    private static WatchlistService mWatchlistService;

    /**
     * Only the first call creates the bus; later calls, even with a different Context, are
     * ignored.
     */
    public static void initUIBus(Context context) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, 675958373, new Object[]{context})) {
            $ledeIncementalChange.accessDispatch(null, 675958373, context);
            return;
        }
        if (uiBus == null) {
            uiBus = new UIBusServiceImpl(context);
        }
    }

    public static UIBusService getUIBusService() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, -1486276929, new Object[0])) {
            return (UIBusService) $ledeIncementalChange.accessDispatch(null, -1486276929);
        }
        return uiBus;
    }

    public static NPMTradePublicService getNPMTradePublicService() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, 789864445, new Object[0])) {
            return (NPMTradePublicService) $ledeIncementalChange.accessDispatch(null, 789864445);
        }
        // Once a non-null service is cached, every later call returns that same instance without
        // touching the loader.
        if (mNPMTradePublicService == null) {
            // The lookup key is the fully qualified interface name; if the loader returns an
            // object of another type, the cast throws ClassCastException.
            mNPMTradePublicService = (NPMTradePublicService) PluginLoader.getService(NPMTradePublicService.class.getName());
        }
        return mNPMTradePublicService;
    }

    public static TradeGestureService getTradeGestureService() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, 27136067, new Object[0])) {
            return (TradeGestureService) $ledeIncementalChange.accessDispatch(null, 27136067);
        }
        // Same lazy lookup, keyed by the TradeGestureService name.
        if (mTradeGestureService == null) {
            mTradeGestureService = (TradeGestureService) PluginLoader.getService(TradeGestureService.class.getName());
        }
        return mTradeGestureService;
    }

    public static ChartsService getChartsService() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, -1131865044, new Object[0])) {
            return (ChartsService) $ledeIncementalChange.accessDispatch(null, -1131865044);
        }
        // Same lazy lookup, keyed by the ChartsService name.
        if (chartsService == null) {
            chartsService = (ChartsService) PluginLoader.getService(ChartsService.class.getName());
        }
        return chartsService;
    }

    public static LoginUserService getLoginUserService() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, 398655140, new Object[0])) {
            return (LoginUserService) $ledeIncementalChange.accessDispatch(null, 398655140);
        }
        // Same lazy lookup, keyed by the LoginUserService name.
        if (mLoginUserService == null) {
            mLoginUserService = (LoginUserService) PluginLoader.getService(LoginUserService.class.getName());
        }
        return mLoginUserService;
    }

    public static WatchlistService getWatchlistService() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, 750863688, new Object[0])) {
            return (WatchlistService) $ledeIncementalChange.accessDispatch(null, 750863688);
        }
        // Same lazy lookup, keyed by the WatchlistService name.
        if (mWatchlistService == null) {
            mWatchlistService = (WatchlistService) PluginLoader.getService(WatchlistService.class.getName());
        }
        return mWatchlistService;
    }
}
