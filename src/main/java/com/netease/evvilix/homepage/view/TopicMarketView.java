/*
 * Shows one marketing card, an image with a title, for a TopicMarket entry in a Topic's data list.
 * bindItem stores the entry chosen by position, and bindMarket fills in the title and image views
 * that initView has already inflated and bound. Tapping the card opens the entry's URL through the
 * UI bus and logs an analytics event. Nothing happens when the URL is empty or when the tap comes
 * too soon after another.
 */
package com.netease.evvilix.homepage.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.netease.evvilix.model.TopicMarket;
import com.netease.pluginbasiclib.common.util.Tools;
import com.netease.pluginbasiclib.swipbackhelper.SwipebackUtils;
import com.ylzt.app.R;

public class TopicMarketView extends LinearLayout {
    static LedeIncementalChange $ledeIncementalChange;
    private Context     context;
    @BindView(R.id.imgMarket)
    ImageView mBg;
    @BindView(R.id.marketTitle)
    TextView  mMarketTitle;
    /**
     * The entry most recently given to bindItem; openUrl reads its URL, so bindItem has to run
     * before the card can be clicked.
     */
    private TopicMarket market;

    private void initView() {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 267248023, new Object[0])) {
            inflate(this.context, R.layout.view_homepage_market, this);
            ButterKnife.bind(this);
            return;
        }
        $ledeIncementalChange.accessDispatch(this, 267248023);
    }

    public TopicMarketView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public TopicMarketView bindItem(Topic topic, int position) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1161432364, new Object[]{topic, new Integer(position)})) {
            return (TopicMarketView) $ledeIncementalChange.accessDispatch(this, 1161432364, topic, new Integer(position));
        }
        // position indexes directly into the topic's data list, and the item at that index must be
        // a TopicMarket.
        this.market = (TopicMarket) topic.getData().get(position);
        bindMarket(this.market);
        return this;
    }

    private void bindMarket(TopicMarket market) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1226838706, new Object[]{market})) {
            $ledeIncementalChange.accessDispatch(this, 1226838706, market);
            return;
        }
        this.mMarketTitle.setText(market.getContent());
        // dontTransform keeps the image as loaded, without Glide applying a scale transformation
        // to fit the view; the placeholder shows until the image arrives.
        Glide.with(this.context.getApplicationContext()).load(market.getImageurl()).
                dontTransform().
                placeholder(R.drawable.homepage_market).into(this.mBg);
    }

    @OnClick({2131691663})
    public void openUrl(View view) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -455251834, new Object[]{view})) {
            $ledeIncementalChange.accessDispatch(this, -455251834, view);
        } else if (!Tools.isEmpty(this.market.getUrl()) && !SwipebackUtils.isFastDoubleClick()) {
            LDAppContext.getInstance().getUIBusService().openUri(this.market.getUrl(), null);
            Galaxy.doEvent(DepositStatus.resolveStatus(), "营销模块点击");
        }
    }
}
