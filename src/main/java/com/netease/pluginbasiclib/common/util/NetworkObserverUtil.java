package com.netease.pluginbasiclib.common.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.netease.pluginbasiclib.common.context.NPMRepository;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches the connectivity broadcasts for the process and tells the registered listeners when
 * the device goes online or offline. A change of network that keeps the device online is not
 * reported.
 */
public class NetworkObserverUtil extends BroadcastReceiver {

    public interface NetworkListener {
        void onNetworkChange(boolean isConnected);
    }

    private static final NetworkObserverUtil INSTANCE = new NetworkObserverUtil();

    private final List<NetworkListener> listeners = new ArrayList<NetworkListener>();
    private Context context;
    private boolean connected;

    public static NetworkObserverUtil getInstance() {
        return INSTANCE;
    }

    /**
     * Starts watching through the application of {@code ctx}. A second call for the same
     * application does nothing; one for a new application moves the watch there.
     */
    @SuppressWarnings("deprecation")
    public synchronized void init(Context ctx) {
        Context app = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        if (app == context) {
            return;
        }
        if (context != null) {
            try {
                context.unregisterReceiver(this);
            } catch (IllegalArgumentException e) {
                // the old application has dropped its receivers already
            }
        }
        context = app;
        connected = isConnected(context);
        context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public synchronized void register(NetworkListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void unregister(NetworkListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onReceive(Context ctx, Intent intent) {
        NPMRepository.getDeviceInfo().setNetworkConnectivity(ctx);
        boolean now = isConnected(ctx);
        List<NetworkListener> toTell;
        synchronized (this) {
            if (now == connected) {
                return;
            }
            connected = now;
            toTell = new ArrayList<NetworkListener>(listeners);
        }
        for (NetworkListener listener : toTell) {
            listener.onNetworkChange(now);
        }
    }

    @SuppressWarnings("deprecation")
    private static boolean isConnected(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }
}
