/*
 * Checks SwipeBackHelper on a plain Robolectric activity, and the double-click guard in
 * SwipebackUtils. swipeablePage calls onCreate, configures the page, then calls onPostCreate, in
 * that order, and idles the looper. swipe sends a down event, ten evenly spaced moves and an up
 * event at a fixed height, then lets one second of looper time pass. The double-click test
 * advances the looper clock between taps and relies on that clock for the guard's timing.
 */
package com.netease.pluginbasiclib.swipbackhelper;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SwipeBackHelperTest {

    private Activity swipeablePage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(new View(activity));
        SwipeBackHelper.onCreate(activity);
        // An edge percent of 0.1 leaves a thin strip on the left; the edge swipes below start at
        // x=2, while the other starts at half the width.
        SwipeBackHelper.getCurrentPage(activity).setSwipeEdgePercent(0.1f).setSwipeBackEnable(true);
        SwipeBackHelper.onPostCreate(activity);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private void swipe(Activity activity, float fromX, float toX) {
        View decor = activity.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 200, 0));
        for (int i = 1; i <= 10; i++) {
            // Step i goes to fromX plus i tenths of the distance, so a drag from 0 to 100 passes
            // 10, 20, up to 100.
            decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 10, 200, 0));
        }
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, toX, 200, 0));
        // The one-second idle lets any settle or finish animation complete before the caller
        // checks isFinishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void aSwipeFromTheLeftEdgeFinishesThePageAndOneFromTheMiddleDoesNot() {
        Activity activity = swipeablePage();
        int width = activity.getWindow().getDecorView().getWidth();

        // This swipe starts mid-screen, outside the edge strip, so even a long drag must not
        // finish the page.
        swipe(activity, width / 2f, width - 1);
        assertFalse(activity.isFinishing());

        // This swipe starts at the edge but reaches only a fifth of the width, which is too short,
        // so the page stays open.
        swipe(activity, 2, width / 5f);
        assertFalse(activity.isFinishing());

        // A swipe from the edge to 70% of the width is far enough to finish the activity.
        swipe(activity, 2, width * 0.7f);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aSecondTapWithinHalfASecondIsADoubleClick() {
        // The first call is not a double click and a second one 100 ms later is. After a further
        // 500 ms the next call is not, so the window closes by half a second.
        assertFalse(SwipebackUtils.isFastDoubleClick());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(SwipebackUtils.isFastDoubleClick());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(SwipebackUtils.isFastDoubleClick());
    }
}
