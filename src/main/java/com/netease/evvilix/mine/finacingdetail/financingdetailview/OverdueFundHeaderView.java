/*
 * Vertical LinearLayout that inflates the overdue-fund header layout at construction, sized to
 * match its parent. It keeps no child references, so the header shows only what the layout
 * defines.
 */
package com.netease.evvilix.mine.finacingdetail.financingdetailview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.ylzt.app.R;

public class OverdueFundHeaderView extends LinearLayout {

	public OverdueFundHeaderView(Context context) {
		super(context);
		initView();
	}

	private void initView() {
		setOrientation(LinearLayout.VERTICAL);
		addView(View.inflate(getContext(), R.layout.header_layout_overdue_fund, null), new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
	}

}
