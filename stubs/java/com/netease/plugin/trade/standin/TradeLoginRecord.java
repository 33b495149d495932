// Stands in for the trade plug-in's record of the partners signed in to trade: the "trade_login"
// key of the shared preferences file, in the form SettingsPreference.isTradeLoginPartner and
// BasiclibPreference.removeTradeLoginStatus read (each id after a comma: ",njs,hht").
package com.netease.plugin.trade.standin;

import com.netease.pluginbasiclib.common.preference.BasePreference;

import java.util.ArrayList;
import java.util.List;

/**
 * The partners signed in to trade.
 */
class TradeLoginRecord extends BasePreference {
    private static final String KEY_TRADE_LOGIN = "trade_login";

    /** The signed-in partner ids, in sign-in order. */
    List<String> partners() {
        List<String> partners = new ArrayList<String>();
        String record = getString(KEY_TRADE_LOGIN);
        if (record != null) {
            for (String one : record.split(",")) {
                if (one.length() > 0) {
                    partners.add(one);
                }
            }
        }
        return partners;
    }

    /** Adds partnerId unless it is there already. */
    void add(String partnerId) {
        if (!partners().contains(partnerId)) {
            String record = getString(KEY_TRADE_LOGIN);
            save(KEY_TRADE_LOGIN, (record == null ? "" : record) + "," + partnerId);
        }
    }
}
