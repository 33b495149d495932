/*
 * Hosts three pages in a ViewPager and keeps a RadioGroup in step with it both ways: checking a
 * button moves the pager, and selecting a page checks its button. The NewsType order, the TAB_IDS
 * order and the page list built in init must match, because tabOf returns an enum ordinal that is
 * used both as the pager index and as the TAB_IDS index.
 */
package com.netease.evvilix.homepage.news.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;

import com.netease.evvilix.mine.finacingdetail.adapter.MyPagerAdapter;
import com.netease.pluginbasiclib.app.EVVILIXBaseActivity;
import com.ylzt.app.R;

import java.util.Arrays;
import java.util.List;

/**
 * The news screen: flash news, news and the financial calendar as tabs. The String extra "type"
 * ("express", "news" or "calendar", as in the ntesfa://liveNews links) picks the tab it opens on;
 * anything else opens the first.
 */
public class NewsActivity extends EVVILIXBaseActivity implements RadioGroup.OnCheckedChangeListener {

    public static final String EXTRA_TYPE = "type";

    /**
     * Same order as the pages in init and the NewsType constants.
     */
    private static final int[] TAB_IDS = {R.id.news_tab_flash, R.id.news_tab_news, R.id.news_tab_calendar};

    public enum NewsType {
        FlashNews("express"), News("news"), Calender("calendar");

        private final String type;

        NewsType(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }

    private RadioGroup tabGroup;
    private ViewPager viewPager;

    /** Opens the screen on the given tab; works from any context. */
    public static void startNewsActivity(Context context, NewsType type) {
        Intent intent = new Intent(context, NewsActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is what lets a context that is not an activity start this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_TYPE, type.getType());
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        initToolbar(R.string.news_title);
        bindViews();
        setListener();
        init();
    }

    @Override
    protected void bindViews() {
        tabGroup = (RadioGroup) findViewById(R.id.news_tab_group);
        viewPager = (ViewPager) findViewById(R.id.news_pager);
    }

    @Override
    protected void setListener() {
        tabGroup.setOnCheckedChangeListener(this);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tabGroup.check(TAB_IDS[position]);
            }
        });
    }

    @Override
    protected void init() {
        List<Fragment> pages = Arrays.<Fragment>asList(new FlashNewsFragment(), new NewsFragment(), new CalendarFragment());
        // All three pages stay alive, so flash news keeps its push subscription while another tab
        // shows.
        viewPager.setOffscreenPageLimit(pages.size() - 1);
        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), pages));
        // For example, "calendar" maps to ordinal 2, which opens the third page and checks
        // news_tab_calendar; a missing extra gives null, which maps to 0.
        int tab = tabOf(getIntent().getStringExtra(EXTRA_TYPE));
        viewPager.setCurrentItem(tab, false);
        // Checking the button triggers onCheckedChanged, which does nothing here because the pager
        // is already on that page.
        tabGroup.check(TAB_IDS[tab]);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            // The current-item test breaks a loop: selecting a page checks its button, which calls
            // this method, which would otherwise select the same page again.
            if (TAB_IDS[i] == checkedId && viewPager.getCurrentItem() != i) {
                viewPager.setCurrentItem(i);
            }
        }
    }

    private static int tabOf(String type) {
        for (NewsType newsType : NewsType.values()) {
            if (newsType.getType().equals(type)) {
                // The ordinal is the tab index, so reordering the enum constants changes which
                // page each type opens.
                return newsType.ordinal();
            }
        }
        return 0;
    }
}
