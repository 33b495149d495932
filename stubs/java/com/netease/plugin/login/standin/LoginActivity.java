// Stands in for the login plug-in's sign-in screen (ntesfa://login): a plain dialog asking for a
// user name, who is then signed in without a password; the host's loading screen then reads the
// user's exchange accounts.
package com.netease.plugin.login.standin;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.netease.evvilix.main.activity.LoadingDialogActivity;
import com.netease.evvilix.publicservice.EVVILIXService;
import com.netease.plugin.login.service.NPMUser;
import com.ylzt.app.R;

import java.util.UUID;

/**
 * OK signs the named user in (a fresh token each time), sends the login broadcast and starts the
 * host's loading screen, whose login broadcast, sent once the accounts are stored, has the host
 * apply the user's exchanges; cancel or back sends the cancel broadcast.
 */
public class LoginActivity extends Activity {
    static final String ACTION_LOGIN = "com.netease.ntespm.action.login_status_change";
    static final String ACTION_CANCEL = "com.netease.ntespm.action.urs_login_cancel";

    private EditText userName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.standin_login);
        setTitle(R.string.standin_login_title);
        setFinishOnTouchOutside(false);
        userName = (EditText) findViewById(R.id.standin_login_user_name);
        findViewById(R.id.standin_login_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signIn();
            }
        });
        findViewById(R.id.standin_login_cancel).setOnClickListener(new View.OnClickListener() {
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
        String name = userName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            userName.setError(getString(R.string.standin_login_user_name_hint));
            return;
        }
        NPMUser user = new NPMUser();
        user.setLoginId(name);
        user.setLoginToken(UUID.randomUUID().toString().replace("-", ""));
        user.setUserName(name);
        user.setUrsMainUserName(name);
        user.setLoginStatus(true);
        new LoginUserServiceImpl().saveUser(user);
        EVVILIXService host = LoginActivator.hostService();
        if (host != null) {
            host.handleUserLoginSuccess();
        }
        sendBroadcast(new Intent(ACTION_LOGIN).setPackage(getPackageName()));
        // Registered after the broadcast above, so the next one is the loading screen's.
        final Context app = getApplicationContext();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                app.unregisterReceiver(this);
                EVVILIXService host = LoginActivator.hostService();
                if (host != null) {
                    host.handleUserLoginSuccess();
                }
            }
        }, new IntentFilter(ACTION_LOGIN));
        startActivity(new Intent(this, LoadingDialogActivity.class)
                .putExtra(LoadingDialogActivity.TYPE, LoadingDialogActivity.ENTER_FROM_MAINACTIVITY));
        finish();
    }

    private void cancel() {
        sendBroadcast(new Intent(ACTION_CANCEL).setPackage(getPackageName()));
        finish();
    }
}
