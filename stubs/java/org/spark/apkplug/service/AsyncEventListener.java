// Stands in for the apkplug plug-in framework's boot listener (org.spark.apkplug.service).
package org.spark.apkplug.service;

/**
 * Told how {@link BundleManagerService#init} is getting on.
 */
public interface AsyncEventListener {

    /**
     * @param progress    percent of the plug-ins handled so far
     * @param description number of plug-ins started so far
     */
    void onProgress(int progress, int description);

    /** @param result number of plug-ins started */
    void onFinish(int result);
}
