/*
 * Shows a list of strings in a RecyclerView, one item_historycoupon row per entry, and forwards
 * taps and long taps to an optional listener. The list is held, not copied, so the caller changes
 * it and then notifies the adapter. Each bind sets the row text and fresh click handlers. Those
 * handlers look up the listener only when a tap happens, so setOnItemClickListener works before or
 * after rows exist.
 */
package com.brarira.androidapp.ui.personal.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarira.androidapp.R;

import java.util.List;

/**
 * One item_historycoupon row a string; taps and long taps go to the OnItemClickListener with the
 * row's position.
 */
public class MyRecylecViewAdapter extends RecyclerView.Adapter<MyRecylecViewAdapter.ViewHolder> {
    private final List<String> mList;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    public MyRecylecViewAdapter(List<String> list) {
        mList = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_historycoupon, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.mTvCoupon.setText(mList.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // getLayoutPosition is read at tap time instead of the bound position, so the
                    // reported index follows rows that moved since binding.
                    mOnItemClickListener.onItemClick(v, holder.getLayoutPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemLongClick(v, holder.getLayoutPosition());
                }
                // Returning true consumes the long press, so a plain click is not also delivered.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvCoupon;

        ViewHolder(View itemView) {
            super(itemView);
            mTvCoupon = (TextView) itemView.findViewById(R.id.tv_coupon);
        }
    }
}
