/*
 * Shows one modal dialog chosen from the launching intent, and finishes the activity when the user
 * cancels it or presses a button, so the activity exists only to host that dialog. A true
 * PLAINTEXT extra is checked before the intent data URI. When neither is present, the dialog
 * offers an update check instead.
 */
package com.netease.evvilix.main.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.evvilix.common.context.LDAppContext;
import com.netease.evvilix.util.update.UpdateChecker;
import com.netease.pluginbasiclib.app.EVVILIXBaseActivity;
import com.netease.pluginbasiclib.common.util.Tools;
import com.netease.pluginbasiclib.swipbackhelper.SwipeBackHelper;
import com.netease.pluginbasiclib.view.CustomAlertDialog;

public class DialogActivity extends EVVILIXBaseActivity {

	private String message;
	private String negativeButtonText;
	private  boolean isPlainText;
	private Uri uri;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On API 19 and above, swipe-back is turned off for this page, so the host can only close
		// through the dialog's own buttons or cancel.
		if(Build.VERSION.SDK_INT >= 19)  SwipeBackHelper.getCurrentPage(this).setSwipeBackEnable(false).setNonConvertion(true);
		Intent intent = getIntent();
		message = intent.getStringExtra("MESAAGE");
		negativeButtonText = intent.getStringExtra("NEGATIVEBUTTONTEXT");
		uri = intent.getData();
		isPlainText = intent.getBooleanExtra("PLAINTEXT", false);
		// Example: PLAINTEXT true together with a data URI still shows the plain message, because
		// this branch is tested first and the URI is then never opened.
		if(isPlainText){
			Monitor.showDialog(new CustomAlertDialog.Builder(this)
			.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					finish();
				}
			}).setMessage(message)
			.setNegativeButton(Tools.isEmpty(negativeButtonText)?"确认":negativeButtonText, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			}).setPositiveButton("关闭", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			}).create());
		}else if(uri != null){
			Monitor.showDialog(new CustomAlertDialog.Builder(this)
			.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					finish();
				}
			}).setMessage(message)
			.setNegativeButton(Tools.isEmpty(negativeButtonText)?"查看":negativeButtonText,new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The URI goes to the UI bus service before finish is called, so the
							// target screen is opened as this host activity closes.
							LDAppContext.getInstance().getUIBusService().openUri(uri, null);
							finish();
						}
			}).setPositiveButton("关闭",new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
			}).create());
		}else{
			Monitor.showDialog(new CustomAlertDialog.Builder(this)
			.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					finish();
				}
			}).setMessage("您要查看的功能暂不支持，检测是否是最新版")
			.setNegativeButton("检测新版本", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Unlike every other button here, this one does not call finish, so
							// the activity stays open while the checker runs with both arguments
							// true.
							UpdateChecker checker = new UpdateChecker(DialogActivity.this);
							checker.checkUpdate(true,true);
						}
			}).setPositiveButton("关闭", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
			}).create());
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
}
