/*
 * Drives AppUncaughtExceptionHandler through three app starts under a plain Application. Each
 * round starts CrashGuard's window and builds a new handler; the first two crashes must start no
 * screen, and the third must start CrashActivity. A recording default handler, set beforehand,
 * collects every crash that is handed on, so a count of three shows that each crash went further.
 * The third crash runs under a SecurityManager that refuses System.exit, and tearDown puts back
 * the default handler the test found.
 */
package com.netease.evvilix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.netease.evvilix.main.activity.CrashActivity;
import com.netease.evvilix.util.CrashGuard;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

/** Crashes right after start are counted; the third in a row opens CrashActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppUncaughtExceptionHandlerTest {
    /**
     * Read when the test instance is built, before the test swaps in its recorder; tearDown puts
     * it back so the recording lambda does not outlive this test.
     */
    private final Thread.UncaughtExceptionHandler systemHandler = Thread.getDefaultUncaughtExceptionHandler();

    @After
    public void tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(systemHandler);
    }

    @Test
    public void thirdQuickCrashOpensCrashActivity() {
        Application app = RuntimeEnvironment.getApplication();
        final List<Throwable> handedOn = new ArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> handedOn.add(e));

        for (int start = 1; start <= 3; start++) {
            // Each start of the app opens the guard's window and installs the handler.
            CrashGuard.getInstance().start(app);
            AppUncaughtExceptionHandler handler = new AppUncaughtExceptionHandler(app);
            if (start < 3) {
                handler.uncaughtException(Thread.currentThread(), new IllegalStateException("crash " + start));
                // getNextStartedActivity also takes the intent off Robolectric's queue, so the
                // check after the loop sees only what the third crash started.
                assertNull(shadowOf(app).getNextStartedActivity());
            } else {
                crashWithoutExit(handler);
            }
        }

        Intent crashScreen = shadowOf(app).getNextStartedActivity();
        assertEquals(CrashActivity.class.getName(), crashScreen.getComponent().getClassName());
        assertEquals(3, handedOn.size());
    }

    /** The guard ends the process (System.exit) after opening the crash screen; the test JVM stays. */
    private static void crashWithoutExit(AppUncaughtExceptionHandler handler) {
        SecurityManager previous = System.getSecurityManager();
        // The empty checkPermission lets every other check through, including the restore in
        // finally, so only exit is refused; an exit attempt becomes a SecurityException instead of
        // ending the test JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            handler.uncaughtException(Thread.currentThread(), new IllegalStateException("crash 3"));
        } finally {
            System.setSecurityManager(previous);
        }
    }
}
