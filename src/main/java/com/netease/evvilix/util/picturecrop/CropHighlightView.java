package com.netease.evvilix.util.picturecrop;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.view.View;

/**
 * One crop rectangle drawn over the image. The rectangle is kept in image pixels (cropRect) and
 * drawn through the view's image matrix; a touch moves it or drags one of its edges, always
 * inside the image and, with keepAspect, keeping its aspect ratio.
 */
public class CropHighlightView {
    static final int GROW_NONE = 0;
    static final int GROW_LEFT_EDGE = 1;
    static final int GROW_RIGHT_EDGE = 2;
    static final int GROW_TOP_EDGE = 4;
    static final int GROW_BOTTOM_EDGE = 8;
    static final int MOVE = 16;

    /** How near to an edge, in view pixels, a touch grabs that edge. */
    private static final float HYSTERESIS = 20f;
    /** The smallest side of the crop, in image pixels. */
    private static final float MIN_SIZE = 25f;

    private final View view;
    /** Maps image pixels to view pixels. */
    final Matrix matrix = new Matrix();
    private RectF imageRect;
    private RectF cropRect;
    private Rect drawRect;
    private boolean circle;
    private boolean keepAspect;
    private float aspect;
    private boolean focused;
    private final Paint outsidePaint = new Paint();
    private final Paint outlinePaint = new Paint();

    public CropHighlightView(View view) {
        this.view = view;
        outsidePaint.setColor(0x99000000);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(3f);
        outlinePaint.setAntiAlias(true);
    }

    /**
     * m maps image pixels to view pixels, imageRect is the whole image and cropRect the starting
     * crop, both in image pixels.
     */
    public void setup(Matrix m, Rect imageRect, RectF cropRect, boolean circle, boolean keepAspect) {
        this.matrix.set(m);
        this.imageRect = new RectF(imageRect);
        this.cropRect = new RectF(cropRect);
        this.circle = circle;
        this.keepAspect = circle || keepAspect;
        this.aspect = cropRect.width() / cropRect.height();
        this.drawRect = computeLayout();
    }

    public void setFocus(boolean focused) {
        this.focused = focused;
    }

    public boolean hasFocus() {
        return focused;
    }

    /** The crop in image pixels. */
    public Rect getCropRect() {
        return new Rect((int) cropRect.left, (int) cropRect.top, (int) cropRect.right, (int) cropRect.bottom);
    }

    /** Recomputes where the crop is drawn after the matrix changed. */
    void invalidate() {
        drawRect = computeLayout();
    }

    void draw(Canvas canvas) {
        Path path = new Path();
        if (circle) {
            path.addCircle(drawRect.exactCenterX(), drawRect.exactCenterY(), drawRect.width() / 2f, Path.Direction.CW);
        } else {
            path.addRect(new RectF(drawRect), Path.Direction.CW);
        }
        if (focused) {
            canvas.save();
            canvas.clipPath(path, Region.Op.DIFFERENCE);
            canvas.drawRect(0, 0, view.getWidth(), view.getHeight(), outsidePaint);
            canvas.restore();
        }
        outlinePaint.setColor(focused ? 0xFFFF8A00 : 0xFFFFFFFF);
        canvas.drawPath(path, outlinePaint);
    }

    /** Which edges (GROW_* bits) or MOVE a touch at x, y in view pixels takes; GROW_NONE if none. */
    int getHit(float x, float y) {
        Rect r = computeLayout();
        boolean vertical = y >= r.top - HYSTERESIS && y < r.bottom + HYSTERESIS;
        boolean horizontal = x >= r.left - HYSTERESIS && x < r.right + HYSTERESIS;
        int hit = GROW_NONE;
        if (Math.abs(r.left - x) < HYSTERESIS && vertical) {
            hit |= GROW_LEFT_EDGE;
        }
        if (Math.abs(r.right - x) < HYSTERESIS && vertical) {
            hit |= GROW_RIGHT_EDGE;
        }
        if (Math.abs(r.top - y) < HYSTERESIS && horizontal) {
            hit |= GROW_TOP_EDGE;
        }
        if (Math.abs(r.bottom - y) < HYSTERESIS && horizontal) {
            hit |= GROW_BOTTOM_EDGE;
        }
        if (hit == GROW_NONE && r.contains((int) x, (int) y)) {
            hit = MOVE;
        }
        return hit;
    }

    /** Applies a drag of dx, dy view pixels to what getHit returned. */
    void handleMotion(int edge, float dx, float dy) {
        Rect r = computeLayout();
        if (edge == GROW_NONE || r.isEmpty()) {
            return;
        }
        float toImageX = cropRect.width() / r.width();
        float toImageY = cropRect.height() / r.height();
        if (edge == MOVE) {
            moveBy(dx * toImageX, dy * toImageY);
            return;
        }
        if ((edge & (GROW_LEFT_EDGE | GROW_RIGHT_EDGE)) == 0) {
            dx = 0;
        }
        if ((edge & (GROW_TOP_EDGE | GROW_BOTTOM_EDGE)) == 0) {
            dy = 0;
        }
        growBy(((edge & GROW_LEFT_EDGE) != 0 ? -1 : 1) * dx * toImageX,
                ((edge & GROW_TOP_EDGE) != 0 ? -1 : 1) * dy * toImageY);
    }

    private void moveBy(float dx, float dy) {
        cropRect.offset(dx, dy);
        cropRect.offset(Math.max(0, imageRect.left - cropRect.left), Math.max(0, imageRect.top - cropRect.top));
        cropRect.offset(Math.min(0, imageRect.right - cropRect.right), Math.min(0, imageRect.bottom - cropRect.bottom));
        drawRect = computeLayout();
        view.invalidate();
    }

    /** Grows (or with negative values shrinks) the crop by dx on the left and right and dy on top and bottom. */
    private void growBy(float dx, float dy) {
        if (keepAspect) {
            if (dx != 0) {
                dy = dx / aspect;
            } else {
                dx = dy * aspect;
            }
        }
        RectF r = new RectF(cropRect);
        if (dx > 0 && r.width() + 2 * dx > imageRect.width()) {
            dx = (imageRect.width() - r.width()) / 2;
            if (keepAspect) {
                dy = dx / aspect;
            }
        }
        if (dy > 0 && r.height() + 2 * dy > imageRect.height()) {
            dy = (imageRect.height() - r.height()) / 2;
            if (keepAspect) {
                dx = dy * aspect;
            }
        }
        r.inset(-dx, -dy);
        float minWidth = keepAspect ? Math.max(MIN_SIZE, MIN_SIZE * aspect) : MIN_SIZE;
        if (r.width() < minWidth) {
            r.inset(-(minWidth - r.width()) / 2, 0);
        }
        float minHeight = keepAspect ? minWidth / aspect : MIN_SIZE;
        if (r.height() < minHeight) {
            r.inset(0, -(minHeight - r.height()) / 2);
        }
        if (r.left < imageRect.left) {
            r.offset(imageRect.left - r.left, 0);
        } else if (r.right > imageRect.right) {
            r.offset(imageRect.right - r.right, 0);
        }
        if (r.top < imageRect.top) {
            r.offset(0, imageRect.top - r.top);
        } else if (r.bottom > imageRect.bottom) {
            r.offset(0, imageRect.bottom - r.bottom);
        }
        cropRect.set(r);
        drawRect = computeLayout();
        view.invalidate();
    }

    private Rect computeLayout() {
        RectF r = new RectF(cropRect);
        matrix.mapRect(r);
        return new Rect(Math.round(r.left), Math.round(r.top), Math.round(r.right), Math.round(r.bottom));
    }
}
