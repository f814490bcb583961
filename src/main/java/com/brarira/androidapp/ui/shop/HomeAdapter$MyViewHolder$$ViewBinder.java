/*
 * Connects each shop row's seven views, found by id in the row layout, to the matching fields of
 * HomeAdapter.MyViewHolder, and nulls all seven on unbind. The holder's constructor calls this
 * through ButterKnife.bind, so every field is set before onBindViewHolder uses it.
 */
package com.brarira.androidapp.ui.shop;

import android.view.View;

import butterknife.ButterKnife;

import com.brarira.androidapp.R;

public class HomeAdapter$MyViewHolder$$ViewBinder<T extends HomeAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required: a row layout without the id makes binding fail, and the quoted
    // field name goes into that failure.
    view = finder.findRequiredView(source, R.id.tv_shopName, "field 'mTvShopName'");
    target.mTvShopName = finder.castView(view, R.id.tv_shopName, "field 'mTvShopName'");
    view = finder.findRequiredView(source, R.id.tv_renzheng, "field 'mTvRenzheng'");
    target.mTvRenzheng = finder.castView(view, R.id.tv_renzheng, "field 'mTvRenzheng'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'mTvAddress'");
    target.mTvAddress = finder.castView(view, R.id.tv_address, "field 'mTvAddress'");
    // castView takes its target type from the field, so the image becomes an ImageView while the
    // other six are TextViews.
    view = finder.findRequiredView(source, R.id.img_shop, "field 'mImgShop'");
    target.mImgShop = finder.castView(view, R.id.img_shop, "field 'mImgShop'");
    view = finder.findRequiredView(source, R.id.tv_starting_time, "field 'mTvStartingTime'");
    target.mTvStartingTime = finder.castView(view, R.id.tv_starting_time, "field 'mTvStartingTime'");
    view = finder.findRequiredView(source, R.id.tv_end_time, "field 'mTvEndTime'");
    target.mTvEndTime = finder.castView(view, R.id.tv_end_time, "field 'mTvEndTime'");
    view = finder.findRequiredView(source, R.id.tv_distance, "field 'mTvDistance'");
    target.mTvDistance = finder.castView(view, R.id.tv_distance, "field 'mTvDistance'");
  }

  /**
   * Clears exactly the fields that bind set.
   */
  @Override public void unbind(T target) {
    target.mTvShopName = null;
    target.mTvRenzheng = null;
    target.mTvAddress = null;
    target.mImgShop = null;
    target.mTvStartingTime = null;
    target.mTvEndTime = null;
    target.mTvDistance = null;
  }
}
