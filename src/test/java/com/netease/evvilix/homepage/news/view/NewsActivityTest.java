/*
 * Runs NewsActivity's three tabs in Robolectric against a StubServer used as proxy and its push
 * server, whose port reaches SocketPushManager through a system property. Each test opens the
 * activity by a different intent route and gets the tab's fragment with page(). It then uses
 * await() to let the main looper deliver the server answers until the list reaches the expected
 * count, footer text or pushed row. open() records every controller, so tearDown can take each one
 * through pause, stop and destroy. The servers run for the whole class.
 */
package com.netease.evvilix.homepage.news.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.netease.pluginbasiclib.socket.SocketPushManager;
import com.ylzt.app.R;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPausedLooper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import stubserver.PushServer;
import stubserver.StubServer;

/**
 * The news screen's three tabs against the server stand-in (news and flash news from
 * stubs/data/news.json and flashnews.json, ten a page; the calendar from calendar.json) and the
 * push server.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsActivityTest {

    /**
     * These are shared by every test. They are started once in startServers and stopped in
     * stopServers.
     */
    private static StubServer server;
    private static PushServer push;
    /**
     * Each activity built by open() is added here, and a test may open more than one, as the
     * calendar test does.
     */
    private final List<ActivityController<NewsActivity>> opened = new ArrayList<>();

    @BeforeClass
    public static void startServers() throws Exception {
        server = StubServer.start().useAsProxy();
        push = server.push();
        // This is set before any activity is built, so the push socket connects to the local push
        // server's port.
        System.setProperty(SocketPushManager.SERVER_PROPERTY, "localhost:" + push.port());
    }

    @AfterClass
    public static void stopServers() {
        // The property is cleared before the server stops, so later classes do not pick up a dead
        // port.
        System.clearProperty(SocketPushManager.SERVER_PROPERTY);
        server.stop();
    }

    @After
    public void tearDown() {
        for (ActivityController<NewsActivity> controller : opened) {
            // Ends each opened activity in the order it was opened.
            controller.pause().stop().destroy();
        }
    }

    private NewsActivity open(Intent intent) {
        // setup() takes the activity through create, start, resume and visible, so the returned
        // activity is already on screen.
        ActivityController<NewsActivity> controller = Robolectric.buildActivity(NewsActivity.class, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Runs the main looper, waiting for the server's answers, until the condition holds. */
    private static void await(BooleanSupplier condition) {
        // The main looper runs only when told to, so the servers' answers are delivered only
        // inside poll and idle.
        ShadowPausedLooper looper = Shadow.extract(Looper.getMainLooper());
        // The loop runs at most 100 rounds, each waiting up to 100 ms for a message and then
        // running what is due. That gives about ten seconds before the final check.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            looper.poll(100);
            looper.idle();
        }
        // The condition is checked again after the loop, so a timeout fails the test instead of
        // letting it go on.
        assertTrue(condition.getAsBoolean());
    }

    /** The page of that type, after checking that it is the tab shown. */
    private static <T extends Fragment> T page(NewsActivity activity, Class<T> type, int index) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.news_pager);
        // Both the pager and the checked radio button must point at the index, so a route that
        // moves one without the other fails here.
        assertEquals(index, pager.getCurrentItem());
        RadioGroup tabs = (RadioGroup) activity.findViewById(R.id.news_tab_group);
        assertEquals(tabs.getChildAt(index).getId(), tabs.getCheckedRadioButtonId());
        // The pager's pages are among the activity's fragments. The first one of the requested
        // type is returned.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static String text(View item, int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    @Test
    public void flashNewsFillsLoadsMoreAndShowsAPushedItemFirst() {
        // ntesfa://news opens the screen with no type: the first tab.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsActivity.class);
        // With no type extra, the pager stays at index 0.
        NewsActivity activity = open(intent);
        FlashNewsFragment fragment = page(activity, FlashNewsFragment.class, 0);
        final RecyclerView list = (RecyclerView) fragment.getView().findViewById(R.id.recycler_view);
        // There are eleven rows: ten items of the first page and the footer row at position 10.
        await(() -> list.getAdapter().getItemCount() == 11);
        assertEquals("现货黄金短线拉升，日内涨幅扩大至0.6%。", fragment.getPresenter().getListData().get(0).getContent());

        // The footer loads the rest when it shows, and at the end says there is no more.
        list.scrollToPosition(10);
        // Bringing the footer at position 10 into view loads the next page. Fifteen rows means
        // four more items and the footer.
        await(() -> list.getAdapter().getItemCount() == 15);
        list.scrollToPosition(14);
        // The footer at 14 is bound only once it is in view. Its hint text changes when nothing is
        // left to load.
        await(() -> {
            RecyclerView.ViewHolder footer = list.findViewHolderForAdapterPosition(14);
            return footer != null && "没有更多了".equals(text(footer.itemView, R.id.basicres_footer_hint_text));
        });

        // An item pushed after the newest one goes first.
        await(() -> push.subscribers("news_flash") == 1);
        // The time is formatted in the same pattern as the items' createTime. Using the current
        // moment makes the pushed item newer than the loaded ones.
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        push.publish("news_flash", "{\"inserStatus\":1,\"id\":1015,\"content\":\"白银突破整数关口\",\"createTime\":\"" + now + "\"}");
        // The presenter now holds fourteen loaded items plus the pushed one.
        await(() -> fragment.getPresenter().getListData().size() == 15);
        // Scrolling to the top binds position 0, so its content view can be read.
        list.scrollToPosition(0);
        await(() -> list.findViewHolderForAdapterPosition(0) != null
                && "白银突破整数关口".equals(text(list.findViewHolderForAdapterPosition(0).itemView, R.id.flash_news_content)));
    }

    @Test
    public void newsFillsAndLoadsMoreUntilTheServerHasNoMore() {
        // The static starter only queues an intent. That intent is taken from the application's
        // started-activity queue and built, so the type arrives the way the starter sends it.
        NewsActivity.startNewsActivity(RuntimeEnvironment.getApplication(), NewsActivity.NewsType.News);
        NewsActivity activity = open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // NewsType.News selects page index 1.
        NewsFragment fragment = page(activity, NewsFragment.class, 1);
        final ListView list = (ListView) fragment.getView().findViewById(R.id.list_view);
        // The adapter holds the first page's ten rows.
        await(() -> list.getAdapter().getCount() == 10);
        assertEquals("金价站上年内高位，机构看多情绪升温", text(list.getChildAt(0), R.id.news_item_title));

        // Pulled up at the end: the three left, then a "no more" row closes the list.
        pullUpAtEnd(fragment, list);
        // The first pull adds the three remaining items.
        await(() -> list.getAdapter().getCount() == 13);
        pullUpAtEnd(fragment, list);
        // The second pull finds nothing more on the server. It adds one last row whose item is
        // null, and the next line checks that.
        await(() -> list.getAdapter().getCount() == 14);
        assertNull(list.getAdapter().getItem(13));
    }

    private static void pullUpAtEnd(NewsFragment fragment, ListView list) {
        // Selecting the last row scrolls to the end. The wait ensures the list cannot scroll down
        // any further before the gesture starts.
        list.setSelection(list.getAdapter().getCount() - 1);
        await(() -> !list.canScrollVertically(1));
        View refreshView = fragment.getView().findViewById(R.id.refresh_view);
        long t = SystemClock.uptimeMillis();
        // The gesture goes down at y 400, makes ten moves of 30 px upward to y 100, then goes up
        // there. That is a 300 px drag upward on the refresh view, all with one event time.
        refreshView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        for (int i = 1; i <= 10; i++) {
            refreshView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 400 - 30 * i, 0));
        }
        refreshView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 100, 0));
    }

    @Test
    public void theCalendarShowsTheDayAndTheRememberedFilterNarrowsIt() {
        // The router's fallback sends the type as a plain String extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsActivity.class);
        // The value calendar selects page index 2.
        intent.putExtra("type", "calendar");
        NewsActivity activity = open(intent);
        CalendarFragment fragment = page(activity, CalendarFragment.class, 2);
        final ListView list = (ListView) fragment.getView().findViewById(R.id.calendar_list);
        // The adapter may still be null until data arrives. Five events make up the day's list.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 5);

        // Only China's events: the day's one, and one pushed for today.
        fragment.getView().findViewById(R.id.calendar_filter).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Choosing the option and confirming filters the list at once, so the count is checked
        // without waiting.
        popup.getContentView().findViewById(R.id.china).performClick();
        popup.getContentView().findViewById(R.id.btn_confirm).performClick();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("CPI 年率", text(list.getChildAt(0), R.id.calendar_event_title));
        // Waits for the calendar's subscription before publishing.
        await(() -> push.subscribers("news_finance") == 1);
        // Both pushed events are dated today in the yyyyMMdd form. They differ in area, and only
        // the second matches the chosen filter, so the count goes from one to two.
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        push.publish("news_finance", "{\"id\":10,\"date\":\"" + today + "\",\"time\":\"10:30\",\"area\":\"美国\","
                + "\"title\":\"零售销售\",\"weight\":4,\"type\":\"FD\"}");
        push.publish("news_finance", "{\"id\":9,\"date\":\"" + today + "\",\"time\":\"10:00\",\"area\":\"中国\","
                + "\"title\":\"GDP 年率\",\"weight\":5,\"type\":\"FD\"}");
        await(() -> list.getAdapter().getCount() == 2);

        // Opened again, the calendar keeps the choice.
        CalendarFragment again = page(open(intent), CalendarFragment.class, 2);
        final ListView againList = (ListView) again.getView().findViewById(R.id.calendar_list);
        await(() -> againList.getAdapter() != null && againList.getAdapter().getCount() == 1
                && againList.getVisibility() == View.VISIBLE);
    }
}
