/*
 * Binds VehicleActivity's five fields to views found by id when ButterKnife.bind runs, and throws
 * if any id is absent. Only img_back and iv_addcar get a debouncing listener that forwards the
 * tapped view to target.onClick(View). The title, the RecyclerView and llayout_nocar are bound as
 * fields only. unbind nulls all five fields.
 */
package com.brarira.androidapp.ui.personal;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brarira.androidapp.R;

public class VehicleActivity$$ViewBinder<T extends VehicleActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_back, "field 'mImgBack' and method 'onClick'");
    target.mImgBack = finder.castView(view, R.id.img_back, "field 'mImgBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    // castView casts to the field's declared type, so recyclerView_vehicle must be a
    // support-library RecyclerView in the layout or binding fails.
    view = finder.findRequiredView(source, R.id.recyclerView_vehicle, "field 'mRecyclerViewVehicle'");
    target.mRecyclerViewVehicle = finder.castView(view, R.id.recyclerView_vehicle, "field 'mRecyclerViewVehicle'");
    view = finder.findRequiredView(source, R.id.iv_addcar, "field 'mIvAddcar' and method 'onClick'");
    target.mIvAddcar = finder.castView(view, R.id.iv_addcar, "field 'mIvAddcar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llayout_nocar, "field 'mLlayoutNocar'");
    target.mLlayoutNocar = finder.castView(view, R.id.llayout_nocar, "field 'mLlayoutNocar'");
  }

  /**
   * After this, any access to these fields in the activity hits null; listeners stay attached to
   * the views.
   */
  @Override public void unbind(T target) {
    target.mImgBack = null;
    target.mTvTitle = null;
    target.mRecyclerViewVehicle = null;
    target.mIvAddcar = null;
    target.mLlayoutNocar = null;
  }
}
