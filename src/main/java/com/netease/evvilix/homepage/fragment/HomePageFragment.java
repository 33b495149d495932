/*
 * Builds a pull-to-refresh home screen as a ListView. Its first row is a vertical header holding
 * an ad banner carousel and a two-page pager of up to five watchlist quotes; server-chosen topic
 * modules follow, then a padding footer. Network requests for banners, quotes, topics, the newer
 * guide and the newer activity answer through listeners that post Messages to mLocalHandler. That
 * handler ends the refresh and updates the views; topic replies rebuild mTopicViewList, which
 * HomeListAdapter flattens into rows. Quote slots and the price-info module also take push-socket
 * updates kept in mSubscriptionMap, which is paused and resumed with the fragment's visibility; a
 * 5-second poll refetches quotes only while the socket is down. Two image popups, one for new
 * users and one for regular activities, are gated by in-memory flags and by stored preferences.
 */
package com.netease.evvilix.homepage.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.netease.galaxy.Galaxy;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.evvilix.cache.SettingsPreference;
import com.netease.evvilix.common.context.LDAppContext;
import com.netease.evvilix.common.context.PluginServiceRepertory;
import com.netease.evvilix.homepage.deposit.DepositStatus;
import com.netease.evvilix.homepage.view.BannerView;
import com.netease.evvilix.homepage.view.HomeViewManager;
import com.netease.evvilix.homepage.view.NewerActivityView;
import com.netease.evvilix.homepage.view.NewerGuideView;
import com.netease.evvilix.homepage.view.PriceInfoView;
import com.netease.evvilix.homepage.view.SchoolView;
import com.netease.evvilix.homepage.view.TopicAttentionRankView;
import com.netease.evvilix.homepage.view.TopicCommonView;
import com.netease.evvilix.homepage.view.TopicEmphasisPriceView;
import com.netease.evvilix.homepage.view.TopicImportantMsgView;
import com.netease.evvilix.homepage.view.TopicLatestProfitView;
import com.netease.evvilix.homepage.view.TopicNavigationView;
import com.netease.evvilix.homepage.view.TopicNewCommonView;
import com.netease.evvilix.homepage.view.TopicUGCViewContent;
import com.netease.evvilix.homepage.view.TopicUGCViewTitle;
import com.netease.evvilix.homepage.view.TopicView;
import com.netease.evvilix.model.AdBanner;
import com.netease.evvilix.model.AdBannerBit;
import com.netease.evvilix.model.HomePageActivity;
import com.netease.evvilix.model.NPMFullMarketInfo;
import com.netease.evvilix.model.Topic;
import com.netease.evvilix.model.TopicImportantMsg;
import com.netease.evvilix.model.TopicPosts;
import com.netease.evvilix.model.TopicPriceInfo;
import com.netease.evvilix.publicservice.Goods;
import com.netease.evvilix.service.HomeActivityService;
import com.netease.evvilix.service.MarketPriceService;
import com.netease.evvilix.service.response.MarketInfoListResponse;
import com.netease.evvilix.service.response.NPMAdBannersResponse;
import com.netease.evvilix.service.response.NPMGetCommonActivityResponse;
import com.netease.evvilix.service.response.NPMGetNewUserActivityResponse;
import com.netease.evvilix.service.response.NPMNewerGuideResponse;
import com.netease.evvilix.service.response.NewerActivityResponse;
import com.netease.evvilix.service.response.TopicInfoResponse;
import com.netease.evvilix.util.AdTracker;
import com.netease.evvilix.util.TradeAccountManager;
import com.netease.evvilix.util.picturecrop.RoundedCornersTransformation;
import com.netease.evvilix.view.ItemHotProduct;
import com.netease.plugin.login.service.LoginUserService;
import com.netease.pluginbasiclib.app.EVVILIXBaseFragment;
import com.netease.pluginbasiclib.common.context.NPMRepository;
import com.netease.pluginbasiclib.common.json.JsonSerializer;
import com.netease.pluginbasiclib.common.util.NetworkObserverUtil;
import com.netease.pluginbasiclib.common.util.PollingDevice;
import com.netease.pluginbasiclib.common.util.SystemBarHelper;
import com.netease.pluginbasiclib.common.util.Tools;
import com.netease.pluginbasiclib.http.response.NPMServiceResponse;
import com.netease.pluginbasiclib.http.service.NPMService;
import com.netease.pluginbasiclib.socket.SocketPushManager;
import com.netease.pluginbasiclib.socket.Subscriber;
import com.netease.pluginbasiclib.swipbackhelper.SwipebackUtils;
import com.netease.pluginbasiclib.view.ScrollViewPager;
import com.netease.pluginbasiclib.view.pulltorefreshview.RefreshListenerAdapter;
import com.netease.pluginbasiclib.view.pulltorefreshview.RefreshView;
import com.ylzt.app.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Registered as a network listener in setListener and removed in onDestroy; regaining the network
 * starts a pull-to-refresh through onNetworkChange.
 */
public class HomePageFragment extends EVVILIXBaseFragment implements View.OnClickListener, NetworkObserverUtil.NetworkListener {

    private static final String TAG = "HomePageFragment";

    public static final int HOME_PAGE_TYPE_NEW = 0;
    public static final int HOME_PAGE_TYPE_OLD = 1;

    private View                        rootView;

    private LinearLayout                mContentLinearLayout;
    /**
     * Rows are recomputed from mTopicViewList inside every getCount call, so items is valid only
     * after ListView has asked for the count. getItemViewType and getView read items by position
     * and depend on that call order.
     */
    private class HomeListAdapter extends BaseAdapter {
        /**
         * One list row. topicIndex points into mTopicViewList and stays -1 for the header and
         * footer rows; postIndex points into that topic's data list and is set only for UGC
         * content rows.
         */
        class ContentItem {
            HomePageContentType type;
            int topicIndex = -1;
            int postIndex = -1;

            ContentItem(HomePageContentType t) {
                type = t;
            }

            ContentItem(HomePageContentType t, int idx) {
                type = t;
                topicIndex = idx;
            }

            ContentItem(HomePageContentType t, int idx, int idx2) {
                type = t;
                topicIndex = idx;
                postIndex = idx2;
            }
        }
        /**
         * Flat row list rebuilt in getCount; it is shared by getItemViewType and getView and is
         * never edited anywhere else.
         */
        ArrayList<ContentItem> items = new ArrayList<>();

        @Override
        public int getCount() {
            // Rebuilding here keeps the rows in step with mTopicViewList after each
            // notifyDataSetChanged. Trace: mTopicViewList [DIVIDER, TOPIC_UGC with 2 posts] gives
            // HEADER, DIVIDER(0), UGC_VIEW_TITLE(1), UGC_VIEW_CONTENT(1,0), UGC_VIEW_CONTENT(1,1),
            // FOOTER, so the count is 6.
            items.clear();

            items.add(new ContentItem(HomePageContentType.HEADER_CONTENT));
            for(int i = 0; i < mTopicViewList.size(); i++) {
                switch (mTopicViewList.get(i).first) {
                    case TOPIC_UGC:
                    case TOPIC_ANALYST_UGC: {
                        // A UGC entry becomes a title row plus one row per post. The posts come
                        // from the server Topic stored as second.second, which handleTopicInfo
                        // keeps only for UGC entries.
                        items.add(new ContentItem(HomePageContentType.UGC_VIEW_TITLE, i));
                        List<?> posts = ((Topic) mTopicViewList.get(i).second.second).getData();
                        for(int j = 0; j < posts.size(); j++) {
                            items.add(new ContentItem(HomePageContentType.UGC_VIEW_CONTENT, i, j));
                        }
                        break;
                    }
                    default: {
                        // Every other entry, dividers included, is exactly one row whose view type
                        // is that entry's own content type.
                        items.add(new ContentItem(mTopicViewList.get(i).first, i));
                        break;
                    }
                }
            }
            items.add(new ContentItem(HomePageContentType.FOOTER_CONTENT));
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            // getView serves rows straight from stored views, so no item object is handed out.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // There is one view type per enum constant. The ordinal serves as the type id, so
            // reordering HomePageContentType changes the ids that TopicUGCViewTitle and
            // refreshUgcData also compare.
            return HomePageContentType.values().length;
        }

        @Override
        public int getItemViewType(int position) {
            return items.get(position).type.ordinal();
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // The header, footer and module rows return the same single view instance every time
            // and ignore convertView. Only UGC content rows reuse convertView, and because each
            // content type has its own view type, a reused view here is always a
            // TopicUGCViewContent.
            switch (HomePageContentType.values()[getItemViewType(position)]) {
                case HEADER_CONTENT:
                    return mContentLinearLayout;
                case FOOTER_CONTENT:
                    return mPaddingView;
                case UGC_VIEW_CONTENT: {
                    if (view == null) {
                        view = new TopicUGCViewContent(getContext());
                    }
                    // The topic id "analyst_ugc" puts the content row in analyst mode, matching
                    // the flag that handleTopicInfo sets on that topic's title view.
                    Topic topic = mTopicViewList.get(items.get(position).topicIndex).second.second;
                    ((TopicUGCViewContent)view).setAnalyst("analyst_ugc".equals(topic.getId()));
                    List<?> model = topic.getData();
                    TopicPosts pb = (TopicPosts) model.get(items.get(position).postIndex);
                    ((TopicUGCViewContent)view).setData(pb);
                    return view;
                }

                default:
                    // Returns the prebuilt divider or module view stored at the row's topic index.
                    return mTopicViewList.get(items.get(position).topicIndex).second.first;
            }
        }
    }
    private HomeListAdapter             mAdapter;

    private Handler mHandler;

    private ImageView mHomepageLogo;

    private ListView mListView;
    /**
     * Footer row: an invisible 50dp spacer built in bindViews.
     */
    private View mPaddingView;
    private RefreshView                 mRefreshView;
    private NewerGuideView              mNewerGuideView;

    private View                        mRelHomepageLogo;
    private ScrollViewPager             mHotProductViewPager;
    private ImageView                   mHotProductPageChangeIcon1;
    private ImageView                   mHotProductPageChangeIcon2;
    /** 滑动时显示的视图 用来动态改变状态栏颜色 */
    private BannerView galleryView;
    private View hotProductView;
    private NewerActivityView           mTopicNewerActivityView;
    private View mHotProductTips;
    /**
     * True while the fragment is hidden or paused. handleMarketInfoData drops quote replies in
     * that state, and onResume refetches only when this was set.
     */
    private boolean                     mIsPaused;

    /**
     * Created in init with mLocalHandler. mHotProductRunnable is started with POLLING_INTERVAL in
     * onResume and on unhide, and stopped on pause and hide.
     */
    private PollingDevice               mPollingDevice;

    /**
     * What-codes for mLocalHandler. GET_TOPIC_LIST_FAIL, GET_NEWER_ACTIVITY_URL_FAIL and
     * GET_NEW_USER_ACTIVITY_FAIL have no case of their own, so they reach default, which still
     * ends the refresh.
     */
    private static final int GET_TOPIC_LIST_SUCCESS = 11;
    private static final int GET_TOPIC_LIST_FAIL = 12;
    private static final int GET_NEWER_ACTIVITY_URL_SUCCESS = 13;
    private static final int GET_NEWER_ACTIVITY_URL_FAIL = 14;
    private static final int GET_NEWER_GUIDE_SUCCESS = 15;
    private static final int GET_NEWER_GUIDE_FAIL = 16;
    private static final int GET_NEW_USER_ACTIVITY_FAIL = 10;
    private static final int GET_AD_BANNER_SUCCESS = 1;
    private static final int GET_AD_BANNER_FAIL = 2;
    private static final int GET_HOT_PRODUCT_SUCCESS = 5;

    /**
     * Caps how many watchlist items are quoted. At 3 slots per pager page, 5 items fill page one
     * and two slots of page two, leaving one slot for the add button.
     */
    private static final int MAX_WATCH_ITEM_IN_HOMEPAGE = 5;
    /**
     * Polling period in milliseconds.
     */
    private static final int POLLING_INTERVAL = 5000;

    /** 推送未连接时轮询热门产品行情 */
    private final Runnable mHotProductRunnable = new Runnable() {
        @Override
        public void run() {
            // Polling fills in only while push is down; when the socket is connected, the per-slot
            // subscriptions keep the quotes current.
            if ( !SocketPushManager.getInstance().isConnected() ) {
                getHotProduct();
            }
        }
    };
    /**
     * Maps each push topic to its subscriber so it can be paused, resumed or cleared. Quote
     * entries are replaced on every quote reply; the "FP_market" entry persists once added.
     */
    private Map<com.netease.pluginbasiclib.socket.Topic, Subscriber> mSubscriptionMap = new HashMap<>();
    /**
     * Last quote per pager slot position (0 to 4). It is passed to bindInfo before the new quote
     * is bound, so the slot gets the previous value first.
     */
    private Map<Integer, NPMFullMarketInfo> mHotProductDataBackup = new HashMap<>();
    private List<ImageView> mHotProductPageChangeIcons = new ArrayList<>();
    /**
     * Set while the new-user popup is loading or on screen. The dismiss listener and the failed or
     * skipped image paths clear it.
     */
    private boolean                     isShowingActivity;

    /**
     * 首页：是否处于刷新拉到顶端的状态（由于其实能刷新的唯一方式是向下拉，所以下拉到顶端后都是刷新状态）
     */
    private boolean                     mRefreshScroll = false;
    /**
     * 首页：ScrollView的滑动状态
     */
    private boolean                     mScrollViewScroll = false;
    /**
     * Reset to true on every topic reply. It is cleared when the unchanged-data check has already
     * requested the newer-activity content, so a rebuild in the same pass does not request it
     * again.
     */
    private boolean needGetNewerActivity = true;

    /**
     * Content kinds that also serve as ListView view types through their ordinals, and as the keys
     * of mTopicViewList entries.
     */
    enum HomePageContentType {
        HEADER_CONTENT,
        UGC_VIEW_TITLE,
        UGC_VIEW_CONTENT,
        FOOTER_CONTENT,
        TOPIC_PRICE_INFO,
        TOPIC_REPLAY,
        TOPIC_IMPORTMSG,
        TOPIC_ATTENTION_RANK,
        TOPIC_PROFIT_RANK,
        TOPIC_SCHOOL,
        TOPIC_NAVIGATION,
        TOPIC_UGC,
        TOPIC_ANALYST_UGC,
        TOPIC_COMMON,
        TOPIC_NEW_COMMON,
        TOPIC_NEWER_ACTIVITY,
        TOPIC_LIVE,
        TOPIC_NOTICE,
        TOPIC_MARKET,
        DIVIDER,
        DIVIDER_NEWER_ACTIVITY,
    }

    //状态栏渐变色参数
    private final int colorLevel = 12;
    /**
     * Alpha steps for the status-bar fade. With colorLevel 12 and colorGranularity 0x111111, RGB
     * grows by 0x111111 per step up to 0xCCCCCC. tansGranularity = (255/15) * 0x1000000 =
     * 0x11000000, so 15 steps reach alpha 0xFF000000.
     */
    private final int transLevel = 15;
    private final int colorGranularity = 0x111111;
    private final int tansGranularity = (255 / transLevel) * 0x1000000;
    /**
     * Colour computed in onScroll and applied by setHomePageSystemBarStyle whenever the banner is
     * not fully scrolled away.
     */
    private int systemBarColor;
    /**
     * Pixels the header has scrolled: 0 at the very top, and equal to the banner height once the
     * header row leaves the screen.
     */
    private int scrollHeight;
    /**
     * Popup from the last successful new-user reply, or null when that reply had none.
     */
    private HomePageActivity newUserPopActivity;
    /**
     * Ordered modules built by handleTopicInfo, each as type → (view, topic). Only UGC entries
     * carry the server Topic; every other entry holds a new empty Topic. Adapter rows and the
     * index given to TopicUGCViewTitle point into this list, so it is changed only by a full
     * rebuild in handleTopicInfo or by a single-entry swap in refreshUgcData.
     */
    private List<Pair<HomePageContentType, Pair<View, Topic>>> mTopicViewList = new ArrayList<>();

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {

        // The hardware acceleration flag is set on the host window before the layout is inflated.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)) {
            //开启硬件加速
            getActivity()
                    .getWindow()
                    .setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }

        super.onCreateView(inflater, container, savedInstanceState);

        rootView = inflater.inflate(R.layout.fragment_home_page, container, false);

        // Order matters: bindViews creates galleryView, mRefreshView and mListView, which
        // setListener and init then use. mLocalHandler is a field initializer, so it already
        // exists here.
        bindViews(rootView);

        setListener();

        init();

        addOnTouchListener(rootView);

        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the base-class state check fails, the visibility change is ignored and polling and
        // subscriptions keep their current state.
        if (!checkState()) {
            return;
        }

        // Hiding behaves like pausing. Unhiding refetches banners, quotes, topics and the guide,
        // and rechecks the new-user popup.
        mIsPaused = hidden;
        if (mIsPaused) {
            mPollingDevice.endPolling(mHotProductRunnable);
            galleryView.stopAutoScroll();
            pauseSubscriptions();
        } else {
            getAdBanner();
            initNewUserActivity(false);
            mPollingDevice.startPolling(mHotProductRunnable, POLLING_INTERVAL);
            galleryView.startAutoScroll();
            resumeSubscriptions();
            getHotProduct();
            getTopicList();
            getNewerGuide();
        }
    }

    @Override
    protected void bindViews(View rootView) {
        // Header views come from the inflated layout. The banner, the hot-product area and the
        // list container are created in code further down this method.
        mRelHomepageLogo  = rootView.findViewById(R.id.relHomepageLogo);
        mHomepageLogo       = (ImageView) rootView.findViewById(R.id.homepage_logo_id);
        // On KitKat and later, the logo's top padding grows by the status-bar height; for example,
        // 24px added to a 10px padding gives 34px.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statusBarHeight = SystemBarHelper.getStatusBarHeight(this.getActivity());
            mHomepageLogo.setPadding(mHomepageLogo.getPaddingLeft(), mHomepageLogo.getPaddingTop() + statusBarHeight, mHomepageLogo.getPaddingRight(), mHomepageLogo.getPaddingBottom());
        }
        mRefreshView        = (RefreshView) rootView.findViewById(R.id.nested_refresh_layout);
        //设置下拉刷新可用
        mRefreshView.setEnableRefresh(true);
        //我们没有上拉加载，设置上拉加载禁用
        mRefreshView.setEnableLoadMore(false);
        mListView           = (ListView) rootView.findViewById(R.id.nested_list_view);
        // List dividers are off; spacing comes from explicit DIVIDER entries and from the divider
        // drawable between the header container's children.
        mListView.setHeaderDividersEnabled(false);
        mListView.setFooterDividersEnabled(false);
        mListView.setDividerHeight(0);
        mAdapter = new HomeListAdapter();
        mListView.setAdapter(mAdapter);

        // Header container returned by the adapter for row 0. It holds the banner and the
        // hot-product area, separated by the divider drawable.
        mContentLinearLayout  = new LinearLayout(getContext());
        mContentLinearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        mContentLinearLayout.setDividerDrawable(getContext().getResources().getDrawable(R.drawable.divider));
        mContentLinearLayout.setOrientation(LinearLayout.VERTICAL);
        mContentLinearLayout.setLayoutParams(new ListView.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        /**
         * 底部增加50dp的padding
         */
        mPaddingView = new View(getContext());
        // 50dp converted to pixels with the display density; at density 3.0 this is 150px.
        mPaddingView.setLayoutParams(new ListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (50 * getResources().getDisplayMetrics().density)));
        mPaddingView.setVisibility(View.INVISIBLE);
        /** 引导 */
        mNewerGuideView = (NewerGuideView) rootView.findViewById(R.id.layout_newer_guide);
        // First guide request. init and onResume request it again, and the reply only replaces the
        // guide view's data.
        getNewerGuide();

        galleryView = new BannerView(getContext());
        galleryView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Hidden until refreshAdIntenal has at least one banner to show.
        galleryView.setVisibility(View.GONE);
        mContentLinearLayout.addView(galleryView);

        /** HOT PRIDUCT */
        hotProductView       = LayoutInflater.from(getContext()).inflate(R.layout.layout_homepage_new_hot_product, null);
        // The area is 100dp tall with a -10dp top margin that pulls it up over the banner's bottom
        // edge; at density 2.0 that is 200px tall and -20px.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int)(100 * getResources().getDisplayMetrics().density));
        lp.setMargins(0, (int)(-10 * getResources().getDisplayMetrics().density), 0, 0);
        hotProductView.setLayoutParams(lp);
        mContentLinearLayout.addView(hotProductView);

        mHotProductPageChangeIcon1  = (ImageView) hotProductView.findViewById(R.id.iv_icon_hot_product_page1);
        mHotProductPageChangeIcon2  = (ImageView) hotProductView.findViewById(R.id.iv_icon_hot_product_page2);
        // Dot order: index 0 stands for page one and index 1 for page two. The pager never has
        // more than two pages, so a page position indexes this list directly.
        mHotProductPageChangeIcons.add(mHotProductPageChangeIcon1);
        mHotProductPageChangeIcons.add(mHotProductPageChangeIcon2);

        mHotProductViewPager        = (ScrollViewPager) hotProductView.findViewById(R.id.viewpager);
        mHotProductTips = hotProductView.findViewById(R.id.hot_product_tips);
        mHotProductViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled( int position, float positionOffset, int positionOffsetPixels ) {

            }

            @Override
            public void onPageScrollStateChanged( int state ) {

            }

            @Override
            public void onPageSelected( int position ) {
                // sLastPageIndex is static, so the selected page survives adapter rebuilds in
                // handleMarketInfoData and carries over to later fragment instances.
                sLastPageIndex = position;

                /** 热门产品分页圆点处理 */
                for(ImageView iv : mHotProductPageChangeIcons) {
                    iv.setVisibility(View.VISIBLE);
                    iv.setImageResource(R.drawable.icon_hot_product_page_normal);
                }
                // With one page both dots are hidden. The selected image is still set on dot 0 but
                // stays invisible.
                if ( mProductAdapter.getCount() <= 1 ) {
                    mHotProductPageChangeIcons.get(0).setVisibility(View.GONE);
                    mHotProductPageChangeIcons.get(1).setVisibility(View.GONE);
                }
                mHotProductPageChangeIcons.get(position).setImageResource(R.drawable.icon_hot_product_page_selected);
            }
        });
    }

    @Override
    protected void setListener() {
        mRefreshView.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onPullingDown() {
                //用户下拉刷新
                mRefreshScroll = true;
                if (mRelHomepageLogo.getVisibility() == View.VISIBLE) {
                    mRelHomepageLogo.setVisibility(View.GONE);
                }
            }

            @Override
            public void onRefresh() {
                // Each reply ends the refresh through mLocalHandler, so the first reply to arrive
                // closes the refresh indicator.
                getAdBanner();
                getHotProduct();
                getTopicList();
                getNewerGuide();
            }

            @Override
            public void onFinishRefresh() {
                // Finish and cancel both clear the pull state and bring the logo back.
                mRefreshScroll = false;
                if (mRelHomepageLogo.getVisibility() == View.GONE) {
                    mRelHomepageLogo.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onRefreshCancel() {
                mRefreshScroll = false;
                if (mRelHomepageLogo.getVisibility() == View.GONE) {
                    mRelHomepageLogo.setVisibility(View.VISIBLE);
                }
            }
        });

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisible, int visibleCount, int totalCount) {
                // Child 0 is the first visible row, which may be a module row rather than the
                // header.
                View firstView = mListView.getChildAt(0);
                if (firstView != null) {
                    int firstVisibleItem = mListView.getFirstVisiblePosition();               //第一个可视位置
                    int top = firstView.getTop();                                             //刚好完整显示的头部top
                    // Exactly at the top, the colour resets to transparent. The logo returns only
                    // when no pull is in progress and the banner is showing.
                    if (firstVisibleItem == 0 && top == 0) {
                        if (!mRefreshScroll && galleryView.getVisibility() == View.VISIBLE) {
                            mScrollViewScroll = false;
                            mRelHomepageLogo.setVisibility(View.VISIBLE);
                        }

                        scrollHeight = 0;
                        systemBarColor = getResources().getColor(R.color.transparent);
                    } else {
                        mScrollViewScroll = true;
                        // Worked example: banner height 400 and header top -100 give scrollHeight
                        // 100 and percent 0.25. Then r = 3 * 0x111111 = 0x333333 and t = (int)3.75
                        // = 3, so t = 3 * 0x11000000 = 0x33000000; both are added to
                        // R.color.transparent. Past the header, scrollHeight = 400, so percent is
                        // 1 and the tint switches to colorPrimaryDarkColor.
                        scrollHeight = (mListView.getFirstVisiblePosition() == 0) ?
                                Math.abs(firstView.getTop()) : galleryView.getHeight();
                        mRelHomepageLogo.setVisibility(View.GONE);
                        double percent = ((double)scrollHeight/(double)galleryView.getHeight());
                        int r = ((int)(percent * colorLevel)) * colorGranularity;
                        int t = ((int)(percent * transLevel)) * tansGranularity;
                        systemBarColor = getResources().getColor(R.color.transparent) + t + r;
                    }

                    // The style is reapplied on every scroll callback, including the top-of-list
                    // reset.
                    setHomePageSystemBarStyle(getActivity());
                }
            }
        });

        // Network callbacks start here and are removed in onDestroy.
        NetworkObserverUtil.getInstance().register(this);
    }

    @Override
    public void onNetworkChange( boolean isConnected ) {
        // Only regaining the network starts a refresh; losing it changes nothing.
        if ( mRefreshView != null && isConnected ) {
            mRefreshView.startRefresh();
        }
    }

    /**
     * Once the header has scrolled by at least the banner height, the status bar uses the primary
     * dark colour in dark mode; otherwise it uses the scroll-derived colour. With no measured
     * banner, for example a height of 0 before layout, it only turns dark mode off and leaves the
     * tint alone.
     */
    public void setHomePageSystemBarStyle( Activity activity ) {
        if (galleryView != null && galleryView.getHeight() > 0) {
            if (scrollHeight >= galleryView.getHeight()) {
                SystemBarHelper.tintStatusBar(getActivity().getWindow(),
                        getResources().getColor(R.color.colorPrimaryDarkColor));
                SystemBarHelper.setStatusBarDarkMode(getActivity(), true);
            } else {
                SystemBarHelper.tintStatusBar(getActivity().getWindow(), systemBarColor);
                SystemBarHelper.setStatusBarDarkMode(getActivity(), false);
            }
        } else {
            SystemBarHelper.setStatusBarDarkMode(activity, false);
        }
    }

    @Override
    protected void init() {
        AdTracker.trackWatchlist(SettingsPreference.getInstance().getWatchlistItems());
        mHandler = new Handler();
        // PollingDevice gets mLocalHandler here; polling itself starts in onResume and when the
        // fragment is unhidden.
        mPollingDevice = new PollingDevice(mLocalHandler);

        /** 获取新用户活动 */
        initNewUserActivity(false);
        // The regular popup is requested when the user is logged in with a valid account, or when
        // the new-user popup has already been shown. Otherwise only the new-user path runs, and it
        // falls back to the regular popup when its reply carries no popup.
        boolean shouldRequestNormalActivity = false;
        LoginUserService loginUserService = PluginServiceRepertory.getLoginUserService();
        if (loginUserService != null && loginUserService.hasUserLogin() && TradeAccountManager.getInstance().hasAnyValidAccount()) {
            //已登录且已开户
            shouldRequestNormalActivity = true;
        }
        if (SettingsPreference.getInstance().isNewUserActivityEnabled()) {
            //新人活动已弹过
            shouldRequestNormalActivity = true;
        }
        if (shouldRequestNormalActivity) {
            getNormalActivityFromServer();
        }

        // A default banner is added before the request, so the carousel shows one entry at once
        // and the server list replaces it later.
        initAdBanner();
        getAdBanner();

        getNewerGuide();
        getHotProduct();
        getTopicList();
        initReceiver();
    }

    /**
     * When the login module finishes loading, the regular-popup check is repeated and the topics
     * and guide are refetched, because those results depend on login state. Registration errors
     * are only printed.
     */
    private void initReceiver(){
        try {
            mLocalReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    switch (action){
                        case "com.netease.ntespm.action.login_module_loaded":
                            boolean shouldRequestNormalActivity = false;
                            LoginUserService loginUserService = PluginServiceRepertory.getLoginUserService();
                            if (loginUserService != null && loginUserService.hasUserLogin() && TradeAccountManager.getInstance().hasAnyValidAccount()) {
                                //已登录且已开户
                                shouldRequestNormalActivity = true;
                            }
                            if (SettingsPreference.getInstance().isNewUserActivityEnabled()) {
                                //新人活动已弹过
                                shouldRequestNormalActivity = true;
                            }
                            if (shouldRequestNormalActivity) {
                                getNormalActivityFromServer();
                            }
                            getTopicList();
                            getNewerGuide();
                            break;
                        default:
                            break;
                    }
                }
            };
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.netease.ntespm.action.login_module_loaded");
            getContext().registerReceiver(mLocalReceiver,intentFilter);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 检查新用户活动
     */
    private void initNewUserActivity(boolean canForceShow) {

        // Once the new-user popup has been shown, which is a stored preference, this does nothing.
        if (!SettingsPreference.getInstance().isNewUserActivityEnabled()) {
            /** 如果没有弹过新人页，再检查是否已开户，如果没开户，则拉取新人页  */
            try {
                // Requests the popup when no login service exists, no user is logged in, or the
                // user has no valid account.
                if (PluginServiceRepertory.getLoginUserService() == null
                        || !PluginServiceRepertory.getLoginUserService().hasUserLogin()
                        || !TradeAccountManager.getInstance().hasAnyValidAccount()) {
                    getNewUserActivityFromServer(canForceShow);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取新用户首页弹窗信息
     */
    private void getNewUserActivityFromServer(final boolean canForceShow) {
        HomeActivityService.getInstance().queryNewUserActivity(new NPMService.NPMHttpServiceListener() {
            @Override
            public void onServiceHttpRequestComplete(NPMServiceResponse response) {
                handleResponse((NPMGetNewUserActivityResponse) response);
            }

            // On success the reply is handled first and the guide is refreshed after. On failure
            // the message reaches mLocalHandler's default branch, which only ends the refresh.
            public void handleResponse(NPMGetNewUserActivityResponse response) {
                if ( response.isSuccess() ) {
                    handleNewUserActivity(response, canForceShow);
                    getNewerGuide();
                } else {
                    Message msg = mLocalHandler.obtainMessage(GET_NEW_USER_ACTIVITY_FAIL);
                    msg.arg1 = response.getRetCode();
                    msg.obj = response.getRetDesc();
                    msg.sendToTarget();
                }
            }
        });
    }

    /**
     * Decides between the new-user popup and the regular popup from a successful reply; it does
     * nothing when the fragment is detached.
     */
    private void handleNewUserActivity(NPMGetNewUserActivityResponse response, boolean canForceShow) {

        if (response == null || getActivity() == null) {
            return;
        }

        newUserPopActivity = response.getPopupImg();

        // With no popup, the regular popup is requested instead. Otherwise the popup is skipped
        // when the reply says the user is logged in and has opened an account or joined the
        // activity. It is also skipped when it was already shown and canForceShow is false, as
        // every call here passes.
        if (newUserPopActivity == null) {
            /** 没有新用户活动时，加载常规活动 */
            getNormalActivityFromServer();
        } else {
            /** 已登录且已开户或已参与活动，则不弹窗 */
            if (response.isHasLogin()
                    && (response.isHasOpenAccount() || response.isHasParticipatedActivity())) {
                return;
            }


            /** 已经弹出过且没有强制弹窗，则不弹窗 */
            if (!canForceShow && SettingsPreference.getInstance().isNewUserActivityEnabled()) {
                return;
            }

            showNewUserActivity(newUserPopActivity);
        }
    }

    /**
     * Builds a non-cancelable image dialog and shows it only once the image has loaded; showing it
     * stores the shown flag in preferences.
     */
    private void showNewUserActivity(final HomePageActivity popup) {

        // Prevents a second new-user popup while one is being loaded or shown; the dismiss
        // listener, a failed load or a skipped show clears the flag.
        if (popup == null || isShowingActivity) {
            return;
        }

        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // The flag is set before the asynchronous image load, so a second call during loading
        // returns early.
        isShowingActivity = true;
        final Dialog dialog = new Dialog(activity,R.style.CustomDialog);
        final View contentView = View.inflate(activity,R.layout.dialog_new_user_activity,null);
        ImageView mImgBack = (ImageView) contentView.findViewById(R.id.img_close);
        final ImageView mImgContent = (ImageView) contentView.findViewById(R.id.img_content);
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Screen size is captured now and used later to size the image once the bitmap arrives.
        final int screenWidth = dm.widthPixels;
        final int screenHeight = dm.heightPixels;

        mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                // Closing fades the content out over 500ms and then dismisses. Cancelling the
                // animation also dismisses, so the dialog cannot stay up, and the guide pulse
                // starts alongside the fade.
                ObjectAnimator animator =
                        ObjectAnimator.ofFloat(contentView, "alpha", 1.0f, 0f)
                                .setDuration(500);
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd( Animator animation ) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onAnimationCancel( Animator animation ) {
                        super.onAnimationCancel(animation);
                        dialog.dismiss();
                    }
                });
                animator.start();
                playNewerGuideAnimation();
                Galaxy.doEvent("NEWBIE", "关闭");
            }
        });

        mImgContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                if (SwipebackUtils.isFastDoubleClick()) {
                    return;
                }

                final LoginUserService loginUserService = PluginServiceRepertory.getLoginUserService();
                // A user who is not logged in is sent to login first; the popup's target opens
                // only after a successful login.
                if (loginUserService == null || !loginUserService.hasUserLogin()) {

                    /** 监听登录成功后拉取按钮跳转 */
                    IntentFilter filter = new IntentFilter();
                    filter.addAction("com.netease.ntespm.action.login_status_change");
                    filter.addAction("com.netease.ntespm.action.urs_login_cancel");
                    // One-shot receiver registered on the activity. It unregisters itself on the
                    // first broadcast of either action. On a login change with a logged-in user it
                    // dismisses the dialog and opens the popup's uri; on cancel the dialog stays
                    // open.
                    activity.registerReceiver(new BroadcastReceiver() {
                        @Override
                        public void onReceive( Context context, Intent intent ) {
                            if ("com.netease.ntespm.action.login_status_change".equals(intent.getAction())) {
                                if (loginUserService != null && loginUserService.hasUserLogin()) {
                                    try {
                                        dialog.dismiss();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    LDAppContext.getInstance().getUIBusService().openUri(popup.getUri(), null);
                                }
                            }
                            context.unregisterReceiver(this);
                        }
                    }, filter);

                    LDAppContext.getInstance().getUIBusService().openUri("ntesfa://login", null);
                    return;
                }

                dialog.dismiss();

                LDAppContext.getInstance().getUIBusService().openUri(popup.getUri(), null);

                Galaxy.doEvent("NEWBIE", "进入");
            }
        });

        // Neither an outside touch nor back dismisses the dialog; only the close button or a tap
        // on the content does.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(contentView);
        dialog.setCancelable(false);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(params);

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss( DialogInterface dialog ) {
                // Dismissal clears the flag so a later reply can show the popup again.
                isShowingActivity = false;
            }
        });

        SimpleTarget bitmapTarget = new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady( Bitmap resource, GlideAnimation glideAnimation ) {
                showBitmap(resource, glideAnimation);
            }

            @Override
            public void onLoadFailed( Exception e, Drawable errorDrawable ) {
                // A failed image load clears the flag without showing anything.
                isShowingActivity = false;
            }

            public void showBitmap( Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation ) {
                // A null bitmap or a failed state check clears the flag and never shows the
                // dialog.
                if (bitmap == null || !checkState()) {
                    isShowingActivity = false;
                    return;
                }
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mImgContent.getLayoutParams();
                // Width is 849/1080 of the screen and height keeps the bitmap's aspect ratio. On a
                // 720px screen the width is 720*849/1080 = 566, so a 600x800 bitmap gets height
                // (int)(566/600f*800) = 754.
                params.width = screenWidth * 849 / 1080;
                params.height = (int) (params.width / ((float) bitmap.getWidth()) * bitmap.getHeight());
                mImgContent.setLayoutParams(params);
                mImgContent.setImageBitmap(bitmap);
                Monitor.showDialog(dialog);

                AdTracker.trackNewUserPopup(popup);

                // The shown flag is stored only after a real show, so failed loads are tried again
                // on later checks.
                SettingsPreference.getInstance().setNewUserActivity(true);
            }
        };

        // Loads as a bitmap with 5dp rounded corners, skipping the memory cache, into the target
        // above.
        Glide.with(getActivity().getApplicationContext())
                .load(popup.getImageURI())
                .asBitmap()
                .transform(new RoundedCornersTransformation(getActivity().getApplicationContext(), Tools.getPixelByDip(getActivity(),5)))
                .skipMemoryCache(true)
                .into(bitmapTarget);
    }

    /**
     * 获取常规活动弹窗信息
     */
    private void getNormalActivityFromServer() {
        HomeActivityService.getInstance().queryCommonActivity(new NPMService.NPMHttpServiceListener() {
            @Override
            public void onServiceHttpRequestComplete(NPMServiceResponse response) {
                handleResponse((NPMGetCommonActivityResponse) response);
            }

            public void handleResponse(NPMGetCommonActivityResponse response) {
                if (response.isSuccess()) {
                    showNormalActivity(response.getActivityEnName(), response.getPopupImg());
                }
            }
        });
    }

    private boolean isShowingNormalActivity = false;

    /**
     * Shows a cancelable image popup for a regular activity, at most once per activity id.
     */
    private void showNormalActivity(final String activityId, final HomePageActivity popup) {
        // Returns early while either popup is up or loading, so the two dialogs never stack.
        if (activityId == null || popup == null || isShowingActivity || isShowingNormalActivity) {
            return;
        }

        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        // Returns early when this id was already shown; the id is stored in showBitmap after a
        // successful show.
        String savedId = SettingsPreference.getInstance().getNormalActivityId();
        if (savedId != null && savedId.equals(activityId)) {
            return;
        }

        isShowingNormalActivity = true;
        final Dialog dialog = new Dialog(activity, R.style.CustomDialog);
        final View contentView = View.inflate(activity, R.layout.dialog_new_user_activity, null);
        ImageView mImgBack = (ImageView) contentView.findViewById(R.id.img_close);
        final ImageView mImgContent = (ImageView) contentView.findViewById(R.id.img_content);
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        final int screenWidth = dm.widthPixels;
        final int screenHeight = dm.heightPixels;

        mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                dialog.dismiss();
                Galaxy.doEvent("ACTIVITY", "关闭");
            }
        });

        mImgContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                if (SwipebackUtils.isFastDoubleClick()) {
                    return;
                }

                dialog.dismiss();

                LDAppContext.getInstance().getUIBusService().openUri(popup.getUri(), null);

                Galaxy.doEvent("ACTIVITY", "进入");
            }
        });

        // Unlike the new-user popup, this one closes on an outside touch or back.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(contentView);
        dialog.setCancelable(true);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(params);

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss( DialogInterface dialog ) {
                isShowingNormalActivity = false;
            }
        });

        SimpleTarget bitmapTarget = new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady( Bitmap resource, GlideAnimation glideAnimation ) {
                showBitmap(resource, glideAnimation);
            }

            public void showBitmap( Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation ) {
                if (bitmap == null || !checkState()) {
                    isShowingNormalActivity = false;
                    return;
                }
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mImgContent.getLayoutParams();
                params.width = screenWidth * 849 / 1080;
                params.height = (int) (params.width / ((float) bitmap.getWidth()) * bitmap.getHeight());
                mImgContent.setLayoutParams(params);
                mImgContent.setImageBitmap(bitmap);
                Monitor.showDialog(dialog);

                AdTracker.trackNormalPopup(popup);

                // Stores the id only after display, so a failed image load lets the same activity
                // try again.
                SettingsPreference.getInstance().setNormalActivityId(activityId);
            }

            @Override
            public void onLoadFailed( Exception e, Drawable errorDrawable ) {
                isShowingNormalActivity = false;
            }
        };

        Glide.with(getActivity().getApplicationContext())
                .load(popup.getImageURI())
                .asBitmap()
                .transform(new RoundedCornersTransformation(getActivity().getApplicationContext(), Tools.getPixelByDip(getActivity(),5)))
                .skipMemoryCache(true)
                .into(bitmapTarget);
    }

    @Override
    public void onClick( View v ) {
        switch ( v.getId() ) {
            default:
                break;
        }
    }

    /**
     * A success reply passes its data to the guide view; a failure sets null data through
     * GET_NEWER_GUIDE_FAIL.
     */
    private void getNewerGuide() {
        HomeActivityService.getInstance().queryNewerGuide(new NPMService.NPMHttpServiceListener() {
            @Override
            public void onServiceHttpRequestComplete(NPMServiceResponse response) {
                handleResponse((NPMNewerGuideResponse) response);
            }

            public void handleResponse(NPMNewerGuideResponse response) {
                if ( response.isSuccess() ) {
                    Message msg = mLocalHandler.obtainMessage(GET_NEWER_GUIDE_SUCCESS);
                    msg.arg1 = response.getRetCode();
                    msg.obj = response;
                    msg.sendToTarget();
                } else {
                    Message msg = mLocalHandler.obtainMessage(GET_NEWER_GUIDE_FAIL);
                    msg.arg1 = response.getRetCode();
                    msg.obj = response.getRetDesc();
                    msg.sendToTarget();

                }
            }
        });
    }

    /**
     * 播放新手引导控件动画
     */
    private void playNewerGuideAnimation() {

        // The pivot is the view's bottom-right corner, so the pulse grows out from there.
        mNewerGuideView.setPivotX(mNewerGuideView.getWidth() * 1f);
        mNewerGuideView.setPivotY(mNewerGuideView.getHeight() * 1f);

        // Animating scaleX from 1.0 to 1.0 changes nothing visible; it only waits 200ms before the
        // pulse starts.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(mNewerGuideView, "scaleX", 1.0f, 1f)
                .setDuration(200);
        scaleX.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationCancel(animation);

                // Both axes pulse 1 → 1.077 → 1 → 1.077 → 1 over 2000ms, with keyframes spaced
                // evenly about 500ms apart.
                final ObjectAnimator scaleX = ObjectAnimator.ofFloat(mNewerGuideView, "scaleX", 1.0f, 1.077f, 1f, 1.077f, 1.0f);
                final ObjectAnimator scaleY = ObjectAnimator.ofFloat(mNewerGuideView, "scaleY", 1.0f, 1.077f, 1f, 1.077f, 1.0f);
                AnimatorSet set = new AnimatorSet();
                set.play(scaleY).with(scaleX);
                set.setDuration(2000);
                set.start();
            }
        });

        scaleX.start();
    }

    private void getAdBanner() {
        // Auto-scroll is stopped before the request. In the code shown, it restarts in onStart and
        // when the fragment is unhidden.
        galleryView.stopAutoScroll();
        HomeActivityService.getInstance().queryAdBanners(NPMRepository.getChannel(), new NPMService.NPMHttpServiceListener() {
            @Override
            public void onServiceHttpRequestComplete( NPMServiceResponse response ) {
                handleResponse((NPMAdBannersResponse) response);
            }

            public void handleResponse(NPMAdBannersResponse response) {
                if ( response.isSuccess() ) {
                    Message msg = mLocalHandler.obtainMessage(GET_AD_BANNER_SUCCESS);
                    msg.arg1 = response.getRetCode();
                    msg.obj = response;
                    msg.sendToTarget();
                } else {
                    Message msg = mLocalHandler.obtainMessage(GET_AD_BANNER_FAIL);
                    msg.arg1 = response.getRetCode();
                    msg.obj = response.getRetDesc();
                    msg.sendToTarget();
                }
            }
        });
    }
    /**
     * Banner source shared by the default entry and the server list.
     */
    List<AdBanner> listAdBanner;
    private void refreshAd( NPMAdBannersResponse response ) {
        listAdBanner = response.getRet();
        // The server list replaces the default entry. A null or empty list goes to the else branch
        // of refreshAdIntenal, which hides the banner.
        refreshAdIntenal(false);
    }
    private void initAdBanner() {
        // Exactly one empty AdBanner gives a list of size 1, so the first refreshAdIntenal shows
        // the carousel with isInit true.
        addDefalutAd();
        refreshAdIntenal(true);
    }
    private void addDefalutAd(){
        AdBanner ab = new AdBanner();
        if (listAdBanner == null){
            listAdBanner = new ArrayList<>();
        }
        listAdBanner.add(ab);
    }
    /**
     *
     * @param isInit 是否是初始化
     */
    private void refreshAdIntenal(boolean isInit){
        // A null or empty list hides the banner and makes the logo INVISIBLE, which keeps its
        // space.
        if ( listAdBanner != null && listAdBanner.size() > 0 ) {
            AdBannerBit[] banners = new AdBannerBit[listAdBanner.size()];
            if (listAdBanner != null) {
                for (int i = 0; i < listAdBanner.size(); i++) {
                    AdBannerBit bit = new AdBannerBit();
                    bit.setAdBanner(listAdBanner.get(i));
                    banners[i] = bit;
                }
            }

            // isInit is true only when called from initAdBanner.
            galleryView.updateBanners(banners,isInit);
            galleryView.setVisibility(View.VISIBLE);
        } else {
            galleryView.setVisibility(View.GONE);
            mRelHomepageLogo.setVisibility(View.INVISIBLE);
        }

    }
    /**
     * Quotes the first five watchlist items in watchlist order; for example, 7 items give entries
     * 0 to 4. Only partner and goods ids are copied into fresh Goods objects.
     */
    private void getHotProduct() {
        final List<Goods> goodsList = new ArrayList<>();
        List<Goods> goodsInWatchlist = SettingsPreference.getInstance().getWatchlistItems();
        List<Goods> items = new ArrayList<>(goodsInWatchlist);
        if ( goodsInWatchlist.size() > MAX_WATCH_ITEM_IN_HOMEPAGE ) {
            items = items.subList(0, MAX_WATCH_ITEM_IN_HOMEPAGE);
        }

        for ( Goods item : items ) {
            Goods goods = new Goods();
            goods.setPartnerId(item.getPartnerId());
            goods.setGoodsId(item.getGoodsId());
            goodsList.add(goods);
        }

        MarketPriceService.getInstance().queryRealTimePrices(goodsList, new NPMService.NPMHttpServiceListener() {
            @Override
            public void onServiceHttpRequestComplete( NPMServiceResponse response ) {
                handleResponse((MarketInfoListResponse) response);
            }

            public void handleResponse(MarketInfoListResponse response) {
                if ( response.isSuccess() ) {
                    Message msg = mLocalHandler.obtainMessage(GET_HOT_PRODUCT_SUCCESS);
                    msg.arg1 = response.getRetCode();
                    // arg2 carries how many goods were requested. A failed reply posts nothing, so
                    // it does not end the refresh.
                    msg.arg2 = goodsList.size();
                    msg.obj = response;
                    msg.sendToTarget();
                }
            }
        });
    }

    private void getTopicList() {
        // hasLevel3 is false without a login service or a logged-in user, and also when the user
        // has no level-three account and has not been transferred.
        boolean hasLevel3 = true;
        LoginUserService loginUserService = PluginServiceRepertory.getLoginUserService();
        if (loginUserService == null || !loginUserService.hasUserLogin() ||
                (!TradeAccountManager.getInstance().hasAnyLevelThree() && !SettingsPreference.getInstance().hasTransferredCurrentUser())){
            hasLevel3 = false;
        }
        // The level flag is sent as 1 or 0, with an empty string as the second argument.
        HomeActivityService.getInstance().queryTopicInfo(hasLevel3 ? 1 : 0, "", new NPMService.NPMHttpServiceListener() {
            @Override
            public void onServiceHttpRequestComplete( NPMServiceResponse response ) {
                handleResponse((TopicInfoResponse) response);
            }

            public void handleResponse(TopicInfoResponse response) {
                if ( response.isSuccess() ) {
                    Message msg = mLocalHandler.obtainMessage(GET_TOPIC_LIST_SUCCESS);
                    msg.arg1 = response.getRetCode();
                    msg.obj = response;
                    msg.sendToTarget();
                } else {
                    Message msg = mLocalHandler.obtainMessage(GET_TOPIC_LIST_FAIL);
                    msg.arg1 = response.getRetCode();
                    msg.obj = response.getRetDesc();
                    msg.sendToTarget();
                }
            }
        });
    }

    private void getNewerActivity() {
        HomeActivityService.getInstance().queryNewerActivity(new NPMService.NPMHttpServiceListener() {
            @Override
            public void onServiceHttpRequestComplete( NPMServiceResponse response ) {
                handleResponse((NewerActivityResponse) response);
            }

            // Only success posts a message, so a failed request leaves the newer-activity view as
            // it was.
            public void handleResponse(NewerActivityResponse response) {
                if ( response.isSuccess() ) {
                    Message msg = mLocalHandler.obtainMessage(GET_NEWER_ACTIVITY_URL_SUCCESS);
                    msg.arg1 = response.getRetCode();
                    msg.obj = response;
                    msg.sendToTarget();
                }
            }
        });
    }

    /**
     * Last topic list applied, compared with each new reply to skip unchanged rebuilds.
     */
    private List<com.netease.evvilix.model.Topic> mTopicData;

    /**
     * Bound to the Looper of the thread that constructs the fragment. Every reply reaches the
     * views through this handler.
     */
    @SuppressLint("HandlerLeak")
    private final Handler mLocalHandler = new Handler() {
        @Override
        public void handleMessage( Message msg ) {

            super.handleMessage(msg);
            // When the fragment is detached, the message is dropped before the refresh is
            // finished.
            if ( getActivity() == null || !isAdded() ) {
                return;
            }
            // Every message ends the refresh, including failures and codes without a case.
            mRefreshView.finishRefresh();
            switch ( msg.what ) {
                case GET_AD_BANNER_SUCCESS: {
                    refreshAd((NPMAdBannersResponse) msg.obj);
                    break;
                }
                case GET_AD_BANNER_FAIL: {
                    // A banner failure hides the carousel and keeps the logo's space as INVISIBLE.
                    galleryView.setVisibility(View.GONE);
                    mRelHomepageLogo.setVisibility(View.INVISIBLE);
                    break;
                }
                case GET_HOT_PRODUCT_SUCCESS: {
                    handleMarketInfoData((MarketInfoListResponse) msg.obj, msg.arg2);
                    break;
                }
                case GET_TOPIC_LIST_SUCCESS: {
                    handleTopicInfo((TopicInfoResponse)msg.obj);
                    break;
                }
                case GET_NEWER_ACTIVITY_URL_SUCCESS: {
                    handleNewerActivity((NewerActivityResponse)msg.obj);
                    break;
                }
                case GET_NEWER_GUIDE_SUCCESS: {
                    NPMNewerGuideResponse response = (NPMNewerGuideResponse) msg.obj;
                    mNewerGuideView.setData(response.getRet());
                    break;
                }
                case GET_NEWER_GUIDE_FAIL: {
                    mNewerGuideView.setData(null);
                    break;
                }
                default:
                    break;
            }
        }
    };

    /** 行情列表 */
    private PagerAdapter mProductAdapter;
    private static int sLastPageIndex = 0;  /** 行情页面的开始位置页 */
    private static int sLastDataVersion = 0;
    /**
     * Rebuilds the quote pager from a reply, matching quotes to watchlist order and subscribing
     * each shown slot to push updates.
     */
    private void handleMarketInfoData(MarketInfoListResponse response, final int itemCount) {
        // Replies that arrive while paused are dropped; onResume fetches again.
        if (mIsPaused) {
            return;
        }

        List<NPMFullMarketInfo> itemsInResponse = response.getRet();

        /** 生成返回数据的码表，便于根据watchlist顺序进行取值展示 */
        final HashMap<String, NPMFullMarketInfo> mapInResponse = new HashMap<>();
        // Keyed by partnerId concatenated with goodsId, so the watchlist order decides where each
        // quote appears, whatever the reply order. Null entries are skipped.
        for ( NPMFullMarketInfo info : itemsInResponse ) {
            if ( info != null ) {
                mapInResponse.put(info.getPartnerId() + info.getGoodsId(), info);
            }
        }

        /** 获取自选列表 */
        final List<Goods> watchlist = SettingsPreference.getInstance().getWatchlistItems();
        // false for a null or empty watchlist; it becomes from below.
        final boolean isValidWatchlist = watchlist != null && !watchlist.isEmpty();

        /** 清除订阅缓存 */
        clearSubscriptions();

        /** 构造Adapter */
        final int actualCount = Math.min(itemsInResponse.size(), watchlist.size());
        // actualCount above is min(reply size, watchlist size); for example, 5 watchlist items
        // with 4 quotes give 4 filled slots. from records whether the watchlist had entries.
        final boolean from = isValidWatchlist;
        mProductAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                // Fewer than 3 items give 1 page, otherwise 2. For example, 2 items give 1 page
                // with the add slot at position 2, and 3 items give 2 pages with the add slot at
                // position 3 on page two.
                int count = actualCount < 3 ? 1 : 2;

                return count;
            }

            @Override
            public void destroyItem( ViewGroup container, int position, Object object ) {

            }

            @Override
            public boolean isViewFromObject( View view, Object object ) {
                return object == view;
            }

            @Override
            public Object instantiateItem( ViewGroup container, int position ) {
                View pageView;
                if ( actualCount > 0 ) {
                    pageView = View.inflate(getActivity(), R.layout.layout_homepage_hot_product, null);
                    ItemHotProduct[] itemHotProducts = new ItemHotProduct[3];
                    itemHotProducts[0] = (ItemHotProduct) pageView.findViewById(R.id.ll_hot_product_1);
                    itemHotProducts[1] = (ItemHotProduct) pageView.findViewById(R.id.ll_hot_product_2);
                    itemHotProducts[2] = (ItemHotProduct) pageView.findViewById(R.id.ll_hot_product_3);

                    // Slots cover positions position*3 to position*3+2. Page 1 with actualCount 4
                    // covers positions 3, 4 and 5: position 3 shows content, position 4 is the add
                    // slot, and position 5 is hidden.
                    int basePos = position * 3;

                    for ( int i = 0; i < itemHotProducts.length; ++i ) {
                        int currPos = basePos + i;
                        if ( actualCount > currPos ) {
                            // Guards a watchlist that shrank after the request was sent.
                            if (currPos >= watchlist.size()) {
                                continue;
                            }

                            NPMFullMarketInfo currValue = null;
                            if (from) {
                                currValue = mapInResponse.get(watchlist.get(currPos).getPartnerId() + watchlist.get(currPos).getGoodsId());
                            }
                            // When no quote matches, the slot is bound with null data, plus its
                            // goods when the watchlist was valid.
                            if (!from || currValue == null) {
                                /** 服务器返回值为空 */
                                itemHotProducts[i].bindInfo(null, from ? watchlist.get(currPos) : null);
                            } else {
                                // Binds the quote and subscribes its push topic, recording it in
                                // mSubscriptionMap.
                                initHotProductDataAndSubscribe(itemHotProducts[i], currValue, watchlist.get(currPos), currPos);
                            }
                            itemHotProducts[i].getAddNewView().setVisibility(View.GONE);
                            itemHotProducts[i].getContentView().setVisibility(View.VISIBLE);
                        } else if ( currPos == actualCount ) {
                            itemHotProducts[i].getContentView().setVisibility(View.GONE);
                            itemHotProducts[i].getAddNewView().setVisibility(View.VISIBLE);
                        } else {
                            itemHotProducts[i].getAddNewView().setVisibility(View.GONE);
                            itemHotProducts[i].getContentView().setVisibility(View.GONE);
                        }
                    }


                } else {
                    // With no quotes, the single page is an empty layout that opens the watchlist
                    // screen when tapped.
                    pageView = View.inflate(getActivity(), R.layout.layout_homepage_hot_product_empty, null);
                    pageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick( View v ) {
                            if ( SwipebackUtils.isFastDoubleClick() ) {
                                return;
                            }

                            Bundle bundle = new Bundle();
                            LDAppContext.getInstance().getUIBusService().openUri("ntesfa://goto_watchlistActivity", bundle);
                        }
                    });
                }

                container.addView(pageView);
                return pageView;
            }
        };
        // Keeps the remembered page only when it still exists; for example, page 1 falls back to 0
        // when the new adapter has one page.
        sLastPageIndex = sLastPageIndex < mProductAdapter.getCount() ? sLastPageIndex : 0;
        mHotProductViewPager.setAdapter(mProductAdapter);
        mHotProductViewPager.setCurrentItem(sLastPageIndex);

        /** 分页圆点显示 */
        for(ImageView img : mHotProductPageChangeIcons) {
            img.setVisibility(View.VISIBLE);
            img.setImageResource(R.drawable.icon_hot_product_page_normal);
        }
        /** 有行情数据时显示文字提示 */
        if (actualCount > 0) {
            mHotProductTips.setVisibility(View.VISIBLE);
        } else {
            mHotProductTips.setVisibility(View.GONE);
        }
        /** 当页面小于2页时，隐藏圆点 */
        if ( mProductAdapter.getCount() <= 1 ) {
            mHotProductPageChangeIcons.get(0).setVisibility(View.GONE);
            mHotProductPageChangeIcons.get(1).setVisibility(View.GONE);

        }
        // Marks the current page's dot; with one page it is already hidden above.
        mHotProductPageChangeIcons.get(sLastPageIndex).setImageResource(R.drawable.icon_hot_product_page_selected);
    }

    /**
     * Fills the newer-activity module with a reply: a click target, an image sized to screen
     * width, and divider heights.
     */
    private void handleNewerActivity(NewerActivityResponse response) {
        if(response == null) {
            return;
        }
        if (response.getRet() == null) {
            return;
        }
        if(mTopicNewerActivityView == null) {
            return;
        }
        // All four values are read from the reply once and captured by the listener and the image
        // target below.
        final String imageUrl = response.getRet().getImage_url();
        final String funcUrl = response.getRet().getFunc_url();
        final String newerActivityName = response.getRet().getNewerActivity();
        final int    activityType = response.getRet().getActivityType();
        mTopicNewerActivityView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                if (SwipebackUtils.isFastDoubleClick()) {
                    return;
                }

                // The uri opens only when it is non-empty. Type 0 and type 1 record differently
                // named events, and any other type records none.
                if(!Tools.isEmpty(funcUrl)){
                    LDAppContext.getInstance().getUIBusService().openUri(funcUrl, null);
                }
                if(activityType == 0) {
                    Galaxy.doEvent(DepositStatus.resolveStatus(), newerActivityName + "-宣传图点击");
                } else if(activityType == 1) {
                    Galaxy.doEvent(DepositStatus.resolveStatus(), newerActivityName + "-承接图点击");
                }

            }
        });
        // An image url loads and shows the image; an empty url hides the image area and shrinks
        // the divider.
        if(!Tools.isEmpty(imageUrl)) {
            SimpleTarget newerActivityTarget = new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady( Bitmap resource, GlideAnimation glideAnimation ) {
                    showBitmap(resource, glideAnimation);
                }
                public void showBitmap( Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation ) {
                    // Width is 0 when detached, and the image is then left unapplied.
                    int screenWidth = getScreenWidth();
                    if (screenWidth == 0 || !checkState()) {
                        return;
                    }
                    // Height keeps the aspect ratio at full screen width; for example, a 750x300
                    // bitmap on a 1080px screen gets height 1080*(300/750) = 432.
                    double height = screenWidth * ((double) bitmap.getHeight() / bitmap.getWidth());
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth, (int)height);
                    mTopicNewerActivityView.getNewerActivityView().setLayoutParams(params);
                    mTopicNewerActivityView.getNewerActivityView().setScaleType(ImageView.ScaleType.FIT_XY);
                    mTopicNewerActivityView.getNewerActivityView().setImageBitmap(bitmap);
                    mTopicNewerActivityView.setNewerActivityVisible(View.VISIBLE);

                    // With the image shown, the newer-activity divider grows to 10dp.
                    for(Pair<HomePageContentType, Pair<View, Topic>> p : mTopicViewList) {
                        if(p.first == HomePageContentType.DIVIDER_NEWER_ACTIVITY) {
                            int pixel = Tools.getPixelByDip(getActivity(), 10);
                            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, pixel);
                            p.second.first.setLayoutParams(layoutParams);
                            p.second.first.requestLayout();
                        }
                    }
                    mTopicNewerActivityView.requestLayout();
                }
            };
            Glide.with(getActivity().getApplicationContext())
                    .load(imageUrl)
                    .asBitmap()
                    .skipMemoryCache(true)
                    .into(newerActivityTarget);
        } else if (mTopicNewerActivityView != null) {
            // With no image, the divider goes back to 1dp.
            mTopicNewerActivityView.setNewerActivityVisible(View.GONE);
            for(Pair<HomePageContentType, Pair<View, Topic>> p : mTopicViewList) {
                if(p.first == HomePageContentType.DIVIDER_NEWER_ACTIVITY) {
                    AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Tools.getPixelByDip(getActivity(), 1));
                    p.second.first.setLayoutParams(layoutParams);
                    p.second.first.requestLayout();
                }
            }
        }
    }

    /**
     * Rebuilds the topic modules unless the reply equals the last list applied; the adapter is
     * notified only after a rebuild.
     */
    private void handleTopicInfo(TopicInfoResponse response ) {
        if (response == null || response.getRet() == null) {
            return;
        }

        Context context = getContext();
        if (context == null) {
            return;
        }

        needGetNewerActivity = true;
        /** 数据未有变化，则不进行重绘 */
        if (mTopicData != null && mTopicData.size() == response.getRet().size()) {
            // Compares element by element with equals, treating two nulls as equal. A size change
            // skips this check and forces a rebuild.
            boolean isEqual = true;
            for (int i = 0; i < mTopicData.size(); i++) {
                if (mTopicData.get(i) == null && response.getRet().get(i) == null) {
                    continue;
                }
                if (mTopicData.get(i) == null || response.getRet().get(i) == null) {
                    isEqual = false;
                    break;
                }

                // While scanning, a newerActivity topic with an existing view fetches fresh
                // content even when nothing else changed. needGetNewerActivity then stops a second
                // fetch during the rebuild. Only indices before the first mismatch are scanned.
                if (("newerActivity").equals(response.getRet().get(i).getId()) && mTopicNewerActivityView != null) {
                    getNewerActivity();
                    needGetNewerActivity = false;
                }

                if (!mTopicData.get(i).equals(response.getRet().get(i))) {
                    isEqual = false;
                    break;
                }
            }
            if (isEqual) {
                Log.d("homePage", "same data, do not reconstruct");
                return;
            } else {
                Log.d("homePage", "reconstruct");
            }
        }
        /** 移除数据，准备重绘 */
        for(Pair<HomePageContentType, Pair<View, Topic>> p : mTopicViewList) {
            // Old UGC title views are unsubscribed before the list is cleared, so discarded views
            // stop receiving updates.
            if (p.first == HomePageContentType.TOPIC_UGC || p.first == HomePageContentType.TOPIC_ANALYST_UGC) {
                if (p.second.first instanceof TopicUGCViewTitle) {
                    ((TopicUGCViewTitle) p.second.first).unsubscribe();
                }
            }
        }
        mTopicViewList.clear();

        // Each kept topic adds a divider entry and then its module entry; topics with no data are
        // skipped, except newerActivity.
        for(com.netease.evvilix.model.Topic t : response.getRet()) {
            if (t == null) {
                continue;
            }
            /** 附加分割线 */
            View    divider = new View(getContext());
            // A new divider is made for each topic. newerActivity and placard set it to 1dp; the
            // others keep default layout params.
            divider.setBackgroundResource(R.drawable.divider);
            // Only the first data element is used. When present, the module is added and the
            // shared "FP_market" subscription is ensured.
            if ("priceInfo".equals(t.getId())) {
                TopicPriceInfo info = t.getData() == null || t.getData().isEmpty() ? null : (TopicPriceInfo)t.getData().get(0);
                if (info != null) {
                    /** 行情播报 */
                    PriceInfoView infoView = new PriceInfoView(context);
                    infoView.setData(info);
                    mTopicViewList.add(new Pair<>(HomePageContentType.DIVIDER, new Pair<View, Topic>(divider, new Topic())));
                    mTopicViewList.add(new Pair<>(HomePageContentType.TOPIC_PRICE_INFO, new Pair<View, Topic>(infoView, new Topic())));
                    // Does nothing when that subscription already exists, so rebuilds do not
                    // subscribe twice.
                    initPriceInfoSubscribe();
                    Galaxy.doEvent("HOME_NEWPAGE", "显示行情播报");
                }
            } else if ("replay".equals(t.getId())) {
                /** 重播 */
                if (t.getData() == null || t.getData().isEmpty()) {
                    continue;
                }
                TopicEmphasisPriceView replayView = new TopicEmphasisPriceView(context);
                replayView.setData(t);
                mTopicViewList.add(new Pair<>(HomePageContentType.DIVIDER, new Pair<View, Topic>(divider, new Topic())));
                mTopicViewList.add(new Pair<>(HomePageContentType.TOPIC_REPLAY, new Pair<View, Topic>(replayView, new Topic())));
            } else if ("importantMsg".equals(t.getId())) {
                /** 重要事件，移除不支持的布局类型 */
                List<?> impList = t.getData();
                // Messages whose layout index lies outside 0 to 6 are removed from the topic's own
                // data list before the empty check, so a topic that held only such messages is
                // skipped.
                if (impList != null) {
                    Iterator iterator = impList.iterator();
                    while (iterator.hasNext()) {
                        TopicImportantMsg msg = (TopicImportantMsg) iterator.next();
                        int index = TopicImportantMsgView.getMessageLayoutIndex(msg);
                        if (index < 0 || index > 6) {
                            iterator.remove();
                        }
                    }
                }
                if (t.getData() == null || t.getData().isEmpty()) {
                    continue;
                }
                TopicImportantMsgView impView = new TopicImportantMsgView(context);
                impView.setData(t);
                mTopicViewList.add(new Pair<>(HomePageContentType.DIVIDER, new Pair<View, Topic>(divider, new Topic())));
                mTopicViewList.add(new Pair<>(HomePageContentType.TOPIC_IMPORTMSG, new Pair<View, Topic>(impView, new Topic())));
            } else if ("attentionRank".equals(t.getId())) {
                /** 关注度 */
                if (t.getData() == null || t.getData().isEmpty()) {
                    continue;
                }
                TopicAttentionRankView attentionRankView = new TopicAttentionRankView(context);
                attentionRankView.setData((List) t.getData());
                mTopicViewList.add(new Pair<>(HomePageContentType.DIVIDER, new Pair<View, Topic>(divider, new Topic())));
                mTopicViewList.add(new Pair<>(HomePageContentType.TOPIC_ATTENTION_RANK, new Pair<View, Topic>(attentionRankView, new Topic())));
            } else if ("profitRank".equals(t.getId())) {
                /** 盈利排行 */
                if (t.getData() == null || t.getData().isEmpty()) {
                    continue;
                }
                TopicLatestProfitView profitView = new TopicLatestProfitView(context);
                profitView.setData(t);
                mTopicViewList.add(new Pair<>(HomePageContentType.DIVIDER, new Pair<View, Topic>(divider, new Topic())));
                mTopicViewList.add(new Pair<>(HomePageContentType.TOPIC_PROFIT_RANK, new Pair<View, Topic>(profitView, new Topic())));
            } else if ("school".equals(t.getId())) {
                /** 学堂 */
                if (t.getData() == null || t.getData().isEmpty()) {
                    continue;
                }
                SchoolView schoolView = new SchoolView(context);
                schoolView.setData((List) t.getData());
                mTopicViewList.add(new Pair<>(HomePageContentType.DIVIDER, new Pair<View, Topic>(divider, new Topic())));
                mTopicViewList.add(new Pair<>(HomePageContentType.TOPIC_SCHOOL, new Pair<View, Topic>(schoolView, new Topic())));
            } else if ("navigation".equals(t.getId())) {
                /** 导航 */
                if (t.getData() == null || t.getData().isEmpty()) {
                    continue;
                }
                TopicNavigationView navigationView = new TopicNavigationView(context);
                navigationView.setData(t);
                mTopicViewList.add(new Pair<>(HomePageContentType.DIVIDER, new Pair<View, Topic>(divider, new Topic())));
                mTopicViewList.add(new Pair<>(HomePageContentType.TOPIC_NAVIGATION, new Pair<View, Topic>(navigationView, new Topic())));
            } else if ("ugc".equals(t.getId()) || "analyst_ugc".equals(t.getId())) {
                /** UGC */
                if (t.getData() == null || t.getData().isEmpty()) {
                    continue;
                }
                if ("ugc".equals(t.getId())) {
                    mTopicViewList.add(new Pair<>(HomePageContentType.DIVIDER, new Pair<View, Topic>(divider, new Topic())));
                    // After the divider is added, mTopicViewList.size() is the index the title
                    // entry is about to occupy. The title passes it back to refreshUgcData
                    // together with its type ordinal.
                    TopicUGCViewTitle ugcViewTitle = new TopicUGCViewTitle(getContext(), this, mTopicViewList.size(), HomePageContentType.TOPIC_UGC.ordinal());
                    ugcViewTitle.setAnalyst(false);
                    ugcViewTitle.subscribe();
                    mTopicViewList.add(new Pair<>(HomePageContentType.TOPIC_UGC, new Pair<View, Topic>(ugcViewTitle, t)));
                } else if ("analyst_ugc".equals(t.getId())) {
                    mTopicViewList.add(new Pair<>(HomePageContentType.DIVIDER, new Pair<View, Topic>(divider, new Topic())));
                    TopicUGCViewTitle ugcViewTitle = new TopicUGCViewTitle(getContext(), this, mTopicViewList.size(), HomePageContentType.TOPIC_ANALYST_UGC.ordinal());
                    ugcViewTitle.setAnalyst(true);
                    ugcViewTitle.subscribe();
                    mTopicViewList.add(new Pair<>(HomePageContentType.TOPIC_ANALYST_UGC, new Pair<View, Topic>(ugcViewTitle, t)));
                }
            } else if ("commonModel".equals(t.getId())) {
                /** 通用模块 */
                if (t.getData() == null || t.getData().isEmpty()) {
                    continue;
                }
                TopicCommonView commonView = new TopicCommonView(context);
                commonView.setData(t);
                mTopicViewList.add(new Pair<>(HomePageContentType.DIVIDER, new Pair<View, Topic>(divider, new Topic())));
                mTopicViewList.add(new Pair<>(HomePageContentType.TOPIC_COMMON, new Pair<View, Topic>(commonView, new Topic())));
            } else if ("generalModule".equals(t.getId())) {
                /** 一般模块 */
                if (t.getData() == null || t.getData().isEmpty()) {
                    continue;
                }
                TopicNewCommonView commonView = new TopicNewCommonView(context);
                commonView.setData(t, getActivity());
                mTopicViewList.add(new Pair<>(HomePageContentType.DIVIDER, new Pair<View, Topic>(divider, new Topic())));
                mTopicViewList.add(new Pair<>(HomePageContentType.TOPIC_NEW_COMMON, new Pair<View, Topic>(commonView, new Topic())));
            } else if ("newerActivity".equals(t.getId())) {
                /** 新人活动 */
                mTopicNewerActivityView = new NewerActivityView(context);
                // The module view is created even without data. Its content comes from
                // getNewerActivity, which is skipped when the equality scan already fetched it.
                divider.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Tools.getPixelByDip(getActivity(), 1)));
                mTopicViewList.add(new Pair<>(HomePageContentType.DIVIDER_NEWER_ACTIVITY, new Pair<View, Topic>(divider, new Topic())));
                mTopicViewList.add(new Pair<>(HomePageContentType.TOPIC_NEWER_ACTIVITY, new Pair<View, Topic>(mTopicNewerActivityView, new Topic())));
                if (needGetNewerActivity) {
                    getNewerActivity();
                }
            } else if ("directroom".equals(t.getId()) || "placard".equals(t.getId()) || "marketing".equals(t.getId())) {
                if (t.getData() == null || t.getData().isEmpty()) {
                    continue;
                }
                TopicView topicView = new TopicView(context);
                topicView.setData(t);
                if ("directroom".equals(t.getId())) {
                    mTopicViewList.add(new Pair<>(HomePageContentType.DIVIDER, new Pair<View, Topic>(divider, new Topic())));
                    mTopicViewList.add(new Pair<>(HomePageContentType.TOPIC_LIVE, new Pair<View, Topic>(topicView, new Topic())));
                } else if ("placard".equals(t.getId())) {
                    divider.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Tools.getPixelByDip(getActivity(), 1)));
                    mTopicViewList.add(new Pair<>(HomePageContentType.DIVIDER, new Pair<View, Topic>(divider, new Topic())));
                    mTopicViewList.add(new Pair<>(HomePageContentType.TOPIC_NOTICE, new Pair<View, Topic>(topicView, new Topic())));
                } else if ("marketing".equals(t.getId())) {
                    mTopicViewList.add(new Pair<>(HomePageContentType.DIVIDER, new Pair<View, Topic>(divider, new Topic())));
                    mTopicViewList.add(new Pair<>(HomePageContentType.TOPIC_MARKET, new Pair<View, Topic>(topicView, new Topic())));
                }
            } else {
                // Unknown ids are logged and add nothing, not even a divider.
                Log.e(TAG, "Not supported topic: " + t.getId());
            }
        }

        // Stored for the next equality check before the list is redrawn.
        mTopicData = response.getRet();
        notifyDataSetChanged();
    }

    /**
     * 清空订阅信息
     */
    private void clearSubscriptions() {
        // Unsubscribes and forgets every quote entry; the "FP_market" entry stays, as only a topic
        // rebuild adds it. pauseSubscriptions below unsubscribes but keeps the map.
        for ( Iterator<Map.Entry<com.netease.pluginbasiclib.socket.Topic, Subscriber>> it = mSubscriptionMap.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<com.netease.pluginbasiclib.socket.Topic, Subscriber> e = it.next();
            if (!"FP_market".equals(e.getKey().getName())) {
                SocketPushManager.getInstance().unsubscribeTopic(e.getKey(), e.getValue());
                it.remove();
            }
        }
    }

    /**
     * Binds one quote slot and keeps it live. The slot first receives the previous quote for its
     * position from mHotProductDataBackup, then the new one, and then subscribes.
     */
    private void initHotProductDataAndSubscribe( final ItemHotProduct product, final NPMFullMarketInfo currInfo, final Goods goods, final int position ) {
        product.bindInfo(mHotProductDataBackup.get(position), goods);
        mHotProductDataBackup.put(position, currInfo);
        product.bindData(currInfo, goods);

        // The push topic name is built from the ids; for example, partner P and goods G give
        // "HQ_P_G_R_S".
        com.netease.pluginbasiclib.socket.Topic topic = new com.netease.pluginbasiclib.socket.Topic("HQ_" + currInfo.getPartnerId() + "_" + currInfo.getGoodsId() + "_R_S");
        Subscriber subscriber = new Subscriber() {
            @Override
            public void onReceive( String data ) {
                // Payload positions 3 to 10 hold new price, change, change rate, last close, open,
                // high, low and a trade flag, in that order.
                List<Object> arr = JsonSerializer.getInstance().deserialize(data, ArrayList.class, Object.class);
                if (arr != null) {
                    // Price is reformatted to two decimals with a US locale; for example,
                    // "3.14159" becomes "3.14".
                    currInfo.setNewPrice(String.format(Locale.US, "%.2f", Double.parseDouble(arr.get(3).toString())));
                    currInfo.setRaiseLoss(arr.get(4).toString());
                    currInfo.setUpRate(arr.get(5).toString());
                    currInfo.setLastClosePrice(arr.get(6).toString());
                    currInfo.setOpenPrice(arr.get(7).toString());
                    currInfo.setHighPrice(arr.get(8).toString());
                    currInfo.setLowerPrice(arr.get(9).toString());
                    currInfo.setTradeFlag((Integer) arr.get(10));

                    // The same info object is updated in place, stored again for the slot, and
                    // rebound.
                    mHotProductDataBackup.put(position, currInfo);
                    product.bindData(currInfo, goods);
                }
            }
        };
        SocketPushManager.getInstance().subscribeTopic(topic, subscriber);
        mSubscriptionMap.put(topic, subscriber);
    }

    /**
     * One shared "FP_market" subscription feeds every PriceInfoView in the list, and it is added
     * at most once.
     */
    private void initPriceInfoSubscribe() {
        com.netease.pluginbasiclib.socket.Topic topic = new com.netease.pluginbasiclib.socket.Topic("FP_market");
        if (mSubscriptionMap.containsKey(topic)) {
            return;
        }
        Subscriber subscriber = new Subscriber() {
            @Override
            public void onReceive(String data) {
                // Each push is deserialized for every price-info view found; non-price views are
                // skipped.
                for (Pair<HomePageContentType, Pair<View, Topic>> p : mTopicViewList) {
                    View v = p.second.first;
                    if (!(v instanceof PriceInfoView)) {
                        continue;
                    }
                    ((PriceInfoView)v).setPublishedData(JsonSerializer.getInstance().deserialize(data, TopicPriceInfo.class));
                }
            }
        };
        SocketPushManager.getInstance().subscribeTopic(topic, subscriber);
        mSubscriptionMap.put(topic, subscriber);
    }

    @Override
    public void onPause() {
        // Pausing stops polling and unsubscribes every push topic while keeping the map for
        // onResume.
        super.onPause();
        mIsPaused = true;
        mPollingDevice.endPolling(mHotProductRunnable);
        pauseSubscriptions();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Quotes and topics are refetched only after a pause, not on the first resume.
        if (mIsPaused) {
            mIsPaused = false;

            getHotProduct();
            getTopicList();
        }

        // Polling and subscriptions restart on every resume, and the guide is refreshed each time.
        mPollingDevice.startPolling(mHotProductRunnable, POLLING_INTERVAL);
        resumeSubscriptions();

        getNewerGuide();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Null until bindViews has run.
        if ( galleryView != null ) {
            galleryView.startAutoScroll( );
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if ( galleryView != null ) {
            galleryView.stopAutoScroll();
        }
    }

    /**
     * Resubscribes every kept entry, including "FP_market".
     */
    public void resumeSubscriptions() {
        for ( Map.Entry<com.netease.pluginbasiclib.socket.Topic, Subscriber> e : mSubscriptionMap.entrySet() ) {
            SocketPushManager.getInstance().subscribeTopic(e.getKey(), e.getValue());
        }
    }

    /**
     * Unsubscribes every entry but keeps the map, unlike clearSubscriptions, which also drops
     * quote entries.
     */
    public void pauseSubscriptions() {
        for ( Map.Entry<com.netease.pluginbasiclib.socket.Topic, Subscriber> e :
                mSubscriptionMap.entrySet() ) {
            SocketPushManager.getInstance().unsubscribeTopic(e.getKey(), e.getValue());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the view manager, unregisters the login-module receiver and the network
        // listener, and unsubscribes the UGC title views.
        HomeViewManager.getInstance(getActivity()).release();
        if (mLocalReceiver != null){ //反注册广播
            getContext().unregisterReceiver(mLocalReceiver);
        }
        NetworkObserverUtil.getInstance().unregister(this);
        for(Pair<HomePageContentType, Pair<View, Topic>>p : mTopicViewList) {
            if (p.first == HomePageContentType.TOPIC_UGC || p.first == HomePageContentType.TOPIC_ANALYST_UGC) {
                if (p.second != null && p.second.first != null) {
                    if (p.second.first instanceof TopicUGCViewTitle) {
                        ((TopicUGCViewTitle) p.second.first).unsubscribe();
                    }
                }
            }
        }
    }

    private BroadcastReceiver mLocalReceiver;
    /**
     * Returns 0 when the fragment is detached; showBitmap in handleNewerActivity stops on 0.
     */
    private int getScreenWidth() {
        return getScreenSize() != null ? getScreenSize().x : 0;
    }

    private Point getScreenSize() {
        if ( getActivity() == null ) {
            return null;
        }
        Point screenSize = new Point();
        // getSize is used from API 13; older versions read the display's own width and height.
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2  ) {
            getActivity().getWindowManager().getDefaultDisplay().getSize(screenSize);
        } else {
            screenSize.set(getActivity().getWindowManager().getDefaultDisplay().getWidth(), getActivity().getWindowManager().getDefaultDisplay().getHeight());
        }
        return screenSize;
    }

    private void notifyDataSetChanged() {
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Swaps in the first topic of list for the entry at index, but only when list is non-empty and
     * that entry's type ordinal equals orgType. The adapter is notified either way, so the UGC
     * rows are rebuilt in getCount.
     */
    public void refreshUgcData(final ArrayList<com.netease.evvilix.model.Topic> list, final int index, int orgType) {
        Pair<HomePageContentType, Pair<View, Topic>> p = mTopicViewList.get(index);
        if (list.size() > 0 && p != null && p.first.ordinal() == orgType) {
            HomePageContentType type = p.first;

            Pair<View, Topic> v = new Pair<>(p.second.first, list.get(0));
            mTopicViewList.set(index, new Pair<>(type, v));
        }
        notifyDataSetChanged();
    }
}
