/*
 * Binds DisplayWebViewActivity's web view, reload button and no-network panel by id into the
 * activity's fields, and sends reload taps to the activity's onClick through a debouncing
 * listener. unbind sets all three fields back to null.
 */
package com.brarira.androidapp.ui.main;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

import com.brarira.androidapp.R;

public class DisplayWebViewActivity$$ViewBinder<T extends com.brarira.androidapp.ui.main.DisplayWebViewActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webView, "field 'webview'");
    target.webview = finder.castView(view, R.id.webView, "field 'webview'");
    // view is reused for each lookup, so the reload button's click listener must be set before
    // view is reassigned to the panel below.
    view = finder.findRequiredView(source, R.id.btn_reload, "field 'btnReload' and method 'onClick'");
    target.btnReload = finder.castView(view, R.id.btn_reload, "field 'btnReload'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_no_network, "field 'rlNoNetwork'");
    target.rlNoNetwork = finder.castView(view, R.id.rl_no_network, "field 'rlNoNetwork'");
  }

  @Override public void unbind(T target) {
    target.webview = null;
    target.btnReload = null;
    target.rlNoNetwork = null;
  }
}
