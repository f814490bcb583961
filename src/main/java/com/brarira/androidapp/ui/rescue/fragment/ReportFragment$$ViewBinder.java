/*
 * Finds the report list's recycler view by id in the inflated layout, stores it in the fragment
 * field, and clears that field again on unbind.
 */
package com.brarira.androidapp.ui.rescue.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.brarira.androidapp.R;

public class ReportFragment$$ViewBinder<T extends ReportFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView_report, "field 'mRecyclerViewReport'");
    target.mRecyclerViewReport = finder.castView(view, R.id.recyclerView_report, "field 'mRecyclerViewReport'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerViewReport = null;
  }
}
