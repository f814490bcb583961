/*
 * Connects LoginActivity's seven view fields to views found by id in the source and routes clicks
 * on three of them to target.onClick. bind fills each field in turn and adds the listeners. unbind
 * sets the same seven fields back to null.
 */
package com.brarira.androidapp.ui.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brarira.androidapp.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each findRequiredView fails with its quoted description when the id is missing, and
        // castView does the same when the view is not of the field's type. A layout change to any
        // of these ids or view classes therefore shows up at bind time.
        view = finder.findRequiredView(source, R.id.img_icon, "field 'mImgIcon'");
        target.mImgIcon = finder.castView(view, R.id.img_icon, "field 'mImgIcon'");
        view = finder.findRequiredView(source, R.id.edt_username, "field 'mEdtUsername'");
        target.mEdtUsername = finder.castView(view, R.id.edt_username, "field 'mEdtUsername'");
        view = finder.findRequiredView(source, R.id.edt_pwd, "field 'mEdtPwd'");
        target.mEdtPwd = finder.castView(view, R.id.edt_pwd, "field 'mEdtPwd'");
        view = finder.findRequiredView(source, R.id.llayout_code, "field 'mLlayoutCode'");
        target.mLlayoutCode = finder.castView(view, R.id.llayout_code, "field 'mLlayoutCode'");
        view = finder.findRequiredView(source, R.id.tv_login, "field 'mTvLogin' and method 'onClick'");
        target.mTvLogin = finder.castView(view, R.id.tv_login, "field 'mTvLogin'");
        // tv_login, tv_mobile_code_login and tv_forgetpwd each get their own debouncing listener.
        // All three call the same onClick, which tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
              @Override public void doClick(View p0) {
                target.onClick(p0);
              }
            });
        view = finder.findRequiredView(source, R.id.tv_mobile_code_login, "field 'mTvMobileCodeLogin' and method 'onClick'");
        target.mTvMobileCodeLogin = finder.castView(view, R.id.tv_mobile_code_login, "field 'mTvMobileCodeLogin'");
        view.setOnClickListener(new DebouncingOnClickListener() {
              @Override public void doClick(View p0) {
                target.onClick(p0);
              }
            });
        view = finder.findRequiredView(source, R.id.tv_forgetpwd, "field 'mTvForgetpwd' and method 'onClick'");
        target.mTvForgetpwd = finder.castView(view, R.id.tv_forgetpwd, "field 'mTvForgetpwd'");
        view.setOnClickListener(new DebouncingOnClickListener() {
              @Override public void doClick(View p0) {
                target.onClick(p0);
              }
            });
    }

    /**
     * Clearing the fields does not detach the click listeners set in bind.
     */
    @Override public void unbind(T target) {
        target.mImgIcon = null;
        target.mEdtUsername = null;
        target.mEdtPwd = null;
        target.mLlayoutCode = null;
        target.mTvLogin = null;
        target.mTvMobileCodeLogin = null;
        target.mTvForgetpwd = null;
    }
}
