/*
 * A vertical list that shows one topic: it inflates its layout, binds the inner container
 * mContent, and appends a child view for the topic's items, each built by
 * HomeViewManager.createView(topic, index). setData is the entry point and records the topic id,
 * which getmId returns. Children are only ever added here, never removed, so each setData call
 * appends to what an earlier call left.
 */
package com.netease.evvilix.homepage.view;

import android.content.Context;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.evvilix.model.Topic;
import com.ylzt.app.R;

import java.util.List;

public class TopicView extends LinearLayout {
    static LedeIncementalChange $ledeIncementalChange;

    private Context context;
    @BindView(R.id.liveList)
    LinearLayout mContent;

    private String topicId;

    public TopicView(Context context) {
        super(context);
        this.context = context;
        init();
    }


    /**
     * Same hook check as the other methods, written as if/else: when the call is dispatched,
     * neither inflation nor binding happens.
     */
    private void init() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 267248023, new Object[]{})) {
            $ledeIncementalChange.accessDispatch(this, 267248023);
        } else {
            inflate(context, R.layout.view_homepage_topic_list, this);
            ButterKnife.bind(this);
        }
    }

    private void renderTopic(Topic topic) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 338365710, new Object[]{topic})) {
            $ledeIncementalChange.accessDispatch(this, 338365710, topic);
        } else {
            // The id is recorded before any child views are built.
            this.topicId = topic.getId();
            //如果topic是placard类型，不要进行循环处理
            if ("placard".equals(topic.getId())) {
                // A placard topic gets exactly one view, built for index 0, whatever the size of
                // its data.
                mContent.addView(HomeViewManager.getInstance(context).createView(topic, 0), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            } else {
                // Other topics need non-null data and get one full-width, wrap-height child per
                // element; for example, three items lead to createView calls for indices 0, 1 and
                // 2.
                List<?> data = topic.getData();
                for (int i = 0; i < data.size(); i++) {
                    mContent.addView(HomeViewManager.getInstance(context).createView(topic, i), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                }
            }
        }
    }

    /**
     * Appends views to mContent; the container is not cleared first.
     */
    public void setData(Topic topic) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 422478053, new Object[]{topic})) {
            $ledeIncementalChange.accessDispatch(this, 422478053, topic);
        } else {
            renderTopic(topic);
        }
    }

    /**
     * Returns the id from the last setData or setmId call, or null if neither has run.
     */
    public String getmId() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1754598119, new Object[]{})
                ? (String) $ledeIncementalChange.accessDispatch(this, 1754598119) : topicId;
    }

    /**
     * Only replaces the stored id; the child views already built are left as they are.
     */
    public void setmId(String mId) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1734789929, new Object[]{mId})) {
            $ledeIncementalChange.accessDispatch(this, -1734789929, mId);
        } else {
            this.topicId = mId;
        }
    }
}
