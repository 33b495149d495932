/*
 * Feeds a ListView with news rows read straight from a list the adapter does not copy, so changes
 * to that list show only after notifyDataSetChanged. setLoadMoreState switches between the two
 * states and refreshes the list. getCount, getItemViewType and getView agree on the positions:
 * those below the list size are news rows, and the one position past them is the footer, which
 * exists only in the no-more state. Rows reuse their views through a ViewHolder kept as the view's
 * tag.
 */
package com.netease.evvilix.homepage.news.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.netease.evvilix.model.DiscoverNewsNewsItem;
import com.ylzt.app.R;

import java.util.List;

/**
 * The news items, on the list it is given (which the presenter fills), so a row's position is the
 * item's index. Once the list has no more pages (state 1) a "no more" row closes it.
 */
public class NewsAdapter extends BaseAdapter {

    /** More pages can load; the pull layout's bottom view shows the loading. */
    public static final int STATE_LOAD_MORE = -2;
    /** No more pages. */
    public static final int STATE_NO_MORE = 1;

    /**
     * Two row types keep footer views and news views in separate recycle pools, so getView is
     * never handed a footer view to fill as a news row.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_NO_MORE = 1;

    private final Context context;
    private final List<DiscoverNewsNewsItem> data;
    /**
     * Starts in the load-more state, so no footer shows until a caller sets STATE_NO_MORE.
     */
    private int loadMoreState = STATE_LOAD_MORE;

    public NewsAdapter(Context context, List<DiscoverNewsNewsItem> data) {
        this.context = context;
        this.data = data;
    }

    public void setLoadMoreState(int state) {
        this.loadMoreState = state;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The footer is one extra row only when no more pages remain and there is at least one
        // item: 20 items in the no-more state give 21 rows, while an empty list gives 0, so a
        // footer never shows alone.
        return loadMoreState == STATE_NO_MORE && !data.isEmpty() ? data.size() + 1 : data.size();
    }

    @Override
    public Object getItem(int position) {
        // The footer position has no item and gives null.
        return position < data.size() ? data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position < data.size() ? TYPE_ITEM : TYPE_NO_MORE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == TYPE_NO_MORE) {
            return convertView != null ? convertView
                    : LayoutInflater.from(context).inflate(R.layout.basicres_no_more_footerview, parent, false);
        }
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_news, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DiscoverNewsNewsItem item = data.get(position);
        holder.title.setText(item.getTitle());
        holder.summary.setText(item.getSummary());
        holder.summary.setVisibility(TextUtils.isEmpty(item.getSummary()) ? View.GONE : View.VISIBLE);
        // Keeps characters 5 to 15 of ptime, 11 in all; a null ptime or one shorter than 16 gives
        // an empty time instead of throwing.
        String time = item.getPtime() != null && item.getPtime().length() >= 16 ? item.getPtime().substring(5, 16) : "";
        // With a source the line reads the source, two spaces, then the time; without one it is
        // the time alone.
        holder.info.setText(TextUtils.isEmpty(item.getSource()) ? time : item.getSource() + "  " + time);
        return convertView;
    }

    private static class ViewHolder {
        final TextView title;
        final TextView summary;
        final TextView info;

        ViewHolder(View view) {
            title = (TextView) view.findViewById(R.id.news_item_title);
            summary = (TextView) view.findViewById(R.id.news_item_summary);
            info = (TextView) view.findViewById(R.id.news_item_info);
        }
    }
}
