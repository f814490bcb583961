/*
 * Connects the order detail screen's layout to the activity. Each view is found by id, cast to the
 * field's declared type and stored on the target. Taps on the create-order button are forwarded to
 * the activity's no-argument onClick. unbind sets every bound field back to null, so the activity
 * no longer refers to the views.
 */
package com.brarira.androidapp.ui.order;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brarira.androidapp.R;

public class OrderDetailActivity$$ViewBinder<T extends OrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call throws if its id is absent from the source, so every id listed here
   * must exist in the layout the activity inflates; the quoted text only names the field or method
   * in that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'");
    // castView checks the found view against the field's type, so changing a field's declared type
    // in the activity needs a matching view class in the layout.
    target.rlTitle = finder.castView(view, R.id.rl_title, "field 'rlTitle'");
    view = finder.findRequiredView(source, R.id.tv_order_status, "field 'tvOrderStatus'");
    target.tvOrderStatus = finder.castView(view, R.id.tv_order_status, "field 'tvOrderStatus'");
    view = finder.findRequiredView(source, R.id.tv_order_id, "field 'tvOrderId'");
    target.tvOrderId = finder.castView(view, R.id.tv_order_id, "field 'tvOrderId'");
    view = finder.findRequiredView(source, R.id.tv_shop_name, "field 'tvShopName'");
    target.tvShopName = finder.castView(view, R.id.tv_shop_name, "field 'tvShopName'");
    view = finder.findRequiredView(source, R.id.tv_shop_manager, "field 'tvShopManager'");
    target.tvShopManager = finder.castView(view, R.id.tv_shop_manager, "field 'tvShopManager'");
    view = finder.findRequiredView(source, R.id.tv_shop_tel, "field 'tvShopTel'");
    target.tvShopTel = finder.castView(view, R.id.tv_shop_tel, "field 'tvShopTel'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_product_name, "field 'tvProductName'");
    target.tvProductName = finder.castView(view, R.id.tv_product_name, "field 'tvProductName'");
    view = finder.findRequiredView(source, R.id.tv_car_number, "field 'tvCarNumber'");
    target.tvCarNumber = finder.castView(view, R.id.tv_car_number, "field 'tvCarNumber'");
    view = finder.findRequiredView(source, R.id.rl_car, "field 'rlCar'");
    target.rlCar = finder.castView(view, R.id.rl_car, "field 'rlCar'");
    view = finder.findRequiredView(source, R.id.tv_order_amount, "field 'tvOrderAmount'");
    target.tvOrderAmount = finder.castView(view, R.id.tv_order_amount, "field 'tvOrderAmount'");
    view = finder.findRequiredView(source, R.id.tv_order_amount_original, "field 'tvOrderAmountOriginal'");
    target.tvOrderAmountOriginal = finder.castView(view, R.id.tv_order_amount_original, "field 'tvOrderAmountOriginal'");
    view = finder.findRequiredView(source, R.id.tv_coupon_name, "field 'tvCouponName'");
    target.tvCouponName = finder.castView(view, R.id.tv_coupon_name, "field 'tvCouponName'");
    view = finder.findRequiredView(source, R.id.rl_coupon, "field 'rlCoupon'");
    target.rlCoupon = finder.castView(view, R.id.rl_coupon, "field 'rlCoupon'");
    // The description names both the field and the method because this one view is the button
    // field and also the click source.
    view = finder.findRequiredView(source, R.id.btn_create_order, "field 'btnCreateOrder' and method 'onClick'");
    target.btnCreateOrder = finder.castView(view, R.id.btn_create_order, "field 'btnCreateOrder'");
    // The debouncing listener ignores further taps until the current one has been handled, which
    // keeps a quick double tap from opening the pay screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_order_amount_real, "field 'tvOrderAmountReal'");
    target.tvOrderAmountReal = finder.castView(view, R.id.tv_order_amount_real, "field 'tvOrderAmountReal'");
    view = finder.findRequiredView(source, R.id.rl_pay, "field 'rlPay'");
    target.rlPay = finder.castView(view, R.id.rl_pay, "field 'rlPay'");
    // ivBack gets no listener here; the activity attaches its own in onCreate.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
  }

  /**
   * Clears the same eighteen fields that bind sets, in the same order.
   */
  @Override public void unbind(T target) {
    target.rlTitle = null;
    target.tvOrderStatus = null;
    target.tvOrderId = null;
    target.tvShopName = null;
    target.tvShopManager = null;
    target.tvShopTel = null;
    target.tvTime = null;
    target.tvProductName = null;
    target.tvCarNumber = null;
    target.rlCar = null;
    target.tvOrderAmount = null;
    target.tvOrderAmountOriginal = null;
    target.tvCouponName = null;
    target.rlCoupon = null;
    target.btnCreateOrder = null;
    target.tvOrderAmountReal = null;
    target.rlPay = null;
    target.ivBack = null;
  }
}
