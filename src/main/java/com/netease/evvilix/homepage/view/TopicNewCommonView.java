/*
 * Shows a topic's banner picture scaled to the full screen width, and opens its link when the view
 * is tapped. setData stores the hosting activity before bindTopic, because bindTopic reads that
 * activity's display metrics to size the picture's container. bindTopic uses the topic's first
 * data item for the picture URL and its width and height. onClick reads the same item's link URL.
 * The view registers itself as its own click listener, and every method first checks the static
 * change hook.
 */
package com.netease.evvilix.homepage.view;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.evvilix.common.context.LDAppContext;
import com.netease.evvilix.model.Topic;
import com.netease.evvilix.model.TopicNewCommon;
import com.netease.pluginbasiclib.common.util.Tools;
import com.netease.pluginbasiclib.swipbackhelper.SwipebackUtils;
import com.ylzt.app.R;

/**
 * 通用模块
 */
public class TopicNewCommonView extends LinearLayout implements View.OnClickListener {
	static LedeIncementalChange $ledeIncementalChange;

	private Context context;
	private ImageView image;
	private RelativeLayout root;
	private Topic topic;
	/**
	 * Supplied by setData and read only by bindTopic, for the screen width.
	 */
	private FragmentActivity activity;

	public TopicNewCommonView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	private void initView() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 267248023, new Object[]{})) {
            $ledeIncementalChange.accessDispatch(this, 267248023);
            return;
        }
		inflate(context, R.layout.view_homepage_topic_new_common, this);
		root = (RelativeLayout) findViewById(R.id.rl_root);
		image = (ImageView) findViewById(R.id.iv_new_common);
		// The whole view is its own click target, so a tap anywhere on it reaches onClick.
		setOnClickListener(this);

	}
	
	private void bindTopic(Topic topic)
	{
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 338365710, new Object[]{topic})) {
            $ledeIncementalChange.accessDispatch(this, 338365710, topic);
            return;
        }
		this.topic = topic;
		if(topic != null)
		{
			// Only the first data item is used, and it is cast to TopicNewCommon.
			TopicNewCommon one = (TopicNewCommon) topic.getData().get(0);
			// Both sizes must parse to non-zero values so the ratio below is finite and non-zero.
			// A null item or an empty picture URL leaves the view unsized and unloaded.
			if (one != null && !TextUtils.isEmpty(one.getPicUrl()) && Float.parseFloat(one.getPicHeight()) != 0 && Float.parseFloat(one.getPicWidth()) != 0) {
				// The ratio is height over width. Height "400" and width "800" give 0.5, so a
				// 1080-pixel-wide screen sets the container to 1080 x 540.
				float commonHeight = Float.parseFloat(one.getPicHeight()) / Float.parseFloat(one.getPicWidth());
				DisplayMetrics metrics = new DisplayMetrics();
				activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
				int commonWidth = metrics.widthPixels;
				// LayoutParams here resolves to LinearLayout.LayoutParams, because this class
				// extends LinearLayout.
				LayoutParams params = (LayoutParams) root.getLayoutParams();
				params.width = commonWidth;
				params.height = (int) (commonHeight * commonWidth);

				root.setLayoutParams(params);
				Glide.with(context.getApplicationContext()).load(one.getPicUrl()).placeholder(R.drawable.new_common_loading_logo).into(image);
			}
		}
	}

	public void setData(Topic topic, FragmentActivity activity)
	{
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1775390242, new Object[]{topic, activity})) {
            $ledeIncementalChange.accessDispatch(this, -1775390242, topic, activity);
            return;
        }
		// The activity must be stored before bindTopic runs, because the resize step reads its
		// window manager.
		this.activity = activity;
		bindTopic(topic);
	}

	@TransformedDCSDK
    @Override
	public void onClick(View v) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1912803358, new Object[]{v})) {
            $ledeIncementalChange.accessDispatch(this, -1912803358, v);
            return;
        }
        if (Monitor.onViewClick(v)) {
            Monitor.onViewClickEnd(null);
        }
        else if (SwipebackUtils.isFastDoubleClick()) {
            Monitor.onViewClickEnd(null);
        }
        else {
            // This reads the same first item that bindTopic used, so a topic must have been bound
            // before the view is clicked.
            TopicNewCommon one = (TopicNewCommon) topic.getData().get(0);
            // A null item ends the click with no action and no toast.
            if(one == null){
                Monitor.onViewClickEnd(null);
                return;
            }
            String url = one.getLinkUrl();
            if(!Tools.isEmpty(url)){
                LDAppContext.getInstance().getUIBusService().openUri(url, null);
            }else{
                Monitor.showToast(Toast.makeText(context, "参数为空!", Toast.LENGTH_SHORT));
            }
            Monitor.onViewClickEnd(null);
        }
	}
}
