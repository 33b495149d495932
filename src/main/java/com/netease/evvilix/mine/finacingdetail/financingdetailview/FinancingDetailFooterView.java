/*
 * Vertical LinearLayout that inflates the financing-detail footer layout and keeps its message
 * TextView. setTvShowMsg can be called at any time after construction, because the view is looked
 * up in the constructor.
 */
package com.netease.evvilix.mine.finacingdetail.financingdetailview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ylzt.app.R;

public class FinancingDetailFooterView extends LinearLayout {

	private TextView messageView;
	
	public FinancingDetailFooterView(Context context) {
		super(context);
		initView();
	}

	private void initView() {
		setOrientation(LinearLayout.VERTICAL);
		// The layout is inflated with no parent, so its size is set here by explicit match-parent
		// parameters.
		addView(View.inflate(getContext(), R.layout.footer_layout_finacing_detail, null), new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		messageView = (TextView)findViewById(R.id.tv_show_msg);
	}
	
	public void setTvShowMsg(String msg) {
		messageView.setText(msg);
	}

}
