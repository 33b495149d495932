// Stands in for what each plug-in bundle's activator does on start: registering its services in the
// apkplug framework and its ntesfa:// routes on the host's UI bus. Shared by the stand-in bundles.
package com.netease.plugin.standin;

import com.netease.evvilix.publicservice.UIBusService;
import com.netease.evvilix.publicservice.UIRouter;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;

import java.util.ArrayList;
import java.util.List;

/**
 * A stand-in bundle: {@link #onStart} registers its services and routers; stop takes the routers
 * off the bus again (the framework drops the services itself).
 */
public abstract class StandInActivator implements BundleActivator {
    private final List<UIRouter> routers = new ArrayList<UIRouter>();
    private UIBusService uiBus;

    @Override
    public void start(BundleContext context) throws Exception {
        uiBus = service(context, UIBusService.class);
        onStart(context);
    }

    /** Registers the bundle's services and routers. */
    protected abstract void onStart(BundleContext context);

    @Override
    public void stop(BundleContext context) throws Exception {
        for (UIRouter router : routers) {
            uiBus.unregister(router);
        }
        routers.clear();
    }

    /** Registers service under the interface's name, the key the host looks it up by. */
    protected static void register(BundleContext context, Class<?> type, Object service) {
        context.registerService(type.getName(), service, null);
    }

    /** Puts router on the host's UI bus; nothing when the host registered no bus. */
    protected void route(UIRouter router) {
        if (uiBus != null) {
            uiBus.register(router);
            routers.add(router);
        }
    }

    /** The service registered under type's name, or null. */
    public static <T> T service(BundleContext context, Class<T> type) {
        ServiceReference<?> reference = context.getServiceReference(type.getName());
        return reference == null ? null : type.cast(context.getService(reference));
    }
}
