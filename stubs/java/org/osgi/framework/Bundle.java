// Stands in for the apkplug framework's own copy of the OSGi R4.3 org.osgi.framework.Bundle, which
// shadows the one in org.osgi.core: it adds getMainActivity() and its start() and stop() report a
// failure as an unchecked exception (the app calls them without catching BundleException).
package org.osgi.framework;

/**
 * An installed bundle. Only the members the app, the framework stand-in and the bundles use.
 */
public interface Bundle {
    int UNINSTALLED = 0x00000001;
    int INSTALLED = 0x00000002;
    int RESOLVED = 0x00000004;
    int STARTING = 0x00000008;
    int STOPPING = 0x00000010;
    int ACTIVE = 0x00000020;

    /** One of the state constants above. */
    int getState();

    /** Starts the bundle (runs its activator); does nothing when it is already active. */
    void start();

    /** Stops the bundle and unregisters the services it registered. */
    void stop();

    String getSymbolicName();

    /** Where the bundle was installed from. */
    String getLocation();

    /** The bundle's context while it is starting, active or stopping; null otherwise. */
    BundleContext getBundleContext();

    /** Class name of the bundle's launcher activity, or null when it has none. */
    String getMainActivity();
}
