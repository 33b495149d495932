// Stands in for the login plug-in's sign-in screen (ntesfa://login): a plain dialog asking for a
// user name, who is then signed in without a password.
package com.netease.plugin.login.standin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.netease.evvilix.publicservice.EVVILIXService;
import com.netease.plugin.login.service.NPMUser;
import com.ylzt.app.R;

import java.util.UUID;

/**
 * OK signs the named user in (a fresh token each time) and sends the login broadcast; cancel or
 * back sends the cancel broadcast.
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
        finish();
    }

    private void cancel() {
        sendBroadcast(new Intent(ACTION_CANCEL).setPackage(getPackageName()));
        finish();
    }
}
