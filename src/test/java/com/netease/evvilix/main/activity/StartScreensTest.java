package com.netease.evvilix.main.activity;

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

import com.netease.evvilix.cache.SettingsPreference;
import com.netease.evvilix.common.context.LDAppContext;
import com.netease.pluginbasiclib.common.context.NPMRepository;
import com.ylzt.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** The launcher's choice and the tutorial's ways out. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StartScreensTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        NPMRepository.init(app);
        SettingsPreference.getInstance().setContext(app);
        LDAppContext.getInstance().setContext(app);
    }

    @Test
    public void firstStartOfVersionGoesThroughTutorialToMain() {
        Intent launch = new Intent(Intent.ACTION_VIEW, Uri.parse("ntesfa://tab?tab=user"));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(TutorialActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class, next).setup().get();
        ((ViewPager) tutorial.findViewById(R.id.viewpager)).setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        tutorial.findViewById(R.id.cb_agreement).performClick();

        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("ntesfa://tab?tab=user", main.getDataString());
        assertTrue(tutorial.isFinishing());
        assertFalse(SettingsPreference.getInstance().isFirstStartForVersion());
    }

    @Test
    public void secondPageSetLeavesByItsLastButton() {
        // Once the main screen has run, a new version's tutorial shows the other three pages.
        SettingsPreference.getInstance().setHasStartedZhitou(true);
        TutorialActivity tutorial = Robolectric.setupActivity(TutorialActivity.class);
        ((ViewPager) tutorial.findViewById(R.id.viewpager)).setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        View button = tutorial.findViewById(R.id.user_guide_page6_button);
        assertTrue(button.isShown());
        button.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertFalse(SettingsPreference.getInstance().isFirstStartForVersion());
    }

    @Test
    public void laterStartOpensMainWithTheLink() {
        SettingsPreference.getInstance().setFirstStartForVersion(false);
        Intent launch = new Intent(Intent.ACTION_VIEW, Uri.parse("ntesfa://tab?tab=user"));
        Robolectric.buildActivity(SplashActivity.class, launch).setup();

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("ntesfa://tab?tab=user", next.getDataString());
    }
}
