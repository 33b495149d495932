/*
 * Stand-in for the Tencent X5 web-view SDK. There is no X5 core here: the init callback, when one is
 * given, hears that the core init is finished and that the X5 core is not available.
 */
package com.tencent.smtt.sdk;

import android.content.Context;

public final class QbSdk {

    public interface PreInitCallback {
        void onCoreInitFinished();

        /** isX5Core: whether the X5 core (rather than the system web view) is in use. */
        void onViewInitFinished(boolean isX5Core);
    }

    private QbSdk() {
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        }
    }
}
