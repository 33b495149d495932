/*
 * Stand-in for the maker's analytics SDK (Galaxy). Events and page starts/stops are recorded
 * nowhere. init starts the SDK's activation report (the committed ActivationReporter), which sends
 * its one GET through GalaxyUtils.httpGet until a report has succeeded.
 */
package com.netease.galaxy;

import android.app.Activity;
import android.content.Context;

public final class Galaxy {

    private Galaxy() {
    }

    /** Starts the activation report on its own thread; the callback's data is not used here. */
    public static void init(Context context, GalaxyInitCallback callback) {
        new ActivationReporter(context.getApplicationContext(), (byte) 0).start();
    }

    public static void start() {
    }

    public static void finish() {
    }

    public static void doEvent(String eventId, String label) {
    }

    public static void onActivityStart(Activity activity) {
    }

    public static void onActivityStop(Activity activity) {
    }
}
