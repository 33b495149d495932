package com.netease.evvilix.mine.finacingdetail.presenter;

import android.view.View;

/**
 * Presenter of the financing detail screen.
 */
public interface FinancingDetailPresenter {

    /** Settles the partner the screen is for. */
    void initialize();

    /** Gives the view the pages for that partner. */
    void loadPages();

    /** Hands a click on the toolbar's time picker to the page at {@code index}. */
    void onPickTimeClicked(int index, View v);
}
