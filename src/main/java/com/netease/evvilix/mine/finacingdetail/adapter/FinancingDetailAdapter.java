package com.netease.evvilix.mine.finacingdetail.adapter;

import android.content.Context;

import com.netease.evvilix.model.FinancingInfo;

import java.util.ArrayList;

/**
 * Ware (storage) fee rows: date, goods, quantity held and fee, the same columns as the financing
 * rows, named by {@code header_layout_ware_detail}.
 */
public class FinancingDetailAdapter extends FinancingInfoAdapter {

    public FinancingDetailAdapter(Context context, ArrayList<FinancingInfo> items) {
        super(context, items);
    }
}
