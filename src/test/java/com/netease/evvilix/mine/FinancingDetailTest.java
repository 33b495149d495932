/*
 * Robolectric tests of a partner's financing details, reached from the partner funds page's "more
 * info" link after MineRig signs the user in. The pages the details screen shows are looked up in
 * FinancingFragmentCache by partner id, and the tests read their list rows and totals while pick
 * changes the date range through the toolbar dialog. Row counts and sums come from the class-wide
 * stub server's data, so each checked value belongs to one range: the default range, five days
 * back, or forty days back, which is refused.
 */
package com.netease.evvilix.mine;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.evvilix.mine.finacingdetail.financingdetailview.FinancingDetailActivity;
import com.netease.evvilix.mine.finacingdetail.fragment.cache.FinancingFragmentCache;
import com.netease.evvilix.mine.partnerfundinfo.view.PartnerFundActivity;
import com.netease.evvilix.view.LkDatePicker;
import com.ylzt.app.R;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;

import stubserver.StubServer;

/**
 * A partner's details: the financing fee page for the last 30 days, a rejected range and a chosen
 * one; hht's overdue fund page for two ranges.
 */
@RunWith(RobolectricTestRunner.class)
public class FinancingDetailTest {
    private static StubServer server;
    private final MineRig rig = new MineRig(server);

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start().useAsProxy();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() {
        rig.signIn("frank");
        // Signs in to partner njs's trade side on the stub server as well; the hht test adds hht
        // on top.
        rig.server.tradeSignIn("frank", "njs");
    }

    private static int rows(View page) {
        ListView list = (ListView) page.findViewById(R.id.list_view);
        // The list carries header or footer rows, so ListView wraps the adapter; counting the
        // wrapped one counts only data rows.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Picks start (days back from today) to today in the range dialog and confirms. */
    private static void pick(FinancingDetailActivity screen, int daysBack) {
        screen.getToolbar().findViewById(R.id.ll_pick_time).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        Calendar start = Calendar.getInstance();
        // For daysBack 5 the start is five days before today; the end stays today.
        start.add(Calendar.DAY_OF_YEAR, -daysBack);
        ((LkDatePicker) picker.findViewById(R.id.lk_datePicker_start)).setDate(
                start.get(Calendar.YEAR), start.get(Calendar.MONTH) + 1, start.get(Calendar.DAY_OF_MONTH));
        picker.findViewById(R.id.tv_ok).performClick();
    }

    /** Opens the partner's details from its funds page's "more info". */
    private FinancingDetailActivity openDetails(String partnerId) {
        PartnerFundActivity funds = Robolectric.buildActivity(PartnerFundActivity.class,
                new Intent(rig.app, PartnerFundActivity.class).putExtra("partner_id", partnerId)).setup().get();
        funds.findViewById(R.id.tv_more_info).performClick();
        return rig.open(FinancingDetailActivity.class);
    }

    @Test
    public void theFeePageListsTheChosenRangeAndRejectsOneOverThirtyDays() {
        FinancingDetailActivity screen = openDetails("njs");
        View page = FinancingFragmentCache.getInstance().getPages("njs").get(0).getView();

        // The first load shows the default range: three rows totalling 9.70.
        MineRig.idleUntil(() -> rows(page) == 3);
        assertEquals("9.70", text(page, R.id.tv_total_sum));

        // Forty days is more than the thirty allowed, so a dialog shows the overflow message.
        pick(screen, 40);
        TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.basicres_alert_message);
        assertEquals(screen.getString(R.string.query_time_interval_overflow), message.getText().toString());

        pick(screen, 5);
        // The same page view is reused for the new range, so its list is polled again.
        MineRig.idleUntil(() -> rows(page) == 2);
        assertEquals("8.00", text(page, R.id.tv_total_sum));
    }

    @Test
    public void hhtShowsOnlyItsOverdueFundsWithTheRowsAndSumOfTheRange() {
        rig.server.tradeSignIn("frank", "hht");
        FinancingDetailActivity screen = openDetails("hht");
        List<Fragment> pages = FinancingFragmentCache.getInstance().getPages("hht");
        // For hht the cache holds a single page, the overdue funds one.
        assertEquals(1, pages.size());
        View page = pages.get(0).getView();

        MineRig.idleUntil(() -> rows(page) == 2);
        assertEquals("10.47", text(page, R.id.tv_total_sum));
        pick(screen, 5);
        MineRig.idleUntil(() -> rows(page) == 1);
        assertEquals("1.20", text(page, R.id.tv_total_sum));
        ListView list = (ListView) page.findViewById(R.id.list_view);
        // Adapter positions count the header rows first, so getHeaderViewsCount() is the position
        // of the first data row; passing null as the convert view makes the adapter build a fresh
        // row.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("华泰银100g", text(row, R.id.tv_fin_goods));
        assertEquals("600.00", text(row, R.id.tv_fin_amount));
    }
}
