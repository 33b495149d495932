package com.netease.evvilix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ylzt.app.R;

/**
 * A settings row: a title on the left and an operate button on the right, hidden until the code
 * gives it a text and shows it.
 */
public class CustomSettingItem extends RelativeLayout {

    private TextView textView;
    private TextView operateButton;

    public CustomSettingItem(Context context) {
        super(context);
        init();
    }

    public CustomSettingItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_custom_setting_item, this);
        textView = (TextView) findViewById(R.id.tv_setting_item_text);
        operateButton = (TextView) findViewById(R.id.tv_setting_item_operate);
        operateButton.setVisibility(View.GONE);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public TextView getOperateButton() {
        return operateButton;
    }
}
