/*
 * Connects SmsLoginActivity's layout to its fields. bind looks up eleven views by resource ID in
 * the given source, casts each one to its field's type and stores it on the target. It also
 * attaches click listeners to five of those views, and each listener forwards to the single
 * target.onClick, which tells them apart by view ID. unbind must come after bind and clears the
 * same eleven fields so the target stops holding the views.
 */
package com.brarira.androidapp.ui.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brarira.androidapp.R;

public class SmsLoginActivity$$ViewBinder<T extends com.brarira.androidapp.ui.login.SmsLoginActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup is required, so a layout that lacks any of these IDs fails here with the quoted
     * field description instead of leaving a field null. The local view is reused as scratch for
     * each lookup in turn.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.img_icon, "field 'mImgIcon'");
        target.mImgIcon = finder.castView(view, R.id.img_icon, "field 'mImgIcon'");
        // The description names both the field and the method, so a missing view is reported for
        // both of its uses.
        view = finder.findRequiredView(source, R.id.image_back, "field 'mImageBack' and method 'onClick'");
        target.mImageBack = finder.castView(view, R.id.image_back, "field 'mImageBack'");
        // ButterKnife's debouncing listener drops a click that arrives before the previous one has
        // been reset on the main thread, so a quick double tap reaches target.onClick only once.
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    android.view.View p0
                ) {
                    target.onClick(p0);
                }
            });
        view = finder.findRequiredView(source, R.id.edt_mobile, "field 'mEdtMobile'");
        target.mEdtMobile = finder.castView(view, R.id.edt_mobile, "field 'mEdtMobile'");
        // Same pattern as the back button: the field is assigned, then a listener feeds the shared
        // onClick, which switches on R.id.tv_get_code.
        view = finder.findRequiredView(source, R.id.tv_get_code, "field 'mTvGetCode' and method 'onClick'");
        target.mTvGetCode = finder.castView(view, R.id.tv_get_code, "field 'mTvGetCode'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    android.view.View p0
                ) {
                    target.onClick(p0);
                }
            });
        view = finder.findRequiredView(source, R.id.edt_code, "field 'mEdtCode'");
        target.mEdtCode = finder.castView(view, R.id.edt_code, "field 'mEdtCode'");
        view = finder.findRequiredView(source, R.id.llayout_code, "field 'mLlayoutCode'");
        target.mLlayoutCode = finder.castView(view, R.id.llayout_code, "field 'mLlayoutCode'");
        view = finder.findRequiredView(source, R.id.tv_login, "field 'mTvLogin' and method 'onClick'");
        target.mTvLogin = finder.castView(view, R.id.tv_login, "field 'mTvLogin'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    android.view.View p0
                ) {
                    target.onClick(p0);
                }
            });
        view = finder.findRequiredView(source, R.id.tv_username_login, "field 'mTvUsernameLogin' and method 'onClick'");
        target.mTvUsernameLogin = finder.castView(view, R.id.tv_username_login, "field 'mTvUsernameLogin'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    android.view.View p0
                ) {
                    target.onClick(p0);
                }
            });
        view = finder.findRequiredView(source, R.id.tv_resetmobile, "field 'mTvResetmobile' and method 'onClick'");
        target.mTvResetmobile = finder.castView(view, R.id.tv_resetmobile, "field 'mTvResetmobile'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    android.view.View p0
                ) {
                    target.onClick(p0);
                }
            });
        view = finder.findRequiredView(source, R.id.iv_userInfo, "field 'mIvUserInfo'");
        target.mIvUserInfo = finder.castView(view, R.id.iv_userInfo, "field 'mIvUserInfo'");
        view = finder.findRequiredView(source, R.id.iv_lock, "field 'mIvLock'");
        target.mIvLock = finder.castView(view, R.id.iv_lock, "field 'mIvLock'");
    }

    /**
     * Only the eleven fields are set to null; the click listeners attached in bind stay on the
     * views.
     */
    @Override public void unbind(T target) {
        target.mImgIcon = null;
        target.mImageBack = null;
        target.mEdtMobile = null;
        target.mTvGetCode = null;
        target.mEdtCode = null;
        target.mLlayoutCode = null;
        target.mTvLogin = null;
        target.mTvUsernameLogin = null;
        target.mTvResetmobile = null;
        target.mIvUserInfo = null;
        target.mIvLock = null;
    }
}
