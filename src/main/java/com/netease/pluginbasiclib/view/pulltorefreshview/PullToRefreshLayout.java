package com.netease.pluginbasiclib.view.pulltorefreshview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * Pull down to refresh and pull up (or, with auto load-more, scroll to the end) to load more,
 * around the content given as child views in XML.
 * <p>
 * From top to bottom it lays out the header (hidden above its top edge), a fixed extra header,
 * the content and the bottom view (hidden below its bottom edge). A pull moves all of them down or
 * up together, uncovering the header or the bottom view. Released past the header's height the
 * pull starts a refresh, past the bottom view's height a load-more; otherwise it slides back.
 * The header stays out until {@link #finishRefreshing()}, the bottom view until
 * {@link #finishLoadmore()}.
 * <p>
 * A pull starts only when the target (the content, or the view given to {@link #setTargetView})
 * cannot scroll further that way, when the matching edge is enabled, and while neither a refresh
 * nor a load-more runs. The layout itself is the {@link PullListener} of its pulls and hands them
 * on to the header, the bottom view and the {@link RefreshListener}.
 */
public class PullToRefreshLayout extends ViewGroup implements PullListener {

    private static final int PULL_NONE = 0;
    private static final int PULL_DOWN = 1;
    private static final int PULL_UP = 2;

    /** Share of the finger's travel that the content follows. */
    private static final float DRAG_RATE = 0.5f;
    private static final int ANIM_DURATION = 250;

    private final CoContext cp = new CoContext();

    private final FrameLayout headLayout;
    private final FrameLayout exHeadLayout;
    private final FrameLayout bottomLayout;
    private IHeaderView headerView;
    private IBottomView bottomView;
    private View targetView;
    private RefreshListener refreshListener;

    /** Pull needed to refresh, and the height the header keeps while refreshing. */
    private final int headHeight;
    /** Farthest the content follows a pull, either way. */
    private final int maxHeadHeight;
    private final int bottomHeight;
    private final int touchSlop;

    /** Positive while the header shows, negative while the bottom view shows. */
    private float offset;
    private ValueAnimator animator;

    private float downX;
    private float downY;
    private int pullMode = PULL_NONE;
    private boolean disallowPull;

    private final ViewTreeObserver.OnScrollChangedListener scrollWatcher = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            checkAutoLoadMore();
        }
    };

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        headHeight = Math.round(60 * density);
        maxHeadHeight = headHeight * 2;
        bottomHeight = Math.round(50 * density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        headLayout = new FrameLayout(context);
        exHeadLayout = new FrameLayout(context);
        bottomLayout = new FrameLayout(context);
        addView(headLayout);
        addView(exHeadLayout);
        addView(bottomLayout);
        setHeaderView(new RefreshHeaderView(context));
        setBottomView(new LoadMoreBottom(context));
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        this.refreshListener = listener;
    }

    /**
     * Shows the header and calls onRefresh, as a released pull would; a call during a refresh
     * calls onRefresh again.
     */
    public void startRefresh() {
        onPullDownReleasing(this, 1f);
        cp.startRefresh();
    }

    public void finishRefreshing() {
        cp.finishRefreshing();
    }

    public void finishLoadmore() {
        cp.finishLoadmore();
    }

    /**
     * The view checked for whether it can still scroll; the content by default.
     */
    public void setTargetView(View target) {
        this.targetView = target;
    }

    public void setHeaderView(IHeaderView header) {
        if (header == null) {
            return;
        }
        headLayout.removeAllViews();
        headLayout.addView(header.getView(), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, headHeight, Gravity.BOTTOM));
        this.headerView = header;
    }

    public void setBottomView(IBottomView bottom) {
        if (bottom == null) {
            return;
        }
        bottomLayout.removeAllViews();
        bottomLayout.addView(bottom.getView(), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, bottomHeight, Gravity.TOP));
        this.bottomView = bottom;
    }

    /**
     * Adds a view between the header and the content. It does not scroll with the content, only
     * moves with pulls.
     */
    public void addFixedExHeader(View header) {
        exHeadLayout.addView(header);
    }

    public void setEnableRefresh(boolean enable) {
        cp.enableRefresh = enable;
    }

    /**
     * Switching load-more off also ends a load-more in progress.
     */
    public void setEnableLoadmore(boolean enable) {
        cp.enableLoadmore = enable;
        bottomLayout.setVisibility(enable ? VISIBLE : GONE);
        if (!enable) {
            cp.finishLoadmore();
        }
    }

    /**
     * With auto load-more, scrolling the target to its end starts a load-more without a pull.
     */
    public void setAutoLoadMore(boolean auto) {
        cp.autoLoadMore = auto;
    }

    // ---- PullListener: hands each step on to the header, the bottom view and the listener ----

    @Override
    public void onPullingDown(PullToRefreshLayout parent, float yRatioOfheadMax) {
        headerView.onPullingDown(offset, maxHeadHeight, yRatioOfheadMax);
        if (refreshListener != null) {
            refreshListener.onPullingDown();
        }
    }

    @Override
    public void onPullingUp(PullToRefreshLayout parent, float yRatioOfHeadMax) {
        bottomView.onPullingUp(-offset, maxHeadHeight, yRatioOfHeadMax);
        if (refreshListener != null) {
            refreshListener.onPullingUp();
        }
    }

    @Override
    public void onPullDownReleasing(PullToRefreshLayout parent, float yRatioOfheadMax) {
        headerView.onPullReleasing(offset, maxHeadHeight, yRatioOfheadMax);
        if (refreshListener != null) {
            refreshListener.onPullDownReleasing();
        }
    }

    @Override
    public void onPullUpReleasing(PullToRefreshLayout parent, float yRatioOfHeadMax) {
        bottomView.onPullReleasing(-offset, maxHeadHeight, yRatioOfHeadMax);
    }

    @Override
    public void onRefresh(PullToRefreshLayout parent) {
        headerView.startAnim(maxHeadHeight, offset / headHeight);
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    @Override
    public void onLoadMore(PullToRefreshLayout parent) {
        bottomView.startAnim(maxHeadHeight, -offset / bottomHeight);
        if (refreshListener != null) {
            refreshListener.onLoadMore();
        }
    }

    @Override
    public void onFinishRefresh() {
        // The header slides away once its own finish animation has ended.
        headerView.onFinish(new OnAnimEndListener() {
            @Override
            public void onAnimEnd() {
                if (offset > 0 && !cp.refreshing) {
                    animateOffset(0);
                }
            }
        });
        if (refreshListener != null) {
            refreshListener.onFinishRefresh();
        }
    }

    @Override
    public void onFinishLoadMore() {
        bottomView.onFinish();
        if (offset < 0) {
            animateOffset(0);
        }
    }

    @Override
    public void onRefreshCanceled() {
        headerView.reset();
        if (refreshListener != null) {
            refreshListener.onRefreshCancel();
        }
    }

    @Override
    public void onLoadmoreCanceled() {
        bottomView.reset();
    }

    // ---- touch ----

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallow) {
        // A child that claims the gesture (a list scrolling, a pager paging) keeps it.
        disallowPull = disallow;
        super.requestDisallowInterceptTouchEvent(disallow);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                pullMode = PULL_NONE;
                disallowPull = false;
                boolean handled = super.dispatchTouchEvent(ev);
                // Without a child taking the touch, the rest of the gesture must still come here.
                return handled || cp.enableRefresh || cp.enableLoadmore;
            case MotionEvent.ACTION_MOVE:
                if (pullMode == PULL_NONE) {
                    pullMode = checkPullStart(ev.getX() - downX, ev.getY() - downY);
                    if (pullMode != PULL_NONE) {
                        downY = ev.getY();
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                        if (getParent() != null) {
                            getParent().requestDisallowInterceptTouchEvent(true);
                        }
                    }
                }
                if (pullMode != PULL_NONE) {
                    float pulled = pullMode == PULL_DOWN ? ev.getY() - downY : downY - ev.getY();
                    float move = Math.min(maxHeadHeight, Math.max(0f, pulled) * DRAG_RATE);
                    if (pullMode == PULL_DOWN) {
                        applyOffset(move);
                        onPullingDown(this, move / headHeight);
                    } else {
                        applyOffset(-move);
                        onPullingUp(this, move / bottomHeight);
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pullMode != PULL_NONE) {
                    release();
                    pullMode = PULL_NONE;
                    return true;
                }
                break;
            default:
                if (pullMode != PULL_NONE) {
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private int checkPullStart(float dx, float dy) {
        if (disallowPull || cp.refreshing || cp.loadingMore || (animator != null && animator.isRunning())
                || Math.abs(dy) <= touchSlop || Math.abs(dy) <= Math.abs(dx)) {
            return PULL_NONE;
        }
        View target = getTarget();
        if (dy > 0 && cp.enableRefresh && (target == null || !target.canScrollVertically(-1))) {
            return PULL_DOWN;
        }
        if (dy < 0 && cp.enableLoadmore && (target == null || !target.canScrollVertically(1))) {
            return PULL_UP;
        }
        return PULL_NONE;
    }

    private void release() {
        if (pullMode == PULL_DOWN) {
            onPullDownReleasing(this, offset / headHeight);
            if (offset >= headHeight) {
                cp.startRefresh();
            } else {
                cp.cancelRefresh();
            }
        } else {
            onPullUpReleasing(this, -offset / bottomHeight);
            if (-offset >= bottomHeight) {
                cp.startLoadMore();
            } else {
                cp.cancelLoadmore();
            }
        }
    }

    private void checkAutoLoadMore() {
        View target = getTarget();
        if (cp.autoLoadMore && cp.enableLoadmore && !cp.refreshing && !cp.loadingMore && pullMode == PULL_NONE
                && target != null && isShown() && target.canScrollVertically(-1) && !target.canScrollVertically(1)) {
            onPullUpReleasing(this, 1f);
            cp.startLoadMore();
        }
    }

    // ---- layout ----

    private View getTarget() {
        if (targetView != null) {
            return targetView;
        }
        for (int i = 0; i < getChildCount(); i++) {
            if (isContent(getChildAt(i))) {
                return getChildAt(i);
            }
        }
        return null;
    }

    private boolean isContent(View child) {
        return child != headLayout && child != exHeadLayout && child != bottomLayout;
    }

    private void applyOffset(float value) {
        boolean moved = value != offset;
        offset = value;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(value);
        }
        if (moved && refreshListener != null) {
            refreshListener.onMove();
        }
    }

    private void animateOffset(float to) {
        if (animator != null) {
            animator.cancel();
        }
        if (offset == to) {
            return;
        }
        animator = ValueAnimator.ofFloat(offset, to);
        animator.setDuration(ANIM_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applyOffset((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(scrollWatcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollWatcher);
        if (animator != null) {
            animator.end();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int childWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        headLayout.measure(childWidth, MeasureSpec.makeMeasureSpec(maxHeadHeight, MeasureSpec.EXACTLY));
        bottomLayout.measure(childWidth, MeasureSpec.makeMeasureSpec(bottomHeight, MeasureSpec.EXACTLY));
        exHeadLayout.measure(childWidth, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int exHeight = exHeadLayout.getMeasuredHeight();

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int contentSpec = MeasureSpec.makeMeasureSpec(
                Math.max(0, MeasureSpec.getSize(heightMeasureSpec) - exHeight), heightMode);
        int contentHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isContent(child) && child.getVisibility() != GONE) {
                LayoutParams lp = child.getLayoutParams();
                child.measure(getChildMeasureSpec(widthMeasureSpec, 0, lp.width),
                        getChildMeasureSpec(contentSpec, 0, lp.height));
                contentHeight = Math.max(contentHeight, child.getMeasuredHeight());
            }
        }
        setMeasuredDimension(width, resolveSize(exHeight + contentHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        int exHeight = exHeadLayout.getMeasuredHeight();
        headLayout.layout(0, -maxHeadHeight, width, 0);
        exHeadLayout.layout(0, 0, width, exHeight);
        bottomLayout.layout(0, height, width, height + bottomHeight);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isContent(child) && child.getVisibility() != GONE) {
                child.layout(0, exHeight, child.getMeasuredWidth(), exHeight + child.getMeasuredHeight());
            }
        }
    }

    /**
     * The refresh state shared by the layout and anything working on its behalf: the switches,
     * whether a refresh or load-more runs, and the moves between those states.
     */
    public class CoContext {

        private boolean enableRefresh = true;
        private boolean enableLoadmore = true;
        private boolean autoLoadMore;
        private boolean refreshing;
        private boolean loadingMore;

        void startRefresh() {
            refreshing = true;
            animateOffset(headHeight);
            onRefresh(PullToRefreshLayout.this);
        }

        void cancelRefresh() {
            animateOffset(0);
            onRefreshCanceled();
        }

        void finishRefreshing() {
            if (refreshing) {
                refreshing = false;
                onFinishRefresh();
            }
        }

        void startLoadMore() {
            loadingMore = true;
            animateOffset(-bottomHeight);
            onLoadMore(PullToRefreshLayout.this);
        }

        void cancelLoadmore() {
            animateOffset(0);
            onLoadmoreCanceled();
        }

        void finishLoadmore() {
            if (loadingMore) {
                loadingMore = false;
                onFinishLoadMore();
            }
        }
    }
}
