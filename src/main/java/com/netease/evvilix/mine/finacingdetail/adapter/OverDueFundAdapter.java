package com.netease.evvilix.mine.finacingdetail.adapter;

import android.content.Context;

import com.netease.evvilix.model.OverDueFundInfo;

import java.util.ArrayList;

/**
 * Overdue fund rows: date, goods, overdue amount and its fee, under the columns of
 * {@code header_layout_overdue_fund}.
 */
public class OverDueFundAdapter extends FinancingInfoAdapter {

    public OverDueFundAdapter(Context context, ArrayList<OverDueFundInfo> items) {
        super(context, items);
    }
}
