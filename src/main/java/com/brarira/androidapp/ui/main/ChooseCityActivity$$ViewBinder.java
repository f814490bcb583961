/*
 * Binds ChooseCityActivity's views once its layout is set: bind finds each required view by id,
 * casts it into the matching target field, and routes back-button taps to the activity's onClick.
 * unbind sets both fields back to null so the activity stops holding the views.
 */
package com.brarira.androidapp.ui.main;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

import com.brarira.androidapp.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class ChooseCityActivity$$ViewBinder<T extends com.brarira.androidapp.ui.main.ChooseCityActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.city_flowlayout, "field 'mCityFlowlayout'");
    target.mCityFlowlayout = finder.castView(view, R.id.city_flowlayout, "field 'mCityFlowlayout'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    // The debouncing listener ignores quick repeat taps, so one fast double tap does not call
    // onClick twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick();
        }
      });
  }

  @Override public void unbind(T target) {
    target.mCityFlowlayout = null;
    target.mIvBack = null;
  }
}
