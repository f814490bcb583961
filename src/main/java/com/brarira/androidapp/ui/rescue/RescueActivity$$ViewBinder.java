// Generated code from Butter Knife. Do not modify!
package com.brarira.androidapp.ui.rescue;

import android.view.View;
import com.brarira.androidapp.R;
import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

/**
 * Fills RescueActivity's five view fields from its layout and wires three of them to
 * onClick(View). The fields must be non-private because this class, in the same package, writes
 * them directly. Any missing id makes findRequiredView fail, with the quoted text naming the field
 * in the error.
 */
public class RescueActivity$$ViewBinder<T extends com.brarira.androidapp.ui.rescue.RescueActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_back, "field 'mImgBack' and method 'onClick'");
    target.mImgBack = finder.castView(view, R.id.img_back, "field 'mImgBack'");
    // The back arrow and both tab labels use the same kind of debounced listener, which forwards
    // the tapped view so onClick can switch on its id.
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
    view = finder.findRequiredView(source, R.id.tv_ass, "field 'mTvAss' and method 'onClick'");
    target.mTvAss = finder.castView(view, R.id.tv_ass, "field 'mTvAss'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_report, "field 'mTvReport' and method 'onClick'");
    target.mTvReport = finder.castView(view, R.id.tv_report, "field 'mTvReport'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The pager gets no listener here; its page-change handling is added in the activity itself.
    view = finder.findRequiredView(source, R.id.rescue_viewpager, "field 'mRescueViewpager'");
    target.mRescueViewpager = finder.castView(view, R.id.rescue_viewpager, "field 'mRescueViewpager'");
  }

  /**
   * Drops every reference so the views can be collected after unbinding.
   */
  @Override public void unbind(T target) {
    target.mImgBack = null;
    target.mTvTitle = null;
    target.mTvAss = null;
    target.mTvReport = null;
    target.mRescueViewpager = null;
  }
}
