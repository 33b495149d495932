package com.netease.evvilix.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;

import com.netease.pluginbasiclib.common.util.Tools;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A vertical wheel of text items with the selected one in the middle row under a mark. Dragging
 * moves the selection one item per row height.
 * <p>
 * The item list returned by {@link #getItems()} is the wheel's own: changes to it show on the next
 * draw. Every {@link #setSelection(int)} call, by code or by a drag, tells the listener.
 */
public class WheelPicker extends View {

    /** Told after each selection, with the selection before it. */
    public interface SelectionListener {
        void onSelectionChanged(WheelPicker picker, int oldSelection);
    }

    private static final int VISIBLE_ROWS = 5;

    private final List<CharSequence> items = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int rowHeight;
    private int selection;
    private SelectionListener listener;
    private ColorStateList textColor = ColorStateList.valueOf(Color.BLACK);
    private Drawable mark;
    private float dragStartY;
    private int dragStartSelection;

    public WheelPicker(Context context) {
        super(context);
        rowHeight = Tools.getPixelByDip(context, 36);
        paint.setTextSize(Tools.getPixelByDip(context, 16));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setTextColor(ColorStateList colors) {
        textColor = colors;
        invalidate();
    }

    /** The drawable laid behind the middle (selected) row. */
    public void setMarkRes(int resId) {
        mark = ContextCompat.getDrawable(getContext(), resId);
        invalidate();
    }

    public void setSelectionListener(SelectionListener listener) {
        this.listener = listener;
    }

    public void setItems(CharSequence[] newItems) {
        items.clear();
        items.addAll(Arrays.asList(newItems));
        selection = Math.max(0, Math.min(selection, items.size() - 1));
        invalidate();
    }

    /** The live item list. */
    public List<CharSequence> getItems() {
        return items;
    }

    public int getSelection() {
        return selection;
    }

    /** Selects an item (kept within the list) and tells the listener, also when it is unchanged. */
    public void setSelection(int index) {
        int old = selection;
        selection = Math.max(0, Math.min(index, items.size() - 1));
        invalidate();
        if (listener != null) {
            listener.onSelectionChanged(this, old);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = VISIBLE_ROWS * rowHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int centerX = getWidth() / 2;
        int middleTop = (getHeight() - rowHeight) / 2;
        if (mark != null) {
            mark.setBounds(getPaddingLeft(), middleTop, getWidth() - getPaddingRight(), middleTop + rowHeight);
            mark.draw(canvas);
        }
        int color = textColor.getDefaultColor();
        float baseline = middleTop + (rowHeight - paint.descent() - paint.ascent()) / 2;
        int shown = Math.min(selection, items.size() - 1);
        for (int row = -VISIBLE_ROWS / 2; row <= VISIBLE_ROWS / 2; row++) {
            int index = shown + row;
            if (index < 0 || index >= items.size()) {
                continue;
            }
            // Rows fade with their distance from the middle.
            paint.setColor(color);
            paint.setAlpha(row == 0 ? 255 : 255 / (Math.abs(row) + 1));
            canvas.drawText(items.get(index).toString(), centerX, baseline + row * rowHeight, paint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dragStartY = event.getY();
                dragStartSelection = selection;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE: {
                // Dragging up moves on to later items.
                int target = dragStartSelection - Math.round((event.getY() - dragStartY) / rowHeight);
                target = Math.max(0, Math.min(target, items.size() - 1));
                if (target != selection) {
                    setSelection(target);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
                performClick();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
