/*
 * Connects a JoinClubActivity to its layout. bind looks up five views by resource id and stores
 * each in the matching field of the target. It also sends clicks on the back image and the
 * create-order button to the target's onClick. unbind clears the same five fields so the target no
 * longer holds the views. Every lookup is required, so bind only works once the layout holding all
 * five ids is in place.
 */
package com.brarira.androidapp.ui.lhy;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brarira.androidapp.R;

public class JoinClubActivity$$ViewBinder<T extends JoinClubActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string names both the field and the click method that need this view,
        // and the finder uses it when it reports a missing view.
        view = (View) finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            // DebouncingOnClickListener drops a second click that arrives before the first has
            // been handled, so fast repeated taps reach onClick once.
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The two grids and the amount text get no listener here; their clicks are left to
        // whatever adapters the activity sets.
        view = (View) finder.findRequiredView(source, R.id.gv_hobby, "field 'gvHobby'");
        target.gvHobby = finder.castView(view, R.id.gv_hobby, "field 'gvHobby'");
        view = (View) finder.findRequiredView(source, R.id.gv_category, "field 'gvCategory'");
        target.gvCategory = finder.castView(view, R.id.gv_category, "field 'gvCategory'");
        view = (View) finder.findRequiredView(source, R.id.btn_create_order, "field 'btnCreateOrder' and method 'onClick'");
        target.btnCreateOrder = finder.castView(view, R.id.btn_create_order, "field 'btnCreateOrder'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_order_amount_real, "field 'tvOrderAmountReal'");
        target.tvOrderAmountReal = finder.castView(view, R.id.tv_order_amount_real, "field 'tvOrderAmountReal'");
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the listeners set in bind stay attached to the views
        // themselves.
        target.ivBack = null;
        target.gvHobby = null;
        target.gvCategory = null;
        target.btnCreateOrder = null;
        target.tvOrderAmountReal = null;
    }
}
