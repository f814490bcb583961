/*
 * Connects ProductListActivity's view fields to the views in its layout and sends clicks on the
 * back image and the create-order button to the activity's onClick. bind looks up each view by id
 * and casts it to the field's type. Where a method is also bound, bind attaches a debouncing
 * listener. unbind clears the same five fields, so the activity stops holding the views.
 */
package com.brarira.androidapp.ui.shop;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brarira.androidapp.R;

public class ProductListActivity$$ViewBinder<T extends ProductListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every view here is looked up as required, none as optional. The description string names the
   * field, and the method where one is bound, so a missing view can be reported against it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // The listener forwards the clicked view to target.onClick, so that one method can switch on
    // the view id for both clickable views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.btn_create_order, "field 'btnCreateOrder' and method 'onClick'");
    target.btnCreateOrder = finder.castView(view, R.id.btn_create_order, "field 'btnCreateOrder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.iv_product_bg, "field 'ivProductBg'");
    target.ivProductBg = finder.castView(view, R.id.iv_product_bg, "field 'ivProductBg'");
  }

  /**
   * Only the fields are cleared; the listeners set in bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.btnCreateOrder = null;
    target.listview = null;
    target.ivProductBg = null;
  }
}
