/*
 * Connects FragmentEmail's annotated fields and click handler to its inflated layout. For each id,
 * findRequiredView fails with the given description if the view is absent, and castView turns it
 * into the field's type. The get-code label and the reset button get DebouncingOnClickListeners
 * that forward to target.onClick, which holds back repeated taps made in quick succession. unbind
 * clears the six field references.
 */
package com.brarira.androidapp.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brarira.androidapp.R;

public class FragmentEmail$$ViewBinder<T extends FragmentEmail> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One temporary reused for each lookup; fields are assigned in layout-id order.
    View view;
    view = finder.findRequiredView(source, R.id.edt_email, "field 'mEdtEmail'");
    target.mEdtEmail = finder.castView(view, R.id.edt_email, "field 'mEdtEmail'");
    view = finder.findRequiredView(source, R.id.edt_code, "field 'mEdtCode'");
    target.mEdtCode = finder.castView(view, R.id.edt_code, "field 'mEdtCode'");
    view = finder.findRequiredView(source, R.id.tv_get_code, "field 'mTvGetCode' and method 'onClick'");
    target.mTvGetCode = finder.castView(view, R.id.tv_get_code, "field 'mTvGetCode'");
    // target is final so the anonymous listener can call its onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edt_pwd, "field 'mEdtPwd'");
    target.mEdtPwd = finder.castView(view, R.id.edt_pwd, "field 'mEdtPwd'");
    view = finder.findRequiredView(source, R.id.edt_new_pwd, "field 'mEdtNewPwd'");
    target.mEdtNewPwd = finder.castView(view, R.id.edt_new_pwd, "field 'mEdtNewPwd'");
    view = finder.findRequiredView(source, R.id.btn_reset, "field 'mBtnReset' and method 'onClick'");
    target.mBtnReset = finder.castView(view, R.id.btn_reset, "field 'mBtnReset'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are nulled; the listeners stay attached to the views.
    target.mEdtEmail = null;
    target.mEdtCode = null;
    target.mTvGetCode = null;
    target.mEdtPwd = null;
    target.mEdtNewPwd = null;
    target.mBtnReset = null;
  }
}
