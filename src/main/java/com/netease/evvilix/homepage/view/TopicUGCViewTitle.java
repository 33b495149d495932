/*
 * A home-page header view that shows a tappable hint bar and, when tapped, reloads UGC topics into
 * the owning fragment. init inflates the layout and binds its child views. When analyst mode is
 * on, subscribe registers a socket-push listener that fills the hint bar with the pushed remind
 * text. A tap on the bar sends a topic query, keeps the "ugc" and "analyst_ugc" topics that have
 * data, and hands them with the stored page index and size to HomePageFragment.refreshUgcData.
 * setAnalyst has to run before subscribe, because subscribe only registers in analyst mode.
 */
package com.netease.evvilix.homepage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.evvilix.common.context.PluginServiceRepertory;
import com.netease.evvilix.homepage.fragment.HomePageFragment;
import com.netease.evvilix.model.TopicHomepageAnaylistPushResponse;
import com.netease.evvilix.cache.SettingsPreference;
import com.netease.evvilix.service.HomeActivityService;
import com.netease.evvilix.service.response.TopicInfoResponse;
import com.netease.evvilix.util.TradeAccountManager;
import com.netease.plugin.login.service.LoginUserService;
import com.netease.pluginbasiclib.common.json.JsonSerializer;
import com.netease.pluginbasiclib.common.util.Tools;
import com.netease.pluginbasiclib.http.response.NPMServiceResponse;
import com.netease.pluginbasiclib.http.service.NPMService;
import com.netease.pluginbasiclib.socket.SocketPushManager;
import com.netease.pluginbasiclib.socket.Subscriber;
import com.netease.pluginbasiclib.socket.Topic;
import com.ylzt.app.R;

import java.util.ArrayList;

public class TopicUGCViewTitle extends FrameLayout {
    /**
     * Every method first checks this static hook: if it is non-null and isNeedPatch returns true
     * for the call, accessDispatch receives the call and the body below is skipped.
     */
    static LedeIncementalChange $ledeIncementalChange;

    private Context context;
    @BindView(R.id.ugc_content)
    LinearLayout content;

    //提示
    @BindView(R.id.layout_hint)
    LinearLayout mMarketPush;
    @BindView(R.id.important_hint)
    TextView mHint;
    //ugc
    @BindView(R.id.relHomepageUgcTitle)
    View mHomepageUgcTitle;

    /**
     * Set by setAnalyst; it decides whether the title row is hidden and whether subscribe
     * registers for pushes.
     */
    private boolean analyst = false;
    /**
     * subscribe creates subscriber and topic lazily and unsubscribe resets both to null, so each
     * subscribe after an unsubscribe builds a fresh pair.
     */
    private Subscriber subscriber = null;
    Topic topic = null;

    private HomePageFragment homePageFragment;
    /**
     * True from a tap until the query response is handled; taps in between are ignored so requests
     * do not overlap.
     */
    private boolean refreshing = false;

    /**
     * pageIndex and pageSize are set only by the four-argument constructor and are passed
     * unchanged to refreshUgcData; the other constructor leaves them at 0.
     */
    private int pageIndex;
    private int pageSize;

    /**
     * context is stored before init because init inflates with this.context.
     */
    public TopicUGCViewTitle(Context context, AttributeSet attrs, int defStyleAttr, HomePageFragment homePageFragment) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.homePageFragment = homePageFragment;
        init();
    }

    /**
     * Delegates with null attrs and style 0, so the paging values are stored only after init has
     * already run.
     */
    public TopicUGCViewTitle(Context context, HomePageFragment homePageFragment,int pageIndex,int pageSize) {
        this(context, null,0,homePageFragment);
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }

    private void init() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 267248023, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 267248023);
            return;
        }
        // Binding must follow inflation: the generated binding looks up required child views and
        // throws if any is missing.
        inflate(context, R.layout.view_topic_ugc_title, this);
        ButterKnife.bind(this);
    }

    public void setAnalyst(boolean analyst) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 1038840173, new Object[]{new Boolean(analyst)})) {
            $ledeIncementalChange.accessDispatch(this, 1038840173, new Boolean(analyst));
            return;
        }
        this.analyst = analyst;
        // Analyst mode hides the UGC title row; any other mode shows it.
        if (this.analyst) {
            mHomepageUgcTitle.setVisibility(View.GONE);
        } else {
            mHomepageUgcTitle.setVisibility(View.VISIBLE);
        }
    }

    public void subscribe() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2003191796, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -2003191796);
            return;
        }
        // The hint bar is hidden on every call, including in non-analyst mode, so an earlier hint
        // does not linger.
        mMarketPush.setVisibility(View.GONE);
        if (this.analyst) {
            // Existing objects are reused, so calling subscribe again without unsubscribe passes
            // the same topic and subscriber to SocketPushManager.
            if (topic == null) {
                topic = new Topic("ugc_toast");
            }
            if (subscriber == null) {
                subscriber = new Subscriber() {
                    static LedeIncementalChange $ledeIncementalChange;

                    @Override
                    public void onReceive(String message) {
                        if ($ledeIncementalChange != null
                                && $ledeIncementalChange.isNeedPatch(this, -80014443, new Object[]{message})) {
                            $ledeIncementalChange.accessDispatch(this, -80014443, message);
                            return;
                        }
                        // The push payload is parsed as JSON; the hint shows only if the view is
                        // still bound (mMarketPush non-null) and the remind text is non-empty.
                        TopicHomepageAnaylistPushResponse topicHomepageAnaylistPushResponse = JsonSerializer.getInstance().deserialize(message, TopicHomepageAnaylistPushResponse.class);
                        if (mMarketPush != null && topicHomepageAnaylistPushResponse != null && !Tools.isEmpty(topicHomepageAnaylistPushResponse.getRemindText())) {
                            String hintMsg = topicHomepageAnaylistPushResponse.getRemindText();
                            if (Tools.isEmpty(hintMsg)) {
                                hintMsg = context.getResources().getString(R.string.important_news_refresh);
                            }
                            mHint.setText(hintMsg);
                            mMarketPush.setVisibility(View.VISIBLE);
                        }
                    }
                };
            }
            SocketPushManager.getInstance().subscribeTopic(topic, subscriber);
        }
    }

    public void unsubscribe() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 847933061, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 847933061);
            return;
        }
        // Nothing was registered if subscribe never ran in analyst mode, or if unsubscribe already
        // ran.
        if (topic == null || subscriber == null) {
            return;
        }
        SocketPushManager.getInstance().unsubscribeTopic(topic, subscriber);
        topic = null;
        subscriber = null;
    }

    /**
     * Wired by the generated binding, which calls this from a DebouncingOnClickListener on
     * layout_hint.
     */
    @OnClick(value = {R.id.layout_hint})
    public void refreshUgc(View v) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2085225227, new Object[]{v})) {
            $ledeIncementalChange.accessDispatch(this, -2085225227, v);
            return;
        }
        if (refreshing) {
            return;
        }
        refreshing = true;
        // The request flag is 1 only when a user is logged in and either holds any level-three
        // account or has been transferred; a logged-out user always sends 0.
        boolean trade = false;
        LoginUserService loginUserService = PluginServiceRepertory.getLoginUserService();
        if (loginUserService != null && loginUserService.hasUserLogin()) {
            if (TradeAccountManager.getInstance().hasAnyLevelThree() || SettingsPreference.getInstance().hasTransferredCurrentUser()) {
                trade = true;
            }
        }
        HomeActivityService.getInstance().queryTopicInfo(trade ? 1 : 0, "analyst_ugc", new NPMService.NPMHttpServiceListener() {
            static LedeIncementalChange $ledeIncementalChange;

            @Override
            public void onServiceHttpRequestComplete(NPMServiceResponse npmServiceResponse) {
                if ($ledeIncementalChange != null
                        && $ledeIncementalChange.isNeedPatch(this, -335267509, new Object[]{npmServiceResponse})) {
                    $ledeIncementalChange.accessDispatch(this, -335267509, npmServiceResponse);
                    return;
                }
                // The cast assumes this query always completes with a TopicInfoResponse.
                handleResponse((TopicInfoResponse) npmServiceResponse);
            }

            public void handleResponse(TopicInfoResponse topicInfoResponse) {
                if ($ledeIncementalChange != null
                        && $ledeIncementalChange.isNeedPatch(this, -1966192582, new Object[]{topicInfoResponse})) {
                    $ledeIncementalChange.accessDispatch(this, -1966192582, topicInfoResponse);
                    return;
                }
                // The flag is cleared before the result is checked, so a failed request also
                // allows another tap.
                refreshing = false;
                boolean refreshed = false;
                if (topicInfoResponse.isSuccess()) {
                    ArrayList<com.netease.evvilix.model.Topic> topics = new ArrayList<>();
                    // Example: ret holding [ugc with 3 items, news, analyst_ugc with empty data]
                    // yields topics = [ugc], hides the bar and sets refreshed.
                    for (com.netease.evvilix.model.Topic topic : topicInfoResponse.getRet()) {
                        if (topic == null) {
                            continue;
                        }
                        if (("ugc".equals(topic.getId()) || "analyst_ugc".equals(topic.getId())) && (topic.getData() != null && !topic.getData().isEmpty())) {
                            mMarketPush.setVisibility(View.GONE);
                            topics.add(topic);
                            refreshed = true;
                        }
                    }
                    // Called on every successful response, even when no topic matched and the list
                    // is empty.
                    homePageFragment.refreshUgcData(topics, pageIndex, pageSize);
                }
                // The toast shows when the request failed or when it succeeded without a matching
                // topic that had data.
                if (!refreshed) {
                    Monitor.showToast(Toast.makeText(context, context.getResources().getString(R.string.network_error_hint2), Toast.LENGTH_SHORT));
                }
            }
        });
    }
}
