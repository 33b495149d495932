// Stands in for the plug-in APKs the apkplug framework would install: the one table of the stand-in
// bundles, symbolic name -> BundleActivator class. A class that is not on the class path makes its
// bundle absent.
package org.spark.apkplug.framework;

import org.osgi.framework.BundleActivator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The plug-ins there are, in boot order.
 */
final class StandInBundles {
    private static final Map<String, String> ACTIVATORS = new LinkedHashMap<String, String>();

    static {
        put("com.netease.plugin.login", "com.netease.plugin.login.standin.LoginActivator");
        put("com.netease.ntespm.datacollection", "com.netease.plugin.datacollection.standin.DataCollectionActivator");
        put("com.netease.plugin.trade", "com.netease.plugin.trade.standin.TradeActivator");
        put("com.netease.plugin.watchlist", "com.netease.plugin.watchlist.standin.WatchlistActivator");
        put("com.netease.plugin.liveroom", "com.netease.plugin.liveroom.standin.LiveRoomActivator");
        put("com.netease.plugin.charts", "com.netease.plugin.charts.standin.ChartsActivator");
        put("com.netease.plugin.circle", "com.netease.plugin.circle.standin.CircleActivator");
        put("com.netease.plugin.webview", "com.netease.plugin.webview.standin.WebViewActivator");
    }

    private StandInBundles() {
    }

    /** Adds a bundle, or with a null class removes it. */
    static synchronized void put(String symbolicName, String activatorClassName) {
        if (activatorClassName == null) {
            ACTIVATORS.remove(symbolicName);
        } else {
            ACTIVATORS.put(symbolicName, activatorClassName);
        }
    }

    static synchronized List<String> names() {
        return new ArrayList<String>(ACTIVATORS.keySet());
    }

    /** The activator class of that bundle, or null when there is no such bundle or class. */
    static Class<?> activatorOf(String symbolicName) {
        String className;
        synchronized (StandInBundles.class) {
            className = ACTIVATORS.get(symbolicName);
        }
        if (className == null) {
            return null;
        }
        try {
            Class<?> activator = Class.forName(className, false, StandInBundles.class.getClassLoader());
            return BundleActivator.class.isAssignableFrom(activator) ? activator : null;
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
