/*
 * Builds the "mine" tab: an account header, one fund card per valid partner, and a list of setting
 * items that open screens, web pages or login flows. onCreateView wires the views and registers a
 * receiver, and refreshUI then redraws everything from the login state, cached red-dot counts and
 * the partner list whenever the fragment becomes visible. Several click paths that need a login
 * register a one-shot broadcast receiver on the activity and then open the login URI, so the
 * original action resumes only after a login broadcast arrives. A server query for profile data
 * hands its redraw back through mLocalHandler.
 */
package com.netease.evvilix.mine.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.netease.galaxy.Galaxy;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.evvilix.cache.SettingsPreference;
import com.netease.evvilix.common.context.LDAppContext;
import com.netease.evvilix.common.context.PluginServiceRepertory;
import com.netease.evvilix.main.activity.MainActivity;
import com.netease.evvilix.mine.activty.MineInformationActivity;
import com.netease.evvilix.mine.activty.MineSettingsActivity;
import com.netease.evvilix.mine.activty.UserCenterActivity;
import com.netease.evvilix.mine.partnerfundinfo.view.PartnerFundActivity;
import com.netease.evvilix.mine.partnerinfo.activity.MinePartnerInfoActivity;
import com.netease.evvilix.model.RedNotify;
import com.netease.evvilix.model.RemoveRedNotify;
import com.netease.evvilix.model.SystemRedNotify;
import com.netease.evvilix.service.PartnerGoodsManager;
import com.netease.evvilix.service.UserCenterService;
import com.netease.evvilix.service.param.QueryUserInfoParam;
import com.netease.evvilix.service.response.NPMQueryUserInfoResponse;
import com.netease.evvilix.util.AccountOpenHelper;
import com.netease.evvilix.util.ExtendIniManager;
import com.netease.evvilix.util.PartnerLists;
import com.netease.evvilix.util.PartnerSelector;
import com.netease.evvilix.util.TradeAccountManager;
import com.netease.evvilix.view.CustomSettingItemNew;
import com.netease.evvilix.view.FundCardView;
import com.netease.plugin.login.service.LoginUserService;
import com.netease.plugin.login.service.NPMUser;
import com.netease.pluginbasiclib.app.EVVILIXBaseFragment;
import com.netease.pluginbasiclib.common.json.JsonSerializer;
import com.netease.pluginbasiclib.common.util.DensityUtil;
import com.netease.pluginbasiclib.common.util.SystemBarHelper;
import com.netease.pluginbasiclib.common.util.Tools;
import com.netease.pluginbasiclib.http.response.NPMServiceResponse;
import com.netease.pluginbasiclib.http.service.NPMService;
import com.netease.pluginbasiclib.view.CircleImageView;
import com.ylzt.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的
 */
public class MineFragment extends EVVILIXBaseFragment implements View.OnClickListener, MainActivity.RedStatusListener {

    /**
     * Event id passed to every Galaxy.doEvent call in this fragment, each paired with a label
     * naming the clicked item.
     */
    public static final String EVENT_ID_MINE = "MINE";

    /**
     * Listens for the login-module-loaded broadcast. Registered on the fragment's context in
     * initReceiver and unregistered in onDestroy.
     */
    private BroadcastReceiver mLocalReceiver;

    private RelativeLayout layoutAccount;
    private LinearLayout layoutCardBoard;
    private LinearLayout layoutAbovePopWindow;
    /**
     * Card views currently added to layoutCardBoard, in the same order as mPartners; refreshUI
     * iterates it to update each card's login status.
     */
    private List<FundCardView> fundCardViews = new ArrayList<>();
    private CircleImageView mImgHead;
    private CustomSettingItemNew itemCircle;
    private CustomSettingItemNew itemGreenHands;
    private CustomSettingItemNew itemHelpCenter;
    private CustomSettingItemNew itemMyPartnerInfo;
    private CustomSettingItemNew itemGift;
    private CustomSettingItemNew itemEvent;
    private CustomSettingItemNew itemNotification;
    private CustomSettingItemNew itemSetting;
    private TextView loginBtn;
    private TextView userName;
    private LoginReceiver mLoginReceiver;
    /**
     * Created only on the first visit by initPopWindowInFirstTime; stays null otherwise.
     */
    private PopupWindow popupWindow;
    //合作方列表
    private List<String> mPartners = new ArrayList<>();

    private static final String TAG = "MineFragment";
    /**
     * The only message code mLocalHandler handles; it is sent after the server profile data has
     * been saved.
     */
    private static final int MSG_QUERY_QZ_INFO_SUCCDESS = 0x01;

    @SuppressLint("HandlerLeak")
    private final Handler mLocalHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (getActivity() != null && isAdded()) {
                switch (msg.what) {
                    case MSG_QUERY_QZ_INFO_SUCCDESS: {
                        initUserState();
                        break;
                    }
                }
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The inflated root gets status-bar padding before the views are bound, so the layout does
        // not sit under the system bar.
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        SystemBarHelper.setPadding(getActivity(), view.findViewById(R.id.layout_root));
        // The order matters: setListener and init use the fields that bindViews assigns, and init
        // registers mLocalReceiver, which onDestroy later unregisters.
        bindViews(view);
        setListener();
        init();
        // Only on the very first visit, the intro popup is built and queued to appear after
        // layout.
        showFunctionMoveInFirstTime();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment skips the refresh; onHiddenChanged refreshes it once it is shown
        // again.
        if (!isHidden()) {
            refreshUI();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mLocalReceiver is non-null only after init has run, so this guard covers a destroy that
        // happens without onCreateView.
        if (mLocalReceiver != null) {
            getContext().unregisterReceiver(mLocalReceiver);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refreshUI();
        }
    }

    /**
     * Central redraw for onResume, onHiddenChanged and the login-module-loaded broadcast. It
     * toggles the login button and name, redraws the avatar, rebuilds the cards if the partner set
     * changed, recomputes partnerState and refreshes the red dots.
     */
    private void refreshUI() {
        // Treats a missing login service the same as being logged out.
        boolean isLogin = PluginServiceRepertory.getLoginUserService() != null && PluginServiceRepertory.getLoginUserService().hasUserLogin();
        if (isLogin) {
            loginBtn.setVisibility(View.GONE);
            userName.setVisibility(View.VISIBLE);
            // Shows the locally stored user at once. queryCicleUserInfo then replaces it with
            // server data asynchronously and redraws again through mLocalHandler.
            initUserState();
            queryCicleUserInfo();//从服务器查询数据做刷新，覆盖local数据
        } else {
            loginBtn.setVisibility(View.VISIBLE);
            userName.setVisibility(View.GONE);
            mImgHead.setImageResource(R.drawable.pic_userhead);
        }
        // Rebuilds the cards only if the valid partner set has changed; the status refresh below
        // runs every time.
        initFundCardViews();
        for (FundCardView view : fundCardViews) {
            view.refreshStatus(isLogin);
        }
        setMyPartnerInfo();
        refreshRedStatus();
    }

    private void showFunctionMoveInFirstTime() {
        String finishedShowIntroduce = SettingsPreference.getInstance().getFirstEnterMineIntroduce();
        // A null preference means the intro has never been shown. Storing any non-null marker
        // afterwards stops it from appearing on later creations.
        if (finishedShowIntroduce == null) {
            initPopWindowInFirstTime();
            showPopWindow();
            SettingsPreference.getInstance().setFirstEnterMineIntroduce("finished_show_introduce");
        }
    }

    /**
     * Copies the stored user's display name and avatar into the header. It does nothing when the
     * login service is missing.
     */
    private void initUserState() {
        if (PluginServiceRepertory.getLoginUserService() != null) {
            NPMUser user = PluginServiceRepertory.getLoginUserService().getUser();
            if (!Tools.isEmpty(user.getNickName())) {
                // A nickname containing '*' is replaced by the part of the user name before '@'.
                // For example, user name "abc@host" shows "abc", and a user name without '@' is
                // shown whole.
                if (user.getNickName().contains("*")) {
                    if (!Tools.isEmpty(user.getUserName())) {
                        userName.setText(user.getUserName().split("@")[0]);
                    } else {
                        userName.setText("");
                    }
                } else {
                    userName.setText(user.getNickName());
                }
            } else {
                userName.setText("");
            }

            if (!Tools.isEmpty(user.getAvatarUrl())) {
                // Glide loads the avatar with the app-level context and shows the default head
                // image until the load finishes. dontAnimate avoids a cross-fade into the
                // CircleImageView.
                Glide.with(LDAppContext.getInstance().getContext())
                        .load(user.getAvatarUrl())
                        .dontAnimate()
                        .placeholder(R.drawable.pic_userhead)
                        .into(mImgHead);
            } else {
                mImgHead.setImageResource(R.drawable.pic_userhead);
            }
        }
    }

    @Override
    protected void bindViews(View view) {
        layoutAccount = (RelativeLayout) view.findViewById(R.id.layout_my_count);
        loginBtn = (TextView) view.findViewById(R.id.click_login);
        userName = (TextView) view.findViewById(R.id.tv_user_name);
        mImgHead = (CircleImageView) view.findViewById(R.id.img_head);
        layoutCardBoard = (LinearLayout) view.findViewById(R.id.layout_card_board);
        itemMyPartnerInfo = (CustomSettingItemNew) view.findViewById(R.id.item_my_partner);
        itemGift = (CustomSettingItemNew) view.findViewById(R.id.item_gift);
        itemEvent = (CustomSettingItemNew) view.findViewById(R.id.item_event);
        layoutAbovePopWindow = (LinearLayout) view.findViewById(R.id.first_three_item);
        itemCircle = (CustomSettingItemNew) view.findViewById(R.id.item_mine_circle);
        itemGreenHands = (CustomSettingItemNew) view.findViewById(R.id.item_mine_green_hands);
        // The green-hands item shows a notice (0) until the user has opened it once. onClick
        // stores that visit and passes -1.
        itemGreenHands.setSubText("新手教学、优势服务");
        if (!SettingsPreference.getInstance().isNewUserHintEntered()) {
            itemGreenHands.setNotice(0);
        } else {
            itemGreenHands.setNotice(-1);
        }
        itemHelpCenter = (CustomSettingItemNew) view.findViewById(R.id.item_help_center);
        itemNotification = (CustomSettingItemNew) view.findViewById(R.id.item_notification);
        itemSetting = (CustomSettingItemNew) view.findViewById(R.id.item_setting);
        // Builds the cards on the first bind; refreshUI calls this again later, which returns
        // early while the partner set is unchanged.
        initFundCardViews();
    }

    /**
     * Lays out one FundCardView per valid partner in a row sized for three cards. It skips all
     * work when the valid partner set equals mPartners.
     */
    private void initFundCardViews() {
        int paddings = 7;
        // Worked example: if dip2px turns 7dp into 21px on a 1080px-wide screen, the width is
        // (1080 - 8*21) / 3 = 304px per card. Each card then has 21px on each side.
        int marginLR = DensityUtil.dip2px(getContext(), paddings);//卡片左右外边距
        int width = (DensityUtil.getScreenWidth(getContext()) - 8 * marginLR) / 3;//卡片宽度

        if (mPartners == null || mPartners.isEmpty()) {
            mPartners.addAll(PartnerLists.getValidPartners());
        } else {
            List<String> partners = PartnerLists.getValidPartners();
            // Compares the two lists as sets in both directions, so a change in order or in
            // duplicates alone does not trigger a rebuild.
            if (partners.containsAll(mPartners) && mPartners.containsAll(partners)) {
                return;
            } else {
                mPartners.clear();
                mPartners.addAll(partners);
            }
        }

        // Old cards are dropped from both the list and the layout so the two stay in step. An
        // empty valid-partner list leaves the board empty.
        fundCardViews.clear();
        layoutCardBoard.removeAllViews();

        // With exactly two partners the side margins double (42px in the example above) while the
        // width stays at one third, which spreads two cards across the row.
        if (mPartners.size() == 2) {
            marginLR *= 2;
        }

        for (String key : mPartners) {
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                    width,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            FundCardView fundCardView = new FundCardView(getContext());
            fundCardView.setParnerId(key);
            param.leftMargin = marginLR;
            param.rightMargin = marginLR;
            fundCardView.setTag(key);
            fundCardView.setLayoutParams(param);
            layoutCardBoard.addView(fundCardView);
            fundCardViews.add(fundCardView);
        }

        // The partner id travels in each card's tag, so every listener opens the flow for its own
        // card's partner.
        for (FundCardView fundCardView : fundCardViews) {
            fundCardView.setOnClickListener(new FundCardClickListener((String)fundCardView.getTag()));//将partnerId放在tag中传过去
        }
    }

    /**
     * Click handler bound to one partner's card. When the user is logged in it logs "<partner
     * name>资产" and runs dealPartnerFundEvent. Otherwise it only opens the login URI, and nothing
     * resumes after the login.
     */
    class FundCardClickListener implements View.OnClickListener {
        private String partnerId;

        public FundCardClickListener(String partnerId) {
            this.partnerId = partnerId;
        }

        @Override
        public void onClick(View v) {
            LoginUserService loginUserService = PluginServiceRepertory.getLoginUserService();
            if (loginUserService != null && loginUserService.hasUserLogin()) {
                Galaxy.doEvent(EVENT_ID_MINE, PartnerGoodsManager.getInstance().getPartnerName(partnerId) + "资产");

                dealPartnerFundEvent(partnerId);

            } else {
                LDAppContext.getInstance().getUIBusService().openUri("ntesfa://login", null);
                Galaxy.doEvent(EVENT_ID_MINE, "登录");
            }
        }
    }

    /**
     * Fund cards get their listeners in initFundCardViews instead, because the cards are rebuilt
     * when partners change.
     */
    @Override
    protected void setListener() {
        layoutAccount.setOnClickListener(this);
        itemMyPartnerInfo.setOnClickListener(this);
        itemGift.setOnClickListener(this);
        itemEvent.setOnClickListener(this);
        itemCircle.setOnClickListener(this);
        itemGreenHands.setOnClickListener(this);
        itemHelpCenter.setOnClickListener(this);
        itemNotification.setOnClickListener(this);
        itemSetting.setOnClickListener(this);
    }

    /**
     * Draws the red dots once from the cache before the first refreshUI, and starts listening for
     * the login module.
     */
    @Override
    protected void init() {
        refreshRedStatus();
        initReceiver();
    }

    /**
     * When the login module has loaded, the receiver runs refreshUI, because the login state read
     * earlier may have been taken without a login service.
     */
    private void initReceiver() {
        mLocalReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // A switch on a null action string throws, so this relies on the registered filter
                // only delivering intents that carry an action.
                switch (action) {
                    case "com.netease.ntespm.action.login_module_loaded": {
                        refreshUI();
                        break;
                    }
                    default: {
                        break;
                    }
                }
            }
        };
        IntentFilter mLocalFilter = new IntentFilter();
        mLocalFilter.addAction("com.netease.ntespm.action.login_module_loaded");
        getContext().registerReceiver(mLocalReceiver, mLocalFilter);
    }

    /**
     * Sets three badges from cached notify lists. The gift and event items follow types 2 and 3
     * only while logged in. The notification item shows the summed count of types 1 and 4, or a
     * bare dot (0) when only type-10 system messages are pending.
     */
    private void refreshRedStatus() {

        LoginUserService loginUserService = PluginServiceRepertory.getLoginUserService();

        int sumCount = 0;
        int activeGiftCount;
        // Cached lists only; this method makes no network call. A null list counts as zero.
        List<RedNotify> redNotifies = SettingsPreference.getInstance().getRedNotifyInfo();
        if (redNotifies != null) {
            for (RedNotify redNotify : redNotifies) {
                // Types 2 and 3 set their own badge from the last matching entry, so a later entry
                // of the same type overrides an earlier one.
                switch (redNotify.getType()) {
                    case 1:
                        sumCount += redNotify.getCount();
                        break;
                    case 2:
                        if (itemGift != null) {
                            if (redNotify.getCount() > 0 && loginUserService != null && loginUserService.hasUserLogin()) {
                                itemGift.setNotice(0);
                            } else {
                                itemGift.setNotice(-1);
                            }
                        }
                        break;
                    case 3: //活动消息
                        if (itemEvent != null) {
                            if (redNotify.getCount() > 0 && loginUserService != null && loginUserService.hasUserLogin()) {
                                itemEvent.setNotice(0);
                            } else {
                                itemEvent.setNotice(-1);
                            }
                        }
                        break;
                    case 4:
                        sumCount += redNotify.getCount();
                        break;
                    default:
                        break;
                }
            }
        } else {
            sumCount = 0;
        }

        int systemMessageCount = 0;
        // Only type 10 adds to the system count; other system types are ignored.
        List<SystemRedNotify> sysRedNotifies = SettingsPreference.getInstance().getSystemRedNotifyInfo();
        if (sysRedNotifies != null) {
            for (SystemRedNotify systemRedNotify : sysRedNotifies) {
                switch (systemRedNotify.getType()) {
                    case 10:
                        systemMessageCount = systemMessageCount + systemRedNotify.getCount();
                        break;
                }
            }

        } else {
            systemMessageCount = 0;
        }

        if (itemNotification != null) {
            // Example: type-1 count 2 and type-4 count 3 show 5. If both are 0 and a type-10 entry
            // has count 1, the item gets a plain dot (0). With nothing pending it gets -1.
            if (sumCount > 0) {
                itemNotification.setNotice(sumCount);
            } else if (systemMessageCount > 0) {
                itemNotification.setNotice(0);
            } else {
                itemNotification.setNotice(-1);
            }

        }
    }

    /**
     * Read by enterMinePartnerInfo and LoginReceiver to choose between account opening and the
     * partner info screen. It is recomputed in setMyPartnerInfo.
     */
    private int partnerState = 0; //0未注册 1注册

    /**
     * Updates partnerState only while logged in. When logged out, the previous value stays, and
     * callers check login before reading it.
     */
    private void setMyPartnerInfo() {
        LoginUserService loginUserService = PluginServiceRepertory.getLoginUserService();
        if (loginUserService != null && loginUserService.hasUserLogin()) {
            if (TradeAccountManager.getInstance().hasAnyValidAccountOverall()) {
                partnerState = 1;
            } else {
                partnerState = 0;
            }
        }
    }

    @Override
    public void onClick(View v) {
        LoginUserService loginUserService = PluginServiceRepertory.getLoginUserService();

        switch (v.getId()) {
            // The account header opens the user center when logged in; otherwise it opens the
            // login URI.
            case R.id.layout_my_count: {
                if (loginUserService != null && loginUserService.hasUserLogin()) {
                    startActivity(UserCenterActivity.class);
                    Galaxy.doEvent(EVENT_ID_MINE, "账户设置");
                } else {
                    LDAppContext.getInstance().getUIBusService().openUri("ntesfa://login", null);
                    Galaxy.doEvent(EVENT_ID_MINE, "登录");
                }
                break;
            }
            case R.id.item_my_partner: {
                enterMinePartnerInfo();
                break;
            }
            // The gift and event items resume their action after login through a receiver that is
            // registered here and removes itself.
            case R.id.item_gift: {
                if (loginUserService != null && loginUserService.hasUserLogin()) {
                    enterMyGift();
                    Galaxy.doEvent(EVENT_ID_MINE, "红包/免佣券");
                } else {
                    // Listens for both a login change and a login cancel, so the receiver is
                    // removed either way.
                    IntentFilter filter = new IntentFilter();
                    filter.addAction("com.netease.ntespm.action.login_status_change");
                    filter.addAction("com.netease.ntespm.action.urs_login_cancel");

                    // Registered on the activity. The check inside uses the service captured at
                    // click time, so if that service was null, nothing opens after login.
                    getActivity().registerReceiver(new BroadcastReceiver() {

                        @Override
                        public void onReceive(Context context, Intent intent) {
                            if ("com.netease.ntespm.action.login_status_change".equals(intent.getAction())) {
                                if (loginUserService != null && loginUserService.hasUserLogin()) {
                                    enterMyGift();
                                }
                            }
                            // Unregisters through the delivering context, so the receiver handles
                            // at most one broadcast.
                            context.unregisterReceiver(this);
                        }
                    }, filter);

                    LDAppContext.getInstance().getUIBusService().openUri("ntesfa://login", null);
                    Galaxy.doEvent(EVENT_ID_MINE, "登录");
                }
                break;
            }
            case R.id.item_event: {
                if (loginUserService != null && loginUserService.hasUserLogin()) {
                    // Clears the type-3 red dot locally and on the server before opening the
                    // activity page.
                    clearRedNotify(3);
                    LDAppContext.getInstance().getUIBusService().openUri("http://app.example/t/account/myActivity/index.do", null);

                    Galaxy.doEvent(EVENT_ID_MINE, "我的活动");
                } else {
                    IntentFilter filter = new IntentFilter();
                    filter.addAction("com.netease.ntespm.action.login_status_change");
                    filter.addAction("com.netease.ntespm.action.urs_login_cancel");

                    getActivity().registerReceiver(new BroadcastReceiver() {
                        @Override
                        public void onReceive(Context context, Intent intent) {
                            if ("com.netease.ntespm.action.login_status_change".equals(intent.getAction())) {
                                if (loginUserService != null && loginUserService.hasUserLogin()) {
                                    clearRedNotify(3);
                                    LDAppContext.getInstance().getUIBusService().openUri("http://app.example/t/account/myActivity/index.do", null);
                                }
                            }
                            context.unregisterReceiver(this);
                        }
                    }, filter);

                    LDAppContext.getInstance().getUIBusService().openUri("ntesfa://login", null);
                    Galaxy.doEvent(EVENT_ID_MINE, "登录");
                }
                break;
            }
            case R.id.item_mine_circle: {
                Galaxy.doEvent(EVENT_ID_MINE, "圈子");
                LDAppContext.getInstance().getUIBusService().openUri("ntesfa://circleBoard", null);
                break;
            }
            // Opens the help-school page with a bundle for the web view: its URL, its title and
            // sharing turned off.
            case R.id.item_mine_green_hands: {
                Galaxy.doEvent(EVENT_ID_MINE, "新手学堂");
                Bundle bundle = new Bundle();
                bundle.putString("WebViewLoadUrl", "http://app.example/help/silver/school");
                bundle.putString("news_title", getString(R.string.help_school));
                bundle.putString("news_contents", "");
                bundle.putBoolean("news_share", false);
                bundle.putString("news_share_title", "");
                LDAppContext.getInstance().getUIBusService().openUri("http://app.example/help/silver/school", bundle);
                // Stores the visit first, so the notice does not come back on the next bindViews.
                SettingsPreference.getInstance().setNewUserHintEntered();
                itemGreenHands.setNotice(-1);
                break;
            }
            case R.id.item_help_center: {
                LDAppContext.getInstance().getUIBusService().openUri("http://app.example/t/help/centerviewforh5", null);
                Galaxy.doEvent(EVENT_ID_MINE, "帮助");
                break;
            }
            case R.id.item_notification: {
                startActivity(MineInformationActivity.class);
                break;
            }
            case R.id.item_setting: {
                startActivity(MineSettingsActivity.class);
                break;
            }
        }
    }

    /**
     * Opens account opening when no valid trade account is known (partnerState 0), or the partner
     * info screen otherwise. When logged out, it defers the same choice to LoginReceiver until a
     * login broadcast arrives.
     */
    private void enterMinePartnerInfo() {
        LoginUserService loginUserService = PluginServiceRepertory.getLoginUserService();
        if (loginUserService != null && loginUserService.hasUserLogin()) {

            if (partnerState == 0) {
                goOperateAccount();
            } else {
                startActivity(MinePartnerInfoActivity.class);
            }
            Galaxy.doEvent(EVENT_ID_MINE, "交易所信息与密码管理");
        } else {
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.netease.ntespm.action.login_status_change");
            filter.addAction("com.netease.ntespm.action.urs_login_cancel");
            // A single LoginReceiver instance is reused; clearLoginReceiver unregisters it and
            // resets this field after its first broadcast.
            if (mLoginReceiver == null) {
                mLoginReceiver = new LoginReceiver();
            }
            getActivity().registerReceiver(mLoginReceiver, filter);

            LDAppContext.getInstance().getUIBusService().openUri("ntesfa://login", null);
            Galaxy.doEvent(EVENT_ID_MINE, "登录");
        }

    }

    /**
     * 处理某产品点击事件
     */
    private void dealPartnerFundEvent(final String partnerId) {
        // Routes on the partner's status from TradeAccountManager. Statuses -999, -2, -1, 0 and 1
        // open that partner's account flow, 2 opens the transfer tab of the trade screen, and 3
        // and 4 try the fund page. Any other value does nothing.
        switch (TradeAccountManager.getInstance().getPartnerStatus(partnerId)) {
            case -999:
            case -2:
            case -1:
            case 0:
            case 1:
                goOperateAccount(partnerId);
                break;
            case 2:
                // The partner id is appended to the home URI so the trade tab opens on this
                // partner.
                LDAppContext.getInstance().getUIBusService().openUri("ntesfa://home?tab=trade&tradeTab=TRANSFER&partnerId=" + partnerId, null);
                break;
            case 3:
            case 4:
                tryToGoToFundActivity(partnerId);
                break;
            default:
                break;
        }
    }

    /**
     * 尝试去登录
     */
    private void tryToGoToFundActivity(final String partnerId) {
        // Goes straight to the fund page when the preference marks this partner as
        // trade-logged-in. Otherwise it asks for a trade login first and resumes through a
        // receiver.
        if (SettingsPreference.getInstance().isTradeLoginPartner(partnerId)) {
            goToFundActivity(partnerId);
        } else {
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.netease.ntespm.action.trade_login_status_change");
            filter.addAction("com.netease.ntespm.action.trade_login_cancel");

            // One-shot receiver: it opens the fund page only for a status-change broadcast whose
            // partner id extra equals this partner. It is removed after the first trade broadcast
            // of either kind, provided the fragment is still attached.
            getActivity().registerReceiver(new BroadcastReceiver() {

                @Override
                public void onReceive(Context context, Intent intent) {
                    if ("com.netease.ntespm.action.trade_login_status_change".equals(
                            intent.getAction()) && partnerId.equals(intent.
                            getStringExtra("com.netease.ntespm.action.trade_login_status_change_partnerid"))) {
                        goToFundActivity(partnerId);
                    }
                    if (getActivity() != null) {
                        getActivity().unregisterReceiver(this);
                    }
                }
            }, filter);

            // Selects the partner before opening the trade login, which receives the same id in
            // its bundle.
            PartnerSelector.getInstance().setCurrentPartnerId(partnerId);

            Bundle bundle = new Bundle();
            bundle.putString("partnerId", partnerId);
            LDAppContext.getInstance().getUIBusService().openUri("ntesfa://tradeLogin", bundle);
        }
    }

    /**
     * 跳转到partnerId对应的资产页面
     */
    private void goToFundActivity(String partnerId) {
        // The partner id goes in under "partner_id", the key the fund activity is started with
        // here.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("partner_id", partnerId);
        intent.putExtras(bundle);
        // NEW_TASK is added because the intent's class is set against the application context, not
        // an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(LDAppContext.getInstance().getContext(), PartnerFundActivity.class);
        // The start is skipped when checkState() fails, for example when this is reached from a
        // receiver after the fragment is gone.
        if (checkState()) {
            startActivity(intent);
        }
    }

    /**
     * 清除红点通知
     */
    private void clearRedNotify(int notifyType) {

        // Hides the badge at once; only types 2 and 3 have their own items here.
        switch (notifyType) {
            case 2: {
                itemGift.setNotice(-1);
                break;
            }
            case 3: {
                //活动消息
                itemEvent.setNotice(-1);
                break;
            }
            default: {
                break;
            }
        }

        // Zeroes every cached entry of the type. The cache is rewritten and the server told only
        // if at least one entry matched, so clicks with nothing pending send no request.
        boolean isUpdate = false;
        List<RedNotify> redNotifies = SettingsPreference.getInstance().getRedNotifyInfo();
        if (redNotifies != null) {
            for (RedNotify redNotify : redNotifies) {
                if (redNotify.getType() == notifyType) {
                    redNotify.setCount(0);
                    isUpdate = true;
                }
            }
        }

        //更新本地缓存
        if (isUpdate) {
            SettingsPreference.getInstance().setRedNotifyInfo(redNotifies);

            List<RemoveRedNotify> removeRedNotifyList = new ArrayList<>();
            RemoveRedNotify removeRedNotify = new RemoveRedNotify();
            removeRedNotify.setType(notifyType);
            removeRedNotifyList.add(removeRedNotify);
            // The server receives a JSON list with one RemoveRedNotify of this type. The response
            // is ignored, so a failed request leaves only the local cache cleared.
            String serial = JsonSerializer.getInstance().serialize(removeRedNotifyList);

            UserCenterService.getInstance().removeAllNotices(serial, new NPMService.NPMHttpServiceListener<NPMServiceResponse>() {
                @Override
                public void onServiceHttpRequestComplete(NPMServiceResponse npmServiceResponse) {

                }
            });
        }
    }

    /**
     * 进入我的红包
     */
    private void enterMyGift() {
        // Clears the gift red dot locally and on the server, then opens the packets page in the
        // web view with sharing turned off.
        clearRedNotify(2);
        Bundle bundle = new Bundle();
        bundle.putString("WebViewLoadUrl", "http://app.example/t/account/mypackets.do");
        bundle.putString("news_contents", "");
        bundle.putString("news_title", "");
        bundle.putBoolean("news_share", false);
        bundle.putString("news_share_title", "");
        LDAppContext.getInstance().getUIBusService().openUri("http://app.example/t/account/mypackets.do", bundle);
    }

    /**
     * Fetches profile data for the logged-in id and token. On success it overwrites the stored
     * user and redraws the header through mLocalHandler.
     */
    private void queryCicleUserInfo() {
        final LoginUserService loginUserService = PluginServiceRepertory.getLoginUserService();
        if (loginUserService != null) {
            UserCenterService userCenterService = UserCenterService.getInstance();
            QueryUserInfoParam param = new QueryUserInfoParam();
            param.userId = loginUserService.getLoginId();
            param.userToken = loginUserService.getLoginToken();
            userCenterService.queryUserInfo(param, new NPMService.NPMHttpServiceListener() {
                @Override
                public void onServiceHttpRequestComplete(NPMServiceResponse resp) {
                    updateUserInfo((NPMQueryUserInfoResponse) resp);
                }

                public void updateUserInfo(NPMQueryUserInfoResponse resp) {
                    // Only a result that parses to 100 counts as success; a null response or any
                    // other code leaves the stored user as it is.
                    if (resp != null && Tools.parseInt(resp.getResult(), 0) == 100) {
                        NPMUser user = loginUserService.getUser();
                        user.setAvatarUrl(resp.getAvatarUrl());
                        user.setNickName(resp.getNickName());
                        user.setCircleUserId(Tools.parseInt(resp.getUserId(), 0));
                        // Fallbacks when a field does not parse as an int: circle user id 0, image
                        // max size 1024 and zip rate 100.
                        user.setImageMaxSize(Tools.parseInt(resp.getImageMaxSize(), 1024));
                        user.setImageZipRate(Tools.parseInt(resp.getImageZipRate(), 100));
                        loginUserService.saveUser(user);
                        // Saving comes before the redraw message, so initUserState reads the
                        // updated user.
                        mLocalHandler.obtainMessage(MSG_QUERY_QZ_INFO_SUCCDESS).sendToTarget();
                    }
                }
            });
        }
    }

    /**
     * Opens account opening for the recommended partner id, or for "hht" when that id is null or
     * empty.
     */
    private void goOperateAccount() {
        String partnerId = ExtendIniManager.getInstance().getRecommendPartnerId();
        if (!TextUtils.isEmpty(partnerId)) {
            AccountOpenHelper.openAccount(getActivity(), partnerId);
        } else {
            AccountOpenHelper.openAccount(getActivity(), "hht");
        }
    }

    private void goOperateAccount(String partnerId) {
        AccountOpenHelper.openAccount(getActivity(), partnerId);
    }

    /**
     * Callback for MainActivity.RedStatusListener; it re-reads the cached counts and redraws the
     * badges.
     */
    public void onRedStatusChanged() {
        refreshRedStatus();
    }

    /**
     * Builds the first-visit intro popup, with the image scaled to the full screen width at the
     * picture's aspect ratio.
     */
    private void initPopWindowInFirstTime() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_mine_move_view_nofify, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.img_intro_mine);

        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only decoding reads the picture's size without allocating a bitmap.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), R.drawable.pic_intro_my, options);
        int imgWidth = options.outWidth;
        int imgHeight = options.outHeight;

        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Example: a 750x400 picture on a 1080px-wide screen gets 1080*400/750 = 576px height.
        // Integer division drops any fraction.
        int fitHeight = screenWidth * imgHeight / imgWidth;

        ViewGroup.LayoutParams param = imageView.getLayoutParams();
        param.width = screenWidth;
        param.height = fitHeight;
        imageView.setLayoutParams(param);

        // Focusable, so it takes touches and the back key while showing.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //设置PopupWindow之外可以被touch
        popupWindow.setOutsideTouchable(true);
        // An empty background drawable is given so that outside touches can dismiss the popup,
        // which older Android releases need.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Every dismissal restores full window alpha and removes the dim set by showPopWindow.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                changeWindowAlpha(1.0f);
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Monitor.dismissPopupWindow(popupWindow);
            }
        });
    }

    /**
     * Waits for the anchor row's first global layout so the popup is positioned against real
     * bounds, then dims the window and shows the popup 10dip below the row.
     */
    private void showPopWindow() {
        layoutAbovePopWindow.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        changeWindowAlpha(0.7f);
                        Monitor.showAsDropDown(popupWindow,layoutAbovePopWindow, 0, Tools.getPixelByDip(getActivity(), 10));
                        popupWindow.update();
                        // Removes the listener after the first call so later layouts do not show
                        // the popup again.
                        layoutAbovePopWindow.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                });
    }

    /**
     * Changes the whole activity window's alpha. Alpha 1 clears FLAG_DIM_BEHIND and any other
     * value sets it, and nothing happens when checkState() fails.
     */
    private void changeWindowAlpha(float alpha) {
        if (!checkState())
            return;

        WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        params.alpha = alpha;
        if (alpha == 1) {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        getActivity().getWindow().setAttributes(params);
    }

    /**
     * After a login change, recomputes partnerState and repeats the choice enterMinePartnerInfo
     * made. A cancel only unregisters.
     */
    private class LoginReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            LoginUserService loginUserService = PluginServiceRepertory.getLoginUserService();
            if ("com.netease.ntespm.action.login_status_change".equals(intent.getAction())) {
                if (loginUserService != null && loginUserService.hasUserLogin()) {
                    setMyPartnerInfo();
                    if (partnerState == 0) {
                        goOperateAccount();
                    } else {

                        startActivity(MinePartnerInfoActivity.class);
                    }
                }
            }
            // Unregisters on both actions, so every registration in enterMinePartnerInfo handles
            // exactly one broadcast.
            clearLoginReceiver();
        }
    }

    /**
     * Unregisters from the activity and nulls the field, so the next enterMinePartnerInfo creates
     * a fresh receiver.
     */
    private void clearLoginReceiver() {
        if (mLoginReceiver != null) {
            getActivity().unregisterReceiver(mLoginReceiver);
            mLoginReceiver = null;
        }
    }
}
