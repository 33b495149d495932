/*
 * Exercises the partner pages under Robolectric against a StubServer shared by the class. Each
 * test signs a user in through MineRig and seeds that user's account in the server's store. Where
 * a tap needs the trade sign-in, the test waits for a started activity, completes the sign-in with
 * rig.tradeSignIn, and then waits again for the page the tap was heading to. Dialog text is read
 * with dialogMessage and toasts with ShadowToast, while idleUntil keeps running the looper until a
 * condition holds.
 */
package com.netease.evvilix.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.evvilix.common.context.LDAppContext;
import com.netease.evvilix.mine.activty.ForgotPasswordActivity1;
import com.netease.evvilix.mine.partnerfundinfo.view.PartnerFundActivity;
import com.netease.evvilix.mine.partnerinfo.activity.MinePartnerInfoActivity;
import com.netease.plugin.standin.RoutePageActivity;
import com.ylzt.app.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * Partner info with its change of card and user grade, a forgotten password's reset, and a
 * partner's funds, each behind the trade sign-in where the server asks for it.
 */
@RunWith(RobolectricTestRunner.class)
public class PartnerScreensTest {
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

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String dialogMessage() {
        // Returns an empty string when no dialog has been shown or when the latest one has no
        // alert message view. A condition comparing it to expected text therefore just stays false
        // until the dialog appears.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View message = dialog == null ? null : dialog.findViewById(R.id.basicres_alert_message);
        return message == null ? "" : ((TextView) message).getText().toString();
    }

    @Test
    public void partnerInfoShowsTheAccountsAndAnswersAChangeOfCardByItsStatus() {
        rig.signIn("carol");
        // setup takes the activity through create, start and resume; the idle afterwards lets its
        // account list fill before row 0 is read.
        MinePartnerInfoActivity page = Robolectric.buildActivity(MinePartnerInfoActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Row 0 is the hht account. getChildAt counts only rows the ListView has already laid out.
        View hht = ((ListView) page.findViewById(R.id.list_view)).getChildAt(0);
        assertEquals("交易账户：880000067890", text(hht, R.id.tv_account));
        assertEquals("银行卡号：建设银行 (尾号: 5678)", text(hht, R.id.tv_bank_card_num));

        // 436 first: the trade sign-in, then the status (12: none running) and the condition.
        hht.findViewById(R.id.tv_change_bank_card).performClick();
        // The first started activity is the trade sign-in. The second wait is for the card-change
        // page that follows once that sign-in succeeds.
        MineRig.idleUntil(() -> shadowOf(rig.app).peekNextStartedActivity() != null);
        rig.tradeSignIn();
        MineRig.idleUntil(() -> shadowOf(rig.app).peekNextStartedActivity() != null);
        Intent bankSign = rig.nextStarted();
        assertEquals(RoutePageActivity.class.getName(), bankSign.getComponent().getClassName());
        assertEquals(Uri.parse("ntesfa://changeCard?action=bankSign"), bankSign.getData());
        // Extras for the route page travel inside a bundle under standin_extras, not as top-level
        // extras.
        Bundle extras = bankSign.getBundleExtra("standin_extras");
        assertEquals("hht", extras.getString("target_partner_id"));

        // A change already committed is only reported.
        rig.server.store().account("carol", "hht").put("cardStatus", 15);
        // With cardStatus 15 in the store, the same tap ends in the commit-and-ongoing message
        // instead of a new page, and the test completes no further sign-in.
        hht.findViewById(R.id.tv_change_bank_card).performClick();
        MineRig.idleUntil(() -> page.getString(R.string.change_card_commit_and_ongoing).equals(dialogMessage()));
    }

    @Test
    public void partnerInfoShowsAnAccountWhoseCardNumberIsNotBound() {
        // The card number is removed before sign-in, so the row shows the bank name with an empty
        // tail number.
        rig.server.store().account("erin", "hht").remove("bankCardNo");
        rig.signIn("erin");
        MinePartnerInfoActivity page = Robolectric.buildActivity(MinePartnerInfoActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View hht = ((ListView) page.findViewById(R.id.list_view)).getChildAt(0);
        assertEquals("银行卡号：建设银行 (尾号: )", text(hht, R.id.tv_bank_card_num));
    }

    @Test
    public void theUserGradeOpensTheSeniorProcessOnlyWhileAnApplicationIsUnderWay() {
        // Its own user: the hht trade sign-in it makes stays on the server.
        rig.signIn("dave");
        // promoteApplyStatus 1 stands for an application under way. The loop below switches it to
        // 0 after the first opening.
        rig.server.store().account("dave", "hht").put("promoteApplyStatus", 1);
        MinePartnerInfoActivity page = Robolectric.buildActivity(MinePartnerInfoActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The grade entry is the operate text in row 0, and its label must be the user_grade
        // string.
        View grade = ((ListView) page.findViewById(R.id.list_view)).getChildAt(0).findViewById(R.id.tv_setting_item_operate);
        assertEquals(page.getString(R.string.user_grade), ((TextView) grade).getText().toString());

        grade.performClick();
        rig.tradeSignIn();
        // Pass one expects showSeniorProcess to be true, with status 1. The status is then set to
        // 0 and the grade tapped again, and pass two expects false for that tap. The tap at the
        // end of pass two is not checked.
        for (boolean senior : new boolean[]{true, false}) {
            MineRig.idleUntil(() -> shadowOf(rig.app).peekNextStartedActivity() != null);
            Intent opened = rig.nextStarted();
            assertEquals(Uri.parse("ntesfa://openAccount?action=userGrade"), opened.getData());
            assertEquals(senior, opened.getBundleExtra("standin_extras").getBoolean("showSeniorProcess"));
            rig.server.store().account("dave", "hht").put("promoteApplyStatus", 0);
            grade.performClick();
        }
    }

    @Test
    public void aForgottenTradePasswordIsResetAfterTheSmsThroughTheThreeStepsInOrder() {
        rig.signIn("carol");
        // carol's hht account is seeded with pwdState 439; the test ends by checking that the
        // server set it to 0.
        rig.server.store().account("carol", "hht").put("pwdState", 439);
        // The page is reached through the UI bus, with the partner id in the query; rig.open is
        // given the class of the page that uri should open.
        LDAppContext.getInstance().getUIBusService().openUri("ntesfa://forgetpwd?partnerId=hht", null);
        ForgotPasswordActivity1 page = rig.open(ForgotPasswordActivity1.class);
        View next = page.findViewById(R.id.btn_forgot_next);
        View identity = page.findViewById(R.id.et_forgot_identity);

        // Before the SMS the server refuses the first step.
        ((EditText) page.findViewById(R.id.et_forgot_sms_code)).setText("246810");
        // Tapping next with a code before any SMS was sent must bring up the refusal dialog, so
        // the step order is enforced by the server's answers.
        next.performClick();
        MineRig.idleUntil(() -> "请先完成上一步验证".equals(dialogMessage()));
        page.findViewById(R.id.btn_forgot_send_sms).performClick();
        MineRig.idleUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        next.performClick();
        // Once the SMS step passes, the identity field appears. The reset form then shows only
        // after the identity step's next tap succeeds.
        MineRig.idleUntil(() -> identity.getVisibility() == View.VISIBLE);
        ((EditText) identity).setText("123X");
        next.performClick();
        MineRig.idleUntil(() -> page.findViewById(R.id.ll_forgot_reset).getVisibility() == View.VISIBLE);
        ((EditText) page.findViewById(R.id.et_forgot_new_pwd)).setText("Abc12345");
        ((EditText) page.findViewById(R.id.et_forgot_confirm_pwd)).setText("Abc12345");
        // Both password fields hold the same value. This last tap finishes the page, and the toast
        // confirms the reset.
        next.performClick();
        MineRig.idleUntil(page::isFinishing);
        assertEquals("密码已重置", ShadowToast.getTextOfLatestToast());
        assertEquals(0, rig.server.store().account("carol", "hht").path("pwdState").asInt());
    }

    @Test
    public void partnerFundsAskForTheTradeSignInThenShowTheFiguresAndTheRing() {
        rig.signIn("carol");
        // partner_id selects the njs account. The page asks for the trade sign-in right after
        // setup, so the test waits for that started activity.
        Intent intent = new Intent(rig.app, PartnerFundActivity.class).putExtra("partner_id", "njs");
        PartnerFundActivity page = Robolectric.buildActivity(PartnerFundActivity.class, intent).setup().get();
        MineRig.idleUntil(() -> shadowOf(rig.app).peekNextStartedActivity() != null);
        rig.tradeSignIn();

        // The deal count is the only field waited on. Once it reads two trades, the other figures
        // are checked without waiting.
        MineRig.idleUntil(() -> text(page.getWindow().getDecorView(), R.id.tv_deal_count).equals("2笔"));
        View v = page.getWindow().getDecorView();
        assertEquals("20030.36元", text(v, R.id.tv_asset_net_value));
        assertEquals("4125.00", text(v, R.id.tv_maintenance_margin));
        assertEquals("+312.50", text(v, R.id.tv_asset_return_value));
        assertEquals("11780.36", text(v, R.id.tv_enable_money));
        assertEquals("+126.00元", text(v, R.id.tv_today_profit));
        assertEquals("82430.00元", text(v, R.id.tv_deal_total_value));
        assertEquals("65.94元", text(v, R.id.tv_total_fee));
        // The two percentages are 4125.00 and 11780.36 as shares of their sum, 15905.36: 25.93%
        // and 74.07%.
        assertEquals("25.93%", text(v, R.id.tv_per_maintenance_margin));
        assertEquals("74.07%", text(v, R.id.tv_per_enable_money));
    }
}
