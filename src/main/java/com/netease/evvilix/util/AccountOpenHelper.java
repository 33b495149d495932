/*
 * Decides which account action a trading partner needs and carries it out, based on the
 * NPMExchangeAccount that TradeAccountManager holds for the partner id. getAccountActionText turns
 * the account's status, and for status 1 its epay flag, into a label string. handleAccountAction
 * either opens the account-opening page through the UI bus or shows a login-password toast.
 * openAccount is handleAccountAction with no password. Each public method first checks the static
 * $ledeIncementalChange hook: when it is set and isNeedPatch reports true for the method's key and
 * arguments, accessDispatch runs instead and the body is skipped.
 */
package com.netease.evvilix.util;

import android.content.Context;
import android.widget.Toast;

import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.evvilix.common.context.LDAppContext;
import com.netease.evvilix.publicservice.NPMExchangeAccount;
import com.netease.pluginbasiclib.common.util.Tools;
import com.ylzt.app.R;

public class AccountOpenHelper {

    /**
     * While this is null, every method below runs its own body.
     */
    static LedeIncementalChange $ledeIncementalChange;

    public static String getAccountActionText(Context context, String partnerId) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange
                .isNeedPatch(
                        null,
                        1344639464,
                        new Object[] { context,
                                partnerId })) {
            return (java.lang.String) $ledeIncementalChange
                    .accessDispatch(
                            null,
                            1344639464,
                            new Object[] { context,
                                    partnerId });
        } else {
            String ret = "";

            NPMExchangeAccount account = TradeAccountManager.getInstance().getAccount(partnerId);
            if (account == null) {
                return context.getString(R.string.operate_open_account);
            }

            // Statuses 2, 3 and 4 give an empty string, and status 1 depends on the epay flag. Any
            // unlisted value falls back to the open-account label, the same as -999 and a missing
            // account. Example: status 1 with getEpayFlag() == 0 returns the bind-card string;
            // with any other flag it returns the check-result string.
            switch (account.getStatus()) {
                case -999:
                    ret = context.getString(R.string.operate_open_account);
                    break;
                case -1:
                    ret = context.getString(R.string.operate_reopen_account);
                    break;
                case 0:
                    ret = context.getString(R.string.operate_check_result);
                    break;
                case 1:
                    if (account.getEpayFlag() == 0) ret = context.getString(R.string.operate_bind_card);
                    else ret = context.getString(R.string.operate_check_result);
                    break;
                case 2:
                    ret = "";
                    break;
                case 3:
                    ret = "";
                    break;
                case 4:
                    ret = "";
                    break;
                default:
                    ret = context.getString(R.string.operate_open_account);
                    break;
            }

            return ret;
        }
    }

    public static void openAccount(final Context context, final String partnerId) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange
                .isNeedPatch(
                        null,
                        -1268733177,
                        new Object[] { context,
                                partnerId })) {
            $ledeIncementalChange
                    .accessDispatch(
                            null,
                            -1268733177,
                            new Object[] { context,
                                    partnerId });
        } else {
            // Delegates with a null login password; handleAccountAction decides per status what
            // happens.
            handleAccountAction(context, partnerId, null);
        }
    }

    /**
     * 根据账户状态处理开户
     */
    public static void handleAccountAction(final Context context,
                                           final String partnerId,
                                           String loginPwd) {
        if ($ledeIncementalChange != null && $ledeIncementalChange
                .isNeedPatch(
                        null,
                        1310310673,
                        new Object[] { context, partnerId,
                                loginPwd })) {
            $ledeIncementalChange.accessDispatch(
                    null,
                    1310310673,
                    new Object[] { context, partnerId,
                            loginPwd });
        } else {
            // An empty partner id still opens the account-opening page, but the URI carries a
            // fixed default partner id instead of the caller's.
            if (Tools.isEmpty(partnerId)) {
                LDAppContext.getInstance().getUIBusService()
                        .openUri("ntesfa://openAccount?partnerId=hht", null);
                return;
            }
            NPMExchangeAccount account = TradeAccountManager.getInstance().getAccount(partnerId);
            if (account == null) {
                LDAppContext.getInstance().getUIBusService()
                        .openUri("ntesfa://openAccount?partnerId=" + partnerId, null);
            } else {
                // Statuses 2, 3 and 4 never navigate. They only show a toast, only when a context
                // is given and loginPwd is empty, and only for partner ids "njs" and "sge"; other
                // partners get nothing. Statuses -999, -1, 0 and 1 open the account-opening page,
                // and unlisted values do nothing.
                switch (account.getStatus()) {
                    case 2:
                    case 3:
                    case 4:
                        if (context != null && !Tools.isNotEmpty(loginPwd)) {
                            if ("njs".equals(partnerId)) {
                                Monitor.showToast(Toast.makeText(context, R.string.fragment_trade_login_psd_njs,
                                        Toast.LENGTH_SHORT));
                            } else if ("sge".equals(partnerId)) {
                                Monitor.showToast(Toast.makeText(context, R.string.fragment_trade_login_psd_sge,
                                        Toast.LENGTH_SHORT));
                            }
                        }
                        break;
                    case -999:
                    case -1:
                    case 0:
                    case 1:
                        LDAppContext.getInstance().getUIBusService()
                                .openUri("ntesfa://openAccount?partnerId=" + partnerId, null);
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
