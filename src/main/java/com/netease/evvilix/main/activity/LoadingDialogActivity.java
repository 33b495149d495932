/*
 * Shows the splash layout while a push-token bind request runs in the background, then moves on to
 * the next screen chosen by the TYPE extra. The request's outcome only decides side effects. A
 * network failure clears the trade key and login info. Any HTTP response starts an open-account
 * query, whose callback stores the exchange accounts and broadcasts a login-status change. In both
 * cases startAc runs next without waiting for that query, and it finishes this activity unless
 * TYPE is the default.
 */
package com.netease.evvilix.main.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.lede.ldhttprequest.LDHttpError;
import com.lede.service.LDHttpService;
import com.netease.evvilix.cache.SettingsPreference;
import com.netease.evvilix.common.context.PluginServiceRepertory;
import com.netease.evvilix.http.request.BindPushTokenOkRequest;
import com.netease.evvilix.service.AccountOpenService;
import com.netease.evvilix.service.response.AccountResponse;
import com.netease.pluginbasiclib.app.EVVILIXBaseActivity;
import com.netease.pluginbasiclib.common.util.KeyManager;
import com.netease.pluginbasiclib.http.RequestBuilder;
import com.ylzt.app.R;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public class LoadingDialogActivity extends EVVILIXBaseActivity  {


	private int type;
	public static final String TYPE = "TYPE";
	public static final int ENTER_FROM_DEFAULT = 0;
	public static final int ENTER_FROM_SPALSHACTIVITY = 1;
	public static final int ENTER_FROM_MAINACTIVITY = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // On API 21 and above the layout extends behind a transparent status bar, while older
        // versions simply go fullscreen.
        if(Build.VERSION.SDK_INT >= 21) {
            Window win = getWindow();
            win.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

            View decorView = win.getDecorView();
            final int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(option);

            win.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            win.setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

		Intent intent = getIntent();
		setContentView(R.layout.activity_splash);
		// Type must be set before bindPushTokenOk queues the call, because startAc reads it from
		// the callback. A missing extra gives ENTER_FROM_DEFAULT.
		type = intent.getIntExtra(TYPE,ENTER_FROM_DEFAULT);
		bindPushTokenOk();

	}

	/**
	 * 绑定push_token
	 */
	private void bindPushTokenOk() {
		// A new client with a 10 second connect timeout is built for each call. Enqueue runs the
		// request off the main thread and invokes the callbacks below on an OkHttp worker thread,
		// so startAc starts activities from that thread.
		OkHttpClient client = new OkHttpClient().newBuilder()
				.connectTimeout(10, TimeUnit.SECONDS)
				.build();
		BindPushTokenOkRequest request = new BindPushTokenOkRequest();
		Call call = client.newCall(RequestBuilder.build(request));
		call.enqueue(new okhttp3.Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				// A failed bind discards the stored trade key and, when a login-user service is
				// registered, its login info, yet navigation still goes ahead.
				KeyManager.getInstance().setTradeKey(null);
				if(PluginServiceRepertory.getLoginUserService() != null){
					PluginServiceRepertory.getLoginUserService().clearLoginInfo();
				}
				startAc();
			}

			@Override
			public void onResponse(Call call, Response response) {
				// OkHttp calls onResponse for any HTTP status, error codes included, so the
				// account query also follows a rejected bind. The body is closed unread to release
				// the connection.
				response.body().close();
				AccountOpenService.getInstance().queryOpenAccount(new LoginStatusCallback(), null);
				startAc();
			}
		});
	}

	public void startAc(){
		switch (type) {
		// With the default type nothing is started and the activity is not finished, so the splash
		// layout stays on screen.
		case ENTER_FROM_DEFAULT:

			break;
		case ENTER_FROM_SPALSHACTIVITY:
			Intent activity = new Intent(this,SplashActivity.class);
			startActivity(activity);
			finish();
			break;
		case ENTER_FROM_MAINACTIVITY:
		    Intent main = new Intent(this, MainActivity.class);
			Bundle bundle = new Bundle();
			// MainActivity receives this flag along with the data URI from the intent that opened
			// this activity, so a URI passed here reaches it.
			bundle.putBoolean("isfromloadingdialog", true);
			main.putExtras(bundle);
			main.setData(getIntent().getData());
			startActivity(main);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void bindViews() {
	}

	@Override
	protected void setListener() {
	}

	@Override
	protected void init() {
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Passing 0 and 0 suppresses the window transition animation when this screen is left.
		overridePendingTransition(0, 0);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private class LoginStatusCallback implements LDHttpService.LDHttpServiceListener
	{
		@Override
		public void onServiceHttpRequestComplete(Object response, LDHttpError error) {
			handleAccountResponse((AccountResponse) response, error);
		}

		/**
		 * The untyped response from the listener is cast directly to AccountResponse. Only a
		 * successful result replaces the stored exchange accounts and sends the login-status
		 * broadcast; a failure changes nothing.
		 */
		public void handleAccountResponse(AccountResponse response, LDHttpError error) {
			if (response.isSuccess()) {
				SettingsPreference.getInstance().setExchangeAccounts(response.getRet());
				Intent i = new Intent("com.netease.ntespm.action.login_status_change");
				sendBroadcast(i);
			}
		}
	}
}
