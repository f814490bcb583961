/*
 * Binds HistoryCouponActivity's back image, title and coupon list by id into its fields, and
 * routes debounced taps on the back image to onClick; unbind clears all three fields. Each view is
 * required, so a layout lacking one of these ids fails at bind, with the named field in the
 * message.
 */
package com.brarira.androidapp.ui.personal;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brarira.androidapp.R;

public class HistoryCouponActivity$$ViewBinder<T extends HistoryCouponActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_back, "field 'mImgBack' and method 'onClick'");
    target.mImgBack = finder.castView(view, R.id.img_back, "field 'mImgBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.recyclerView_history_coupon, "field 'mRecyclerViewHistoryCoupon'");
    target.mRecyclerViewHistoryCoupon = finder.castView(view, R.id.recyclerView_history_coupon, "field 'mRecyclerViewHistoryCoupon'");
  }

  @Override public void unbind(T target) {
    target.mImgBack = null;
    target.mTvTitle = null;
    target.mRecyclerViewHistoryCoupon = null;
  }
}
