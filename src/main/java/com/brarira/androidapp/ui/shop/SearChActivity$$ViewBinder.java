/*
 * Looks up the six views of a SearChActivity by id in the given source and stores each one, cast
 * to its field's type, in the matching field. Clicks on the back image and on the two layout
 * containers all go to the activity's single onClick, which tells them apart by view id.
 */
package com.brarira.androidapp.ui.shop;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brarira.androidapp.R;

public class SearChActivity$$ViewBinder<T extends com.brarira.androidapp.ui.shop.SearChActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and method that need this view. findRequiredView uses
    // it in the error it raises when the id is absent from the source, so a layout without any of
    // these ids fails at bind time.
    view = finder.findRequiredView(source, R.id.img_back, "field 'mImgBack' and method 'onClick'");
    target.mImgBack = finder.castView(view, R.id.img_back, "field 'mImgBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edt_search, "field 'mEdtSearch'");
    target.mEdtSearch = finder.castView(view, R.id.edt_search, "field 'mEdtSearch'");
    view = finder.findRequiredView(source, R.id.id_flowlayout, "field 'mIdFlowlayout'");
    target.mIdFlowlayout = finder.castView(view, R.id.id_flowlayout, "field 'mIdFlowlayout'");
    view = finder.findRequiredView(source, R.id.llayout_, "field 'mLlayout' and method 'onClick'");
    target.mLlayout = finder.castView(view, R.id.llayout_, "field 'mLlayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sear_recyclerview, "field 'mSearRecyclerview'");
    target.mSearRecyclerview = finder.castView(view, R.id.sear_recyclerview, "field 'mSearRecyclerview'");
    view = finder.findRequiredView(source, R.id.llayout_empty, "field 'mLlayoutEmpty' and method 'onClick'");
    target.mLlayoutEmpty = finder.castView(view, R.id.llayout_empty, "field 'mLlayoutEmpty'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the activity's references to its views; they must not be used
    // again until bind runs.
    target.mImgBack = null;
    target.mEdtSearch = null;
    target.mIdFlowlayout = null;
    target.mLlayout = null;
    target.mSearRecyclerview = null;
    target.mLlayoutEmpty = null;
  }
}
