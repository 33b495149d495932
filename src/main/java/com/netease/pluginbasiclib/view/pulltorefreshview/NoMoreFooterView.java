/*
 * Vertical LinearLayout that inflates one message layout to fill its width and height. It keeps
 * that layout's text view so callers can replace the shown message.
 */
package com.netease.pluginbasiclib.view.pulltorefreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.a.a.a.R;

public class NoMoreFooterView extends LinearLayout
{

    private TextView tvShowMsg;

    public NoMoreFooterView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public NoMoreFooterView(Context context)
    {
        super(context);
        init();
    }

    private void init()
    {
        setOrientation(VERTICAL);
        View view = View.inflate(getContext(), R.layout.basicres_no_more_footerview, null);
        addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // findViewById searches this layout's children, so it must run after addView has attached
        // the inflated view.
        tvShowMsg = (TextView) findViewById(R.id.basicres_tv_show_msg);
    }

    public void setTvShowMsg(String msg)
    {
        tvShowMsg.setText(msg);
    }
}
