/*
 * Connects FragmentCuringAll's @Bind fields to views in an inflated layout, and its @OnClick
 * method to three of those views. bind looks up each id in source, casts the view into the
 * matching field, and gives each of the three layouts a listener that forwards the click. unbind
 * sets all six fields back to null, so the fragment holds no views afterward. bind must run before
 * the fragment reads any of these fields.
 */
package com.brarira.androidapp.ui.curingshop.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brarira.androidapp.R;

/**
 * Binds the six filter views and routes the three filter-tab clicks to FragmentCuringAll.onClick.
 */
public class FragmentCuringAll$$ViewBinder<T extends FragmentCuringAll> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView throws if the id is absent from source; the quoted text only names the
		// field in that error message.
		view = finder.findRequiredView(source, R.id.tv_features, "field 'mTvFeatures'");
		target.mTvFeatures = finder.castView(view, R.id.tv_features, "field 'mTvFeatures'");
		view = finder.findRequiredView(source, R.id.llayout_features, "field 'mLlayoutFeatures' and method 'onClick'");
		target.mLlayoutFeatures = finder.castView(view, R.id.llayout_features, "field 'mLlayoutFeatures'");
		// The listener goes on the same view that was just cast into the field. ButterKnife's
		// debouncing drops a repeat click that arrives before the previous one has been handled.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_area, "field 'mTvArea'");
		target.mTvArea = finder.castView(view, R.id.tv_area, "field 'mTvArea'");
		view = finder.findRequiredView(source, R.id.llayout_area, "field 'mLlayoutArea' and method 'onClick'");
		target.mLlayoutArea = finder.castView(view, R.id.llayout_area, "field 'mLlayoutArea'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.llayout_praise, "field 'mLlayoutPraise' and method 'onClick'");
		target.mLlayoutPraise = finder.castView(view, R.id.llayout_praise, "field 'mLlayoutPraise'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_haoping, "field 'mTvHaoping'");
		target.mTvHaoping = finder.castView(view, R.id.tv_haoping, "field 'mTvHaoping'");
	}

	@Override
	public void unbind(T target) {
		target.mTvFeatures = null;
		target.mLlayoutFeatures = null;
		target.mTvArea = null;
		target.mLlayoutArea = null;
		target.mLlayoutPraise = null;
		target.mTvHaoping = null;
	}
}
