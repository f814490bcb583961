/*
 * Binds the fragment's recycler view field from the inflated layout by its id, and sets the field
 * back to null on unbind so the fragment keeps no view reference.
 */
package com.brarira.androidapp.ui.rescue.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.brarira.androidapp.R;

public class AssFragment$$ViewBinder<T extends AssFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView_ass, "field 'mRecyclerViewAss'");
    target.mRecyclerViewAss = finder.castView(view, R.id.recyclerView_ass, "field 'mRecyclerViewAss'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerViewAss = null;
  }
}
