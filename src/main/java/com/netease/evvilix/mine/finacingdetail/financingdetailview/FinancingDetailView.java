package com.netease.evvilix.mine.finacingdetail.financingdetailview;

import android.support.v4.app.Fragment;

import java.util.List;

/**
 * The financing detail screen as its presenter sees it.
 */
public interface FinancingDetailView {

    /** Shows the pages, one per tab. */
    void setAdapter(List<Fragment> fragments);
}
