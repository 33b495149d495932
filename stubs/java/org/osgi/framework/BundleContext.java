// Stands in for the apkplug framework's own copy of the OSGi R4.3 org.osgi.framework.BundleContext,
// which shadows the one in org.osgi.core: it adds loadBundle(String).
package org.osgi.framework;

import java.util.Dictionary;

/**
 * A bundle's view of the framework. Only the members the app, the framework stand-in and the
 * bundles use.
 */
public interface BundleContext {

    /** The bundle this context belongs to. */
    Bundle getBundle();

    /** Every installed bundle, the system bundle first. */
    Bundle[] getBundles();

    ServiceRegistration<?> registerService(String clazz, Object service, Dictionary<String, ?> properties);

    /** The reference of a service registered under clazz, or null when there is none. */
    ServiceReference<?> getServiceReference(String clazz);

    /** The service object of reference, or null when it is no longer registered. */
    <S> S getService(ServiceReference<S> reference);

    /** False when reference is no longer registered. */
    boolean ungetService(ServiceReference<?> reference);

    /**
     * apkplug: the bundle of that symbolic name, installed and started when needed, or null when
     * there is no such plug-in.
     */
    Bundle loadBundle(String symbolicName);
}
