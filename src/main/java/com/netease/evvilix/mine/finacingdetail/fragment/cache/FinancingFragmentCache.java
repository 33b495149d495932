package com.netease.evvilix.mine.finacingdetail.fragment.cache;

import android.support.v4.app.Fragment;

import com.netease.evvilix.mine.finacingdetail.fragment.MyFinancingDetailFragment;
import com.netease.evvilix.mine.finacingdetail.fragment.MyWareDetailFragment;
import com.netease.evvilix.mine.finacingdetail.fragment.OverDueFundFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of the financing detail screen, made once per screen and partner: overdue funds for
 * hht and pmec; financing fees and ware (storage) fees for the others. The screen clears it when
 * it is destroyed.
 */
public class FinancingFragmentCache {

    private static FinancingFragmentCache instance;

    private final List<Fragment> pages = new ArrayList<>();
    private String partnerId;

    public static synchronized FinancingFragmentCache getInstance() {
        if (instance == null) {
            instance = new FinancingFragmentCache();
        }
        return instance;
    }

    public synchronized List<Fragment> getPages(String partnerId) {
        if (pages.isEmpty() || !String.valueOf(partnerId).equals(this.partnerId)) {
            pages.clear();
            this.partnerId = String.valueOf(partnerId);
            if ("hht".equals(partnerId) || "pmec".equals(partnerId)) {
                pages.add(new OverDueFundFragment());
            } else {
                pages.add(new MyFinancingDetailFragment());
                pages.add(new MyWareDetailFragment());
            }
        }
        return pages;
    }

    public synchronized void clear() {
        pages.clear();
        partnerId = null;
    }
}
