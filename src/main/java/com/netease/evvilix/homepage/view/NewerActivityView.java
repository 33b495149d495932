package com.netease.evvilix.homepage.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * The newcomer activity module: one full-width image, hidden until the page has loaded the
 * activity's picture. A tap on the module is the page's to handle.
 */
public class NewerActivityView extends LinearLayout {

    private final ImageView imageView;

    public NewerActivityView(Context context) {
        super(context);
        imageView = new ImageView(context);
        imageView.setVisibility(GONE);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** The image; it sits in this LinearLayout, so it takes LinearLayout.LayoutParams. */
    public ImageView getNewerActivityView() {
        return imageView;
    }

    public void setNewerActivityVisible(int visibility) {
        imageView.setVisibility(visibility);
    }
}
