// Stands in for the apkplug plug-in framework instance (org.spark.apkplug.framework): bundles are
// classes on the app's class path (see StandInBundles), not APKs.
package org.spark.apkplug.framework;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.spark.apkplug.service.BundleManagerService;
import org.spark.apkplug.service.StartActivityService;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A running framework: the system bundle (id 0), the installed bundles by symbolic name and the
 * service registry they share.
 */
public class FrameworkInstance {
    private static final String TAG = "apkplug";

    final ServiceRegistry registry = new ServiceRegistry();
    private final Context context;
    private final Map<String, BundleImpl> bundles = new LinkedHashMap<String, BundleImpl>();
    private final BundleImpl systemBundle;
    private volatile boolean logEnabled;

    FrameworkInstance(Context context, PropertyInstance properties) {
        this.context = context;
        this.logEnabled = properties != null && properties.Debug();
        systemBundle = new BundleImpl(this, Constants.SYSTEM_BUNDLE_SYMBOLICNAME, Constants.SYSTEM_BUNDLE_LOCATION, null);
        systemBundle.start();
        BundleContext systemContext = systemBundle.getBundleContext();
        systemContext.registerService(BundleManagerService.class.getName(), new BundleManager(this), null);
        systemContext.registerService(StartActivityService.class.getName(), new StartActivityService() {
            @Override
            public void StartActivity(String bundleLocation, Intent intent) {
                log("start activity of " + bundleLocation + ": " + intent);
                startActivity(intent);
            }
        }, null);
    }

    public void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    /** The system bundle's context: the registry where the host registers and finds services. */
    public BundleContext getSystemBundleContext() {
        return systemBundle.getBundleContext();
    }

    /** The system bundle first, then the installed bundles in the order they were installed. */
    synchronized Bundle[] getBundles() {
        List<Bundle> all = new ArrayList<Bundle>();
        all.add(systemBundle);
        all.addAll(bundles.values());
        return all.toArray(new Bundle[0]);
    }

    /** The installed bundle of that name, installing it first; null when there is no such bundle. */
    synchronized BundleImpl install(String symbolicName) {
        BundleImpl bundle = bundles.get(symbolicName);
        if (bundle == null) {
            Class<?> activator = StandInBundles.activatorOf(symbolicName);
            if (activator == null) {
                return null;
            }
            bundle = new BundleImpl(this, symbolicName, activator.getName(), activator);
            bundles.put(symbolicName, bundle);
            log("installed " + symbolicName);
        }
        return bundle;
    }

    /** The bundle of that name, installed and started; null when there is no such bundle. */
    Bundle loadBundle(String symbolicName) {
        BundleImpl bundle = install(symbolicName);
        if (bundle != null) {
            bundle.start();
        }
        return bundle;
    }

    void startActivity(Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Stops the bundles, the last installed first, then the system bundle. */
    void shutdown() {
        List<BundleImpl> installed;
        synchronized (this) {
            installed = new ArrayList<BundleImpl>(bundles.values());
        }
        for (int i = installed.size() - 1; i >= 0; i--) {
            installed.get(i).stop();
        }
        systemBundle.stop();
        log("stopped");
    }

    void log(String message) {
        if (logEnabled) {
            Log.d(TAG, message);
        }
    }

    void warn(String message, Throwable e) {
        Log.w(TAG, message, e);
    }
}
