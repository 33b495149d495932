/*
 * Shows a grid of share channels and sends either a news page or an order screenshot to the one
 * the user taps. onCreate finds the views and binds this activity as their listener. It then reads
 * the launch intent, whose channel bitmask and order flag decide which channels setupChannels puts
 * into two parallel lists of string and icon ids for the adapter. A grid tap maps the tapped name
 * id to a Weibo, Weixin, Yixin or circle share. Order shares use a bitmap held by the trade
 * service, which this activity asks to recycle when it closes. Most methods first let the static
 * LedeIncementalChange hook take the call through accessDispatch.
 */
package com.netease.evvilix.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.netease.galaxy.Galaxy;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.evvilix.common.context.LDAppContext;
import com.netease.evvilix.common.context.PluginServiceRepertory;
import com.netease.evvilix.main.adapter.ShareChannelAdapter;
import com.netease.evvilix.share.WeixinShare;
import com.netease.evvilix.share.YixinShare;
import com.netease.evvilix.util.PartnerSelector;
import com.netease.evvilix.util.PluginLoader;
import com.netease.evvilix.util.ToastHelper;
import com.netease.plugin.circle.service.CircleShareService;
import com.netease.plugin.circle.service.ShareData;
import com.netease.plugin.circle.service.ShareResultListener;
import com.netease.plugin.trade.service.NPMTradePublicService;
import com.netease.pluginbasiclib.common.context.NPMRepository;
import com.netease.pluginbasiclib.common.util.ExternalStorageUtil;
import com.netease.pluginbasiclib.common.util.Tools;
import com.ylzt.app.R;

import java.util.ArrayList;
import java.util.List;

public class ShareBaseActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Static hook checked at the start of most methods here. When it is non-null and isNeedPatch
     * returns true for the method's id, the arguments go to accessDispatch and the normal body is
     * skipped.
     */
    static LedeIncementalChange $ledeIncementalChange;

    /**
     * Set only by the circle share methods. onDestroy treats a non-null value as the sign to
     * unregister the result listener and recycle the order bitmap.
     */
    CircleShareService circleShareService;

    private View backFrame;
    private GridView shareChannelGrid;
    /**
     * Parallel to channelIconIds: index i in both lists holds the label and icon of grid item i.
     * onItemClick picks the channel by the label at the tapped position.
     */
    private List<Integer> channelNameIds;
    private List<Integer> channelIconIds;
    private ShareChannelAdapter channelAdapter;
    private String linkUrl;
    private String newsTitle;
    private String newsContent;
    private String imageUrl;
    private String weiboContent;
    private String weiboImageUrl;
    private boolean notSendWeiboPic;
    private String timeLineTitle;
    /**
     * Bitmask from the "channel" extra. 0 shows every channel; otherwise bits 4, 8, 16, 32 and 64
     * enable Sina, Weixin, Weixin timeline, Yixin and Yixin timeline in setupChannels.
     */
    private int channelMask;
    /**
     * When true, each channel shares orderBitmap, or the order text for Weibo, instead of the news
     * title, content, link and image.
     */
    private boolean orderShare;

    /**
     * Taken from the trade service in readIntentExtras. If it stays null, Weixin and Yixin order
     * shares send nothing.
     */
    private Bitmap orderBitmap;

    /**
     * Receives the loaded thumbnail, or null when loading failed, so the share can go ahead either
     * way.
     */
    interface BitmapCallback {
        void onBitmap(Bitmap bitmap);
    }

    /**
     * Glide target that forwards the decoded bitmap to a single BitmapCallback, or forwards null
     * on failure.
     */
    class BitmapLoadTarget extends SimpleTarget {
        static LedeIncementalChange $ledeIncementalChange;

        private BitmapCallback callback;

        @Override
        public void onResourceReady(Object resource, final GlideAnimation animation) {
            if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1837150559, new Object[]{resource, animation})) {
                $ledeIncementalChange.accessDispatch(this, 1837150559, resource, animation);
            }else {
                this.deliverBitmap((Bitmap) resource, ((GlideAnimation) animation));
            }
        }

        public BitmapLoadTarget(BitmapCallback callback) {
            super();
            this.callback = callback;
        }

        /**
         * Drops the animation argument and hands only the bitmap to the callback.
         */
        public void deliverBitmap(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
            if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 927224423, new Object[]{bitmap, animation})) {
                $ledeIncementalChange.accessDispatch(this, 927224423, bitmap, animation);
            }else {
                this.callback.onBitmap(((Bitmap) bitmap));
            }
        }

        @Override
        public void onLoadFailed(Exception e, Drawable errorDrawable) {
            if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1767699265, new Object[]{e, errorDrawable})) {
                $ledeIncementalChange.accessDispatch(this, 1767699265, e, errorDrawable);
            }else {
                super.onLoadFailed(((Exception) e), errorDrawable);
                // Passing null lets the callback still share the web page without a thumbnail, the
                // same as the no-image branch.
                this.callback.onBitmap(null);
            }
        }
    }

    /**
     * Intent extra names, exposed through the static getters so that senders and this activity use
     * the same keys.
     */
    private static String urlExtraKey;
    private static String contentExtraKey;
    private static String titleExtraKey;
    private static String orderShareExtraKey;

    static {
        ShareBaseActivity.urlExtraKey = "WebViewLoadUrl";
        ShareBaseActivity.contentExtraKey = "news_contents";
        ShareBaseActivity.titleExtraKey = "news_share_title";
        ShareBaseActivity.orderShareExtraKey = "order_share";
    }

    /**
     * The lists are created here so setupChannels can clear them and the adapter receives non-null
     * lists.
     */
    public ShareBaseActivity() {
        super();
        channelNameIds = new ArrayList<>();
        channelIconIds = new ArrayList<>();
    }

    /**
     * Static method, so the hook is consulted with a null target. Otherwise it returns the key set
     * in the static block.
     */
    public static String getUrlExtraKey() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch( null, 1847780708, new Object[0])  ? (String)$ledeIncementalChange.accessDispatch(
         null,1847780708) : ShareBaseActivity.urlExtraKey;
    }

    public static String getContentExtraKey() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch( null, -961457254, new Object[0])  ? (String)$ledeIncementalChange.accessDispatch(
         null,-961457254) : ShareBaseActivity.contentExtraKey;
    }

    public static String getTitleExtraKey() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch( null, -1204999898, new Object[0])  ? (String)$ledeIncementalChange.accessDispatch(
         null,-1204999898) : ShareBaseActivity.titleExtraKey;
    }

    public static String getOrderShareExtraKey() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch( null, 1643616752, new Object[0])  ? (String)$ledeIncementalChange.accessDispatch(
         null,1643616752) : ShareBaseActivity.orderShareExtraKey;
    }

    /**
     * Order matters: initViews must find the grid and the back frame before bindListeners attaches
     * to them, and readIntentExtras runs last because it sets the grid adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -641568046, new Object[]{savedInstanceState})) {
            $ledeIncementalChange.accessDispatch(this, -641568046, savedInstanceState);
        }else {
            super.onCreate(savedInstanceState);
            this.setContentView(R.layout.activity_share_base);
            this.initViews();
            this.bindListeners();
            this.readIntentExtras();
        }
    }

    protected void initViews() {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -140302280, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -140302280);
        }else {
            this.backFrame = this.findViewById(R.id.back_frame);
            this.shareChannelGrid = (GridView) this.findViewById(R.id.share_channel_gv);
        }
    }

    protected void bindListeners() {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1031036093, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 1031036093);
        }else {
            this.backFrame.setOnClickListener(this);
            this.shareChannelGrid.setOnItemClickListener(this);
        }
    }

    /**
     * Reads all share inputs from the launch intent. Missing strings stay null, and a missing
     * channel mask or flag defaults to 0 or false.
     */
    protected void readIntentExtras() {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 267248023, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 267248023);
        }else {
            Intent intent = this.getIntent();
            linkUrl = intent.getStringExtra(ShareBaseActivity.urlExtraKey);
            weiboContent = intent.getStringExtra("weiboContent");
            newsContent = intent.getStringExtra(ShareBaseActivity.contentExtraKey);
            newsTitle = intent.getStringExtra(ShareBaseActivity.titleExtraKey);
            weiboImageUrl = intent.getStringExtra("weiboImageUrl");
            imageUrl = intent.getStringExtra("imageUrl");
            notSendWeiboPic = intent.getBooleanExtra("notSendWeiboPic", false);
            timeLineTitle = intent.getStringExtra("timeLineTitle");
            channelMask = intent.getIntExtra("channel", 0);
            orderShare = intent.getBooleanExtra(ShareBaseActivity.orderShareExtraKey, false);

            // The order bitmap comes from the trade service rather than from the intent.
            NPMTradePublicService npmTradePublicService = PluginServiceRepertory.getNPMTradePublicService();
            if(npmTradePublicService != null) {
                orderBitmap = npmTradePublicService.getmShareOrderBitmap();
            }else {
                // finish() only schedules closing, so the channel lists and the adapter below are
                // still set up.
                finish();
            }

            // Channels must be built before the adapter, which takes the two lists as they stand.
            this.setupChannels(orderShare);
            channelAdapter = new ShareChannelAdapter(this, channelIconIds, channelNameIds);
            this.shareChannelGrid.setAdapter(channelAdapter);
        }
    }

    /**
     * Rebuilds the channel lists in display order: circle (order shares only), Sina, Weixin,
     * Weixin timeline, Yixin, Yixin timeline. For example, with channelMask 12 (4 | 8), Weixin
     * installed and orderShare true, the grid shows circle, Sina and Weixin.
     */
    private void setupChannels(boolean orderShare) {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -887861945, new Object[]{new Boolean(orderShare)})) {
            $ledeIncementalChange.accessDispatch(this, -887861945, new Boolean(orderShare));
        }else {
            // Clearing first stops the lists from gaining duplicate entries if this method runs
            // again.
            this.channelNameIds.clear();
            this.channelIconIds.clear();

            if (orderShare) {
                this.channelNameIds.add(R.string.share_channel_quanzi);
                this.channelIconIds.add(R.drawable.selector_bg_quanzi);
            }

            // Sina does not depend on any installed app, unlike the entries below.
            if (this.channelMask == 0 || (this.channelMask & 4) != 0) {
                this.channelNameIds.add(R.string.share_channel_sina);
                this.channelIconIds.add(R.drawable.selector_bg_sina);
            }

            // Both Weixin entries are left out when Weixin is not installed, whatever the mask
            // says.
            if (WeixinShare.isWeixinInstalled(this)) {
                if (this.channelMask == 0 || (this.channelMask & 8) != 0) {
                    this.channelNameIds.add(R.string.share_channel_weixin);
                    this.channelIconIds.add(R.drawable.selector_bg_weixin);
                }

                if (this.channelMask == 0 || (this.channelMask & 16) != 0) {
                    this.channelNameIds.add(R.string.share_channel_weixin_timeline);
                    this.channelIconIds.add(R.drawable.selector_bg_weixin_timeline);
                }
            }

            if (YixinShare.isYixinInstalled(this)) {
                if (this.channelMask == 0 || (this.channelMask & 32) != 0) {
                    this.channelNameIds.add(R.string.share_channel_yixin);
                    this.channelIconIds.add(R.drawable.selector_bg_yixin);
                }

                if (this.channelMask == 0 || (this.channelMask & 64) != 0) {
                    this.channelNameIds.add(R.string.share_channel_yixin_timeline);
                    this.channelIconIds.add(R.drawable.selector_bg_yixin_timeline);
                }
            }


        }
    }

    /**
     * Only the back frame is handled: it recycles the order bitmap, closes the activity and
     * reports result 2. Nothing happens when the trade service is null.
     */
    @Override
    @TransformedDCSDK
    public void onClick(View view) {
        if( $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch( this, -1912803358, new Object[]{view})) {
            $ledeIncementalChange.accessDispatch(this, -1912803358, view);
        }else {
            // When Monitor claims the click, the click is ended and skipped. Every exit path calls
            // onViewClickEnd, so each onViewClick is paired with an end.
            if (Monitor.onViewClick(view)) {
                Monitor.onViewClickEnd(null);
                return;
            }

            NPMTradePublicService npmTradePublicService = PluginServiceRepertory.getNPMTradePublicService();
            if(npmTradePublicService != null) {
                switch (view.getId()) {
                    case R.id.back_frame:
                        npmTradePublicService.recycleShareOrderBitmap();
                        this.finish();
                        reportShareResult(2);//0表示成功，1表示失败，2表示取消
                        break;
                    default:
                        break;
                }
            }
            Monitor.onViewClickEnd(null);
        }
    }

    /**
     * Lets the platform close the activity first. It then recycles the order bitmap if the trade
     * service exists and reports a cancel either way.
     */
    @Override
    public void onBackPressed() {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 143326307, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 143326307);
        }else {
            super.onBackPressed();

            NPMTradePublicService npmTradePublicService = PluginServiceRepertory.getNPMTradePublicService();
            if(npmTradePublicService != null) {
                npmTradePublicService.recycleShareOrderBitmap();
            }

            reportShareResult(2);//0表示成功，1表示失败，2表示取消
        }
    }

    /**
     * Cleanup runs only if a circle share was started, since that is where circleShareService gets
     * set. The listener is unregistered before the bitmap is recycled.
     */
    @Override
    protected void onDestroy() {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1504501726, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -1504501726);
        }else {
            super.onDestroy();
            if (circleShareService != null) {
                circleShareService.unRegisterListener();

                NPMTradePublicService npmTradePublicService = PluginServiceRepertory.getNPMTradePublicService();
                if(npmTradePublicService != null) {
                    npmTradePublicService.recycleShareOrderBitmap();
                }

            }
        }
    }

    /**
     * Yixin share flow. For news, the title is timeLineTitle whenever it is non-empty, even for
     * non-timeline shares, and newsTitle otherwise. For orders, only a non-null orderBitmap is
     * sent, as an image.
     */
    private void shareToYixin(final boolean timeline) {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1905873377, new Object[]{new Boolean(timeline)})) {
            $ledeIncementalChange.accessDispatch(this, -1905873377, new Boolean(timeline));
        }else {
            // If Yixin is missing, a not-installed toast is shown and nothing is sent.
            if (!YixinShare.isYixinInstalled(this)) {
                ToastHelper.showToast(this, "您还没有安装这个应用哦");
                return;
            }
            if(!orderShare){
                // Values are assigned to final locals so the anonymous callback below can capture
                // them.
                final String title = (!TextUtils.isEmpty(timeLineTitle))?timeLineTitle:newsTitle;
                final String content = newsContent;
                final String imageLink = this.imageUrl;
                final String link = this.linkUrl;


                // With an image URL, the share waits for Glide to load it through the application
                // context. The callback then shares with the bitmap, or with null if loading
                // failed. The load may finish after onItemClick has already called finish().
                if (!Tools.isEmpty(imageLink)) {
                    BitmapCallback callback = new BitmapCallback() {
                        static LedeIncementalChange $ledeIncementalChange;
                        @Override
                        public void onBitmap(Bitmap bitmap) {
                            if ($ledeIncementalChange != null &&
                                    $ledeIncementalChange.isNeedPatch(this, -157882076, new Object[]{bitmap})) {
                                $ledeIncementalChange.accessDispatch(this, -157882076, bitmap);
                            } else {
                                YixinShare.shareWebpage(ShareBaseActivity.this, title, content,
                                        bitmap, link, timeline,"PreciousMetals");
                            }
                        }

                    };
                    BitmapLoadTarget target = new BitmapLoadTarget(callback);
                    Glide.with(LDAppContext.getInstance().getContext()).load(imageLink).asBitmap().into(target);
                } else {
                    YixinShare.shareWebpage(this, title, content, null, link, timeline,"PreciousMetals");
                }
            }else{
                // With orderBitmap null, nothing is sent and no toast is shown.
                if(orderBitmap != null){
                    YixinShare.shareImage(this,orderBitmap,timeline);
                }
            }
        }
    }

    /**
     * Same flow as shareToYixin, with one extra check: a timeline share needs isWeixinSupportApi,
     * or a toast is shown and nothing is sent.
     */
    private void shareToWeixin(final boolean timeline) {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1693657908, new Object[]{new Boolean(timeline)})) {
            $ledeIncementalChange.accessDispatch(this, -1693657908, new Boolean(timeline));
        }else {
            if (!WeixinShare.isWeixinInstalled(this)) {
                ToastHelper.showToast(this, "您还没有安装这个应用哦");
                return;
            }
            if (timeline && !WeixinShare.isWeixinSupportApi(this)) {
                ToastHelper.showToast(this, "您目前安装的微信版本不支持分享内容到朋友圈");
                return;
            }
            if(!orderShare){
                // Unlike Yixin, timeLineTitle is used only for timeline shares. With timeLineTitle
                // "A" and newsTitle "B", a timeline share uses "A" and a chat share uses "B".
                final String title = (timeline && !TextUtils.isEmpty(timeLineTitle))?timeLineTitle:newsTitle;
                final String content = newsContent;
                final String imageLink = this.imageUrl;
                final String link = this.linkUrl;
                if (!Tools.isEmpty(imageLink)) {
                    BitmapCallback callback = new BitmapCallback() {
                        static LedeIncementalChange $ledeIncementalChange;
                        @Override
                        public void onBitmap(Bitmap bitmap) {
                            if ($ledeIncementalChange != null &&
                                    $ledeIncementalChange.isNeedPatch(this, -157882076, new Object[]{bitmap})) {
                                $ledeIncementalChange.accessDispatch(this, -157882076, bitmap);
                            } else {
                                WeixinShare.shareWebpage(ShareBaseActivity.this, title, content,
                                        bitmap, link, timeline,"PreciousMetals");
                            }
                        }
                    };

                    BitmapLoadTarget target = new BitmapLoadTarget(callback);
                    Glide.with(LDAppContext.getInstance().getContext()).load(imageLink).asBitmap().into(target);
                } else {
                    WeixinShare.shareWebpage(this, title, content, null, link, timeline,"PreciousMetals");
                }
            }else{
                if(orderBitmap != null){
                    WeixinShare.shareImage(this,orderBitmap,timeline);
                }
            }
        }
    }

    /**
     * Passes the text and image to WeiboContentEditActivity instead of sending directly.
     * onItemClick finishes this activity right after the start call.
     */
    private void shareToWeibo() {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 418667407, new Object[0])) {
            $ledeIncementalChange.accessDispatch( this, 418667407);
        }else {
            Intent intent = new Intent(this, WeiboContentEditActivity.class);
            String content;
            if(orderShare){
                content = (getString(R.string.order_sina_sharetext));
            } else {
                // Example: with weiboContent empty, newsTitle "T" and linkUrl "U", the text is "T
                // 资讯地址：U". A null title or link is concatenated as the text "null".
                content = TextUtils.isEmpty(weiboContent) ? newsTitle + " 资讯地址：" + linkUrl
                        : weiboContent;
            }
            intent.putExtra(orderShareExtraKey,orderShare);
            intent.putExtra(NPMRepository.WB_CONTENT_KEY, content);
            // weiboImageUrl takes priority over imageUrl. When both are empty, no image extra is
            // put.
            if (!TextUtils.isEmpty(weiboImageUrl)) {
                intent.putExtra("weiboImageUrl", weiboImageUrl);
            } else if (!TextUtils.isEmpty(imageUrl)) {
                intent.putExtra("weiboImageUrl", imageUrl);
            }
            intent.putExtra("notSendPicWeiboPic", notSendWeiboPic);
            this.startActivity(intent);
        }
    }

    /**
     * Routes on orderShare: an order share sends a saved screenshot file, and a news share sends a
     * link.
     */
    private void shareToCircle() {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1502239226, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -1502239226);
        }else {
            if(orderShare) {
                shareOrderToCircle();
            }else{
                shareNewsToCircle();
            }
        }
    }

    /**
     * 订单分享
     */
    private void shareOrderToCircle() {
        // Writes the order screenshot to screenshot.jpg in the external storage directory and
        // shares it by path. If saving fails, the method returns with no toast and no share. The
        // circle bundle must load before its service is looked up, and the service is kept in
        // circleShareService for onDestroy.
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 831767926, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 831767926);
        }else {
            ShareData shareData = new ShareData();
            shareData.setPartnerId(PartnerSelector.getInstance().resolveCurrentPartnerId());
            // Category and order type match the news share; type is 1 here and 0 there.
            shareData.setCategory(4);
            shareData.setType(1);
            shareData.setTitle(newsTitle);

            shareData.setShareOrderType(0);//设置订单信息得内容
            String filePath = ExternalStorageUtil.getExternalStorageDir() + "screenshot.jpg";//订单截图先保存为文件再分享
            if (Tools.saveBitmap(orderBitmap, filePath)) {
                shareData.setPath(filePath);
            } else {
                return;
            }
            if (PluginLoader.loadBundle("com.netease.plugin.circle", false) == null) {
                ToastHelper.showToast(ShareBaseActivity.this, getString(R.string.load_bundle_error));
                return;
            }
            // Looks up the service by its class name through PluginLoader. If the result is null,
            // nothing is shared and no toast is shown.
            circleShareService = (CircleShareService) PluginLoader.getService(CircleShareService.class.getName());
            if (circleShareService != null) {
                circleShareService.share(ShareBaseActivity.this, shareData, new ShareResultHandler());
            }
        }
    }

    /**
     * 求资讯分享
     */
    private void shareNewsToCircle() {
        // Same steps as the order share, but fills the content, link URL and link description from
        // the news fields instead of a file path, and sets no logo URL.
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2131205584, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -2131205584);
        }else {
            ShareData shareData = new ShareData();
            shareData.setPartnerId(PartnerSelector.getInstance().resolveCurrentPartnerId());
            shareData.setCategory(4);
            shareData.setType(0);
            shareData.setTitle(newsTitle);

            shareData.setShareOrderType(0);
            shareData.setDefaultContent(newsContent);
            shareData.setLogoUrl(null);
            shareData.setLinkUrl(linkUrl);
            shareData.setLinkDesc(newsContent);

            // A failed bundle load shows the load error toast and stops before any share.
            if (PluginLoader.loadBundle("com.netease.plugin.circle", false) == null) {
                ToastHelper.showToast(ShareBaseActivity.this, getString(R.string.load_bundle_error));
                return;
            }
            circleShareService = (CircleShareService) PluginLoader.getService(CircleShareService.class.getName());
            if (circleShareService != null) {
                circleShareService.share(ShareBaseActivity.this, shareData, new ShareResultHandler());
            }
        }
    }

    private void reportShareResult(int sharedResult) {

    }

    /**
     * Receives the circle plugin's outcome. On failure it shows a toast and reports 1, but the
     * grid stays open. On success or cancel it shows a toast, reports and closes. onOver only
     * closes.
     */
    class ShareResultHandler implements ShareResultListener {
        static LedeIncementalChange $ledeIncementalChange;

        @Override
        public void onFailure() {
            if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1745327694, new Object[0])) {
                $ledeIncementalChange.accessDispatch(this, -1745327694);
            }else {
                ToastHelper.showToast(ShareBaseActivity.this, getString(R.string.share_faild));
                reportShareResult(1);//0表示成功，1表示失败，2表示取消
            }
        }

        @Override
        public void onSucceess() {
            if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1791404872, new Object[0])) {
                $ledeIncementalChange.accessDispatch(this, 1791404872);
            }else {
                ToastHelper.showToast(ShareBaseActivity.this, getString(R.string.share_success));
                reportShareResult(0);//0表示成功，1表示失败，2表示取消
                finish();
            }
        }

        @Override
        public void onCancel() {
            if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 933053760, new Object[0])) {
                $ledeIncementalChange.accessDispatch(this, 933053760);
            }else {
                ToastHelper.showToast(ShareBaseActivity.this, getString(R.string.share_cancel));
                reportShareResult(2);//0表示成功，1表示失败，2表示取消
                finish();
            }
        }

        @Override
        public void onOver() {
            if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -997107110, new Object[0])) {
                $ledeIncementalChange.accessDispatch(this, -997107110);
            }else {
                finish();
            }
        }
    }

    /**
     * Dispatches the tapped grid item by the name id at that position. This works because
     * setupChannels fills both lists in the adapter's order. Taps are ignored when Monitor claims
     * them or the trade service is null.
     */
    @Override
    @TransformedDCSDK
    public void onItemClick(AdapterView<?> parent, View view, int position, long index) {
        if(	$ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch( this, 14350960, new Object[]{parent, view, new Integer(position), new Long(index)})) {
            $ledeIncementalChange.accessDispatch(this, 14350960, parent, view, new Integer(position), new Long(index));
        }else {
            if (Monitor.onItemClick(parent, view, position, index)) {
                Monitor.onItemClickEnd(null, null, 0, 0L);
                return;
            }

            NPMTradePublicService npmTradePublicService = PluginServiceRepertory.getNPMTradePublicService();

            if (npmTradePublicService == null) {
                Monitor.onItemClickEnd(null, null, 0, 0L);
                return;
            }

            if (this.channelIconIds == null || this.channelNameIds == null) {
                Monitor.onItemClickEnd(null, null, 0, 0L);
                return;
            }

            // Each case matches a string resource id, so a channel added in setupChannels also
            // needs a case here.
            switch (this.channelNameIds.get(position)) {
                case R.string.share_channel_quanzi:
                    // Circle shares keep the activity open; ShareResultHandler closes it on
                    // success, cancel or onOver.
                    shareToCircle();
                    break;
                case R.string.share_channel_sina:
                    shareToWeibo();
                    this.finish();
                    // Logs the chosen channel under the SHARE_PATH event after the share has been
                    // started.
                    Galaxy.doEvent("SHARE_PATH", "微博");
                    break;
                case R.string.share_channel_weixin_timeline:
                    // The share call runs before recycleShareOrderBitmap, so an order share hands
                    // over orderBitmap before the service is asked to recycle it.
                    shareToWeixin(true);

                    npmTradePublicService.recycleShareOrderBitmap();
                    this.finish();
                    // Result 0 is reported as soon as the share is handed off, without waiting for
                    // the target app's outcome.
                    reportShareResult(0);//0表示成功，1表示失败，2表示取消
                    Galaxy.doEvent("SHARE_PATH", "微信朋友圈");
                    break;
                case R.string.share_channel_weixin:
                    shareToWeixin(false);

                    npmTradePublicService.recycleShareOrderBitmap();

                    this.finish();
                    reportShareResult(0);//0表示成功，1表示失败，2表示取消
                    Galaxy.doEvent("SHARE_PATH", "微信");
                    break;
                case R.string.share_channel_yixin_timeline:
                    shareToYixin(true);

                    npmTradePublicService.recycleShareOrderBitmap();

                    this.finish();
                    reportShareResult(0);//0表示成功，1表示失败，2表示取消
                    Galaxy.doEvent("SHARE_PATH", "易信朋友圈");
                    break;
                case R.string.share_channel_yixin:
                    shareToYixin(false);

                    npmTradePublicService.recycleShareOrderBitmap();

                    this.finish();
                    reportShareResult(0);//0表示成功，1表示失败，2表示取消
                    Galaxy.doEvent("SHARE_PATH", "易信");
                    break;
                default:
                    break;
            }
            Monitor.onItemClickEnd(null, null, 0, 0L);
        }
    }
}
