/*
 * Stand-in for the maker's wake-up SDK, through which the maker's other apps start this one's
 * WakeUpService. There are no such apps here, so nothing is set up and nothing wakes the app.
 */
package com.netease.wakeup;

import android.app.Application;

public final class WakeupManager {

    private WakeupManager() {
    }

    public static void init(Application application) {
    }
}
