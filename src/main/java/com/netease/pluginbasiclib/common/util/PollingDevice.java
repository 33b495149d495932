package com.netease.pluginbasiclib.common.util;

import android.os.Handler;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs tasks again and again on a handler, one interval apart, until they are ended. Starting a
 * task that already runs restarts it, so it never runs twice per interval.
 */
public class PollingDevice {

    private final Handler handler;
    private final Map<Runnable, Runnable> loops = new HashMap<Runnable, Runnable>();

    public PollingDevice(Handler handler) {
        this.handler = handler;
    }

    /** Runs {@code task} every {@code intervalMs}, the first time one interval from now. */
    public synchronized void startPolling(final Runnable task, final int intervalMs) {
        endPolling(task);
        Runnable loop = new Runnable() {
            @Override
            public void run() {
                task.run();
                synchronized (PollingDevice.this) {
                    if (loops.get(task) == this) {
                        handler.postDelayed(this, intervalMs);
                    }
                }
            }
        };
        loops.put(task, loop);
        handler.postDelayed(loop, intervalMs);
    }

    public synchronized void endPolling(Runnable task) {
        Runnable loop = loops.remove(task);
        if (loop != null) {
            handler.removeCallbacks(loop);
        }
    }
}
