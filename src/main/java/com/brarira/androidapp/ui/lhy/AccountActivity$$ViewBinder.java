// Generated code from Butter Knife. Do not modify!
package com.brarira.androidapp.ui.lhy;

import android.view.View;
import com.brarira.androidapp.R;
import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class AccountActivity$$ViewBinder<T extends com.brarira.androidapp.ui.lhy.AccountActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is not in the layout, and its message uses this text to
    // name the field and the method. A layout that drops img_back therefore fails at bind time.
    view = finder.findRequiredView(source, R.id.img_back, "field 'mImgBack' and method 'onClick'");
    target.mImgBack = finder.castView(view, R.id.img_back, "field 'mImgBack'");
    // DebouncingOnClickListener ignores repeated clicks that arrive before it enables itself
    // again, then passes the tapped view to onClick, which switches on the view's id.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The title gets no listener; only the views whose text mentions "and method" get one.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_vip_number, "field 'mTvVipNumber'");
    target.mTvVipNumber = finder.castView(view, R.id.tv_vip_number, "field 'mTvVipNumber'");
    view = finder.findRequiredView(source, R.id.tv_balance, "field 'mTvBalance'");
    target.mTvBalance = finder.castView(view, R.id.tv_balance, "field 'mTvBalance'");
    view = finder.findRequiredView(source, R.id.tv_recharge_list, "field 'mTvRechargeList' and method 'onClick'");
    target.mTvRechargeList = finder.castView(view, R.id.tv_recharge_list, "field 'mTvRechargeList'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_pay_pwd, "field 'mTvPayPwd' and method 'onClick'");
    target.mTvPayPwd = finder.castView(view, R.id.tv_pay_pwd, "field 'mTvPayPwd'");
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
   * Nulls every bound field but leaves the listeners set on the views.
   */
  @Override public void unbind(T target) {
    target.mImgBack = null;
    target.mTvTitle = null;
    target.mTvVipNumber = null;
    target.mTvBalance = null;
    target.mTvRechargeList = null;
    target.mTvPayPwd = null;
  }
}
