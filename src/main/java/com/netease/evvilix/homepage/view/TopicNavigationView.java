/*
 * Lays a topic's entries out in one horizontal row on the module background. Each setData call
 * rebuilds the row from scratch: it inflates one item per TopicNavigation, loads the item's icon
 * through Glide and wires its tap.
 */
package com.netease.evvilix.homepage.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.netease.evvilix.common.context.LDAppContext;
import com.netease.evvilix.model.Topic;
import com.netease.evvilix.model.TopicNavigation;
import com.netease.pluginbasiclib.common.util.Tools;
import com.netease.pluginbasiclib.swipbackhelper.SwipebackUtils;
import com.ylzt.app.R;

import java.util.List;

/**
 * The navigation row: one entry (icon and title) per TopicNavigation, sharing the width; a tap
 * opens the entry's link.
 */
public class TopicNavigationView extends LinearLayout {

    public TopicNavigationView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setBackgroundColor(context.getResources().getColor(R.color.homepage_module_bg));
    }

    public void setData(Topic topic) {
        // Removing the old items first keeps a second setData from appending a duplicate row.
        removeAllViews();
        List<TopicNavigation> entries = topic.getDataImpl(TopicNavigation.class);
        for (final TopicNavigation entry : entries) {
            View item = LayoutInflater.from(getContext()).inflate(R.layout.item_homepage_navigation, this, false);
            ((TextView) item.findViewById(R.id.tv_navigation)).setText(entry.getTitle());
            ImageView icon = (ImageView) item.findViewById(R.id.iv_navigation);
            // Glide gets the application context, so the load is not tied to an activity's
            // lifecycle; the placeholder shows until the image arrives.
            Glide.with(getContext().getApplicationContext()).load(entry.getImageUrl())
                    .placeholder(R.drawable.place_holder_default).into(icon);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on an entry with an empty URL, or a second tap too soon after the
                    // last, opens nothing.
                    if (!Tools.isEmpty(entry.getUrl()) && !SwipebackUtils.isFastDoubleClick()) {
                        LDAppContext.getInstance().getUIBusService().openUri(entry.getUrl(), null);
                    }
                }
            });
            // Width 0 with weight 1 splits the row evenly: 4 entries each get a quarter of the
            // width.
            addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }
}
