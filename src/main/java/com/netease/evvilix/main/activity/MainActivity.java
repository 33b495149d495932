/*
 * Hosts the app's bottom-tab shell, where a RadioGroup's checked button id decides which of five
 * tab fragments is shown in the tab_content container. onCreate restores fragment references by
 * tag, binds views and calls init(). init() shows the home tab and starts background loads whose
 * results land in SettingsPreference and PartnerCityCache. checkByStart routes the launch URI to a
 * tab or page. Programmatic tab changes go through changeTargetFragment, which checks a radio
 * button so that onCheckedChanged reaches goToTargetFragment. Broadcast receivers connect the
 * shell to login changes, red-dot badge refreshes, tab-switch requests and plugin boot completion.
 */
package com.netease.evvilix.main.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.lede.ldhttprequest.LDHttpError;
import com.lede.ldhttprequest.LDHttpResponse;
import com.lede.ldhttprequest.LDHttpResponseListener;
import com.lede.service.LDHttpService;
import com.netease.galaxy.Galaxy;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.netease.evvilix.cache.PartnerCityCache;
import com.netease.evvilix.cache.SettingsPreference;
import com.netease.evvilix.common.context.LDAppContext;
import com.netease.evvilix.common.context.PluginServiceRepertory;
import com.netease.evvilix.homepage.fragment.HomePageFragment;
import com.netease.evvilix.http.BaseHttpCallback;
import com.netease.evvilix.http.request.CheckMobTokenRequest;
import com.netease.evvilix.mine.fragment.MineFragment;
import com.netease.evvilix.model.NPMPartnerBank;
import com.netease.evvilix.model.NPMProvince;
import com.netease.evvilix.model.RedNotify;
import com.netease.evvilix.model.SystemNoticeId;
import com.netease.evvilix.model.SystemRedNotify;
import com.netease.evvilix.publicservice.EventWatcherService;
import com.netease.evvilix.service.AccountOpenService;
import com.netease.evvilix.service.BankInfoService;
import com.netease.evvilix.service.ConfigService;
import com.netease.evvilix.service.DeviceRegisterService;
import com.netease.evvilix.service.PartnerGoodsManager;
import com.netease.evvilix.service.PushStatService;
import com.netease.evvilix.service.UserCenterService;
import com.netease.evvilix.service.response.AccountResponse;
import com.netease.evvilix.service.response.NPMGetPopUpTextResponse;
import com.netease.evvilix.service.response.NPMGetRedNotifycationResponse;
import com.netease.evvilix.service.response.NPMGetSystemRedNotifycationResponse;
import com.netease.evvilix.service.response.QueryCityInfoResponse;
import com.netease.evvilix.service.response.QueryPartnerBanksResponse;
import com.netease.evvilix.util.ExtendIniManager;
import com.netease.evvilix.util.PartnerSelector;
import com.netease.evvilix.util.PluginLoader;
import com.netease.evvilix.util.TradeAccountManager;
import com.netease.evvilix.util.update.UpdateChecker;
import com.netease.evvilix.view.RedPointRadioButton;
import com.netease.plugin.charts.service.ChartsService;
import com.netease.plugin.liveroom.service.LiveRoomService;
import com.netease.plugin.liveroom.service.NPMVideoManager;
import com.netease.plugin.login.service.LoginUserService;
import com.netease.plugin.login.service.NPMUser;
import com.netease.plugin.trade.service.NPMTradePublicService;
import com.netease.plugin.watchlist.service.WatchlistService;
import com.netease.pluginbasiclib.app.EVVILIXBaseActivity;
import com.netease.pluginbasiclib.common.context.NPMRepository;
import com.netease.pluginbasiclib.common.util.DnsUtil;
import com.netease.pluginbasiclib.common.util.KeyManager;
import com.netease.pluginbasiclib.common.util.NetworkObserverUtil;
import com.netease.pluginbasiclib.common.util.SystemBarHelper;
import com.netease.pluginbasiclib.common.util.Tools;
import com.netease.pluginbasiclib.http.HttpHelper;
import com.netease.pluginbasiclib.http.response.NPMServiceResponse;
import com.netease.pluginbasiclib.http.response.NPMStringResponse;
import com.netease.pluginbasiclib.http.service.NPMService;
import com.netease.pluginbasiclib.http.service.NPMTimestamp;
import com.netease.pluginbasiclib.socket.SocketPushManager;
import com.netease.pluginbasiclib.swipbackhelper.SwipeBackHelper;
import com.netease.pushcenter.host.PushCenterManager;
import com.netease.tech.analysis.MobileAnalysis;
import com.netease.wakeup.WakeupManager;
import com.tencent.bugly.crashreport.CrashReport;
import com.ylzt.app.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.spark.apkplug.framework.FrameworkFactory;
import org.spark.apkplug.service.BundleManagerService;

public class MainActivity extends EVVILIXBaseActivity implements RadioGroup.OnCheckedChangeListener, NetworkObserverUtil.NetworkListener {

    /**
     * Category passed to Galaxy.doEvent for every tab switch in goToTargetFragment.
     */
    private static final String EVENT_ID = "MAIN_TAB";

    /**
     * Tab constants are the radio buttons' view ids, so goToTargetFragment can switch on them and
     * changeTargetFragment can look up the button with the same id.
     */
    private static final int TAB_HOMEPAGE = R.id.tab_home;
    private static final int TAB_TRADE = R.id.tab_trade;
    private static final int TAB_WATCHLIST = R.id.tab_watch_list;
    private static final int TAB_LIVE_ROOM = R.id.tab_live_room;
    private static final int TAB_MINE = R.id.tab_mine;


    /**
     * Tab fragments stay null until their tab is first shown or they are found again by tag in
     * onCreate. Once set, they are reused with show/hide instead of being added again.
     */
    private HomePageFragment homePageFragment;
    private MineFragment mineFragment;
    private RadioGroup rgTab;
    private RedPointRadioButton mTabMine;
    private RedPointRadioButton mTabLiveRoom;
    private boolean isfromloading;

    /**
     * Records the tab that was current just before a logged-in switch to the trade tab.
     */
    private int preSelectTab = TAB_HOMEPAGE;
    /**
     * Each change2* method updates this field. The receivers that wait for login read it to decide
     * where to return when login does not succeed.
     */
    private int currentSelectTab = TAB_HOMEPAGE;

    /**
     * Time in milliseconds of the last "press again to exit" toast. -1 means no back press is
     * pending, so the next press always shows the toast.
     */
    private long firstToastShowTime = -1;

    /**
     * Created lazily by initPushLisrener on the first push intent that carries a jobId, then
     * reused for every later click report.
     */
    private LDHttpResponseListener<String> mPushListener;

    /**
     * Static, so other code can test without an instance whether a MainActivity lies between
     * onCreate and onDestroy.
     */
    public static boolean isAlive = false;


    @Override
    @SuppressLint("InlinedApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns off swipe-to-close for this activity. This runs only on API 19+ and only when the
        // helper tracks a page for this activity.
        if (SwipeBackHelper.getCurrentPage(MainActivity.this) != null && Build.VERSION.SDK_INT >= 19) {
            SwipeBackHelper.getCurrentPage(MainActivity.this).setSwipeBackEnable(false).setNonConvertion(true);
        }
        isAlive = true;
        // After recreation the FragmentManager brings back the fragments it held, so the fields
        // are reattached by tag and change2* shows them instead of adding duplicates. Home and
        // mine use their class simple names, the tag addFragment gives every fragment. The plugin
        // fragments are found only if their classes' simple names equal these fixed strings.
        if (savedInstanceState != null) {
            homePageFragment = findFragmentByClassName(HomePageFragment.class);
            watchListFragment = getSupportFragmentManager().findFragmentByTag("WatchListFragment");
            tradePluginFragment = getSupportFragmentManager().findFragmentByTag("TradePluginFragment");
            liveRoomFragment = getSupportFragmentManager().findFragmentByTag("RoomListFragment");
            mineFragment = findFragmentByClassName(MineFragment.class);
        }
        if (Build.VERSION.SDK_INT >= 11) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
        getWindow().setBackgroundDrawable(null);
        setContentView(R.layout.activity_main);
        // Must run before bindViews, because the findViewById override consults the container list
        // to skip fragment subtrees.
        registerFragmentContainerId();
        SystemBarHelper.immersiveStatusBar(getWindow(), 0);
        bindViews();
        setListener();
        // init() shows the default home tab first. checkByStart may then move to another tab based
        // on the launching intent's URI.
        init();
        checkByStart(getIntent());
        // Paired with Galaxy.finish() in onDestroy.
        Galaxy.start();
        doPushAnalytics(getIntent());
    }

    /**
     * Ids of ViewGroups whose children localFindView does not search. Subclasses can add more by
     * overriding registerFragmentContainerId.
     */
    protected List<Integer> fragmengContainerIds = new ArrayList<>();

    protected void registerFragmentContainerId() {
        fragmengContainerIds.add(R.id.tab_content);
    }

    protected boolean isViewGroupContained(int id) {
        return fragmengContainerIds.contains(id);
    }

    /**
     * Result slot shared by findViewById and the recursive localFindView. It is reset at the start
     * of each lookup.
     */
    private View outputView = null;

    @Override
    public View findViewById(@IdRes int id) {
        // 先在窗口根布局中查找（不进入片段容器），找不到再交给父类
        outputView = null;
        // Searches the window's views outside the registered fragment containers first. A match
        // there wins over a view with the same id inside a tab fragment. Only when nothing is
        // found does the search fall back to the full-window super lookup, which does enter the
        // containers.
        ViewGroup root = (ViewGroup) this.getWindow().getDecorView().getRootView();
        localFindView(root, id);
        if (outputView == null) outputView = super.findViewById(id);
        return outputView;
    }

    /**
     * Depth-first, pre-order search. A ViewGroup is tested against the id before its children, so
     * a registered container can itself match even though its children are never visited. Once
     * outputView is set, every level returns at once.
     */
    private void localFindView(ViewGroup parent, int id) {
        if (outputView != null) return;
        int count = parent.getChildCount();
        for (int index = 0; index < count; index++) {
            if (outputView != null) return;
            View child = parent.getChildAt(index);
            if (child instanceof ViewGroup) {
                if (child.getId() == id) {
                    outputView = child;
                    break;
                }
                if (!isViewGroupContained(child.getId())) {
                    localFindView((ViewGroup) child, id);
                }
            } else {
                if (child.getId() == id) {
                    outputView = child;
                    break;
                }
            }

        }
    }

    private MainReceiver mainReceiver;

    /**
     * At most one pending login waiter for the trade tab. goToTargetFragment unregisters an older
     * one before registering a new one. The field is cleared when the waiter fires or in
     * onDestroy.
     */
    private BroadcastReceiver tradeLoginReceiver;

    private void doPushAnalytics(Intent intent) {
        // Only intents flagged as opened from a push are counted. A data URI adds a second "link
        // push" event. A non-empty jobId also sends a click report through the shared listener.
        if (intent != null && intent.getBooleanExtra("PushService.EXTRA_IS_FROM_PUSH", false)) {
            Galaxy.doEvent("PUSH_NOTIFICATION", "推送打开应用");
            if (intent.getData() != null) {
                Galaxy.doEvent("PUSH_NOTIFICATION", "链接推送打开应用");
            }
            if (! Tools.isEmpty(intent.getStringExtra("jobId"))) {
                if (mPushListener == null) {
                    initPushLisrener();
                }
                PushStatService.getInstance().sendClickStat(getApplicationContext(), intent.getStringExtra("jobId"), mPushListener);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The superclass writes its state into a fresh Bundle that is then dropped, so outState
        // receives nothing from the superclass.
        super.onSaveInstanceState(new Bundle());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so badges and the stored home-page type are
        // recomputed each time.
        queryRedStatus();
        refreshHomePage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isAlive = false;
        // Teardown releases what onCreate and init set up: the floating video, the plugin
        // framework, both receivers, the trade-login flags, the analytics session and the network
        // observer registered in setListener.
        NPMVideoManager npmVideoManager = (NPMVideoManager) PluginLoader.getService(NPMVideoManager.class.getName());
        if (npmVideoManager != null) {
            npmVideoManager.onTerminateFloatVideo();
        }
        FrameworkFactory.getInstance().stop();
        if (mainReceiver != null) {
            unregisterReceiver(mainReceiver);
        }
        if (tradeLoginReceiver != null) {
            unregisterReceiver(tradeLoginReceiver);
            tradeLoginReceiver = null;
        }
        SettingsPreference.getInstance().clearTradeLogin();
        // The analytics call is wrapped so that an exception there still lets Galaxy, the crash
        // reporter and the network observer be shut down after it.
        try {
            MobileAnalysis.getInstance().endSession(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Galaxy.finish();
        CrashReport.setIsAppForeground(this, false);
        NetworkObserverUtil.getInstance().unregister(this);
    }

    @Override
    protected void bindViews() {
        // The layout must declare the mine and live-room ids as RedPointRadioButton views, or
        // these casts fail.
        rgTab = (RadioGroup) findViewById(R.id.tab_radio_group);

        mTabMine = (RedPointRadioButton) findViewById(TAB_MINE);
        mTabMine.setXoffset(30);

        mTabLiveRoom = (RedPointRadioButton) findViewById(TAB_LIVE_ROOM);
    }

    @Override
    protected void setListener() {
        rgTab.setOnCheckedChangeListener(this);
        NetworkObserverUtil.getInstance().register(this);
    }

    @Override
    public void onNetworkChange(boolean isConnected) {
        // On reconnect, repeats the loads that init starts. The device is re-registered only while
        // no trade key exists, since bindPushToken's success path is what sets it.
        if (isConnected) {
            PartnerGoodsManager.getInstance().refreshPartnerAndGoods();
            ExtendIniManager.getInstance().requestPartnerList(ExtendIniManager.getInstance().supportedKeys);
            AccountOpenService.getInstance().queryOpenAccount(new AccountResponseListener(), null);
            queryPartnerBanks();
            queryCityInfo();
            if (Tools.isEmpty(KeyManager.getInstance().getsTradeKey())) {
                bindPushToken();
            }
        }
    }

    @Override
    protected void init() {
        // Trade login state is cleared at start as well as in onDestroy, so each session begins
        // logged out of trade.
        SettingsPreference.getInstance().clearTradeLogin();
        initReceiver();

        // Marks the key as loading for a logged-in user before registration starts.
        // bindPushToken's response clears the flag whether or not it succeeds.
        if (PluginServiceRepertory.getLoginUserService() != null && PluginServiceRepertory.getLoginUserService().hasUserLogin()) {
            KeyManager.getInstance().setLoading(true);
        }
        bindPushToken();
        // 放到主线程消息队列中延后执行
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {

                PluginLoader.init(getApplicationContext());
                NPMTimestamp.updateTimeDeltaFromServer();

                // Together with plugin init, the server time sync and the username repair, this
                // runs only after onCreate has returned.
                UpdateChecker updateChecker = new UpdateChecker(MainActivity.this);
                updateChecker.checkUpdate(false, false);

                checkUrsMainUserName();
            }
        });

        // currentSelectTab is still TAB_HOMEPAGE here, so the home tab is shown first.
        changeTargetFragment(currentSelectTab);
        SettingsPreference.getInstance().getWatchlistItems();
        SettingsPreference.getInstance().setHasStartedZhitou(true);
        LDAppContext.getInstance().getEventWatcher().addEvent("start", "start");
        WakeupManager.init(getApplication());
        // Chooses the push log level by whether the build is in testing mode, then registers the
        // push channel with the app's product and push credentials.
        PushCenterManager.getInstance().setLogLevel(NPMRepository.isTesting() ? 10 : -4);
        PushCenterManager.getInstance().register(
                getApplicationContext(),
                getPackageName(),
                NPMRepository.getPushProductId(),
                NPMRepository.getXiaomiAppid(),
                NPMRepository.getXiaomiAppkey()
        );
        queryPartnerBanks();
        queryCityInfo();
        PartnerGoodsManager.getInstance().refreshPartnerAndGoods();
        ExtendIniManager.getInstance().requestPartnerList(ExtendIniManager.getInstance().supportedKeys);
        com.netease.evvilix.util.AdTracker.loadExtendIni();
        // The popup text is cached only on success. A failed request keeps whatever text was
        // stored before.
        ConfigService.getInstance().getPopUpText(new NPMService.NPMHttpServiceListener() {
            @Override
            public void onServiceHttpRequestComplete(NPMServiceResponse responseObj) {
                handlePopUpTextResponse((NPMGetPopUpTextResponse) responseObj);
            }

            public void handlePopUpTextResponse(NPMGetPopUpTextResponse response) {
                if (response.isSuccess()) {
                    SettingsPreference.getInstance().setPopUpText(response.getRet());
                }
            }
        });
    }

    private void queryPartnerBanks() {
        // Stores the partner bank list in PartnerCityCache on success. A failed response leaves
        // the cached list unchanged. Called from init and on each reconnect.
        BankInfoService.getInstance().queryPartnerBanks(new NPMService.NPMHttpServiceListener() {
            @Override
            public void onServiceHttpRequestComplete(NPMServiceResponse responseObj) {
                handlePartnerBanksResponse((QueryPartnerBanksResponse) responseObj);
            }

            public void handlePartnerBanksResponse(QueryPartnerBanksResponse response) {
                if (response.isSuccess()) {
                    List<NPMPartnerBank> partnerBanks = response.getRet();
                    PartnerCityCache.getInstance().setPartnerBanks(partnerBanks);
                }
            }
        });

    }

    private void queryCityInfo() {
        // Same pattern as queryPartnerBanks, but for the province and city list.
        BankInfoService.getInstance().queryCityInfo(new NPMService.NPMHttpServiceListener() {
            @Override
            public void onServiceHttpRequestComplete(NPMServiceResponse responseObj) {
                handleCityInfoResponse((QueryCityInfoResponse) responseObj);
            }

            public void handleCityInfoResponse(QueryCityInfoResponse response) {
                if (response.isSuccess()) {
                    List<NPMProvince> cityInfos = response.getRet();
                    PartnerCityCache.getInstance().setProvinces(cityInfos);
                }
            }
        });
    }

    private void bindPushToken() {
        // Registers the device for push. Any response clears the loading flag and dialog. On
        // success it sets the trade key, reloads the exchange accounts and notifies the socket
        // push manager, in that order.
        DeviceRegisterService.getInstance().registerDevice(new LDHttpService.LDHttpServiceListener() {
            @Override
            public void onServiceHttpRequestComplete(Object responseObj, LDHttpError error) {
                handleRegisterResponse((NPMStringResponse) responseObj, error);
            }

            public void handleRegisterResponse(NPMStringResponse response, LDHttpError error) {
                KeyManager.getInstance().setLoading(false);
                dismissLoadingDialog();
                if (response.isSuccess()) {
                    KeyManager.getInstance().setTradeKey();
                    AccountOpenService.getInstance().queryOpenAccount(new AccountResponseListener(), null);
                    SocketPushManager.getInstance().afterBindSuccess();
                }
            }
        });
    }

    /**
     * On success it saves the exchange accounts and then broadcasts login_status_change.
     * MainReceiver turns that broadcast into a red-dot query and a home-page refresh.
     */
    private class AccountResponseListener implements LDHttpService.LDHttpServiceListener {
        @Override
        public void onServiceHttpRequestComplete(Object responseObj, LDHttpError error) {
            handleAccountResponse((AccountResponse) responseObj, error);
        }

        public void handleAccountResponse(AccountResponse response, LDHttpError error) {
            if (response.isSuccess()) {
                SettingsPreference.getInstance().setExchangeAccounts(response.getRet());
                Intent intent = new Intent("com.netease.ntespm.action.login_status_change");
                sendBroadcast(intent);
            }
        }
    }

    private void checkUrsMainUserName() {
        // Runs the repair only when a logged-in user lacks a main user name but has a user name,
        // login id and token. It then asks the server, through CheckMobTokenRequest, for the name.
        final LoginUserService loginService = PluginServiceRepertory.getLoginUserService();
        NPMUser loginUser = loginService != null ? loginService.getUser() : null;
        if (loginUser != null //已登录
                && TextUtils.isEmpty(loginUser.getUrsMainUserName())  //主账号为空
                && ! TextUtils.isEmpty(loginUser.getUserName())  // 用户名存在
                && ! TextUtils.isEmpty(loginService.getLoginId())  // LoginId存在
                && ! TextUtils.isEmpty(loginService.getLoginToken())) { //LoginToken存在
            HttpHelper.getInstance().newCall(new CheckMobTokenRequest(loginService.getLoginId(), loginService.getLoginToken())).enqueue(new BaseHttpCallback() {
                @Override
                public void onSuccess(String content, Response response, Call request) {
                    if (! TextUtils.isEmpty(content)) {
                        // Takes the text between "username=" and the first '&' in the whole body.
                        // For "x username=bob&t=1", userNamePos is 2 and endPos is 14, which is
                        // greater than 11, so the name is "bob". "username=" at index 0, or an '&'
                        // before it, skips the update.
                        int userNamePos = content.indexOf("username=");
                        int endPos = content.indexOf("&");
                        if (userNamePos > 0 && endPos > 0 && endPos > userNamePos + 9) {
                            String mainUserName = content.substring(userNamePos + 9, endPos);
                            // A name without '@' gets a fixed mail-domain suffix before the user
                            // is saved and the repair event is logged.
                            if (! mainUserName.contains("@")) {
                                mainUserName += "@163.com";
                            }
                            NPMUser newUser = loginService.getUser();
                            newUser.setUrsMainUserName(mainUserName);
                            loginService.saveUser(newUser);
                            EventWatcherService eventWatcherService = (EventWatcherService) PluginLoader.getService(EventWatcherService.class.getName());
                            if (eventWatcherService != null) {
                                eventWatcherService.addEvent("DEVELOP_FIX_USERNAME", "主账号修复成功");
                            }
                        }
                    }
                }

                @Override
                public void onError(Exception e, Call call) {

                }
            });
        }
    }

    private void initReceiver() {
        // One receiver handles all of these actions. The permission string means only senders
        // holding that permission reach it. With no handler given, onReceive runs on the main
        // thread.
        mainReceiver = new MainReceiver();
        IntentFilter actionFilter = new IntentFilter();
        actionFilter.addAction("com.netease.ntespm.action.login_status_change");
        actionFilter.addAction("com.netease.ntespm.action.trade_login_status_change");
        actionFilter.addAction("com.netease.ntespm.action.change2Tab");
        actionFilter.addAction("on_red_notify_status_changed");
        actionFilter.addAction("org.spark.apkplugin.INTENT_ACTION_BOOT_COMPLETED");
        actionFilter.addAction("com.netease.ntespm.action.chart_db_switch");
        actionFilter.addAction("com.netease.ntespm.action.dns_direct_ip");
        actionFilter.addAction("com.netease.ntespm.action.urs_status_invalid");
        actionFilter.addAction("com.netease.ntespm.action.trade_status_invalid");
        actionFilter.addAction("com.netease.ntespm.action.login_module_loaded");
        registerReceiver(mainReceiver, actionFilter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
    }

    public class MainReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction().toString();
            // Each action is tested on its own, but an intent has one action, so at most one
            // branch runs. An invalid trade session drops the stored trade login for the current
            // partner and is re-broadcast as a trade login change of type "invalid".
            if ("com.netease.ntespm.action.trade_status_invalid".equals(action)) {
                SettingsPreference.getInstance().removeTradeLoginPartner(PartnerSelector.getInstance().resolveCurrentPartnerId());
                Intent statusIntent = new Intent("com.netease.ntespm.action.trade_login_status_change");
                statusIntent.putExtra("trade_login_status_change_type", "invalid");
                sendBroadcast(statusIntent);
            }
            // The URS session is gone, so local login info is cleared and the login page is opened
            // through the UI bus.
            if ("com.netease.ntespm.action.urs_status_invalid".equals(action)) {
                handleLogout();
                LDAppContext.getInstance().getUIBusService().openUri("ntesfa://login", null);
            }
            if ("com.netease.ntespm.action.chart_db_switch".equals(action)) {
                ChartsService chartsService = PluginServiceRepertory.getChartsService();
                if (chartsService != null) {
                    chartsService.handleChartDBSwitch(MainActivity.this, intent);
                }
            }
            if ("com.netease.ntespm.action.dns_direct_ip".equals(action)) {
                DnsUtil.activate(intent.getStringExtra("map"));
            }
            if ("on_red_notify_status_changed".equals(action)) {
                refreshRedNotifyStatus();
            }
            if (action.equals("com.netease.ntespm.action.change2Tab")) {
                // Reuses the launch-URI routing by copying the "uri" extra into the intent's data
                // before calling checkByStart.
                String uriString = intent.getStringExtra("uri");
                if (! Tools.isEmpty(uriString)) {
                    intent.setData(Uri.parse(uriString));
                    checkByStart(intent);
                }
            }
            if ("com.netease.ntespm.action.login_status_change".equals(action) || "com.netease.ntespm.action.login_module_loaded".equals(action)) {
                final LoginUserService loginUserService = PluginServiceRepertory.getLoginUserService();
                // When logged in, the red-dot counts are fetched again. When logged out, they are
                // zeroed. Either way the home-page type is recomputed.
                if (loginUserService != null && loginUserService.hasUserLogin()) {
                    queryRedStatus();
                } else {
                    clearRedStatus();
                }
                refreshHomePage();
                // Logging out while on the trade tab registers a one-shot receiver. A later
                // successful login returns to trade, and a cancel or failed login goes home. The
                // service reference is captured now, so a null service always leads home.
                if (currentSelectTab == TAB_TRADE && (loginUserService == null || ! loginUserService.hasUserLogin())) {
                    IntentFilter filter = new IntentFilter();
                    filter.addAction("com.netease.ntespm.action.login_status_change");
                    filter.addAction("com.netease.ntespm.action.urs_login_cancel");
                    registerReceiver(new BroadcastReceiver() {
                        @Override
                        public void onReceive(Context context, Intent intent) {
                            if ("com.netease.ntespm.action.login_status_change".equals(intent.getAction())
                                    && (loginUserService != null && loginUserService.hasUserLogin())) {
                                changeTargetFragment(TAB_TRADE);
                            } else {
                                changeTargetFragment(TAB_HOMEPAGE);
                            }
                            context.unregisterReceiver(this);
                        }
                    }, filter);
                }
            }
        }
    }

    private void refreshRedNotifyStatus() {
        // MineFragment is told first. The badge is then computed from stored counts in two groups,
        // trade and system.
        if (mineFragment != null && mineFragment instanceof RedStatusListener) {
            mineFragment.onRedStatusChanged();
        }
        int tradeRedNotice = 0;
        List<RedNotify> list = SettingsPreference.getInstance().getRedNotifyInfo();
        if (list != null) {
            for (RedNotify notify : list) {
                // Positive counts of types 1 and 4 are summed. Types 2 and 3, and any other type,
                // add nothing. With type 1 count 2, type 4 count 3 and type 2 count 5,
                // tradeRedNotice is 5.
                switch (notify.getType()) {
                    case 1:
                        if (notify.getCount() > 0) {
                            tradeRedNotice += notify.getCount();
                        }
                        break;
                    case 2:
                        continue;
                    case 3:
                        continue;
                    case 4:
                        if (notify.getCount() > 0) {
                            tradeRedNotice += notify.getCount();
                        }
                        break;
                }
            }
        }
        int systemRedNotice = 0;
        List<SystemRedNotify> systemList = SettingsPreference.getInstance().getSystemRedNotifyInfo();
        if (systemList != null) {
            for (SystemRedNotify notify : systemList) {
                switch (notify.getType()) {
                    case 10:
                        systemRedNotice += notify.getCount();
                        break;
                }
            }
        }
        // A new-user hint not yet entered adds one to the system count, so a fresh install shows a
        // mark even with no notifications.
        if (! SettingsPreference.getInstance().isNewUserHintEntered()) {
            systemRedNotice++;
        }
        // Trade notices show their sum. System-only notices pass 0. With neither, -1 hides the
        // badge. For example, trade 0 and system 1 gives setMineNotice(0).
        if (tradeRedNotice > 0) {
            setMineNotice(tradeRedNotice);
        } else if (systemRedNotice > 0) {
            setMineNotice(0);
        } else {
            setMineNotice(-1);
        }
    }


    private void setMineNotice(int count) {
        // A negative count hides the badge and zero or more shows it. The null check covers calls
        // made before bindViews.
        if (mTabMine != null) {
            if (count >= 0) {
                mTabMine.showCount(count);
            } else {
                mTabMine.hideRedPoint();
            }
        }
    }

    private void setLiveRoomNotice(boolean hasNotice) {
        // Shows or hides the live-room tab's red dot. Like setMineNotice, it does nothing before
        // bindViews.
        if (mTabLiveRoom != null) {
            if (hasNotice) {
                mTabLiveRoom.showRedPoint();
            } else {
                mTabLiveRoom.hideRedPoint();
            }
        }
    }


    private void queryRedStatus() {
        // Uses the latest stored id of system notice type 10, or "-1" when none is stored, so the
        // server knows what the client has already seen.
        String notifyId = "-1";
        List<SystemNoticeId> list = SettingsPreference.getInstance().getSystemNoticeIds();
        if (list != null) {
            for (SystemNoticeId systemNoticeId : list) {
                if (systemNoticeId.getType() == 10) {
                    notifyId = systemNoticeId.getLatestId();
                    break;
                }
            }
        }

        // The system notices are fetched for everyone. Each success is stored, and only while the
        // app is in the foreground it is broadcast as on_red_notify_status_changed, which
        // MainReceiver turns into a badge refresh. Results that arrive in the background are
        // stored, and onResume queries again.
        UserCenterService.getInstance().getSystemRedNotifications(notifyId, "10", new NPMService.NPMHttpServiceListener() {
            @Override
            public void onServiceHttpRequestComplete(NPMServiceResponse responseObj) {
                handleSystemRedNotifyResponse((NPMGetSystemRedNotifycationResponse) responseObj);
            }

            public void handleSystemRedNotifyResponse(NPMGetSystemRedNotifycationResponse response) {
                if (response.isSuccess()) {
                    SettingsPreference.getInstance().setSystemRedNotifyInfo(response.getRet());
                    if (Tools.isAppOnForeground()) {
                        Intent intent = new Intent("on_red_notify_status_changed");
                        sendBroadcast(intent);
                    }
                }
            }
        });

        // Per-user notifications are requested only when a user is logged in.
        if (PluginServiceRepertory.getLoginUserService() != null && PluginServiceRepertory.getLoginUserService().hasUserLogin()) {
            UserCenterService.getInstance().getRedNotifications(new NPMService.NPMHttpServiceListener() {
                @Override
                public void onServiceHttpRequestComplete(NPMServiceResponse responseObj) {
                    handleRedNotifyResponse((NPMGetRedNotifycationResponse) responseObj);
                }

                public void handleRedNotifyResponse(NPMGetRedNotifycationResponse response) {
                    if (response.isSuccess()) {
                        SettingsPreference.getInstance().setRedNotifyInfo(response.getRet());
                        if (Tools.isAppOnForeground()) {
                            Intent intent = new Intent("on_red_notify_status_changed");
                            sendBroadcast(intent);
                        }
                    }
                }
            });
        }
    }

    private void clearRedStatus() {
        // Counts are zeroed rather than removed and then saved back. With no stored list, nothing
        // changes and the badge is not refreshed. System counts are not touched, so a system mark
        // can remain.
        List<RedNotify> list = SettingsPreference.getInstance().getRedNotifyInfo();
        if (list != null) {
            for (RedNotify notify : list) {
                notify.setCount(0);
            }
            SettingsPreference.getInstance().setRedNotifyInfo(list);
            refreshRedNotifyStatus();
        }
    }

    private void initPushLisrener() {
        // The listener passed to sendClickStat. It reads only the headers and ignores the body.
        mPushListener = new LDHttpResponseListener<String>() {
            @Override
            public void onRequestComplete(LDHttpResponse<String> response) {
                response.getHeaders();
            }
        };
    }

    private void refreshHomePage() {
        Fragment originFragment = homePageFragment;

        // The stored type is 1 only when a user is logged in and either has a level-three trade
        // account or has been transferred. change2homePage reads this value to choose its
        // analytics event.
        boolean hasUserLogin = PluginServiceRepertory.getLoginUserService() != null && PluginServiceRepertory.getLoginUserService().hasUserLogin();
        boolean newVersionUser;
        newVersionUser = hasUserLogin && (TradeAccountManager.getInstance().hasAnyLevelThree() || SettingsPreference.getInstance().hasTransferredCurrentUser());
        SettingsPreference.getInstance().setLastHomePageType(newVersionUser ? 1 : 0);

        // The steps below run only if homePageFragment was replaced since the start of this
        // method.
        if (originFragment == homePageFragment)
            return;
        if (fm == null)
            fm = getSupportFragmentManager();
        if (originFragment != null && originFragment.isAdded()) {
            FragmentTransaction transaction = fm.beginTransaction();
            try {
                transaction.hide(originFragment);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if ((currentSelectTab == TAB_HOMEPAGE) && ((RadioButton) findViewById(R.id.tab_home)).isChecked()) {
            changeTargetFragment(R.id.tab_home);
        }
    }

    public void handleLogout() {
        if (PluginServiceRepertory.getLoginUserService() != null) {
            PluginServiceRepertory.getLoginUserService().clearLoginInfo();
        }
    }

    /**
     * Support FragmentManager, cached lazily by goToTargetFragment and refreshHomePage.
     * hideFragment uses the fragment fields while it is null.
     */
    private FragmentManager fm;

    private boolean isPluginStartUp(Intent intent) {
        // Until the plugin framework has booted, routing is deferred. A PluginReceiver keeps the
        // intent and replays checkByStart when the boot-completed broadcast arrives. It is
        // registered on the application context, and false makes the current call do nothing. Each
        // deferred intent gets its own receiver.
        BundleManagerService bundleManagerService = PluginLoader.getBundleManagerService();
        if (bundleManagerService == null || ! bundleManagerService.isBootCompleted()) {
            PluginReceiver receiver = new PluginReceiver(intent);
            IntentFilter filter = new IntentFilter();
            filter.addAction("org.spark.apkplugin.INTENT_ACTION_BOOT_COMPLETED");
            getApplicationContext().registerReceiver(receiver, filter);
            return false;
        }
        return true;
    }

    private Fragment watchListFragment;
    private Fragment tradePluginFragment;
    private Fragment liveRoomFragment;


    /**
     * One-shot receiver that replays a deferred launch intent once the plugin framework reports
     * boot completion. It then unregisters from the same application context it was registered on.
     */
    private class PluginReceiver extends BroadcastReceiver {

        private Intent bootIntent;

        public PluginReceiver(Intent intent) {
            this.bootIntent = intent;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("org.spark.apkplugin.INTENT_ACTION_BOOT_COMPLETED".equals(intent.getAction())) {
                checkByStart(bootIntent);
                getApplicationContext().unregisterReceiver(this);
            }
        }

    }

    private <T extends Fragment> T findFragmentByClassName(Class<T> clazz) {
        // The lookup relies on the convention that addFragment tags each fragment with its class
        // simple name. The cast is unchecked, so a different fragment under that tag would fail
        // where it is used.
        T fragment = (T) getSupportFragmentManager().findFragmentByTag(clazz.getSimpleName());
        return fragment;
    }

    private <T extends Fragment> void addFragment(int contentResId, T fragment, FragmentTransaction transaction) {
        // The transaction already carries the hides from hideFragment, so those hides and this add
        // commit together. Committing now attaches the fragment before the caller uses it, as
        // change2homePage does. Allowing state loss avoids an exception after state has been
        // saved.
        transaction.add(contentResId, fragment, fragment.getClass().getSimpleName()).commitNowAllowingStateLoss();
    }

    /**
     * Callback for fragments that update themselves when the stored red-dot counts change.
     */
    public interface RedStatusListener {
        void onRedStatusChanged();
    }


    /**
     * 切换到首页
     */
    private void change2homePage(FragmentTransaction transaction) {
        // Each change2* method sets currentSelectTab first. It then either adds a new fragment or
        // shows the existing one, and either path commits the shared transaction. Finally it
        // styles the status bar for that tab.
        currentSelectTab = TAB_HOMEPAGE;
        if (SettingsPreference.getInstance().getLastHomePageType() == 1) {
            Galaxy.doEvent("HOME_PAGE", "老首页展示");
        } else {
            Galaxy.doEvent("HOME_NEWPAGE", "新首页展示");
        }
        if (homePageFragment == null) {
            homePageFragment = new HomePageFragment();
            addFragment(R.id.tab_content, homePageFragment, transaction);
        } else {
            transaction.show(homePageFragment).commitAllowingStateLoss();
        }
        homePageFragment.setHomePageSystemBarStyle(MainActivity.this);
    }

    /**
     * 切换到自选
     */
    private void change2watchList(FragmentTransaction transaction) {
        currentSelectTab = TAB_WATCHLIST;
        // If the watchlist plugin service is absent, the app falls back to home through a fresh
        // changeTargetFragment and shows a toast. The transaction passed in stays uncommitted on
        // that path.
        if (watchListFragment == null) {
            WatchlistService watchlistService = PluginServiceRepertory.getWatchlistService();
            if (watchlistService == null) {
                changeTargetFragment(TAB_HOMEPAGE);
                Monitor.showToast(Toast.makeText(MainActivity.this, "切换自选异常，请重试！", Toast.LENGTH_SHORT));
                return;
            }
            watchListFragment = watchlistService.getWatchlistFragment();
            addFragment(R.id.tab_content, watchListFragment, transaction);
        } else {
            transaction.show(watchListFragment).commitAllowingStateLoss();
        }
        SystemBarHelper.tintStatusBar(getWindow(), getResources().getColor(R.color.colorPrimaryDarkColor));
        SystemBarHelper.setStatusBarDarkMode(this, true);
    }

    /**
     * 切换到交易
     */
    private void change2tradePlugin(FragmentTransaction transaction) {
        currentSelectTab = TAB_TRADE;
        // The trade fragment comes from the trade plugin service. Its absence takes the same home
        // fallback as the watchlist tab.
        if (tradePluginFragment == null) {
            NPMTradePublicService npmTradePublicService = PluginServiceRepertory.getNPMTradePublicService();
            if (npmTradePublicService == null) {
                changeTargetFragment(TAB_HOMEPAGE);
                Monitor.showToast(Toast.makeText(MainActivity.this, "切换交易异常，请重试！", Toast.LENGTH_SHORT));
                return;
            }
            tradePluginFragment = npmTradePublicService.getTradePluginFragment();
            addFragment(R.id.tab_content, tradePluginFragment, transaction);
        } else {
            transaction.show(tradePluginFragment).commitAllowingStateLoss();
        }
        SystemBarHelper.tintStatusBar(getWindow(), getResources().getColor(R.color.colorPrimaryDarkColor));
        SystemBarHelper.setStatusBarDarkMode(this, true);
    }

    private void change2liveRoom(FragmentTransaction transaction) {
        currentSelectTab = TAB_LIVE_ROOM;
        // The live-room list is loaded by service class name through PluginLoader rather than
        // PluginServiceRepertory. The status bar gets the live-room color in light mode.
        if (liveRoomFragment == null) {
            LiveRoomService liveService = (LiveRoomService) PluginLoader.getService(LiveRoomService.class.getName());
            if (liveService == null) {
                changeTargetFragment(TAB_HOMEPAGE);
                Monitor.showToast(Toast.makeText(MainActivity.this, "直播间列表加载异常，请重试！", Toast.LENGTH_SHORT));
                return;
            }
            liveRoomFragment = liveService.getRoomListFragment();
            addFragment(R.id.tab_content, liveRoomFragment, transaction);
        } else {
            transaction.show(liveRoomFragment).commitAllowingStateLoss();
        }

        SystemBarHelper.tintStatusBar(getWindow(), getResources().getColor(R.color.color_toolbar_liveroom_bg));
        SystemBarHelper.setStatusBarDarkMode(this, false);
    }

    /**
     * 切换到我的
     */
    private void change2mine(FragmentTransaction transaction) {
        currentSelectTab = TAB_MINE;
        if (mineFragment == null) {
            mineFragment = new MineFragment();
            addFragment(R.id.tab_content, mineFragment, transaction);
        } else {
            transaction.show(mineFragment).commitAllowingStateLoss();
        }
        SystemBarHelper.tintStatusBar(getWindow(), getResources().getColor(R.color.colorPrimaryDarkColor));
        SystemBarHelper.setStatusBarDarkMode(this, true);
        // Opening the mine tab also fetches the red-dot counts again, so the badge is current
        // while the tab is visible.
        queryRedStatus();
    }

    private void hideFragment(FragmentTransaction transaction) {
        // Hides every fragment the manager holds, including ones not kept in the five fields. The
        // field list is used only when fm is null or reports no fragment list.
        if (fm != null && fm.getFragments() != null) {
            for (Fragment fragment : fm.getFragments()) {
                if (fragment != null)
                    transaction.hide(fragment);
            }
        } else {
            if (homePageFragment != null)
                transaction.hide(homePageFragment);
            if (liveRoomFragment != null)
                transaction.hide(liveRoomFragment);
            if (tradePluginFragment != null)
                transaction.hide(tradePluginFragment);
            if (watchListFragment != null)
                transaction.hide(watchListFragment);
            if (mineFragment != null)
                transaction.hide(mineFragment);
        }
    }

    @Override
    @TransformedDCSDK
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The tab switch runs only when Monitor.onCheckedChanged returns false.
        if (!Monitor.onCheckedChanged(group, checkedId)) {
            goToTargetFragment(checkedId);
        }
    }

    public void goToTargetFragment(int targetFragmentId) {
        if (fm == null)
            fm = getSupportFragmentManager();
        // One transaction per switch: everything is hidden, then the chosen change2* method adds
        // or shows its fragment and commits. An id not listed commits only the hides, so no tab
        // stays visible.
        FragmentTransaction transaction = fm.beginTransaction();
        hideFragment(transaction);

        switch (targetFragmentId) {
            case TAB_HOMEPAGE:
                Galaxy.doEvent(EVENT_ID, "首页");
                change2homePage(transaction);
                break;
            case TAB_LIVE_ROOM:
                Galaxy.doEvent(EVENT_ID, "发现");
                change2liveRoom(transaction);
                break;
            case TAB_WATCHLIST:
                Galaxy.doEvent(EVENT_ID, "自选");
                change2watchList(transaction);
                break;
            case TAB_TRADE:
                Galaxy.doEvent(EVENT_ID, "交易");
                // Trade needs a logged-in user. Without one, a login waiter is registered, the
                // previously selected button is checked again, and the login page opens.
                // currentSelectTab has not changed yet, so it still names the previous tab.
                final LoginUserService loginUserService = PluginServiceRepertory.getLoginUserService();
                if (loginUserService != null && loginUserService.hasUserLogin()) {
                    preSelectTab = currentSelectTab;
                    change2tradePlugin(transaction);
                } else {
                    IntentFilter filter = new IntentFilter();
                    filter.addAction("com.netease.ntespm.action.login_status_change");
                    filter.addAction("com.netease.ntespm.action.urs_login_cancel");
                    if (tradeLoginReceiver != null) {
                        unregisterReceiver(tradeLoginReceiver);
                    }
                    tradeLoginReceiver = new BroadcastReceiver() {
                        @Override
                        public void onReceive(Context context, Intent intent) {
                            // The field is cleared only if it still refers to this receiver, so a
                            // newer waiter registered later is kept.
                            if (tradeLoginReceiver == this) {
                                tradeLoginReceiver = null;
                            }
                            // A successful login moves to trade. A cancel, or a login change that
                            // still leaves no user, returns to the tab that was current.
                            if ("com.netease.ntespm.action.login_status_change".equals(intent.getAction())
                                    && (loginUserService != null && loginUserService.hasUserLogin())) {
                                changeTargetFragment(TAB_TRADE);
                                change2tradePlugin(transaction);
                            } else {
                                changeTargetFragment(currentSelectTab);
                            }
                            context.unregisterReceiver(this);
                        }
                    };
                    registerReceiver(tradeLoginReceiver, filter);
                    changeTargetFragment(currentSelectTab);
                    LDAppContext.getInstance().getUIBusService().openUri("ntesfa://login", null);
                }
                break;
            case TAB_MINE:
                Galaxy.doEvent(EVENT_ID, "我");
                change2mine(transaction);
                break;
            default:
                transaction.commitAllowingStateLoss();
        }
    }

    public void changeTargetFragment(int fragmentId) {
        // Checking a button that is already checked fires no change event, so that case calls
        // goToTargetFragment directly. Otherwise setChecked triggers onCheckedChanged. The id must
        // belong to a RadioButton in this layout.
        RadioButton rb = (RadioButton) findViewById(fragmentId);
        if (rb.isChecked()) {
            goToTargetFragment(fragmentId);
        } else {
            rb.setChecked(true);
        }
    }

    @Override
    protected String getPageEventParams() {
        return "@1";
    }

    @Override
    public void onBackPressed() {
        // Exit needs two presses within 2000 ms. A press at 10000 ms shows the toast and stores
        // 10000. A press at 11500 ms is 1500 ms later, so the activity exits and the timer resets
        // to -1.
        if (System.currentTimeMillis() - firstToastShowTime > 2000) {
            showShortToast("再按一次退出程序");
            firstToastShowTime = System.currentTimeMillis();
        } else {
            super.onBackPressed();
            firstToastShowTime = -1;
        }
    }

    private void checkByStart(Intent intent) {
        // Routes a deep link once plugins are ready. A host of "open" is unwrapped to its url
        // parameter, so "open" with a url whose host is "tab" and tab=watchlist ends on the watch
        // list.
        if (intent != null && isPluginStartUp(intent)) {
            Uri uri = intent.getData();
            if (uri != null) {
                if ("open".equals(uri.getHost())) {
                    HashMap<String, String> paramsMap = Tools.parseParams(uri);
                    if (!Tools.isEmpty(paramsMap.get("url"))) {
                        uri = Uri.parse(paramsMap.get("url"));
                    }
                }
                String host = uri.getHost();
                HashMap<String, String> map = Tools.parseParams(uri);
                // For the "home" and "tab" hosts, the "tab" parameter picks the tab, and a missing
                // or unknown value means home. A trade link with openAccount=yes opens account
                // opening for partnerId (empty if absent) and does not switch tab.
                if ("home".equals(host) || "tab".equals(host)) {
                    String target = map.get("tab");
                    if ("trade".equals(target)) {
                        if ("yes".equals(map.get("openAccount"))) {
                            LDAppContext.getInstance().getUIBusService().openUri("ntesfa://openAccount?partnerId=" + (TextUtils.isEmpty(map.get("partnerId")) ? "" : map.get("partnerId")), null);
                        } else {
                            NPMTradePublicService tradePublicService = PluginServiceRepertory.getNPMTradePublicService();
                            if (tradePublicService != null) {
                                tradePublicService.handleUri(MainActivity.this, intent);
                            }
                            changeTargetFragment(R.id.tab_trade);
                        }
                    } else if ("watchlist".equals(target)) {
                        changeTargetFragment(R.id.tab_watch_list);
                    } else if ("liveRoomList".equals(target)) {
                        changeTargetFragment(R.id.tab_live_room);
                    } else if ("user".equals(target)) {
                        changeTargetFragment(R.id.tab_mine);
                    } else {
                        changeTargetFragment(R.id.tab_home);
                    }
                } else {
                    // Partner or bank sign links set the current partner, using a fixed default id
                    // when partnerId is absent, and open the trade tab. Any other host is handed
                    // to the UI bus.
                    if ("partnersign".equals(host) || "banksign".equals(host)) {
                        String partnerId = Tools.isEmpty(map.get("partnerId")) ? "njs" : map.get("partnerId");
                        PartnerSelector.getInstance().setCurrentPartnerId(partnerId);
                        changeTargetFragment(TAB_TRADE);
                    } else {
                        LDAppContext.getInstance().getUIBusService().openUri(uri, null);
                    }
                }
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent sent to the running activity is routed and counted as a push open the same
        // way as the launch intent, unless the activity is already finishing.
        if (!isFinishing()) {
            checkByStart(intent);
            doPushAnalytics(intent);
        }

    }
}
