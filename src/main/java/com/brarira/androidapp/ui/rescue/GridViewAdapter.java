/*
 * Feeds a grid of product sorts: each cell shows one sort's type name, either inflated from
 * item_product_sort or reused from a recycled cell. The list is held by reference, so the caller's
 * later changes show after notifying.
 */
package com.brarira.androidapp.ui.rescue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brarira.androidapp.R;
import com.brarira.androidapp.model.Detailbean;

import java.util.List;

/**
 * The grid of a shop's product sorts: one cell a sort, showing its name.
 */
public class GridViewAdapter extends BaseAdapter {
    private final List<Detailbean.ProductSortsBean> mList;
    private final Context mContext;

    public GridViewAdapter(List<Detailbean.ProductSortsBean> list, Context context) {
        mList = list;
        mContext = context;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id; ids carry no meaning beyond order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is only relabelled, never re-inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_product_sort, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_type_name)).setText(mList.get(position).getTypeName());
        return convertView;
    }
}
