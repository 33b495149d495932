/*
 * Runs the update check twice through DialogActivity's first dialog and its negative button, with
 * answers coming from a StubServer store. The first check uses the store as it starts and expects
 * a toast. The second raises the stored update version to 1.1 and expects a dialog whose title
 * names 1.1. The server is shared by the class, so store changes made here persist between the two
 * checks.
 */
package com.netease.evvilix.util.update;

import static com.netease.evvilix.MainLooper.idleUntil;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.TextView;

import com.netease.evvilix.main.activity.DialogActivity;

import org.codehaus.jackson.node.ObjectNode;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** The app-update check against the server stand-in, as the "unsupported" dialog runs it. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckerTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start().useAsProxy();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void askedCheckOffersANewerReleaseOrSaysTheAppIsTheLatest() throws Exception {
        checkFromTheUnsupportedDialog();
        // The toast text stays null until the check's answer arrives, so idleUntil runs the main
        // looper until a toast appears.
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());

        ((ObjectNode) server.store().get("update")).put("version", "1.1");
        checkFromTheUnsupportedDialog();
        // Earlier dialogs stay in ShadowDialog's shown list, so shownDialogTitles keeps only those
        // still showing and having a title view.
        idleUntil(() -> shownDialogTitles().contains("发现新版本 1.1"));
    }

    /** DialogActivity's "unsupported" dialog, whose button checks for a new version. */
    private void checkFromTheUnsupportedDialog() {
        // Each call builds a new DialogActivity, so each check starts from a new dialog, which
        // getLatestDialog then picks.
        Robolectric.setupActivity(DialogActivity.class);
        Dialog unsupported = ShadowDialog.getLatestDialog();
        unsupported.findViewById(com.a.a.a.R.id.basicres_alert_negative).performClick();
    }

    private static List<String> shownDialogTitles() {
        List<String> titles = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView title = (TextView) dialog.findViewById(com.a.a.a.R.id.basicres_alert_title);
            if (dialog.isShowing() && title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }
}
