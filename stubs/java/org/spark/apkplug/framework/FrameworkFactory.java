// Stands in for the apkplug plug-in framework's entry point (org.spark.apkplug.framework): it runs
// one framework in the app's process, whose plug-ins are the stand-in bundles in StandInBundles.
package org.spark.apkplug.framework;

import android.content.Context;

/**
 * Starts, hands out and stops the one plug-in framework of the process.
 */
public final class FrameworkFactory {
    private static final FrameworkFactory INSTANCE = new FrameworkFactory();

    private FrameworkInstance framework;

    private FrameworkFactory() {
    }

    public static FrameworkFactory getInstance() {
        return INSTANCE;
    }

    /**
     * Creates the framework: its system bundle with the service registry, and the bundle manager
     * and activity launcher services in it. A framework already running is returned as it is.
     */
    public synchronized FrameworkInstance start(Context context, PropertyInstance properties) {
        if (framework == null) {
            Context appContext = context.getApplicationContext();
            framework = new FrameworkInstance(appContext != null ? appContext : context, properties);
        }
        return framework;
    }

    /** The running framework, or null before start and after stop. */
    public synchronized FrameworkInstance getFramework() {
        return framework;
    }

    /** Stops every bundle, the system bundle last, and forgets the framework. */
    public synchronized void stop() {
        if (framework != null) {
            framework.shutdown();
            framework = null;
        }
    }
}
