/*
 * Shows a paging, auto-advancing banner strip with a row of indicator dots over its bottom edge.
 * Callers pass an array of banners to setGroup or updateBanners. A full update downloads each
 * image through Glide, and once every request has succeeded or failed, refreshBanners sizes the
 * pager, rebuilds the dots and binds a padded page list to the adapter. With more than one banner,
 * that list gets a copy of the last banner in front and a copy of the first at the end. An
 * idle-state listener jumps off those copies so paging appears endless, while a posted runnable
 * advances one page every 5 seconds until the view is detached or stopAutoScroll is called.
 */
package com.netease.evvilix.homepage.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.netease.evvilix.common.context.LDAppContext;
import com.netease.evvilix.homepage.adapter.BannerAdapter;
import com.netease.evvilix.model.AdBannerBit;
import com.netease.evvilix.util.AdTracker;
import com.netease.pluginbasiclib.common.util.Tools;
import com.netease.pluginbasiclib.view.ScrollViewPager;
import com.ylzt.app.R;

import java.util.ArrayList;

/**
 * Description：Banner条
 */
public class BannerView extends FrameLayout {

    public BannerView(Context context) {
        super(context);
        initViews();
    }

    private ScrollViewPager pager;
    private LinearLayout indicatorLayout;
    private BannerAdapter adapter;
    private AdBannerBit[] banners;
    /**
     * Counts image requests of the current load that have finished, successes and failures alike;
     * refreshBanners runs when it reaches banners.length.
     */
    private int loadedCount;
    /**
     * Bumped at the start of each load so callbacks from an earlier load can recognise themselves
     * as stale and do nothing.
     */
    private int loadGeneration;
    /**
     * Keeps startAutoScroll from posting a second copy of the task while one is already queued.
     */
    private boolean autoScrolling = false;
    /**
     * Moves one page forward and re-posts itself, so it keeps running every 5 seconds until
     * removeCallbacks is called; the wrap back to a real page happens in the idle-state listener,
     * not here.
     */
    private Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            currentIndex++;
            pager.setCurrentItem(currentIndex);
            postDelayed(this, 5000);
        }
    };
    /**
     * Pager position in the padded list, where 1 is the first real banner; the idle listener
     * writes the settled position back here so the auto-scroll task continues from where a swipe
     * left off.
     */
    private int currentIndex;
    private ArrayList<AdBannerBit> bannerList;


    /**
     * The pager starts at full width and wrap-content height; refreshBanners later replaces its
     * layout params with a computed height.
     */
    private void initViews() {
        pager = new ScrollViewPager(getContext());
        FrameLayout.LayoutParams pagerLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(pager, pagerLayoutParams);
        indicatorLayout = new LinearLayout(getContext());
        FrameLayout.LayoutParams indicatorLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        indicatorLayoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        indicatorLayoutParams.setMargins(0, 0, 0, 15);
        addView(indicatorLayout, indicatorLayoutParams);
        adapter = new BannerAdapter(R.drawable.banner_default_image);
    }

    public void setGroup(AdBannerBit[] banners) {
        updateBanners(banners, false);
    }

    /**
     * refreshOnly rebinds the banners as they are, keeping any bitmaps they already carry;
     * otherwise the images are downloaded first and the view only refreshes after the last request
     * settles.
     */
    public void updateBanners(AdBannerBit[] banners, boolean refreshOnly) {
        this.banners = banners;
        if (refreshOnly) {
            if (null != adapter) {
                adapter.setPlaceholderRes(R.drawable.banner_default_image);
            }
            refreshBanners();
        } else {
            if (null != adapter) {
                loadedCount = 0;
                loadBannerImages();
            }
        }
    }

    /**
     * Every banner gets its own target that captures this load's generation, so a newer
     * updateBanners call makes all older callbacks return early.
     */
    private void loadBannerImages() {
        final int generation = ++loadGeneration;
        for (final AdBannerBit banner : banners
                ) {
            final SimpleTarget target = new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, GlideAnimation glideAnimation) {
                    showBitmap(bitmap, glideAnimation);

                }

                public void showBitmap(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                    // A stale callback must not touch loadedCount, or it would push the count of
                    // the newer load to banners.length too early.
                    if (generation != loadGeneration) {
                        return;
                    }
                    loadedCount++;
                    if (null != bitmap) {
                        bitmap.setDensity(DisplayMetrics.DENSITY_XHIGH);
                        banner.setBitmap(bitmap);
                    }

                    // Completion is counted rather than tracked per banner, so a null bitmap still
                    // counts and the banner simply keeps whatever bitmap it had.
                    if (loadedCount == banners.length) {
                        refreshBanners();
                    }
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    super.onLoadFailed(e, errorDrawable);
                    if (generation != loadGeneration) {
                        return;
                    }
                    loadedCount++;
                    if (loadedCount == banners.length) {
                        refreshBanners();
                    }
                }
            };
            // The memory cache is skipped, so every full update fetches the image again rather
            // than reusing a bitmap already held in memory.
            Glide.with(LDAppContext.getInstance().getContext()).load(banner.getAdBanner().getImageURI()).asBitmap().skipMemoryCache(true).into(target);
        }

    }

    /**
     * Does nothing for a null or empty array, leaving the view's visibility unchanged. The context
     * must be an Activity, because the screen width is read through its window manager.
     */
    private void refreshBanners() {

        if (banners == null || banners.length == 0) {
            return;
        }
        setVisibility(View.VISIBLE);
        indicatorLayout.removeAllViews();

        // A single banner gets no dots. Each dot is 4dp square with a 4dp gap after it, and the
        // first dot starts selected.
        if (banners.length > 1) {
            int pointSize = Tools.getPixelByDip(getContext(), 4);
            for (int i = 0; i < banners.length; ++i) {
                View point = new View(getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(pointSize, pointSize);
                params.rightMargin = pointSize;
                point.setBackgroundResource(i == 0 ? R.drawable.point_selected : R.drawable.point_normal);
                indicatorLayout.addView(point, params);
            }

        }

        boolean measured = false;
        int width = ((Activity) getContext()).getWindowManager().getDefaultDisplay().getWidth();//整个屏幕的宽度

        for (int i = 0; i < banners.length; ++i) {
            banners[i].setPosition(i + 1);
            // The first banner that has a bitmap fixes the pager height at the bitmap's aspect
            // ratio scaled to the screen width; for example, a 720x250 image on a 1080 px screen
            // gives 250 * 1080 / 720 = 375 px.
            if (null != banners[i].getBitmap() && !measured) {
                int height = banners[i].getBitmap().getHeight();
                int wid = banners[i].getBitmap().getWidth();
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height
                        * width / wid);
                pager.setLayoutParams(params);
                measured = true;
            } else if (banners[i].getBitmap() == null && !measured) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width,
                        250 * width / 720);
                pager.setLayoutParams(params);

            }

        }
        currentIndex = 1; //图片的指定初始位置
        if (null == bannerList) {
            bannerList = new ArrayList<>();

        }
        bannerList.clear();
        for (int i = 0; i < banners.length; i++) {
            bannerList.add(banners[i]);
        }
        // Pads the list so it can wrap. For example, [A, B, C] becomes [C, A, B, C, A], where
        // positions 1 to 3 are the real banners and 0 and 4 are copies.
        if (banners.length > 1) {
            bannerList.add(banners[0]);
            bannerList.add(0, banners[banners.length - 1]);
        }
        adapter.setBanners(bannerList);
        pager.setAdapter(adapter);
        pager.clearOnPageChangeListeners();
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                try {
                    // The modulo keeps the lookup inside the padded list; tracking failures are
                    // caught so they cannot break page selection.
                    AdBannerBit banner = bannerList.get(position % bannerList.size());
                    AdTracker.onBannerSelected(position, banner.getAdBanner().getUri(), banner.getAdBanner().getImageURI());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Maps the padded position to a dot. Position 4 (the copy of A) gives 3 % 3 = 0;
                // position 0 gives -1 in Java, so no dot is highlighted until the idle jump lands
                // on the real page.
                int selectedIndex = (position - 1) % banners.length;
                for (int i = 0; i < indicatorLayout.getChildCount(); ++i) {
                    if (i == selectedIndex) {
                        indicatorLayout.getChildAt(i).setBackgroundResource(R.drawable.point_selected);
                    } else {
                        indicatorLayout.getChildAt(i).setBackgroundResource(R.drawable.point_normal);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    case 0:
                        // State 0 is the idle state: resting on a copy triggers an unanimated jump
                        // to the matching real page, e.g. position 0 goes to 3 and position 4 goes
                        // to 1 for three banners.
                        if (pager.getCurrentItem() == 0) {
                            pager.setCurrentItem(banners.length, false);
                        } else if (pager.getCurrentItem() == banners.length + 1) {
                            pager.setCurrentItem(1, false);
                        }
                        currentIndex = pager.getCurrentItem();//更新数据源,即切换位置
                        break;
                }
            }
        });
        // With one banner there is no padding, so position 0 is the banner itself and auto-scroll
        // is not started.
        if (banners.length > 1) {
            pager.setCurrentItem(currentIndex);
            startAutoScroll();
        } else {
            pager.setCurrentItem(0);//一张图片上下滑时只设置其位置就行了
        }
    }

    @Override

    protected void onDetachedFromWindow() {

        super.onDetachedFromWindow();

        // Removes the queued task so it stops paging a view that is no longer on screen.
        stopAutoScroll();

    }

    public void stopAutoScroll() {

        if (null != autoScrollTask) {
            removeCallbacks(autoScrollTask);
            autoScrolling = false;
        }

    }

    public void startAutoScroll() {

        // Only the flag is checked, so stopAutoScroll must run before a restart can post the task
        // again.
        if (!autoScrolling) {
            postDelayed(autoScrollTask, 5000);
            autoScrolling = true;
        }

    }


}
