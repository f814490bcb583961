/*
 * Wires ResetMobileActivity's fields to views in its inflated layout. bind finds each required
 * view by id and casts it into the matching field. The back image and the send button also get
 * debounced listeners that forward to the activity's onClick. unbind clears the same four fields,
 * so the activity no longer holds the views.
 */
package com.brarira.androidapp.ui.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brarira.androidapp.R;

public class ResetMobileActivity$$ViewBinder<T extends ResetMobileActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_back, "field 'mImgBack' and method 'onClick'");
    target.mImgBack = finder.castView(view, R.id.img_back, "field 'mImgBack'");
    // Both listeners call the same target.onClick, which tells the two views apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title and the email field get no listener; they are only bound as fields.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.edt_email, "field 'mEdtEmail'");
    target.mEdtEmail = finder.castView(view, R.id.edt_email, "field 'mEdtEmail'");
    view = finder.findRequiredView(source, R.id.tv_send_email, "field 'mTvSendEmail' and method 'onClick'");
    target.mTvSendEmail = finder.castView(view, R.id.tv_send_email, "field 'mTvSendEmail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mImgBack = null;
    target.mTvTitle = null;
    target.mEdtEmail = null;
    target.mTvSendEmail = null;
  }
}
