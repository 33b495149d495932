package com.netease.evvilix.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that ends its text with an ellipsis when it runs past its maximum line count, so
 * {@link #setMaxLines(int)} cuts a digest visibly short.
 */
public class TextViewImpl extends TextView {

    public TextViewImpl(Context context) {
        this(context, null);
    }

    public TextViewImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEllipsize(TextUtils.TruncateAt.END);
    }
}
