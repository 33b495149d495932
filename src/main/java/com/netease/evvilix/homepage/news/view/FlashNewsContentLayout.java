/*
 * Extends NestedRefreshLayout so that, once inflated, it finds its FlashNewsRecyclerView child and
 * gives it a fling listener that feeds fling velocity into this layout's own scrolling and returns
 * the vertical amount taken. Downward flings go straight to consumeScroll. Upward flings are first
 * offered to the nested-scroll parent through dispatchNestedPreScroll, then passed to
 * consumeScroll with the same array. Touch interception is switched off.
 */
package com.netease.evvilix.homepage.news.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.evvilix.view.NestedRefreshLayout;
import com.ylzt.app.R;

public class FlashNewsContentLayout extends NestedRefreshLayout
{
    /**
     * Shared hook: when it is non-null and its isNeedPatch answers true for a method id and
     * arguments, that method returns accessDispatch's result instead of running its own body.
     */
    static LedeIncementalChange $ledeIncementalChange;

    private FlashNewsRecyclerView recyclerView;

    public FlashNewsContentLayout(Context context) {
        super(context);
    }

    public FlashNewsContentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlashNewsContentLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate()
    {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -436676516, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -436676516);
            return;
        }

        super.onFinishInflate();

        // The inflated children must include a FlashNewsRecyclerView with id recycler_view; a
        // missing view fails at setFlingListener, and a view of another type fails the cast.
        recyclerView = (FlashNewsRecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setFlingListener(new FlashNewsRecyclerView.FlingListener() {
            static LedeIncementalChange $ledeIncementalChange;

            @Override
            public int onFlingDown(int velY) {
                if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 34501148, new Object[]{velY})) {
                    return ((Number) $ledeIncementalChange.accessDispatch(this, 34501148, velY)).intValue();
                }

                // Only a positive velocity is handled; zero or negative returns 0 without
                // scrolling. The velocity itself is passed as the dy distance, and the result is
                // what consumeScroll wrote into consumed[1].
                int dy = 0;
                if (velY > 0) {
                    int[] consumed = {0, 0};
                    FlashNewsContentLayout.this.consumeScroll(0, velY, consumed, false);
                    dy = consumed[1];
                }
                return dy;
            }

            @Override
            public int onFlingUp(int velY) {
                if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 186134246, new Object[]{velY})) {
                    return ((Number) $ledeIncementalChange.accessDispatch(this, 186134246, velY)).intValue();
                }

                int dy = 0;
                // Only a negative velocity is handled. dispatchNestedPreScroll writes the parent's
                // share into consumed, and consumeScroll then receives that same array, so the
                // returned consumed[1] reflects both calls.
                if (velY < 0) {
                    int[] consumed = {0, 0};
                    FlashNewsContentLayout.this.dispatchNestedPreScroll(0, velY, consumed,
                            FlashNewsContentLayout.this.getScreenOffset());
                    FlashNewsContentLayout.this.consumeScroll(0, velY, consumed, false);
                    dy = consumed[1];
                }
                return dy;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -407533570, new Object[]{ev})) {
            return (boolean) $ledeIncementalChange.accessDispatch(this, -407533570, ev);
        }
        // Never intercepts, so touches always reach the list; the superclass version is reachable
        // only through _access$super.
        return false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 650865254, new Object[]{widthMeasureSpec, heightMeasureSpec})) {
            $ledeIncementalChange.accessDispatch(this, 650865254, widthMeasureSpec, heightMeasureSpec);
            return;
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    // Lets a patch call the superclass implementations of the patched methods
    @Override
    public Object _access$super(Object target, int methodId, Object[] args)
    {
        if (methodId == -436676516) {
            super.onFinishInflate();
            return null;
        }
        if (methodId == -407533570) {
            return super.onInterceptTouchEvent((MotionEvent) args[0]);
        }
        if (methodId == 650865254) {
            super.onMeasure(((Number) args[0]).intValue(), ((Number) args[1]).intValue());
            return null;
        }
        return null;
    }
}
