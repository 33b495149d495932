/*
 * Wraps the apkplug OSGi framework for the host app. Each method fetches the system bundle context
 * from the FrameworkFactory singleton and then does one job: looks up a service, loads and starts
 * a plugin bundle (optionally launching its main activity through StartActivityService), or
 * resolves a host drawable id. PluginServiceRepo builds its typed getters on getService.
 */
package com.netease.evvilix.servicerepo;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.spark.apkplug.framework.FrameworkFactory;
import org.spark.apkplug.service.BundleManagerService;
import org.spark.apkplug.service.StartActivityService;

public class PluginUtils {

    public static BundleManagerService getBundleManagerService() {
        BundleContext context = FrameworkFactory.getInstance().getFramework().getSystemBundleContext();
        ServiceReference sr = context.getServiceReference(BundleManagerService.class.getName());
        BundleManagerService bms = (BundleManagerService) context.getService(sr);
        return bms;
    }

    /**
     * Returns null when no service is registered under className; otherwise it returns the
     * registered object uncast, and the caller must cast it to the expected type.
     */
    public static Object getService(String className){
        BundleContext bc = FrameworkFactory.getInstance().getFramework().getSystemBundleContext();

        ServiceReference serviceReference = bc.getServiceReference(className);

        if (null == serviceReference) {
            return null;
        } else {
            return bc.getService(serviceReference);
        }
    }
    /**
     * 启动插件
     * @param context
     * @param bundleLocation
     * @param startMainActivity
     * @return
     */
    public static Bundle startPlugin(Context context, String bundleLocation,
                                      boolean startMainActivity) { return startPlugin(context, bundleLocation, startMainActivity, null); }

    /**
     * 启动插件
     * @param context
     * @param bundleLocation
     * @param startMainActivity
     * @param bundle            传递参数
     * @return
     */
    public static Bundle startPlugin(Context context, String bundleLocation,
                                          boolean startMainActivity, android.os.Bundle bundle) {
        BundleContext bc = FrameworkFactory.getInstance().getFramework().getSystemBundleContext();
        Bundle plugin;
        // A RuntimeException from loading or starting the bundle makes the method return null, and
        // no activity launch is attempted.
        try {
            plugin = bc.loadBundle(bundleLocation);
            // start() is skipped only while the bundle is stopping. Every other state calls it.
            if (null != plugin && plugin.getState() != Bundle.STOPPING) {
                plugin.start();
            }
        } catch (RuntimeException e) {
            return null;
        }


        // The launch needs a loaded plugin, startMainActivity set, a non-null context and a
        // non-empty main activity name. If any of these is missing, the plugin is still returned
        // without a launch.
        if (null != plugin && startMainActivity && context != null
                && !TextUtils.isEmpty(plugin.getMainActivity())) {
            plugin.start();
            ServiceReference sRef = bc
                    .getServiceReference(StartActivityService.class.getName());
            StartActivityService sas = (StartActivityService) bc.getService(sRef);
            Intent intent = new Intent();
            // setClassName with a Context uses that context's package name, so the plugin's main
            // activity class is addressed under the host app's package.
            intent.setClassName(context, plugin.getMainActivity());
            if (bundle != null){
                intent.putExtras(bundle);
            }
            sas.StartActivity(bundleLocation, intent);

            // Releases the StartActivityService reference obtained above once the launch request
            // has been handed over.
            bc.ungetService(sRef);
        }
        return plugin;
    }
    /**
     * Looks up a drawable by resource name in the application's own package. getIdentifier returns
     * 0 when no drawable has that name, so an unknown name gives 0 rather than an exception.
     */
    public static int convertToHostDrawableId(Context context,String name){
        return context.getApplicationContext().getResources().getIdentifier(name,"drawable",context.getApplicationContext().getPackageName());
    }
}
