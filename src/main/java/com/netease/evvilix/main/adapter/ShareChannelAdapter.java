/*
 * Shows share channels as rows built from two parallel lists of resource ids, one for icons and
 * one for label text, matched by index. getCount follows the icon list, so the text list must be
 * at least as long or getView throws IndexOutOfBoundsException for the later rows. getView
 * inflates item_share_channel once per row and keeps its ImageView and TextView in a
 * ShareChannelHolder tag, so recycled rows skip the view lookups. Every method besides the
 * constructor first offers the call to the static $ledeIncementalChange hook.
 */
package com.netease.evvilix.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.lede.patchbase.LedeIncementalChange;
import com.ylzt.app.R;

import java.util.ArrayList;
import java.util.List;

public class ShareChannelAdapter extends BaseAdapter {
    static LedeIncementalChange $ledeIncementalChange;

    private final LayoutInflater inflater;
    private final Context context;
    /**
     * These initial empty lists are replaced by the constructor's arguments, which are stored by
     * reference, so later changes to the caller's lists show up here.
     */
    List<Integer> textResIds = new ArrayList<>();
    List<Integer> iconResIds = new ArrayList<>();

    public ShareChannelAdapter(Context context, List<Integer> iconResIds, List<Integer> textResIds) {
        this.context = context;
        this.iconResIds = iconResIds;
        this.textResIds = textResIds;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1340942163, new Object[0])) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, 1340942163)).intValue();
        } else {
            return iconResIds.size();
        }
    }

    @Override
    public Object getItem(int position) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1949933025, new Object[]{new Integer(position)})) {
            return $ledeIncementalChange.accessDispatch(this, -1949933025, new Integer(position));
        } else {
            // Returns the icon resource id as a boxed Integer, not the label.
            return iconResIds.get(position);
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
        } else {
            ShareChannelHolder holder;
            // Any non-null convertView is assumed to carry a ShareChannelHolder tag set by this
            // adapter.
            if (convertView == null) {
                holder = new ShareChannelHolder();
                // Inflated against parent without attaching, so the parent's layout params apply
                // while the AdapterView adds the row itself.
                convertView = inflater.inflate(R.layout.item_share_channel, parent, false);
                holder.icon = (ImageView) convertView.findViewById(R.id.iv_channel);
                holder.label = (TextView) convertView.findViewById(R.id.tv_channel);
                convertView.setTag(holder);
            } else {
                holder = (ShareChannelHolder) convertView.getTag();
            }
            // Both values are set on every call, so a recycled row never keeps the previous
            // channel's icon or text; each Integer unboxes to the int resource id that
            // setImageResource and setText expect.
            holder.icon.setImageResource(iconResIds.get(position));
            holder.label.setText(textResIds.get(position));
            return convertView;
        }
    }

    static class ShareChannelHolder {
        static LedeIncementalChange $ledeIncementalChange;
        ImageView icon;
        TextView label;
    }
}
