/*
 * Supplies ViewPager pages for a list of ad banners. Each page is an inflated layout that shows
 * the banner's bitmap, or a placeholder drawable when it has none. Page positions are reduced
 * modulo the banner count to pick a banner. Each banner index gets one cached click listener,
 * whose onClick routes the banner's URI in one of three ways and records the click. destroyItem
 * removes the page from the container and tries to recycle its bitmap.
 */
package com.netease.evvilix.homepage.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.netease.galaxy.Galaxy;
import com.netease.evvilix.common.context.LDAppContext;
import com.netease.evvilix.model.AdBannerBit;
import com.netease.evvilix.publicserviceimpl.UIRouterImpl;
import com.netease.evvilix.util.AdTracker;
import com.netease.pluginbasiclib.swipbackhelper.SwipebackUtils;
import com.ylzt.app.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class BannerAdapter extends PagerAdapter {
    /**
     * getCount returns this list's size, and every lookup reduces the page position modulo that
     * size.
     */
    private ArrayList<AdBannerBit> banners;
    /**
     * Shown when a banner's bitmap is null; the constructor replaces this default.
     */
    private int placeholderRes = R.drawable.banner_default_image;
    /**
     * Keyed by banner index (0 to size-1), so a banner shown again reuses the same listener
     * object.
     */
    private Map<Integer, BannerClickListener> clickListeners = new HashMap<>();

    public BannerAdapter(int placeholderRes) {
        this.placeholderRes = placeholderRes;
    }

    public void setBanners(ArrayList<AdBannerBit> banners) {
        this.banners = banners;
    }

    public void setPlaceholderRes(int placeholderRes) {
        this.placeholderRes = placeholderRes;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only RelativeLayout pages, the kind built by instantiateItem, have their image looked
        // up; removeView still runs for any object.
        if(object instanceof View){
            View view = (View) object;
            if(view instanceof RelativeLayout) {
                ImageView imageView = (ImageView) ((RelativeLayout) view).findViewById(R.id.iv_pic_gallery);
                if (imageView != null) {
                    imageView.setImageBitmap(null);
                    recycleImage(imageView);
                }
            }
        }

        container.removeView((View) object);
    }

    /**
     * Recycles only when the drawable is a BitmapDrawable whose bitmap exists and has not been
     * recycled yet.
     */
    private void recycleImage(ImageView imageView) {
        if (imageView != null) {
            Drawable drawable = imageView.getDrawable();
            if (drawable != null && drawable instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        RelativeLayout linearLayout = null;
        // With a null or empty list nothing is inflated or added, and null is returned as the page
        // key.
        if(banners != null && banners.size() >= 1) {
            linearLayout = (RelativeLayout) LayoutInflater.from(container.getContext()).inflate(R.layout.layout_pic_gallery, null);
            ImageView imageView = (ImageView) linearLayout.findViewById(R.id.iv_pic_gallery);
            LinearLayout linearClickLayout = (LinearLayout) linearLayout.findViewById(R.id.layout_pic_mask);
            // Example: page position 7 with 3 banners reads banner 7 % 3 = 1.
            if (banners.get(position % banners.size()).getBitmap() != null) {
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setImageBitmap(banners.get(position % banners.size()).getBitmap());
            } else {
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setImageResource(placeholderRes);
            }
            // Match-parent params make the page fill the pager.
            container.addView(linearLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setTag(banners.get(position % banners.size()));
            // one listener per banner index, reused across pages
            if (clickListeners.get(position % banners.size()) != null) {
                linearClickLayout.setOnClickListener(clickListeners.get(position % banners.size()));
            } else {
                BannerClickListener bannerClickListener = new BannerClickListener(position % banners.size());
                clickListeners.put(position % banners.size(), bannerClickListener);
                linearClickLayout.setOnClickListener(bannerClickListener);
            }
        }
        return linearLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    private class BannerClickListener implements View.OnClickListener {
        /**
         * Already reduced when stored; onClick reduces it again, so if the list shrinks to 2
         * items, stored index 2 reads banner 0.
         */
        int position;

        public BannerClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // A rapid second tap returns at once, with no navigation, tracking or event.
            if (SwipebackUtils.isFastDoubleClick()) {
                return;
            }
            String uri = banners.get(position % banners.size()).getAdBanner().getUri();
            // An empty or null URI skips navigation and tracking, but the event at the end is
            // still sent.
            if (!TextUtils.isEmpty(uri)) {
                Uri adBannerUri = Uri.parse(uri);
                // In-app URIs whose host is "home" are not opened here; a broadcast carries the
                // full URI so a receiver can switch tabs.
                if (adBannerUri != null && UIRouterImpl.isNtesfaScheme(adBannerUri.getScheme())
                        && "home".equals(adBannerUri.getHost())) {
                    Context context = LDAppContext.getInstance().getContext();
                    Intent intent = new Intent();
                    intent.setAction("com.netease.ntespm.action.change2Tab");
                    intent.putExtra("uri", uri);
                    context.sendBroadcast(intent);
                } else {
                    // Lowercasing with Locale.US lets "HTTPS" or "Http" prefixes match. Web URIs
                    // get a bundle with the load URL, empty title and contents, and sharing off.
                    if (adBannerUri != null && uri.toLowerCase(Locale.US).startsWith("http")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("WebViewLoadUrl", uri);
                        bundle.putString("news_contents", "");
                        bundle.putString("news_title", "");
                        bundle.putString("news_share_title", "");
                        bundle.putBoolean("news_share", false);
                        LDAppContext.getInstance().getUIBusService().openUri(uri, bundle);
                    } else {
                        // Any other scheme is opened with no extras.
                        LDAppContext.getInstance().getUIBusService().openUri(uri, null);
                    }
                }
                // Runs after whichever of the three routes was taken, passing the reduced banner
                // index.
                AdTracker.recordBannerClick(uri, position);
            }
            Galaxy.doEvent("HOME_PAGE", "轮播图");
        }
    }
}
