/*
 * Connects FragmentAllbse's six view fields to views found by id in the bound source and sends
 * clicks on its three filter bars to the fragment's single onClick method. The bind and unbind
 * methods work as a pair: unbind nulls exactly the fields that bind filled.
 */
package com.brarira.androidapp.ui.shop.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brarira.androidapp.R;

/**
 * Binds the six views and routes the three filter bars to onClick; a missing view id throws at
 * bind time.
 */
public class FragmentAllbse$$ViewBinder<T extends com.brarira.androidapp.ui.shop.fragment.FragmentAllbse> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is followed by a cast to the field's declared type, so a view that has the right
   * id but the wrong class fails here at bind time rather than later on first use.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_features, "field 'mTvFeatures'");
    target.mTvFeatures = finder.castView(view, R.id.tv_features, "field 'mTvFeatures'");
    view = finder.findRequiredView(source, R.id.llayout_features, "field 'mLlayoutFeatures' and method 'onClick'");
    target.mLlayoutFeatures = finder.castView(view, R.id.llayout_features, "field 'mLlayoutFeatures'");
    // ButterKnife's debouncing listener drops a click that arrives before the previous one has
    // been handled, so a quick double tap on a bar reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_area, "field 'mTvArea'");
    target.mTvArea = finder.castView(view, R.id.tv_area, "field 'mTvArea'");
    view = finder.findRequiredView(source, R.id.llayout_area, "field 'mLlayoutArea' and method 'onClick'");
    target.mLlayoutArea = finder.castView(view, R.id.llayout_area, "field 'mLlayoutArea'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llayout_praise, "field 'mLlayoutPraise' and method 'onClick'");
    target.mLlayoutPraise = finder.castView(view, R.id.llayout_praise, "field 'mLlayoutPraise'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_haoping, "field 'mTvHaoping'");
    target.mTvHaoping = finder.castView(view, R.id.tv_haoping, "field 'mTvHaoping'");
  }

  /**
   * Only the six fields are cleared; the click listeners that bind attached to the views are left
   * in place.
   */
  @Override public void unbind(T target) {
    target.mTvFeatures = null;
    target.mLlayoutFeatures = null;
    target.mTvArea = null;
    target.mLlayoutArea = null;
    target.mLlayoutPraise = null;
    target.mTvHaoping = null;
  }
}
