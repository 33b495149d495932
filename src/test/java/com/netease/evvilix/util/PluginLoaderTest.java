/*
 * Runs the apkplug plug-in framework inside Robolectric and checks PluginLoader's lookups against
 * it. Each test starts the framework with a PropertyInstance that supplies no properties or bundle
 * lists. The @After step stops it and clears the TestBundles entries, so mappings made by one test
 * do not carry into the next. Test bundles are named in TestBundles and mapped to one of the two
 * activators here: one offers a Greeter, the other registers a service and then throws during
 * start.
 */
package com.netease.evvilix.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.spark.apkplug.framework.FrameworkFactory;
import org.spark.apkplug.framework.PropertyInstance;
import org.spark.apkplug.framework.TestBundles;
import org.spark.apkplug.service.AsyncEventListener;
import org.spark.apkplug.service.BundleManagerService;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PluginLoaderTest {
    /**
     * The action of the broadcast the boot test expects exactly once after init.
     */
    private static final String BOOT_COMPLETED = "org.spark.apkplugin.INTENT_ACTION_BOOT_COMPLETED";

    /** The service a test bundle offers. */
    public interface Greeter {
        String greet();
    }

    /**
     * On start it registers an anonymous Greeter under the interface's name; on stop it does
     * nothing.
     */
    public static class GreeterActivator implements BundleActivator {
        @Override
        public void start(BundleContext context) {
            context.registerService(Greeter.class.getName(), new Greeter() {
                @Override
                public String greet() {
                    return "hello";
                }
            }, null);
        }

        @Override
        public void stop(BundleContext context) {
        }
    }

    public static class BrokenActivator implements BundleActivator {
        @Override
        public void start(BundleContext context) {
            // The service is registered before the throw, so the test can check that a failed
            // start keeps none of what it registered.
            context.registerService(Runnable.class.getName(), new Thread(), null);
            throw new IllegalStateException("broken plug-in");
        }

        @Override
        public void stop(BundleContext context) {
        }
    }

    private Application app;

    @Before
    public void startFrameworkAsTheAppDoes() {
        app = RuntimeEnvironment.getApplication();
        // The property callbacks return null or false for every key and list.
        FrameworkFactory.getInstance().start(app, new PropertyInstance() {
            @Override
            public void setProperty(String key, String value) {
            }

            @Override
            public String getProperty(String key) {
                return null;
            }

            @Override
            public boolean Debug() {
                return false;
            }

            @Override
            public String[] AutoStart() {
                return null;
            }

            @Override
            public String[] AutoInstall() {
                return null;
            }
        });
    }

    @After
    public void stopFramework() {
        FrameworkFactory.getInstance().stop();
        // Putting null undoes the mappings a test made.
        TestBundles.put("test.greeter", null);
        TestBundles.put("test.broken", null);
    }

    @Test
    public void aHostServiceIsFoundByItsInterfaceNameWhileTheFrameworkRuns() {
        Runnable service = new Thread();
        FrameworkFactory.getInstance().getFramework().getSystemBundleContext()
                .registerService(Runnable.class.getName(), service, null);

        // The lookup must return the very object registered on the system bundle context, found by
        // its interface name; an unregistered name gives null.
        assertSame(service, PluginLoader.getService(Runnable.class.getName()));
        assertNull(PluginLoader.getService("com.example.NoOneRegisteredThis"));

        FrameworkFactory.getInstance().stop();
        // Once the framework is stopped, both the service lookup and the bundle manager come back
        // null.
        assertNull(PluginLoader.getService(Runnable.class.getName()));
        assertNull(PluginLoader.getBundleManagerService());
    }

    @Test
    public void bootStartsTheBundlesLeavesOutABrokenOneAndBroadcastsBootCompleted() {
        TestBundles.put("test.broken", BrokenActivator.class.getName());
        TestBundles.put("test.greeter", GreeterActivator.class.getName());
        final List<String> received = new ArrayList<String>();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent.getAction());
            }
        }, new IntentFilter(BOOT_COMPLETED));
        // -1 can never equal a bundle count, so the later check also fails if onFinish never ran.
        final int[] finished = {-1};

        BundleManagerService manager = PluginLoader.getBundleManagerService();
        assertFalse(manager.isBootCompleted());
        manager.init(app, new AsyncEventListener() {
            @Override
            public void onProgress(int progress, int description) {
            }

            @Override
            public void onFinish(int result) {
                finished[0] = result;
            }
        });
        // Draining the main looper runs any work init posted before the results are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(manager.isBootCompleted());
        BundleContext system = FrameworkFactory.getInstance().getFramework().getSystemBundleContext();
        int active = 0;
        for (Bundle bundle : system.getBundles()) {
            // The system bundle is left out, so only plug-in bundles that reached ACTIVE are
            // counted.
            if (bundle != system.getBundle() && bundle.getState() == Bundle.ACTIVE) {
                active++;
            }
        }
        assertEquals("the count covers the started bundles only", active, finished[0]);
        assertEquals(1, received.size());
        assertEquals("hello", ((Greeter) PluginLoader.getService(Greeter.class.getName())).greet());
        // The broken bundle's Runnable was registered before its start threw, so null here shows
        // it was withdrawn.
        assertNull("a plug-in that failed keeps none of its services", PluginLoader.getService(Runnable.class.getName()));
        assertEquals(Bundle.ACTIVE, PluginLoader.loadBundle("test.greeter", false).getState());
        // loadBundle gives the active bundle for the greeter and null for the bundle whose start
        // failed.
        assertNull(PluginLoader.loadBundle("test.broken", false));

        PluginLoader.refreshPlugins(app);
        // After refreshPlugins, the state is 1 for the started greeter and 0 for the broken
        // plug-in.
        assertEquals(1, PluginLoader.getPluginState("test.greeter"));
        assertEquals(0, PluginLoader.getPluginState("test.broken"));
    }

    @Test
    public void loadBundleOfAnUnknownPluginIsNull() {
        assertNull(PluginLoader.loadBundle("com.example.no.such.plugin", false));
    }
}
