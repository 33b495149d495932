package com.netease.evvilix.homepage.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.evvilix.model.TopicPriceInfo;
import com.ylzt.app.R;

/**
 * The market report card (行情播报): the latest report text and its publish time. A report pushed
 * on "FP_market" replaces the shown one when it differs.
 */
public class PriceInfoView extends LinearLayout {

    private TextView contentView;
    private TextView timeView;
    private TopicPriceInfo info;

    public PriceInfoView(Context context) {
        super(context);
        inflate(context, R.layout.view_homepage_price_info, this);
        contentView = (TextView) findViewById(R.id.tv_price_info_content);
        timeView = (TextView) findViewById(R.id.tv_price_info_time);
    }

    public void setData(TopicPriceInfo info) {
        this.info = info;
        contentView.setText(info.getContent());
        timeView.setText(info.getPublishTime());
    }

    /** A pushed report; a null one or the one already shown changes nothing. */
    public void setPublishedData(TopicPriceInfo info) {
        if (info != null && !info.compareData(this.info)) {
            setData(info);
        }
    }
}
