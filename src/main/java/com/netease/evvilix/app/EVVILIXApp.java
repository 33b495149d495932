/*
 * Application entry point that, only in the app's main process, loads hot patches and then
 * initializes crash reporting, analytics, the plugin framework and its host services, A/B testing,
 * activity lifecycle tracking and a remote command subscription. onCreate first calls the patch
 * manager, then initCrashAndAnalytics, which runs the remaining setup in a fixed order: context
 * holders first, the plugin framework before the bundle manager, and plugin services only after
 * their bundles are loaded. The framework retry counter and the plugin boot receiver are the
 * shared state between those steps, and the receiver removes itself after the plugin boot
 * broadcast arrives.
 */
package com.netease.evvilix.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.MemoryCategory;
import com.lede.common.PatchManager;
import com.lede.ldhttprequest.LDHttpRequest;
import com.lede.ldhttprequest.OkHttp3Stack;
import com.netease.abtest.ABTestAndroid;
import com.netease.galaxy.Galaxy;
import com.netease.galaxy.GalaxyInitCallback;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.evvilix.patch.PatchInstallListener;
import com.netease.evvilix.patch.PatchLoaderListener;
import com.netease.evvilix.cache.PartnerCityCache;
import com.netease.evvilix.cache.SettingsPreference;
import com.netease.evvilix.common.context.CustomBroadcastReceiver;
import com.netease.evvilix.common.context.LDAppContext;
import com.netease.evvilix.common.context.PluginServiceRepertory;
import com.netease.evvilix.publicservice.AppInfoService;
import com.netease.evvilix.publicservice.EventWatcherService;
import com.netease.evvilix.publicservice.NPMAccountStatusService;
import com.netease.evvilix.publicservice.NPMCommodityService;
import com.netease.evvilix.publicservice.NPMIniService;
import com.netease.evvilix.publicservice.NPMTradeKeyService;
import com.netease.evvilix.publicservice.NPMTradePartnerService;
import com.netease.evvilix.publicservice.EVVILIXService;
import com.netease.evvilix.publicservice.NewUserHintService;
import com.netease.evvilix.publicservice.UIBusService;
import com.netease.evvilix.publicserviceimpl.AccountStatusServiceImpl;
import com.netease.evvilix.publicserviceimpl.AppInfoServiceImpl;
import com.netease.evvilix.publicserviceimpl.CommodityServiceImpl;
import com.netease.evvilix.publicserviceimpl.EventWatcherServiceImpl;
import com.netease.evvilix.publicserviceimpl.IniServiceImpl;
import com.netease.evvilix.publicserviceimpl.NewUserHintServiceImpl;
import com.netease.evvilix.publicserviceimpl.PublicServiceImpl;
import com.netease.evvilix.publicserviceimpl.TradeKeyServiceImpl;
import com.netease.evvilix.publicserviceimpl.TradePartnerServiceImpl;
import com.netease.evvilix.util.CrashGuard;
import com.netease.evvilix.util.PluginLoader;
import com.netease.plugin.charts.service.ChartsService;
import com.netease.plugin.datacollection.service.DataCollectionService;
import com.netease.plugin.liveroom.service.NPMVideoManager;
import com.netease.plugin.remotecommand.service.RemoteCmdService;
import com.netease.pluginbasiclib.common.context.NPMRepository;
import com.netease.pluginbasiclib.common.preference.BasiclibPreference;
import com.netease.pluginbasiclib.common.util.AppLog;
import com.netease.pluginbasiclib.common.util.DnsUtil;
import com.netease.pluginbasiclib.common.util.HttpsUtil;
import com.netease.pluginbasiclib.common.util.NetworkObserverUtil;
import com.netease.pluginbasiclib.common.util.Tools;
import com.netease.pluginbasiclib.http.model.NPMUser;
import com.netease.pluginbasiclib.socket.SocketPushManager;
import com.netease.pluginbasiclib.socket.Subscriber;
import com.netease.pluginbasiclib.socket.Topic;
import com.netease.tech.analysis.MobileAnalysis;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.spark.apkplug.framework.FrameworkFactory;
import org.spark.apkplug.framework.FrameworkInstance;
import org.spark.apkplug.framework.PropertyInstance;
import org.spark.apkplug.service.AsyncEventListener;
import org.spark.apkplug.service.BundleManagerService;

/**
 * 应用的上下文
 */
public class EVVILIXApp extends MultiDexApplication {
    /**
     * Counts restarts of the plugin framework in initPluginFramework; it is never reset, so the
     * limit of three retries applies once per process.
     */
    private int frameworkRetryCount = 0;
    /**
     * Set only while waiting for the plugin boot broadcast; PluginReceiver clears it after
     * unregistering, so a non-null value means the receiver is still registered.
     */
    private PluginReceiver pluginReceiver;

    /**
     * Set to false in initCrashAndAnalytics just before the analytics session starts; any later
     * change to true happens outside this class through setInitialized.
     */
    private boolean initialized;
    public boolean getInitialized(){
        return initialized;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    /**
     * Topic used both by the first subscription on the background thread and by
     * resubscribeRemoteCommand in onTerminate, so both calls subscribe the same topic and
     * subscriber.
     */
    private Topic remoteCommandTopic = new Topic("RemoteCommand", true);
    /**
     * Receives pushed remote command strings from SocketPushManager and hands them to
     * RemoteCmdService.
     */
    private Subscriber remoteCommandSubscriber = new Subscriber() {
        @Override
        public void onReceive(String message) {
            AppLog.d("command","message:" + message);
            // Null or empty pushes are logged but never dispatched as commands.
            if (!TextUtils.isEmpty(message)) {
                RemoteCmdService.handleCmd(message);
            }
        }
    };

    @Override
    public void onCreate(){
        super.onCreate();
        // getCurrentProcessName returns an empty string when no running process matches this pid,
        // which also fails this check, so secondary processes and unmatched cases skip patching
        // and all other setup.
        if(getCurrentProcessName().equals(getPackageName())) {
            NPMRepository.init(this);
            // The repository must be initialized on the previous line, because the patch id and
            // app id passed here are read from it.
            PatchManager.getInstance().init(this,this.getPackageName(),NPMRepository.getPatchId(),NPMRepository.getAppId());
            PatchManager.getInstance().setLoaderListener(new PatchLoaderListener());  //注册补丁加载监听器
            PatchManager.getInstance().setInstallListener(new PatchInstallListener());//注册补丁安装监听器
            PatchManager.getInstance().isDebug(NPMRepository.isTesting());
            // Listeners and the debug flag are set before loadPatch so that this load already
            // reports through them.
            PatchManager.getInstance().loadPatch(getClassLoader(),getPackageName(),NPMRepository.getPatchId(),"com.lede.patchbuild.patchinfo");
            // Runs only after the patch load call, so the classes it touches can come from the
            // loaded patch.
            initCrashAndAnalytics();
        }
    }

    /**
     * Performs the rest of the startup sequence; the order matters because later steps read
     * objects set up by earlier ones, for example the device id from LDAppContext and the
     * framework created by initPluginFramework.
     */
    private void initCrashAndAnalytics() {
        CrashGuard.getInstance().start(this);
        // Installed after CrashGuard starts, so this handler becomes the default for uncaught
        // exceptions on all threads from here on.
        Thread.setDefaultUncaughtExceptionHandler(new AppUncaughtExceptionHandler(this));
        SettingsPreference.getInstance().setContext(this);
        PartnerCityCache.getInstance().init(this);
        LDHttpRequest.initWithContext(this, new OkHttp3Stack(25000));
        LDAppContext.getInstance().setContext(this);
        // Galaxy reads its configuration through this callback; the interval and handler methods
        // return 0 and null as written, and getUserInfo adds nothing to the map.
        Galaxy.init(this, new GalaxyInitCallback() {
            @Override
            public long getDataSendInterval() {
                return 0;
            }

            @Override
            public Handler getHandler() {
                return null;
            }

            @Override
            public void getUserInfo(Context context, Map map) {

            }

            // Only two keys are answered: APPKEY maps to the repository's Galaxy id and Channel to
            // the repository's channel; any other key yields null.
            @Override
            public String getMetaData(Context context, String key) {
                if ("APPKEY".equals(key)) {
                    return NPMRepository.getGalaxyId();
                } else if ("Channel".equals(key)) {
                    return NPMRepository.getChannel();
                }
                return null;
            }
        });

        // The crash reporter strategy takes the device id, channel and patch id as version, so
        // reports are grouped by patch id rather than by the installed app version.
        CrashReport.UserStrategy userStrategy = new CrashReport.UserStrategy(this);
        userStrategy.setDeviceID(LDAppContext.getInstance().getDeviceInfo().getDeviceId());
        userStrategy.setAppChannel(NPMRepository.getCurChannel(this));
        userStrategy.setAppVersion(NPMRepository.getPatchId());
        userStrategy.setAppPackageName(getPackageName());
        CrashReport.initCrashReport(this, NPMRepository.crashReportId, NPMRepository.isTesting(), userStrategy);
        CrashReport.setUserId("unKnown");//未登录的均为unKnown
        CrashReport.setIsAppForeground(this, true);
        CrashReport.putUserData(this, "deviceid", LDAppContext.getInstance().getDeviceInfo().getDeviceId());
        CrashReport.putUserData(this, "channel", NPMRepository.getCurChannel(this));

        // Network state is recorded on the device info before the network observer and the plugin
        // framework start using it.
        LDAppContext.getInstance().getDeviceInfo().setNetworkConnectivity(this);
        NetworkObserverUtil.getInstance().init(this);
        // initBundleManager depends on this call: it reads the framework without a null check,
        // which only holds because initPluginFramework exits the process when the framework cannot
        // be created.
        initPluginFramework();
        initBundleManager();

        // Looked up after initBundleManager has loaded the data collection bundle; if the service
        // is still missing, sessionId stays null and analytics is initialized without one.
        DataCollectionService dataCollectionService = ((DataCollectionService)
                PluginLoader.getService(DataCollectionService.class.getName()));
        String sessionId = null;
        if(dataCollectionService!= null){
            sessionId = dataCollectionService.getDCSessionId();
        }
        // Hosts passed to the analytics DNS monitor; a host added twice is stored once because
        // this is a set.
        Set<String> mHosts=new HashSet<>();
        mHosts.add("app.example");
        mHosts.add("zone.app.example");
        mHosts.add("login.example");
        mHosts.add("img.example");
        mHosts.add("stats.example");
        mHosts.add("push.example");
        mHosts.add("storage.example");
        mHosts.add("verify.login.example");
        mHosts.add("support.example");
        mHosts.add("update.example");
        // The user id is fixed to unKnown and the second id to "0" here, matching the logged-out
        // state used for the crash reporter above.
        MobileAnalysis.getInstance().init(this, LDAppContext.getInstance().getDeviceInfo().getDeviceId(), "unKnown", "0",
                NPMRepository.getChannel(),null,sessionId)
                .setMonitorDnsHosts(mHosts);//初始化设备信息
        // Cleared before the analytics session starts so anything checking getInitialized during
        // the session start sees false.
        setInitialized(false);
        MobileAnalysis.getInstance().startSession(this);//完成初始化，start send log
        MobileAnalysis.getInstance().addLaunchStartEvent();
        initAbTest();

        // Device id and push product id are given to RemoteCmdService before the background thread
        // subscribes, so commands arriving right after subscription already have them.
        RemoteCmdService.setDeviceId(LDAppContext.getInstance().getDeviceInfo().getDeviceId());
        RemoteCmdService.setProductId(NPMRepository.getPushProductId());
        //注册界面生命周期监听
        registerLifecycleCallbacks();

        // X5 initialization is started with no callback and the context flag is set to true right
        // away, without waiting for any result.
        QbSdk.initX5Environment(this, null);
        LDAppContext.getInstance().setX5Available(true);

        //耗时操作在子线程中进行
        new Thread(new Runnable() {
            @Override
            public void run() {
                //初始化内存泄露监视工具
                initLeakMonitor();
                //启动远程命令订阅
                subscribeRemoteCommand();
            }
        }).start();

        // Glide is fetched through LDAppContext, which was given this application as its context
        // earlier in this method.
        try {
            Glide.get(LDAppContext.getInstance().getContext()).setMemoryCategory(MemoryCategory.LOW);
        } catch (NoSuchMethodError vi) {
            // A NoSuchMethodError here is treated as an unsupported system: a warning toast is
            // shown and the process is killed 5000 ms later from a handler on the current thread.
            Monitor.showToast(Toast.makeText(this, "检测到异常，请使用安全的手机操作系统！", Toast.LENGTH_LONG));
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(0);
                }
            }, 5000);
            // Returning here skips the HTTPS and DNS utility setup below, since the process is
            // about to be killed.
            return;
        }

        // Reached only when the Glide call succeeds; these two initializers run last, after every
        // other step in this method.
        HttpsUtil.init();
        DnsUtil.init();
    }
    /**
     * 初始化leak monitor 工具
     */
    private void initLeakMonitor() {
        //启动内存泄露监视工具
        com.squareup.a.a_2.a(com.squareup.a.a_2.a, com.squareup.a.a_2.b);
        // Both calls run on the background thread started in initCrashAndAnalytics, so they do not
        // delay application startup.
        com.squareup.a.a_2.a(this);
    }

    /**
     * Scans all running app processes for one whose pid equals this process's pid; when none
     * matches, the empty string is returned.
     */
    private String getCurrentProcessName() {
        String currentProcessName = "";
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // If more than one entry matched, the last one would win, because the loop keeps
        // overwriting the name.
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            if (process.pid == pid) {
                currentProcessName = process.processName;
            }
        }
        return currentProcessName;
    }

    /**
     * 初始化插件框架
     */
    private void initPluginFramework() {
        // Only the hostVersionCode property is answered; setProperty ignores writes and the debug,
        // auto start and auto install hooks return false or null.
        FrameworkFactory.getInstance().start(getApplicationContext(), new PropertyInstance() {
            @Override
            public void setProperty(String key, String value) {
            }

            @Override
            public String getProperty(String key) {
                if ("hostVersionCode".equals(key)) {
                    return NPMRepository.getVersionNameTransform();
                }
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

        // Retries by recursion when no framework was created: the count goes 0, 1, 2, 3, so start
        // runs at most four times before the exit branch is reached.
        if (FrameworkFactory.getInstance().getFramework() == null && frameworkRetryCount < 3) {
            frameworkRetryCount++;
            initPluginFramework();
        } else if (FrameworkFactory.getInstance().getFramework() == null) {
            // The app cannot run without the plugin framework, so the process ends here once
            // retries are used up.
            System.exit(0);
        } else {
            //运行日志
            FrameworkFactory.getInstance().getFramework().setLogEnabled(true);
            // Host services are registered on the system bundle context so plugins can look them
            // up by interface name; registration happens only when the framework exists.
            BundleContext bundleContext = FrameworkFactory.getInstance().getFramework().getSystemBundleContext();

            // 注册App接口
            bundleContext.registerService(EVVILIXService.class.getName(),
                    new PublicServiceImpl(), null);

            // The event watcher registered here is the same instance that initBundleManager later
            // uses for its diagnose events, both taken from LDAppContext.
            EventWatcherServiceImpl eventWatcher = LDAppContext.getInstance().getEventWatcher();
            bundleContext.registerService(EventWatcherService.class.getName(), eventWatcher, null);

            bundleContext.registerService(AppInfoService.class.getName(), new AppInfoServiceImpl(), null);

            bundleContext.registerService(NPMTradePartnerService.class.getName(), new TradePartnerServiceImpl(), null);

            bundleContext.registerService(NPMAccountStatusService.class.getName(), new AccountStatusServiceImpl(), null);

            bundleContext.registerService(NPMTradeKeyService.class.getName(), new TradeKeyServiceImpl(), null);

            bundleContext.registerService(NewUserHintService.class.getName(), new NewUserHintServiceImpl(), null);

            bundleContext.registerService(NPMCommodityService.class.getName(), new CommodityServiceImpl(), null);

            bundleContext.registerService(NPMIniService.class.getName(), new IniServiceImpl(), null);

            // The UI bus must be initialized before its service is read from LDAppContext and
            // registered on the next line.
            PluginServiceRepertory.initUIBus(this);
            bundleContext.registerService(UIBusService.class.getName(), LDAppContext.getInstance().getUIBusService(), null);

        }
    }

    /**
     * 启动插件框架及加载插件
     */
    private void initBundleManager() {
        // Assumes initPluginFramework has succeeded; otherwise the process would already have
        // exited.
        FrameworkInstance framework = FrameworkFactory.getInstance().getFramework();
        BundleContext bundleContext = framework.getSystemBundleContext();
        // 运行日志
        framework.setLogEnabled(true);
        // The bundle manager service is taken from the framework's own service registry and
        // initialized with listeners that ignore progress and finish events.
        ServiceReference serviceReference = bundleContext.getServiceReference(BundleManagerService.class.getName());
        BundleManagerService bundleService = (BundleManagerService) bundleContext.getService(serviceReference);

        bundleService.init(this, new AsyncEventListener() {
            @Override
            public void onProgress(int progress, int description) {
            }

            @Override
            public void onFinish(int result) {
            }
        });

        // Charts initialization needs plugins to be booted: if they are, the charts database is
        // set up now; if not, or the manager is missing, PluginReceiver waits for the boot
        // completed broadcast and does it then.
        BundleManagerService manager = PluginLoader.getBundleManagerService();
        if (manager == null || !manager.isBootCompleted()) {
            pluginReceiver = new PluginReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("org.spark.apkplugin.INTENT_ACTION_BOOT_COMPLETED");
            getApplicationContext().registerReceiver(pluginReceiver, intentFilter);
        } else {
            // A missing charts service is skipped silently, both here and in PluginReceiver.
            ChartsService chartsService = PluginServiceRepertory.getChartsService();
            if (chartsService != null) {
                chartsService.initChartDB(this);
            }
        }
        // The two diagnose events bracket the data collection bundle load, so a start event
        // without a matching success event means the load did not return.
        EventWatcherServiceImpl eventWatcher = LDAppContext.getInstance().getEventWatcher();
        if (eventWatcher != null) {
            eventWatcher.addEvent("DATA_SDK_DIAGNOSE", "appstart");
        }

        // Loads the data collection bundle, whose service initCrashAndAnalytics queries right
        // after this method for the analytics session id.
        PluginLoader.loadBundle("com.netease.ntespm.datacollection", false);

        if (eventWatcher != null) {
            eventWatcher.addEvent("DATA_SDK_DIAGNOSE", "appstartsuccess");
        }
    }

    /**
     * 初始化 abTest
     */
    private void initAbTest() {
        // The A/B client is keyed by the same device id used for crash reporting and analytics.
        ABTestAndroid.getInstance().init(this, "YOUR_ABTEST_APP_ID", LDAppContext.getInstance().getDeviceInfo().getDeviceId());
        ABTestAndroid.getInstance().setForceSkipFilter();

        // Case ids are fixed numbers paired with their case names; all cases are registered before
        // any fetch so the fetched list can be matched to them.
        ABTestAndroid.getInstance().registerCase(74, "CASE_CALENDAR_IMAGE_PLAN");
        ABTestAndroid.getInstance().registerCase(111, "CASE_FULLSCREEN_PLAN");
        ABTestAndroid.getInstance().registerCase(112, "CASE_APP_INDEX_BANNERS");
        ABTestAndroid.getInstance().registerCase(113, "CASE_POPUP_IMG_FOR_APPTG");
        ABTestAndroid.getInstance().registerCase(114, "CASE_POPUP_IMG_FOR_COMMON");
        ABTestAndroid.getInstance().registerCase(115, "CASE_POPUP_IMG_FOR_FRESHER");
        ABTestAndroid.getInstance().registerCase(168, "CASE_POPUP_IMG_FOR_USER");
        ABTestAndroid.getInstance().registerCase(169, "CASE_POPUP_IMG_FOR_NEWER");
        ABTestAndroid.getInstance().registerCase(167, "CASE_TRADE_SHOW_INPUT_POSITION");
        // With the switch off, no case list is fetched and the client is disabled instead.
        if (SettingsPreference.getInstance().isAbTestSwitchOn()) {
            String userName = null;
            NPMUser session = BasiclibPreference.getInstance().getSession();
            // Without a stored session the fetch still runs, with a null user name, and the
            // broadcast receiver's main user name is left unchanged.
            if (session != null) {
                userName = session.getUrsMainUserName();
                CustomBroadcastReceiver.setMainUserName(userName);
            }

            ABTestAndroid.getInstance().fetchCaseList(userName);
        } else {
            ABTestAndroid.getInstance().setEnable(false);
        }
    }

    /**
     * 客户端远程命令订阅
     */
    private void subscribeRemoteCommand() {
        // Runs on the background thread; both fields are initialized at construction, so the guard
        // only matters if they are later set to null.
        if (remoteCommandTopic != null && remoteCommandSubscriber != null) {
            SocketPushManager.getInstance().subscribeTopic(remoteCommandTopic, remoteCommandSubscriber);
        }
    }

    /**
     * 重新订阅远程命令
     */
    private void resubscribeRemoteCommand() {
        // Same subscription call as subscribeRemoteCommand; it is invoked only from onTerminate.
        if (remoteCommandTopic != null && remoteCommandSubscriber != null) {
            SocketPushManager.getInstance().subscribeTopic(remoteCommandTopic, remoteCommandSubscriber);
        }
    }

    /**
     * 注册界面生命周期监听
     */
    private void registerLifecycleCallbacks() {
        // Tracks the number of started activities in the shared Tools.ACTIVE_PAGE_COUNT to tell
        // the video manager when the app enters the foreground or the background.
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // The count goes up on each start; reaching exactly 1 means the first visible
                // activity after none, which is when foreground is reported once.
                Tools.ACTIVE_PAGE_COUNT.addAndGet(1);
                if (Tools.ACTIVE_PAGE_COUNT.get() == 1) {
                    NPMVideoManager npmVideoManager = (NPMVideoManager) PluginLoader.getService(NPMVideoManager.class.getName());
                    if (npmVideoManager != null) {
                        npmVideoManager.onAppForeGround();
                    }
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Each stop lowers the count; background is reported whenever
                // Tools.isAppOnForeground returns false after the decrement, and the video manager
                // may be absent, in which case nothing is sent.
                Tools.ACTIVE_PAGE_COUNT.decrementAndGet();
                if (!Tools.isAppOnForeground()) {
                    NPMVideoManager npmVideoManager = (NPMVideoManager) PluginLoader.getService(NPMVideoManager.class.getName());
                    if (npmVideoManager != null) {
                        npmVideoManager.onAppBackGround();
                    }
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Runs after the superclass call and subscribes the remote command topic again with the
        // same subscriber.
        resubscribeRemoteCommand();
    }

    /**
     * One-shot receiver for the plugin boot broadcast, registered by initBundleManager only when
     * plugins have not booted yet.
     */
    private class PluginReceiver extends BroadcastReceiver{
        public PluginReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Other actions are ignored; the filter registers only this action, so the check
            // guards against anything else reaching onReceive.
            if ("org.spark.apkplugin.INTENT_ACTION_BOOT_COMPLETED".equals(intent.getAction())) {
                ChartsService chartsService = PluginServiceRepertory.getChartsService();
                if (chartsService != null) {
                    chartsService.initChartDB(getApplicationContext());
                }
                // The null check keeps a second delivery from unregistering an already removed
                // receiver, because the field is cleared right after the first one.
                if (pluginReceiver != null) {
                    // 注册时使用的是全局的 registerReceiver，需以同样方式注销
                    getApplicationContext().unregisterReceiver(pluginReceiver);
                    pluginReceiver = null;
                }
            }
        }
    }

}
