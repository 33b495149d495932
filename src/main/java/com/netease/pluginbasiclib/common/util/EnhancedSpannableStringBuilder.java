package com.netease.pluginbasiclib.common.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * A SpannableStringBuilder whose appends chain, with an append in a text colour.
 */
public class EnhancedSpannableStringBuilder extends SpannableStringBuilder {

    @Override
    public EnhancedSpannableStringBuilder append(CharSequence text) {
        super.append(text);
        return this;
    }

    /** Appends {@code text} drawn in {@code color}. */
    public EnhancedSpannableStringBuilder appendWithColor(CharSequence text, int color) {
        int start = length();
        super.append(text);
        setSpan(new ForegroundColorSpan(color), start, length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }
}
