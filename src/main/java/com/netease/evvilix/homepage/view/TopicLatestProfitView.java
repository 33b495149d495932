/*
 * Renders profit-rank cards from a Topic into the mProfitList container, one inflated item for
 * each TopicProfitRank. setData stores the topic, clears the container and calls showProfitRank.
 * That method fills in each card's name, amount, avatar and rank icon, and makes the card open
 * ProfitRankActivity. A separate header click, viewProfit, is wired up by
 * TopicLatestProfitView_ViewBinding and opens the same activity. Both paths log the same analytics
 * event, tagged with DepositStatus.resolveStatus(). initView must inflate and bind the layout
 * before setData runs, because setData uses mProfitList.
 */
package com.netease.evvilix.homepage.view;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.netease.galaxy.Galaxy;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.evvilix.common.context.LDAppContext;
import com.netease.evvilix.homepage.deposit.DepositStatus;
import com.netease.evvilix.homepage.topicprofitrank.view.ProfitRankActivity;
import com.netease.evvilix.model.Topic;
import com.netease.evvilix.model.TopicProfitRank;
import com.netease.pluginbasiclib.common.util.Tools;
import com.netease.pluginbasiclib.swipbackhelper.SwipebackUtils;
import com.netease.pluginbasiclib.view.CircleImageView;
import com.ylzt.app.R;

import java.util.List;

public class TopicLatestProfitView extends LinearLayout {
    static LedeIncementalChange $ledeIncementalChange;
    /**
     * Context given to the constructor; it is used to inflate cards, convert dp sizes and start
     * activities.
     */
    private Context      context;
    @BindView(R.id.lv_latest_profit)
    LinearLayout mProfitList;
    private Topic        topic;

    private void initView() {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 267248023, new Object[0])) {
            inflate(this.context, R.layout.view_latest_profit, this);
            ButterKnife.bind(this);
            return;
        }
        $ledeIncementalChange.accessDispatch(this, 267248023);
    }

    public TopicLatestProfitView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void showProfitRank(Context context) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -212206228, new Object[]{context})) {
            $ledeIncementalChange.accessDispatch(this, -212206228, context);
            return;
        }
        // Rank position of the current card; it starts at 1 and goes up by one after each card is
        // added.
        int i = 1;
        View child;
        TextView tvName;
        TextView tvMoney;
        ImageView ivRank;
        CircleImageView civAvatar;

        List<TopicProfitRank> ranks;
        if (topic != null) {
            // Ranks come from the topic's payload in list order, so the first entry gets the top-1
            // icon.
            ranks = topic.getDataImpl(TopicProfitRank.class);
        } else {
            ranks = null;
        }
        for (final TopicProfitRank rank : ranks) {
            child = LayoutInflater.from(context).inflate(R.layout.item_latest_profit, null, false);
            tvName = (TextView) child.findViewById(R.id.tv_user_name);
            tvMoney = (TextView) child.findViewById(R.id.tv_profit_money);
            civAvatar = (CircleImageView) child.findViewById(R.id.civ_avatar);
            ivRank = (ImageView) child.findViewById(R.id.iv_rank_icon_1);
            // Positions 1 to 5 each get their own icon; the sixth rank and any after it fall to
            // default and show rank_icon_other.
            switch (i) {
                case 1:
                    ivRank.setImageResource(R.drawable.homepage_rank_top1_new);
                    break;
                case 2:
                    ivRank.setImageResource(R.drawable.homepage_rank_top2_new);
                    break;
                case 3:
                    ivRank.setImageResource(R.drawable.homepage_rank_top3_new);
                    break;
                case 4:
                    ivRank.setImageResource(R.drawable.homepage_rank_top4);
                    break;
                case 5:
                    ivRank.setImageResource(R.drawable.homepage_rank_top5);
                    break;
                default:
                    ivRank.setImageResource(R.drawable.rank_icon_other);
                    break;
            }
            // Shows the nickname, falling back to the user name when the nickname is empty.
            tvName.setText(Tools.isEmpty(rank.getNickName()) ? rank.getUserName() : rank.getNickName());
            // The amount is the yen sign followed by String.valueOf of whatever getUserData
            // returns, with no further formatting.
            tvMoney.setText("¥" + String.valueOf(rank.getUserData()));

            // The avatar is loaded only when a URL is present; dontAnimate swaps the placeholder
            // for the image without a fade.
            if (!Tools.isEmpty(rank.getHeadImageUrl())) {
                Glide.with(LDAppContext.getInstance().getContext()).load(rank.getHeadImageUrl()).dontAnimate().
                        placeholder(R.drawable.user_avatar)
                        .into(civAvatar);
            }
            child.setOnClickListener(new OnClickListener() {
                static LedeIncementalChange $ledeIncementalChange;

                @Override
                @TransformedDCSDK
                public void onClick(View v) {
                    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1912803358, new Object[]{v})) {
                        $ledeIncementalChange.accessDispatch(this, -1912803358, v);
                    } else if (Monitor.onViewClick(v)) {
                        Monitor.onViewClickEnd(null);
                    } else {
                        // A second tap in quick succession is dropped here, but it still closes
                        // the monitor call before returning.
                        if (SwipebackUtils.isFastDoubleClick()) {
                            Monitor.onViewClickEnd(null);
                            return;
                        }
                        Intent intent = new Intent();
                        intent.setClass(TopicLatestProfitView.this.getContext(), ProfitRankActivity.class);
                        TopicLatestProfitView.this.context.startActivity(intent);
                        Galaxy.doEvent(DepositStatus.resolveStatus(), "昨日盈利榜点击");
                        Monitor.onViewClickEnd(null);
                    }
                }
            });
            // Each card has a fixed size of 103 by 142 dp, converted to pixels for the current
            // device.
            android.widget.LinearLayout.LayoutParams paramsItemView = new LayoutParams(Tools.getPixelByDip(this.context, 103),
                    Tools.getPixelByDip(this.context, 142));
            mProfitList.addView(child, paramsItemView);
            i++;
        }
    }

    /**
     * Clears the container before rebuilding, so repeated calls replace the cards instead of
     * appending more.
     */
    public void setData(Topic data) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 422478053, new Object[]{data})) {
            this.topic = data;
            mProfitList.removeAllViews();
            showProfitRank(context);
            return;
        }
        $ledeIncementalChange.accessDispatch(this, 422478053, data);
    }

    /**
     * Has no double-tap check of its own, unlike the card listener; rapid repeat taps are filtered
     * by the binding's DebouncingOnClickListener before they reach this method.
     */
    @OnClick(R.id.llHomepageProfit)
    public void viewProfit(View view) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1425094270, new Object[]{view})) {
            $ledeIncementalChange.accessDispatch(this, -1425094270, view);
            return;
        }
        Intent intent = new Intent();
        intent.setClass(getContext(), ProfitRankActivity.class);
        this.context.startActivity(intent);
        Galaxy.doEvent(DepositStatus.resolveStatus(), "昨日盈利榜点击");
    }
}
