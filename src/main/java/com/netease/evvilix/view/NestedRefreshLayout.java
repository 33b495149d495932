package com.netease.evvilix.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.netease.pluginbasiclib.view.pulltorefreshview.RefreshHeaderView;

/**
 * Pull to refresh by nested scrolling: the content child (a scrolling view that starts nested
 * scrolls, such as a RecyclerView) reports the scroll it could not use, and a pull down past its
 * top moves the content down, uncovering the refresh header above it. Released past the header's
 * height, the pull starts a refresh and the header stays until {@link #finishRefresh()}; a
 * shorter pull slides back. Scrolling the content up first hides a shown header.
 * <p>
 * The layout is also a nested-scroll child: what it leaves of a scroll goes on to its own nested
 * scrolling parents.
 */
public class NestedRefreshLayout extends ViewGroup {

    public interface OnRefreshListener {
        void onRefresh(NestedRefreshLayout parent);
    }

    /** Share of the finger's travel that the content follows. */
    private static final float DRAG_RATE = 0.5f;
    private static final int ANIM_DURATION = 250;

    private final RefreshHeaderView header;
    /** Pull needed to refresh, and the height the header keeps while refreshing. */
    private final int headHeight;
    /** Farthest the content follows a pull. */
    private final int maxOffset;
    private final int[] screenOffset = new int[2];

    private OnRefreshListener refreshListener;
    private boolean refreshEnabled = true;
    private boolean refreshing;
    private boolean nestedScrolling;
    /** A refresh ended while a finger held the header. */
    private boolean finishedWhileHeld;
    /** How far the content is moved down, showing the header. */
    private int offset;
    private ValueAnimator animator;

    public NestedRefreshLayout(Context context) {
        this(context, null);
    }

    public NestedRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NestedRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        headHeight = Math.round(60 * getResources().getDisplayMetrics().density);
        maxOffset = headHeight * 2;
        header = new RefreshHeaderView(context);
        addView(header);
        setNestedScrollingEnabled(true);
    }

    public void setRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setRefreshEnabled(boolean enabled) {
        this.refreshEnabled = enabled;
    }

    /**
     * Ends the refresh and slides the header away (unless a finger still holds it).
     */
    public void finishRefresh() {
        if (refreshing) {
            refreshing = false;
            finishedWhileHeld = nestedScrolling;
            header.onFinish(null);
        }
        if (!nestedScrolling) {
            animateOffset(0);
        }
    }

    /** The window offset array handed on with scrolls dispatched to the parents. */
    public int[] getScreenOffset() {
        return screenOffset;
    }

    /**
     * Takes what this layout can of the vertical scroll dy (positive: the content moves up) beyond
     * what consumed[1] already holds, and adds it to consumed[1]. Moving up, a shown header is
     * hidden first. Moving down, a pull (byTouch) uncovers the header while refresh is enabled
     * and none runs; a fling (not byTouch) never does.
     */
    protected void consumeScroll(int dx, int dy, int[] consumed, boolean byTouch) {
        int left = dy - consumed[1];
        if (left > 0 && offset > 0) {
            int taken = Math.min(left, offset);
            setOffset(offset - taken);
            consumed[1] += taken;
        } else if (left < 0 && byTouch && refreshEnabled && !refreshing) {
            setOffset(Math.min(maxOffset, offset + Math.round(-left * DRAG_RATE)));
            header.onPullingDown(offset, maxOffset, offset / (float) maxOffset);
            consumed[1] += left;
        }
    }

    /**
     * No method of this class is patched, so a patch has no superclass call to reach here;
     * subclasses answer for their own methods.
     */
    public Object _access$super(Object target, int methodId, Object[] args) {
        return null;
    }

    // ---- nested scrolling parent ----

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        return isEnabled() && (nestedScrollAxes & SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
        super.onNestedScrollAccepted(child, target, axes);
        nestedScrolling = true;
        if (animator != null) {
            animator.cancel();
        }
        startNestedScroll(axes & SCROLL_AXIS_VERTICAL);
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // Before the content scrolls only a shown header is taken back; pulls come from what the
        // content leaves (onNestedScroll).
        if (dy > 0) {
            consumeScroll(dx, dy, consumed, true);
        }
        int[] parentConsumed = new int[2];
        if (dispatchNestedPreScroll(dx - consumed[0], dy - consumed[1], parentConsumed, screenOffset)) {
            consumed[0] += parentConsumed[0];
            consumed[1] += parentConsumed[1];
        }
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        int[] consumed = new int[2];
        consumeScroll(0, dyUnconsumed, consumed, true);
        dispatchNestedScroll(dxConsumed, dyConsumed + consumed[1], dxUnconsumed, dyUnconsumed - consumed[1],
                screenOffset);
    }

    @Override
    public void onStopNestedScroll(View target) {
        super.onStopNestedScroll(target);
        nestedScrolling = false;
        stopNestedScroll();
        release();
    }

    private void release() {
        boolean finished = finishedWhileHeld;
        finishedWhileHeld = false;
        if (refreshing) {
            animateOffset(Math.min(offset, headHeight));
        } else if (offset >= headHeight && refreshEnabled && !finished) {
            refreshing = true;
            header.onPullReleasing(offset, maxOffset, offset / (float) maxOffset);
            header.startAnim(maxOffset, offset / (float) headHeight);
            animateOffset(headHeight);
            if (refreshListener != null) {
                refreshListener.onRefresh(this);
            }
        } else if (offset > 0) {
            header.reset();
            animateOffset(0);
        }
    }

    // ---- offset and layout ----

    private void setOffset(int value) {
        offset = value;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(value);
        }
    }

    private void animateOffset(int to) {
        if (animator != null) {
            animator.cancel();
        }
        if (offset == to) {
            return;
        }
        animator = ValueAnimator.ofInt(offset, to);
        animator.setDuration(ANIM_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.end();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        header.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(headHeight, MeasureSpec.EXACTLY));
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child.getVisibility() != GONE) {
                LayoutParams lp = child.getLayoutParams();
                child.measure(getChildMeasureSpec(widthMeasureSpec, 0, lp.width),
                        getChildMeasureSpec(heightMeasureSpec, 0, lp.height));
                height = Math.max(height, child.getMeasuredHeight());
            }
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        header.layout(0, -headHeight, r - l, 0);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child.getVisibility() != GONE) {
                child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
            }
        }
    }
}
