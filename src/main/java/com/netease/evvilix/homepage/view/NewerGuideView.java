/*
 * Shows one full-frame guide image that stays hidden until a bitmap for the current NewerGuide has
 * loaded. setData stores the guide and starts a Glide bitmap load into a SimpleTarget. That
 * target's callbacks set the view to VISIBLE on a non-null bitmap, and to GONE on a null bitmap or
 * a failed load. Every visibility change, including the GONE set during construction, goes through
 * the overridden setVisibility, which passes the new value to the registered VisibilityListener.
 * Tapping the image opens the guide's function URL through the UI bus, with a bundle of web-view
 * extras.
 */
package com.netease.evvilix.homepage.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.evvilix.common.context.LDAppContext;
import com.netease.evvilix.model.NewerGuide;

public class NewerGuideView extends FrameLayout {
    /**
     * Static hook checked at the top of each method: when it is set and isNeedPatch returns true,
     * the call goes to accessDispatch instead of the body below; while it is null, every method
     * runs its own body.
     */
    static LedeIncementalChange $ledeIncementalChange;
    /**
     * Receives each value passed to setVisibility; while it is null, visibility changes are
     * applied but not reported.
     */
    private VisibilityListener  visibilityCallBack;

    /**
     * Called with the View visibility constant (VISIBLE, GONE and so on) after that value has
     * already been applied to the view.
     */
    public interface VisibilityListener {
        void onVisibilityChanged(int i);
    }

    private ImageView  imageView;
    private NewerGuide guide;
    /**
     * Handle to the latest image request, kept so that an unfinished load can be cleared before a
     * new one starts.
     */
    private SimpleTarget<Bitmap> imageTarget;

    public NewerGuideView(Context context) {
        super(context);
        initView();
    }

    public NewerGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Builds the single child ImageView and starts hidden; the view only becomes visible once
     * loadImage delivers a non-null bitmap.
     */
    private void initView() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 267248023, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 267248023);
            return;
        }
        imageView = new ImageView(getContext());
        // CENTER_CROP with MATCH_PARENT on both axes fills the whole frame, trimming whatever part
        // of the image does not fit the frame's aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        params.setMargins(0, 0, 0, 0);
        imageView.setOnClickListener(new OnClickListener() {
            static LedeIncementalChange $ledeIncementalChange;

            @Override
            @TransformedDCSDK
            public void onClick(View v) {
                if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1912803358, new Object[]{v})) {
                    $ledeIncementalChange.accessDispatch(this, -1912803358, v);
                } else if (Monitor.onViewClick(v)) {
                    Monitor.onViewClickEnd(null);
                } else {
                    // Reads guide at click time, so the URL comes from the most recent setData;
                    // with no guide or a null URL the tap does nothing except close the monitor
                    // call.
                    Bundle bundle = new Bundle();
                    String url = null;
                    if (guide != null) {
                        url = guide.getFuncUrl();
                    }
                    if (url != null) {
                        // The same URL is passed both as the WebViewLoadUrl extra and as the URI
                        // to open; the empty content and title strings and share=false fill in the
                        // remaining extras.
                        bundle.putString("WebViewLoadUrl", guide.getFuncUrl());
                        bundle.putString("news_contents", "");
                        bundle.putString("news_title", "");
                        bundle.putString("news_share_title", "");
                        bundle.putBoolean("news_share", false);
                        LDAppContext.getInstance().getUIBusService().openUri(url, bundle);
                    }
                    // Reached on every path that is not dispatched elsewhere, pairing the
                    // Monitor.onViewClick call above.
                    Monitor.onViewClickEnd(null);
                }
            }
        });
        addView(imageView, params);
        // Goes through the override below; visibilityCallBack is still null during construction,
        // so no listener sees this first GONE.
        setVisibility(GONE);
    }

    /**
     * A null guide hides the view but keeps the previous guide and any running request. A non-null
     * guide replaces the stored one and reloads, leaving visibility unchanged until the load
     * reports back.
     */
    public void setData(NewerGuide data) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 751176077, new Object[]{data})) {
            $ledeIncementalChange.accessDispatch(this, 751176077, data);
        } else if (data == null) {
            setVisibility(GONE);
        } else {
            this.guide = data;
            loadImage();
        }
    }

    private void loadImage() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1303702749, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 1303702749);
            return;
        }
        // Cancels only a request that exists and has not completed, so a slow earlier image cannot
        // arrive after a newer one and overwrite it.
        if (imageTarget != null && imageTarget.getRequest() != null && !imageTarget.getRequest().isComplete()) {
            Glide.clear(imageTarget);
        }
        // Loads through the application context rather than the view's context, and
        // skipMemoryCache(true) keeps the bitmap out of Glide's memory cache on every load.
        imageTarget = Glide.with(LDAppContext.getInstance().getContext()).load(this.guide.getImageUrl()).asBitmap().skipMemoryCache(true).into(new SimpleTarget<Bitmap>() {
            static LedeIncementalChange $ledeIncementalChange;

            @Override
            public void onResourceReady(Bitmap b, GlideAnimation gifDrawableGlideAnimation) {
                if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1837150559, new Object[]{b, gifDrawableGlideAnimation})) {
                    $ledeIncementalChange.accessDispatch(this, 1837150559, b, gifDrawableGlideAnimation);
                } else {
                    showBitmap(b, gifDrawableGlideAnimation);
                }
            }

            // A null bitmap is treated like a failure and hides the view instead of showing an
            // empty frame.
            public void showBitmap(Bitmap b, GlideAnimation<? super Bitmap> gifDrawableGlideAnimation) {
                if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 927224423, new Object[]{b, gifDrawableGlideAnimation})) {
                    $ledeIncementalChange.accessDispatch(this, 927224423, b, gifDrawableGlideAnimation);
                } else if (b != null) {
                    NewerGuideView.this.setVisibility(VISIBLE);
                    NewerGuideView.this.imageView.setImageBitmap(b);
                } else {
                    NewerGuideView.this.setVisibility(GONE);
                }
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1767699265, new Object[]{e, errorDrawable})) {
                    $ledeIncementalChange.accessDispatch(this, 1767699265, e, errorDrawable);
                    return;
                }
                // The superclass handler runs first, then the view is hidden, so an image that
                // failed to load leaves no blank space.
                super.onLoadFailed(e, errorDrawable);
                NewerGuideView.this.setVisibility(GONE);
            }
        });
    }

    /**
     * Applies the visibility first and only then notifies the listener, so the callback always
     * sees the state that is already in effect.
     */
    @Override
    public void setVisibility(int visibility) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -1705336120, new Object[]{new Integer(visibility)})) {
            super.setVisibility(visibility);
            if (this.visibilityCallBack != null) {
                this.visibilityCallBack.onVisibilityChanged(visibility);
                return;
            }
            return;
        }
        $ledeIncementalChange.accessDispatch(this, -1705336120, new Integer(visibility));
    }

    public VisibilityListener getNewerGuideViewVisibilityCallBack() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2017334903, new Object[0])) {
            return (VisibilityListener) $ledeIncementalChange.accessDispatch(this, 2017334903);
        }
        return this.visibilityCallBack;
    }

    public void setNewerGuideViewVisibilityCallBack(VisibilityListener visibilityCallBack) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1629492541, new Object[]{visibilityCallBack})) {
            $ledeIncementalChange.accessDispatch(this, 1629492541, visibilityCallBack);
        } else {
            this.visibilityCallBack = visibilityCallBack;
        }
    }

    // Lets a hot patch reach the superclass implementation of an overridden method.
    public Object _access$super(Object object, int methodHash, Object[] args) {
        // Only setVisibility's hash is handled; it calls FrameLayout's version directly, which
        // skips the listener notification. Any other hash does nothing and returns null.
        switch (methodHash) {
            case -1705336120:
                super.setVisibility(((Number) args[0]).intValue());
                return null;
            default:
                return null;
        }
    }
}
