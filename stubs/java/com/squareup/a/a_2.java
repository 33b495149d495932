/*
 * Stand-in for an obfuscated memory-leak monitor (its static configure call and its install on the
 * Application, under the names the app calls). It watches nothing here.
 */
package com.squareup.a;

import android.app.Application;

public final class a_2 {

    /** Configuration values the app passes to a(boolean, boolean); monitoring stays off. */
    public static final boolean a = false;
    public static final boolean b = false;

    private a_2() {
    }

    /** Configures the monitor; there is nothing to configure. */
    public static void a(boolean watchActivities, boolean showNotifications) {
    }

    /** Installs the monitor on the Application; nothing is installed. */
    public static void a(Application application) {
    }
}
