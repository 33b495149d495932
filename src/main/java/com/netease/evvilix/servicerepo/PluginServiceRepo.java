/*
 * Gives the app one static accessor per plugin-framework service interface. Each accessor asks
 * PluginUtils.getService for the object registered under that interface's fully qualified class
 * name and casts it to the interface. Nothing is cached, so every call does a fresh lookup against
 * the framework's system bundle context and sees registrations made since the last call. A getter
 * returns null when nothing is registered under its name, so callers must check the result before
 * use. getNPMUser is the one accessor that goes a step further and reads the user from the login
 * service.
 */
package com.netease.evvilix.servicerepo;

import com.common.ntesfeedback.publicservice.FeedbackService;
import com.netease.evvilix.publicservice.AppInfoService;
import com.netease.evvilix.publicservice.EventWatcherService;
import com.netease.evvilix.publicservice.NPMAccountStatusService;
import com.netease.evvilix.publicservice.NPMIniService;
import com.netease.evvilix.publicservice.NPMTradeKeyService;
import com.netease.evvilix.publicservice.NPMTradePartnerService;
import com.netease.evvilix.publicservice.EVVILIXService;
import com.netease.evvilix.publicservice.NewUserHintService;
import com.netease.evvilix.publicservice.UIBusService;
import com.netease.plugin.charts.service.ChartsService;
import com.netease.plugin.circle.service.CircleAvatarService;
import com.netease.plugin.circle.service.CircleLiveService;
import com.netease.plugin.circle.service.CircleSendPostService;
import com.netease.plugin.circle.service.CircleShareService;
import com.netease.plugin.datacollection.service.DataCollectionCustomService;
import com.netease.plugin.liveroom.service.LiveRoomService;
import com.netease.plugin.liveroom.service.NPMVideoManager;
import com.netease.plugin.login.service.LoginUserService;
import com.netease.plugin.login.service.NPMUser;
import com.netease.plugin.trade.service.NPMTradePublicService;
import com.netease.plugin.trade.service.QuickTradeService;
import com.netease.plugin.trade.service.TradeGestureService;

/**
 * Has no fields and every member is static, so the class is used without creating instances.
 */
public class PluginServiceRepo {

    /**
     * Returns null when no LoginUserService is registered; otherwise it passes getUser's result
     * through unchanged.
     */
    public static NPMUser getNPMUser() {
        LoginUserService s = getLoginUserService();
        return s != null ? s.getUser() : null;
    }

    public static AppInfoService getAppInfoService() {
        // The lookup key is the interface's class name, so the service must be registered under
        // exactly that name. The cast throws ClassCastException if the registered object does not
        // implement AppInfoService, and the same holds for each getter below.
        return (AppInfoService) PluginUtils.getService(AppInfoService.class.getName());
    }

    public static EVVILIXService getEVVILIXService() {
        return (EVVILIXService) PluginUtils.getService(EVVILIXService.class.getName());
    }

    public static EventWatcherService getEventWatcherService() {
        return (EventWatcherService) PluginUtils.getService(EventWatcherService.class.getName());
    }

    public static UIBusService getUIBusService() {
        return (UIBusService) PluginUtils.getService(UIBusService.class.getName());
    }

    public static NPMTradePartnerService getNPMTradePartnerService() {
        return (NPMTradePartnerService) PluginUtils.getService(NPMTradePartnerService.class.getName());
    }

    public static NPMAccountStatusService getNPMAccountStatusService() {
        return (NPMAccountStatusService) PluginUtils.getService(NPMAccountStatusService.class.getName());
    }

    /**
     * Looks up NPMTradeKeyService the same way as the other getters; callers must use the method
     * name as it is spelled here.
     */
    public static NPMTradeKeyService getmNPMTradeKeyService() {
        return (NPMTradeKeyService) PluginUtils.getService(NPMTradeKeyService.class.getName());
    }

    public static NPMIniService getNPMIniService() {
        return (NPMIniService) PluginUtils.getService(NPMIniService.class.getName());
    }

    public static NewUserHintService getNewUserHintService() {
        return (NewUserHintService) PluginUtils.getService(NewUserHintService.class.getName());
    }

    public static LoginUserService getLoginUserService() {
        // getNPMUser also goes through this lookup, so a missing login service makes both return
        // null.
        return (LoginUserService) PluginUtils.getService(LoginUserService.class.getName());
    }

    public static ChartsService getChartsService() {
        return (ChartsService) PluginUtils.getService(ChartsService.class.getName());
    }

    public static LiveRoomService getLiveRoomService() {
        return (LiveRoomService) PluginUtils.getService(LiveRoomService.class.getName());
    }

    public static NPMVideoManager getNPMVideoManager() {
        return (NPMVideoManager) PluginUtils.getService(NPMVideoManager.class.getName());
    }

    public static NPMTradePublicService getNPMTradePublicService() {
        return (NPMTradePublicService) PluginUtils.getService(NPMTradePublicService.class.getName());
    }

    public static QuickTradeService getQuickTradeService() {
        return (QuickTradeService) PluginUtils.getService(QuickTradeService.class.getName());
    }

    public static TradeGestureService getTradeGestureService() {
        return (TradeGestureService) PluginUtils.getService(TradeGestureService.class.getName());
    }

    public static FeedbackService getFeedbackService() {
        // FeedbackService comes from a different package than the other services here, but the
        // lookup depends only on the class name, so it resolves through the same registry.
        return (FeedbackService) PluginUtils.getService(FeedbackService.class.getName());
    }

    public static CircleAvatarService getCircleAvatarService() {
        return (CircleAvatarService) PluginUtils.getService(CircleAvatarService.class.getName());
    }

    public static CircleLiveService getCircleLiveService() {
        return (CircleLiveService) PluginUtils.getService(CircleLiveService.class.getName());
    }

    public static CircleSendPostService getCircleSendPostService() {
        return (CircleSendPostService) PluginUtils.getService(CircleSendPostService.class.getName());
    }

    public static CircleShareService getCircleShareService() {
        return (CircleShareService) PluginUtils.getService(CircleShareService.class.getName());
    }

    public static DataCollectionCustomService getDataCollectionCustomService() {
        // Returns null rather than throwing when nothing is registered under
        // DataCollectionCustomService's name.
        return (DataCollectionCustomService) PluginUtils.getService(DataCollectionCustomService.class.getName());
    }
}
