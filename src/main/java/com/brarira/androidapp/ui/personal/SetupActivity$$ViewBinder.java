/*
 * Connects SetupActivity's fields to views in its inflated layout when the activity calls
 * ButterKnife.bind. bind looks up nine ids, casts each to its field type and stores it. Eight of
 * them also get a debouncing listener that passes the tapped view to target.onClick(View). unbind
 * nulls the same nine fields and leaves the listeners on the views.
 */
package com.brarira.androidapp.ui.personal;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brarira.androidapp.R;

public class SetupActivity$$ViewBinder<T extends SetupActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Lookups run in order, and findRequiredView throws on the first id missing from
    // activity_setup, so every field after that one stays unset.
    View view;
    // Back, six rows and exit share one onClick, so the switch in the activity decides what each
    // id does.
    view = finder.findRequiredView(source, R.id.img_back, "field 'mImgBack' and method 'onClick'");
    target.mImgBack = finder.castView(view, R.id.img_back, "field 'mImgBack'");
    // The debouncing listener drops a click that comes before the previous one's re-enable has run
    // on the main thread, so repeated taps do not fire twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_title gets no listener, but SetupActivity uses this field as the anchor for its popup, so
    // it must be bound before that popup opens.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.rlayout_clear_cache, "field 'mRlayoutClearCache' and method 'onClick'");
    target.mRlayoutClearCache = finder.castView(view, R.id.rlayout_clear_cache, "field 'mRlayoutClearCache'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlayout_feedback, "field 'mRlayoutFeedback' and method 'onClick'");
    target.mRlayoutFeedback = finder.castView(view, R.id.rlayout_feedback, "field 'mRlayoutFeedback'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlayout_share, "field 'mRlayoutShare' and method 'onClick'");
    target.mRlayoutShare = finder.castView(view, R.id.rlayout_share, "field 'mRlayoutShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlayout_kefu, "field 'mRlayoutKefu' and method 'onClick'");
    target.mRlayoutKefu = finder.castView(view, R.id.rlayout_kefu, "field 'mRlayoutKefu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlayout_safety, "field 'mRlayoutSafety' and method 'onClick'");
    target.mRlayoutSafety = finder.castView(view, R.id.rlayout_safety, "field 'mRlayoutSafety'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlayout_more, "field 'mRlayoutMore' and method 'onClick'");
    target.mRlayoutMore = finder.castView(view, R.id.rlayout_more, "field 'mRlayoutMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_exit, "field 'mTvExit' and method 'onClick'");
    target.mTvExit = finder.castView(view, R.id.tv_exit, "field 'mTvExit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * After this runs, any read of these fields, such as initView's title write or the popup anchor,
   * would hit null.
   */
  @Override public void unbind(T target) {
    target.mImgBack = null;
    target.mTvTitle = null;
    target.mRlayoutClearCache = null;
    target.mRlayoutFeedback = null;
    target.mRlayoutShare = null;
    target.mRlayoutKefu = null;
    target.mRlayoutSafety = null;
    target.mRlayoutMore = null;
    target.mTvExit = null;
  }
}
