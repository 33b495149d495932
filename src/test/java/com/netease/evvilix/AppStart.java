package com.netease.evvilix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * The start command (README "Start"), not a test: its name matches none of surefire's patterns,
 * so the default run skips it. {@code mvn -B test -Dtest=AppStart [-Dlink=ntesfa://...]}
 * <p>
 * Starts the server stand-in and its push server and points the app at them (proxy and
 * {@code push.server}), boots the app from its manifest (EVVILIXApp), starts the launcher with the
 * optional link as its data and follows the screens it opens (on a version's first start that is
 * the tutorial, whose agreement it ticks, as a user would). It then waits, bounded, until the
 * screen has settled with the server's answers, prints the texts on screen and saves the screen
 * to {@code target/screenshot.png}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
    private static final String SPLASH = "com.netease.evvilix.main.activity.SplashActivity";
    private static final String TUTORIAL = "com.netease.evvilix.main.activity.TutorialActivity";
    /** Real time the screen may take to settle before it is shown as it is. */
    private static final long SETTLE_LIMIT_MS = 20000;

    private static StubServer server;
    private final List<Activity> activities = new ArrayList<>();

    @BeforeClass
    public static void startServers() throws Exception {
        server = StubServer.start().useAsProxy();
        System.setProperty("push.server", "localhost:" + server.push().port());
        System.out.println("server stand-in on port " + server.port() + ", push server on port " + server.push().port());
    }

    @AfterClass
    public static void stopServers() {
        System.clearProperty("push.server");
        server.stop();
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String link = System.getProperty("link", "");
        Intent intent = TextUtils.isEmpty(link) ? new Intent(Intent.ACTION_MAIN)
                : new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        intent.setClassName(app, SPLASH);

        // Each screen opens the next; follow them (bounded) until none opens another.
        for (int i = 0; intent != null && i < 10; i++) {
            Activity activity = open(intent);
            settle(2000);
            if (TUTORIAL.equals(activity.getClass().getName())) {
                agreeToTutorial(activity);
            }
            intent = shadowOf(app).getNextStartedActivity();
            while (intent != null && intent.getComponent() == null) {
                System.out.println("(leaves the app: " + intent + ")");
                intent = shadowOf(app).getNextStartedActivity();
            }
        }
        settle(SETTLE_LIMIT_MS);
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                print(activity);
            }
        }
        saveScreenshot(new File("target/screenshot.png"));
    }

    private Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("-> " + type.getSimpleName() + (intent.getData() != null ? " " + intent.getData() : ""));
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        activities.add(activity);
        return activity;
    }

    /** The tutorial's way out: its last page's agreement box (or the alternate set's button). */
    private void agreeToTutorial(Activity tutorial) {
        ViewPager pager = (ViewPager) find(tutorial.getWindow().getDecorView(), ViewPager.class);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        settle(3000);
        View box = find(tutorial.getWindow().getDecorView(), CompoundButton.class);
        if (box != null) {
            System.out.println("(ticks the tutorial's agreement)");
            box.performClick();
        } else {
            View button = tutorial.findViewById(tutorial.getResources().getIdentifier(
                    "user_guide_page6_button", "id", tutorial.getPackageName()));
            System.out.println("(taps the tutorial's last button)");
            button.performClick();
        }
    }

    /**
     * Runs the main looper, moving its clock on, until the texts on screen have stayed the same
     * for a while (the server's answers have come in), or the limit passes.
     */
    private void settle(long limitMs) {
        long end = System.currentTimeMillis() + limitMs;
        String last = null;
        int stable = 0;
        while (System.currentTimeMillis() < end && stable < 30) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            String now = screenTexts();
            stable = now.equals(last) ? stable + 1 : 0;
            last = now;
        }
    }

    private String screenTexts() {
        StringBuilder sb = new StringBuilder();
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                collectTexts(activity.getWindow().getDecorView(), sb);
            }
        }
        for (Dialog dialog : shownDialogs()) {
            collectTexts(dialog.getWindow().getDecorView(), sb);
        }
        return sb.toString();
    }

    private void print(Activity activity) {
        StringBuilder sb = new StringBuilder();
        collectTexts(activity.getWindow().getDecorView(), sb);
        System.out.println("== " + activity.getClass().getSimpleName() + " ==");
        System.out.print(sb);
        for (Dialog dialog : shownDialogs()) {
            StringBuilder texts = new StringBuilder();
            collectTexts(dialog.getWindow().getDecorView(), texts);
            System.out.println("== dialog ==");
            System.out.print(texts);
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("== last toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    private static void collectTexts(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(text.toString().trim())) {
                sb.append(text.toString().trim().replace('\n', ' ')).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), sb);
            }
        }
    }

    private static View find(View view, Class<?> type) {
        if (type.isInstance(view) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static List<Dialog> shownDialogs() {
        List<Dialog> dialogs = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                dialogs.add(dialog);
            }
        }
        return dialogs;
    }

    /** The open screens bottom to top, then the dialogs over them, centred on a dimmed screen. */
    private void saveScreenshot(File file) throws Exception {
        Bitmap bitmap = null;
        Canvas canvas = null;
        for (Activity activity : activities) {
            View decor = activity.getWindow().getDecorView();
            if (activity.isFinishing() || decor.getWidth() == 0) {
                continue;
            }
            if (bitmap == null) {
                bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
                canvas = new Canvas(bitmap);
                canvas.drawColor(Color.WHITE);
            }
            decor.draw(canvas);
        }
        if (bitmap == null) {
            System.out.println("(no screen to save)");
            return;
        }
        for (Dialog dialog : shownDialogs()) {
            View decor = dialog.getWindow().getDecorView();
            canvas.drawColor(0x80000000);
            canvas.save();
            canvas.translate((bitmap.getWidth() - decor.getWidth()) / 2f, (bitmap.getHeight() - decor.getHeight()) / 2f);
            decor.draw(canvas);
            canvas.restore();
        }
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getPath() + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
    }
}
