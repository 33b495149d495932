/*
 * Checks the plug-in routes that the app's UIBusService opens. The login route opens a login page
 * whose confirm saves the user to LoginUserService and to BasiclibPreference's session and
 * broadcasts a login change. The trade-login route signs in on StubServer for a partner, records
 * the partner in shared preferences and broadcasts its id. An https link leaves the app as
 * ACTION_VIEW. Each page is built from the intent the route started, and a receiver registered per
 * test collects the two login-status actions in arrival order.
 */
package com.netease.plugin.standin;

import static com.netease.evvilix.MainLooper.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;

import com.netease.evvilix.common.context.LDAppContext;
import com.netease.evvilix.publicservice.UIBusService;
import com.netease.evvilix.util.PluginLoader;
import com.netease.plugin.login.service.LoginUserService;
import com.netease.pluginbasiclib.common.preference.BasiclibPreference;
import com.ylzt.app.R;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.StubServer;

/**
 * The stand-in plug-ins as the app boots them, their routes reached through the app's UI bus.
 */
@RunWith(RobolectricTestRunner.class)
public class StandInPluginsTest {
    private static StubServer server;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Taken from the LDAppContext instance when the test object is made; every route in these
     * tests is opened through this bus's openUri.
     */
    private final UIBusService bus = LDAppContext.getInstance().getUIBusService();
    private final List<Intent> broadcasts = new CopyOnWriteArrayList<Intent>();

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start().useAsProxy();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void listen() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.netease.ntespm.action.login_status_change");
        filter.addAction("com.netease.ntespm.action.trade_login_status_change");
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        }, filter);
    }

    private <T extends Activity> T openPage(Class<T> page) {
        // The intent the route started is read from the Application, and its class name is checked
        // before the page is built, so a route opening another page fails here.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(page.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(page, started).setup().get();
    }

    private void signInThroughTheLoginRoute(String name) {
        // openUri returns true when the URI was accepted, and null means the route gets no extras.
        assertTrue(bus.openUri("ntesfa://login", null));
        Activity page = openPage(com.netease.plugin.login.standin.LoginActivity.class);
        ((EditText) page.findViewById(R.id.standin_login_user_name)).setText(name);
        page.findViewById(R.id.standin_login_ok).performClick();
        // A single idle runs what the confirm posted to the main looper, and the sign-in completes
        // within it before isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
    }

    @Test
    public void signInThroughTheLoginRouteKeepsTheUserInBothPlacesAndBroadcasts() {
        signInThroughTheLoginRoute("alice@example.com");

        LoginUserService users = (LoginUserService) PluginLoader.getService(LoginUserService.class.getName());
        assertTrue(users.hasUserLogin());
        assertEquals("alice@example.com", users.getUser().getUserName());
        assertNotNull(users.getLoginToken());
        assertEquals("alice@example.com", BasiclibPreference.getInstance().getSession().getLoginId());
        assertEquals(users.getLoginToken(), BasiclibPreference.getInstance().getSession().getLoginToken());
        // Exactly one broadcast, the login change; signing in this way sends no trade broadcast.
        assertEquals(1, broadcasts.size());
        assertEquals("com.netease.ntespm.action.login_status_change", broadcasts.get(0).getAction());
    }

    @Test
    public void tradeSignInOnTheServerRecordsThePartnerAndBroadcastsItsId() throws Exception {
        signInThroughTheLoginRoute("bob@example.com");
        // Drops the login broadcast left by the helper, so index 0 is the trade broadcast.
        broadcasts.clear();
        Bundle extras = new Bundle();
        // The partnerId extra picks the partner; the same id is then checked in the server, the
        // broadcast extra and the preference record.
        extras.putString("partnerId", "njs");

        assertTrue(bus.openUri("ntesfa://tradeLogin", extras));
        Activity page = openPage(com.netease.plugin.trade.standin.TradeLoginActivity.class);
        ((EditText) page.findViewById(R.id.standin_trade_login_password)).setText("123456");
        page.findViewById(R.id.standin_trade_login_ok).performClick();
        // The trade sign-in goes through the server, so the test waits for a broadcast instead of
        // idling once.
        idleUntil(() -> !broadcasts.isEmpty());

        assertTrue(server.isTradeSignedIn("bob@example.com", "njs"));
        Intent signedIn = broadcasts.get(0);
        assertEquals("com.netease.ntespm.action.trade_login_status_change", signedIn.getAction());
        assertEquals("njs", signedIn.getStringExtra("com.netease.ntespm.action.trade_login_status_change_partnerid"));
        // Read as SettingsPreference.isTradeLoginPartner reads it: the pieces of the comma list.
        String record = app.getSharedPreferences("npm_preferences", Context.MODE_PRIVATE).getString("trade_login", "");
        // Comparing whole pieces of the comma list means "njs" inside a longer id would not pass;
        // the record is the failure message, and the empty default splits to a single empty piece,
        // which fails the check.
        assertTrue(record, Arrays.asList(record.split(",")).contains("njs"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void anHttpLinkGoesOutAsActionView() {
        assertTrue(bus.openUri("https://app.example/t/help/centerviewforh5", null));

        Intent out = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals(Uri.parse("https://app.example/t/help/centerviewforh5"), out.getData());
        // A start from the Application context needs FLAG_ACTIVITY_NEW_TASK, because there is no
        // calling activity task to join.
        assertTrue((out.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
