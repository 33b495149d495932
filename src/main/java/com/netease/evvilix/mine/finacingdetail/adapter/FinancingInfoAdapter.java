/*
 * Adapts the caller's list of FinancingInfo rows, or of a subtype, to a ListView, filling four
 * text views per row. getCount and getItem read that list directly, so a change becomes visible
 * only after the caller's notifyDataSetChanged.
 */
package com.netease.evvilix.mine.finacingdetail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.netease.evvilix.model.FinancingInfo;
import com.ylzt.app.R;

import java.util.ArrayList;

/**
 * Financing fee rows: date, goods, financed amount and fee, under the columns of
 * {@code header_layout_finacing_detail}. The list is the caller's; it calls notifyDataSetChanged.
 */
public class FinancingInfoAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    /**
     * The wildcard lets subclasses pass lists of subtypes, such as OverDueFundAdapter's list of
     * OverDueFundInfo.
     */
    private final ArrayList<? extends FinancingInfo> items;

    public FinancingInfoAdapter(Context context, ArrayList<? extends FinancingInfo> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id; the rows have no stable ids.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused, and every field is rewritten below, so no values from an
        // earlier row remain.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_financing_detail, parent, false);
        }
        FinancingInfo info = items.get(position);
        ((TextView) convertView.findViewById(R.id.tv_fin_date)).setText(info.getDate());
        ((TextView) convertView.findViewById(R.id.tv_fin_goods)).setText(info.getGoodsName());
        ((TextView) convertView.findViewById(R.id.tv_fin_amount)).setText(info.getAmount());
        ((TextView) convertView.findViewById(R.id.tv_fin_fee)).setText(info.getFee());
        return convertView;
    }
}
