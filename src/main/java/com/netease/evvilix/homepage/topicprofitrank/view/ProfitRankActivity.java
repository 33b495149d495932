/*
 * Asks HomeActivityService for the ranking once, in init. On success, showRanks puts up to the
 * first three entries into a horizontal header row and hands the rest to TopicProfitRankAdapter.
 * onCreate calls bindViews before init, so the header is on the ListView before any adapter is
 * set. A failed answer goes first to handleErrorRetCode and, if that does not take it, to a toast
 * with the server's description.
 */
package com.netease.evvilix.homepage.topicprofitrank.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.netease.evvilix.homepage.topicprofitrank.view.adapter.TopicProfitRankAdapter;
import com.netease.evvilix.model.TopicProfitRank;
import com.netease.evvilix.service.HomeActivityService;
import com.netease.evvilix.service.response.ProfitRankDetailResponse;
import com.netease.pluginbasiclib.app.EVVILIXBaseActivity;
import com.netease.pluginbasiclib.common.util.Tools;
import com.netease.pluginbasiclib.http.response.NPMServiceResponse;
import com.netease.pluginbasiclib.http.service.NPMService;
import com.netease.pluginbasiclib.view.CircleImageView;
import com.ylzt.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The full profit ranking: the first three users side by side above the list, everyone after
 * them in the list (TopicProfitRankAdapter numbers those from 4).
 */
public class ProfitRankActivity extends EVVILIXBaseActivity {

    /**
     * Icons for ranks 1 to 3 in order; createTopItem indexes this array with 0 to 2, and showRanks
     * keeps the index below 3.
     */
    private static final int[] TOP_ICONS = {R.drawable.homepage_rank_top1_new,
            R.drawable.homepage_rank_top2_new, R.drawable.homepage_rank_top3_new};

    private ListView listView;
    private LinearLayout topView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profit_rank);
        initToolbar(R.string.profit_rank_title);
        bindViews();
        setListener();
        init();
    }

    @Override
    protected void bindViews() {
        listView = (ListView) findViewById(R.id.lv_profit_rank);
        topView = new LinearLayout(this);
        topView.setOrientation(LinearLayout.HORIZONTAL);
        // Added as not selectable (false), so the top-three row takes no list clicks; it goes on
        // here, before any setAdapter call.
        listView.addHeaderView(topView, null, false);
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void init() {
        HomeActivityService.getInstance().queryProfitRankDetail(new NPMService.NPMHttpServiceListener() {
            @Override
            public void onServiceHttpRequestComplete(NPMServiceResponse response) {
                // The answer can arrive after the screen has started closing; returning then
                // leaves the views untouched.
                if (isFinishing()) {
                    return;
                }
                ProfitRankDetailResponse rankResponse = (ProfitRankDetailResponse) response;
                if (rankResponse.isSuccess() && rankResponse.getRet() != null) {
                    showRanks(rankResponse.getRet());
                } else if (!handleErrorRetCode(rankResponse.getRetCode(), rankResponse.getRetDesc())) {
                    showShortToast(rankResponse.getRetDesc());
                }
            }
        });
    }

    private void showRanks(List<TopicProfitRank> ranks) {
        // With 10 ranks, 3 go to the header and 7 to the list. With 2 ranks, the header has 2
        // items, each half the width because every item has width 0 and weight 1, and the list is
        // empty.
        int top = Math.min(3, ranks.size());
        // Clears earlier header items so a repeated answer does not add a second set.
        topView.removeAllViews();
        for (int i = 0; i < top; i++) {
            topView.addView(createTopItem(ranks.get(i), i),
                    new LinearLayout.LayoutParams(0, Tools.getPixelByDip(this, 142), 1f));
        }
        // The sublist is copied into a new ArrayList, so the adapter holds its own list rather
        // than a view backed by ranks.
        listView.setAdapter(new TopicProfitRankAdapter(this, new ArrayList<>(ranks.subList(top, ranks.size()))));
    }

    private View createTopItem(TopicProfitRank rank, int index) {
        View item = LayoutInflater.from(this).inflate(R.layout.item_latest_profit, topView, false);
        ((ImageView) item.findViewById(R.id.iv_rank_icon_1)).setImageResource(TOP_ICONS[index]);
        ((TextView) item.findViewById(R.id.tv_user_name)).setText(
                Tools.isEmpty(rank.getNickName()) ? rank.getUserName() : rank.getNickName());
        ((TextView) item.findViewById(R.id.tv_profit_money)).setText(rank.getUserData());
        // Without a URL no load starts, and the avatar keeps whatever the layout gives it.
        if (!Tools.isEmpty(rank.getHeadImageUrl())) {
            Glide.with(getApplicationContext()).load(rank.getHeadImageUrl()).dontAnimate()
                    .placeholder(R.drawable.user_avatar).into((CircleImageView) item.findViewById(R.id.civ_avatar));
        }
        return item;
    }
}
