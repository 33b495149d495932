/*
 * Shows a list it does not own: the presenter changes it and must notify the adapter. Positions
 * below data.size() are items and the position after them is the footer. The footer is what loads
 * more pages: binding it calls onLoadMore, so scrolling it into view asks for the next page until
 * setNoMoreData(true). The flag setters only take effect when rows are bound again.
 */
package com.netease.evvilix.homepage.news.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.evvilix.model.DiscoverNewsFlashNewsItem;
import com.ylzt.app.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The flash news items (on the list it is given, which the presenter fills) and, after them, a
 * footer. The footer loads more whenever it is bound, or says there is no more; it can be hidden,
 * and there is none while the list is empty. Items starting a day (gap 1) show the date above.
 */
public class FlashNewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The view type depends only on position, as getItemViewType shows.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    public interface AdapterCallback {
        void onLoadMore();

        /** pos: the item's index in the list. */
        void onShareClick2(int pos);
    }

    private final Context context;
    /**
     * The list is kept as given, so the presenter's later changes show up here after the presenter
     * notifies the adapter.
     */
    private final List<DiscoverNewsFlashNewsItem> data;
    /**
     * The two formats are built once and reused on every bind, not created for each row.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日 EEEE", Locale.CHINA);
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);
    private AdapterCallback callback;
    private boolean noMoreData;
    private boolean hideFooter;

    public FlashNewsAdapter(Context context, List<DiscoverNewsFlashNewsItem> data) {
        this.context = context;
        this.data = data;
    }

    public void setCallback(AdapterCallback callback) {
        this.callback = callback;
    }

    public void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
    }

    public void setHideFooter(boolean hideFooter) {
        this.hideFooter = hideFooter;
    }

    @Override
    public int getItemCount() {
        if (data.isEmpty()) {
            return 0;
        }
        // For example, 20 items give 21 rows with the footer and 20 when it is hidden.
        return hideFooter ? data.size() : data.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With the footer hidden, no position reaches data.size(), so TYPE_FOOTER never occurs.
        return position < data.size() ? TYPE_ITEM : TYPE_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_FOOTER) {
            return new FlashNewsLoadingHolder(inflater.inflate(R.layout.basicres_vw_footer, parent, false));
        }
        return new FlashNewsNormalHolder(inflater.inflate(R.layout.item_flash_news, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FlashNewsLoadingHolder) {
            FlashNewsLoadingHolder footer = (FlashNewsLoadingHolder) holder;
            footer.progressBar.setVisibility(noMoreData ? View.GONE : View.VISIBLE);
            footer.hint.setText(noMoreData ? R.string.basicres_no_more : R.string.news_loading);
            // The footer can be bound again, for instance when it scrolls out of view and back,
            // and each bind calls onLoadMore again, so a load may be asked for more than once.
            if (!noMoreData && callback != null) {
                callback.onLoadMore();
            }
            return;
        }
        final FlashNewsNormalHolder item = (FlashNewsNormalHolder) holder;
        DiscoverNewsFlashNewsItem news = data.get(position);
        Date created = news.getmCreateTime();
        // The gap and the formatted day are stored on the holder, so they can be read from the
        // holder without looking up the list.
        item.itemType = news.getGap();
        item.date = created != null ? dateFormat.format(created) : "";
        item.dateView.setText(item.date);
        // The date header shows only on an item whose gap is 1.
        item.dateView.setVisibility(news.getGap() == 1 ? View.VISIBLE : View.GONE);
        item.timeView.setText(created != null ? timeFormat.format(created) : "");
        item.contentView.setText(news.getContent());
        // Important items stand out in the accent colour.
        item.contentView.setTextColor(context.getResources().getColor(
                news.getImportance() > 0 ? R.color.news_important_text : R.color.news_text));
        // The listener is replaced on each bind. It reads getAdapterPosition at click time, not
        // the bound position, so items added at the top before the click do not shift which item
        // is shared. NO_POSITION, returned while the row is being removed, is ignored.
        item.shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = item.getAdapterPosition();
                if (callback != null && pos != RecyclerView.NO_POSITION) {
                    callback.onShareClick2(pos);
                }
            }
        });
    }

    /** The footer. */
    public static class FlashNewsLoadingHolder extends RecyclerView.ViewHolder {
        final View progressBar;
        final TextView hint;

        FlashNewsLoadingHolder(View view) {
            super(view);
            progressBar = view.findViewById(R.id.basicres_footer_progressbar);
            hint = (TextView) view.findViewById(R.id.basicres_footer_hint_text);
        }
    }

    /**
     * One item. itemType is 1 for an item that starts a day and 0 otherwise; date is its day as
     * shown; dotView marks it on the time line.
     */
    public static class FlashNewsNormalHolder extends RecyclerView.ViewHolder {
        /**
         * dotView is public and is not used in this adapter.
         */
        public View dotView;
        public int itemType;
        public String date;
        final TextView dateView;
        final TextView timeView;
        final TextView contentView;
        final View shareView;

        FlashNewsNormalHolder(View view) {
            super(view);
            dotView = view.findViewById(R.id.flash_news_dot);
            dateView = (TextView) view.findViewById(R.id.flash_news_date);
            timeView = (TextView) view.findViewById(R.id.flash_news_time);
            contentView = (TextView) view.findViewById(R.id.flash_news_content);
            shareView = view.findViewById(R.id.flash_news_share);
        }
    }
}
