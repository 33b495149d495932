/*
 * Shows up to three popular users from a rank list and lets the user swap them for another random
 * set. setData keeps the list, builds a RandomIndexPicker over its size and shows indices 0 to 2.
 * The change-users button asks the picker for three indices, sorts them and shows those ranks.
 * displayedRanks is the list handed to the adapter at inflation, so refreshDisplay rewrites it in
 * place before calling refreshData, and tapping a row opens that user's page by URI and logs an
 * event.
 */
package com.netease.evvilix.homepage.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.galaxy.Galaxy;
import com.netease.evvilix.common.context.LDAppContext;
import com.netease.evvilix.homepage.adapter.TopicRankAdapter;
import com.netease.evvilix.model.TopicAttentionRank;
import com.netease.evvilix.view.linearlistview.LinearListView;
import com.netease.pluginbasiclib.common.util.Tools;
import com.netease.pluginbasiclib.swipbackhelper.SwipebackUtils;
import com.ylzt.app.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

/**
 * 人气关注用户View，支持随机选取3个用户
 */
public class TopicAttentionRankView extends LinearLayout {

    public TopicAttentionRankView(Context context) {
        super(context);
        initViews();
    }

    private List<TopicAttentionRank> allRanks;
    private LinearListView rankListView;
    private TopicRankAdapter rankAdapter;
    private RandomIndexPicker indexPicker;
    private TextView changeUsersText;
    private List<TopicAttentionRank> displayedRanks;
    private int[] displayIndices = new int[]{0, 1, 2};

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        inflater.inflate(R.layout.layout_homepage_attention_rank, this);
        displayedRanks = new ArrayList<>();
        rankAdapter = new TopicRankAdapter(getContext(), displayedRanks);
        changeUsersText = (TextView) findViewById(R.id.tv_change_users);

        rankListView = (LinearListView) findViewById(R.id.llv);
        rankListView.setAdapter(rankAdapter);

        rankListView.setOnItemClickListener(new LinearListView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object itemObject, int i) {
                // Taps that the helper reports as a fast double click are dropped, so one gesture
                // opens the user page only once.
                if (SwipebackUtils.isFastDoubleClick()) {
                    return;
                }
                // Ignores positions beyond the rows shown; a rank without a user id opens nothing,
                // but the click is still logged.
                if (i <= displayedRanks.size() - 1) {
                    TopicAttentionRank rank = displayedRanks.get(i);
                    if (rank != null && Tools.isNotEmpty(rank.getUserId()))
                        LDAppContext.getInstance().getUIBusService().openUri("ntesfa://circleUserCenter?userId=" + rank.getUserId(), null);
                    Galaxy.doEvent("HOME_NEWPAGE", "点击人气关注");
                }
            }
        });
        changeUsersText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Relies on setData having run with a non-empty list, since that is where
                // indexPicker is created. Picks arrive in random order and are sorted so the rows
                // keep ascending rank order.
                int[] random = toIntArray(indexPicker.pick(3));
                Arrays.sort(random);
                refreshDisplay(random);
                Galaxy.doEvent("HOME_NEWPAGE", "人气关注点击换一换");
            }
        });
    }

    /**
     * Null or empty data is ignored and the previous rows stay shown. Each call builds a new
     * picker, so its no-repeat marks start fresh for the new list.
     */
    public void setData(List<TopicAttentionRank> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        this.allRanks = data;
        indexPicker = new RandomIndexPicker(allRanks.size());
        Arrays.sort(displayIndices);
        refreshDisplay(displayIndices);
    }

    /**
     * Indices past the end are skipped, so with two ranks the default [0, 1, 2] shows only two
     * rows.
     */
    private void refreshDisplay(int[] indices) {
        displayedRanks.clear();
        for (int i : indices) {
            if (i < allRanks.size()) {
                displayedRanks.add(allRanks.get(i));
            }
        }
        rankAdapter.refreshData();
    }

    private int[] toIntArray(List<Integer> integers) {
        int ret[] = new int[integers.size()];
        for (int i = 0; i < integers.size(); i++) {
            ret[i] = integers.get(i).intValue();
        }
        return ret;
    }

    /**
     * 随机选取，先随机选完再reset，防止重复
     */
    class RandomIndexPicker {
        public RandomIndexPicker(int size) {
            this.size = size;
            picked = new boolean[size];
        }

        private int size;
        /**
         * picked marks the indices handed out since the last reset and pickedCount counts those
         * marks; pick resets both once the count reaches size.
         */
        private int pickedCount = 0;
        private boolean[] picked;
        /**
         * Reused on every call and returned directly, so callers copy it before the next pick, as
         * toIntArray does.
         */
        private List<Integer> pickedIndices = new ArrayList<>();

        /**
         * An index is not repeated until every index has been picked once. After that the marks
         * reset, possibly in the middle of a call, which keeps its own picks marked. With fewer
         * than num ranks the result can therefore repeat an index, e.g. size 2 may yield [0, 1, 0].
         */
        public List<Integer> pick(int num) {
            pickedIndices.clear();
            Random random = new Random();
            while (pickedIndices.size() < num) {
                int next = random.nextInt(size);
                if (!picked[next]) {
                    pickedIndices.add(next);
                    picked[next] = true;
                    pickedCount++;
                }
                if (pickedCount >= size) {
                    reset();
                    // Re-marks this call's picks after a reset so the rest of the call avoids
                    // them. For example, with size 5 and 0 to 3 already marked, a call that draws
                    // 4 resets, re-marks 4 and then draws two of 0 to 3. With size 1 nothing is
                    // re-marked, so pick(3) yields [0, 0, 0].
                    if (pickedIndices.size() < size) {
                        for (int index : pickedIndices) {
                            picked[index] = true;
                            pickedCount++;
                        }
                    }
                }
            }
            return pickedIndices;
        }

        public void reset() {
            picked = new boolean[size];
            pickedCount = 0;
        }
    }
}
