/*
 * Checks, under Robolectric, two behaviours of the BasiclibPreference singleton. The first is that
 * removeTradeLoginStatus edits a record that another BasePreference subclass wrote to the same
 * store. The second is that a session saved from an NPMUser subclass reads back as a plain NPMUser
 * with its fields intact. setUp hands the application context to BasePreference before each test,
 * so both stores have a context before they read or write.
 */
package com.netease.pluginbasiclib.common.preference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.netease.pluginbasiclib.http.model.NPMUser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BasiclibPreferenceTest {

    /** Another store on the shared file, as the app's settings store is. */
    static class AppStore extends BasePreference {
        /**
         * Exposes the protected save and getString so the test can write and read a raw value
         * under a key, outside BasiclibPreference's own methods.
         */
        void put(String key, String value) {
            save(key, value);
        }

        String read(String key) {
            return getString(key);
        }
    }

    /** A user with more properties, as the login plug-in's user has. */
    public static class PluginUser extends NPMUser {
        /**
         * Only adds a getter; the session test passes this subclass to setSession to show that the
         * stored value reads back as a plain NPMUser.
         */
        public String getSignInSource() {
            return "plugin";
        }
    }

    @Before
    public void setUp() {
        BasePreference.setContext(RuntimeEnvironment.getApplication());
    }

    @Test
    public void removeTradeLoginStatusEditsTheAppStoresTradeLoginRecord() {
        AppStore app = new AppStore();
        // The record is a comma list with an empty entry between sge and hht.
        app.put("trade_login", "njs,sge,,hht");

        BasiclibPreference.getInstance().removeTradeLoginStatus("sge");
        // After sge is removed, the blank entry is dropped too and the rest comes back with a
        // leading comma: "njs,sge,,hht" becomes ",njs,hht".
        assertEquals(",njs,hht", app.read("trade_login"));

        // no current partner: nothing but blanks is dropped
        BasiclibPreference.getInstance().removeTradeLoginStatus(null);
        assertEquals(",njs,hht", app.read("trade_login"));
    }

    @Test
    public void sessionIsKeptAsJsonAndReadBackAsTheBaseUser() {
        PluginUser user = new PluginUser();
        user.setLoginId("u1");
        user.setLoginToken("t1");
        user.setLoginStatus(true);
        // The name is saved with spaces around it; the read-back below expects "alice" with those
        // spaces trimmed.
        user.setUserName(" alice ");
        BasiclibPreference.getInstance().setSession(user);

        NPMUser session = BasiclibPreference.getInstance().getSession();
        assertEquals("u1", session.getLoginId());
        assertEquals("t1", session.getLoginToken());
        assertTrue(session.isLoginStatus());
        assertEquals("alice", session.getUserName());

        // Saving null clears the session, so getSession then returns null rather than the previous
        // user.
        BasiclibPreference.getInstance().setSession(null);
        assertNull(BasiclibPreference.getInstance().getSession());
    }
}
