/*
 * Finds faces in the activity's bitmap on a background thread and builds the initial crop
 * highlights from them. run downsamples the bitmap to at most 256 px wide and lets FaceDetector
 * fill up to three face slots. It then posts a callback to the activity's handler, which calls
 * cropToFace for each face or cropDefault when none were found. run must execute first, because it
 * sets the shared matrix, scale, faces and faceCount that those two methods read. Both methods
 * build rectangles in full-size bitmap coordinates and hand them to a CropHighlightView added to
 * the activity's crop view.
 */
package com.netease.evvilix.util.picturecrop;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.FaceDetector;

import com.netease.lede.patchbase.LedeIncementalChange;

public class CircleImageCropActivity$1 implements Runnable {
    static LedeIncementalChange $ledeIncementalChange;
    /**
     * Stays 0 when detection is skipped because there is no bitmap or detectFaces is false, and
     * then the posted callback uses cropDefault.
     */
    int faceCount;
    /**
     * Three slots, so at most three faces are ever reported.
     */
    FaceDetector.Face[] faces;
    final CircleImageCropActivity activity;
    /**
     * The crop view's image matrix, captured at the start of run and passed to every highlight's
     * setup.
     */
    Matrix matrix;
    /**
     * First holds the downscale factor. After run inverts it, it holds the factor that maps
     * detector coordinates back to the full bitmap.
     */
    float scale;

    CircleImageCropActivity$1(CircleImageCropActivity activity) {
        this.activity = activity;
        this.scale = 1.0f;
        this.faces = new FaceDetector.Face[3];
    }

    final void cropToFace(FaceDetector.Face face) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1052789342, new Object[]{face})) {
            $ledeIncementalChange.accessDispatch(this, -1052789342, face);
            return;
        }
        PointF pointF = new PointF();
        // The half-side is twice the scaled eye distance, so the square spans four eye distances.
        // For example, eyes 20 px apart at scale 4 give i = 160 and a 320 px square.
        int i = 2 * ((int) (face.eyesDistance() * this.scale));
        face.getMidPoint(pointF);
        pointF.x *= this.scale;
        pointF.y *= this.scale;
        int midX = (int) pointF.x;
        int midY = (int) pointF.y;
        CropHighlightView highlightView = new CropHighlightView(this.activity.cropImageView);
        Rect rect = new Rect(0, 0, this.activity.bitmap.getWidth(), this.activity.bitmap.getHeight());
        RectF rectF = new RectF(midX, midY, midX, midY);
        rectF.inset(-i, -i);
        // Each overrun shrinks the square by the same amount on all sides, so it stays square and
        // centred on the face. For example, midpoint (50, 300) with i = 80 gives left -30, and
        // inset(30, 30) yields (0, 250, 100, 350).
        if (rectF.left < 0.0f) {
            rectF.inset(-rectF.left, -rectF.left);
        }
        if (rectF.top < 0.0f) {
            rectF.inset(-rectF.top, -rectF.top);
        }
        if (rectF.right > rect.right) {
            rectF.inset(rectF.right - rect.right, rectF.right - rect.right);
        }
        if (rectF.bottom > rect.bottom) {
            rectF.inset(rectF.bottom - rect.bottom, rectF.bottom - rect.bottom);
        }
        // The last argument is true only when both aspect values are non-zero, which means the
        // ratio is fixed.
        highlightView.setup(this.matrix, rect, rectF, this.activity.circleCrop, (this.activity.aspectX == 0 || this.activity.aspectY == 0) ? false : true);
        this.activity.cropImageView.addHighlight(highlightView);
    }

    final void cropDefault() {
        int cropWidth;
        int cropHeight;
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -627338374, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -627338374);
            return;
        }
        CropHighlightView highlightView = new CropHighlightView(this.activity.cropImageView);
        int width = this.activity.bitmap.getWidth();
        int height = this.activity.bitmap.getHeight();
        Rect rect = new Rect(0, 0, width, height);
        // The default box is four fifths of the shorter side, centred. For example, 1000x600 gives
        // min 480, and aspect 1:1 gives (260, 60, 740, 540). Aspect 4:3 would give 480x360
        // instead.
        int min = (Math.min(width, height) * 4) / 5;
        if (this.activity.aspectX != 0 && this.activity.aspectY != 0) {
            if (this.activity.aspectX > this.activity.aspectY) {
                cropHeight = (this.activity.aspectY * min) / this.activity.aspectX;
                cropWidth = min;
            } else {
                cropWidth = (this.activity.aspectX * min) / this.activity.aspectY;
                cropHeight = min;
            }
        } else {
            cropHeight = min;
            cropWidth = min;
        }
        int left = (width - cropWidth) / 2;
        int top = (height - cropHeight) / 2;
        RectF rectF = new RectF(left, top, cropWidth + left, cropHeight + top);
        highlightView.setup(this.matrix, rect, rectF, this.activity.circleCrop, (this.activity.aspectX == 0 || this.activity.aspectY == 0) ? false : true);
        // Clearing leaves exactly one highlight, so the posted callback selects it as
        // cropHighlight.
        this.activity.cropImageView.highlights.clear();
        this.activity.cropImageView.addHighlight(highlightView);
    }

    private Bitmap scaleBitmap() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1667652219, new Object[0])) {
            return (Bitmap) $ledeIncementalChange.accessDispatch(this, 1667652219);
        }
        if (this.activity.bitmap == null) {
            return null;
        }
        // A 1024 px wide bitmap gets scale 0.25. Bitmaps 256 px wide or narrower keep scale 1 and
        // are detected at full size.
        if (this.activity.bitmap.getWidth() > 256) {
            this.scale = 256.0f / this.activity.bitmap.getWidth();
        }
        Matrix matrix = new Matrix();
        matrix.setScale(this.scale, this.scale);
        return Bitmap.createBitmap(this.activity.bitmap, 0, 0, this.activity.bitmap.getWidth(), this.activity.bitmap.getHeight(), matrix, true);
    }

    @Override
    public void run() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1548812690, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 1548812690);
            return;
        }
        this.matrix = this.activity.cropImageView.getImageMatrix();
        Bitmap scaleBitmap = scaleBitmap();
        // Inverting turns 0.25 into 4, so a face midpoint at (40, 60) in the small copy maps to
        // (160, 240) in the full bitmap.
        this.scale = 1.0f / this.scale;
        if (scaleBitmap != null && this.activity.detectFaces) {
            this.faceCount = new FaceDetector(scaleBitmap.getWidth(), scaleBitmap.getHeight(), this.faces.length).findFaces(scaleBitmap, this.faces);
        }
        // createBitmap can return the source itself when the scale is 1, and recycling that would
        // destroy the bitmap on screen.
        if (scaleBitmap != null && scaleBitmap != this.activity.bitmap) {
            scaleBitmap.recycle();
        }
        // Building highlights touches views, so that work is posted to the handler instead of
        // running on this background thread.
        this.activity.handler.post(new CircleImageCropActivity$1$1(this));
    }
}
