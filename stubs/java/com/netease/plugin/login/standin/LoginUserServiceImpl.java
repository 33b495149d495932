// Stands in for the login plug-in's LoginUserService: the signed-in user, kept in the plug-in's own
// preferences file and mirrored into the base library's session (BasiclibPreference).
package com.netease.plugin.login.standin;

import android.content.Context;
import android.content.SharedPreferences;

import com.netease.evvilix.publicservice.EVVILIXService;
import com.netease.plugin.login.service.LoginUserService;
import com.netease.plugin.login.service.NPMUser;
import com.netease.pluginbasiclib.common.context.NPMRepository;
import com.netease.pluginbasiclib.common.json.JsonSerializer;
import com.netease.pluginbasiclib.common.preference.BasiclibPreference;

/**
 * Reads the stored user on every call, so the sign-in page and the registered service always
 * agree; {@link #getUser()} hands out a copy that {@link #saveUser} keeps.
 */
public class LoginUserServiceImpl implements LoginUserService {
    private static final String PREFS_NAME = "standin_login";
    private static final String KEY_USER = "user";

    @Override
    public boolean hasUserLogin() {
        NPMUser user = getUser();
        return user != null && user.isLoginStatus();
    }

    @Override
    public NPMUser getUser() {
        String record = prefs().getString(KEY_USER, null);
        if (record == null) {
            return null;
        }
        try {
            return JsonSerializer.getInstance().deserialize(record, NPMUser.class);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** "" when no one is signed in, the value the app's callers use when there is no login service. */
    @Override
    public String getLoginId() {
        NPMUser user = getUser();
        return user == null ? "" : user.getLoginId();
    }

    @Override
    public String getLoginToken() {
        NPMUser user = getUser();
        return user == null ? "" : user.getLoginToken();
    }

    /** Keeps user (null signs out) here and as the base library's session. */
    @Override
    public void saveUser(NPMUser user) {
        prefs().edit().putString(KEY_USER, user == null ? null : JsonSerializer.getInstance().serialize(user)).apply();
        BasiclibPreference.getInstance().setSession(user);
    }

    /** Signs out, and lets the host drop what it set up for the user. */
    @Override
    public void clearLoginInfo() {
        saveUser(null);
        EVVILIXService host = LoginActivator.hostService();
        if (host != null) {
            host.handleUserLogout();
        }
    }

    private static SharedPreferences prefs() {
        return NPMRepository.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
