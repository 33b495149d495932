/*
 * Builds one row per school for a linear list view, showing only the school's title.
 */
package com.netease.evvilix.homepage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.netease.evvilix.model.TopicSchool;
import com.netease.evvilix.view.linearlistview.BaseLinearListAdapter;
import com.ylzt.app.R;

import java.util.List;

public class TopicSchoolAdapter extends BaseLinearListAdapter {

    private Context context;

    private List<TopicSchool> schools;

    public TopicSchoolAdapter(Context context, List<TopicSchool> infos) {
        super(context, infos);
        this.context = context;
        this.schools = infos;
    }

    @Override
    public View createItemView(int position) {
        TopicSchool school = (TopicSchool) getItemAt(position);
        // Inflated without a parent and not attached; the caller receives the detached row.
        final View view = LayoutInflater.from(context).inflate(R.layout.item_homepage_pm_school, null, false);

        ((TextView)view.findViewById(R.id.tv_item)).setText(school.getTitle());

        return view;
    }
}
