// Stands in for the trade plug-in's trade sign-in screen (ntesfa://tradeLogin): asks for the trade
// password and signs the partner in on the trade server (partnerLogin.do) for the signed-in user.
package com.netease.plugin.trade.standin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.plugin.standin.StandInHttp;
import com.netease.pluginbasiclib.common.preference.BasiclibPreference;
import com.netease.pluginbasiclib.http.model.NPMUser;
import com.ylzt.app.R;

import org.codehaus.jackson.JsonNode;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * On the server's yes the partner is recorded as signed in and the trade-login broadcast goes out
 * with its id; a refusal shows the server's reason. Cancel or back sends the cancel broadcast.
 */
public class TradeLoginActivity extends Activity {
    static final String EXTRA_PARTNER_ID = "partnerId";
    static final String SIGN_IN_URL = "http://trade.example/interfaces/mobapp/trade/partnerLogin.do";
    static final String ACTION_TRADE_LOGIN = "com.netease.ntespm.action.trade_login_status_change";
    static final String EXTRA_TRADE_LOGIN_PARTNER = "com.netease.ntespm.action.trade_login_status_change_partnerid";
    static final String ACTION_CANCEL = "com.netease.ntespm.action.trade_login_cancel";

    private String partnerId;
    private EditText password;
    private TextView status;
    private View ok;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.standin_trade_login);
        setTitle(R.string.standin_trade_login_title);
        setFinishOnTouchOutside(false);
        partnerId = getIntent().getStringExtra(EXTRA_PARTNER_ID);
        ((TextView) findViewById(R.id.standin_trade_login_partner)).setText(
                getString(R.string.standin_trade_login_partner, TextUtils.isEmpty(partnerId) ? "" : partnerId));
        password = (EditText) findViewById(R.id.standin_trade_login_password);
        status = (TextView) findViewById(R.id.standin_trade_login_status);
        ok = findViewById(R.id.standin_trade_login_ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signIn();
            }
        });
        findViewById(R.id.standin_trade_login_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
    }

    @Override
    public void onBackPressed() {
        cancel();
    }

    private void signIn() {
        NPMUser user = BasiclibPreference.getInstance().getSession();
        if (TextUtils.isEmpty(partnerId)) {
            status.setText(R.string.standin_trade_login_no_partner);
        } else if (user == null || TextUtils.isEmpty(user.getLoginId())) {
            status.setText(R.string.standin_trade_login_need_user);
        } else if (TextUtils.isEmpty(password.getText().toString())) {
            status.setText(R.string.standin_trade_password_hint);
        } else {
            ok.setEnabled(false);
            status.setText(R.string.standin_trade_login_running);
            final Map<String, String> params = new LinkedHashMap<String, String>();
            params.put("login_id", user.getLoginId());
            params.put("login_token", user.getLoginToken());
            params.put("partnerId", partnerId);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String failure;
                    try {
                        JsonNode answer = StandInHttp.post(SIGN_IN_URL, params, null, null);
                        failure = answer.path("retCode").asInt() == 200 ? null : answer.path("retDesc").asText();
                    } catch (IOException e) {
                        failure = getString(R.string.basicres_retcode_0);
                    }
                    final String reason = failure;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            answered(reason);
                        }
                    });
                }
            }).start();
        }
    }

    /** reason is null when the partner is signed in. */
    private void answered(String reason) {
        if (reason != null) {
            ok.setEnabled(true);
            status.setText(getString(R.string.standin_trade_login_failed, reason));
            return;
        }
        new TradeLoginRecord().add(partnerId);
        sendBroadcast(new Intent(ACTION_TRADE_LOGIN)
                .putExtra(EXTRA_TRADE_LOGIN_PARTNER, partnerId)
                .setPackage(getPackageName()));
        finish();
    }

    private void cancel() {
        sendBroadcast(new Intent(ACTION_CANCEL).setPackage(getPackageName()));
        finish();
    }
}
