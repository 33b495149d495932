/*
 * Exercises CustomDialogUtils on a Robolectric activity and inspects the dialogs through the
 * library's resource ids. The loading test expects repeated showLoadingDialog calls to reuse one
 * dialog and only change its text, so a single dismissLoadingDialog closes it. The alert test
 * expects a button click to pass its which code to the listener and close the dialog. It also
 * expects the error dialog to show only a positive button and no title bar.
 */
package com.netease.pluginbasiclib.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.a.a.a.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CustomDialogUtilsTest {

    private CustomDialogUtils utils;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Each test gets a new activity and a new utils instance.
        utils = new CustomDialogUtils(activity);
    }

    @Test
    public void theLoadingDialogIsOneDialogClosedByOneDismiss() {
        Dialog first = utils.showLoadingDialog("加载中", false);
        // The second call passes different text and a different flag, yet must return the same
        // dialog with the text replaced.
        Dialog second = utils.showLoadingDialog("提交中", true);
        assertSame(first, second);
        assertEquals("提交中", ((TextView) second.findViewById(R.id.basicres_loading_text)).getText().toString());

        utils.dismissLoadingDialog();
        assertFalse(first.isShowing());
    }

    @Test
    public void aButtonCallsItsListenerAndClosesTheDialog() {
        final List<Integer> clicks = new ArrayList<>();
        DialogInterface.OnClickListener record = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                clicks.add(which);
            }
        };
        Dialog dialog = utils.showAlertDialog("提示", "内容", "确定", record, "取消", record);
        assertTrue(dialog.isShowing());
        // The same listener is given for both buttons, so the recorded code shows which one fired;
        // clicking the negative view must report BUTTON_NEGATIVE.
        dialog.findViewById(R.id.basicres_alert_negative).performClick();
        assertEquals("[" + DialogInterface.BUTTON_NEGATIVE + "]", clicks.toString());
        assertFalse(dialog.isShowing());

        // showErrorDialog takes only a message. It shows no title bar and no negative button, and
        // the positive button alone closes the dialog.
        Dialog error = utils.showErrorDialog("出错了");
        assertEquals(View.GONE, error.findViewById(R.id.basicres_alert_title_bar).getVisibility());
        assertEquals(View.GONE, error.findViewById(R.id.basicres_alert_negative).getVisibility());
        error.findViewById(R.id.basicres_alert_positive).performClick();
        assertFalse(error.isShowing());
    }
}
