/*
 * Binds a list of NPMNotification objects to list rows that show content, formatted update time,
 * title and, when the item has a URL, a jump link. getView inflates a row only when no recycled
 * one is offered. It caches the row's text views in a ViewHolder kept as the row's tag and rebinds
 * that holder on reuse. The URL reaches the click listener through the jump view's tag. Each
 * adapter method and the click handler first let the static $ledeIncementalChange hook take the
 * call through accessDispatch.
 */
package com.netease.evvilix.mine.riskalertinformation.view.notification;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.evvilix.common.context.LDAppContext;
import com.netease.evvilix.model.NPMNotification;
import com.netease.pluginbasiclib.common.util.Tools;
import com.ylzt.app.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 通知列表适配器
 *
 */
public class NotificationAdapter extends BaseAdapter {
    /**
     * While this is null, or isNeedPatch returns false for a method's id and arguments, the method
     * runs its own body.
     */
    static LedeIncementalChange $ledeIncementalChange;

    private Context context = null;

    /**
     * This is the caller's list itself, not a copy; getCount and getView read it directly, so it
     * must be non-null.
     */
    private List<NPMNotification> notifications;

    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    public NotificationAdapter(Context context, List<NPMNotification> notifications) {
        this.notifications = notifications;
        this.context = context;
    }

    @Override
    public int getCount() {
        if ($ledeIncementalChange != null&& $ledeIncementalChange.isNeedPatch(this, 1340942163, new Object[0])) {
            return ((Number)$ledeIncementalChange.accessDispatch(this, 1340942163, new Object[0])).intValue();
        }

        return notifications.size();
    }

    @Override
    public Object getItem(int position) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1949933025, new Object[]{new Integer(position)})) {
            return $ledeIncementalChange.accessDispatch(this, -1949933025, new Object[]{new Integer(position)});
        }

        return null;
    }

    @Override
    public long getItemId(int position) {
        if ($ledeIncementalChange != null&& $ledeIncementalChange.isNeedPatch(this, 431080268, new Object[]{new Integer(position)})) {
            return ((Number)$ledeIncementalChange.accessDispatch(this, 431080268, new Object[]{new Integer(position)})).longValue();
        }

        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if ($ledeIncementalChange != null&& $ledeIncementalChange.isNeedPatch(this, 662623122, new Object[]{new Integer(position), convertView, parent})) {
            return ((View)$ledeIncementalChange.accessDispatch(this, 662623122, new Object[]{new Integer(position), convertView, parent}));
        }

        // With attachToRoot false, parent is used only for layout params; the list view itself
        // adds the returned row.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_notification, parent, false);

            holder.contentText = (TextView) convertView.findViewById(R.id.text_view_information_content);
            holder.dateText = (TextView) convertView.findViewById(R.id.text_view_information_date);
            holder.typeText = (TextView) convertView.findViewById(R.id.text_view_information_type);
            holder.jumpText = (TextView) convertView.findViewById(R.id.tv_jump);
            // The listener is attached once per inflated row and reads the URL from the tag at
            // click time, so a recycled row opens the URL of the item last bound to it.
            holder.jumpText.setOnClickListener(new View.OnClickListener() {
                static LedeIncementalChange $ledeIncementalChange;

                /**
                 * {@inheritDoc}
                 *
                 * @param view
                 */
                @Override
                @TransformedDCSDK
                public void onClick(View view) {
                    if ($ledeIncementalChange != null&& $ledeIncementalChange.isNeedPatch(this, -1912803358, new Object[]{view})) {
                        $ledeIncementalChange.accessDispatch(this, -1912803358, new Object[]{view});
                        return;
                    } else if (Monitor.onViewClick(view)){
                        Monitor.onViewClickEnd(null);
                        return;
                    }

                    if (view.getTag() != null && view.getTag() instanceof String) {
                        String url = (String) view.getTag();
                        // The text "null" counts as missing, the same test getView uses before
                        // showing the link.
                        if (!Tools.isEmpty(url) && !"null".equals(url)) {
                            LDAppContext.getInstance().getUIBusService().openUri(url, null);
                        }
                    }
                    Monitor.onViewClickEnd(null);
                }
            });
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.contentText.setText(Tools.toDBC(notifications.get(position).getContent()));

        // The update time must be decimal epoch milliseconds; Long.parseLong throws
        // NumberFormatException on null or non-numeric text, and nothing here catches it.
        Long tlong = Long.parseLong(notifications.get(position).getUpdateTime());

        Date d = new Date(tlong);
        // The date is formatted with the shared pattern in the default time zone, then passed
        // through Tools.formatDateTime.
        holder.dateText.setText(Tools.formatDateTime(dateFormat.format(d)));

        holder.typeText.setText(notifications.get(position).getTitle());

        String url = notifications.get(position).getUrl();
        if (!Tools.isEmpty(url) && !"null".equals(url)) {
            holder.jumpText.setVisibility(View.VISIBLE);
            holder.jumpText.setTag(url);
        } else {
            // The old tag stays on a recycled row here, but a GONE view cannot be clicked, so the
            // tag is never read.
            holder.jumpText.setVisibility(View.GONE);
        }

        return convertView;
    }

    private final class ViewHolder {
        static LedeIncementalChange $ledeIncementalChange;

        public TextView typeText;

        public TextView dateText;

        public TextView contentText;

        public TextView jumpText;
    }
}
