/*
 * Binds profit-ranking entries to list rows built from one row layout. getView reuses a recycled
 * row through the ViewHolder kept in its tag. It then fills the row from the entry at that
 * position: the name, the profit text, the avatar, the displayed rank and a rank-change marker.
 */
package com.netease.evvilix.homepage.topicprofitrank.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.netease.evvilix.common.context.LDAppContext;
import com.netease.evvilix.model.TopicProfitRank;
import com.netease.pluginbasiclib.common.util.Tools;
import com.netease.pluginbasiclib.view.CircleImageView;
import com.ylzt.app.R;

import java.util.ArrayList;
import java.util.List;

public class TopicProfitRankAdapter extends BaseAdapter {
	/**
	 * The constructor stores the caller's list without copying it, and getCount and getItem read
	 * it on every call, so it must be non-null.
	 */
	private List<TopicProfitRank> items;
	private Context context = null;
	public TopicProfitRankAdapter(Context context,ArrayList<TopicProfitRank> items) {
		this.items = items;
		this.context = context;
	}
	/**
	 * Caches a row's child views so a recycled row skips the findViewById lookups; each inflated
	 * row gets one holder through setTag.
	 */
	static class ViewHolder {
		CircleImageView avatar;
		TextView userName;
		TextView position;
		ImageView rankIcon;
		TextView profitMoney;
		ImageView rankChangeIcon;
		TextView rankChangeText;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means no recycled row is available, so a new row is inflated and its
		// holder built; otherwise the holder saved in the tag is reused.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_rank_view_others, parent, false);
			holder = new ViewHolder();
			holder.avatar = (CircleImageView) convertView.findViewById(R.id.civ_avatar);
			holder.userName = (TextView) convertView.findViewById(R.id.tv_user_name);
			holder.position = (TextView) convertView.findViewById(R.id.tv_position);
			holder.rankIcon = (ImageView) convertView.findViewById(R.id.iv_rank_icon);
			holder.profitMoney = (TextView) convertView.findViewById(R.id.tv_profit_money);
			holder.rankChangeIcon = (ImageView) convertView.findViewById(R.id.icon_rank_change);
			holder.rankChangeText = (TextView) convertView.findViewById(R.id.num_rank_change);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		TopicProfitRank item = (TopicProfitRank)getItem(position);
		holder.userName.setText(Tools.isEmpty(item.getNickName()) ? item.getUserName() : item.getNickName());
		holder.profitMoney.setText(item.getUserData());
		if(!Tools.isEmpty(item.getHeadImageUrl())) {
			Glide.with(LDAppContext.getInstance().getContext())
					.load(item.getHeadImageUrl())
					.dontAnimate()
					.placeholder(R.drawable.user_avatar)
					.into(holder.avatar);
		}else{
			// Clearing any pending load first keeps an image requested for an earlier entry of
			// this recycled row from arriving later over the placeholder.
			Glide.clear(holder.avatar);
			holder.avatar.setImageResource(R.drawable.user_avatar);
		}

		// ranks shown in this list start at 4
		holder.position.setText(""+(position+4));

		// Every branch sets both the icon and the text visibility, because a recycled row still
		// holds the previous entry's state.
		if (TextUtils.isEmpty(item.getRankingFloat())) {
			holder.rankChangeIcon.setImageResource (R.drawable.rank_top_new);
			holder.rankChangeText.setVisibility(View.GONE);
		} else {
			// Integer.decode accepts a sign: "2" shows the up icon with "2", "-3" shows the down
			// icon with "3" (the negated value), and "0" shows the no-change icon with no text.
			Integer valueInt = Integer.decode(item.getRankingFloat());
			if (valueInt > 0) {
				holder.rankChangeIcon.setImageResource(R.drawable.rank_up);
				holder.rankChangeText.setText(item.getRankingFloat());
				holder.rankChangeText.setVisibility(View.VISIBLE);
			} else if (valueInt < 0){
				holder.rankChangeIcon.setImageResource(R.drawable.rank_down);
				holder.rankChangeText.setText("" + (0-valueInt));
				holder.rankChangeText.setVisibility(View.VISIBLE);
			} else {
				holder.rankChangeIcon.setImageResource(R.drawable.rank_no_change);
				holder.rankChangeText.setVisibility(View.GONE);
			}
		}

		return convertView;
	}
}
