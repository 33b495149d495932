/*
 * Draws a progress ring: setProgress and setCircleProgressColor only store state and invalidate,
 * and onDraw repaints the whole grey track and then the coloured arc over it. The ring is a square
 * centred in the padded area.
 */
package com.netease.evvilix.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.netease.pluginbasiclib.common.util.Tools;

/**
 * A ring whose coloured arc, starting at the top and running clockwise, shows a progress of 0 to
 * 100 over a grey track.
 */
public class RoundProgressBar extends View {

    private static final int TRACK_COLOR = Color.rgb(0xE0, 0xE0, 0xE0);

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final int ringWidth;
    private int circleProgressColor = Color.RED;
    private double progress;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringWidth = Tools.getPixelByDip(context, 8);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ringWidth);
    }

    public void setCircleProgressColor(int color) {
        circleProgressColor = color;
        invalidate();
    }

    /** The share of the ring to fill, 0 to 100; values outside are held to that range. */
    public void setProgress(double progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = ringWidth / 2f;
        // The ring fits the smaller padded side; a 100 by 60 content area gives a 60-pixel square.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        // Centres the square in the padded area; in the 100 by 60 example, left is the left
        // padding plus (100 - 60) / 2 = 20.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        // A stroke is centred on the oval's edge, so insetting by half of ringWidth keeps the
        // whole stroke inside the square.
        oval.set(left + half, top + half, left + size - half, top + size - half);
        paint.setColor(TRACK_COLOR);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(circleProgressColor);
        // The sweep is 3.6 degrees per unit of progress, so 25 gives a 90-degree quarter ring and
        // 100 gives the full circle.
        canvas.drawArc(oval, -90, (float) (progress * 3.6), false, paint);
    }
}
