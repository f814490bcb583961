// Generated code from Butter Knife. Do not modify!
package com.brarira.androidapp.ui.lhy;

import android.view.View;
import com.brarira.androidapp.R;
import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class FirstInputPayPwdActivity$$ViewBinder<T extends com.brarira.androidapp.ui.lhy.FirstInputPayPwdActivity> implements ViewBinder<T> {
  /**
   * Runs when the activity binds its views. findRequiredView throws, quoting the field
   * description, if the layout lacks the id, and castView throws with the same text if the view
   * has a different type.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pswView, "field 'gpvNormal'");
    target.gpvNormal = finder.castView(view, R.id.pswView, "field 'gpvNormal'");
    view = finder.findRequiredView(source, R.id.tv_tips, "field 'tvTips'");
    target.tvTips = finder.castView(view, R.id.tv_tips, "field 'tvTips'");
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
    // Butter Knife's debouncing listener shares one enabled flag. After a tap, further clicks are
    // ignored until a runnable it posts to the view re-enables them, so a double tap calls the
    // no-argument onClick only once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick();
        }
      });
  }

  /**
   * Drops the three view references so the target holds no views after unbinding.
   */
  @Override public void unbind(T target) {
    target.gpvNormal = null;
    target.tvTips = null;
    target.tvCancel = null;
  }
}
