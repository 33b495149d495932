package com.netease.evvilix.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * A tab button that can carry a red dot, or a red badge with a count, at the top of its icon (the
 * top drawable): its centre sits {@link #setXoffset x offset} pixels right of the button's centre,
 * by default at the icon's right edge.
 */
public class RedPointRadioButton extends RadioButton {

    private static final int NONE = -1;

    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint countPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    /** Null: the icon's right edge. */
    private Integer xOffset;
    /** NONE: nothing drawn; 0: a plain dot; above 0: a badge with the count. */
    private int count = NONE;

    public RedPointRadioButton(Context context) {
        this(context, null);
    }

    public RedPointRadioButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.radioButtonStyle);
    }

    public RedPointRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        pointPaint.setColor(Color.rgb(0xF0, 0x3C, 0x3C));
        countPaint.setColor(Color.WHITE);
        countPaint.setTextAlign(Paint.Align.CENTER);
        countPaint.setTextSize(10 * density);
    }

    public void setXoffset(int xOffset) {
        this.xOffset = xOffset;
        invalidate();
    }

    /** A badge with the count; 0 (or less) shows the plain dot. */
    public void showCount(int count) {
        this.count = Math.max(count, 0);
        invalidate();
    }

    public void showRedPoint() {
        showCount(0);
    }

    public void hideRedPoint() {
        count = NONE;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (count == NONE) {
            return;
        }
        Drawable icon = getCompoundDrawables()[1];
        float offset = xOffset != null ? xOffset : icon != null ? icon.getBounds().width() / 2f : 0;
        float cx = getWidth() / 2f + offset;
        float cy = getPaddingTop();
        if (count == 0) {
            canvas.drawCircle(cx, cy + 2 * density, 4 * density, pointPaint);
        } else {
            float radius = 8 * density;
            cy += radius / 2;
            canvas.drawCircle(cx, cy, radius, pointPaint);
            String text = count > 99 ? "99+" : String.valueOf(count);
            canvas.drawText(text, cx, cy - (countPaint.descent() + countPaint.ascent()) / 2, countPaint);
        }
    }
}
