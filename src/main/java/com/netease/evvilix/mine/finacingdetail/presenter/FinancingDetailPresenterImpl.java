package com.netease.evvilix.mine.finacingdetail.presenter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

import com.netease.evvilix.mine.finacingdetail.financingdetailview.FinancingDetailView;
import com.netease.evvilix.mine.finacingdetail.fragment.cache.FinancingFragmentCache;
import com.netease.evvilix.util.PartnerSelector;

import java.util.List;

/**
 * Picks the pages for the current partner (through {@link FinancingFragmentCache}) and forwards the
 * toolbar's time-picker click to the page shown.
 */
public class FinancingDetailPresenterImpl implements FinancingDetailPresenter {

    private final FinancingDetailView view;
    private String partnerId;

    /**
     * Only the view is kept: the pages take their context from the screen when they attach.
     */
    public FinancingDetailPresenterImpl(Context context, FinancingDetailView view) {
        this.view = view;
    }

    @Override
    public void initialize() {
        partnerId = PartnerSelector.getInstance().resolveCurrentPartnerId();
    }

    @Override
    public void loadPages() {
        view.setAdapter(FinancingFragmentCache.getInstance().getPages(partnerId));
    }

    @Override
    public void onPickTimeClicked(int index, View v) {
        List<Fragment> pages = FinancingFragmentCache.getInstance().getPages(partnerId);
        if (index >= 0 && index < pages.size() && pages.get(index) instanceof View.OnClickListener) {
            ((View.OnClickListener) pages.get(index)).onClick(v);
        }
    }
}
