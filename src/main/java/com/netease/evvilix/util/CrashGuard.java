/*
 * Counts checkCrashLoop calls that arrive within five seconds of start and launches CrashActivity
 * once three have built up. start records the time, opens the "crash_counter" preferences and
 * schedules resetTask five seconds later on a shared Handler; if nothing cancels the task, it
 * writes -1 as the stored count. checkCrashLoop cancels that reset and increments the persisted
 * count. Because the count lives in SharedPreferences, it carries across process restarts until a
 * launch gets past five seconds. clearAppData wipes the app's data directory except lib.
 */
package com.netease.evvilix.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;

import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.evvilix.main.activity.CrashActivity;

import java.io.File;

public class CrashGuard {

    static LedeIncementalChange $ledeIncementalChange;

    /**
     * Eagerly created instance returned by getInstance. crashPrefs and startTime stay null and 0
     * until start runs.
     */
    private static CrashGuard instance = new CrashGuard();
    private SharedPreferences crashPrefs;
    private long startTime = 0;

    /**
     * Created during class initialization with the initializing thread's Looper, so the class must
     * first be used on a thread that has one; new Handler() throws otherwise.
     */
    private static Handler handler = new Handler();
    private static Runnable resetTask = new Runnable() {

        static LedeIncementalChange $ledeIncementalChange;

        @Override
        public void run() {
            if ($ledeIncementalChange != null
                    && $ledeIncementalChange
                    .isNeedPatch(
                            this,
                            1548812690,
                            new Object[] {})) {
                $ledeIncementalChange.accessDispatch(
                        this,
                        1548812690,
                        new Object[] {});
            } else {
                try {
                    getInstance().resetCrashCount();
                } catch (Exception e) {
                }
            }
        }
    };

    public static CrashGuard getInstance() {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange
                .isNeedPatch(
                        null,
                        626466686,
                        new Object[] {})) {
            return (com.netease.evvilix.util.CrashGuard) $ledeIncementalChange
                    .accessDispatch(
                            null,
                            626466686,
                            new Object[] {});
        } else {
            return instance;
        }
    }

    public void start(Context context) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange
                .isNeedPatch(
                        this,
                        332978236,
                        new Object[] { context })) {
            $ledeIncementalChange
                    .accessDispatch(
                            this,
                            332978236,
                            new Object[] { context });
        } else {
            if (Build.VERSION.SDK_INT < 14) {
                return;
            } else if (context == null) {
                return;
            }
            try {
                startTime = System.currentTimeMillis();
                crashPrefs = context.getSharedPreferences("crash_counter", Context.MODE_PRIVATE);
                // Removing any pending task first means a repeated start restarts the five-second
                // window instead of queuing a second reset.
                handler.removeCallbacks(resetTask);
                handler.postDelayed(resetTask, 5000);
            } catch (Exception e) {
            }
        }
    }

    public void checkCrashLoop(Context context) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange
                .isNeedPatch(
                        this,
                        503177736,
                        new Object[] { context })) {
            $ledeIncementalChange
                    .accessDispatch(
                            this,
                            503177736,
                            new Object[] { context });
        } else {
            if (Build.VERSION.SDK_INT < 14) {
                return;
            }

            try {
                long current = System.currentTimeMillis();
                // Only calls within 5000 ms of start count. If start never ran, startTime is 0,
                // the difference is huge and the call returns without counting.
                if (current - startTime > 5000) {
                    return;
                } else {
                    // Cancelling the reset keeps this increment from being wiped, which lets the
                    // count build up across restarts.
                    handler.removeCallbacks(resetTask);
                }
                int count = crashPrefs.getInt("count", -1);
                // -1 is both the missing-key default and the value resetCrashCount writes, so
                // either way counting restarts from 0. Example: stored -1 becomes 1; two more
                // early calls give 2 and then 3, which triggers CrashActivity.
                if (count == -1) {
                    count = 0;
                }
                count++;
                crashPrefs.edit().putInt("count", count).apply();
                if (count >= 3) {

                    // FLAG_ACTIVITY_NEW_TASK allows the start from a non-activity context; the
                    // current process is killed right after the request.
                    Intent newIntent = new Intent(context, CrashActivity.class);
                    newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(newIntent);
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(1);
                }
            } catch (Exception e) {

            }

        }
    }

    private void resetCrashCount() {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange
                .isNeedPatch(
                        this,
                        1096893580,
                        new Object[] {})) {
            $ledeIncementalChange
                    .accessDispatch(
                            this,
                            1096893580,
                            new Object[] {});
        } else {
            try {
                crashPrefs.edit().putInt("count", -1).apply();
            } catch (Exception e) {
            }
        }
    }

    public void clearAppData(Context context) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange
                .isNeedPatch(
                        this,
                        -226543597,
                        new Object[] { context })) {
            $ledeIncementalChange
                    .accessDispatch(
                            this,
                            -226543597,
                            new Object[] { context });
        } else {
            if (Build.VERSION.SDK_INT < 14) {
                return;
            }

            try {
                // The data directory is taken as the parent of getFilesDir(). Every entry in it
                // except the one named "lib" is deleted recursively, and any exception is printed
                // and ends the wipe.
                String appDataPath = context.getFilesDir().getParentFile().getPath();
                File appDataFile = new File(appDataPath);

                if (appDataFile.exists()) {
                    File[] childFiles = appDataFile.listFiles();
                    for (File file : childFiles) {
                        if (!"lib".equals(file.getName())) {
                            deleteRecursively(file);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Any exception ends this call silently, and whatever was not yet deleted stays in place.
     */
    private void deleteRecursively(File file) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange
                .isNeedPatch(
                        this,
                        -2139393083,
                        new Object[] { file })) {
            $ledeIncementalChange
                    .accessDispatch(
                            this,
                            -2139393083,
                            new Object[] { file });
        } else {
            try {
                // Files and empty directories are deleted directly. A directory with children has
                // them deleted first and is then deleted itself, which succeeds once it is empty.
                if (file.isFile()
                        || (file.isDirectory() && (file.listFiles() == null || file.listFiles().length == 0))) {
                    file.delete();
                } else {
                    File[] childFiles = file.listFiles();
                    for (File child : childFiles) {
                        deleteRecursively(child);
                    }
                    file.delete();
                }
            } catch (Exception e) {
            }
        }
    }
}
