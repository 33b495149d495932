package com.netease.evvilix.homepage.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.netease.evvilix.common.context.LDAppContext;
import com.netease.evvilix.model.Topic;
import com.netease.evvilix.model.TopicNotice;
import com.netease.pluginbasiclib.common.util.Tools;
import com.netease.pluginbasiclib.swipbackhelper.SwipebackUtils;
import com.ylzt.app.R;

import java.util.List;

/**
 * Builds the rows of the list-like home modules that TopicView stacks: a live-room card per
 * "directroom" item, a marketing card per "marketing" item, and for "placard" one notice bar that
 * turns through all the notices. Held once per home page; the page releases it when it goes.
 */
public class HomeViewManager {

    /** How long each notice stays before the bar turns to the next one. */
    private static final int NOTICE_FLIP_INTERVAL = 4000;

    private static HomeViewManager instance;

    private final Context context;

    private HomeViewManager(Context context) {
        this.context = context;
    }

    public static HomeViewManager getInstance(Context context) {
        if (instance == null || instance.context != context) {
            instance = new HomeViewManager(context);
        }
        return instance;
    }

    /** The row for item {@code position} of the topic; a placard gives the bar of all its notices. */
    public View createView(Topic topic, int position) {
        String id = topic.getId();
        if (Topic.TOPIC_LIVE.equals(id)) {
            return new TopicLiveView(context).bindItem(topic, position);
        } else if (Topic.TOPIC_MARKET.equals(id)) {
            return new TopicMarketView(context).bindItem(topic, position);
        } else if (Topic.TOPIC_NOTICE.equals(id)) {
            return createNoticeBar(topic.getDataImpl(TopicNotice.class));
        }
        throw new IllegalArgumentException("no home row for topic " + id);
    }

    /** Drops the instance and its context. */
    public void release() {
        instance = null;
    }

    private View createNoticeBar(List<TopicNotice> notices) {
        ViewFlipper flipper = new ViewFlipper(context);
        flipper.setBackgroundColor(context.getResources().getColor(R.color.homepage_notice_bg));
        int padding = Tools.getPixelByDip(context, 10);
        for (final TopicNotice notice : notices) {
            TextView text = new TextView(context);
            text.setSingleLine(true);
            text.setEllipsize(TextUtils.TruncateAt.END);
            text.setGravity(Gravity.CENTER_VERTICAL);
            text.setPadding(padding, padding, padding, padding);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            text.setTextColor(context.getResources().getColor(R.color.homepage_notice_text));
            text.setText(notice.getContent());
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!Tools.isEmpty(notice.getUrl()) && !SwipebackUtils.isFastDoubleClick()) {
                        LDAppContext.getInstance().getUIBusService().openUri(notice.getUrl(), null);
                    }
                }
            });
            flipper.addView(text);
        }
        if (notices.size() > 1) {
            flipper.setFlipInterval(NOTICE_FLIP_INTERVAL);
            flipper.setAutoStart(true);
        }
        return flipper;
    }
}
