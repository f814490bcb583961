/*
 * Connects ResetPwdActivity's fields to views in its layout. bind finds each required view by id
 * and casts it into the matching field. The back image and the two tab rows, mobile and email, get
 * debounced listeners that all forward to the activity's single onClick. unbind sets all nine
 * fields back to null.
 */
package com.brarira.androidapp.ui.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brarira.androidapp.R;

public class ResetPwdActivity$$ViewBinder<T extends ResetPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent from the inflated
    // layout, so every listed view must exist.
    view = finder.findRequiredView(source, R.id.img_back, "field 'mImgBack' and method 'onClick'");
    target.mImgBack = finder.castView(view, R.id.img_back, "field 'mImgBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Tab labels and underlines get no listener; only the enclosing row takes taps.
    view = finder.findRequiredView(source, R.id.tv_mobile, "field 'mTvMobile'");
    target.mTvMobile = finder.castView(view, R.id.tv_mobile, "field 'mTvMobile'");
    view = finder.findRequiredView(source, R.id.view_mobile, "field 'mViewMobile'");
    // The underline fields are declared as plain View, so the found view is assigned with no cast.
    target.mViewMobile = view;
    view = finder.findRequiredView(source, R.id.rlayout_mobile, "field 'mRlayoutMobile' and method 'onClick'");
    target.mRlayoutMobile = finder.castView(view, R.id.rlayout_mobile, "field 'mRlayoutMobile'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_email, "field 'mTvEmail'");
    target.mTvEmail = finder.castView(view, R.id.tv_email, "field 'mTvEmail'");
    view = finder.findRequiredView(source, R.id.view_email, "field 'mViewEmail'");
    target.mViewEmail = view;
    view = finder.findRequiredView(source, R.id.rlayout_email, "field 'mRlayoutEmail' and method 'onClick'");
    target.mRlayoutEmail = finder.castView(view, R.id.rlayout_email, "field 'mRlayoutEmail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The frame is bound as a field, and its id is also the container the activity swaps fragments
    // into.
    view = finder.findRequiredView(source, R.id.flayout_reset, "field 'mFlayoutReset'");
    target.mFlayoutReset = finder.castView(view, R.id.flayout_reset, "field 'mFlayoutReset'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
  }

  @Override
  public void unbind(T target) {
    // Every field set in bind is cleared here, nine in all.
    target.mImgBack = null;
    target.mTvMobile = null;
    target.mViewMobile = null;
    target.mRlayoutMobile = null;
    target.mTvEmail = null;
    target.mViewEmail = null;
    target.mRlayoutEmail = null;
    target.mFlayoutReset = null;
    target.mTvTitle = null;
  }
}
