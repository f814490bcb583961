// Generated code from Butter Knife. Do not modify!
package com.brarira.androidapp.ui.shop.fragment;

import android.view.View;
import com.brarira.androidapp.R;
import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

/**
 * Binds ShopListActivity's five view fields from the layout and attaches click handlers to the
 * back arrow and the two tab labels. Each findRequiredView needs its id in source, and the quoted
 * text names the field in the error when it is missing.
 */
public class ShopListActivity$$ViewBinder<T extends com.brarira.androidapp.ui.shop.fragment.ShopListActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_back, "field 'mImgBack' and method 'onClick'");
    target.mImgBack = finder.castView(view, R.id.img_back, "field 'mImgBack'");
    // All three handlers pass the tapped view to onClick(View), which chooses by id; the
    // debouncing base filters rapid repeat taps.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_all, "field 'mTvAll' and method 'onClick'");
    target.mTvAll = finder.castView(view, R.id.tv_all, "field 'mTvAll'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_nearby, "field 'mTvNearby' and method 'onClick'");
    target.mTvNearby = finder.castView(view, R.id.tv_nearby, "field 'mTvNearby'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The pager gets no click handler; the activity sets its adapter and page listener.
    view = finder.findRequiredView(source, R.id.shop_viewpager, "field 'mShopViewpager'");
    target.mShopViewpager = finder.castView(view, R.id.shop_viewpager, "field 'mShopViewpager'");
  }

  /**
   * Nulls all five fields so the activity keeps no views after unbinding.
   */
  @Override public void unbind(T target) {
    target.mImgBack = null;
    target.mTvTitle = null;
    target.mTvAll = null;
    target.mTvNearby = null;
    target.mShopViewpager = null;
  }
}
