/*
 * Binds MyorderActivity's back image, title, order pager, the two tab labels and the two underline
 * views by id. The back image and both tab labels get debounced listeners that all call onClick
 * with the tapped view, so the activity tells them apart by id. unbind nulls all seven fields.
 */
package com.brarira.androidapp.ui.personal;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brarira.androidapp.R;

public class MyorderActivity$$ViewBinder<T extends MyorderActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_back, "field 'mImgBack' and method 'onClick'");
    target.mImgBack = finder.castView(view, R.id.img_back, "field 'mImgBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // Forwarding p0 lets the activity's switch on getId choose between the back, car-wash and
        // other actions.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.myorder_viewpager, "field 'mMyorderViewpager'");
    target.mMyorderViewpager = finder.castView(view, R.id.myorder_viewpager, "field 'mMyorderViewpager'");
    view = finder.findRequiredView(source, R.id.tv_car_wash, "field 'mTvCarWash' and method 'onClick'");
    target.mTvCarWash = finder.castView(view, R.id.tv_car_wash, "field 'mTvCarWash'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.view_carwash, "field 'mViewCarwash'");
    // The underline is held as a plain View, so it is stored without a cast; the activity changes
    // only its background color.
    target.mViewCarwash = view;
    view = finder.findRequiredView(source, R.id.tv_other, "field 'mTvOther' and method 'onClick'");
    target.mTvOther = finder.castView(view, R.id.tv_other, "field 'mTvOther'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.view_other, "field 'mViewOther'");
    target.mViewOther = view;
  }

  @Override public void unbind(T target) {
    target.mImgBack = null;
    target.mTvTitle = null;
    target.mMyorderViewpager = null;
    target.mTvCarWash = null;
    target.mViewCarwash = null;
    target.mTvOther = null;
    target.mViewOther = null;
  }
}
