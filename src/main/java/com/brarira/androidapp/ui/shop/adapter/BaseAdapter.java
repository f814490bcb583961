/*
 * Fills the rows of an AdapterView from a list of ShopTextBean.ListBean shop records. getCount and
 * getItem read the public list_shopAll on every call, so a caller can change that list and then
 * refresh the view. getView inflates item_goodslist only for a new row and caches its child views
 * in a ViewHolder stored as the row's tag. It then writes the shop's address, name, hours, rating,
 * type text, distance, closed overlay and photo for the requested position.
 */
package com.brarira.androidapp.ui.shop.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brarira.androidapp.R;
import com.brarira.androidapp.model.ShopTextBean;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class BaseAdapter extends android.widget.BaseAdapter {

    private Context mContext;
    /**
     * Held by reference, not copied, so changes made outside show up after the view is refreshed.
     * A null list yields a count of zero.
     */
    public ArrayList<ShopTextBean.ListBean> list_shopAll;

    public BaseAdapter( ArrayList<ShopTextBean.ListBean> list_shopAll, Context mContext) {
        this.list_shopAll = list_shopAll;
        this.mContext = mContext;
    }

    public int getCount() {
        return list_shopAll == null ? 0 : list_shopAll.size();
    }

    @Override
    public Object getItem(int position) {
        return list_shopAll == null ? 0 : list_shopAll.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order rather than the shop itself.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHodel;

        // A recycled row reuses the cached views from its tag, which is why every field below is
        // reset on each bind instead of only on first inflation.
        if (convertView == null) {
            mViewHodel = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_goodslist, parent, false);
            mViewHodel.mTvAddress = (TextView) convertView.findViewById(R.id.tv_address);
            mViewHodel.mTvShopName = (TextView) convertView.findViewById(R.id.tv_shopName);
            mViewHodel.mImgShop= (ImageView) convertView.findViewById(R.id.img_shop);
            mViewHodel.mLlayoutBg= (LinearLayout) convertView.findViewById(R.id.llayout_bg);

            mViewHodel.mTvRest = (TextView) convertView.findViewById(R.id.tv_rest);
            mViewHodel.mRadBar= (RatingBar) convertView.findViewById(R.id.rad_bar);
            mViewHodel.mTvDistance= (TextView) convertView.findViewById(R.id.tv_distance);
            mViewHodel.mTvEndTime = (TextView) convertView.findViewById(R.id.tv_end_time);
            mViewHodel.mTvRenzheng = (TextView) convertView.findViewById(R.id.tv_renzheng);
            mViewHodel.mTvStartingTime = (TextView) convertView.findViewById(R.id.tv_starting_time);

            convertView.setTag(mViewHodel);
        } else {
            mViewHodel = (ViewHolder) convertView.getTag();
        }
        // Each text field is set when its value is non-empty and cleared otherwise, so a recycled
        // row never keeps the previous shop's text.
        if(!TextUtils.isEmpty(list_shopAll.get(position).getAddress())){
            mViewHodel.mTvAddress.setText(list_shopAll.get(position).getAddress());
        }else{
            mViewHodel.mTvAddress.setText("");
        }
        if(!TextUtils.isEmpty(list_shopAll.get(position).getName())){
            mViewHodel.mTvShopName.setText(list_shopAll.get(position).getName());
        }else{
            mViewHodel.mTvShopName.setText("");
        }
        if(!TextUtils.isEmpty(list_shopAll.get(position).getOpeningHours())){
            // A separator is appended after the opening time, while the closing time goes into its
            // own view.
            mViewHodel.mTvStartingTime.setText(list_shopAll.get(position).getOpeningHours()+" -- ");
        }else{
            mViewHodel.mTvStartingTime.setText("");
        }
        if(!TextUtils.isEmpty(list_shopAll.get(position).getClosingHours())){
            mViewHodel.mTvEndTime.setText(list_shopAll.get(position).getClosingHours());
        }else{
            mViewHodel.mTvEndTime.setText("");
        }
        // Parsed with no empty check, so every shop must carry a numeric evaluateStar string; for
        // example, "4.5" shows four and a half stars.
        float star=Float.parseFloat(list_shopAll.get(position).getEvaluateStar());
        mViewHodel.mRadBar.setRating(star);
        if(!TextUtils.isEmpty(list_shopAll.get(position).get_typeId())){
            mViewHodel.mTvRenzheng.setText(list_shopAll.get(position).get_typeId());
        }else{
            mViewHodel.mTvRenzheng.setText("");
        }
        // The text is shown in metres below 1000 and in kilometres with one decimal from 1000 up.
        // For example, "850" gives "850m", and "1500" gives 1500.0 / 1000 = 1.5, which is "1.5km".
        // The value must be a whole number, since Integer.parseInt reads it.
        String distanceStr=list_shopAll.get(position).getDistance();
        if(!TextUtils.isEmpty(distanceStr)){
            int distance=Integer.parseInt(list_shopAll.get(position).getDistance());
            Double fl=Double.parseDouble(list_shopAll.get(position).getDistance());
            if(distance<1000){
                mViewHodel.mTvDistance.setText(distance+"m");
            }else{
                Double dl=fl/1000;
                mViewHodel.mTvDistance.setText(new DecimalFormat("#.0").format(dl)+"km");
            }
        }else{
            mViewHodel.mTvDistance.setText("");
        }

            // The overlay is shown for any shop whose isOpen value is not "1" and hidden for an
            // open one. getIsOpen must not be null.
            if (!list_shopAll.get(position).getIsOpen().equals("1")) {
                mViewHodel.mLlayoutBg.setVisibility(View.VISIBLE);
            } else {
                mViewHodel.mLlayoutBg.setVisibility(View.GONE);
            }
            String fileExtend=list_shopAll.get(position).get_photoId_fileExtend();
            // The URL is a fixed host, then photoId, a dot, the file extension and a fixed suffix.
            // The shop icon shows while loading and on failure, and Glide replaces any earlier
            // request made for this recycled ImageView.
            Glide.with(mContext).load("http://img.shop-images.example/"+list_shopAll.get(position).getPhotoId()+"."+fileExtend+"@260w_144h_1e_1c_90Q.png").centerCrop().placeholder(R.mipmap.icon_shop).crossFade().error(R.mipmap.icon_shop).into(mViewHodel.mImgShop);

            return convertView;
        }

        /**
         * Caches the row's child views so findViewById runs only when a row is first inflated.
         */
        static class ViewHolder {
            ImageView mImgShop;
            TextView mTvShopName,mTvRest,mTvEndTime,mTvStartingTime,mTvRenzheng,mTvAddress,mTvDistance;
            RatingBar mRadBar;
            LinearLayout mLlayoutBg;

        }
}
