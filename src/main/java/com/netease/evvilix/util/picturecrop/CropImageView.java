package com.netease.evvilix.util.picturecrop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the bitmap being cropped, fitted into the view and centred, with its crop highlights on
 * top. A touch drags the highlight under it or one of its edges; while the crop screen waits for
 * one of several faces to be picked, a touch on a highlight makes it the crop.
 */
public class CropImageView extends ImageView {
    /** The highlights drawn over the image. */
    final List<CropHighlightView> highlights = new ArrayList<>();

    private CircleImageCropActivity cropImage;
    private Bitmap bitmap;
    /** Fits the bitmap into the view. */
    private final Matrix baseMatrix = new Matrix();
    /** Zoom and pan on top of the fit. */
    private final Matrix suppMatrix = new Matrix();
    private final float[] values = new float[9];
    private CropHighlightView motionHighlight;
    private int motionEdge;
    private float lastX;
    private float lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public void setCropImage(CircleImageCropActivity cropImage) {
        this.cropImage = cropImage;
    }

    /** Shows bitmap fitted to the view; resetSupp drops any zoom and pan. */
    public void setBitmap(Bitmap bitmap, boolean resetSupp) {
        this.bitmap = bitmap;
        setImageBitmap(bitmap);
        if (resetSupp) {
            suppMatrix.reset();
        }
        updateMatrix();
    }

    /** The zoom on top of the fit; 1 when not zoomed. */
    public float getScale() {
        suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** Moves the image so that it is centred where it is smaller than the view, or fills the view. */
    public void center(boolean horizontal, boolean vertical) {
        if (bitmap == null) {
            return;
        }
        RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        displayMatrix().mapRect(rect);
        float dx = horizontal ? centerDelta(rect.left, rect.right, getWidth()) : 0;
        float dy = vertical ? centerDelta(rect.top, rect.bottom, getHeight()) : 0;
        suppMatrix.postTranslate(dx, dy);
        updateMatrix();
    }

    private static float centerDelta(float start, float end, int viewSize) {
        if (end - start < viewSize) {
            return (viewSize - (end - start)) / 2 - start;
        } else if (start > 0) {
            return -start;
        } else if (end < viewSize) {
            return viewSize - end;
        }
        return 0;
    }

    public void addHighlight(CropHighlightView highlight) {
        highlights.add(highlight);
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (bitmap != null) {
            updateMatrix();
        }
    }

    private void updateMatrix() {
        baseMatrix.reset();
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        if (bitmap != null && viewWidth > 0 && viewHeight > 0) {
            float scale = Math.min((float) viewWidth / bitmap.getWidth(), (float) viewHeight / bitmap.getHeight());
            baseMatrix.postScale(scale, scale);
            baseMatrix.postTranslate((viewWidth - bitmap.getWidth() * scale) / 2,
                    (viewHeight - bitmap.getHeight() * scale) / 2);
        }
        Matrix display = displayMatrix();
        setImageMatrix(display);
        for (CropHighlightView highlight : highlights) {
            highlight.matrix.set(display);
            highlight.invalidate();
        }
        invalidate();
    }

    private Matrix displayMatrix() {
        Matrix m = new Matrix(baseMatrix);
        m.postConcat(suppMatrix);
        return m;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (CropHighlightView highlight : highlights) {
            highlight.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (cropImage == null || cropImage.saving) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (cropImage.multiFace) {
                    pick(x, y);
                    break;
                }
                for (CropHighlightView highlight : highlights) {
                    int edge = highlight.getHit(x, y);
                    if (edge != CropHighlightView.GROW_NONE) {
                        motionHighlight = highlight;
                        motionEdge = edge;
                        lastX = x;
                        lastY = y;
                        break;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (motionHighlight != null) {
                    motionHighlight.handleMotion(motionEdge, x - lastX, y - lastY);
                    lastX = x;
                    lastY = y;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                motionHighlight = null;
                break;
            default:
                break;
        }
        return true;
    }

    /** Of several face highlights, the touched one becomes the only one and the crop. */
    private void pick(float x, float y) {
        for (CropHighlightView highlight : highlights) {
            if (highlight.getHit(x, y) != CropHighlightView.GROW_NONE) {
                highlights.clear();
                highlights.add(highlight);
                highlight.setFocus(true);
                cropImage.cropHighlight = highlight;
                cropImage.multiFace = false;
                invalidate();
                return;
            }
        }
    }
}
