/*
 * Checks the pull-to-refresh of FlashNewsContentLayout around a FlashNewsRecyclerView by sending
 * synthetic touch streams to the layout, then reading the list's translationY and a refresh
 * counter. setUp inflates the flash-news layout, fills the list with 40 items, attaches the
 * refresh listener and then puts the root on screen. The gesture helpers share downTime, so each
 * MOVE and UP belongs to the gesture the last press began. idle lets slide-backs settle by
 * advancing the main looper one second.
 */
package com.netease.evvilix.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MotionEvent;
import android.view.View;

import com.netease.evvilix.homepage.news.view.FlashNewsContentLayout;
import com.netease.evvilix.homepage.news.view.FlashNewsRecyclerView;
import com.netease.evvilix.homepage.news.view.adapter.FlashNewsAdapter;
import com.netease.evvilix.model.DiscoverNewsFlashNewsItem;
import com.ylzt.app.R;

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
public class NestedRefreshLayoutTest {

    private FlashNewsContentLayout layout;
    private FlashNewsRecyclerView list;
    /**
     * Raised once for each onRefresh the layout calls, so it counts the refreshes the layout
     * starts.
     */
    private int refreshes;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View root = activity.getLayoutInflater().inflate(R.layout.fragment_flash_news, null);
        layout = (FlashNewsContentLayout) root.findViewById(R.id.refresh_view);
        list = (FlashNewsRecyclerView) root.findViewById(R.id.recycler_view);
        List<DiscoverNewsFlashNewsItem> items = new ArrayList<>();
        // Forty items make the list taller than the screen, so an upward drag scrolls it; the ids
        // count down from 100 to 61.
        for (int i = 0; i < 40; i++) {
            DiscoverNewsFlashNewsItem item = new DiscoverNewsFlashNewsItem();
            item.setId(100 - i);
            item.setContent("item " + i);
            item.setCreateTime("2024-03-05 09:30:00");
            items.add(item);
        }
        FlashNewsAdapter adapter = new FlashNewsAdapter(activity, items);
        adapter.setNoMoreData(true);
        list.setAdapter(adapter);
        list.setVisibility(View.VISIBLE);
        layout.setRefreshListener(new NestedRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(NestedRefreshLayout parent) {
                refreshes++;
            }
        });
        activity.setContentView(root);
        idle();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private long downTime;

    /** A slow one-finger drag on the list from fromY to toY, still held. */
    private void press(float fromY, float toY) {
        // Set once per press and reused by every event of that gesture, as a MotionEvent stream
        // needs one down time.
        downTime = SystemClock.uptimeMillis();
        send(MotionEvent.ACTION_DOWN, fromY);
        // Twenty moves 50 ms apart make the drag last one second, each step covering a twentieth
        // of the distance; for example, a drag from 100 to 450 moves 17.5 px per step.
        for (int i = 1; i <= 20; i++) {
            SystemClock.sleep(50);
            send(MotionEvent.ACTION_MOVE, fromY + (toY - fromY) * i / 20);
        }
    }

    private void drag(float fromY, float toY) {
        press(fromY, toY);
        lift(toY);
    }

    private void lift(float y) {
        // The pause gives the UP a later event time than the last MOVE.
        SystemClock.sleep(50);
        send(MotionEvent.ACTION_UP, y);
    }

    private void send(int action, float y) {
        // X stays at 100; events go to the layout's dispatchTouchEvent, so the layout decides
        // whether to take the gesture before the list sees it, and recycle returns each event to
        // the pool after dispatch.
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, 100, y, 0);
        layout.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void aPullAtTheListTopRefreshesAndAShortOneOrAScrollDoesNot() {
        assertTrue(list.getLayoutManager() instanceof LinearLayoutManager);

        // Scrolled up the list: it scrolls, nothing refreshes.
        drag(400, 100);
        // The finger moves up from 400 to 100, so the list content scrolls;
        // canScrollVertically(-1) then shows the list is no longer at its top.
        idle();
        assertEquals(0, refreshes);
        assertTrue(list.canScrollVertically(-1));
        list.scrollToPosition(0);
        idle();

        // A short pull at the top slides back.
        drag(100, 140);
        idle();
        assertEquals(0, refreshes);
        assertEquals(0f, list.getTranslationY(), 0f);

        // A long one follows the finger, refreshes, and the header stays out until the refresh
        // finishes.
        press(100, 450);
        assertTrue(list.getTranslationY() > 0);
        assertEquals(0, refreshes);
        lift(450);
        idle();
        assertEquals(1, refreshes);
        assertTrue(list.getTranslationY() > 0);
        // A second pull during the running refresh starts no new refresh, and the count stays at
        // 1.
        drag(100, 450);
        idle();
        assertEquals(1, refreshes);
        layout.finishRefresh();
        idle();
        assertEquals(0f, list.getTranslationY(), 0f);

        // A refresh that finishes while a finger holds the list slides back on release, with no
        // new refresh.
        drag(100, 450);
        idle();
        assertEquals(2, refreshes);
        // finishRefresh comes while the finger still holds the list; the lift then slides it back
        // without counting a third refresh.
        press(100, 450);
        layout.finishRefresh();
        lift(450);
        idle();
        assertEquals(2, refreshes);
        assertEquals(0f, list.getTranslationY(), 0f);
    }
}
