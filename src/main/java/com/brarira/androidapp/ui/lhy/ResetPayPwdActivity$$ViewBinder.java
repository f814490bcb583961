/*
 * Looks up each required view of a ResetPayPwdActivity by id and casts it into the activity's
 * matching field. Clicks on the back image, the get-code text and the save text all go to the
 * activity's single onClick(View), which switches on the view id. bind must run before the
 * activity touches any of these fields. unbind nulls all six so the activity stops holding its
 * views.
 */
package com.brarira.androidapp.ui.lhy;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brarira.androidapp.R;

public class ResetPayPwdActivity$$ViewBinder<T extends com.brarira.androidapp.ui.lhy.ResetPayPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails on a missing id instead of returning null, so a layout without
    // img_back stops binding here. The description string names the field and method for that
    // error.
    view = finder.findRequiredView(source, R.id.img_back, "field 'mImgBack' and method 'onClick'");
    target.mImgBack = finder.castView(view, R.id.img_back, "field 'mImgBack'");
    // DebouncingOnClickListener ignores clicks that follow one another within the same main-loop
    // pass, so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.edt_mobile, "field 'mEdtMobile'");
    target.mEdtMobile = finder.castView(view, R.id.edt_mobile, "field 'mEdtMobile'");
    view = finder.findRequiredView(source, R.id.tv_get_codes, "field 'mTvGetCodes' and method 'onClick'");
    target.mTvGetCodes = finder.castView(view, R.id.tv_get_codes, "field 'mTvGetCodes'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.edt_code, "field 'mEdtCode'");
    target.mEdtCode = finder.castView(view, R.id.edt_code, "field 'mEdtCode'");
    view = finder.findRequiredView(source, R.id.tv_save, "field 'mTvSave' and method 'onClick'");
    target.mTvSave = finder.castView(view, R.id.tv_save, "field 'mTvSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mImgBack = null;
    target.mTvTitle = null;
    target.mEdtMobile = null;
    target.mTvGetCodes = null;
    target.mEdtCode = null;
    target.mTvSave = null;
  }
}
