package com.netease.evvilix.mine.finacingdetail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.netease.evvilix.model.OverDueFundInfo;
import com.ylzt.app.R;

import java.util.ArrayList;

/**
 * Overdue fund rows: date, goods, overdue amount and its fee, under the columns of
 * {@code header_layout_overdue_fund}.
 */
public class OverDueFundAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final ArrayList<OverDueFundInfo> items;

    public OverDueFundAdapter(Context context, ArrayList<OverDueFundInfo> items) {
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
        OverDueFundInfo info = items.get(position);
        FinancingInfoAdapter.setColumns(convertView, info.getDate(), info.getGoodsName(), info.getAmount(), info.getFee());
        return convertView;
    }
}
