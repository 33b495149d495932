// Stands in for the apkplug plug-in framework's start properties (org.spark.apkplug.framework).
package org.spark.apkplug.framework;

/**
 * The host's settings for the framework, given to {@link FrameworkFactory#start}.
 */
public interface PropertyInstance {

    void setProperty(String key, String value);

    String getProperty(String key);

    /** True to log what the framework does from the start. */
    boolean Debug();

    /** Locations of bundles to start at boot; the stand-in boots every known bundle anyway. */
    String[] AutoStart();

    /** Locations of bundles to install at boot; the stand-in boots every known bundle anyway. */
    String[] AutoInstall();
}
