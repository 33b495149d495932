/*
 * Robolectric tests that drive the app's share screens and check what leaves them. The Weixin
 * share is read back from the intent the picker starts, while the circle and Weibo shares are read
 * from the posts the stub server records. One StubServer is started for the whole class, so the
 * post lists it hands out keep growing during a test and are polled with idleUntil rather than
 * read once. Started activities are taken from Robolectric's queue in order, so a test pops any
 * screen it does not inspect before reaching the one it builds next.
 */
package com.netease.evvilix.main.activity;

import static com.netease.evvilix.MainLooper.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.netease.evvilix.common.context.LDAppContext;
import com.netease.plugin.login.standin.LoginActivity;
import com.netease.pluginbasiclib.common.context.NPMRepository;
import com.ylzt.app.R;

import org.codehaus.jackson.node.ObjectNode;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import stubserver.CircleShareApi;
import stubserver.StubServer;
import stubserver.WeiboApi;

/**
 * The share picker's web-page share to WeChat and order share to the circle, and the Weibo post with
 * and without a picture.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    private static StubServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start().useAsProxy();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void aWebPageSharedToTheWeixinTimelineReachesWeixinWithTitleTextAndLink() {
        PackageInfo weixin = new PackageInfo();
        weixin.packageName = "com.tencent.mm";
        weixin.applicationInfo = new ApplicationInfo();
        weixin.applicationInfo.packageName = "com.tencent.mm";
        weixin.applicationInfo.metaData = new Bundle();
        // Registers a package under the Weixin name, carrying this metadata entry, in
        // Robolectric's package manager so the app can find it installed.
        weixin.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", 0x21020001);
        shadowOf(app.getPackageManager()).installPackage(weixin);
        // The channel extra is the OR of bits 8, 16 and 32, that is 56; the other extras supply
        // the link, title and description that must come back out in the Weixin intent.
        Intent intent = new Intent(app, ShareBaseActivity.class)
                .putExtra("WebViewLoadUrl", "http://app.example/news/42.html")
                .putExtra("news_share_title", "金价走高")
                .putExtra("news_contents", "国际金价今日上涨1%")
                .putExtra("channel", 8 | 16 | 32);
        ShareBaseActivity activity = Robolectric.buildActivity(ShareBaseActivity.class, intent).setup().get();

        // Weixin chat and timeline by the bits; Yixin (32) is asked for but not installed.
        GridView grid = activity.findViewById(R.id.share_channel_gv);
        assertEquals(2, grid.getAdapter().getCount());
        // Position 1 is the second of the two entries; the scene extra of 1 asserted below is what
        // shows it is the timeline and not the chat.
        grid.performItemClick(null, 1, 1);

        // getNextStartedActivity removes the intent from the shadow's queue, so it can be read
        // only once.
        Intent sent = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.mm.plugin.base.stub.WXEntryActivity", sent.getComponent().getClassName());
        assertEquals("金价走高", sent.getStringExtra("_wxobject_title"));
        assertEquals("国际金价今日上涨1%", sent.getStringExtra("_wxobject_description"));
        assertEquals("http://app.example/news/42.html", sent.getStringExtra("_wxwebpageobject_webpageUrl"));
        assertEquals(1, sent.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
        // Only the presence of the thumbnail bytes is checked, not their content.
        assertNotNull(sent.getByteArrayExtra("_wxobject_thumbdata"));
        // The picker is expected to finish itself once the intent is handed off.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anOrderSharedToTheCircleReachesTheServerWithTitleAndPictureAndTheActivityFinishes() throws Exception {
        LDAppContext.getInstance().getUIBusService().openUri("ntesfa://login", null);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ((EditText) login.findViewById(R.id.standin_login_user_name)).setText("ivy");
        login.findViewById(R.id.standin_login_ok).performClick();
        // The loading screen the sign-in opens is not needed for the share.
        shadowOf(app).getNextStartedActivity();

        // order_share=1 asks for the order share, and shareTitle travels unchanged to the server's
        // title field.
        LDAppContext.getInstance().getUIBusService().openUri("ntesfa://share?order_share=1&shareTitle=白银多单", null);
        ShareBaseActivity activity = Robolectric.buildActivity(ShareBaseActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // The circle, offered for an order share only, comes first.
        ((GridView) activity.findViewById(R.id.share_channel_gv)).performItemClick(null, 0, 0);

        // Taken before the wait; the size check runs only once the activity has finished, by which
        // time the post is expected to be recorded.
        List<Map<String, String>> posts = server.area(CircleShareApi.class).posts;
        idleUntil(activity::isFinishing);
        assertEquals(1, posts.size());
        assertEquals("ivy", posts.get(0).get("login_id"));
        assertEquals("白银多单", posts.get(0).get("title"));
        // type is compared as the string "1" because the recorded post maps every field to a
        // string.
        assertEquals("1", posts.get(0).get("type"));
        // Only that an image URL was sent is checked, not which one.
        assertTrue(posts.get(0).containsKey("imageUrl"));
    }

    @Test
    public void theWeiboPostSignsInOnceAndReachesTheServerWithAndWithoutThePicture() throws Exception {
        // Held from the start so that the sizes 1 and 2 below count this test's two posts; no
        // other test in the class posts to this area.
        List<ObjectNode> posts = server.area(WeiboApi.class).posts;
        String text = "金价走高 资讯地址：http://app.example/news/42.html";
        WeiboContentEditActivity first = Robolectric.buildActivity(WeiboContentEditActivity.class,
                new Intent().putExtra(NPMRepository.WB_CONTENT_KEY, text)).setup().get();
        // The counter allows 130 characters: the text has 41 UTF-16 units (5 for the title and
        // space, 5 for the label, 31 for the link), so it reads 还可以输入89个字.
        assertEquals("还可以输入" + (130 - text.length()) + "个字",
                ((TextView) first.findViewById(R.id.tx_reamin)).getText().toString());

        // No token yet: sharing asks to sign in, and only the next tap posts.
        first.getToolbar().getMenu().performIdentifierAction(R.id.menu_share, 0);
        // Answers the prompt through its negative button; the emptiness check after idling proves
        // that this first tap sent no post.
        ShadowDialog.getLatestDialog().findViewById(R.id.basicres_alert_negative).performClick();
        // Running the queued main-looper work first means an empty list reflects what the tap set
        // off, not just work that had not run yet.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(posts.isEmpty());
        first.getToolbar().getMenu().performIdentifierAction(R.id.menu_share, 0);
        idleUntil(() -> posts.size() == 1);
        assertEquals(text, posts.get(0).path("text").asText());
        assertTrue(posts.get(0).has("original_pic"));
        // The first screen finishes after its post; the second is built only then.
        idleUntil(first::isFinishing);

        // The kept token posts at once; notSendPicWeiboPic leaves the picture out.
        WeiboContentEditActivity second = Robolectric.buildActivity(WeiboContentEditActivity.class,
                new Intent().putExtra(NPMRepository.WB_CONTENT_KEY, "只有文字")
                        .putExtra(WeiboContentEditActivity.EXTRA_NOT_SEND_WEIBO_PIC, true)).setup().get();
        second.getToolbar().getMenu().performIdentifierAction(R.id.menu_share, 0);
        idleUntil(() -> posts.size() == 2);
        // Index 1 is this test's second post, in arrival order.
        assertEquals("只有文字", posts.get(1).path("text").asText());
        assertFalse(posts.get(1).has("original_pic"));
    }
}
