// Stands in for an apkplug plug-in bundle (org.osgi.framework.Bundle as the apkplug framework
// implements it): a symbolic name plus a BundleActivator class on the app's class path.
package org.spark.apkplug.framework;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.framework.ServiceRegistration;

import java.util.Dictionary;

/**
 * An installed bundle. Starting it creates its activator and runs its start; stopping runs its
 * stop and unregisters every service the bundle registered.
 */
final class BundleImpl implements Bundle {
    private final FrameworkInstance framework;
    private final String symbolicName;
    private final String location;
    private final Class<?> activatorClass;
    private int state = RESOLVED;
    private BundleActivator activator;
    private BundleContext context;

    /** activatorClass is null for the system bundle, which has nothing to run. */
    BundleImpl(FrameworkInstance framework, String symbolicName, String location, Class<?> activatorClass) {
        this.framework = framework;
        this.symbolicName = symbolicName;
        this.location = location;
        this.activatorClass = activatorClass;
    }

    @Override
    public synchronized int getState() {
        return state;
    }

    /**
     * @throws IllegalStateException when the activator fails; the bundle is then left resolved
     *         with none of its services registered
     */
    @Override
    public synchronized void start() {
        if (state == ACTIVE || state == STARTING) {
            return;
        }
        state = STARTING;
        context = new Context();
        try {
            if (activatorClass != null) {
                activator = (BundleActivator) activatorClass.getConstructor().newInstance();
                activator.start(context);
            }
            state = ACTIVE;
            framework.log("started " + symbolicName);
        } catch (Exception e) {
            framework.registry.unregisterAll(this);
            activator = null;
            context = null;
            state = RESOLVED;
            throw new IllegalStateException("bundle " + symbolicName + " did not start", e);
        }
    }

    @Override
    public synchronized void stop() {
        if (state != ACTIVE) {
            return;
        }
        state = STOPPING;
        try {
            if (activator != null) {
                activator.stop(context);
            }
        } catch (Exception e) {
            framework.warn("bundle " + symbolicName + " failed to stop cleanly", e);
        } finally {
            framework.registry.unregisterAll(this);
            activator = null;
            context = null;
            state = RESOLVED;
            framework.log("stopped " + symbolicName);
        }
    }

    @Override
    public String getSymbolicName() {
        return symbolicName;
    }

    @Override
    public String getLocation() {
        return location;
    }

    @Override
    public synchronized BundleContext getBundleContext() {
        return context;
    }

    /** A stand-in bundle is a class, not an APK, and has no launcher activity. */
    @Override
    public String getMainActivity() {
        return null;
    }

    @Override
    public String toString() {
        return symbolicName + " [" + state + "]";
    }

    /** The bundle's view of the framework, valid from start to stop. */
    private final class Context implements BundleContext {

        @Override
        public Bundle getBundle() {
            return BundleImpl.this;
        }

        @Override
        public Bundle[] getBundles() {
            return framework.getBundles();
        }

        @Override
        public ServiceRegistration<?> registerService(String clazz, Object service, Dictionary<String, ?> properties) {
            framework.log(symbolicName + " registers " + clazz);
            return framework.registry.register(BundleImpl.this, clazz, service, properties);
        }

        @Override
        public ServiceReference<?> getServiceReference(String clazz) {
            return framework.registry.find(clazz);
        }

        @Override
        public <S> S getService(ServiceReference<S> reference) {
            return framework.registry.serviceOf(reference);
        }

        @Override
        public boolean ungetService(ServiceReference<?> reference) {
            return framework.registry.isRegistered(reference);
        }

        @Override
        public Bundle loadBundle(String name) {
            return framework.loadBundle(name);
        }
    }
}
