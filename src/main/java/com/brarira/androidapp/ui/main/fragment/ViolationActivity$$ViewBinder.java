/*
 * Wires ViolationActivity's views to its fields. bind looks each one up by id in the inflated
 * layout and casts it to the field's type, and unbind clears them again. The quoted description in
 * each lookup is only used in the error raised when a view is missing or has the wrong type.
 */
package com.brarira.androidapp.ui.main.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brarira.androidapp.R;

public class ViolationActivity$$ViewBinder<T extends com.brarira.androidapp.ui.main.fragment.ViolationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webView, "field 'webview'");
    target.webview = finder.castView(view, R.id.webView, "field 'webview'");
    // The reload button is both stored and given a click listener. DebouncingOnClickListener drops
    // a second click that arrives before the first has been handled, so one tap reaches
    // target.onClick once.
    view = finder.findRequiredView(source, R.id.btn_reload, "field 'btnReload' and method 'onClick'");
    target.btnReload = finder.castView(view, R.id.btn_reload, "field 'btnReload'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_no_network, "field 'rlNoNetwork'");
    target.rlNoNetwork = finder.castView(view, R.id.rl_no_network, "field 'rlNoNetwork'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every bound field lets the views be collected once the activity no longer needs
    // them.
    target.webview = null;
    target.btnReload = null;
    target.rlNoNetwork = null;
    target.ivBack = null;
    target.tvTitle = null;
  }
}
