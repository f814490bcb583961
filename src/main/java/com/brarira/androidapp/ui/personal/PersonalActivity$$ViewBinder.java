/*
 * Wires PersonalActivity's views to its fields and click handlers; ButterKnife.bind on the
 * activity reaches bind here. bind looks up each id in the inflated layout, casts it to the
 * field's type and stores it on the target. Seven clickable views forward to target.onClick(View),
 * so one switch in the activity routes them by id. llayout_persoal goes to the no-argument
 * onClick. unbind clears the same ten fields, so bind must run after the layout is set and before
 * any field is read.
 */
package com.brarira.androidapp.ui.personal;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brarira.androidapp.R;

public class PersonalActivity$$ViewBinder<T extends PersonalActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object searched for views, here the activity itself. findRequiredView throws for
   * any id missing from the layout, and the quoted text names the field or method in that error. A
   * layout lacking one of these ids therefore fails at bind time rather than leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_set_up, "field 'mTvSetUp' and method 'onClick'");
    target.mTvSetUp = finder.castView(view, R.id.tv_set_up, "field 'mTvSetUp'");
    // The debouncing wrapper drops a click that arrives before the previous click's re-enable has
    // run on the main thread, so a quick double tap starts only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_login, "field 'mTvLogin' and method 'onClick'");
    target.mTvLogin = finder.castView(view, R.id.tv_login, "field 'mTvLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llayout_vehicle, "field 'mLlayoutVehicle' and method 'onClick'");
    target.mLlayoutVehicle = finder.castView(view, R.id.llayout_vehicle, "field 'mLlayoutVehicle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // iv_you is bound as a field only; no listener is attached, so its taps reach no onClick
    // handler.
    view = finder.findRequiredView(source, R.id.iv_you, "field 'mIvYou'");
    target.mIvYou = finder.castView(view, R.id.iv_you, "field 'mIvYou'");
    view = finder.findRequiredView(source, R.id.rlayout_coupon, "field 'mRlayoutCoupon' and method 'onClick'");
    target.mRlayoutCoupon = finder.castView(view, R.id.rlayout_coupon, "field 'mRlayoutCoupon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlayout_my_order, "field 'mRlayoutMyOrder' and method 'onClick'");
    target.mRlayoutMyOrder = finder.castView(view, R.id.rlayout_my_order, "field 'mRlayoutMyOrder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlayout_my_activity, "field 'mRlayoutMyActivity' and method 'onClick'");
    target.mRlayoutMyActivity = finder.castView(view, R.id.rlayout_my_activity, "field 'mRlayoutMyActivity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlayout_my_email, "field 'mRlayoutMyEmail' and method 'onClick'");
    target.mRlayoutMyEmail = finder.castView(view, R.id.rlayout_my_email, "field 'mRlayoutMyEmail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llayout_persoal, "field 'mLlayoutPersoal' and method 'onClick'");
    target.mLlayoutPersoal = finder.castView(view, R.id.llayout_persoal, "field 'mLlayoutPersoal'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This view calls the zero-argument onClick, not the View overload, so its id never
        // reaches the activity's switch.
        target.onClick();
      }
    });
  }

  /**
   * Nulls each bound field so the activity stops referencing those views; the listeners set in
   * bind stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.mTvTitle = null;
    target.mTvSetUp = null;
    target.mTvLogin = null;
    target.mLlayoutVehicle = null;
    target.mIvYou = null;
    target.mRlayoutCoupon = null;
    target.mRlayoutMyOrder = null;
    target.mRlayoutMyActivity = null;
    target.mRlayoutMyEmail = null;
    target.mLlayoutPersoal = null;
  }
}
