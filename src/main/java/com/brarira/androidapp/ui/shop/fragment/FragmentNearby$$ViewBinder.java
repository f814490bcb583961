/*
 * Binds the fragment's three filter bars and three label TextViews from its inflated layout into
 * its fields, and sends taps on the three bars to the fragment's single onClick. bind must run
 * before those fields are read, and unbind sets every field that bind filled back to null.
 */
package com.brarira.androidapp.ui.shop.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brarira.androidapp.R;

public class FragmentNearby$$ViewBinder<T extends com.brarira.androidapp.ui.shop.fragment.FragmentNearby> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// Each bar is looked up once, and that one View both fills the field and gets the
		// listener. The text argument only names the binding in the error ButterKnife raises when
		// the id is missing from the layout.
		view = finder.findRequiredView(source, R.id.llayout_features, "field 'mLlayoutFeatures' and method 'onClick'");
		target.mLlayoutFeatures = finder.castView(view, R.id.llayout_features, "field 'mLlayoutFeatures'");
		// DebouncingOnClickListener blocks further clicks until a re-enable posted to the main
		// thread has run, so a quick double tap reaches onClick only once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View view) {
				target.onClick(view);
			}
		});
		view = finder.findRequiredView(source, R.id.llayout_area, "field 'mLlayoutArea' and method 'onClick'");
		target.mLlayoutArea = finder.castView(view, R.id.llayout_area, "field 'mLlayoutArea'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View view) {
				target.onClick(view);
			}
		});
		view = finder.findRequiredView(source, R.id.llayout_praise, "field 'mLlayoutPraise' and method 'onClick'");
		target.mLlayoutPraise = finder.castView(view, R.id.llayout_praise, "field 'mLlayoutPraise'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View view) {
				target.onClick(view);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_features, "field 'mTvFeatures'");
		target.mTvFeatures = finder.castView(view, R.id.tv_features, "field 'mTvFeatures'");
		view = finder.findRequiredView(source, R.id.tv_area, "field 'mTvArea'");
		target.mTvArea = finder.castView(view, R.id.tv_area, "field 'mTvArea'");
		view = finder.findRequiredView(source, R.id.tv_haoping, "field 'mTvHaoping'");
		target.mTvHaoping = finder.castView(view, R.id.tv_haoping, "field 'mTvHaoping'");
	}

	@Override public void unbind(T target) {
		target.mLlayoutFeatures = null;
		target.mLlayoutArea = null;
		target.mLlayoutPraise = null;
		target.mTvFeatures = null;
		target.mTvArea = null;
		target.mTvHaoping = null;
	}
}
