/*
 * Wires the views of the shop detail screen to the activity's fields and click handler, and
 * releases those fields again. bind looks up each id in the source, casts the view to the field's
 * type and stores it on the target. The back image and the phone image also get a listener that
 * forwards to target.onClick, which tells them apart by view id. unbind undoes only the field
 * assignments.
 */
package com.brarira.androidapp.ui.lhy;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jude.rollviewpager.RollPagerView;
import com.brarira.androidapp.R;

public class ShopdetailActivity$$ViewBinder<T extends ShopdetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the field when the id is absent from the layout,
    // so every listed id must exist in the inflated layout. The quoted text only feeds that error
    // message.
    view = finder.findRequiredView(source, R.id.img_back, "field 'mImgBack' and method 'onClick'");
    target.mImgBack = finder.castView(view, R.id.img_back, "field 'mImgBack'");
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a double tap cannot trigger onClick twice. The phone icon below uses the same
    // pattern.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_home, "field 'mTvHome'");
    target.mTvHome = finder.castView(view, R.id.tv_home, "field 'mTvHome'");
    view = finder.findRequiredView(source, R.id.tv_adress, "field 'mTvAdress'");
    target.mTvAdress = finder.castView(view, R.id.tv_adress, "field 'mTvAdress'");
    view = finder.findRequiredView(source, R.id.tv_welfare, "field 'mTvWelfare'");
    target.mTvWelfare = finder.castView(view, R.id.tv_welfare, "field 'mTvWelfare'");
    view = finder.findRequiredView(source, R.id.tv_method, "field 'mTvMethod'");
    target.mTvMethod = finder.castView(view, R.id.tv_method, "field 'mTvMethod'");
    view = finder.findRequiredView(source, R.id.iv_code, "field 'mIvCode'");
    target.mIvCode = finder.castView(view, R.id.iv_code, "field 'mIvCode'");
    view = finder.findRequiredView(source, R.id.roll_view_pager, "field 'mRollViewPager'");
    target.mRollViewPager = finder.castView(view, R.id.roll_view_pager, "field 'mRollViewPager'");
    view = finder.findRequiredView(source, R.id.llayout_page, "field 'mLlayoutPage'");
    target.mLlayoutPage = finder.castView(view, R.id.llayout_page, "field 'mLlayoutPage'");
    view = finder.findRequiredView(source, R.id.rlayout_code_height, "field 'mRlayoutCodeHeight'");
    target.mRlayoutCodeHeight = finder.castView(view, R.id.rlayout_code_height, "field 'mRlayoutCodeHeight'");
    view = finder.findRequiredView(source, R.id.llayout_height, "field 'mLlayoutHeight'");
    target.mLlayoutHeight = finder.castView(view, R.id.llayout_height, "field 'mLlayoutHeight'");
    view = finder.findRequiredView(source, R.id.iv_phone, "field 'mIvPhone' and method 'onClick'");
    target.mIvPhone = finder.castView(view, R.id.iv_phone, "field 'mIvPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_error, "field 'mImgError'");
    target.mImgError = finder.castView(view, R.id.img_error, "field 'mImgError'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared here; the click listeners set in bind stay attached to the
    // views.
    target.mImgBack = null;
    target.mTvTitle = null;
    target.mTvHome = null;
    target.mTvAdress = null;
    target.mTvWelfare = null;
    target.mTvMethod = null;
    target.mIvCode = null;
    target.mRollViewPager = null;
    target.mLlayoutPage = null;
    target.mRlayoutCodeHeight = null;
    target.mLlayoutHeight = null;
    target.mIvPhone = null;
    target.mImgError = null;
  }
}
