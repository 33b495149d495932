/*
 * onCreate reads the partner id and fund flag from the intent, then runs bindViews, setListener
 * and init in that order, since init calls showStep, which needs the views. The step field,
 * changed only by showStep, decides what the next button sends. Each such request goes through
 * PasswordService with a StepListener that carries the step to show on success, or -1 on the last
 * request. The send-SMS button works at any step and goes through HttpHelper with a JSON callback
 * instead. Errors from both paths go through showError.
 */
package com.netease.evvilix.mine.activty;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.lede.ldhttprequest.LDHttpResponse;
import com.lede.ldhttprequest.LDHttpResponseListener;
import com.netease.evvilix.http.request.SendSms2ResetPwdRequest;
import com.netease.evvilix.service.PasswordService;
import com.netease.evvilix.service.param.ResetPasswordParam;
import com.netease.evvilix.service.param.VerifyIdentityNumber4PasswordParam;
import com.netease.evvilix.service.param.VerifySms4PasswordParam;
import com.netease.evvilix.service.response.SendSms2ResetPasswordResponse;
import com.netease.pluginbasiclib.app.EVVILIXBaseActivity;
import com.netease.pluginbasiclib.http.HttpHelper;
import com.netease.pluginbasiclib.http.JsonCallback;
import com.netease.pluginbasiclib.http.response.NPMServiceResponse;
import com.ylzt.app.R;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Resets a partner's trade password, or its fund password when {@link #EXTRA_NAME_IS_FUND} is
 * set, in three steps after an SMS code is sent: the SMS code, the last four characters of the
 * identity card, then the new password twice. Each step goes on only when the server accepts the
 * one before; the last one closes the screen.
 */
public class ForgotPasswordActivity1 extends EVVILIXBaseActivity implements View.OnClickListener {

    /**
     * Intent extra keys; a missing partner id leaves partnerId null, and a missing fund flag means
     * the trade password.
     */
    public static final String EXTRA_NAME_PARTNER_ID = "com.netease.ntespm.mine.activty.ForgotPasswordActivity1.EXTRA_NAME_PARTNER_ID";
    public static final String EXTRA_NAME_IS_FUND = "com.netease.ntespm.mine.activty.ForgotPasswordActivity1.EXTRA_NAME_IS_FUND";

    private static final int STEP_SMS = 0;
    private static final int STEP_IDENTITY = 1;
    private static final int STEP_RESET = 2;

    private String partnerId;
    private boolean isFund;
    /**
     * Starts at STEP_SMS; only a successful StepListener moves it forward, never back.
     */
    private int step = STEP_SMS;
    private View smsLayout;
    private View resetLayout;
    private EditText smsCodeEdit;
    private EditText identityEdit;
    private EditText newPasswordEdit;
    private EditText confirmPasswordEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        partnerId = getIntent().getStringExtra(EXTRA_NAME_PARTNER_ID);
        isFund = getIntent().getBooleanExtra(EXTRA_NAME_IS_FUND, false);
        initToolbar(isFund ? R.string.forgot_password_fund_title : R.string.forgot_password_trade_title);
        bindViews();
        setListener();
        init();
    }

    @Override
    protected void bindViews() {
        smsLayout = findViewById(R.id.ll_forgot_sms);
        resetLayout = findViewById(R.id.ll_forgot_reset);
        smsCodeEdit = (EditText) findViewById(R.id.et_forgot_sms_code);
        identityEdit = (EditText) findViewById(R.id.et_forgot_identity);
        newPasswordEdit = (EditText) findViewById(R.id.et_forgot_new_pwd);
        confirmPasswordEdit = (EditText) findViewById(R.id.et_forgot_confirm_pwd);
    }

    @Override
    protected void setListener() {
        findViewById(R.id.btn_forgot_send_sms).setOnClickListener(this);
        findViewById(R.id.btn_forgot_next).setOnClickListener(this);
    }

    @Override
    protected void init() {
        showStep(STEP_SMS);
    }

    @Override
    public void onClick(View v) {
        // The send-SMS button is checked first, so it sends a code at any step; every other click
        // is the next button and acts on step.
        if (v.getId() == R.id.btn_forgot_send_sms) {
            sendSms();
        } else if (step == STEP_SMS) {
            VerifySms4PasswordParam param = new VerifySms4PasswordParam();
            param.partnerId = partnerId;
            // The SMS code and the identity characters are trimmed; the passwords below are
            // compared and sent untrimmed.
            param.smsCode = smsCodeEdit.getText().toString().trim();
            if (isFund) {
                PasswordService.getInstance().verifySmsForFundPwd(param, TAG, new StepListener(STEP_IDENTITY));
            } else {
                PasswordService.getInstance().verifySmsForTradePwd(param, TAG, new StepListener(STEP_IDENTITY));
            }
        } else if (step == STEP_IDENTITY) {
            VerifyIdentityNumber4PasswordParam param = new VerifyIdentityNumber4PasswordParam();
            param.partnerId = partnerId;
            param.identityNumber = identityEdit.getText().toString().trim();
            if (isFund) {
                PasswordService.getInstance().verifyIdentityForFundPwd(param, TAG, new StepListener(STEP_RESET));
            } else {
                PasswordService.getInstance().verifyIdentityForTradePwd(param, TAG, new StepListener(STEP_RESET));
            }
        } else {
            String password = newPasswordEdit.getText().toString();
            // A mismatch stops here with a toast and sends nothing; step stays at STEP_RESET.
            if (!password.equals(confirmPasswordEdit.getText().toString())) {
                showShortToast(R.string.forgot_password_mismatch);
                return;
            }
            ResetPasswordParam param = new ResetPasswordParam();
            param.partnerId = partnerId;
            param.newPassword = password;
            if (isFund) {
                // -1 marks the final request, so StepListener closes the screen instead of showing
                // a step.
                PasswordService.getInstance().resetFundPassword(param, TAG, new StepListener(-1));
            } else {
                PasswordService.getInstance().resetTradePassword(param, TAG, new StepListener(-1));
            }
        }
    }

    private static final String TAG = "ForgotPasswordActivity1";

    private void sendSms() {
        HttpHelper.getInstance().newCall(new SendSms2ResetPwdRequest(isFund, partnerId)).enqueue(
                new JsonCallback<SendSms2ResetPasswordResponse>(SendSms2ResetPasswordResponse.class) {
                    @Override
                    public void onSuccess(SendSms2ResetPasswordResponse data, Response response, Call call) {
                        // A null body and an unsuccessful one both go to showError, which treats
                        // null as a network error.
                        if (data != null && data.isSuccess()) {
                            showShortToast(R.string.forgot_password_sms_sent);
                        } else {
                            showError(data);
                        }
                    }

                    @Override
                    public void onFailure(Exception e, Call call) {
                        // A transport failure shows the generic network error dialog, and the step
                        // does not change.
                        showErrorDialog(R.string.network_error_hint2);
                    }
                });
    }

    /**
     * One part shows per step: the SMS layout at 0, the identity field at 1, the reset layout at
     * 2.
     */
    private void showStep(int newStep) {
        step = newStep;
        smsLayout.setVisibility(step == STEP_SMS ? View.VISIBLE : View.GONE);
        identityEdit.setVisibility(step == STEP_IDENTITY ? View.VISIBLE : View.GONE);
        resetLayout.setVisibility(step == STEP_RESET ? View.VISIBLE : View.GONE);
    }

    /**
     * handleErrorRetCode gets the first chance at the code; the dialog shows the server's error
     * text only when it returns false.
     */
    private void showError(NPMServiceResponse data) {
        if (data == null) {
            showErrorDialog(R.string.network_error_hint2);
        } else if (!handleErrorRetCode(data.getRetCode(), data.getErrorDesc())) {
            showErrorDialog(data.getErrorDesc());
        }
    }

    /** Goes on to {@code next} when the server accepts a step; after the last one (-1) closes. */
    private class StepListener implements LDHttpResponseListener<Object> {
        private final int next;

        StepListener(int next) {
            this.next = next;
        }

        @Override
        public void onRequestComplete(LDHttpResponse<Object> response) {
            // An answer that arrives after the screen has started closing is dropped without
            // touching views.
            if (isFinishing()) {
                return;
            }
            // The result is cast to NPMServiceResponse; a null or unsuccessful one goes to
            // showError and the step stays.
            NPMServiceResponse data = (NPMServiceResponse) response.getObject();
            if (data == null || !data.isSuccess()) {
                showError(data);
            } else if (next < 0) {
                showShortToast(R.string.forgot_password_done);
                finish();
            } else {
                showStep(next);
            }
        }
    }
}
