/*
 * Vertical LinearLayout that inflates the ware-detail header layout at construction, sized to
 * match its parent. It keeps no child references, so its content is fixed by the layout.
 */
package com.netease.evvilix.mine.finacingdetail.financingdetailview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.ylzt.app.R;

public class WareDetailHeaderView extends LinearLayout {

	public WareDetailHeaderView(Context context) {
		super(context);
		initView();
	}

	private void initView() {
		setOrientation(LinearLayout.VERTICAL);
		addView(View.inflate(getContext(), R.layout.header_layout_ware_detail, null), new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
	}

}
