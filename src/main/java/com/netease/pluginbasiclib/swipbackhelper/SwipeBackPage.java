package com.netease.pluginbasiclib.swipbackhelper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The swipe-back settings and state of one activity. A drag that starts near the left edge moves
 * the page to the right; released past a third of the width, or flung right, it finishes the
 * activity, otherwise it slides back. The setters are chained and take effect from onPostCreate,
 * where the page's content is wrapped in the layout that follows the finger.
 */
public class SwipeBackPage {

    final Activity activity;
    private SwipeBackLayout layout;

    private boolean swipeBackEnable = true;
    private boolean nonConvertion;
    private boolean pageTranslucent;
    private boolean relateEnable;
    private int relateOffset;
    private float edgePercent = 0.1f;
    private float sensitivity = 1f;

    /** Whether this page was made translucent for the swipe in progress. */
    private boolean converted;
    private boolean onStartBlock;
    private boolean onStopBlock;

    SwipeBackPage(Activity activity) {
        this.activity = activity;
    }

    public SwipeBackPage setSwipeBackEnable(boolean enable) {
        this.swipeBackEnable = enable;
        return this;
    }

    /**
     * True for pages that must keep their window as it is (never converted between translucent
     * and opaque).
     */
    public SwipeBackPage setNonConvertion(boolean nonConvertion) {
        this.nonConvertion = nonConvertion;
        return this;
    }

    public boolean isNonConvertion() {
        return nonConvertion;
    }

    /**
     * Share of the page width, from the left edge, in which a swipe may start.
     */
    public SwipeBackPage setSwipeEdgePercent(float percent) {
        this.edgePercent = percent;
        return this;
    }

    /**
     * Higher is more sensitive: the drag distance needed to start a swipe is the touch slop
     * divided by this.
     */
    public SwipeBackPage setSwipeSensitivity(float sensitivity) {
        this.sensitivity = sensitivity;
        return this;
    }

    /**
     * Whether the page below moves along with the swipe, from relateOffset pixels to the left back
     * to its place.
     */
    public SwipeBackPage setSwipeRelateEnable(boolean enable) {
        this.relateEnable = enable;
        return this;
    }

    public SwipeBackPage setSwipeRelateOffset(int offset) {
        this.relateOffset = offset;
        return this;
    }

    /**
     * True when the page itself is translucent. Otherwise the window background is moved onto the
     * page content when swipe-back is set up, so the moved page uncovers the page below.
     */
    public SwipeBackPage setPageTranslucent(boolean translucent) {
        this.pageTranslucent = translucent;
        return this;
    }

    /**
     * True once after the page above started a swipe and so started this page; the flag is
     * cleared by reading it.
     */
    public boolean isOnStartBlock() {
        boolean block = onStartBlock;
        onStartBlock = false;
        return block;
    }

    /**
     * True once after the page above cancelled its swipe and so stopped this page again; the flag
     * is cleared by reading it.
     */
    public boolean isOnStopBlock() {
        boolean block = onStopBlock;
        onStopBlock = false;
        return block;
    }

    void onPostCreate() {
        if (!swipeBackEnable || layout != null) {
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View content = decor.getChildAt(0);
        if (content == null) {
            return;
        }
        if (!pageTranslucent) {
            TypedArray a = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
            int background = a.getResourceId(0, 0);
            a.recycle();
            if (background != 0) {
                content.setBackgroundResource(background);
                activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
        layout = new SwipeBackLayout(activity, content);
        decor.removeView(content);
        layout.addView(content);
        decor.addView(layout);
    }

    private void onSwipeStart() {
        SwipeBackPage pre = SwipeBackHelper.getPrePage(this);
        if (!nonConvertion) {
            converted = SwipebackUtils.convertActivityToTranslucent(activity);
            if (converted && pre != null) {
                pre.onStartBlock = true;
            }
        }
        moveRelated(pre, 0f);
    }

    private void onSwipeMove(float fraction) {
        moveRelated(SwipeBackHelper.getPrePage(this), fraction);
    }

    private void onSwipeEnd(boolean finished) {
        SwipeBackPage pre = SwipeBackHelper.getPrePage(this);
        moveRelated(pre, 1f);
        if (finished) {
            activity.finish();
            activity.overridePendingTransition(0, 0);
        } else if (converted) {
            SwipebackUtils.convertActivityFromTranslucent(activity);
            if (pre != null) {
                pre.onStopBlock = true;
            }
        }
        converted = false;
    }

    private void moveRelated(SwipeBackPage pre, float fraction) {
        if (!relateEnable || pre == null) {
            return;
        }
        View preContent = ((ViewGroup) pre.activity.getWindow().getDecorView()).getChildAt(0);
        if (preContent != null) {
            preContent.setTranslationX(-relateOffset * (1f - fraction));
        }
    }

    /**
     * Wraps the page content and moves it with a drag from the left edge.
     */
    private class SwipeBackLayout extends FrameLayout {

        private final View content;
        private final int touchSlop;
        private final int minFlingVelocity;
        private VelocityTracker velocityTracker;
        private float downX;
        private float downY;
        private boolean tracking;
        private boolean dragging;
        private boolean settling;

        SwipeBackLayout(Activity activity, View content) {
            super(activity);
            this.content = content;
            ViewConfiguration configuration = ViewConfiguration.get(activity);
            touchSlop = configuration.getScaledTouchSlop();
            minFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 4;
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            track(ev);
            return dragging;
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            track(ev);
            return tracking || dragging;
        }

        private void track(MotionEvent ev) {
            if (!swipeBackEnable || settling) {
                tracking = false;
                return;
            }
            if (velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain();
            }
            velocityTracker.addMovement(ev);
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getX();
                    downY = ev.getY();
                    dragging = false;
                    tracking = downX <= getWidth() * edgePercent;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = ev.getX() - downX;
                    if (tracking && !dragging && dx > touchSlop / sensitivity
                            && dx > Math.abs(ev.getY() - downY)) {
                        dragging = true;
                        downX = ev.getX();
                        onSwipeStart();
                    }
                    if (dragging) {
                        float offset = Math.max(0f, ev.getX() - downX);
                        content.setTranslationX(offset);
                        onSwipeMove(offset / getWidth());
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (dragging) {
                        velocityTracker.computeCurrentVelocity(1000);
                        boolean finish = ev.getActionMasked() == MotionEvent.ACTION_UP
                                && (content.getTranslationX() > getWidth() / 3f
                                || velocityTracker.getXVelocity() > minFlingVelocity);
                        settle(finish);
                    }
                    tracking = false;
                    dragging = false;
                    velocityTracker.recycle();
                    velocityTracker = null;
                    break;
                default:
                    break;
            }
        }

        private void settle(final boolean finish) {
            settling = true;
            content.animate().translationX(finish ? getWidth() : 0f).setDuration(200)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            content.animate().setListener(null);
                            settling = false;
                            onSwipeEnd(finish);
                        }
                    }).start();
        }
    }
}
