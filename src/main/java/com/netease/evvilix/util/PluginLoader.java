package com.netease.evvilix.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.netease.evvilix.servicerepo.PluginUtils;
import com.ylzt.app.R;

import org.osgi.framework.BundleContext;
import org.spark.apkplug.framework.FrameworkInstance;
import org.spark.apkplug.framework.FrameworkFactory;
import org.spark.apkplug.service.BundleManagerService;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The app's way into the plug-in framework: services by interface name, plug-in bundles by
 * symbolic name, and the plug-ins' states as the UI bus reads them. The plug-ins come with the
 * app, so there is nothing remote to check: a plug-in the framework has started is ready (1),
 * any other is none (0), and install (2) and update (3) do not arise; a plug-in being installed
 * from the dialog is installing (4).
 */
public class PluginLoader {
    private static final String TAG = "PluginLoader";

    public static final int STATE_NONE = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_INSTALLING = 4;

    private static Context appContext;
    private static boolean refreshed;
    private static final Map<String, Integer> states = new HashMap<String, Integer>();
    private static final Map<String, String> paths = new HashMap<String, String>();
    /** Plug-ins in use: refreshPlugins leaves their state as it is. */
    private static final Set<String> held = new HashSet<String>();
    private static WeakReference<Activity> resumedActivity = new WeakReference<Activity>(null);

    /** Keeps the application, follows which activity is in front (for the dialog) and reads the states. */
    public static synchronized void init(Context context) {
        if (appContext == null) {
            appContext = context.getApplicationContext();
            if (appContext instanceof Application) {
                ((Application) appContext).registerActivityLifecycleCallbacks(new ResumedActivityTracker());
            }
        }
        refreshPlugins(context);
    }

    /** The service registered under className, or null when no one registered it or the framework is not running. */
    public static Object getService(String className) {
        return systemContext() == null ? null : PluginUtils.getService(className);
    }

    public static BundleManagerService getBundleManagerService() {
        return (BundleManagerService) getService(BundleManagerService.class.getName());
    }

    /**
     * The plug-in bundle of that symbolic name, started, and with startMainActivity its launcher
     * activity started too; null when there is no such plug-in or it fails to start.
     */
    public static org.osgi.framework.Bundle loadBundle(String symbolicName, boolean startMainActivity) {
        return systemContext() == null ? null : PluginUtils.startPlugin(appContext, symbolicName, startMainActivity);
    }

    /** Reads again which plug-ins the framework has started; plug-ins in use keep their state. */
    public static synchronized void refreshPlugins(Context context) {
        if (appContext == null && context != null) {
            appContext = context.getApplicationContext();
        }
        Map<String, Integer> kept = new HashMap<String, Integer>();
        for (String pluginId : held) {
            if (states.containsKey(pluginId)) {
                kept.put(pluginId, states.get(pluginId));
            }
        }
        states.clear();
        paths.clear();
        BundleContext system = systemContext();
        if (system != null) {
            for (org.osgi.framework.Bundle bundle : system.getBundles()) {
                if (bundle != system.getBundle() && bundle.getState() == org.osgi.framework.Bundle.ACTIVE) {
                    states.put(bundle.getSymbolicName(), STATE_READY);
                    paths.put(bundle.getSymbolicName(), bundle.getLocation());
                }
            }
        }
        states.putAll(kept);
        refreshed = system != null;
    }

    /** One of the STATE_ constants; {@link #STATE_NONE} for an unknown plug-in. */
    public static synchronized int getPluginState(String pluginId) {
        if (!refreshed) {
            refreshPlugins(null);
        }
        Integer state = states.get(pluginId);
        return state == null ? STATE_NONE : state;
    }

    /**
     * With enabled false the plug-in is in use and refreshPlugins keeps its state; true lets
     * refreshPlugins read it again.
     */
    public static synchronized void setPluginEnabled(String pluginId, boolean enabled) {
        if (enabled) {
            held.remove(pluginId);
        } else {
            held.add(pluginId);
        }
    }

    /** Where the plug-in was installed from, or null when it is not installed. */
    public static synchronized String getPluginPath(String pluginId) {
        return paths.get(pluginId);
    }

    /**
     * Asks in the activity in front whether to install (or update) the plug-in. On yes the
     * plug-in is installed from the app itself, there being nothing to download from url, and uri,
     * when given, is opened through the app's own link entry. Nothing is shown while no activity
     * is in front.
     */
    public static void showPluginDialog(final String pluginId, String title, String msg, String url,
            boolean update, final Uri uri) {
        Activity activity = resumedActivity.get();
        if (activity == null || activity.isFinishing()) {
            Log.w(TAG, "no activity to ask in about plug-in " + pluginId + " (" + url + ")");
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(update ? R.string.plugin_update : R.string.plugin_install,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                install(pluginId, uri);
                            }
                        })
                .setNegativeButton(R.string.app_cancel, null)
                .show();
    }

    private static void install(String pluginId, Uri uri) {
        synchronized (PluginLoader.class) {
            states.put(pluginId, STATE_INSTALLING);
        }
        org.osgi.framework.Bundle bundle = loadBundle(pluginId, false);
        synchronized (PluginLoader.class) {
            held.remove(pluginId);
            refreshPlugins(appContext);
        }
        if (bundle != null && uri != null && appContext != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage(appContext.getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                appContext.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.w(TAG, "nothing opens " + uri, e);
            }
        }
    }

    private static BundleContext systemContext() {
        FrameworkInstance framework = FrameworkFactory.getInstance().getFramework();
        return framework == null ? null : framework.getSystemBundleContext();
    }

    /** Remembers the activity in front. */
    private static class ResumedActivityTracker implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityResumed(Activity activity) {
            resumedActivity = new WeakReference<Activity>(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            if (resumedActivity.get() == activity) {
                resumedActivity = new WeakReference<Activity>(null);
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
