/*
 * Shrinks an image file so its longer side is at most 1000 pixels and writes it as a quality-50
 * JPEG in the internal storage directory. It returns the new path, or the original path on
 * failure. compressImage reads the bounds first, decodes either at full size or subsampled, scales
 * down any remainder with a Matrix, and saves through saveBitmap into a path built from
 * getStorageDir. Each public method first offers its call to $ledeIncementalChange.
 */
package com.netease.evvilix.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.pluginbasiclib.common.util.ExternalStorageUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageCompressor {

    /**
     * When set, and isNeedPatch returns true for a method's id and arguments, that method returns
     * the result of accessDispatch instead of running its own body.
     */
    static LedeIncementalChange $ledeIncementalChange;

    /**
     * Images with both sides at most 1000 are re-encoded unscaled. Larger ones are shrunk so the
     * longer side is 1000. The output is a JPEG in the storage dir, named width-height_millis.jpg.
     * On any exception, or when the JPEG cannot be written, the input path is returned unchanged.
     */
    public static String compressImage(String filePath) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, -220719288, new Object[]{filePath})) {
            return (String) $ledeIncementalChange.accessDispatch(null, -220719288, filePath);
        }
        try {

            BitmapFactory.Options options = new BitmapFactory.Options();
            // Bounds-only decode: bitmap stays null here and only outWidth and outHeight are
            // filled in.
            options.inJustDecodeBounds = true;
            Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);

            String tmpPicPath = "";
            if (options.outWidth <= 1000 && options.outHeight <= 1000) {
                // A fresh Options object, so no setting from the bounds pass is carried into the
                // full decode.
                options = new BitmapFactory.Options();
                options.inJustDecodeBounds = false;
                bitmap = BitmapFactory.decodeFile(filePath, options);
                tmpPicPath = getStorageDir() + options.outWidth + "-" + options.outHeight + "_" + System.currentTimeMillis();
                tmpPicPath += ".jpg";
                if (!saveBitmap(bitmap, tmpPicPath)) return filePath;
            } else {
                if (options.outHeight > options.outWidth) {
                    // Ceiling division by 1000 on the longer side. For example, 3000x2000 gives
                    // (3000+999)/1000 = 3.
                    options.inSampleSize = (options.outHeight + 1000 - 1) / 1000;
                } else {
                    options.inSampleSize = (options.outWidth + 1000 - 1) / 1000;
                }
                options.inJustDecodeBounds = false;

                // The stream is closed in the finally block even when decoding throws.
                BufferedInputStream inputStream = new BufferedInputStream(new FileInputStream(new File(filePath)));
                try {
                    bitmap = BitmapFactory.decodeStream(inputStream, null, options);
                } finally {
                    inputStream.close();
                }
                // After decoding, outWidth and outHeight hold the decoded size, so this step only
                // runs when subsampling left a side above 1000. Dividing 1000 by the longer side
                // keeps the aspect ratio; for example, 1500x1000 gives a scale of 0.667, which
                // yields 1000x667.
                if (options.outWidth > 1000 || options.outHeight > 1000) {
                    float scale = 0.f;
                    if (options.outHeight > options.outWidth) {
                        scale = 1000f / options.outHeight;
                    } else {
                        scale = 1000f / options.outWidth;
                    }
                    Matrix matrix = new Matrix();
                    matrix.postScale(scale, scale);
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                }

                // The name uses the final bitmap size, so it reflects any Matrix scaling.
                tmpPicPath = getStorageDir() + bitmap.getWidth() + "-" + bitmap.getHeight() + "_" + System.currentTimeMillis();
                tmpPicPath += ".jpg";
                if (!saveBitmap(bitmap, tmpPicPath)) return filePath;
            }
            return tmpPicPath;

        } catch (Exception e) {
            e.printStackTrace();
            return filePath;
        }
    }

    public static boolean saveBitmap(Bitmap bitmap, String path) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, 624501197, new Object[]{bitmap, path})) {
            return (boolean) $ledeIncementalChange.accessDispatch(null, 624501197, bitmap, path);
        }
        // Any old file at the path is deleted and a new one created. The method returns false when
        // creation fails or an IOException occurs, and compressImage then falls back to the input
        // path.
        boolean result = true;
        File bitmapFile;
        try {
            bitmapFile = new File(path);
            if (bitmapFile.exists()) {
                bitmapFile.delete();
            }

            if (bitmapFile.createNewFile()) {
                FileOutputStream out = new FileOutputStream(bitmapFile);
                try {
                    // Quality 50 trades image detail for a smaller file.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 50, out);
                    out.flush();
                } finally {
                    out.close();
                }
            } else {
                result = false;
            }
        } catch (IOException e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    public static String getStorageDir() {
        // Uses the hook's result when it claims the call; otherwise it returns
        // ExternalStorageUtil's internal storage directory, which is joined directly to the file
        // name.
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, -707692339, new Object[0]) ? (String) $ledeIncementalChange.accessDispatch(null, -707692339) : ExternalStorageUtil.getInternalStorageDir();
    }
}
