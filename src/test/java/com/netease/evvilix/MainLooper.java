package com.netease.evvilix;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/**
 * Waiting in a test for what reaches the app on its main looper: answers of the server stand-in,
 * pushes, work handed back from background threads.
 */
public final class MainLooper {

    private MainLooper() {
    }

    /** Runs the main looper's due tasks, in steps of 20 ms, until the condition holds (10 s at most). */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
