/*
 * Places a TopicUGCViewContent row in a bare activity and gives it a post whose text opens with a
 * link in the <@ href> form. It then taps near the text's top left corner. The tap must start
 * exactly one ACTION_VIEW activity carrying the link's address. Native graphics mode lays the text
 * out with real glyph sizes, so a point a few pixels from the corner falls on the first
 * characters.
 */
package com.netease.evvilix.homepage.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.netease.evvilix.GlideSingleton;
import com.netease.evvilix.model.TopicPosts;
import com.ylzt.app.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** A home page post as the app (EVVILIXApp) runs it: a tap on a link in its text opens the link. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TopicUGCViewContentTest {

    @After
    public void tearDown() {
        GlideSingleton.release();
    }

    @Test
    public void tapOnALinkInThePostTextOpensTheLink() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // The row is built directly with the activity as its context.
        TopicUGCViewContent row = new TopicUGCViewContent(activity);
        TopicPosts post = new TopicPosts();
        post.setId("p501");
        post.setCreateTime("2020-01-01 10:00:00");
        post.setText("<@ href=\"http://news.example/t/n1001\">利率决议</@>，今天白银走势不错");
        row.setData(post);
        activity.setContentView(row);
        // Runs pending main-looper work, so the row is laid out and its text set before the tap.
        shadowOf(Looper.getMainLooper()).idle();

        // The text starts with the link, so its first letter is at the view's top left.
        View text = row.findViewById(R.id.text_content);
        // The tap lands 5 px right and 5 px down from the text view's corner, inside the link's
        // first character.
        tap(text, 5, 5);
        shadowOf(Looper.getMainLooper()).idle();

        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://news.example/t/n1001", opened.getDataString());
        // No second activity is queued, so the tap opened the link once.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 50 ms after the down at the same point, so it counts as a click and
        // not a long press.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
