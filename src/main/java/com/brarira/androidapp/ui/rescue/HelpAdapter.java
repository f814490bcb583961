/*
 * Lists organisations in a RecyclerView, each item_help row showing a HelpBean.ListBean's name,
 * address and mobile. The list is held by reference and rows are bound on demand. Each bind
 * installs a click handler that reports the row to the listener from setOnItemClickListener. That
 * listener is checked only at tap time, so it may be set late or left null, and then taps do
 * nothing.
 */
package com.brarira.androidapp.ui.rescue;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarira.androidapp.R;
import com.brarira.androidapp.model.HelpBean;

import java.util.List;

/**
 * The rescue or report organisations: name, address and phone a row; a tap goes to the
 * MyItemClickListener with the row's position.
 */
public class HelpAdapter extends RecyclerView.Adapter<HelpAdapter.ViewHolder> {
    private final List<HelpBean.ListBean> mList;
    private MyItemClickListener mListener;

    public interface MyItemClickListener {
        void onItemClick(View view, int postion);
    }

    public HelpAdapter(List<HelpBean.ListBean> list) {
        mList = list;
    }

    public void setOnItemClickListener(MyItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_help, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        HelpBean.ListBean help = mList.get(position);
        holder.mTvName.setText(help.getName());
        holder.mTvAddress.setText(help.getAddress());
        holder.mTvMobile.setText(help.getMobile());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // Uses the holder's current layout position, not the bind-time one, so the
                    // index stays right after items move.
                    mListener.onItemClick(v, holder.getLayoutPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Looks up the three text views once per inflated row, so binds only set text.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvName;
        TextView mTvAddress;
        TextView mTvMobile;

        ViewHolder(View itemView) {
            super(itemView);
            mTvName = (TextView) itemView.findViewById(R.id.tv_help_name);
            mTvAddress = (TextView) itemView.findViewById(R.id.tv_help_address);
            mTvMobile = (TextView) itemView.findViewById(R.id.tv_help_mobile);
        }
    }
}
