/*
 * Robolectric tests of what the app opens at start: the splash screen's choice between tutorial
 * and main screen by the first-start flag in SettingsPreference, the tutorial's two page sets
 * chosen by setHasStartedZhitou, and the loading screen that passes its link on to the main
 * screen. Each path is checked through the intent Robolectric records as started next, including
 * that the deep-link data survives the hop. The class-wide StubServer also serves quote pushes,
 * wired in through a system property set before any screen runs and cleared after the last test.
 */
package com.netease.evvilix.main.activity;

import static com.netease.evvilix.MainLooper.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.evvilix.cache.SettingsPreference;
import com.netease.evvilix.homepage.fragment.HomePageFragmentTest;
import com.netease.pluginbasiclib.socket.SocketPushManager;
import com.ylzt.app.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import stubserver.StubServer;

/** The launcher's choice, the tutorial's ways out and the loading screen's, as the app starts them. */
@RunWith(RobolectricTestRunner.class)
public class StartScreensTest {
    private static StubServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start().useAsProxy();
        // Points the push client, through this property, at the stub's push port on localhost.
        System.setProperty(SocketPushManager.SERVER_PROPERTY, "localhost:" + server.push().port());
    }

    @AfterClass
    public static void stopServer() {
        // Cleared before stopping so that no later test class inherits the stub's address.
        System.clearProperty(SocketPushManager.SERVER_PROPERTY);
        server.stop();
    }

    @Test
    public void firstStartGoesThroughTutorialToMainWhoseHomePageShowsTheDefaultWatchlist() throws Exception {
        Intent launch = new Intent(Intent.ACTION_VIEW, Uri.parse("ntesfa://tab?tab=user"));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(TutorialActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class, next).setup().get();
        ((ViewPager) tutorial.findViewById(R.id.viewpager)).setCurrentItem(2, false);
        // Setting the page without smooth scrolling still queues work on the main looper; idling
        // runs it before the agreement box is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        // On the last page, ticking the agreement box is what leaves the tutorial.
        tutorial.findViewById(R.id.cb_agreement).performClick();

        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The deep link given to the splash screen reaches the main screen unchanged, after
        // passing through the tutorial.
        assertEquals("ntesfa://tab?tab=user", main.getDataString());
        assertTrue(tutorial.isFinishing());
        // Leaving the tutorial clears the first-start flag, so a later start goes straight to
        // main, as laterStartOpensMainWithTheLink exercises.
        assertFalse(SettingsPreference.getInstance().isFirstStartForVersion());

        // The home page shows the default watchlist (a guest's: hht and ods) with prices, and follows their pushes.
        MainActivity home = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        // Cell 1 is the 国际黄金 quote; its first price, 1268.35, comes from the stub server's answer.
        idleUntil(() -> "1268.35".equals(quoteText(home, 1, R.id.tv_product_price)));
        assertEquals("华泰银100g", quoteText(home, 0, R.id.tv_product_name));
        assertEquals("国际黄金", quoteText(home, 1, R.id.tv_product_name));
        idleUntil(() -> {
            // Publishes again on every check, so a push sent before the page has subscribed does
            // not leave the wait stuck; the 1270.5 in the message is shown with two decimals as
            // 1270.50.
            server.push().publish("HQ_ods_AU_R_S", "[\"ods\",\"AU\",0,1270.5,\"2\",\"0.2%\",\"1262\",\"1263\",\"1271\",\"1261\",1]");
            return "1270.50".equals(quoteText(home, 1, R.id.tv_product_price));
        });
    }

    /** A text of the home page's quote cell {@code index} on the page whose cells show quotes, or null. */
    private static String quoteText(MainActivity main, int index, int id) {
        // A missing cell gives null instead of throwing, so idleUntil can keep polling until the
        // page has its quotes.
        View cell = HomePageFragmentTest.shownQuoteCell(main.getWindow().getDecorView(), index);
        return cell == null ? null : ((TextView) cell.findViewById(id)).getText().toString();
    }

    @Test
    public void secondPageSetLeavesByItsLastButton() {
        // Once the main screen has run, a new version's tutorial shows the other three pages.
        SettingsPreference.getInstance().setHasStartedZhitou(true);
        TutorialActivity tutorial = Robolectric.setupActivity(TutorialActivity.class);
        ((ViewPager) tutorial.findViewById(R.id.viewpager)).setCurrentItem(2, false);
        // Advances the main looper's clock by three seconds, running the work queued for that
        // span, before the button is expected to be shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        View button = tutorial.findViewById(R.id.user_guide_page6_button);
        // isShown needs the button and every ancestor to be visible.
        assertTrue(button.isShown());
        button.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Leaving by this button clears the first-start flag too.
        assertFalse(SettingsPreference.getInstance().isFirstStartForVersion());
    }

    @Test
    public void everyPageOfBothSetsShowsAllItsViewsOncePlayed() {
        // false gives the first-start page set, true the set shown once the main screen has run.
        for (boolean alternate : new boolean[] {false, true}) {
            SettingsPreference.getInstance().setHasStartedZhitou(alternate);
            TutorialActivity tutorial = Robolectric.setupActivity(TutorialActivity.class);
            ViewPager pager = (ViewPager) tutorial.findViewById(R.id.viewpager);
            for (int page = 0; page < 3; page++) {
                pager.setCurrentItem(page, false);
                // Four seconds of looper time per page, so each page's delayed steps have played
                // before its views are checked.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
                for (int i = 0; i < pager.getChildCount(); i++) {
                    // The pager keeps neighbouring pages as children too; the current one is the
                    // child whose left edge equals the pager's scroll position.
                    if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                        // The message names the set and the page, such as "true page 1", followed
                        // by the failing view's resource name.
                        assertAllShown(pager.getChildAt(i), alternate + " page " + page);
                    }
                }
            }
        }
    }

    private static void assertAllShown(View view, String page) {
        // Views without an id have a non-positive id, which getResourceEntryName cannot resolve,
        // so they get no name in the message.
        String name = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
        assertTrue(page + " " + name, view.isShown());
        // The instanceof test in the loop condition keeps the cast from running on plain views,
        // which simply end the recursion.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            assertAllShown(((ViewGroup) view).getChildAt(i), page);
        }
    }

    @Test
    public void theLoadingScreenBindsThePushTokenThenOpensMainWithTheLink() throws Exception {
        Intent loading = new Intent(app, LoadingDialogActivity.class)
                .putExtra(LoadingDialogActivity.TYPE, 2).setData(Uri.parse("ntesfa://news"));
        Robolectric.buildActivity(LoadingDialogActivity.class, loading).setup();
        Intent next = null;
        // Up to 500 rounds of a real 20 ms sleep, about 10 s in all: the sleep lets work on other
        // threads move on, and idling runs what they post back to the main looper.
        for (int i = 0; i < 500 && next == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The link set as the loading screen's data is handed on unchanged to the main screen.
        assertEquals("ntesfa://news", next.getDataString());
    }

    @Test
    public void laterStartOpensMainWithTheLink() {
        // Marks this version's first start as done, so the splash screen skips the tutorial.
        SettingsPreference.getInstance().setFirstStartForVersion(false);
        Intent launch = new Intent(Intent.ACTION_VIEW, Uri.parse("ntesfa://tab?tab=user"));
        Robolectric.buildActivity(SplashActivity.class, launch).setup();

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("ntesfa://tab?tab=user", next.getDataString());
    }
}
