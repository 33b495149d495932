/*
 * Builds the push settings page from server answers. init hides both sections and, for a signed-in
 * user, starts three separate reads; each one shows its section and binds its switches only on
 * success. bind sets a switch's state with no listener attached and then attaches a SwitchWriter,
 * so only the user's turns reach the server. Each write's answer goes to keepOrUndo, which on
 * refusal flips the switch back while the shared undoing flag stops that flip from writing again.
 * Message-centre switches are inflated one per returned status, and each writes only its own type.
 */
package com.netease.evvilix.mine.activty;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.netease.evvilix.common.context.PluginServiceRepertory;
import com.netease.evvilix.model.SystemSwitchStatus;
import com.netease.evvilix.service.UserCenterService;
import com.netease.evvilix.service.response.NPMCircleGetPushResponse;
import com.netease.evvilix.service.response.NPMCircleSetPushResponse;
import com.netease.evvilix.service.response.NPMLiveRoomGetPushResponse;
import com.netease.evvilix.service.response.NPMLiveRoomSetPushResponse;
import com.netease.evvilix.service.response.SystemSwitchStatusResponse;
import com.netease.pluginbasiclib.app.EVVILIXBaseActivity;
import com.netease.pluginbasiclib.common.json.JsonSerializer;
import com.netease.pluginbasiclib.common.util.Tools;
import com.netease.pluginbasiclib.http.response.NPMServiceResponse;
import com.netease.pluginbasiclib.http.service.NPMService;
import com.ylzt.app.R;

import java.util.Collections;

/**
 * The signed-in user's push settings: circle reply pushes, live-room pushes and one switch per
 * message-centre kind, each read from and written to the server. A switch the server refuses goes
 * back to where it was. Signed out, the page shows none of them.
 */
public class MineSettingsActivity extends EVVILIXBaseActivity {

    /**
     * Hidden in init and made visible by whichever of the circle and live-room reads succeeds.
     */
    private LinearLayout pushLayout;
    private LinearLayout msgCenterLayout;
    private Switch circleSwitch;
    private Switch liveRoomSwitch;
    /**
     * True only while keepOrUndo flips a switch back. Every SwitchWriter checks it, and
     * CompoundButton.setChecked calls the listener synchronously, so the flip is not sent as a new
     * write.
     */
    private boolean undoing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_settings);
        initToolbar(R.string.mine_settings_title);
        bindViews();
        setListener();
        init();
    }

    @Override
    protected void bindViews() {
        pushLayout = (LinearLayout) findViewById(R.id.ll_settings_push);
        msgCenterLayout = (LinearLayout) findViewById(R.id.ll_settings_msg_center);
        circleSwitch = (Switch) findViewById(R.id.sw_circle_push);
        liveRoomSwitch = (Switch) findViewById(R.id.sw_live_room_push);
    }

    /**
     * Nothing to attach up front; bind attaches each switch's listener once its server answer
     * arrives.
     */
    @Override
    protected void setListener() {
    }

    @Override
    protected void init() {
        boolean signedIn = PluginServiceRepertory.getLoginUserService() != null
                && PluginServiceRepertory.getLoginUserService().hasUserLogin();
        // Both sections start hidden, so a signed-out user or a failed read leaves them off the
        // page.
        pushLayout.setVisibility(View.GONE);
        msgCenterLayout.setVisibility(View.GONE);
        if (signedIn) {
            loadPushSwitches();
            loadMsgCenterSwitches();
        }
    }

    private void loadPushSwitches() {
        UserCenterService.getInstance().getCirclePush(new NPMService.NPMHttpServiceListener<NPMCircleGetPushResponse>() {
            @Override
            public void onServiceHttpRequestComplete(NPMCircleGetPushResponse response) {
                // isCircleOk also rejects the answer once the screen is finishing, so no view is
                // touched after close.
                if (isCircleOk(response, response.getResult())) {
                    pushLayout.setVisibility(View.VISIBLE);
                    // Reply pushes count as on only when the server sends the string "1"; writes
                    // send "1" or "0".
                    bind(circleSwitch, "1".equals(response.getPushReply()), new SwitchWriter() {
                        @Override
                        void write(final CompoundButton button, final boolean checked) {
                            UserCenterService.getInstance().setCirclePush(checked ? "1" : "0", new NPMService.NPMHttpServiceListener<NPMCircleSetPushResponse>() {
                                @Override
                                public void onServiceHttpRequestComplete(NPMCircleSetPushResponse response) {
                                    keepOrUndo(button, checked, isCircleOk(response, response.getResult()), response.getResultDesc());
                                }
                            });
                        }
                    });
                }
            }
        });
        // Runs alongside the circle read, and the two may answer in either order; each touches
        // only its own switch and the shared section.
        UserCenterService.getInstance().getLiveRoomPush(new NPMService.NPMHttpServiceListener<NPMLiveRoomGetPushResponse>() {
            @Override
            public void onServiceHttpRequestComplete(NPMLiveRoomGetPushResponse response) {
                // Live-room answers are judged by the same retCode-and-result-100 rule as circle
                // answers.
                if (isCircleOk(response, response.getResult())) {
                    pushLayout.setVisibility(View.VISIBLE);
                    // Here status is an int: 1 means on, and writes send 1 or 0.
                    bind(liveRoomSwitch, response.getStatus() == 1, new SwitchWriter() {
                        @Override
                        void write(final CompoundButton button, final boolean checked) {
                            UserCenterService.getInstance().setLiveRoomPush(checked ? 1 : 0, new NPMService.NPMHttpServiceListener<NPMLiveRoomSetPushResponse>() {
                                @Override
                                public void onServiceHttpRequestComplete(NPMLiveRoomSetPushResponse response) {
                                    keepOrUndo(button, checked, isCircleOk(response, response.getResult()), response.getResultDesc());
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    private void loadMsgCenterSwitches() {
        UserCenterService.getInstance().getSystemSwitchStatus(new NPMService.NPMHttpServiceListener<SystemSwitchStatusResponse>() {
            @Override
            public void onServiceHttpRequestComplete(SystemSwitchStatusResponse response) {
                // A failed read or a null list leaves the section hidden and adds no switches.
                if (isFinishing() || !response.isSuccess() || response.getRet() == null) {
                    return;
                }
                msgCenterLayout.setVisibility(View.VISIBLE);
                for (final SystemSwitchStatus status : response.getRet()) {
                    Switch item = (Switch) LayoutInflater.from(MineSettingsActivity.this)
                            .inflate(R.layout.item_msg_center_switch, msgCenterLayout, false);
                    item.setText(status.getName());
                    msgCenterLayout.addView(item);
                    bind(item, status.getStatus() == 1, new SwitchWriter() {
                        @Override
                        void write(final CompoundButton button, final boolean checked) {
                            // Each write sends a JSON list of just one entry, holding this
                            // switch's type and its new status as 1 or 0.
                            SystemSwitchStatus change = new SystemSwitchStatus();
                            change.setType(status.getType());
                            change.setStatus(checked ? 1 : 0);
                            String params = JsonSerializer.getInstance().serialize(Collections.singletonList(change));
                            UserCenterService.getInstance().updateMsgCenter(params, new NPMService.NPMHttpServiceListener<NPMServiceResponse>() {
                                @Override
                                public void onServiceHttpRequestComplete(NPMServiceResponse response) {
                                    // Message-centre writes count as refused on any failed
                                    // response; they have no result code to check.
                                    keepOrUndo(button, checked, response.isSuccess(), response.getErrorDesc());
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /** The circle calls answer retCode 200 and result "100" on success. */
    private boolean isCircleOk(NPMServiceResponse response, String result) {
        // The result is parsed as a number, with unparsable text taken as 0; for example, "100"
        // passes and "101" fails. The check is also false once the screen is finishing.
        return !isFinishing() && response.isSuccess() && Tools.parseInt(result, 0) == 100;
    }

    /** Shows a switch's state, then listens for the user's changes. */
    private static void bind(Switch view, boolean on, SwitchWriter writer) {
        // The listener is removed first so that setting the initial state does not fire a write;
        // any earlier writer on the switch is replaced.
        view.setOnCheckedChangeListener(null);
        view.setChecked(on);
        view.setOnCheckedChangeListener(writer);
    }

    /** After a write: a refused change puts the switch back, without writing again, and says why. */
    private void keepOrUndo(CompoundButton button, boolean checked, boolean ok, String message) {
        // Nothing is undone, and no dialog is shown, once the screen is finishing.
        if (ok || isFinishing()) {
            return;
        }
        // The flag wraps only the setChecked call and is reset before the dialog opens.
        undoing = true;
        // Restores the state from before the user's turn; for example, a refused turn-on switches
        // it off again.
        button.setChecked(!checked);
        undoing = false;
        showErrorDialog(message);
    }

    /** Writes a switch the user turned; a switch put back after a refusal writes nothing. */
    private abstract class SwitchWriter implements CompoundButton.OnCheckedChangeListener {
        @Override
        public final void onCheckedChanged(CompoundButton button, boolean checked) {
            // undoing belongs to the enclosing activity, so one flag covers every writer on the
            // page.
            if (!undoing) {
                write(button, checked);
            }
        }

        /**
         * Receives the new checked state; implementations start the server write and pass its
         * answer to keepOrUndo.
         */
        abstract void write(CompoundButton button, boolean checked);
    }
}
