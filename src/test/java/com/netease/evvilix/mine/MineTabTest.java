/*
 * Drives the mine tab under Robolectric against a StubServer that is started once for the whole
 * class, and checks what the tab shows and which activity each tap starts. Each test may seed the
 * server's store, signs in through the MineRig, and then builds the tab with showTab before
 * reading views by id. rig.nextStarted hands over the intent a tap produced, and MineRig.idleUntil
 * waits out the server's answers. In the signed-in test the red counts are stored in
 * SettingsPreference before showTab, so they are in place when the tab is built.
 */
package com.netease.evvilix.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.evvilix.cache.SettingsPreference;
import com.netease.evvilix.mine.fragment.MineFragment;
import com.netease.evvilix.mine.partnerfundinfo.view.PartnerFundActivity;
import com.netease.evvilix.service.UserCenterService;
import com.netease.evvilix.service.response.NPMGetRedNotifycationResponse;
import com.netease.plugin.login.standin.LoginActivity;
import com.ylzt.app.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import stubserver.StubServer;

/** The mine tab signed out and signed in, and a fund card's way to the partner's funds. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {
    /**
     * Shared by every test in the class; it is started before all of them and stopped after all of
     * them.
     */
    private static StubServer server;
    private final MineRig rig = new MineRig(server);

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start().useAsProxy();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The tab as MainActivity adds it. */
    private View showTab() {
        // A bare FragmentActivity hosts the fragment, so no other screen of the app takes part.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MineFragment tab = new MineFragment();
        // commitNow attaches the fragment at once rather than on a later looper pass, so getView
        // below does not return null.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab, "MineFragment").commitNow();
        // Running the main looper's pending tasks lets any work the fragment posted during
        // creation finish before the test reads its views.
        shadowOf(Looper.getMainLooper()).idle();
        return tab.getView();
    }

    private static String text(View parent, int id) {
        // Assumes the id exists under parent and is a TextView; otherwise it throws instead of
        // returning text.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void signedOutTheHeaderAndTheCardsAskForSignIn() {
        View tab = showTab();

        assertEquals(View.VISIBLE, tab.findViewById(R.id.click_login).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.tv_user_name).getVisibility());
        ViewGroup cards = (ViewGroup) tab.findViewById(R.id.layout_card_board);
        // Signed out, only one card is shown, at index 0. Signed in, there are two cards and the
        // same label is at index 1.
        assertEquals(1, cards.getChildCount());
        assertEquals("资产详情", text(cards.getChildAt(0), R.id.account_status));
        cards.getChildAt(0).performClick();
        // Each nextStarted call takes one started intent, so the order of the taps must match the
        // order of the checks.
        assertEquals(LoginActivity.class.getName(), rig.nextStarted().getComponent().getClassName());
        tab.findViewById(R.id.layout_my_count).performClick();
        assertEquals(LoginActivity.class.getName(), rig.nextStarted().getComponent().getClassName());
    }

    @Test
    public void signedInTheHeaderCardsAndUnreadMarksComeFromTheServerAndAGiftClearsItsDot() {
        // The nickname is seeded in the server's store before sign-in, so the header's name can
        // come only from the server.
        rig.server.store().user("alice").put("nickName", "阿丽");
        rig.signIn("alice");
        // The red counts as MainActivity fetches them for the tab.
        AtomicReference<NPMGetRedNotifycationResponse> red = new AtomicReference<>();
        UserCenterService.getInstance().getRedNotifications(red::set);
        // Waits until the callback has stored a response, so red.get() below is not null.
        MineRig.idleUntil(() -> red.get() != null);
        SettingsPreference.getInstance().setRedNotifyInfo(red.get().getRet());

        View tab = showTab();
        // The header fills asynchronously, so the test waits for the nickname instead of checking
        // it right after showTab.
        MineRig.idleUntil(() -> "阿丽".equals(text(tab, R.id.tv_user_name)));
        assertEquals(View.GONE, tab.findViewById(R.id.click_login).getVisibility());
        ViewGroup cards = (ViewGroup) tab.findViewById(R.id.layout_card_board);
        assertEquals(2, cards.getChildCount());
        assertEquals("资产详情", text(cards.getChildAt(1), R.id.account_status));
        View notification = tab.findViewById(R.id.item_notification);
        // The notification row shows the unread count the server returned, here 4.
        assertEquals("4", text(notification, R.id.tv_setting_item_count));
        View gift = tab.findViewById(R.id.item_gift);
        assertEquals(View.VISIBLE, gift.findViewById(R.id.view_setting_item_dot).getVisibility());

        gift.performClick();
        Intent web = rig.nextStarted();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(Uri.parse("http://app.example/t/account/mypackets.do"), web.getData());
        // The dot is hidden as soon as the tap is handled, but the server's record is cleared
        // later. That is why the test waits for alice's red entry "2" to reach 0.
        assertEquals(View.GONE, gift.findViewById(R.id.view_setting_item_dot).getVisibility());
        MineRig.idleUntil(() -> rig.server.store().user("alice").path("red").path("2").asInt() == 0);
    }

    @Test
    public void aFundedCardSignsTheTradeAccountInThenOpensItsFunds() {
        rig.signIn("bob");
        View tab = showTab();
        ViewGroup cards = (ViewGroup) tab.findViewById(R.id.layout_card_board);
        // The card is found by its view tag, which is the partner id, not by its position.
        View hht = cards.findViewWithTag("hht");

        hht.performClick();
        // The funds page starts only after the trade sign-in completes, and it carries the card's
        // partner id as the extra partner_id.
        rig.tradeSignIn();

        Intent funds = rig.nextStarted();
        assertEquals(PartnerFundActivity.class.getName(), funds.getComponent().getClassName());
        assertEquals("hht", funds.getStringExtra("partner_id"));
    }
}
