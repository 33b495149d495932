package com.netease.evvilix.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.lede.ldhttprequest.LDHttpError;
import com.lede.ldhttprequest.LDHttpRequest;
import com.lede.ldhttprequest.OkHttp3Stack;
import com.lede.service.LDHttpService;
import com.netease.evvilix.cache.SettingsPreference;
import com.netease.evvilix.common.context.LDAppContext;
import com.netease.evvilix.common.context.PluginServiceRepertory;
import com.netease.evvilix.publicservice.EVVILIXService;
import com.netease.evvilix.publicservice.UIBusService;
import com.netease.evvilix.publicserviceimpl.PublicServiceImpl;
import com.netease.evvilix.service.AccountOpenService;
import com.netease.evvilix.service.DeviceRegisterService;
import com.netease.evvilix.service.response.AccountResponse;
import com.netease.evvilix.util.PartnerLists;
import com.netease.evvilix.util.PluginLoader;
import com.netease.plugin.login.standin.LoginActivity;
import com.netease.plugin.trade.standin.TradeLoginActivity;
import com.netease.pluginbasiclib.common.context.NPMRepository;
import com.netease.pluginbasiclib.common.util.KeyManager;
import com.netease.pluginbasiclib.http.response.NPMStringResponse;
import com.ylzt.app.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedLooper;
import org.spark.apkplug.framework.FrameworkFactory;
import org.spark.apkplug.framework.PropertyInstance;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * What the mine screens rest on: the server stand-in as proxy, and, unless the application has
 * booted them, preferences, HTTP and the plug-in framework with the host's UI bus and the stand-in
 * bundles, as EVVILIXApp does; sign-in through the login route, then the device key and the
 * user's accounts as MainActivity loads them.
 */
final class MineRig {
    final StubServer server;
    final Application app;

    MineRig() throws Exception {
        server = StubServer.start().useAsProxy();
        app = RuntimeEnvironment.getApplication();
        if (FrameworkFactory.getInstance().getFramework() == null) {
            // Not booted by the application (EVVILIXApp is not the test application yet).
            NPMRepository.init(app);
            SettingsPreference.setContext(app);
            LDHttpRequest.initWithContext(app, new OkHttp3Stack(25000));
            LDAppContext.getInstance().setContext(app);
            FrameworkFactory.getInstance().start(app, new PropertyInstance() {
                @Override
                public void setProperty(String key, String value) {
                }

                @Override
                public String getProperty(String key) {
                    return null;
                }

                @Override
                public boolean Debug() {
                    return false;
                }

                @Override
                public String[] AutoStart() {
                    return null;
                }

                @Override
                public String[] AutoInstall() {
                    return null;
                }
            });
            FrameworkFactory.getInstance().getFramework().getSystemBundleContext()
                    .registerService(EVVILIXService.class.getName(), new PublicServiceImpl(), null);
            PluginServiceRepertory.initUIBus(app);
            FrameworkFactory.getInstance().getFramework().getSystemBundleContext()
                    .registerService(UIBusService.class.getName(), LDAppContext.getInstance().getUIBusService(), null);
            PluginLoader.getBundleManagerService().init(app, null);
        }
        // The partner lists are kept for the process: start again from the configured ones.
        PartnerLists.refreshPartnerLists();
    }

    void stop() {
        KeyManager.getInstance().setTradeKey(null);
        FrameworkFactory.getInstance().stop();
        server.stop();
    }

    /** Idles the main looper, waiting for answers, until the condition holds (10 s at most). */
    static void idleUntil(BooleanSupplier condition) {
        ShadowPausedLooper looper = (ShadowPausedLooper) shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            looper.poll(100);
            looper.idle();
        }
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    /** The next activity started, which must be of type page, brought up. */
    <T extends Activity> T open(Class<T> page) {
        Intent started = nextStarted();
        assertEquals(page.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(page, started).setup().get();
    }

    Intent nextStarted() {
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing started", started);
        return started;
    }

    /**
     * Signs name in through {@code ntesfa://login}, then registers the device and loads the user's
     * accounts as MainActivity does; the partners are then re-checked as the host does on a login change.
     */
    void signIn(String name) {
        LDAppContext.getInstance().getUIBusService().openUri("ntesfa://login", null);
        Activity login = open(LoginActivity.class);
        ((EditText) login.findViewById(R.id.standin_login_user_name)).setText(name);
        login.findViewById(R.id.standin_login_ok).performClick();

        AtomicReference<NPMStringResponse> registered = new AtomicReference<>();
        DeviceRegisterService.getInstance().registerDevice(new LDHttpService.LDHttpServiceListener<NPMStringResponse>() {
            @Override
            public void onServiceHttpRequestComplete(NPMStringResponse response, LDHttpError error) {
                registered.set(response);
            }
        });
        idleUntil(() -> registered.get() != null);
        assertTrue(registered.get().isSuccess());
        KeyManager.getInstance().setTradeKey();

        AtomicReference<AccountResponse> accounts = new AtomicReference<>();
        AccountOpenService.getInstance().queryOpenAccount(new LDHttpService.LDHttpServiceListener<AccountResponse>() {
            @Override
            public void onServiceHttpRequestComplete(AccountResponse response, LDHttpError error) {
                accounts.set(response);
            }
        }, null);
        idleUntil(() -> accounts.get() != null);
        SettingsPreference.getInstance().setExchangeAccounts(accounts.get().getRet());
        PartnerLists.applyFallbackPartnerStatus();
    }

    /** Completes the trade sign-in page that {@code ntesfa://tradeLogin} opened. */
    void tradeSignIn() {
        Activity page = open(TradeLoginActivity.class);
        ((EditText) page.findViewById(R.id.standin_trade_login_password)).setText("123456");
        page.findViewById(R.id.standin_trade_login_ok).performClick();
        idleUntil(page::isFinishing);
    }
}
