/*
 * Shows one live-room card, with a background image, a title and a viewer count, taken from a
 * TopicLive entry in a Topic's data list. bindItem picks the entry by position, and setLive fills
 * in the bound views, so initView's inflate-and-bind must have run first. Tapping the card opens
 * the entry's room URL through the UI bus and logs an analytics event.
 */
package com.netease.evvilix.homepage.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.netease.galaxy.Galaxy;
import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.evvilix.common.context.LDAppContext;
import com.netease.evvilix.homepage.deposit.DepositStatus;
import com.netease.evvilix.model.Topic;
import com.netease.evvilix.model.TopicLive;
import com.netease.pluginbasiclib.common.util.Tools;
import com.netease.pluginbasiclib.swipbackhelper.SwipebackUtils;
import com.ylzt.app.R;

public class TopicLiveView extends RelativeLayout {
    static LedeIncementalChange $ledeIncementalChange;
    private Context     context;
    @BindView(R.id.liveBg)
    ImageView mBg;
    @BindView(R.id.numers)
    TextView  mNumbers;
    @BindView(R.id.title)
    TextView  mTilte;
    private TopicLive live;

    private void initView() {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 267248023, new Object[0])) {
            inflate(this.context, R.layout.view_homepage_live, this);
            ButterKnife.bind(this);
            return;
        }
        $ledeIncementalChange.accessDispatch(this, 267248023);
    }

    public TopicLiveView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    /**
     * Casts the entry at the given position to TopicLive, so the caller must pass a valid index
     * into a list that holds TopicLive items; returns this so calls can be chained.
     */
    public TopicLiveView bindItem(Topic topic, int position) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1501517060, new Object[]{topic, new Integer(position)})) {
            return (TopicLiveView) $ledeIncementalChange.accessDispatch(this, -1501517060, topic, new Integer(position));
        }
        setLive((TopicLive) topic.getData().get(position));
        return this;
    }

    public void setLive(TopicLive live) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1324111486, new Object[]{live})) {
            $ledeIncementalChange.accessDispatch(this, -1324111486, live);
            return;
        }
        this.live = live;
        // The viewer-count text is getRandomCount() with a fixed suffix appended.
        this.mNumbers.setText(live.getRandomCount() + "人在看");
        this.mTilte.setText(live.getTitle());
        // Uses the application context, so the request is not tied to an activity's lifecycle; the
        // placeholder shows until the image arrives.
        Glide.with(this.context.getApplicationContext()).load(live.getImageurl()).placeholder(R.drawable.homepage_live_default).into(this.mBg);
    }

    @OnClick({R.id.relHomepageLive})
    public void openUrl(View view) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -455251834, new Object[]{view})) {
            $ledeIncementalChange.accessDispatch(this, -455251834, view);
        } else if (!Tools.isEmpty(this.live.getRoomurl()) && !SwipebackUtils.isFastDoubleClick()) {
            LDAppContext.getInstance().getUIBusService().openUri(this.live.getRoomurl(), null);
            Galaxy.doEvent(DepositStatus.resolveStatus(), "首页直播间点击");
        }
    }
}
