/*
 * Feeds an array of text items to a list inside a dialog, one inflated row per item. A click on a
 * row calls a DialogInterface.OnClickListener with a position read from the clicked view's tag,
 * then dismisses the dialog 300 ms later. getView reuses rows that carry an ItemHolder tag and
 * refreshes the holder's text and position. It gives the first and last rows their own
 * backgrounds, and middle rows get back the background the layout had when it was inflated. Every
 * method other than the constructors first offers the call to its static $ledeIncementalChange
 * hook.
 */
package com.netease.evvilix.main.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.netease.lede.patchbase.LedeIncementalChange;
import com.ylzt.app.R;

public class DialogListAdapter extends BaseAdapter {
    static LedeIncementalChange $ledeIncementalChange;

    private Context context;
    private CharSequence[] items;
    private LayoutInflater inflater;
    private DialogInterface dialog;
    private int itemLayoutRes;
    /**
     * Null until setOnItemClickListener is called; until then clicks skip the callback but still
     * schedule the dismissal, unless Monitor.onViewClick claims the click.
     */
    private DialogInterface.OnClickListener itemClickListener = null;

    public DialogListAdapter(Context context, CharSequence[] items, DialogInterface dialog, int itemLayoutRes) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(this.context); //获取LayoutInflater实例
        this.dialog = dialog;
        this.itemLayoutRes = itemLayoutRes;
    }

    public DialogListAdapter(Context context, CharSequence[] items, DialogInterface dialog) {
        // The default row layout, like any passed-in layout, must contain a view with id text,
        // because getView looks that view up and reads its background.
        this(context, items, dialog, R.layout.alert_dialog_list_item);
    }

    public void setOnItemClickListener(DialogInterface.OnClickListener clickListener) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1230316277, new Object[]{clickListener})) {
            $ledeIncementalChange.accessDispatch(this, -1230316277, clickListener);
        } else {
            itemClickListener = clickListener;
        }
    }

    @Override
    public int getCount() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1340942163, new Object[0])) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, 1340942163)).intValue();
        } else {
            // A null items array counts as an empty list instead of throwing.
            return null == items ? 0 : items.length;
        }
    }

    @Override
    public Object getItem(int position) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1949933025, new Object[]{new Integer(position)})) {
            return $ledeIncementalChange.accessDispatch(this, -1949933025, new Integer(position));
        } else {
            // Only a null array is guarded here; the position is used as given, with none of the
            // range check getView applies.
            return null == items ? null : items[position];
        }
    }

    @Override
    public long getItemId(int position) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 431080268, new Object[]{new Integer(position)})) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, 431080268, new Integer(position))).longValue();
        } else {
            return position;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 662623122, new Object[]{new Integer(position), convertView, parent})) {
            return (View) $ledeIncementalChange.accessDispatch(this, 662623122, new Integer(position), convertView, parent);
        } else if (null == items || position < 0 || position >= items.length) {
            return null;
        } else {
            View view;
            ItemHolder holder;
            // Reuses the row only when the recycled view carries an ItemHolder tag; any other
            // convertView is ignored and a new row is inflated.
            if (null != convertView && convertView.getTag() instanceof ItemHolder) {
                view = convertView;
                holder = (ItemHolder) convertView.getTag();
            } else {
                view = inflater.inflate(itemLayoutRes, null);
                holder = new ItemHolder();
                // Captured once per inflated row, before any top or bottom background replaces it,
                // so a middle row reused from an end position can get its original background
                // back.
                holder.defaultBackground = view.findViewById(R.id.text).getBackground();
                view.setTag(holder);
            }
            // Set on every call, so a recycled row shows and reports its new position.
            holder.text = items[position];
            holder.position = position;

            TextView tvItem = (TextView) view.findViewById(R.id.text);
            tvItem.setText(holder.text);

            // Position 0 takes the top background even when there is only one item. For a list of
            // 3, rows 0, 1 and 2 get the top, default and bottom backgrounds.
            if (position == 0) {
                tvItem.setBackgroundResource(R.drawable.alert_dialog_list_item_top_bg);
            } else if (position == items.length - 1) {
                tvItem.setBackgroundResource(R.drawable.alert_dialog_list_item_bottom_bg);
            } else {
                tvItem.setBackgroundDrawable(holder.defaultBackground);
            }
            // A new listener is attached on every getView call, replacing the one left from the
            // row's previous position.
            tvItem.setOnClickListener(new View.OnClickListener() {
                static LedeIncementalChange $ledeIncementalChange;

                @Override
                @TransformedDCSDK
                public void onClick(final View v) {
                    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1912803358, new Object[]{v})) {
                        $ledeIncementalChange.accessDispatch(this, -1912803358, v);
                    } else if (Monitor.onViewClick(v)) {
                        Monitor.onViewClickEnd(null);
                    } else {
                        // Falls back to position 0 when the clicked view carries no tag.
                        int position = 0;
                        ItemHolder holder = null;
                        if (null != v.getTag()) {
                            holder = (ItemHolder) v.getTag();
                            position = holder.position;
                        }
                        // The item callback runs before the dismissal is scheduled, and it
                        // receives the adapter's dialog rather than the clicked view.
                        if (null != itemClickListener)
                            itemClickListener.onClick(dialog, position);

                        // The dismissal is delayed 300 ms after the callback; new Handler() binds
                        // to the current thread's Looper, which for a click is the main thread.
                        new Handler().postDelayed(new Runnable() {
                            static LedeIncementalChange $ledeIncementalChange;

                            @Override
                            public void run() {
                                if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1548812690, new Object[0])) {
                                    $ledeIncementalChange.accessDispatch(this, 1548812690);
                                } else {
                                    dialog.dismiss();
                                }
                            }
                        }, 300);
                        // Closes the Monitor click pairing on this path; the branch above closes
                        // it itself when onViewClick returns true.
                        Monitor.onViewClickEnd(null);
                    }
                }
            });
            return view;
        }
    }

    /**
     * Per-row state stored in the row's tag: the current text and position, plus the background
     * the layout had when inflated.
     */
    private class ItemHolder {
        static LedeIncementalChange $ledeIncementalChange;
        CharSequence text;
        int position;
        Drawable defaultBackground;
    }
}
