/*
 * Binds ChooseCarActivity's single WebView field by id and clears it again on unbind.
 */
package com.brarira.androidapp.ui.order;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.brarira.androidapp.R;

public class ChooseCarActivity$$ViewBinder<T extends com.brarira.androidapp.ui.order.ChooseCarActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = finder.castView(view, R.id.webview, "field 'webview'");
  }

  @Override
  public void unbind(T target) {
    // Drops the reference so the view can be collected.
    target.webview = null;
  }
}
