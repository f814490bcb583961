/*
 * Connects PayPwdInputActivity to its layout. bind looks up each required view by id, casts it
 * into the matching field, and hooks the cancel text to the activity's onClick; unbind nulls the
 * same five fields. bind must run after the layout is set, because a missing view makes
 * findRequiredView fail with the quoted field name in its message.
 */
package com.brarira.androidapp.ui.order;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brarira.androidapp.R;

public class PayPwdInputActivity$$ViewBinder<T extends PayPwdInputActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pswView, "field 'gpvNormal'");
    target.gpvNormal = finder.castView(view, R.id.pswView, "field 'gpvNormal'");
    view = finder.findRequiredView(source, R.id.tv_tips, "field 'tvTips'");
    target.tvTips = finder.castView(view, R.id.tv_tips, "field 'tvTips'");
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
    // Debounced listener, so a burst of rapid taps on cancel is collapsed before it reaches
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_forget_pwd, "field 'tvForgetPwd'");
    target.tvForgetPwd = finder.castView(view, R.id.tv_forget_pwd, "field 'tvForgetPwd'");
  }

  @Override public void unbind(T target) {
    target.gpvNormal = null;
    target.tvTips = null;
    target.tvCancel = null;
    target.tvPrice = null;
    target.tvForgetPwd = null;
  }
}
