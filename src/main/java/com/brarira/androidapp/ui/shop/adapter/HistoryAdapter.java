/*
 * Shows each string of an array as one RecyclerView row, inflating item_history and putting the
 * string into its tv_history view. The array is held as passed, and a null array gives zero rows.
 */
package com.brarira.androidapp.ui.shop.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarira.androidapp.R;

public class HistoryAdapter extends RecyclerView.Adapter {

    String[] historyStr;

    public HistoryAdapter(String[] historyStr) {
        this.historyStr = historyStr;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history, parent, false);
        return new HistoryViewHodel(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only ever creates HistoryViewHodel, so this check passes for every
        // holder this adapter makes.
        if (holder instanceof HistoryViewHodel) {
            ((HistoryViewHodel) holder).mTvHistory.setText(historyStr[position]);
        }
    }

    @Override
    public int getItemCount() {
        return historyStr == null ? 0 : historyStr.length;
    }

    class HistoryViewHodel extends RecyclerView.ViewHolder {

        TextView mTvHistory;

        public HistoryViewHodel(View itemView) {
            super(itemView);
            mTvHistory = (TextView) itemView.findViewById(R.id.tv_history);
        }
    }


}
