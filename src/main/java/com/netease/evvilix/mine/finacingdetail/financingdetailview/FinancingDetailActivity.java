/*
 * Hosts a two-page ViewPager whose pages come to the view through setAdapter, with a RadioGroup of
 * two tabs kept in step with the page shown. The presenter is created first and handles
 * initialization, page loading and taps on the toolbar's pick-time control. Checking a tab moves
 * the pager, and selecting a page checks the matching tab. For the "pmec" and "hht" partners the
 * tabs are relabelled and hidden. On destroy the shared fragment cache is cleared.
 */
package com.netease.evvilix.mine.finacingdetail.financingdetailview;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.netease.evvilix.mine.finacingdetail.presenter.FinancingDetailPresenter;
import com.netease.evvilix.mine.finacingdetail.presenter.FinancingDetailPresenterImpl;
import com.netease.evvilix.mine.finacingdetail.adapter.MyPagerAdapter;
import com.netease.evvilix.mine.finacingdetail.fragment.cache.FinancingFragmentCache;
import com.netease.evvilix.util.PartnerSelector;
import com.netease.pluginbasiclib.app.EVVILIXBaseActivity;
import com.netease.pluginbasiclib.view.ScrollViewPager;
import com.ylzt.app.R;

import java.util.List;

public class FinancingDetailActivity extends EVVILIXBaseActivity implements RadioGroup.OnCheckedChangeListener, FinancingDetailView {
    /**
     * Intent extra key; init compares its value only with ORDER_TAB1, so ORDER_TAB0, any other
     * string or a missing extra all open the first page.
     */
    public static final String ORDER_TAB = "ORDER_TAB";
    public static final String ORDER_TAB0 = "ORDER_TAB0";
    public static final String ORDER_TAB1 = "ORDER_TAB1";
    /**
     * Built in onCreate with this activity as both context and view, before setListener and init,
     * which both call into it.
     */
    private FinancingDetailPresenter mPresenter;
    @BindView(R.id.tab_radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.rb_orders0)
    RadioButton mRadio0;
    @BindView(R.id.rb_orders1)
    RadioButton mRadio1;
    @BindView(R.id.vPager)
    ScrollViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_financing_detail);
        ButterKnife.bind(this);
        mPresenter = new FinancingDetailPresenterImpl(this, this);
        mPresenter.initialize();
        String partnerId = PartnerSelector.getInstance().resolveCurrentPartnerId();
        // only the "pmec" and "hht" partners show the overdue fund title
        if("pmec".equals(partnerId) || "hht".equals(partnerId))
            initToolbar(R.string.overdue_fund_fee);
        else
            initToolbar(" ");
        // The view fields are already filled by ButterKnife.bind above.
        bindViews();
        // Must run before init, so that radioGroup.check in init reaches onCheckedChanged and
        // moves the pager.
        setListener();
        init();

    }

    @Override
    protected void bindViews() {

    }

    @Override
    protected void setListener() {
        radioGroup.setOnCheckedChangeListener(this);
        // The menu is inflated first so the pick-time view can be found on the toolbar.
        getToolbar().inflateMenu(R.menu.menu_pickup_time);
        getToolbar().findViewById(R.id.ll_pick_time).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter receives the visible page index, 0 or 1, along with the tapped
                // view.
                mPresenter.onPickTimeClicked(viewPager.getCurrentItem(), v);
            }
        });
    }


    @Override
    protected void init() {
        this.initOrderType();

        viewPager.setScrollable(true);
        // With only two pages, a limit of 2 keeps both fragments created while switching between
        // them.
        viewPager.setOffscreenPageLimit(2);
        mPresenter.loadPages();

        viewPager.addOnPageChangeListener(new MyOrdersOnPageChangeListener());
        viewPager.setCurrentItem(0);
        radioGroup.check(R.id.rb_orders0);
        // Example: extra "ORDER_TAB1" shows page 1 with rb_orders1 checked, while null or
        // "ORDER_TAB0" shows page 0 with rb_orders0 checked.
        String order_tab = getIntent().getStringExtra(ORDER_TAB);
        if (order_tab != null && order_tab.equals(ORDER_TAB1)) {
            viewPager.setCurrentItem(1);
            radioGroup.check(R.id.rb_orders1);
        } else {
            viewPager.setCurrentItem(0);
            radioGroup.check(R.id.rb_orders0);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The cache is a singleton that outlives this activity, so clearing it keeps a later
        // instance from reusing entries stored by this one.
        FinancingFragmentCache.getInstance().clear();
    }

    public void resetActionBar() {

    }

    public void resetActionBar(boolean shared, int viewpagerItem) {

    }

    @Override
    public void setAdapter(List<Fragment> fragment) {
        // The order of the list sets the page order, so index 0 pairs with rb_orders0 and index 1
        // with rb_orders1.
        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), fragment));
    }

    public void setVisivilityShare(int ok) {

    }

    /**
     * Other partners keep the layout's tab labels and a visible RadioGroup; for "pmec" and "hht",
     * pages are changed only by swiping or by the intent extra.
     */
    private void initOrderType() {
        String partnerId = PartnerSelector.getInstance().resolveCurrentPartnerId();
        if ("pmec".equals(partnerId)) {
            mRadio0.setText(getResources().getString(R.string.limit_orders));
            mRadio1.setText(getResources().getString(R.string.close_position_order));
            radioGroup.setVisibility(View.GONE);
        }
        if ("hht".equals(partnerId)) {
            mRadio0.setText(getResources().getString(R.string.hht_limit_orders));
            mRadio1.setText(getResources().getString(R.string.hht_close_position_order));
            radioGroup.setVisibility(View.GONE);
        }
    }

    public class MyOrdersOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Positions other than 0 and 1 leave the checked tab as it is.
            switch (position) {
                case 0:
                    radioGroup.check(R.id.rb_orders0);
                    break;
                case 1:
                    radioGroup.check(R.id.rb_orders1);
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    public void showLoading() {

    }

    public void hideLoading() {

    }

    public void handleError(int code, String msg) {

    }

    public void localHandleError(int code, String msg) {

    }

    /**
     * Returns the activity itself as the Context.
     */
    public Context context() {
        return this;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The sync ends after one round: tapping rb_orders1 sets page 1, onPageSelected then
        // checks rb_orders1 again, and RadioGroup.check on an already checked id fires no further
        // change.
        switch (checkedId) {
            case R.id.rb_orders0:
                viewPager.setCurrentItem(0);
                break;
            case R.id.rb_orders1:
                viewPager.setCurrentItem(1);
                break;

        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
