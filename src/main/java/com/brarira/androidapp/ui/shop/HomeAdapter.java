/*
 * Shows shops as rows of name, address, opening and closing hours, distance and a photo.
 * onBindViewHolder fills each row from the ListBean at its position, turning the distance string
 * into metres or kilometres. Glide loads the photo from a fixed host plus the bean's photo path.
 * When a listener is set before binding, rows report clicks and long clicks to it using the
 * holder's current layout position.
 */
package com.brarira.androidapp.ui.shop;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.brarira.androidapp.R;
import com.brarira.androidapp.model.ShopTextBean;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.MyViewHolder> {
    /**
     * May be null; getItemCount then reports zero rows.
     */
    ArrayList<ShopTextBean.ListBean> list_shopAll;
    /**
     * Must be set before rows are bound, because onBindViewHolder attaches click handlers only
     * when this is non-null.
     */
    public OnItemClickListener mOnItemClickListener;
    /**
     * Context that Glide uses for the photo requests.
     */
    Context mContext;

    public HomeAdapter(Context context, ArrayList<ShopTextBean.ListBean> list) {
        this.list_shopAll = list;
        mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goodslist, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        holder.mTvAddress.setText(list_shopAll.get(position).getAddress());
        holder.mTvShopName.setText(list_shopAll.get(position).getName());
        // The separator is appended to the opening time, so the two views read as one range next
        // to the closing time.
        holder.mTvStartingTime.setText(list_shopAll.get(position).getOpeningHours() + " -- ");

        holder.mTvEndTime.setText(list_shopAll.get(position).getClosingHours());

        // The same distance string is parsed twice: as an int for the threshold test and as a
        // double for the kilometre value.
        int distance = Integer.parseInt(list_shopAll.get(position).getDistance());
        Double fl = Double.parseDouble(list_shopAll.get(position).getDistance());
        Log.e("TAG", "onBindViewHolder: " + list_shopAll.get(position).getDistance());

        // Under 1000 the value is shown as metres, for example "850" becomes "850m".
        if (distance < 1000) {
            holder.mTvDistance.setText(distance + "m");
        } else {
            // For example "2500" gives 2.5, and the "#.0" pattern keeps one decimal, giving
            // "2.5km"; "12340" gives "12.3km".
            Double dl = fl / 1000;
            holder.mTvDistance.setText(new DecimalFormat("#.0").format(dl) + "km");
        }

        // The bean supplies only the path; the placeholder color fills the image until loading
        // ends, then crossFade blends the photo in.
        Glide.with(mContext).load("http://app.rescue-platform.example" + list_shopAll.get(position).get_photoId_url())
                .centerCrop().placeholder(R.color.darkGrayStd).crossFade().into(holder.mImgShop);

        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The layout position is read at click time, so rows that moved after binding
                    // still report where they are now.
                    int position = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(holder.itemView, position);
                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int position = holder.getLayoutPosition();
                    mOnItemClickListener.onItemLongClick(holder.itemView, position);
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list_shopAll == null ? 0 : list_shopAll.size();
    }


    public interface OnItemClickListener {
        void onItemClick(View view, int postion);

        void onItemLongClick(View view, int postion);
    }


    /**
     * Its fields are package-private so the ButterKnife binder can assign them directly.
     */
    class MyViewHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.tv_shopName)
        TextView mTvShopName;
        @Bind(R.id.tv_renzheng)
        TextView mTvRenzheng;
        @Bind(R.id.tv_address)
        TextView mTvAddress;
        @Bind(R.id.img_shop)
        ImageView mImgShop;
        @Bind(R.id.tv_starting_time)
        TextView mTvStartingTime;
        @Bind(R.id.tv_end_time)
        TextView mTvEndTime;
        @Bind(R.id.tv_distance)
        TextView mTvDistance;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }
    }

}
