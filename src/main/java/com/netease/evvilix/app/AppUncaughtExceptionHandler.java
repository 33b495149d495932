package com.netease.evvilix.app;

import android.content.Context;

import com.netease.evvilix.util.CrashGuard;

/**
 * The process's default handler for uncaught exceptions. Each crash is counted by
 * {@link CrashGuard#checkCrashLoop}, which opens CrashActivity on the third crash in a row within
 * the start window; the crash is then handed on to the handler that was the default before this
 * one (the system's, which ends the process).
 */
public class AppUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {

    private final Context context;
    private final Thread.UncaughtExceptionHandler previousHandler;

    public AppUncaughtExceptionHandler(Context context) {
        this.context = context;
        this.previousHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        CrashGuard.getInstance().checkCrashLoop(context);
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, throwable);
        }
    }
}
