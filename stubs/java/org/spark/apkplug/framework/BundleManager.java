// Stands in for the apkplug framework's bundle manager: boots the stand-in bundles of
// StandInBundles in this process.
package org.spark.apkplug.framework;

import android.content.Context;
import android.content.Intent;

import org.spark.apkplug.service.AsyncEventListener;
import org.spark.apkplug.service.BundleManagerService;

import java.util.List;

/**
 * Boots on the calling thread: every known bundle is installed and started in table order, a
 * bundle that fails to start is left out, then the boot broadcast goes to the app.
 */
final class BundleManager implements BundleManagerService {
    private final FrameworkInstance framework;
    private volatile boolean bootCompleted;

    BundleManager(FrameworkInstance framework) {
        this.framework = framework;
    }

    @Override
    public void init(Context context, AsyncEventListener listener) {
        List<String> names = StandInBundles.names();
        int started = 0;
        for (int i = 0; i < names.size(); i++) {
            try {
                if (framework.loadBundle(names.get(i)) != null) {
                    started++;
                }
            } catch (RuntimeException e) {
                framework.warn("bundle " + names.get(i) + " left out of the boot", e);
            }
            if (listener != null) {
                listener.onProgress((i + 1) * 100 / names.size(), started);
            }
        }
        bootCompleted = true;
        framework.log("boot completed, " + started + " bundles started");
        if (listener != null) {
            listener.onFinish(started);
        }
        Intent intent = new Intent(ACTION_BOOT_COMPLETED);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    @Override
    public boolean isBootCompleted() {
        return bootCompleted;
    }
}
