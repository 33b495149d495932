/*
 * Routes in-app link URIs to Android screens. openUri drops blank strings, returns false for http
 * and https so the caller can handle web pages, and otherwise passes the LDAppContext context to
 * routeUri, which calls routeHostUri. routeHostUri splits the query into a map, ignores links
 * whose partnerId is not a valid partner, and picks a private open* helper by host; URIs with any
 * other scheme are started as an intent that carries only the URI as data. Trade messages and red
 * packets need a logged-in user: with nobody logged in they register a one-shot broadcast
 * receiver, open the login screen, and continue only if a later login status change finds a user.
 * Nearly every method begins with the static patch check described on the field.
 */
package com.netease.evvilix.publicserviceimpl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.evvilix.cache.SettingsPreference;
import com.netease.evvilix.common.context.LDAppContext;
import com.netease.evvilix.common.context.PluginServiceRepertory;
import com.netease.evvilix.homepage.news.view.NewsActivity;
import com.netease.evvilix.main.activity.DialogActivity;
import com.netease.evvilix.main.activity.MainActivity;
import com.netease.evvilix.main.activity.ShareBaseActivity;
import com.netease.evvilix.mine.activty.ForgotPasswordActivity1;
import com.netease.evvilix.mine.activty.MineInformationActivity;
import com.netease.evvilix.mine.activty.MineInformationListActivity;
import com.netease.evvilix.mine.activty.MineSettingsActivity;
import com.netease.evvilix.mine.partnerfundinfo.view.PartnerFundActivity;
import com.netease.evvilix.model.RedNotify;
import com.netease.evvilix.model.RemoveRedNotify;
import com.netease.evvilix.publicservice.UIRouter;
import com.netease.evvilix.service.UserCenterService;
import com.netease.evvilix.util.PartnerLists;
import com.netease.plugin.login.service.LoginUserService;
import com.netease.pluginbasiclib.common.json.JsonSerializer;
import com.netease.pluginbasiclib.common.util.Tools;
import com.netease.pluginbasiclib.http.response.NPMServiceResponse;
import com.netease.pluginbasiclib.http.service.NPMService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Apart from the static patch hook the router keeps no state, and only the three UIRouter
 * overrides are instance methods, so routeUri and the other static entry points can be used
 * without an instance.
 */
public class UIRouterImpl implements UIRouter {

    // Hot-patch hook; when set, calls are dispatched to the patch instead of the code below
    static LedeIncementalChange $ledeIncementalChange;

    public UIRouterImpl() {
    }

    /**
     * A null or empty string returns false without parsing. Any other string goes through
     * Uri.parse, and the Uri overload's answer is returned.
     */
    @Override
    public boolean openUri(String uri, Bundle extras) {
        // When the hook is set and reports this call as patched, the hook's result replaces the
        // body. The same guard, with its own number, opens the methods below.
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 877973029, new Object[]{uri, extras})) {
            return (Boolean)$ledeIncementalChange.accessDispatch(this, 877973029, uri, extras);
        }
        else {
            if(TextUtils.isEmpty(uri)) {
                return false;
            }

            return openUri(Uri.parse(uri), extras);
        }
    }

    /**
     * Returns false only for the http and https schemes, which leaves web links to the caller. Any
     * other scheme, a null scheme included, is routed and reports true whether or not a screen
     * actually opened.
     */
    @Override
    public boolean openUri(Uri uri, Bundle extras) {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2007880186, new Object[]{uri, extras})) {
            return (Boolean)$ledeIncementalChange.accessDispatch(this, 2007880186, uri, extras);
        }
        else {
            String uriScheme = uri.getScheme();
            if ("http".equals(uriScheme) || "https".equals(uriScheme)) {
                return false;
            }

            // The context comes from LDAppContext rather than from an activity. Starting an
            // activity from a context that is not an activity needs FLAG_ACTIVITY_NEW_TASK, and
            // the intents built below set it.
            Context context = LDAppContext.getInstance().getContext();
            routeUri(uri, context, extras);
        }
        return true;
    }

    /**
     * Accepts any non-null URI that has a scheme, without checking the scheme or host against the
     * routes. For example 'foo:bar' passes, and a bare 'news' has no scheme and fails.
     */
    @Override
    public boolean verifyUri(Uri uri) {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 793245521, new Object[]{uri})) {
            return (Boolean)$ledeIncementalChange.accessDispatch(this, 793245521, uri);
        }
        else {
            return !(uri == null || uri.getScheme() == null);
        }
    }

    /**
     * Host names listed as supported. Entries such as watchlist, trade, liveRoomList, user and
     * watchListAlert have no branch of their own in routeHostUri, so they reach its final else.
     * Incoming links must match spellings such as 'partenerfund' exactly.
     */
    protected static final String[] supportedHosts = new String[]{"news", "partnersign", "banksign",
                    "home", "watchlist", "trade", "liveRoomList", "user", "mineSetting",
                    "helpCenter", "share", "watchListAlert", "message", "tradeMessage",
                    "systemMessage", "redpacket", "open", "tab", "liveNews", "forgetpwd","partenerfund","feedback","gotoupdate"};

    /**
     * Dispatches on the URI's own host. Each call ends in one activity start, in a further openUri
     * through the UI bus service, or in nothing when the partner check fails. A null URI returns
     * at once.
     */
    public static void routeHostUri(Uri uri, Context context, String host, Bundle extras) {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, 2019631567, new Object[]{uri, context, host, extras})) {
            $ledeIncementalChange.accessDispatch(null, 2019631567, uri, context, host, extras);
        }
        else {
            if (uri == null) {
                return;
            }
            // Only the app scheme tested by isNtesfaScheme goes through the host table. Any other
            // scheme that openUri lets through reaches the else branch and is launched as an
            // outside intent.
            if (isNtesfaScheme(uri.getScheme())) {
                String hostName = uri.getHost();

                // The helpers below read their options from this map, such as type, url, tab,
                // isfound and partnerId.
                HashMap<String, String> map = Tools.parseParams(uri);

                // Links for an unknown partner are ignored
                String partnerId = map.get("partnerId");
                // A link with no partnerId also passes. A partnerId missing from
                // PartnerLists.getValidPartners() ends the call silently, and openUri still
                // reports true to its caller.
                if(Tools.isEmpty(partnerId) || PartnerLists.getValidPartners().contains(partnerId)) {

                    if ("news".equals(hostName)) {
                        openNewsHome(context);
                    } else if ("liveNews".equals(hostName)) {
                        openNews(context, map);
                    } else if ("partnersign".equals(hostName) || "banksign".equals(hostName)|| "home".equals(hostName)|| "open".equals(hostName)|| "tab".equals(hostName)) {
                        // Five hosts share one helper, which chooses between the account-opening
                        // link and MainActivity.
                        openHomeOrAccount(context,hostName,extras,uri,map);
                    } else if ("mineSetting".equals(hostName)) {
                        openMineSettings(context);
                    } else if ("helpCenter".equals(hostName)) {
                        // The help center is an http page, so it is handed to the UI bus service
                        // instead of being started as an activity here.
                        LDAppContext.getInstance().getUIBusService().openUri("http://app.example/t/help/centerviewforh5",
                                                                             null);
                    } else if ("share".equals(hostName)) {
                        openShare(context, map);
                    } else if ("message".equals(hostName)) {
                        openMineInformation(context);
                    } else if ("tradeMessage".equals(hostName)) {
                        openTradeMessageWithLogin(context);
                    } else if ("systemMessage".equals(hostName)) {
                        openSystemMessage(context);
                    } else if ("redpacket".equals(hostName)) {
                        openRedPacket(context, map);
                    } else if ("forgetpwd".equals(hostName)) {
                        openForgotPassword(context,map);
                    } else if ("partenerfund".equals(hostName)) {
                        // The link's partnerId goes on as the partner_id extra PartnerFundActivity reads.
                        Bundle fundExtras = extras == null ? new Bundle() : new Bundle(extras);
                        // Only a copy of the caller's extras is changed, so the caller's Bundle
                        // never gains partner_id. An empty partnerId leaves the copy as it was.
                        if (Tools.isNotEmpty(partnerId)) {
                            fundExtras.putString("partner_id", partnerId);
                        }
                        openPartnerFund(context,fundExtras);
                    } else if ("feedback".equals(hostName)) {
                    } else if ("gotoupdate".equals(hostName)) {
                        // An update link shows DialogActivity with no message, data or button
                        // text. The final else does the same for any unmatched host.
                        // showDialogActivity only shows it while the app is in the foreground.
                        showDialogActivity(context, null, null, null, false);
                    } else {
                        showDialogActivity(context, null, null, null, false);
                    }
                }
            } else {
                // The OS resolves a foreign scheme to whichever app handles it. The catch also
                // covers ActivityNotFoundException when no app does, so a bad link only prints a
                // stack trace.
                try {
                    // 直接使用scheme调用
                    Intent intent = new Intent();
                    intent.setData(uri);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Only the home and tab hosts can turn into account opening; partnersign, banksign and open
     * always start MainActivity. The account flag comes from openAccount=yes in the link's query.
     * Failing that, it comes from a 'uri' string in extras, from which partnerId is recovered by
     * substring match when the query gave none.
     */
    private static void openHomeOrAccount(Context context, String hostName,Bundle extras,Uri uri,HashMap<String,String> map) {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, 743610054, new Object[]{context, hostName, extras, uri, map})) {
            $ledeIncementalChange.accessDispatch(null, 743610054, context, hostName, extras, uri, map);
        }
        else {
            boolean ifAccount = false;
            String partnerId = "";
            if("home".equals(hostName) || "tab".equals(hostName)) {
                if("yes".equals(map.get("openAccount"))) {
                    ifAccount = true;
                    // A missing partnerId becomes an empty string, so the account link below ends
                    // in 'partnerId=' and not in 'partnerId=null'.
                    partnerId = TextUtils.isEmpty(map.get("partnerId")) ? "" : map.get("partnerId");
                }
                if(extras != null){
                    String uriString = extras.getString("uri");
                    // Because these are substring checks, a 'uri' extra that contains
                    // openAccount=yes anywhere counts. Only njs, sge and pmec can be recovered
                    // this way; other partners leave partnerId empty. For example,
                    // '...openAccount=yes&partnerId=sge' gives sge.
                    if(!Tools.isEmpty(uriString) && uriString.contains("openAccount=yes")) {
                        if(TextUtils.isEmpty(partnerId)) {
                            if(uriString.contains("partnerId=njs")) {
                                partnerId = "njs";
                            } else if(uriString.contains("partnerId=sge")) {
                                partnerId = "sge";
                            } else if(uriString.contains("partnerId=pmec")) {
                                partnerId = "pmec";
                            } 
                        }
                        ifAccount = true;
                    }
                }

            }
            if(ifAccount) {
                // Account opening is handed on as a new app-scheme link sent through the UI bus
                // service, not as a direct activity start.
                LDAppContext.getInstance().getUIBusService().openUri("ntesfa://openAccount?partnerId="+partnerId,null);
            } else {
                Intent intent = new Intent();
                intent.setClass(context, MainActivity.class);
                if(extras != null && !Tools.isEmpty(extras.getString("uri"))) {
                    intent.setData(Uri.parse(extras.getString("uri")));
                } else {
                    intent.setData(uri);
                }
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }

    /**
     * 打开成交通知
     *
     */
    private static void openTradeMessageWithLogin(final Context context) {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, -887686965, new Object[]{context})) {
            $ledeIncementalChange.accessDispatch(null, -887686965, context);
        }
        else {
            // A logged-in user goes straight to the list. Otherwise a receiver for both the login
            // status change and the login cancel actions is registered first, so it is already
            // listening when the login screen is requested.
            final LoginUserService loginUserService = PluginServiceRepertory.getLoginUserService();
            if (loginUserService == null || !loginUserService.hasUserLogin()) {
                IntentFilter filter = new IntentFilter();
                filter.addAction("com.netease.ntespm.action.login_status_change");
                filter.addAction("com.netease.ntespm.action.urs_login_cancel");
                // The anonymous receiver captures the outer context and the login service. It
                // unregisters itself, through the context it is given, on the first broadcast of
                // either action, whatever that broadcast says.
                context.registerReceiver(new BroadcastReceiver() {
                    // This anonymous receiver class has its own static patch hook, separate from
                    // the router's field.
                    static LedeIncementalChange $ledeIncementalChange;

                    @Override
                    public void onReceive(Context mContext, Intent intent) {
                        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1006950490, new Object[]{mContext, intent})) {
                            $ledeIncementalChange.accessDispatch(this, 1006950490, mContext, intent);
                        } else {
                            // The list opens only on a login status change that leaves a user
                            // logged in. A cancel, or a status change with no user, just removes
                            // the receiver.
                            if ("com.netease.ntespm.action.login_status_change".equals(intent.getAction())) {
                                if (loginUserService != null && loginUserService.hasUserLogin()) {
                                    openTradeMessageList(context);
                                }
                            }
                            mContext.unregisterReceiver(this);
                        }
                    }
                }, filter);
                LDAppContext.getInstance().getUIBusService().openUri("ntesfa://login", null);

            } else {
                openTradeMessageList(context);
            }
        }
    }

    /**
     * All extras are forwarded unchanged (routeHostUri adds the link's partnerId as partner_id).
     */
    private static void openPartnerFund(Context context,Bundle extras) {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, -1347875956, new Object[]{context, extras})) {
            $ledeIncementalChange.accessDispatch(null, -1347875956, context, extras);
        }
        else {
            Intent intent = new Intent();
            // With a null extras bundle, PartnerFundActivity starts with no extras at all.
            if (extras != null) {
                intent.putExtras(extras);
            }
            intent.setClass(context, PartnerFundActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * partnerId is passed on even when it is null. The fund flag is set to true for any non-empty
     * isfound value, so isfound=0 sets it too, and without isfound the boolean extra is absent
     * rather than false.
     */
    private static void openForgotPassword(Context context,HashMap<String,String> map) {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, -1310896062, new Object[]{context, map})) {
            $ledeIncementalChange.accessDispatch(null, -1310896062, context, map);
        }
        else {
            String partnerId = map.get("partnerId");
            String isFound = map.get("isfound");
            Bundle extras = new Bundle();
            extras.putString("com.netease.ntespm.mine.activty.ForgotPasswordActivity1.EXTRA_NAME_PARTNER_ID",partnerId);
            if(Tools.isNotEmpty(isFound)){
                extras.putBoolean("com.netease.ntespm.mine.activty.ForgotPasswordActivity1.EXTRA_NAME_IS_FUND",true);
            }
            Intent intent = new Intent();
            intent.putExtras(extras);
            intent.setClass(context,ForgotPasswordActivity1.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Opens the fixed red-packet web page with web-view extras, behind the same login gate as
     * trade messages. The bundle is built before the login check and captured by the receiver, so
     * the page gets the same extras now or after a later login.
     */
    private static void openRedPacket(final Context context, HashMap<String, String> map) {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, 20585843, new Object[]{context, map})) {
            $ledeIncementalChange.accessDispatch(null, 20585843, context, map);
        }
        else {
            final String uri = "http://app.example/t/account/mypackets.do";
            final Bundle bundle = new Bundle();
            bundle.putString("WebViewLoadUrl", uri);
            bundle.putString("news_contents", "");
            bundle.putString("news_title", "");
            bundle.putBoolean("news_share", false);
            bundle.putString("news_share_title", "");
            String tab = map.get("tab");
            // A missing or empty tab parameter adds no 'tab' key at all.
            if (null != tab && !"".equals(tab)) {
                bundle.putString("tab", tab);
            }

            final LoginUserService loginUserService = PluginServiceRepertory.getLoginUserService();
            if (loginUserService == null || !loginUserService.hasUserLogin()) {
                IntentFilter filter = new IntentFilter();
                filter.addAction("com.netease.ntespm.action.login_status_change");
                filter.addAction("com.netease.ntespm.action.urs_login_cancel");
                context.registerReceiver(new BroadcastReceiver() {
                    static LedeIncementalChange $ledeIncementalChange;

                    @Override
                    public void onReceive(Context mContext, Intent intent) {
                        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1006950490, new Object[]{mContext, intent})) {
                            $ledeIncementalChange.accessDispatch(this, 1006950490, mContext, intent);
                        } else {
                            // As with trade messages, only a completed login opens the page, and
                            // the receiver removes itself after the first broadcast either way.
                            if ("com.netease.ntespm.action.login_status_change".equals(intent.getAction())) {
                                if (loginUserService != null && loginUserService.hasUserLogin()) {
                                    openUriClearingRedNotify(uri, bundle);
                                }
                            }
                            mContext.unregisterReceiver(this);
                        }
                    }
                }, filter);
                LDAppContext.getInstance().getUIBusService().openUri("ntesfa://login", null);
            } else {
                openUriClearingRedNotify(uri, bundle);
            }
        }
    }

    /**
     * Starts MineInformationListActivity with notice type 2. openTradeMessageList opens the same
     * activity with type 1.
     */
    private static void openSystemMessage(Context context) {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, 1676006430, new Object[]{context})) {
            $ledeIncementalChange.accessDispatch(null, 1676006430, context);
        }
        else {
            Bundle extras = new Bundle();
            extras.putInt("mine_information_notice_type",
                                                  2);
            Intent intent = new Intent();
            intent.putExtras(extras);
            intent.setClass(context, MineInformationListActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    private static void openMineInformation(Context context) {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, -840454372, new Object[]{context})) {
            $ledeIncementalChange.accessDispatch(null, -840454372, context);
        }
        else {
            Intent intent = new Intent();
            intent.setClass(context, MineInformationActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Copies share fields from the query into extras for ShareBaseActivity. url, content and
     * shareTitle are added only when non-empty, and any non-empty order_share becomes true.
     * imageUrl, weiboContent and weiboImageUrl are put even when null, and channel goes through
     * Tools.parseInt with 0 passed as the fallback.
     */
    private static void openShare(Context context, HashMap<String, String> map) {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, 144255566, new Object[]{context, map})) {
            $ledeIncementalChange.accessDispatch(null, 144255566, context, map);
        }
        else {
            String url = map.get("url");
            String orderShare = map.get("order_share");
            String content = map.get("content");
            String shareTitle = map.get("shareTitle");
            String imageUrl = map.get("imageUrl");
            String channel = map.get("channel");
            String weiboContent = map.get("weiboContent");
            String weiboImageUrl = map.get("weiboImageUrl");
            Intent shareIntent = new Intent();
            shareIntent.setClass(context, ShareBaseActivity.class);
            if (!Tools.isEmpty(url)) {
                shareIntent.putExtra(ShareBaseActivity.getUrlExtraKey(), url);
            }
            if (!Tools.isEmpty(orderShare)) {
                shareIntent.putExtra(ShareBaseActivity.getOrderShareExtraKey(), true);
            }
            if (!Tools.isEmpty(content)) {
                shareIntent.putExtra(ShareBaseActivity.getContentExtraKey(), content);
            }
            if (!Tools.isEmpty(shareTitle)) {
                shareIntent.putExtra(ShareBaseActivity.getTitleExtraKey(), shareTitle);
            }
            shareIntent.putExtra("channel",
                                 Tools.parseInt(channel, 0)).putExtra(
                                                                             "imageUrl",
                                                                             imageUrl).putExtra(
                                                                                                       "weiboContent",
                                                                                                       weiboContent)
                    .putExtra(
                                     "weiboImageUrl",
                                     weiboImageUrl);
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(shareIntent);
        }
    }

    private static void openMineSettings(Context context) {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, -359749287, new Object[]{context})) {
            $ledeIncementalChange.accessDispatch(null, -359749287, context);
        }
        else {
            Intent intent = new Intent(context, MineSettingsActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Maps the type parameter to a NewsActivity type: express to FlashNews, news to News, calendar
     * to Calender. Any other value, none included, starts NewsActivity directly with the raw type
     * string as the 'type' extra, which may be null.
     */
    private static void openNews(Context context, HashMap<String, String> map) {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, 1041953411, new Object[]{context, map})) {
            $ledeIncementalChange.accessDispatch(null, 1041953411, context, map);
        }
        else {
            if ("express".equals(map.get("type"))) {
                NewsActivity.startNewsActivity(context, NewsActivity.NewsType.FlashNews);
            } else if ("news".equals(map.get("type"))) {
                NewsActivity.startNewsActivity(context, NewsActivity.NewsType.News);
            } else if ("calendar".equals(map.get("type"))) {
                NewsActivity.startNewsActivity(context, NewsActivity.NewsType.Calender);
            } else {
                Intent intent = new Intent();
                intent.setClass(context, NewsActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("type", map.get("type"));
                context.startActivity(intent);
            }
        }
    }

    /**
     * Plain launch with no extras, unlike liveNews links, which choose a news type.
     */
    private static void openNewsHome(Context context) {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, -734691524, new Object[]{context})) {
            $ledeIncementalChange.accessDispatch(null, -734691524, context);
        }
        else {
            Intent intent = new Intent();
            intent.setClass(context, NewsActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Reached either directly or from the login receiver after a successful login. Notice type 1
     * selects the trade list in the shared list activity.
     */
    private static void openTradeMessageList(final Context context) {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, 131873152, new Object[]{context})) {
            $ledeIncementalChange.accessDispatch(null, 131873152, context);
        }
        else {
            Bundle extras = new Bundle();
            extras.putInt("mine_information_notice_type",
                                                  1);
            Intent intent = new Intent();
            intent.putExtras(extras);
            intent.setClass(context, MineInformationListActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Before opening the page, this zeroes the count of each stored red notification of type 2. If
     * at least one was found, the list is saved and the server is asked to remove type-2 notices.
     * The page opens without waiting for that request, and with no stored list or no type-2 entry
     * nothing is saved or sent.
     */
    private static void openUriClearingRedNotify(final String uri, final Bundle extras){
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, -67112145, new Object[]{uri, extras})) {
            $ledeIncementalChange.accessDispatch(null, -67112145, uri, extras);
        }
        else {
            // 保存未读回执
            boolean isRedNotify = false;
            List<RedNotify> redNotifys = SettingsPreference.getInstance().getRedNotifyInfo();
            if (null != redNotifys) {
                for (RedNotify redNotify : redNotifys) {
                    if (redNotify.getType() == 2) {
                        redNotify.setCount(0);
                        isRedNotify = true;
                    }
                }
            }
            // For example, stored types [1, 2, 2] lead to both type-2 counts set to 0, one save,
            // and one removal request whose JSON body is a one-element list holding type 2.
            if (isRedNotify) {
                SettingsPreference.getInstance().setRedNotifyInfo(redNotifys);
                List<RemoveRedNotify> removeRedNotifys = new ArrayList<RemoveRedNotify>();
                RemoveRedNotify redNotify = new RemoveRedNotify();
                redNotify.setType(2);
                removeRedNotifys.add(redNotify);
                String str = JsonSerializer.getInstance().serialize(removeRedNotifys);
                // The response listener does nothing, so the result of the removal has no effect
                // here; the local counts are already zero by this point.
                UserCenterService.getInstance().removeAllNotices(str, new NPMService.NPMHttpServiceListener<NPMServiceResponse>() {
                    @Override
                    public void onServiceHttpRequestComplete(NPMServiceResponse response) {

                    }
                });
            }
            // 处理未读消息跳转
            LDAppContext.getInstance().getUIBusService().openUri(uri, extras);
        }
    }

    /**
     * A null URI stops here. The host argument is null because routeHostUri takes the host from
     * the URI itself.
     */
    public static void routeUri(Uri uri, Context context, Bundle extras){
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, -18420967, new Object[]{uri, context, extras})) {
            $ledeIncementalChange.accessDispatch(null, -18420967, uri, context, extras);
        }
        else {
            if(uri != null){
                routeHostUri(uri, context, null, extras);
            }
        }
    }

    /**
     * Exact, case-sensitive comparison, so a null scheme or 'NTESFA' does not count as the app
     * scheme.
     */
    public static boolean isNtesfaScheme(String scheme){
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, -1986244080, new Object[]{scheme})) {
            return (Boolean)$ledeIncementalChange.accessDispatch(null, -1986244080, scheme);
        }
        else {
            return "ntesfa".equals(scheme);
        }
    }

    /**
     * When Tools.isAppOnForeground reports the app in the background, the request is dropped, not
     * queued. message, negativeButtonText and the data URI of i each become part of the intent
     * only when non-null, and PLAINTEXT only when true. The application context both builds and
     * starts the intent, which is why NEW_TASK is set.
     */
    public static void showDialogActivity(Context context, String message, Intent i, String negativeButtonText, boolean isPlainText){
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, -140882793, new Object[]{context, message, i, negativeButtonText, isPlainText})) {
            $ledeIncementalChange.accessDispatch(null, -140882793, context, message, i, negativeButtonText, isPlainText);
        }
        else {
            if(Tools.isAppOnForeground(context)){
                Intent intent = new Intent(context.getApplicationContext(), DialogActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if(message != null){
                    intent.putExtra("MESAAGE", message);
                }
                if(i != null){
                    intent.setData(i.getData());
                }
                if (negativeButtonText != null) {
                    intent.putExtra("NEGATIVEBUTTONTEXT", negativeButtonText);
                }
                if (isPlainText) {
                    intent.putExtra("PLAINTEXT", true);
                }
                context.getApplicationContext().startActivity(intent);
            }
        }
    }

}
