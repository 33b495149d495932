/*
 * Runs MainActivity in Robolectric with a StubServer as proxy. It covers tab switching, deep links
 * to the mine tab, sign-in through the login route, partner accounts, routing through the UI bus,
 * dialog links, user repair and push-click counting. open and openWith store the controller and
 * activity in fields that the tab, lookup and sign-in helpers read, so those helpers work only
 * after a screen is open. Intents started along the way are taken in order from the application's
 * started-activity queue and built by hand when a test follows them. tearDown ends the stored
 * controller's lifecycle and releases GlideSingleton.
 */
package com.netease.evvilix.main.activity;

import static com.netease.evvilix.MainLooper.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.evvilix.GlideSingleton;
import com.netease.evvilix.cache.PartnerCityCache;
import com.netease.evvilix.cache.SettingsPreference;
import com.netease.evvilix.common.context.LDAppContext;
import com.netease.evvilix.common.context.PluginServiceRepertory;
import com.netease.evvilix.homepage.fragment.HomePageFragment;
import com.netease.evvilix.homepage.news.view.NewsActivity;
import com.netease.evvilix.mine.activty.MineInformationListActivity;
import com.netease.evvilix.mine.activty.MineSettingsActivity;
import com.netease.evvilix.mine.fragment.MineFragment;
import com.netease.evvilix.mine.partnerfundinfo.view.PartnerFundActivity;
import com.netease.evvilix.mine.partnerinfo.activity.MinePartnerInfoActivity;
import com.netease.evvilix.util.PartnerLists;
import com.netease.plugin.login.service.LoginUserService;
import com.netease.plugin.login.service.NPMUser;
import com.netease.plugin.login.standin.LoginActivity;
import com.netease.plugin.standin.PluginTabFragment;
import com.netease.plugin.trade.standin.TradeFragment;
import com.ylzt.app.R;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import stubserver.CommonApi;
import stubserver.StubServer;

/** The main screen as the app starts it (EVVILIXApp from the manifest), against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * One server for the class, so tests share its state, such as the push click counts.
     */
    private static StubServer server;
    /**
     * openWith sets these and tearDown uses them, so every test opens the screen once before its
     * helpers run.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start().useAsProxy();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        GlideSingleton.release();
    }

    @Test
    public void eachTabOpensItsScreenAndTradeAsksForSignInFirst() throws Exception {
        open(null);
        // With no link, the home tab is shown first.
        assertTrue(shownTab() instanceof HomePageFragment);
        // The start-up requests brought the partners and their goods.
        idleUntil(() -> PartnerCityCache.getInstance().getGoodsMap() != null);
        tap(R.id.tab_watch_list);
        Fragment watchlist = shownTab();
        // The watch list and live room tabs both use PluginTabFragment. So the class is compared
        // exactly, and the two tabs are told apart by identity.
        assertEquals(PluginTabFragment.class, watchlist.getClass());
        tap(R.id.tab_live_room);
        assertEquals(PluginTabFragment.class, shownTab().getClass());
        assertTrue(shownTab() != watchlist);
        tap(R.id.tab_mine);
        assertTrue(shownTab() instanceof MineFragment);
        tap(R.id.tab_home);
        assertTrue(shownTab() instanceof HomePageFragment);

        // Trade first opens the login route. After sign-in, the trade fragment becomes the visible
        // one.
        tap(R.id.tab_trade);
        signIn("tester");
        idleUntil(() -> shownTab() instanceof TradeFragment);
    }

    @Test
    public void signInShowsTheUserAndTheExchangesOfTheirAccountsOnTheMineTab() throws Exception {
        // The tab=user link selects the mine tab.
        open("ntesfa://tab?tab=user");
        idleUntil(() -> shownTab() instanceof MineFragment);
        // The home page, added just before, is hidden under the linked tab.
        assertFalse(main.getSupportFragmentManager().findFragmentByTag("HomePageFragment").isVisible());
        final View userName = main.findViewById(R.id.tv_user_name);
        // The user name stays hidden while nobody is signed in.
        assertEquals(View.GONE, userName.getVisibility());

        main.findViewById(R.id.layout_my_count).performClick();
        signIn("tester");
        // The sign-in's loading screen reads the user's accounts (njs and hht), then the main screen comes back.
        Intent loading = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoadingDialogActivity.class.getName(), loading.getComponent().getClassName());
        // Building the loading activity starts the account reads. Its answers add njs to the valid
        // partners.
        Robolectric.buildActivity(LoadingDialogActivity.class, loading).setup();
        idleUntil(() -> PartnerLists.getValidPartners().contains("njs"));
        Intent back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        // The intent back to MainActivity goes to the existing controller between pause and
        // resume, as when the activity is brought to the front.
        controller.pause().newIntent(back).resume();
        idleUntil(() -> userName.getVisibility() == View.VISIBLE);
        ViewGroup cards = (ViewGroup) main.findViewById(R.id.layout_card_board);
        // There is one card per exchange, found by its tag.
        assertNotNull(cards.findViewWithTag("njs"));
        assertNotNull(cards.findViewWithTag("hht"));

        main.findViewById(R.id.item_my_partner).performClick();
        Intent info = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MinePartnerInfoActivity partners = Robolectric.buildActivity(MinePartnerInfoActivity.class, info).setup().get();
        ListView rows = (ListView) partners.findViewById(R.id.list_view);
        // Footer rows are subtracted, which leaves one row for each of the two accounts.
        assertEquals(2, rows.getAdapter().getCount() - rows.getFooterViewsCount());

        // The route passes the query's partnerId on as the partner_id extra.
        LDAppContext.getInstance().getUIBusService().openUri("ntesfa://partenerfund?partnerId=njs", null);
        Intent funds = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PartnerFundActivity.class.getName(), funds.getComponent().getClassName());
        assertEquals("njs", funds.getStringExtra("partner_id"));
    }

    @Test
    public void aSignedInUserLinkedStraightToTheMineTabSeesTheirNameThere() throws Exception {
        NPMUser user = new NPMUser();
        user.setLoginId("tester");
        user.setLoginToken("t1");
        user.setUserName("tester");
        user.setLoginStatus(true);
        // The user is saved before the screen opens, so the mine tab reads a signed-in user the
        // first time it shows.
        PluginServiceRepertory.getLoginUserService().saveUser(user);
        open("ntesfa://tab?tab=user");
        idleUntil(() -> shownTab() instanceof MineFragment);
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_user_name).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.click_login).getVisibility());
    }

    @Test
    public void aGuestStartsWhenTheOnlyPartnerOnOfferNeedsAnAccount() throws Exception {
        // The only partner on offer is njs, and no user is signed in. The valid list therefore
        // ends up empty, and the screen still starts on the home tab.
        SettingsPreference.getInstance().setExtendIniSupportPartners("njs");
        open(null);
        assertTrue(shownTab() instanceof HomePageFragment);
        assertTrue(PartnerLists.getValidPartners().isEmpty());
    }

    @Test
    public void routesOpenTheirScreensAndADialogsLinkOpensThroughTheBus() throws Exception {
        open(null);
        assertRouteOpens("ntesfa://news", NewsActivity.class);
        assertRouteOpens("ntesfa://mineSetting", MineSettingsActivity.class);
        assertRouteOpens("ntesfa://systemMessage", MineInformationListActivity.class);
        // A link with no known screen falls back to DialogActivity.
        assertRouteOpens("ntesfa://noSuchScreen", DialogActivity.class);

        // DialogActivity's link form opens its link through the UI bus on "查看"; the plain form only closes.
        for (boolean plain : new boolean[]{false, true}) {
            // The extras keys are used as spelled. The link form runs first and the plain form
            // second, and each builds its own DialogActivity with the same link and message.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), DialogActivity.class)
                    .setData(Uri.parse("ntesfa://news")).putExtra("MESAAGE", "今日要闻").putExtra("PLAINTEXT", plain);
            DialogActivity page = Robolectric.buildActivity(DialogActivity.class, intent).setup().get();
            // The dialog is matched by its message, so any dialog shown during the main screen's
            // start-up is skipped.
            TextView button = shownDialog("今日要闻").findViewById(R.id.basicres_alert_negative);
            assertEquals(plain ? "确认" : "查看", button.getText().toString());
            button.performClick();
            // Idle lets the bus start its activity before the queue is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(page.isFinishing());
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // The link form starts NewsActivity, and the plain form starts nothing.
            assertEquals(plain ? null : NewsActivity.class.getName(), started == null ? null : started.getComponent().getClassName());
        }
    }

    @Test
    public void aSignedInUserWithoutAMainAccountNameGetsItRepairedFromTheServer() throws Exception {
        final LoginUserService login = PluginServiceRepertory.getLoginUserService();
        NPMUser user = new NPMUser();
        user.setLoginId("mob1");
        user.setLoginToken("t1");
        user.setUserName("mob1");
        user.setLoginStatus(true);
        // The saved user has no main account name set.
        login.saveUser(user);
        open(null);
        // The start-up asks the server for the missing name and stores it on the saved user.
        idleUntil(() -> "mob1@163.com".equals(login.getUser().getUrsMainUserName()));
    }

    @Test
    public void aPushClickThatOpensOrReachesTheMainScreenIsCountedOnThePushServer() throws Exception {
        // The server counts clicks per job id in this map, which is read afresh inside each wait.
        Map<String, Integer> clicks = server.area(CommonApi.class).pushClicks;
        openWith(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("PushService.EXTRA_IS_FROM_PUSH", true).putExtra("jobId", "job-7"));
        // One click is counted for the intent that created the screen.
        idleUntil(() -> Integer.valueOf(1).equals(clicks.get("job-7")));
        // A second push intent delivered to the running screen is counted under its own job id.
        controller.newIntent(new Intent().putExtra("PushService.EXTRA_IS_FROM_PUSH", true).putExtra("jobId", "job-8"));
        idleUntil(() -> Integer.valueOf(1).equals(clicks.get("job-8")));
    }

    /** The last dialog on screen with that message (the main screen's start-up may show its own meanwhile). */
    private static Dialog shownDialog(String message) {
        // Dialogs are scanned in shown order, so the last showing one with the message wins, and
        // dismissed ones are skipped.
        Dialog found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            View text = dialog.findViewById(R.id.basicres_alert_message);
            if (dialog.isShowing() && text != null && message.equals(((TextView) text).getText().toString())) {
                found = dialog;
            }
        }
        assertNotNull("no dialog saying " + message, found);
        return found;
    }

    private void open(String link) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        if (link != null) {
            intent.setData(Uri.parse(link));
        }
        openWith(intent);
    }

    private void openWith(Intent intent) throws Exception {
        // setup leaves the activity resumed. The wait then lets the first tab's fragment become
        // visible.
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        main = controller.get();
        idleUntil(() -> shownTab() != null);
    }

    private void assertRouteOpens(String link, Class<?> screen) {
        LDAppContext.getInstance().getUIBusService().openUri(link, null);
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The link serves as the failure message, so a wrong route names itself.
        assertEquals(link, screen.getName(), started.getComponent().getClassName());
    }

    /** The sign-in stand-in that the login route opened: the user signs in under the given name. */
    private void signIn(String name) throws Exception {
        // Idle first, so the login route has started its activity before the queue is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        ((EditText) activity.findViewById(R.id.standin_login_user_name)).setText(name);
        // OK signs in under the name typed above.
        activity.findViewById(R.id.standin_login_ok).performClick();
    }

    private void tap(int tab) throws Exception {
        main.findViewById(tab).performClick();
        // Idle runs the fragment transaction that the tap queued, so shownTab sees the new tab.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The tab on top: the last added of the visible ones. */
    private Fragment shownTab() {
        // A later visible fragment in the manager's list replaces an earlier one. The result is
        // null while none is visible, and openWith waits that out.
        Fragment shown = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                shown = fragment;
            }
        }
        return shown;
    }
}
