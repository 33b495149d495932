package com.netease.evvilix.model;

import android.graphics.Bitmap;

/**
 * A banner together with its loaded bitmap and its place in the banner pager.
 */
public class AdBannerBit {
    private AdBanner adBanner;
    private Bitmap bitmap;
    private int position;

    public AdBanner getAdBanner() {
        return adBanner;
    }

    public void setAdBanner(AdBanner adBanner) {
        this.adBanner = adBanner;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
