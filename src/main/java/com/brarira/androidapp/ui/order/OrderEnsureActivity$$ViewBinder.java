/*
 * Binds every annotated view field of the order confirmation activity to its layout view by id, so
 * the activity can use them right after ButterKnife.bind. Three of the views (the back icon, the
 * car row and the create-order button) also get click listeners, and all three forward to the
 * activity's single onClick, which switches on the view id. unbind clears the same sixteen fields
 * so the activity no longer holds the views.
 */
package com.brarira.androidapp.ui.order;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brarira.androidapp.R;

public class OrderEnsureActivity$$ViewBinder<T extends com.brarira.androidapp.ui.order.OrderEnsureActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Source is the object passed to ButterKnife.bind. Each view is looked up and then cast to the
   * field's declared type. The quoted description is used only in the error message when a view is
   * missing or has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup: if the layout lacks this id, binding fails at once with an exception
    // naming the field, instead of leaving a null field to crash later.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // The debouncing listener drops a second tap that arrives before the first has been handled on
    // the main thread, so a quick double tap cannot, for example, run finish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'");
    target.rlTitle = finder.castView(view, R.id.rl_title, "field 'rlTitle'");
    view = finder.findRequiredView(source, R.id.tv_shop_name, "field 'tvShopName'");
    target.tvShopName = finder.castView(view, R.id.tv_shop_name, "field 'tvShopName'");
    view = finder.findRequiredView(source, R.id.tv_shop_manager, "field 'tvShopManager'");
    target.tvShopManager = finder.castView(view, R.id.tv_shop_manager, "field 'tvShopManager'");
    view = finder.findRequiredView(source, R.id.tv_shop_tel, "field 'tvShopTel'");
    target.tvShopTel = finder.castView(view, R.id.tv_shop_tel, "field 'tvShopTel'");
    view = finder.findRequiredView(source, R.id.tv_product_name, "field 'tvProductName'");
    target.tvProductName = finder.castView(view, R.id.tv_product_name, "field 'tvProductName'");
    view = finder.findRequiredView(source, R.id.tv_car_right, "field 'tvCarRight'");
    target.tvCarRight = finder.castView(view, R.id.tv_car_right, "field 'tvCarRight'");
    view = finder.findRequiredView(source, R.id.tv_car_number, "field 'tvCarNumber'");
    target.tvCarNumber = finder.castView(view, R.id.tv_car_number, "field 'tvCarNumber'");
    // Taps on the car row are forwarded the same way, and onClick opens car selection.
    view = finder.findRequiredView(source, R.id.rl_car, "field 'rlCar' and method 'onClick'");
    target.rlCar = finder.castView(view, R.id.rl_car, "field 'rlCar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_order_amount, "field 'tvOrderAmount'");
    target.tvOrderAmount = finder.castView(view, R.id.tv_order_amount, "field 'tvOrderAmount'");
    view = finder.findRequiredView(source, R.id.tv_order_amount_original, "field 'tvOrderAmountOriginal'");
    target.tvOrderAmountOriginal = finder.castView(view, R.id.tv_order_amount_original, "field 'tvOrderAmountOriginal'");
    view = finder.findRequiredView(source, R.id.tv_coupon_right, "field 'tvCouponRight'");
    target.tvCouponRight = finder.castView(view, R.id.tv_coupon_right, "field 'tvCouponRight'");
    view = finder.findRequiredView(source, R.id.tv_coupon_name, "field 'tvCouponName'");
    target.tvCouponName = finder.castView(view, R.id.tv_coupon_name, "field 'tvCouponName'");
    // The coupon row gets no listener here; the activity attaches one only when the order detail
    // reply contains coupons.
    view = finder.findRequiredView(source, R.id.rl_coupon, "field 'rlCoupon'");
    target.rlCoupon = finder.castView(view, R.id.rl_coupon, "field 'rlCoupon'");
    view = finder.findRequiredView(source, R.id.tv_order_amount_real, "field 'tvOrderAmountReal'");
    target.tvOrderAmountReal = finder.castView(view, R.id.tv_order_amount_real, "field 'tvOrderAmountReal'");
    // Create-order taps also go through onClick, which checks that a car is chosen before asking
    // for confirmation.
    view = finder.findRequiredView(source, R.id.btn_create_order, "field 'btnCreateOrder' and method 'onClick'");
    target.btnCreateOrder = finder.castView(view, R.id.btn_create_order, "field 'btnCreateOrder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Sets each bound field back to null; the click listeners remain attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.rlTitle = null;
    target.tvShopName = null;
    target.tvShopManager = null;
    target.tvShopTel = null;
    target.tvProductName = null;
    target.tvCarRight = null;
    target.tvCarNumber = null;
    target.rlCar = null;
    target.tvOrderAmount = null;
    target.tvOrderAmountOriginal = null;
    target.tvCouponRight = null;
    target.tvCouponName = null;
    target.rlCoupon = null;
    target.tvOrderAmountReal = null;
    target.btnCreateOrder = null;
  }
}
