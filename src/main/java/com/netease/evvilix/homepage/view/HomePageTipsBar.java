/*
 * Shows a guide bar that moves the user toward the next step: logging in, opening a trading
 * account or moving money in. When a recommended partner applies, it instead offers to open an
 * account with that partner. refresh chooses between the partner prompt and the general prompt,
 * working out state afresh on each call from the login service, TradeAccountManager and the
 * settings. A button click runs the matching navigation through the same checks. A broadcast
 * receiver created in the constructor re-reads the partner on login changes and calls refresh, and
 * every visibility change goes to an optional callback.
 */
package com.netease.evvilix.homepage.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.galaxy.Galaxy;
import com.netease.evvilix.cache.SettingsPreference;
import com.netease.evvilix.common.context.LDAppContext;
import com.netease.evvilix.common.context.PluginServiceRepertory;
import com.netease.evvilix.util.ExtendIniManager;
import com.netease.evvilix.util.PartnerLists;
import com.netease.evvilix.util.TradeAccountManager;
import com.netease.plugin.login.service.LoginUserService;
import com.netease.pluginbasiclib.common.util.Tools;
import com.ylzt.app.R;

import java.util.Iterator;

public class HomePageTipsBar extends LinearLayout implements View.OnClickListener {
    /**
     * Set by the close icon and cleared only by a login-change broadcast that finds no logged-in
     * user; while it is true, refresh leaves the general prompt untouched.
     */
    private boolean closed;

    private ImageView closeIcon;
    private TextView tipsText;
    private Button actionButton;

    /**
     * Filled only when a logged-in user is seen, at construction or on a broadcast; a logout does
     * not clear it, but every partner check also requires a logged-in user.
     */
    private String recommendPartnerId;

    public void setRecommendPartnerId(String recommendPartnerId) {
        this.recommendPartnerId = recommendPartnerId;
    }

    public VisibilityCallBack getTipsBarVisibilityCallBack() {
        return visibilityCallBack;
    }

    public void setTipsBarVisibilityCallBack(VisibilityCallBack visibilityCallBack) {
        this.visibilityCallBack = visibilityCallBack;
    }

    private VisibilityCallBack visibilityCallBack;

    public HomePageTipsBar(Context context) {
        this(context, null);
    }

    /**
     * Finds the bar's views, listens to its close icon and button and to login changes, and shows
     * the state of the moment.
     */
    public HomePageTipsBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.layout_homepage_tips_bar, this);
        closeIcon = (ImageView) findViewById(R.id.iv_close);
        tipsText = (TextView) findViewById(R.id.tv_tips_bar);
        actionButton = (Button) findViewById(R.id.btn_operate);
        closeIcon.setOnClickListener(this);
        actionButton.setOnClickListener(this);
        receiver = new LocalReceiver();
        receiver.tipsBar = this;
        context.registerReceiver(receiver, new IntentFilter("com.netease.ntespm.action.login_status_change"));
        LoginUserService loginUserService = PluginServiceRepertory.getLoginUserService();
        // A logged-out user gets no recommended partner here, so the first refresh goes to the
        // general prompt.
        if (loginUserService != null && loginUserService.hasUserLogin()) {
            recommendPartnerId = ExtendIniManager.getInstance().getRecommendPartnerId();
        }
        refresh();
    }

    public void refresh() {
        // The partner prompt takes priority and shows the close icon so the user can dismiss it;
        // the general prompt hides the close icon.
        if (shouldShowPartnerTips(recommendPartnerId)) {
            Galaxy.doEvent("GUIDEBAR" , "显示推荐交易所开户浮层");
            closeIcon.setVisibility(View.VISIBLE);
            updateForPartner(recommendPartnerId);
            tipsText.setText(getTipsForPartner(recommendPartnerId));
            actionButton.setText(getBtnTextForPartner(recommendPartnerId));
        } else {
            // Once the user has closed the bar, it keeps its hidden state and old texts until a
            // logout broadcast resets closed.
            if (!closed){
                closeIcon.setVisibility(View.GONE);
                updateVisibility();
                tipsText.setText(getTips());
                actionButton.setText(getBtnText());
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                Galaxy.doEvent("GUIDEBAR" , "关闭推荐交易所开户浮层");
                // The in-memory flag holds back the general prompt until logout; the stored flag
                // keeps shouldShowPartnerTips false for as long as it stays set.
                closed = true;
                setVisibility(View.GONE);
                SettingsPreference.getInstance().setTipsBarClosed(true);
                break;
            case R.id.btn_operate:
                handleActionClick();
                break;
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // Every change is forwarded, including those made during refresh, so the callback may
        // receive the same value several times in a row.
        super.setVisibility(visibility);
        if (visibilityCallBack != null){
            visibilityCallBack.onVisibilityChanged(visibility);
        }
    }

    public class LocalReceiver extends BroadcastReceiver {
        HomePageTipsBar tipsBar;

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction().toString();
            LoginUserService loginUserService = PluginServiceRepertory.getLoginUserService();
            if(action.equals("com.netease.ntespm.action.login_status_change")) {
                // On login the recommended partner is re-read; on logout the closed flag is reset
                // so the login prompt can appear again; refresh follows in both cases.
                if(loginUserService!=null && loginUserService.hasUserLogin()){
                    tipsBar.setRecommendPartnerId(ExtendIniManager.getInstance().getRecommendPartnerId());
                }else{
                    tipsBar.closed = false;
                }
                tipsBar.refresh();
            }
        }
    }
    private String getTips(){
        String tips = "";
        switch (getTipBarStatus()){
            case TIP_BAR_UNLOGGINED:
                tips = Tools.getConfigParam("GuideTextOfNotLogin");
                // Each status uses the configured text when one is set, else a built-in default;
                // the no-prompt status falls back to the not-logged-in text even though
                // updateVisibility hides the bar then.
                if(!Tools.isNotEmpty(tips)){
                    tips = "千万星帆用户有态度选择";
                }
                break;
            case TIP_BAR_UNOPENED:
                tips = Tools.getConfigParam("GuideTextOfNotOpenAccount");
                if(!Tools.isNotEmpty(tips)){
                    tips = "一分钟开户，开启财富之旅";
                }
                break;
            case TIP_BAR_UNTRANSFERED:
                tips = Tools.getConfigParam("GuideTextOfNotMoneyIn");
                if(!Tools.isNotEmpty(tips)){
                    tips = "立即入金，捕捉重点行情机会";
                }
                break;
            default:
                tips = Tools.getConfigParam("GuideTextOfNotLogin");
                if(!Tools.isNotEmpty(tips)){
                    tips = "千万星帆用户有态度选择";
                }
                break;
        }
        return tips;
    }
    /**
     * TIP_BAR_EXSIT matches no case, so the button text is empty while the bar is hidden.
     */
    private String getBtnText(){
        String btnText = "";
        switch (getTipBarStatus()){
            case TIP_BAR_UNLOGGINED:
                btnText = "立即登录";
                break;
            case TIP_BAR_UNOPENED:
                btnText = "快速开户";
                break;
            case TIP_BAR_UNTRANSFERED:
                btnText = "立即入金";
                break;
        }
        return btnText;
    }

    private void handleActionClick(){
        if (shouldShowPartnerTips(recommendPartnerId)){
            openPartnerAccount(recommendPartnerId);
        }else{
            navigateByStatus();
        }
    }

    private void navigateByStatus(){
        switch (getTipBarStatus()){
            case TIP_BAR_UNLOGGINED:
                LDAppContext.getInstance().getUIBusService().openUri("ntesfa://login",null);
                Galaxy.doEvent("GUIDEBAR" , "点击底部登录提示栏按钮");
                break;
            case TIP_BAR_UNOPENED:
                // With no recommended partner, the account page opens for the fixed partner id
                // "njs".
                if(!TextUtils.isEmpty(recommendPartnerId))
                    LDAppContext.getInstance().getUIBusService().openUri("ntesfa://openAccount?partnerId="+recommendPartnerId,null);
                else
                    LDAppContext.getInstance().getUIBusService().openUri("ntesfa://openAccount?partnerId=njs",null);
                Galaxy.doEvent("GUIDEBAR" , "点击底部开户提示栏按钮");
                break;
            case TIP_BAR_UNTRANSFERED:
                Iterator<String> iter;
                // Uses the recommended partner if it passes isLevelTwo; otherwise it takes the
                // first valid partner that passes. If none passes, nothing opens, but the event is
                // still logged.
                if(!TextUtils.isEmpty(recommendPartnerId) && TradeAccountManager.getInstance().isLevelTwo(recommendPartnerId)){
                    LDAppContext.getInstance().getUIBusService().openUri("ntesfa://home?tab=trade&tradeTab=TRANSFER&partnerId="+recommendPartnerId,null);
                }else{
                    // fall back to the first partner that can take a transfer
                    iter = PartnerLists.getValidPartners().iterator();
                    while(iter.hasNext()){
                        String partnerId = iter.next();
                        if(TradeAccountManager.getInstance().isLevelTwo(partnerId)){
                            LDAppContext.getInstance().getUIBusService().openUri("ntesfa://home?tab=trade&tradeTab=TRANSFER&partnerId="+partnerId,null);
                            break;
                        }
                    }
                }
                Galaxy.doEvent("GUIDEBAR" , "点击底部入金提示栏按钮");
                break;
        }
    }

    /**
     * Shows the bar and logs an event for each of the three prompt statuses, and hides it for
     * TIP_BAR_EXSIT.
     */
    private void updateVisibility(){
        switch (getTipBarStatus()){
            case TIP_BAR_UNLOGGINED:
                setVisibility(VISIBLE);
                Galaxy.doEvent("GUIDEBAR" , "显示底部登录提示栏");
                break;
            case TIP_BAR_UNOPENED:
                setVisibility(VISIBLE);
                Galaxy.doEvent("GUIDEBAR" , "显示底部开户提示栏");
                break;
            case TIP_BAR_UNTRANSFERED:
                setVisibility(VISIBLE);
                Galaxy.doEvent("GUIDEBAR" , "显示底部入金提示栏");
                break;
            default:
                setVisibility(GONE);
                break;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (receiver != null)
            getContext().unregisterReceiver(receiver);
    }

    private LocalReceiver receiver;

    private final int TIP_BAR_EXSIT = 0;
    private final int TIP_BAR_UNLOGGINED = 1;
    private final int TIP_BAR_UNOPENED = 2;
    private final int TIP_BAR_UNTRANSFERED = 3;

    /**
     * The checks run in order, so the first one that fails decides. Not logged in gives 1. Logged
     * in but with no valid account gives 2. With a valid account, none at level three and no
     * recorded transfer for the current user, the result is 3. Anything else gives 0: for example,
     * a logged-in user with a valid account who has already transferred gets 0, and the bar hides.
     */
    private int getTipBarStatus(){
        LoginUserService loginUserService = PluginServiceRepertory.getLoginUserService();
        if(loginUserService == null || !loginUserService.hasUserLogin()){
            return TIP_BAR_UNLOGGINED;
        }else if(!TradeAccountManager.getInstance().hasAnyValidAccount()){
            return TIP_BAR_UNOPENED;
        }else if(!TradeAccountManager.getInstance().hasAnyLevelThree() && TradeAccountManager.getInstance().hasValidAccount() && !SettingsPreference.getInstance().hasTransferredCurrentUser()){
            return TIP_BAR_UNTRANSFERED;
        }else{
            return TIP_BAR_EXSIT;
        }
    }

    /**
     * Reached from refresh only after shouldShowPartnerTips has required a login and no valid
     * account with the partner, so the status is normally unopened and the bar is shown; other
     * statuses fall back to updateVisibility.
     */
    private void updateForPartner(String partnerId){
        switch (getPartnerStatus(partnerId)){
            case TIP_PARTNER_UNOPENED:
                setVisibility(VISIBLE);
                break;
            default:
                updateVisibility();
                break;
        }
    }

    private String getTipsForPartner(String partnerId){
        String tips = "";
        switch (getPartnerStatus(partnerId)){
            case TIP_PARTNER_UNLOGGED:
                tips = Tools.getConfigParam("GuideTextOfNotLogin");
                if(TextUtils.isEmpty(tips)){
                    tips = "千万星帆用户有态度选择";
                }
                break;
            case TIP_PARTNER_UNOPENED:
                tips = ExtendIniManager.getInstance().getRecommendPartnerDesc();
                if(TextUtils.isEmpty(tips)){
                    tips = "一分钟开户，开启财富之旅";
                }
                break;
            default:
                tips = Tools.getConfigParam("GuideTextOfNotLogin");
                if(TextUtils.isEmpty(tips)){
                    tips = "千万星帆用户有态度选择";
                }
                break;
        }
        return tips;
    }

    /**
     * Only the unopened status has a label; any other status yields an empty string.
     */
    private String getBtnTextForPartner(String partnerId){
        String btnText = "";
        switch (getPartnerStatus(partnerId)){
            case TIP_PARTNER_UNOPENED:
                btnText = "快速开户";
                break;
        }
        return btnText;
    }

    private static final int TIP_PARTNER_EXSIT = 0;
    private static final int TIP_PARTNER_UNLOGGED = 1;
    private static final int TIP_PARTNER_UNOPENED = 2;

    /**
     * An empty id returns TIP_PARTNER_EXSIT before login is checked. With an id, a logged-out user
     * gives TIP_PARTNER_UNLOGGED, and a logged-in user with no valid account at that partner gives
     * TIP_PARTNER_UNOPENED.
     */
    private int getPartnerStatus(String partnerId){
        if(!TextUtils.isEmpty(partnerId)) {
            if(PluginServiceRepertory.getLoginUserService() != null && PluginServiceRepertory.getLoginUserService().hasUserLogin()) {
                if(!TradeAccountManager.getInstance().isValidAccount(partnerId)) {
                    return TIP_PARTNER_UNOPENED;
                } else {
                    return TIP_PARTNER_EXSIT;
                }
            } else {
                return TIP_PARTNER_UNLOGGED;
            }
        }
        return TIP_PARTNER_EXSIT;
    }

    /**
     * The button opens the account page only for the unopened status; for any other status the
     * click does nothing.
     */
    private void openPartnerAccount(String partnerId){
        switch (getPartnerStatus(partnerId)){
            case TIP_PARTNER_UNOPENED:
                LDAppContext.getInstance().getUIBusService().openUri("ntesfa://openAccount?partnerId=" + partnerId,null);
                break;
            default:
                break;
        }
    }

    /**
     * All of these must hold: a non-empty partner id, a logged-in user, a non-empty recommended
     * guide-bar setting, the bar not marked closed in the settings, and no valid account with that
     * partner.
     */
    private boolean shouldShowPartnerTips(String partnerId){
        LoginUserService loginUserService = PluginServiceRepertory.getLoginUserService();
        return !TextUtils.isEmpty(partnerId) && loginUserService != null && loginUserService.hasUserLogin()
                && !TextUtils.isEmpty(ExtendIniManager.getInstance().getRecommendGuideBar()) && !SettingsPreference.getInstance().isTipsBarClosed() && !TradeAccountManager.getInstance().isValidAccount(partnerId);
    }

    public interface VisibilityCallBack {

        void onVisibilityChanged(int visibility);

    }

}
