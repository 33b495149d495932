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
import com.lede.service.LDHttpService;
import com.netease.evvilix.cache.SettingsPreference;
import com.netease.evvilix.common.context.LDAppContext;
import com.netease.evvilix.main.activity.LoadingDialogActivity;
import com.netease.evvilix.main.activity.MainActivity;
import com.netease.evvilix.service.DeviceRegisterService;
import com.netease.plugin.login.standin.LoginActivity;
import com.netease.plugin.trade.standin.TradeLoginActivity;
import com.netease.pluginbasiclib.common.util.KeyManager;
import com.netease.pluginbasiclib.http.response.NPMStringResponse;
import com.ylzt.app.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedLooper;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * What the mine screens rest on, in the app EVVILIXApp has booted against the server stand-in:
 * sign-in through the login route with the device key as MainActivity loads it, and the user's
 * accounts as the sign-in's loading screen reads them.
 */
final class MineRig {
    final StubServer server;
    final Application app = RuntimeEnvironment.getApplication();

    MineRig(StubServer server) {
        this.server = server;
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
     * Signs name in through {@code ntesfa://login} and registers the device as MainActivity does;
     * the loading screen that the sign-in opens then reads the user's accounts, the host applies
     * them, and it returns to the main screen.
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

        open(LoadingDialogActivity.class);
        idleUntil(() -> SettingsPreference.getInstance().getExchangeAccounts() != null
                && shadowOf(app).peekNextStartedActivity() != null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** Completes the trade sign-in page that {@code ntesfa://tradeLogin} opened. */
    void tradeSignIn() {
        Activity page = open(TradeLoginActivity.class);
        ((EditText) page.findViewById(R.id.standin_trade_login_password)).setText("123456");
        page.findViewById(R.id.standin_trade_login_ok).performClick();
        idleUntil(page::isFinishing);
    }
}
