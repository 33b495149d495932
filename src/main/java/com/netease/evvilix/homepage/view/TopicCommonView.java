/*
 * Renders one topic card showing a module name, an optional picture and three article title rows,
 * and opens the tapped article's link. setData passes the topic to bindTopic, which takes only the
 * first data item, fills the views and stores each article URL in its row's tag. onClick reads
 * that tag back, opens the URL through the app's UI bus service, and logs an event named after the
 * topic. Every method first checks the static change hook and hands the call to it when it asks to
 * patch.
 */
package com.netease.evvilix.homepage.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.netease.galaxy.Galaxy;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.evvilix.common.context.LDAppContext;
import com.netease.evvilix.homepage.deposit.DepositStatus;
import com.netease.evvilix.model.Topic;
import com.netease.evvilix.model.TopicModelArticles;
import com.netease.pluginbasiclib.common.util.Tools;
import com.netease.pluginbasiclib.swipbackhelper.SwipebackUtils;
import com.ylzt.app.R;

/**
 * 通用模块
 */
public class TopicCommonView extends FrameLayout implements View.OnClickListener {
    /**
     * Shared by every method below: when set and its isNeedPatch returns true for a call, the call
     * goes to accessDispatch and the method's own body does not run.
     */
    static LedeIncementalChange $ledeIncementalChange;
	private TextView info1;
	private TextView info2;
	private TextView info3;
	private TextView title;
	private ImageView image;
	private Context context;
	/**
	 * Set by bindTopic so onClick can build the event label from the topic name. It is stored even
	 * when the first item is not an article set.
	 */
	private Topic topic;

	public TopicCommonView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	private void initView() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 267248023, new Object[]{})) {
            $ledeIncementalChange.accessDispatch(this, 267248023);
            return;
        }
		// Inflates into this view itself, so the findViewById calls below must run after it to
		// find the new children.
		inflate(context, R.layout.view_topic_common, this);
		image = (ImageView) findViewById(R.id.topic_common_iv);
		title = (TextView) findViewById(R.id.topic_common_tittle);
		info1 = (TextView) findViewById(R.id.topic_common_info1);
		info2 = (TextView) findViewById(R.id.topic_common_info2);
		info3 = (TextView) findViewById(R.id.topic_common_info3);

	}
	
	private void bindTopic(Topic topic)
	{
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 338365710, new Object[]{topic})) {
            $ledeIncementalChange.accessDispatch(this, 338365710, topic);
            return;
        }
		this.topic = topic;
		// Only the first data item is used. An item of another type, or a null item, fails
		// instanceof and leaves every view as it was.
		if(!(topic.getData().get(0) instanceof TopicModelArticles)){
			return;
		}
		TopicModelArticles one = (TopicModelArticles) topic.getData().get(0);
		title.setText(one.getModelName());
		// With no picture URL the image view keeps whatever it showed before.
		if(!TextUtils.isEmpty(one.getPicUrl())) {
			Glide.with(LDAppContext.getInstance().getContext()).load(one.getPicUrl()).dontAnimate().into(image);
		}
		info1.setText(one.getArticle1Title());
		// The tag carries the article URL, and onClick casts it back to String.
		info1.setTag(one.getArticle1Url());
		info1.setOnClickListener(this);
		info2.setText(one.getArticle2Title());
		info2.setTag(one.getArticle2Url());
		info2.setOnClickListener(this);
		info3.setText(one.getArticle3Title());
		info3.setTag(one.getArticle3Url());
		info3.setOnClickListener(this);
	}

	@TransformedDCSDK
    @Override
	public void onClick(View v) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1912803358, new Object[]{v})) {
            $ledeIncementalChange.accessDispatch(this, -1912803358, v);
            return;
        }
        // The first two branches drop the click. Every branch ends with onViewClickEnd, so each
        // click that reaches this point is closed exactly once.
        if (Monitor.onViewClick(v)) {
            Monitor.onViewClickEnd(null);
        }
        else if (SwipebackUtils.isFastDoubleClick()) {
            Monitor.onViewClickEnd(null);
        }
        else {
            String url = (String) v.getTag();
            if(url!=null && !Tools.isEmpty(url)){
                LDAppContext.getInstance().getUIBusService().openUri(url, null);
                // The event label is a fixed prefix, then the topic name, then a fixed suffix. It
                // is skipped when no topic is bound or the topic name is empty.
                if(topic != null && !Tools.isEmpty(topic.getTopicName()))
                    Galaxy.doEvent(DepositStatus.resolveStatus(), "通用模块-"+topic.getTopicName()+"点击");
            }else{
                // A row with no URL only shows a short toast, and nothing is opened.
                Monitor.showToast(Toast.makeText(context, "参数为空!", Toast.LENGTH_SHORT));
            }
            Monitor.onViewClickEnd(null);
        }
	}

	public void setData(Topic topic)
	{
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 422478053, new Object[]{topic})) {
            $ledeIncementalChange.accessDispatch(this, 422478053, topic);
            return;
        }
		bindTopic(topic);
	}

}
