/*
 * Lists a topic's market review items as tappable rows, each opening the item's link. setData
 * stores the topic, clears the row container and calls bindReplays. bindReplays inflates one row
 * per TopicReplay, tags the row's title with its item and hides the divider on the last row. Each
 * row gets its own click listener, which opens the item's link or shows a toast, then logs a click
 * event. Every method first checks the static change hook, which can take over the call.
 */
package com.netease.evvilix.homepage.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.galaxy.Galaxy;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.evvilix.common.context.LDAppContext;
import com.netease.evvilix.model.Topic;
import com.netease.evvilix.model.TopicReplay;
import com.netease.pluginbasiclib.common.util.Tools;
import com.netease.pluginbasiclib.swipbackhelper.SwipebackUtils;
import com.ylzt.app.R;

import java.util.ArrayList;

//重点行情回顾
public class TopicEmphasisPriceView extends LinearLayout {
    static LedeIncementalChange $ledeIncementalChange;


    private Context context;
    private LinearLayout priceList;
    private ImageView priceImage;
    /**
     * Read by bindReplays. It is replaced on every setData call.
     */
    private Topic topic;

    public TopicEmphasisPriceView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 267248023, new Object[]{})) {
            $ledeIncementalChange.accessDispatch(this, 267248023);
            return;
        }
        inflate(context, R.layout.view_topic_emphasis_price_review, this);
        priceList = (LinearLayout) findViewById(R.id.lv_emphasis_price);
        priceImage = (ImageView) findViewById(R.id.iv_emphasis_price);
    }

    private void bindReplays(Context context) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -212206228, new Object[]{context})) {
            $ledeIncementalChange.accessDispatch(this, -212206228, context);
            return;
        }
        // Only the topic's items of type TopicReplay are taken. count is the number of rows about
        // to be built.
        ArrayList<TopicReplay> replays = topic != null ? topic.getDataImpl(TopicReplay.class) : null;
        LayoutInflater inflater = LayoutInflater.from(context);
        int count = (replays != null) ? replays.size() : 0;
        // index is 1-based so that it equals count on the last row. With 3 replays the rows get 1,
        // 2 and 3, and only the third hides its divider.
        int index = 1;
        for (TopicReplay replay : replays) {
            // The row is inflated with no parent, so its root layout attributes are not applied
            // and addView gives it the container's default params.
            View item = inflater.inflate(R.layout.item_topic_emphasis_priceinfo, null, false);
            TextView title = (TextView) item.findViewById(R.id.tv_emphasis_price_info);
            View divider = (View) item.findViewById(R.id.divider_topic_emphasis_review_bottom);
            title.setText(replay.getTitle());
            // The listener reads the item back from this tag rather than capturing the loop
            // variable.
            title.setTag(replay);
            title.setOnClickListener(new OnClickListener() {
                static LedeIncementalChange $ledeIncementalChange;

                @TransformedDCSDK
                @Override
                public void onClick(View view) {
                    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1912803358, new Object[]{view})) {
                        $ledeIncementalChange.accessDispatch(this, -1912803358, view);
                        return;
                    }
                    if (Monitor.onViewClick(view)) {
                        Monitor.onViewClickEnd(null);
                    }
                    else if (SwipebackUtils.isFastDoubleClick()) {
                        Monitor.onViewClickEnd(null);
                    }
                    else {
                        TopicReplay tr = (TopicReplay) view.getTag();
                        // A missing item or an empty link shows a toast instead of navigating.
                        if (tr != null && !Tools.isEmpty(tr.getLink())) {
                            LDAppContext.getInstance().getUIBusService().openUri(tr.getLink(), null);
                        }
                        else {
                            Monitor.showToast(Toast.makeText(TopicEmphasisPriceView.this.context, "参数为空!", Toast.LENGTH_SHORT));
                        }
                        // The event is logged after either branch, so a click with no link is
                        // counted as well.
                        Galaxy.doEvent("HOME_NEWPAGE", "重点行情回顾点击");
                        Monitor.onViewClickEnd(null);
                    }
                }
            });
            if (index == count) {
                divider.setVisibility(View.GONE);
            }
            priceList.addView(item);
            index++;
        }
    }

    public void setData(Topic topic) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 422478053, new Object[]{topic})) {
            $ledeIncementalChange.accessDispatch(this, 422478053, topic);
            return;
        }
        this.topic = topic;
        // Clearing first stops rows from piling up when setData is called again on the same view.
        priceList.removeAllViews();
        bindReplays(context);
    }

}
