/*
 * Builds one row per ranked user for a linear list view. Each row shows the user's nickname and
 * data text, and an avatar loaded through Glide.
 */
package com.netease.evvilix.homepage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.netease.evvilix.common.context.LDAppContext;
import com.netease.evvilix.model.TopicAttentionRank;
import com.netease.evvilix.view.linearlistview.BaseLinearListAdapter;
import com.netease.pluginbasiclib.common.util.Tools;
import com.netease.pluginbasiclib.view.CircleImageView;
import com.ylzt.app.R;

import java.util.List;

public class TopicRankAdapter extends BaseLinearListAdapter {

    private Context context;

    private List<TopicAttentionRank> ranks;

    public TopicRankAdapter(Context context, List<TopicAttentionRank> infos) {
        super(context, infos);
        this.context = context;
        this.ranks = infos;
    }

    @Override
    public View createItemView(int position) {
        TopicAttentionRank rank = (TopicAttentionRank) getItemAt(position);
        // Inflated without a parent and not attached, so the row is returned to the caller
        // detached.
        final View view = LayoutInflater.from(context).inflate(R.layout.item_homepage_attension_rank, null, false);

        ((TextView) view.findViewById(R.id.tv_user_name)).setText(rank.getNickName());
        ((TextView) view.findViewById(R.id.tv_attension_data)).setText(rank.getUserData());
        String avatarUrl = rank.getHeadImageUrl();
        // When the URL is empty, no load is started and the avatar view keeps whatever the layout
        // gives it.
        if(Tools.isNotEmpty(avatarUrl)) {
            // The app-wide context ties the Glide request to the application lifecycle rather than
            // to the adapter's context.
            Glide.with(LDAppContext.getInstance().getContext())
                    .load(avatarUrl)
                    .dontAnimate()
                    .placeholder(R.drawable.user_avatar)
                    .into((CircleImageView)view.findViewById(R.id.iv_user_avatar));
        }

        return view;
    }
}
