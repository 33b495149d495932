package com.netease.evvilix;

import com.bumptech.glide.Glide;
import com.netease.evvilix.common.context.LDAppContext;
import com.netease.evvilix.common.context.PluginServiceRepertory;
import com.netease.evvilix.service.PartnerGoodsManager;
import com.netease.evvilix.util.PartnerLists;
import com.netease.evvilix.util.PluginLoader;
import com.netease.pluginbasiclib.common.util.KeyManager;
import com.netease.pluginbasiclib.common.util.Tools;
import com.netease.pluginbasiclib.socket.SocketPushManager;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.util.ReflectionHelpers;
import org.spark.apkplug.framework.FrameworkFactory;

import java.io.Closeable;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

/**
 * Gives each test the process state a new start of the app has. Robolectric runs every test in
 * one JVM, where the app's process-wide singletons would keep what the test before left, bound to
 * its application: the plug-in framework, the UI bus and the services cached from it, the plug-in
 * loader's application, Glide, the push connection with its subscribers, the count of started
 * screens, the trade key, the partner lists, the goods catalogue, and the crash handler each
 * start wraps around the last (once three deep, one stray exception soon after a start counts as
 * three quick crashes and CrashGuard's System.exit ends the test JVM). A Robolectric lifecycle plug-in
 * (META-INF/services), it runs before each test's application is created.
 */
public class FreshProcess implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        FrameworkFactory.getInstance().stop();
        for (String service : new String[]{"uiBus", "mNPMTradePublicService", "mTradeGestureService",
                "chartsService", "mLoginUserService", "mWatchlistService"}) {
            ReflectionHelpers.setStaticField(PluginServiceRepertory.class, service, null);
        }
        ReflectionHelpers.setStaticField(PluginLoader.class, "appContext", null);
        ReflectionHelpers.setStaticField(PluginLoader.class, "refreshed", false);
        ReflectionHelpers.setStaticField(PluginLoader.class, "resumedActivity", new WeakReference<>(null));
        for (String map : new String[]{"states", "paths"}) {
            ((Map<?, ?>) ReflectionHelpers.getStaticField(PluginLoader.class, map)).clear();
        }
        ((Collection<?>) ReflectionHelpers.getStaticField(PluginLoader.class, "held")).clear();
        ReflectionHelpers.setStaticField(LDAppContext.class, "instance", ReflectionHelpers.callConstructor(LDAppContext.class));
        for (String list : new String[]{"configuredPartners", "validPartners", "invalidPartners"}) {
            ((Collection<?>) ReflectionHelpers.getStaticField(PartnerLists.class, list)).clear();
        }
        PartnerGoodsManager.goodsByPartner.clear();
        PartnerGoodsManager.setDefaultPartnerId((String) PartnerLists.getDefaultPartners().get(0));
        ReflectionHelpers.setStaticField(PartnerGoodsManager.class, "instance", null);
        endPushConnection();
        if (ReflectionHelpers.getStaticField(Glide.class, "glide") != null) {
            GlideSingleton.release();
        }
        Tools.ACTIVE_PAGE_COUNT.set(0);
        KeyManager.getInstance().setTradeKey(null);
        KeyManager.getInstance().setLoading(false);
        unwrapCrashHandlers();
    }

    /** Drops the push client: its subscribers go, its connection closes and its thread stops. */
    private static void endPushConnection() {
        SocketPushManager old = ReflectionHelpers.getStaticField(SocketPushManager.class, "instance");
        if (old == null) {
            return;
        }
        ReflectionHelpers.setStaticField(SocketPushManager.class, "instance", null);
        List<Thread> threads = new ArrayList<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if ("push-connection".equals(thread.getName())) {
                thread.interrupt();
                threads.add(thread);
            }
        }
        synchronized (old) {
            ((Map<?, ?>) ReflectionHelpers.getField(old, "subscriptions")).clear();
            Closeable connection = ReflectionHelpers.getField(old, "writer");
            if (connection != null) {
                try {
                    connection.close();
                } catch (IOException ignored) {
                    // closed already
                }
            }
        }
        ((ExecutorService) ReflectionHelpers.getField(old, "sender")).shutdown();
        for (Thread thread : threads) {
            try {
                thread.join(2000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Puts back the default handler the first start found, from under each start's AppUncaughtExceptionHandler. */
    private static void unwrapCrashHandlers() {
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        while (handler != null && handler.getClass().getName().equals("com.netease.evvilix.app.AppUncaughtExceptionHandler")) {
            handler = ReflectionHelpers.getField(handler, "previousHandler");
        }
        Thread.setDefaultUncaughtExceptionHandler(handler);
    }
}
