/*
 * Inflates its layout into itself and sets the row click handler once in the constructor. setData
 * only swaps the adapter, so the handler stays across calls.
 */
package com.netease.evvilix.homepage.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.netease.evvilix.common.context.LDAppContext;
import com.netease.evvilix.homepage.adapter.TopicSchoolAdapter;
import com.netease.evvilix.model.TopicSchool;
import com.netease.evvilix.view.linearlistview.LinearListView;
import com.netease.pluginbasiclib.common.util.Tools;
import com.netease.pluginbasiclib.swipbackhelper.SwipebackUtils;
import com.ylzt.app.R;

import java.util.List;

/**
 * The investment school module (投资学堂): one row per lesson title; a tap opens the lesson.
 */
public class SchoolView extends LinearLayout {

    private LinearListView listView;

    public SchoolView(Context context) {
        super(context);
        inflate(context, R.layout.view_homepage_school, this);
        listView = (LinearListView) findViewById(R.id.llv_school);
        listView.setOnItemClickListener(new LinearListView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object item, int position) {
                // The clicked item is cast to TopicSchool; an empty URL or a fast second tap opens
                // nothing.
                String url = ((TopicSchool) item).getUrl();
                if (!Tools.isEmpty(url) && !SwipebackUtils.isFastDoubleClick()) {
                    LDAppContext.getInstance().getUIBusService().openUri(url, null);
                }
            }
        });
    }

    public void setData(List<TopicSchool> schools) {
        // Each call builds a new TopicSchoolAdapter over the given list, replacing the rows shown
        // before.
        listView.setAdapter(new TopicSchoolAdapter(getContext(), schools));
    }
}
