package com.netease.evvilix.homepage.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.evvilix.cache.SettingsPreference;
import com.netease.evvilix.common.context.PluginServiceRepertory;
import com.netease.evvilix.homepage.topicprofitrank.view.ProfitRankActivity;
import com.netease.evvilix.homepage.view.BannerView;
import com.netease.evvilix.homepage.view.NewerActivityView;
import com.netease.evvilix.homepage.view.PriceInfoView;
import com.netease.evvilix.homepage.view.SchoolView;
import com.netease.evvilix.homepage.view.TopicAttentionRankView;
import com.netease.evvilix.homepage.view.TopicCommonView;
import com.netease.evvilix.homepage.view.TopicEmphasisPriceView;
import com.netease.evvilix.homepage.view.TopicImportantMsgView;
import com.netease.evvilix.homepage.view.TopicLatestProfitView;
import com.netease.evvilix.homepage.view.TopicNavigationView;
import com.netease.evvilix.homepage.view.TopicNewCommonView;
import com.netease.evvilix.homepage.view.TopicUGCViewContent;
import com.netease.evvilix.homepage.view.TopicUGCViewTitle;
import com.netease.evvilix.homepage.view.TopicView;
import com.netease.evvilix.model.AdBannerBit;
import com.netease.evvilix.publicservice.Goods;
import com.netease.evvilix.publicservice.UIBusService;
import com.netease.evvilix.publicservice.UIRouter;
import com.netease.pluginbasiclib.socket.SocketPushManager;
import com.netease.pluginbasiclib.swipbackhelper.SwipebackUtils;
import com.ylzt.app.R;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import stubserver.PushServer;
import stubserver.StubServer;

/** The home tab built from the server stand-in's data, a guest's view (nobody signed in). */
@RunWith(RobolectricTestRunner.class)
public class HomePageFragmentTest {

    /**
     * Shared by every test of the class; started once in startServers and stopped in stopServers.
     */
    private static StubServer server;
    private static PushServer push;

    /**
     * Kept in step with extras: each openUri call adds one entry to each, so index n of both
     * describes the same tap.
     */
    private final List<String> opened = new ArrayList<>();
    private final List<Bundle> extras = new ArrayList<>();
    /**
     * verifyUri accepts every URI and openUri reports it handled, so each link the page routes
     * ends up here.
     */
    private final UIRouter recorder = new UIRouter() {
        @Override
        public boolean verifyUri(Uri uri) {
            return true;
        }

        @Override
        public boolean openUri(Uri uri, Bundle bundle) {
            opened.add(uri.toString());
            extras.add(bundle);
            return true;
        }

        // The string form goes through the Uri form, so both are recorded the same way.
        @Override
        public boolean openUri(String uri, Bundle bundle) {
            return openUri(Uri.parse(uri), bundle);
        }
    };
    private ActivityController<FragmentActivity> controller;
    private ListView list;

    @BeforeClass
    public static void startServers() throws Exception {
        server = StubServer.start().useAsProxy();
        push = server.push();
        // Set before any page is built, so the page's push client connects to the local push
        // server.
        System.setProperty(SocketPushManager.SERVER_PROPERTY, "localhost:" + push.port());
    }

    @AfterClass
    public static void stopServers() {
        System.clearProperty(SocketPushManager.SERVER_PROPERTY);
        server.stop();
    }

    @Before
    public void setUp() throws Exception {
        ((UIBusService) PluginServiceRepertory.getUIBusService()).register(recorder, UIBusService.PRIORITY_HEIGHT);
        SettingsPreference.getInstance().setWatchlistItems(Arrays.asList(
                goods("hht", "LSAG100g"), goods("ods", "AU"), goods("hht", "LSC1t")));
        showHomePage();
        idleUntil(() -> rows(PriceInfoView.class).size() == 1 && quoteCell(1) != null
                && quoteCell(1).getText().toString().equals("1268.35"));
    }

    @After
    public void tearDown() {
        PluginServiceRepertory.getUIBusService().unregister(recorder);
        // Takes the page through the rest of its lifecycle, so the next test builds its own page
        // from scratch.
        controller.pause().stop().destroy();
    }

    @Test
    public void pageShowsBannerQuotesAndEveryModule() throws Exception {
        // The guest's three banners, wrapped with a copy at each end.
        ViewPager banner = (ViewPager) bannerView().getChildAt(0);
        idleUntil(() -> banner.getAdapter().getCount() == 5);
        assertEquals(View.VISIBLE, bannerView().getVisibility());
        // Watchlist order; a known contract shows whole prices.
        assertEquals("4128", quoteCell(0).getText().toString());
        assertEquals("46350", quoteCell(2).getText().toString());
        idleUntil(() -> list.getRootView().findViewById(R.id.layout_newer_guide).getVisibility() == View.VISIBLE
                && rows(NewerActivityView.class).get(0).getNewerActivityView().getVisibility() == View.VISIBLE);

        // Each row is built fresh with no recycled view, post rows included, and only its class is
        // kept, so the set holds each kind once, in list order.
        Set<Class<?>> kinds = new LinkedHashSet<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            kinds.add(list.getAdapter().getView(i, null, list).getClass());
        }
        assertTrue(kinds.containsAll(Arrays.asList(PriceInfoView.class, TopicEmphasisPriceView.class,
                TopicImportantMsgView.class, TopicAttentionRankView.class, TopicLatestProfitView.class,
                SchoolView.class, TopicNavigationView.class, NewerActivityView.class, TopicUGCViewTitle.class,
                TopicUGCViewContent.class, TopicCommonView.class, TopicNewCommonView.class)));
        // directroom, placard and marketing each come as a TopicView of rows made by HomeViewManager.
        assertEquals(3, rows(TopicView.class).size());
        // The bottom guide bar asks a guest to sign in.
        TextView guide = (TextView) list.getRootView().findViewById(R.id.btn_operate);
        assertEquals("立即登录", guide.getText().toString());
        assertTrue(guide.isShown());

        // A plain post drawn into a recycled analyst row shows its counts again.
        List<Integer> posts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItemViewType(i) == HomePageFragment.HomePageContentType.UGC_VIEW_CONTENT.ordinal()) {
                posts.add(i);
            }
        }
        // The last post is drawn first on a new view and hides its counts; handing that view back
        // as convertView for the first post shows whether the counts are made visible again.
        View row = list.getAdapter().getView(posts.get(posts.size() - 1), null, list);
        assertEquals(View.GONE, row.findViewById(R.id.ugcNum).getVisibility());
        row = list.getAdapter().getView(posts.get(0), row, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.ugcNum).getVisibility());
    }

    @Test
    public void pushedQuoteAndPriceInfoChangeThePage() throws Exception {
        // A quote reply clears the quote subscriptions; the price-info one has to survive it.
        ViewPager quotes = (ViewPager) list.getRootView().findViewById(R.id.viewpager);
        Object before = quotes.getAdapter();
        // Pausing and resuming makes the page ask for quotes again; a new adapter object on the
        // quote pager shows that the reply has been applied.
        controller.pause().resume();
        idleUntil(() -> quotes.getAdapter() != before);

        TextView report = (TextView) rows(PriceInfoView.class).get(0).findViewById(R.id.tv_price_info_content);
        // The price-info row changing after that reply shows that its subscription was not cleared
        // with the quote ones.
        publishUntil("FP_market", "{\"content\":\"白银午盘冲高\",\"publishTime\":\"12:30\"}",
                () -> report.getText().toString().equals("白银午盘冲高"));
        // AU pushed as 1270.5 is drawn as 1270.50, with two decimals, unlike the whole prices of
        // cell 0.
        publishUntil("HQ_ods_AU_R_S", quote("ods", "AU", "1270.5"),
                () -> quoteCell(1).getText().toString().equals("1270.50"));
        // A known contract shows whole prices: its shown price pushed again is no change, no flash.
        View flash = (View) quoteCell(0).getParent();
        // Clearing the flash background first means any flash from the repeated 4128 would leave a
        // background set.
        flash.setBackground(null);
        push.publish("HQ_hht_LSAG100g_R_S", quote("hht", "LSAG100g", "4128"));
        // Published after the LSAG100g message, so waiting for cell 1 to read 1271.00 gives that
        // earlier push time to be handled before the background is checked.
        publishUntil("HQ_ods_AU_R_S", quote("ods", "AU", "1271"),
                () -> quoteCell(1).getText().toString().equals("1271.00"));
        assertNull(flash.getBackground());
    }

    @Test
    public void bannerAndModuleTapsOpenTheirTargets() throws Exception {
        ViewPager banner = (ViewPager) bannerView().getChildAt(0);
        idleUntil(() -> banner.getAdapter().getCount() == 5);
        // Keeps the first tap from falling inside the double-tap window, where it would be dropped
        // and nothing would be recorded.
        settleTaps();
        // Only pages the pager has laid out are searched; the first page whose banner link is a
        // web address is tapped, and the break keeps it to one tap.
        for (int i = 0; i < banner.getChildCount(); i++) {
            View page = banner.getChildAt(i);
            AdBannerBit bit = (AdBannerBit) page.findViewById(R.id.iv_pic_gallery).getTag();
            if (bit.getAdBanner().getUri().startsWith("http")) {
                page.findViewById(R.id.layout_pic_mask).performClick();
                break;
            }
        }
        assertEquals("http://app.example/t/activity/spring", opened.get(0));
        // A web link goes out with its own URL in the bundle under WebViewLoadUrl.
        assertEquals(opened.get(0), extras.get(0).getString("WebViewLoadUrl"));

        // The marketing card is clicked through the id TopicMarketView names by number.
        tap(rows(TopicView.class).get(2), 0x7f0f088f);
        assertEquals("http://app.example/t/activity/coupon", opened.get(1));
        list.getRootView().findViewById(R.id.btn_operate).performClick();
        assertEquals("ntesfa://login", opened.get(2));

        // The profit ranking opens with the top three above the list and the rest below, from 4.
        tap(rows(TopicLatestProfitView.class).get(0), R.id.llHomepageProfit);
        // This tap starts an activity directly, not through the UI bus, so it is read from the
        // activity's started intents instead of from opened.
        Intent intent = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(ProfitRankActivity.class.getName(), intent.getComponent().getClassName());
        ProfitRankActivity ranks = Robolectric.buildActivity(ProfitRankActivity.class, intent).setup().get();
        ListView rankList = (ListView) ranks.findViewById(R.id.lv_profit_rank);
        idleUntil(() -> rankList.getAdapter() != null && rankList.getAdapter().getCount() == 6);
        // Row 1 of the ranking list is the first ranked user below the top three, so it carries
        // position 4.
        View fourth = rankList.getAdapter().getView(1, null, rankList);
        assertEquals("4", ((TextView) fourth.findViewById(R.id.tv_position)).getText().toString());
        assertEquals("长线老王", ((TextView) fourth.findViewById(R.id.tv_user_name)).getText().toString());
    }

    @Test
    public void eachChangeOfTheAttentionRankShowsThreeDifferentUsers() throws Exception {
        TopicAttentionRankView ranks = rows(TopicAttentionRankView.class).get(0);
        ViewGroup shown = (ViewGroup) ranks.findViewById(R.id.llv);
        // Twelve changes make the list hand out more users than one set of three; each time, the
        // three shown names must all differ, which also needs at least three rows in llv.
        for (int i = 0; i < 12; i++) {
            ranks.findViewById(R.id.tv_change_users).performClick();
            Set<String> names = new HashSet<>();
            for (int j = 0; j < shown.getChildCount(); j++) {
                names.add(((TextView) shown.getChildAt(j).findViewById(R.id.tv_user_name)).getText().toString());
            }
            assertEquals(3, names.size());
        }
    }

    @Test
    public void newUserPopupShowsOnceAndAsksAGuestToSignIn() throws Exception {
        // Robolectric's list of shown dialogs lasts for the whole test and only grows, so the
        // counts below are running totals.
        idleUntil(() -> ShadowDialog.getShownDialogs().size() == 1);
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        settleTaps();
        popup.findViewById(R.id.img_content).performClick();
        assertEquals("ntesfa://login", opened.get(opened.size() - 1));

        // A new page shows the normal activity pop-up instead; a third page shows neither.
        controller.pause().stop().destroy();
        showHomePage();
        // The second page stores the normal activity's id once it has shown that pop-up, which
        // makes the total 2: the new-user pop-up plus this one.
        idleUntil(() -> "autumn_gift".equals(SettingsPreference.getInstance().getNormalActivityId()));
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        controller.pause().stop().destroy();
        showHomePage();
        // Once the third page shows its price-info row, a total that is still 2 means that page
        // opened no pop-up.
        idleUntil(() -> rows(PriceInfoView.class).size() == 1);
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }

    private void showHomePage() {
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        // commitNow adds the fragment at once, so its list can be looked up on the next line.
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new HomePageFragment()).commitNow();
        list = (ListView) controller.get().findViewById(R.id.nested_list_view);
    }

    /** Scrolls the list to the row, as a user would, and taps the view {@code id} in it. */
    private void tap(View row, int id) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (rowAt(i) == row) {
                list.setSelection(i);
            }
        }
        settleTaps();
        row.findViewById(id).performClick();
    }

    /** Lets the last tap of this process (the app keeps it, across tests) age out of the double-tap window. */
    private static void settleTaps() {
        // Moves the main looper's clock on in 100 ms steps while a tap would still count as a
        // double, then one second more, so the next performClick is taken as a new tap.
        while (SwipebackUtils.isFastDoubleClick()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private BannerView bannerView() {
        // Row 0 of the list is a wrapper whose first child is the BannerView.
        return (BannerView) ((ViewGroup) list.getAdapter().getView(0, null, list)).getChildAt(0);
    }

    /** The price text of a quote cell of the first page (the page whose cells show quotes), or null. */
    private TextView quoteCell(int index) {
        View cell = shownQuoteCell(list.getRootView(), index);
        return cell == null ? null : (TextView) cell.findViewById(R.id.tv_product_price);
    }

    /** Quote cell {@code index} under root on the page whose cells show quotes, or null. */
    public static View shownQuoteCell(View root, int index) {
        // index picks one of three cell ids, so only 0, 1 and 2 are valid. A page counts as the
        // quote page when that cell's flash layer is visible, and the first such page wins; the
        // result is null if there is no pager or no page qualifies, which setUp's wait allows for.
        ViewGroup quotes = (ViewGroup) root.findViewById(R.id.viewpager);
        int[] cells = {R.id.ll_hot_product_1, R.id.ll_hot_product_2, R.id.ll_hot_product_3};
        for (int i = 0; quotes != null && i < quotes.getChildCount(); i++) {
            View cell = quotes.getChildAt(i).findViewById(cells[index]);
            if (cell != null && cell.findViewById(R.id.layout_flash_bg).getVisibility() == View.VISIBLE) {
                return cell;
            }
        }
        return null;
    }

    /**
     * Post rows come back from rowAt as null and fail isInstance, so only the page's own rows are
     * collected, in list order.
     */
    private <T extends View> List<T> rows(Class<T> type) {
        List<T> found = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = rowAt(i);
            if (type.isInstance(row)) {
                found.add(type.cast(row));
            }
        }
        return found;
    }

    /** The page's own view of row {@code i}; null for a post row, which is drawn anew. */
    private View rowAt(int i) {
        // A post row's view is built anew on each getView call, so it cannot be matched by
        // identity and is left out.
        boolean post = list.getAdapter().getItemViewType(i) == HomePageFragment.HomePageContentType.UGC_VIEW_CONTENT.ordinal();
        return post ? null : list.getAdapter().getView(i, null, list);
    }

    private static Goods goods(String partnerId, String goodsId) {
        Goods goods = new Goods();
        goods.setPartnerId(partnerId);
        goods.setGoodsId(goodsId);
        return goods;
    }

    /** A pushed quote: fields 3 to 10 are price, change, rate, last close, open, high, low, trade flag. */
    private static String quote(String partnerId, String goodsId, String price) {
        // For example, quote("ods", "AU", "1271") gives
        // ["ods","AU",0,1271,"12","0.50%","4096","4099","4139","4090",1]; the price goes in
        // unquoted, as a JSON number, so "1271" and "1270.5" keep their own digits.
        return "[\"" + partnerId + "\",\"" + goodsId + "\",0," + price + ",\"12\",\"0.50%\",\"4096\",\"4099\",\"4139\",\"4090\",1]";
    }

    /** Publishes the message again at each step until the page shows it (a subscription may still be on its way). */
    private static void publishUntil(String topic, String message, BooleanSupplier shown) throws InterruptedException {
        // The condition itself publishes, so the message goes out on every check, the final
        // assertion's check included.
        idleUntil(() -> {
            push.publish(topic, message);
            return shown.getAsBoolean();
        });
    }

    /** Idles the main looper with short waits until the condition holds, for at most 10 s. */
    private static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(condition.getAsBoolean());
    }
}
