package com.netease.evvilix.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ylzt.app.R;

/**
 * A settings row with a title (attribute {@code itemText}), a grey sub text and a notice mark
 * before the arrow: a red count, a red dot, or nothing.
 */
public class CustomSettingItemNew extends RelativeLayout {

    private TextView subTextView;
    private TextView countView;
    private View dotView;

    public CustomSettingItemNew(Context context) {
        this(context, null);
    }

    public CustomSettingItemNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_custom_setting_item_new, this);
        subTextView = (TextView) findViewById(R.id.tv_setting_item_sub_text);
        countView = (TextView) findViewById(R.id.tv_setting_item_count);
        dotView = findViewById(R.id.view_setting_item_dot);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomSettingItemNew);
        ((TextView) findViewById(R.id.tv_setting_item_text)).setText(a.getString(R.styleable.CustomSettingItemNew_itemText));
        a.recycle();
        setNotice(-1);
    }

    public void setSubText(String text) {
        subTextView.setText(text);
    }

    /**
     * A count above 0 shows that number, 0 a dot without a number, and -1 (any negative) clears
     * the mark.
     */
    public void setNotice(int count) {
        countView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        countView.setText(count > 0 ? String.valueOf(count) : "");
        dotView.setVisibility(count == 0 ? View.VISIBLE : View.GONE);
    }
}
