// Stands in for the apkplug framework's OSGi service registry: services registered by class name,
// each registration being its own ServiceReference.
package org.spark.apkplug.framework;

import org.osgi.framework.Bundle;
import org.osgi.framework.Constants;
import org.osgi.framework.ServiceReference;
import org.osgi.framework.ServiceRegistration;

import java.util.ArrayList;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The framework's services. Without service rankings, the earliest registration under a name is
 * the one found, as in OSGi.
 */
final class ServiceRegistry {
    private final List<Registration> registrations = new ArrayList<Registration>();
    private long nextId = 1;

    synchronized ServiceRegistration<?> register(Bundle owner, String clazz, Object service,
            Dictionary<String, ?> properties) {
        if (clazz == null || service == null) {
            throw new IllegalArgumentException("a service needs a class name and an object");
        }
        Registration registration = new Registration(owner, clazz, service, nextId++);
        registration.setProperties(properties);
        registrations.add(registration);
        return registration;
    }

    synchronized ServiceReference<?> find(String clazz) {
        for (Registration registration : registrations) {
            if (registration.clazz.equals(clazz)) {
                return registration;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    synchronized <S> S serviceOf(ServiceReference<S> reference) {
        return registrations.contains(reference) ? (S) ((Registration) reference).service : null;
    }

    synchronized boolean isRegistered(ServiceReference<?> reference) {
        return registrations.contains(reference);
    }

    synchronized void unregisterAll(Bundle owner) {
        for (Iterator<Registration> it = registrations.iterator(); it.hasNext(); ) {
            if (it.next().owner == owner) {
                it.remove();
            }
        }
    }

    private synchronized boolean remove(Registration registration) {
        return registrations.remove(registration);
    }

    /** One registered service: its registration and its reference. */
    private final class Registration implements ServiceRegistration<Object>, ServiceReference<Object> {
        final Bundle owner;
        final String clazz;
        final Object service;
        final long id;
        private final Map<String, Object> properties = new TreeMap<String, Object>(String.CASE_INSENSITIVE_ORDER);

        Registration(Bundle owner, String clazz, Object service, long id) {
            this.owner = owner;
            this.clazz = clazz;
            this.service = service;
            this.id = id;
        }

        @Override
        public ServiceReference<Object> getReference() {
            return this;
        }

        /** Replaces the properties; the class name and the service id stay. */
        @Override
        public synchronized void setProperties(Dictionary<String, ?> newProperties) {
            properties.clear();
            if (newProperties != null) {
                for (Enumeration<String> keys = newProperties.keys(); keys.hasMoreElements(); ) {
                    String key = keys.nextElement();
                    properties.put(key, newProperties.get(key));
                }
            }
            properties.put(Constants.OBJECTCLASS, new String[] {clazz});
            properties.put(Constants.SERVICE_ID, id);
        }

        @Override
        public void unregister() {
            if (!remove(this)) {
                throw new IllegalStateException("service " + clazz + " is already unregistered");
            }
        }

        @Override
        public synchronized Object getProperty(String key) {
            return properties.get(key);
        }

        @Override
        public synchronized String[] getPropertyKeys() {
            return properties.keySet().toArray(new String[0]);
        }

        /** The registering bundle, or null once the service is unregistered. */
        @Override
        public Bundle getBundle() {
            return isRegistered(this) ? owner : null;
        }

        @Override
        public Bundle[] getUsingBundles() {
            throw new UnsupportedOperationException("the stand-in does not track service users");
        }

        /** All bundles share the app's class loader, so every class name is the host's. */
        @Override
        public boolean isAssignableTo(Bundle bundle, String className) {
            return true;
        }

        /** Without rankings the earlier registration ranks higher. */
        @Override
        public int compareTo(Object other) {
            return Long.compare(((Registration) other).id, id);
        }
    }
}
