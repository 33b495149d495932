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
    private final ArrayList<FinancingInfo> items;

    public FinancingInfoAdapter(Context context, ArrayList<FinancingInfo> items) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_financing_detail, parent, false);
        }
        FinancingInfo info = items.get(position);
        setColumns(convertView, info.getDate(), info.getGoodsName(), info.getAmount(), info.getFee());
        return convertView;
    }

    /** Fills the four columns of an {@code item_financing_detail} row. */
    static void setColumns(View row, String date, String goods, String amount, String fee) {
        ((TextView) row.findViewById(R.id.tv_fin_date)).setText(date);
        ((TextView) row.findViewById(R.id.tv_fin_goods)).setText(goods);
        ((TextView) row.findViewById(R.id.tv_fin_amount)).setText(amount);
        ((TextView) row.findViewById(R.id.tv_fin_fee)).setText(fee);
    }
}
