package com.netease.evvilix.view.linearlistview;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * Items of a {@link LinearListView}. The list is kept by reference: change it, then call
 * {@link #refreshData()} to rebuild the rows.
 */
public abstract class BaseLinearListAdapter {

    private final List<?> items;
    private LinearListView listView;

    /** The context is the subclasses' own to keep; the rows are built in {@link #createItemView}. */
    public BaseLinearListAdapter(Context context, List<?> items) {
        this.items = items;
    }

    /** A new row for the item at {@code position}. */
    public abstract View createItemView(int position);

    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public Object getItemAt(int position) {
        return items.get(position);
    }

    /** Rebuilds the rows of the list this adapter is set on. */
    public void refreshData() {
        if (listView != null) {
            listView.rebuild();
        }
    }

    void setListView(LinearListView listView) {
        this.listView = listView;
    }
}
