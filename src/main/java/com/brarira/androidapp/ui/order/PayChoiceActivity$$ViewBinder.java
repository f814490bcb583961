// Generated code from Butter Knife. Do not modify!
package com.brarira.androidapp.ui.order;

import android.view.View;
import com.brarira.androidapp.R;
import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class PayChoiceActivity$$ViewBinder<T extends com.brarira.androidapp.ui.order.PayChoiceActivity> implements ViewBinder<T> {
  /**
   * Binds the six PayChoiceActivity views. A missing id or a mismatched type throws from the
   * Finder with the field's name, and no later view is bound.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // The back arrow and both payment buttons each get their own listener, and all of them call
    // the one onClick(View) that switches on the view id.
    view = finder.findRequiredView(source, R.id.img_back, "field 'mImgBack' and method 'onClick'");
    target.mImgBack = finder.castView(view, R.id.img_back, "field 'mImgBack'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The three text views are display-only and get no listener; initData fills them from the
    // intent extras.
    view = finder.findRequiredView(source, R.id.tv_product_name, "field 'mTvProductName'");
    target.mTvProductName = finder.castView(view, R.id.tv_product_name, "field 'mTvProductName'");
    view = finder.findRequiredView(source, R.id.tv_fact_pay, "field 'mTvFactPay'");
    target.mTvFactPay = finder.castView(view, R.id.tv_fact_pay, "field 'mTvFactPay'");
    view = finder.findRequiredView(source, R.id.tv_balance, "field 'mTvBalance'");
    target.mTvBalance = finder.castView(view, R.id.tv_balance, "field 'mTvBalance'");
    view = finder.findRequiredView(source, R.id.btn_vip_pay, "field 'mBtnVipPay' and method 'onClick'");
    target.mBtnVipPay = finder.castView(view, R.id.btn_vip_pay, "field 'mBtnVipPay'");
    // The debounce flag is shared, so after a tap on VIP pay, a quick tap on the other payment
    // button is dropped until a runnable posted to the view re-enables clicks.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_alipay, "field 'mBtnAlipay' and method 'onClick'");
    target.mBtnAlipay = finder.castView(view, R.id.btn_alipay, "field 'mBtnAlipay'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls all six references; the listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.mImgBack = null;
    target.mTvProductName = null;
    target.mTvFactPay = null;
    target.mTvBalance = null;
    target.mBtnVipPay = null;
    target.mBtnAlipay = null;
  }
}
