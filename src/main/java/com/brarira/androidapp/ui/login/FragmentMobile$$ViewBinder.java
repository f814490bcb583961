/*
 * Connects FragmentMobile's view fields to the views in its layout and routes clicks on them. bind
 * looks up each id in the source, casts the view and stores it in the matching field on the
 * target. For tv_code and btn_update it also installs a click listener that forwards to
 * target.onClick. unbind clears the same six fields.
 */
package com.brarira.androidapp.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brarira.androidapp.R;

public class FragmentMobile$$ViewBinder<T extends FragmentMobile> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description if the id is absent, so binding stops
        // at the first missing one of these six ids.
        view = finder.findRequiredView(source, R.id.edt_phone, "field 'mEdtPhone'");
        target.mEdtPhone = finder.castView(view, R.id.edt_phone, "field 'mEdtPhone'");
        view = finder.findRequiredView(source, R.id.edt_code, "field 'mEdtCode'");
        target.mEdtCode = finder.castView(view, R.id.edt_code, "field 'mEdtCode'");
        view = finder.findRequiredView(source, R.id.tv_code, "field 'mTvCode' and method 'onClick'");
        target.mTvCode = finder.castView(view, R.id.tv_code, "field 'mTvCode'");
        // DebouncingOnClickListener filters out clicks that come in quick succession, so a fast
        // double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
              @Override public void doClick(View p0) {
                target.onClick(p0);
              }
            });
        view = finder.findRequiredView(source, R.id.edt_pwd, "field 'mEdtPwd'");
        target.mEdtPwd = finder.castView(view, R.id.edt_pwd, "field 'mEdtPwd'");
        view = finder.findRequiredView(source, R.id.edt_pwd_confirm, "field 'mEdtPwdConfirm'");
        target.mEdtPwdConfirm = finder.castView(view, R.id.edt_pwd_confirm, "field 'mEdtPwdConfirm'");
        view = finder.findRequiredView(source, R.id.btn_update, "field 'mBtnUpdate' and method 'onClick'");
        target.mBtnUpdate = finder.castView(view, R.id.btn_update, "field 'mBtnUpdate'");
        view.setOnClickListener(new DebouncingOnClickListener() {
              @Override public void doClick(View p0) {
                target.onClick(p0);
              }
            });
    }

    /**
     * Only the fields are cleared here; the click listeners set in bind stay on their views.
     */
    @Override public void unbind(T target) {
        target.mEdtPhone = null;
        target.mEdtCode = null;
        target.mTvCode = null;
        target.mEdtPwd = null;
        target.mEdtPwdConfirm = null;
        target.mBtnUpdate = null;
    }
}
