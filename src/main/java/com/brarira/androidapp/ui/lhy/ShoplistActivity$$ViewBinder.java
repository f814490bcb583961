/*
 * Looks up the back image, title text and shop list views in the given source and stores them in
 * the matching fields of a ShoplistActivity, wiring the back image's clicks to its onClick; unbind
 * clears those fields again.
 */
package com.brarira.androidapp.ui.lhy;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brarira.androidapp.R;
import com.brarira.androidapp.view.xlistview.XListView;

public class ShoplistActivity$$ViewBinder<T extends ShoplistActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the text names the field and method in
    // that failure.
    view = finder.findRequiredView(source, R.id.img_back, "field 'mImgBack' and method 'onClick'");
    target.mImgBack = finder.castView(view, R.id.img_back, "field 'mImgBack'");
    // The debouncing listener collapses rapid repeated taps, so one burst of taps does not run
    // onClick several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.xlist_lyh_shop_list, "field 'mXlistLyhShopList'");
    target.mXlistLyhShopList = finder.castView(view, R.id.xlist_lyh_shop_list, "field 'mXlistLyhShopList'");
  }

  /**
   * Nulling the fields lets the activity stop holding views that belong to a torn-down layout.
   */
  @Override public void unbind(T target) {
    target.mImgBack = null;
    target.mTvTitle = null;
    target.mXlistLyhShopList = null;
  }
}
