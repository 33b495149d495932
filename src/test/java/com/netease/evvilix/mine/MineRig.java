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
import com.netease.evvilix.service.AccountOpenService;
import com.netease.evvilix.service.DeviceRegisterService;
import com.netease.evvilix.service.response.AccountResponse;
import com.netease.evvilix.util.PartnerLists;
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
 * sign-in through the login route, then the device key and the user's accounts as MainActivity
 * loads them.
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
