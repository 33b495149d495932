package com.netease.pluginbasiclib.common.preference;

import com.netease.pluginbasiclib.common.json.JsonSerializer;
import com.netease.pluginbasiclib.http.model.NPMUser;

/**
 * The base library's preferences: the signed-in user, the current partner, the https switch and
 * the partners signed in to trade. It shares its file with the app's settings store, and the
 * "current_partner" and "trade_login" keys are the ones that store reads and writes.
 */
public class BasiclibPreference extends BasePreference {

    private static final String KEY_SESSION = "npm_user_session";
    private static final String KEY_CURRENT_PARTNER = "current_partner";
    private static final String KEY_HTTPS_SWITCH = "https_switch";
    /** Comma-separated ids of the partners signed in to trade. */
    private static final String KEY_TRADE_LOGIN = "trade_login";

    private static BasiclibPreference instance;

    public static synchronized BasiclibPreference getInstance() {
        if (instance == null) {
            instance = new BasiclibPreference();
        }
        return instance;
    }

    /** The signed-in user, or null when nobody is signed in or the record can't be read. */
    public NPMUser getSession() {
        String record = getString(KEY_SESSION);
        if (record == null) {
            return null;
        }
        try {
            return JsonSerializer.getInstance().deserialize(record, NPMUser.class);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Keeps the signed-in user as JSON; null signs out. */
    public void setSession(NPMUser user) {
        save(KEY_SESSION, user == null ? null : JsonSerializer.getInstance().serialize(user));
    }

    public String getCurrentPartner() {
        return getString(KEY_CURRENT_PARTNER);
    }

    public void setHttpsSwitch(boolean on) {
        save(KEY_HTTPS_SWITCH, on);
    }

    /** Whether requests go over https (the online switch; off until it says otherwise). */
    public boolean isHttpsSwitchOn() {
        return getBoolean(KEY_HTTPS_SWITCH, false);
    }

    /**
     * Drops a partner from the trade sign-in record, in the record's own format: each kept id
     * preceded by a comma, blank entries dropped ("a,b,c" without "b" is ",a,c").
     */
    public void removeTradeLoginStatus(String partnerId) {
        String tradeLogin = getString(KEY_TRADE_LOGIN);
        if (tradeLogin == null || tradeLogin.length() == 0) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (String one : tradeLogin.split(",")) {
            if (one.length() > 0 && !one.equals(partnerId)) {
                sb.append(',').append(one);
            }
        }
        save(KEY_TRADE_LOGIN, sb.toString());
    }
}
