/*
 * Drives NetworkObserverUtil through Robolectric's shadow ConnectivityManager. The test swaps the
 * active network and sends a CONNECTIVITY_ACTION broadcast after each swap, then idles the main
 * looper so the receiver runs. It expects a listener to hear only changes of connected state.
 * Repeats and a switch between wifi and mobile are not reported, and nothing is heard once the
 * listener unregisters.
 */
package com.netease.pluginbasiclib.common.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkObserverUtilTest {

    @Test
    @SuppressWarnings("deprecation")
    public void listenersHearOnlyWhenTheDeviceGoesOfflineOrOnline() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Two connected networks of different types, so switching from one to the other keeps the
        // device online.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
        // Wifi is active before init, so the util starts out connected and the first change it can
        // report is going offline.
        shadowOf(cm).setActiveNetworkInfo(wifi);
        NetworkObserverUtil.getInstance().init(app);

        final List<Boolean> heard = new ArrayList<Boolean>();
        NetworkObserverUtil.NetworkListener listener = new NetworkObserverUtil.NetworkListener() {
            @Override
            public void onNetworkChange(boolean isConnected) {
                heard.add(isConnected);
            }
        };
        NetworkObserverUtil.getInstance().register(listener);

        // Sequence: offline, offline again (a repeat), mobile (back online), wifi (still online).
        // Only the first and third steps should reach the listener, giving [false, true].
        shadowOf(cm).setActiveNetworkInfo(null);
        broadcast(app);
        broadcast(app);
        shadowOf(cm).setActiveNetworkInfo(mobile);
        broadcast(app);
        shadowOf(cm).setActiveNetworkInfo(wifi);
        broadcast(app);
        // After unregister, the next drop to offline must not be heard.
        NetworkObserverUtil.getInstance().unregister(listener);
        shadowOf(cm).setActiveNetworkInfo(null);
        broadcast(app);

        List<Boolean> expected = new ArrayList<Boolean>();
        expected.add(false);
        expected.add(true);
        assertEquals(expected, heard);
    }

    @SuppressWarnings("deprecation")
    private static void broadcast(Application app) {
        // sendBroadcast only queues the delivery; idling the main looper runs the receiver before
        // the test takes its next step.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
