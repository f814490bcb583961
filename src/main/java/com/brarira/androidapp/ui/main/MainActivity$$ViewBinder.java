// Generated code from Butter Knife. Do not modify!
package com.brarira.androidapp.ui.main;

import android.view.View;
import com.brarira.androidapp.R;
import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class MainActivity$$ViewBinder<T extends com.brarira.androidapp.ui.main.MainActivity> implements ViewBinder<T> {
  /**
   * Binds the eleven views MainActivity declares. A missing id or a wrong view type throws from
   * the Finder with the quoted field name, and any views after it stay unbound.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // The home container gets no listener; MainActivity only switches its visibility between the
    // home and the club tab.
    view = finder.findRequiredView(source, R.id.llayout_home, "field 'mLlayoutHome'");
    target.mLlayoutHome = finder.castView(view, R.id.llayout_home, "field 'mLlayoutHome'");
    view = finder.findRequiredView(source, R.id.tv_home, "field 'mTvHome' and method 'onClick'");
    target.mTvHome = finder.castView(view, R.id.tv_home, "field 'mTvHome'");
    // All nine clickable views route to the same onClick(View), which switches on the view id, so
    // each listener passes the clicked view p0 through unchanged.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_personal, "field 'mTvPersonal' and method 'onClick'");
    target.mTvPersonal = finder.castView(view, R.id.tv_personal, "field 'mTvPersonal'");
    // Each view gets its own listener instance, but the debounce flag is shared. A tap on one tab
    // therefore blocks taps on any other until a runnable posted to the view re-enables clicks.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_wash, "field 'mTvWash' and method 'onClick'");
    target.mTvWash = finder.castView(view, R.id.tv_wash, "field 'mTvWash'");
    // The wash, curing and search entries differ only in the screen they open; MainActivity adds
    // the last known position to each.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_curing, "field 'mTvCuring' and method 'onClick'");
    target.mTvCuring = finder.castView(view, R.id.tv_curing, "field 'mTvCuring'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_search, "field 'mTvSearch' and method 'onClick'");
    target.mTvSearch = finder.castView(view, R.id.tv_search, "field 'mTvSearch'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_lyh, "field 'mTvLyh' and method 'onClick'");
    target.mTvLyh = finder.castView(view, R.id.tv_lyh, "field 'mTvLyh'");
    // The club tab uses the same handler, which maps it to showClub(true).
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_city, "field 'mTvCity' and method 'onClick'");
    target.mTvCity = finder.castView(view, R.id.tv_city, "field 'mTvCity'");
    // The city view is both a click source and the label that onActivityResult rewrites, so it is
    // also kept as a field.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_rescue, "field 'mTvRescue' and method 'onClick'");
    target.mTvRescue = finder.castView(view, R.id.tv_rescue, "field 'mTvRescue'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_violation, "field 'mTvViolation' and method 'onClick'");
    target.mTvViolation = finder.castView(view, R.id.tv_violation, "field 'mTvViolation'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The nearby list has no click binding here; row taps come through the adapter's listener,
    // which initData sets.
    view = finder.findRequiredView(source, R.id.rv_nearby, "field 'mRvNearby'");
    target.mRvNearby = finder.castView(view, R.id.rv_nearby, "field 'mRvNearby'");
  }

  /**
   * Nulls every bound reference, including the RecyclerView, so the activity holds no views after
   * unbinding. The click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.mLlayoutHome = null;
    target.mTvHome = null;
    target.mTvPersonal = null;
    target.mTvWash = null;
    target.mTvCuring = null;
    target.mTvSearch = null;
    target.mTvLyh = null;
    target.mTvCity = null;
    target.mTvRescue = null;
    target.mTvViolation = null;
    target.mRvNearby = null;
  }
}
