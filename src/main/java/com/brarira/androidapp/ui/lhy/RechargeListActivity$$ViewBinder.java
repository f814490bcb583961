/*
 * Binds RechargeListActivity's back image, title text and XListView into its fields by resource
 * id, and sends back-image clicks to the target's onClick, which takes no arguments. unbind nulls
 * the same three fields.
 */
package com.brarira.androidapp.ui.lhy;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brarira.androidapp.R;

public class RechargeListActivity$$ViewBinder<T extends RechargeListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.img_back, "field 'mImgBack' and method 'onClick'");
        target.mImgBack = finder.castView(view, R.id.img_back, "field 'mImgBack'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                // The View argument is dropped because the target's onClick takes no parameters.
                target.onClick();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
        target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
        view = (View) finder.findRequiredView(source, R.id.xlistview, "field 'mXlistview'");
        // The cast must match the field's XListView type, so the view behind this id must be an
        // XListView.
        target.mXlistview = finder.castView(view, R.id.xlistview, "field 'mXlistview'");
    }

    @Override
    public void unbind(T target) {
        target.mImgBack = null;
        target.mTvTitle = null;
        target.mXlistview = null;
    }
}
