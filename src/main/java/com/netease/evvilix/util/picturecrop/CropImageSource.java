package com.netease.evvilix.util.picturecrop;

import android.graphics.Bitmap;

/**
 * An image the crop screen can decode again at full size once the preview is shown.
 */
public interface CropImageSource {
    /**
     * The image decoded so that its shorter side is at least minSideLength (-1 for no minimum) and
     * it has at most maxNumberOfPixels pixels; null when it cannot be decoded.
     */
    Bitmap getFullSizeBitmap(int minSideLength, int maxNumberOfPixels);
}
