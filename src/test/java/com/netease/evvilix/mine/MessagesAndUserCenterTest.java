/*
 * Robolectric tests of three mine screens, each run as the user grace, whom MineRig signs in
 * before every test. The message centre's trade list is read once its rows arrive, and its link
 * button is checked through the intent it starts. The settings switches and the nickname are
 * changed on screen and then read back from the stub server's user record, the settings also from
 * a freshly built screen.
 */
package com.netease.evvilix.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.netease.evvilix.common.context.LDAppContext;
import com.netease.evvilix.common.context.PluginServiceRepertory;
import com.netease.evvilix.mine.activty.MineInformationActivity;
import com.netease.evvilix.mine.activty.MineInformationListActivity;
import com.netease.evvilix.mine.activty.MineSettingsActivity;
import com.netease.evvilix.mine.activty.UserCenterActivity;
import com.ylzt.app.R;

import org.codehaus.jackson.node.ObjectNode;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** The message centre's trade list with a notification's link, and the nickname change. */
@RunWith(RobolectricTestRunner.class)
public class MessagesAndUserCenterTest {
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

    @Before
    public void setUp() {
        rig.signIn("grace");
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void theTradeListShowsTheAccountNotificationsNewestFirstAndOpensALink() {
        MineInformationActivity centre = Robolectric.buildActivity(MineInformationActivity.class).setup().get();
        centre.findViewById(R.id.item_info_trade).performClick();
        MineInformationListActivity list = rig.open(MineInformationListActivity.class);
        ListView rows = (ListView) list.findViewById(R.id.list_view);

        MineRig.idleUntil(() -> rows.getAdapter().getCount() == 5);
        // Five adapter items do not yet mean laid-out rows; one more idle lets the list lay out
        // its children, since getChildAt returns only rows already laid out.
        shadowOf(Looper.getMainLooper()).idle();
        // Child 0 is the newest notification, as the list puts newest first.
        View newest = rows.getChildAt(0);
        assertEquals("红包到账", text(newest, R.id.text_view_information_type));
        // Rows differ: the second one hides its jump button, while the newest shows one that opens
        // a link.
        assertEquals(View.GONE, rows.getChildAt(1).findViewById(R.id.tv_jump).getVisibility());
        newest.findViewById(R.id.tv_jump).performClick();
        // The jump starts an ACTION_VIEW intent carrying the notification's http link.
        Intent web = rig.nextStarted();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(Uri.parse("http://app.example/t/account/mypackets.do"), web.getData());
    }

    @Test
    public void settingsSwitchesFlippedAreKeptOnTheServerAndShownOnReopening() {
        LDAppContext.getInstance().getUIBusService().openUri("ntesfa://mineSetting", null);
        MineSettingsActivity page = rig.open(MineSettingsActivity.class);
        Switch circle = page.findViewById(R.id.sw_circle_push);
        Switch live = page.findViewById(R.id.sw_live_room_push);
        ViewGroup centre = page.findViewById(R.id.ll_settings_msg_center);
        // Waits for the server's starting state: both switches on and four entries in the message
        // centre.
        MineRig.idleUntil(() -> circle.isChecked() && live.isChecked() && centre.getChildCount() == 4);

        circle.performClick();
        live.performClick();
        centre.getChildAt(2).performClick();
        // Held as one ObjectNode; the condition below re-reads its fields on each poll, so it sees
        // the updates applied to this record.
        ObjectNode user = rig.server.store().user("grace");
        // Each tap shows up on the server as a 0: pushReply for the circle switch, liveRoomPush
        // for the live room, and the status of switches[1] for centre child 2.
        MineRig.idleUntil(() -> user.path("pushReply").asText().equals("0") && user.path("liveRoomPush").asInt() == 0
                && user.path("switches").get(1).path("status").asInt() == 0);

        // A new screen loads the settings again, so the old screen's switch states cannot mask
        // what was stored.
        MineSettingsActivity again = Robolectric.buildActivity(MineSettingsActivity.class).setup().get();
        ViewGroup shown = again.findViewById(R.id.ll_settings_msg_center);
        MineRig.idleUntil(() -> shown.getChildCount() == 4
                && again.findViewById(R.id.ll_settings_push).getVisibility() == View.VISIBLE);
        MineRig.idleUntil(() -> !((Switch) again.findViewById(R.id.sw_circle_push)).isChecked()
                && !((Switch) again.findViewById(R.id.sw_live_room_push)).isChecked());
        assertEquals("资讯推送", ((Switch) shown.getChildAt(2)).getText().toString());
        assertFalse(((Switch) shown.getChildAt(2)).isChecked());
        // Child 1, untouched, stays on, so only the tapped entry changed.
        assertTrue(((Switch) shown.getChildAt(1)).isChecked());
    }

    @Test
    public void aNicknameTheServerTakesIsKeptAndOneItRefusesIsReported() {
        UserCenterActivity page = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        EditText nick = (EditText) page.findViewById(R.id.et_user_center_nick);

        // Two characters, the shortest length the rule allows, is accepted.
        nick.setText("小格");
        page.findViewById(R.id.btn_user_center_save_nick).performClick();
        // Waits on the login service's user, so the check covers the app's own copy as well as the
        // server record below.
        MineRig.idleUntil(() -> "小格".equals(PluginServiceRepertory.getLoginUserService().getUser().getNickName()));
        assertEquals("小格", rig.server.store().user("grace").path("nickName").asText());

        // One character breaks the 2-to-16 rule, so the server refuses it.
        nick.setText("格");
        page.findViewById(R.id.btn_user_center_save_nick).performClick();
        MineRig.idleUntil(() -> {
            // Before any dialog has been shown, getLatestDialog may be null, and the message view
            // may be missing, so both are guarded.
            Dialog d = ShadowDialog.getLatestDialog();
            TextView m = d == null ? null : (TextView) d.findViewById(R.id.basicres_alert_message);
            return m != null && "昵称长度应为2-16个字".equals(m.getText().toString());
        });
        // The refused name leaves the app's copy at the earlier one.
        assertEquals("小格", PluginServiceRepertory.getLoginUserService().getUser().getNickName());
    }
}
