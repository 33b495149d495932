// Stands in for the apkplug plug-in framework's activity launcher service (org.spark.apkplug.service).
package org.spark.apkplug.service;

import android.content.Intent;

/**
 * Starts a plug-in's activity. The framework registers it under this interface's name.
 */
public interface StartActivityService {

    /** Starts the activity intent names on behalf of the bundle bundleLocation. */
    void StartActivity(String bundleLocation, Intent intent);
}
