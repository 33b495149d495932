package com.netease.pluginbasiclib.swipbackhelper;

import android.app.Activity;
import android.app.ActivityOptions;
import android.os.SystemClock;

import java.lang.reflect.Method;

/**
 * Helpers for swipe-back pages, and a guard against double taps.
 */
public final class SwipebackUtils {

    /** Two taps closer than this count as one. */
    private static final long DOUBLE_CLICK_INTERVAL = 500;

    /** Starts a full interval back, so the first tap after boot is never a double click. */
    private static long lastClickTime = -DOUBLE_CLICK_INTERVAL;

    private SwipebackUtils() {
    }

    /**
     * True when called again within 500 ms of the last call that returned false, so the caller
     * ignores that tap.
     */
    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        long delta = now - lastClickTime;
        if (delta > 0 && delta < DOUBLE_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /**
     * Makes a translucent activity opaque again, so the activities below it stop drawing. The
     * framework call is hidden, so it is reached by reflection; returns whether it was made.
     */
    public static boolean convertActivityFromTranslucent(Activity activity) {
        try {
            Method method = Activity.class.getDeclaredMethod("convertFromTranslucent");
            method.setAccessible(true);
            method.invoke(activity);
            return true;
        } catch (Throwable t) {
            return false;
        }
    }

    /**
     * Makes the activity translucent, so the activity below shows while this one is swiped away.
     * Returns whether the hidden framework call was made.
     */
    public static boolean convertActivityToTranslucent(Activity activity) {
        try {
            Class<?> listenerClass = null;
            for (Class<?> clazz : Activity.class.getDeclaredClasses()) {
                if (clazz.getSimpleName().contains("TranslucentConversionListener")) {
                    listenerClass = clazz;
                }
            }
            Method method = Activity.class.getDeclaredMethod("convertToTranslucent", listenerClass, ActivityOptions.class);
            method.setAccessible(true);
            method.invoke(activity, null, null);
            return true;
        } catch (Throwable t) {
            return false;
        }
    }
}
