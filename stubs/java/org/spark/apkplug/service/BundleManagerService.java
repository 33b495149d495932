// Stands in for the apkplug plug-in framework's bundle manager service (org.spark.apkplug.service).
package org.spark.apkplug.service;

import android.content.Context;

/**
 * Boots the plug-ins. The framework registers it under this interface's name.
 */
public interface BundleManagerService {

    /** Broadcast sent once init has started the plug-ins. */
    String ACTION_BOOT_COMPLETED = "org.spark.apkplugin.INTENT_ACTION_BOOT_COMPLETED";

    /**
     * Installs and starts every plug-in there is, telling listener the progress and the end, and
     * then sends {@link #ACTION_BOOT_COMPLETED}.
     */
    void init(Context context, AsyncEventListener listener);

    /** True once init has finished. */
    boolean isBootCompleted();
}
