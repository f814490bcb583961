/*
 * Shows one RecyclerView row for each JSON object in freesarray, with its _serviceCode as text and
 * its pic loaded as an image by Glide. onCreateViewHolder inflates item_free and caches the two
 * views in FreeViewHodel, and onBindViewHolder reads the object at the position and fills them. A
 * null array gives zero rows.
 */
package com.brarira.androidapp.ui.shop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brarira.androidapp.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopFreesAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private JSONArray freesarray;

    public ShopFreesAdapter(JSONArray freesarray, Context mContext) {
        this.freesarray = freesarray;
        this.mContext = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_free, parent, false);
        return new FreeViewHodel(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FreeViewHodel) {
            String ser = null;
            String pic = null;
            // If a key is missing, the JSONException is printed and any value not yet read stays
            // null. A null pic makes the URL end in "null", and a null ser is set as the row text.
            try {
                JSONObject jsonObject = (JSONObject) freesarray.get(position);
                ser = jsonObject.getString("_serviceCode");
                pic = jsonObject.getString("pic");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.e("TAG", "onBindViewHolder: http://media-bucket.storage.example/" + pic);
            // The URL is a fixed host plus the pic value. No placeholder is set while loading, and
            // the launcher icon shows if the load fails.
            Glide.with(mContext).load("http://media-bucket.storage.example/" + pic).centerCrop().crossFade().error(R.mipmap.ic_launcher).into(((FreeViewHodel) holder).mImgService);
            ((FreeViewHodel) holder).mTvServiceName.setText(ser);
        }
    }

    @Override
    public int getItemCount() {
        return freesarray == null ? 0 : freesarray.length();
    }

    class FreeViewHodel extends RecyclerView.ViewHolder {
        TextView mTvServiceName;
        ImageView mImgService;

        public FreeViewHodel(View itemView) {
            super(itemView);
            mTvServiceName = (TextView) itemView.findViewById(R.id.tv_serviceName);
            mImgService = (ImageView) itemView.findViewById(R.id.img_service);
        }
    }
}
