// Generated code from Butter Knife. Do not modify!
package com.brarira.androidapp.ui.lhy;

import android.view.View;
import com.brarira.androidapp.R;
import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class EnsureCardActivity$$ViewBinder<T extends com.brarira.androidapp.ui.lhy.EnsureCardActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // Fails at bind time, with this text in the error, when the layout lacks img_back, so every
    // bound id must exist in the activity's layout.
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
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_nick_name, "field 'mTvNickName'");
    target.mTvNickName = finder.castView(view, R.id.tv_nick_name, "field 'mTvNickName'");
    view = finder.findRequiredView(source, R.id.tv_vip_number, "field 'mTvVipNumber'");
    target.mTvVipNumber = finder.castView(view, R.id.tv_vip_number, "field 'mTvVipNumber'");
    view = finder.findRequiredView(source, R.id.tv_face_value, "field 'mTvFaceValue'");
    target.mTvFaceValue = finder.castView(view, R.id.tv_face_value, "field 'mTvFaceValue'");
    // castView casts to the field's type, Button here, so a view of another type under this id
    // raises an error at bind time.
    view = finder.findRequiredView(source, R.id.btn_pay, "field 'mBtnPay' and method 'onClick'");
    target.mBtnPay = finder.castView(view, R.id.btn_pay, "field 'mBtnPay'");
    // The same debounced listener as for img_back, passing the view to onClick, which routes on
    // its id.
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
   * Clears the fields only; the listeners stay set.
   */
  @Override public void unbind(T target) {
    target.mImgBack = null;
    target.mTvTitle = null;
    target.mTvNickName = null;
    target.mTvVipNumber = null;
    target.mTvFaceValue = null;
    target.mBtnPay = null;
  }
}
