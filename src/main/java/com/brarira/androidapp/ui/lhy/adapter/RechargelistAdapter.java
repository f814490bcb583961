/*
 * Shows recharge records read-only in a list, one item_rechargelist row per
 * RecharListBean.ListBean. Each row gets its time, amount, business type, order code and member
 * id. Views are inflated once per row and cached in a ViewHolde kept as the row's tag, then
 * refilled from the bean at each position.
 */
package com.brarira.androidapp.ui.lhy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brarira.androidapp.R;
import com.brarira.androidapp.ui.lhy.RecharListBean;

import java.util.ArrayList;

public class RechargelistAdapter extends BaseAdapter {

    /**
     * Held by reference, so if the caller changes the list it must call notifyDataSetChanged.
     */
    private ArrayList<RecharListBean.ListBean> mList;
    private Context mContext;
    public RechargelistAdapter(ArrayList<RecharListBean.ListBean> mList, Context context) {
        this.mContext = context;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        // With a null list this returns a boxed Integer 0 instead of a bean.
        return mList == null ? 0 : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolde mViewholde = null;
        // A null convertView means no recycled row, so the layout is inflated and its five
        // TextViews are looked up once.
        if (convertView == null){
            mViewholde = new ViewHolde();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_rechargelist,parent,false);
            mViewholde.mTvName = (TextView) convertView.findViewById(R.id.tv_name);
            mViewholde.mTvMoney = (TextView) convertView.findViewById(R.id.tv_money);
            mViewholde.mTvNumber = (TextView) convertView.findViewById(R.id.tv_number);
            mViewholde.mTvRecharge = (TextView) convertView.findViewById(R.id.tv_recharge);
            mViewholde.mTvTime = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(mViewholde);
        }else {
            // A recycled row already carries its holder, so no findViewById lookups are needed.
            mViewholde = (ViewHolde) convertView.getTag();
        }
        mViewholde.mTvTime.setText(mList.get(position).getOccurTime());
        // The amount is joined to a "¥" prefix, so a total of 20 shows as "¥20".
        mViewholde.mTvMoney.setText("¥"+mList.get(position).getTotal());
        mViewholde.mTvRecharge.setText(mList.get(position).get_bizType());
        mViewholde.mTvNumber.setText(mList.get(position).getOrderCode());
        mViewholde.mTvName.setText(mList.get(position).get_memberId());
        return convertView;
    }

    /**
     * Caches one row's TextViews so later binds skip view lookups.
     */
    class ViewHolde {
        TextView mTvName,mTvNumber,mTvTime,mTvMoney,mTvRecharge;
    }
}
