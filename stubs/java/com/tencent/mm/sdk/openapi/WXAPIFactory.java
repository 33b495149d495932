/*
 * Stand-in for the WeChat open SDK's API factory. As the SDK does, the API asks the package manager
 * for the WeChat app (com.tencent.mm) and hands a request to it as an explicit Intent to its entry
 * activity com.tencent.mm.plugin.base.stub.WXEntryActivity, started with FLAG_ACTIVITY_NEW_TASK.
 * The extras are the request's Bundle under the SDK's names (_wxapi_command_type,
 * _wxapi_basereq_transaction, _wxapi_sendmessagetowx_req_scene, _wxobject_title,
 * _wxobject_description, _wxobject_thumbdata, _wxobject_identifier_, _wxwebpageobject_webpageUrl,
 * _wximageobject_imageData) plus _mmessage_appPackage (the sending app) and _mmessage_content
 * ("weixin://sendreq?appid=" + app id). No signature check and no check sum are made.
 */
package com.tencent.mm.sdk.openapi;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;

public final class WXAPIFactory {

    private static final String WX_PACKAGE = "com.tencent.mm";
    private static final String WX_ENTRY_ACTIVITY = "com.tencent.mm.plugin.base.stub.WXEntryActivity";
    /** Meta-data of the WeChat app that holds its supported open-SDK level. */
    private static final String SDK_VERSION_META = "com.tencent.mm.BuildInfo.OPEN_SDK_VERSION";

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new WXApi(context, appId);
    }

    private static final class WXApi implements IWXAPI {

        private final Context context;
        private String appId;

        WXApi(Context context, String appId) {
            this.context = context;
            this.appId = appId;
        }

        @Override
        public boolean isWXAppInstalled() {
            return appInfo() != null;
        }

        @Override
        public int getWXAppSupportAPI() {
            ApplicationInfo info = appInfo();
            return info == null || info.metaData == null ? 0 : info.metaData.getInt(SDK_VERSION_META, 0);
        }

        @Override
        public boolean registerApp(String appId) {
            this.appId = appId;
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (!isWXAppInstalled()) {
                return false;
            }
            Bundle bundle = new Bundle();
            req.toBundle(bundle);
            Intent intent = new Intent();
            intent.setClassName(WX_PACKAGE, WX_ENTRY_ACTIVITY);
            intent.putExtras(bundle);
            intent.putExtra("_mmessage_appPackage", context.getPackageName());
            intent.putExtra("_mmessage_content", "weixin://sendreq?appid=" + appId);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
                return true;
            } catch (ActivityNotFoundException e) {
                return false;
            }
        }

        private ApplicationInfo appInfo() {
            try {
                return context.getPackageManager().getApplicationInfo(WX_PACKAGE, PackageManager.GET_META_DATA);
            } catch (PackageManager.NameNotFoundException e) {
                return null;
            }
        }
    }
}
