package com.netease.evvilix.util.picturecrop;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Handler;

import java.io.Closeable;
import java.io.IOException;

/**
 * Helpers of the crop screen: background jobs behind a progress dialog, scaling a crop to the
 * output size, closing streams.
 */
public final class CropUtil {

    private CropUtil() {
    }

    /**
     * Runs job on a new thread while a progress dialog is shown. The dialog is dismissed through
     * handler when the job ends, or when the activity is destroyed first.
     */
    public static void startBackgroundJob(CropImage activity, String title, String message, Runnable job,
                                          Handler handler) {
        ProgressDialog dialog = ProgressDialog.show(activity, title, message, true, false);
        new Thread(new BackgroundJob(activity, job, dialog, handler)).start();
    }

    private static class BackgroundJob implements Runnable {
        private final CropImage activity;
        private final Runnable job;
        private final ProgressDialog dialog;
        private final Handler handler;
        private final Runnable cleanup = new Runnable() {
            @Override
            public void run() {
                activity.removeDestroyListener(this);
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        };

        BackgroundJob(CropImage activity, Runnable job, ProgressDialog dialog, Handler handler) {
            this.activity = activity;
            this.job = job;
            this.dialog = dialog;
            this.handler = handler;
            activity.addDestroyListener(cleanup);
        }

        @Override
        public void run() {
            try {
                job.run();
            } finally {
                handler.post(cleanup);
            }
        }
    }

    /**
     * Fits source to targetWidth x targetHeight: scaled so that it covers the target (when scaleUp
     * allows enlarging, or the source is larger) and cut to the target size around its centre. A
     * source smaller than the target without scaleUp is centred on a blank target instead.
     * scaler is used for the scaling.
     */
    public static Bitmap transform(Matrix scaler, Bitmap source, int targetWidth, int targetHeight,
                                   boolean scaleUp) {
        int deltaX = source.getWidth() - targetWidth;
        int deltaY = source.getHeight() - targetHeight;
        if (!scaleUp && (deltaX < 0 || deltaY < 0)) {
            Bitmap target = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
            int left = Math.max(0, deltaX / 2);
            int top = Math.max(0, deltaY / 2);
            Rect src = new Rect(left, top, left + Math.min(targetWidth, source.getWidth()),
                    top + Math.min(targetHeight, source.getHeight()));
            int dstX = (targetWidth - src.width()) / 2;
            int dstY = (targetHeight - src.height()) / 2;
            Rect dst = new Rect(dstX, dstY, targetWidth - dstX, targetHeight - dstY);
            new Canvas(target).drawBitmap(source, src, dst, null);
            return target;
        }
        float sourceAspect = (float) source.getWidth() / source.getHeight();
        float targetAspect = (float) targetWidth / targetHeight;
        float scale = sourceAspect > targetAspect
                ? (float) targetHeight / source.getHeight()
                : (float) targetWidth / source.getWidth();
        Bitmap scaled = source;
        if (scale != 1f) {
            scaler.setScale(scale, scale);
            scaled = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), scaler, true);
        }
        int x = Math.max(0, scaled.getWidth() - targetWidth) / 2;
        int y = Math.max(0, scaled.getHeight() - targetHeight) / 2;
        Bitmap result = Bitmap.createBitmap(scaled, x, y, Math.min(targetWidth, scaled.getWidth()),
                Math.min(targetHeight, scaled.getHeight()));
        if (scaled != source && scaled != result) {
            scaled.recycle();
        }
        return result;
    }

    /** Closes c, ignoring null and any IOException. */
    public static void closeSilently(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException e) {
            // nothing to do
        }
    }
}
