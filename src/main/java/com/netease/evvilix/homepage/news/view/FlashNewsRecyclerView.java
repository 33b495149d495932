package com.netease.evvilix.homepage.news.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The flash news list: a vertical list that lays itself out with a LinearLayoutManager and offers
 * each fling first to its FlingListener.
 */
public class FlashNewsRecyclerView extends RecyclerView {

    /**
     * Each method returns how much of the fling it took: onFlingDown for a positive velocity (the
     * list moving up), onFlingUp for a negative one.
     */
    public interface FlingListener {
        int onFlingDown(int velY);

        int onFlingUp(int velY);
    }

    private FlingListener flingListener;

    public FlashNewsRecyclerView(Context context) {
        this(context, null);
    }

    public FlashNewsRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
    }

    public void setFlingListener(FlingListener listener) {
        this.flingListener = listener;
    }

    /**
     * The list flings with what the listener left; when it took all, the fling counts as handled.
     */
    @Override
    public boolean fling(int velocityX, int velocityY) {
        if (flingListener != null && velocityY != 0) {
            int taken = velocityY > 0 ? flingListener.onFlingDown(velocityY) : flingListener.onFlingUp(velocityY);
            velocityY -= taken;
            if (velocityY == 0) {
                return true;
            }
        }
        return super.fling(velocityX, velocityY);
    }
}
