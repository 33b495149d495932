/*
 * Stand-in for the Yixin open SDK's API factory YXAPIFactory (obfuscated as i). As the SDK does,
 * the API asks the package manager for the Yixin app (im.yixin) and hands a request to it as an
 * explicit Intent to its entry activity im.yixin.sdk.communication.YXEntryActivity, started with
 * FLAG_ACTIVITY_NEW_TASK. The extras are the request's Bundle under the SDK's names
 * (_yxapi_command_type, _yxapi_basereq_transaction, _yxapi_sendmessagetoyx_req_scene,
 * _yixinmessage_title, _yixinmessage_description, _yixinmessage_thumbdata, _yixinmessage_dataClass,
 * _yxWebPageMessageData_webPageUrl, _yixinImageMessageData_imageData) plus _yxmessage_appPackage
 * (the sending app) and _yxmessage_content ("yixin://sendreq?appid=" + app id). No signature or
 * version check is made.
 */
package im.yixin.sdk.api;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

public final class i {

    private static final String YX_PACKAGE = "im.yixin";
    private static final String YX_ENTRY_ACTIVITY = "im.yixin.sdk.communication.YXEntryActivity";

    private i() {
    }

    /** createYXAPI. */
    public static d a(Context context, String appId) {
        return new YXApi(context, appId);
    }

    private static final class YXApi implements d {

        private final Context context;
        private final String appId;

        YXApi(Context context, String appId) {
            this.context = context;
            this.appId = appId;
        }

        @Override
        public boolean b() {
            try {
                context.getPackageManager().getPackageInfo(YX_PACKAGE, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        @Override
        public boolean a() {
            return b() && appId != null && !appId.isEmpty();
        }

        @Override
        public boolean a(g.a_2 request) {
            if (!b()) {
                return false;
            }
            Bundle bundle = new Bundle();
            request.toBundle(bundle);
            Intent intent = new Intent();
            intent.setClassName(YX_PACKAGE, YX_ENTRY_ACTIVITY);
            intent.putExtras(bundle);
            intent.putExtra("_yxmessage_appPackage", context.getPackageName());
            intent.putExtra("_yxmessage_content", "yixin://sendreq?appid=" + appId);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
                return true;
            } catch (ActivityNotFoundException e) {
                return false;
            }
        }
    }
}
