/*
 * Renders each coupon map as a row showing its name, expiry date and amount, plus a minimum-spend
 * condition that depends on the consume type. Rows are recycled through a ViewHolder kept in the
 * view's tag, so the four text views are looked up only when a row is first inflated.
 */
package com.brarira.androidapp.ui.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brarira.androidapp.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 优惠活动列表的适配器
 */
public class CouponAdapter extends BaseAdapter {
    private Context context;
    /**
     * Holds the same list object the activity passed in, so positions here match the activity's
     * couponList.
     */
    ArrayList<HashMap<String,String>> data;
    private ListView listView;

    public CouponAdapter(Context context, ArrayList<HashMap<String,String>> list, ListView listView){
        this.context = context;
        this.data = list;
        this.listView = listView;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if (convertView == null){
            holder = new ViewHolder();
            // Inflated without a parent, so the item root's layout params are not resolved against
            // the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_coupon,null);
            holder.tvCouponName = (TextView)convertView.findViewById(R.id.tv_coupon_name);
            holder.tvCouponPrice = (TextView)convertView.findViewById(R.id.tv_coupon_price);
            holder.tvCouponConsumeCondition = (TextView)convertView.findViewById(R.id.tv_consume_condition);
            holder.tvCouponDate = (TextView)convertView.findViewById(R.id.tv_coupon_date);
            convertView.setTag(holder);
        } else{
            // Reused row: its holder was attached in the branch above when the row was first
            // created.
            holder = (ViewHolder)convertView.getTag();
        }

        holder.tvCouponName.setText(data.get(position).get("name"));
        holder.tvCouponDate.setText(data.get(position).get("endDate"));
        holder.tvCouponPrice.setText(data.get(position).get("amount"));
        String consumeType = data.get(position).get("consumeType");
        // Type 0 hides the condition, and type 1 shows it with the minimum amount; for example, a
        // minAmount of 50 gives 满50元可以使用.
        if ("0".equals(consumeType)){
            holder.tvCouponConsumeCondition.setVisibility(View.GONE);
        }else if ("1".equals(consumeType)){
            // recycled rows may have been hidden by a previous item
            holder.tvCouponConsumeCondition.setVisibility(View.VISIBLE);
            holder.tvCouponConsumeCondition.setText("满"+data.get(position).get("minAmount")+"元可以使用");
        }
        return convertView;
    }

    class ViewHolder{
        TextView tvCouponName;
        TextView tvCouponDate;
        TextView tvCouponPrice;
        TextView tvCouponConsumeCondition;
    }
}
