/*
 * Turns a numeric server return code into a user-facing reaction: an error dialog, a toast with a
 * broadcast, a trade-status broadcast with a callback, a network error, or a clock resync.
 * handleErrorRetCode returns true when it has dealt with the code, and false for any code outside
 * its switch so the caller can handle it. The shorter overloads fill in null callbacks and all
 * funnel into the four-argument version.
 */
package com.netease.pluginbasiclib.app;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.a.a.a.R;
import com.netease.pluginbasiclib.common.preference.BasiclibPreference;
import com.netease.pluginbasiclib.http.service.NPMTimestamp;
import com.netease.pluginbasiclib.view.CustomDialogUtils;

public class HandleErrorUtil {

    public interface HandleNetworkErrorCallBack {
        void onNetworkError();
    }

    public interface HandleTradeStatusInvalidCallBack {
        void onTradeStatusInvalid();
    }

    private Context mContext;
    /**
     * Owns its own CustomDialogUtils built on the given context, separate from any instance the
     * caller holds.
     */
    private CustomDialogUtils customDialogUtils;

    public HandleErrorUtil(Context context) {
        this.mContext = context;
        this.customDialogUtils = new CustomDialogUtils(mContext);
    }

    public boolean handleErrorRetCode(int retCode, String url) {
        return handleErrorRetCode(retCode, url, null, null);
    }

    public boolean handleErrorRetCode(int retCode, String url, HandleNetworkErrorCallBack handleNetworkErrorCallBack) {
        return handleErrorRetCode(retCode, url, null, handleNetworkErrorCallBack);
    }

    public boolean handleErrorRetCode(int retCode, String url, HandleTradeStatusInvalidCallBack handleTradeStatusInvalidCallBack) {
        return handleErrorRetCode(retCode, url, handleTradeStatusInvalidCallBack, null);
    }

    /**
     * The message argument is the text shown in the dialog or toast for the codes that show one.
     */
    public boolean handleErrorRetCode(int retCode, String message, HandleTradeStatusInvalidCallBack handleTradeStatusInvalidCallBack, HandleNetworkErrorCallBack handleNetworkErrorCallBack) {
        Intent intent;

        switch (retCode) {
            case 401:
            case 402:
            case 413:
            case 414:
            case 415:
            case 460:
            case 500:
            case 434:
            case 437:
            case 438:
            case 442:
            case 447:
                // This group of codes only shows the message in an error dialog.
                customDialogUtils.showErrorDialog(message);
                return true;
            case 411:
                // The toast uses the message, then a broadcast announces the invalid status so
                // receivers elsewhere can react.
                Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                intent = new Intent("com.netease.ntespm.action.urs_status_invalid");
                mContext.sendBroadcast(intent);
                return true;
            case 436:
                // With a callback, the trade login status for the current partner is removed
                // before the broadcast and the callback runs last; without one, only the broadcast
                // is sent.
                if (null != handleTradeStatusInvalidCallBack) {
                    // 退出交易登录
                    String tradeHost = BasiclibPreference.getInstance().getCurrentPartner();
                    BasiclibPreference.getInstance().removeTradeLoginStatus(tradeHost);
                    intent = new Intent("com.netease.ntespm.action.trade_status_invalid");
                    mContext.sendBroadcast(intent);
                    handleTradeStatusInvalidCallBack.onTradeStatusInvalid();
                } else {
                    intent = new Intent("com.netease.ntespm.action.trade_status_invalid");
                    mContext.sendBroadcast(intent);
                }
                return true;
            case -100:
                // A network error callback replaces the default error dialog when one is given.
                if (null != handleNetworkErrorCallBack) {
                    handleNetworkErrorCallBack.onNetworkError();
                } else {
                    customDialogUtils.showErrorDialog(R.string.basicres_retcode_0);
                }
                return true;
            case 1601:
            case 1602:
                // The server time delta is refreshed before the message is shown, so later
                // requests use the corrected time.
                NPMTimestamp.updateTimeDeltaFromServer();
                customDialogUtils.showErrorDialog(message);
                return true;
        }
        // Codes not listed above, including 0 and any other success value, are left to the caller.
        return false;
    }

    public void handleLogout() {

    }

}
