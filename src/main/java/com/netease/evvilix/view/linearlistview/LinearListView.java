/*
 * Shows one adapter at a time and links the adapter back to this list, so the adapter's
 * refreshData reaches rebuild. Each rebuild drops every row and asks the adapter for fresh ones. A
 * tap on a row goes to the current item-click listener, with the adapter's item at that row's
 * position.
 */
package com.netease.evvilix.view.linearlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A LinearLayout that shows every item of a {@link BaseLinearListAdapter} (no scrolling, no
 * recycling), for short lists inside other scrolling views. In a horizontal list the rows share
 * the width equally.
 */
public class LinearListView extends LinearLayout {

    /** A tap on a row. */
    public interface OnItemClickListener {
        void onItemClick(View view, Object item, int position);
    }

    private BaseLinearListAdapter adapter;
    private OnItemClickListener onItemClickListener;

    public LinearListView(Context context) {
        super(context);
    }

    public LinearListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(BaseLinearListAdapter adapter) {
        // Unlinks the old adapter so its refreshData no longer rebuilds this list.
        if (this.adapter != null) {
            this.adapter.setListView(null);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.setListView(this);
        }
        // A null adapter still goes through rebuild, which then only clears the rows.
        rebuild();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    void rebuild() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            final View row = adapter.createItemView(i);
            // The click listener is read at tap time, so a listener set after the rows were built
            // still hears taps.
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(row, adapter.getItemAt(position), position);
                    }
                }
            });
            if (getOrientation() == HORIZONTAL) {
                // Width 0 with weight 1 splits the width equally among the rows.
                addView(row, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            } else {
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
        }
    }
}
