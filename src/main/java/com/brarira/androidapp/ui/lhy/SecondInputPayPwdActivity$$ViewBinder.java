/*
 * Finds the password grid, tips text and cancel text of a SecondInputPayPwdActivity by id and
 * stores them in its fields. It also wires the cancel text to the activity's argument-free
 * onClick. ButterKnife.bind in onCreate runs this, and unbind, called from onDestroy, nulls the
 * three fields.
 */
package com.brarira.androidapp.ui.lhy;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brarira.androidapp.R;

public class SecondInputPayPwdActivity$$ViewBinder<T extends com.brarira.androidapp.ui.lhy.SecondInputPayPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pswView, "field 'gpvNormal'");
    target.gpvNormal = finder.castView(view, R.id.pswView, "field 'gpvNormal'");
    view = finder.findRequiredView(source, R.id.tv_tips, "field 'tvTips'");
    target.tvTips = finder.castView(view, R.id.tv_tips, "field 'tvTips'");
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // The target method takes no parameter, so the clicked view is not passed on.
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.gpvNormal = null;
    target.tvTips = null;
    target.tvCancel = null;
  }
}
