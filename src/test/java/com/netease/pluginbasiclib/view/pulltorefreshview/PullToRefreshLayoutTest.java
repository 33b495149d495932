/*
 * Drives a RefreshView that holds a 60-row ListView with synthetic vertical drags, and records the
 * listener callbacks by name, in order, in calls. setUp attaches the view to an activity and idles
 * so it is laid out before any touch. The tests idle for a second after drags so release
 * animations settle. They expect a short pull to be cancelled and a long one to refresh and keep
 * the list shifted down until finishRefresh. A pull-up should load more only when the list is at
 * its last row and load-more is enabled.
 */
package com.netease.pluginbasiclib.view.pulltorefreshview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PullToRefreshLayoutTest {

    private RefreshView refreshView;
    private ListView listView;
    /**
     * Filled by the listener in callback order, so its toString can be compared with one expected
     * string.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        refreshView = new RefreshView(activity);
        listView = new ListView(activity);
        List<String> items = new ArrayList<>();
        // Sixty rows are more than fit on screen, so the list can scroll and is not at its end
        // until it is scrolled there.
        for (int i = 0; i < 60; i++) {
            items.add("item " + i);
        }
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, items));
        refreshView.addView(listView);
        // The adapter lets the test override only the callbacks it records.
        refreshView.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onPullDownReleasing() {
                calls.add("released");
            }

            @Override
            public void onRefresh() {
                calls.add("refresh");
            }

            @Override
            public void onRefreshCancel() {
                calls.add("cancel");
            }

            @Override
            public void onFinishRefresh() {
                calls.add("finish");
            }

            @Override
            public void onLoadMore() {
                calls.add("loadMore");
            }
        });
        activity.setContentView(refreshView);
        // Idling lays the view out before the first drag, so the touch coordinates fall on real
        // sizes.
        idle();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** A one-finger vertical drag from fromY to toY in steps, then lifted. */
    private void drag(float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        send(t, MotionEvent.ACTION_DOWN, fromY);
        // Ten evenly spaced moves; a drag from 100 to 400 steps by 30, so the pull grows gradually
        // as a finger's would.
        for (int i = 1; i <= 10; i++) {
            send(t, MotionEvent.ACTION_MOVE, fromY + (toY - fromY) * i / 10);
        }
        send(t, MotionEvent.ACTION_UP, toY);
    }

    private void send(long downTime, int action, float y) {
        // Every event in a gesture shares its down time and keeps x at 100; recycle after dispatch
        // returns the event to MotionEvent's pool.
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, 100, y, 0);
        refreshView.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void aLongPullDownRefreshesUntilFinishedAndAShortOneIsCancelled() {
        // A 20-pixel pull is too short to refresh: the view reports release, then cancel.
        drag(100, 120);
        assertEquals("[released, cancel]", calls.toString());
        idle();

        calls.clear();
        // A 300-pixel pull is long enough: release, then refresh, with the list left translated
        // down while the refresh runs.
        drag(100, 400);
        assertEquals("[released, refresh]", calls.toString());
        idle();
        assertTrue(listView.getTranslationY() > 0);

        // A pull during a refresh starts nothing.
        drag(100, 400);
        assertEquals("[released, refresh]", calls.toString());

        // finishRefresh is called twice, but only one finish callback may follow, and the list
        // must return to zero offset.
        refreshView.finishRefresh();
        refreshView.finishRefresh();
        idle();
        assertEquals("[released, refresh, finish]", calls.toString());
        assertEquals(0f, listView.getTranslationY(), 0f);
    }

    @Test
    public void pullingUpAtTheEndLoadsMoreUntilFinished() {
        // Not at the end yet: the list scrolls instead.
        drag(400, 100);
        assertFalse(calls.contains("loadMore"));

        // Selecting the last row puts the list at its end, so the next pull-up goes to the layout
        // instead of scrolling the list.
        listView.setSelection(59);
        idle();
        drag(400, 100);
        assertEquals("[loadMore]", calls.toString());
        idle();
        // While it loads, the list stays shifted up; finishLoadMore, called twice, should bring it
        // back to zero.
        assertTrue(listView.getTranslationY() < 0);

        refreshView.finishLoadMore();
        refreshView.finishLoadMore();
        idle();
        assertEquals(0f, listView.getTranslationY(), 0f);

        // With load-more turned off, the same pull-up at the end adds no callback.
        refreshView.setEnableLoadMore(false);
        drag(400, 100);
        assertEquals("[loadMore]", calls.toString());
    }

    @Test
    public void startRefreshCallsOnRefreshEvenWhileHidden() {
        // The view is GONE, yet startRefresh still reports the same release and refresh pair as a
        // pulled release does.
        refreshView.setVisibility(android.view.View.GONE);
        refreshView.startRefresh();
        assertEquals("[released, refresh]", calls.toString());
    }
}
