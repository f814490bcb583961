/*
 * Looks up each view of the shop-detail layout by id, casts it to the type of the matching field
 * and stores it on the target activity, so the activity can use its fields only after bind has
 * run. The back-arrow view is also wired to the activity's onClick through a debouncing listener.
 * unbind clears the same fields that bind set, releasing the activity's references to its views.
 */
package com.brarira.androidapp.ui.shop;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jude.rollviewpager.RollPagerView;
import com.brarira.androidapp.R;
import com.brarira.androidapp.view.AutoScrollTextView;

public class ShopDetailActivity$$ViewBinder<T extends ShopDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup pairs findRequiredView with castView on the same id; the quoted description names
   * the field and is what ButterKnife puts in the error it raises when the id is missing from the
   * layout or the view has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.roll_view_pager, "field 'mRollViewPager'");
    target.mRollViewPager = finder.castView(view, R.id.roll_view_pager, "field 'mRollViewPager'");
    view = finder.findRequiredView(source, R.id.tv_shopName, "field 'mTvShopName'");
    target.mTvShopName = finder.castView(view, R.id.tv_shopName, "field 'mTvShopName'");
    view = finder.findRequiredView(source, R.id.recyclerView_free, "field 'mRecyclerViewFree'");
    target.mRecyclerViewFree = finder.castView(view, R.id.recyclerView_free, "field 'mRecyclerViewFree'");
    view = finder.findRequiredView(source, R.id.tv_dizhi, "field 'mTvDizhi'");
    target.mTvDizhi = finder.castView(view, R.id.tv_dizhi, "field 'mTvDizhi'");
    view = finder.findRequiredView(source, R.id.rl_address, "field 'rlAddress'");
    target.rlAddress = finder.castView(view, R.id.rl_address, "field 'rlAddress'");
    view = finder.findRequiredView(source, R.id.gridView, "field 'mGridView'");
    target.mGridView = finder.castView(view, R.id.gridView, "field 'mGridView'");
    view = finder.findRequiredView(source, R.id.tv_shop, "field 'mTvShop'");
    target.mTvShop = finder.castView(view, R.id.tv_shop, "field 'mTvShop'");
    view = finder.findRequiredView(source, R.id.rad_bar_detail, "field 'mRadBarDetail'");
    target.mRadBarDetail = finder.castView(view, R.id.rad_bar_detail, "field 'mRadBarDetail'");
    view = finder.findRequiredView(source, R.id.tv_open_time, "field 'mTvOpenTime'");
    target.mTvOpenTime = finder.castView(view, R.id.tv_open_time, "field 'mTvOpenTime'");
    view = finder.findRequiredView(source, R.id.tv_close_time, "field 'mTvCloseTime'");
    target.mTvCloseTime = finder.castView(view, R.id.tv_close_time, "field 'mTvCloseTime'");
    view = finder.findRequiredView(source, R.id.tv_note, "field 'mTvNote'");
    target.mTvNote = finder.castView(view, R.id.tv_note, "field 'mTvNote'");
    // The back-arrow view feeds both a field and the click handler, so its description names both
    // the mIvBack field and the onClick method.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap on the
    // back arrow reaches target.onClick and finish() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.iv_phone, "field 'mIvPhone'");
    target.mIvPhone = finder.castView(view, R.id.iv_phone, "field 'mIvPhone'");
    view = finder.findRequiredView(source, R.id.llayout_note, "field 'mLlayoutNote'");
    target.mLlayoutNote = finder.castView(view, R.id.llayout_note, "field 'mLlayoutNote'");
    view = finder.findRequiredView(source, R.id.iv_pager_z, "field 'mIvPagerZ'");
    target.mIvPagerZ = finder.castView(view, R.id.iv_pager_z, "field 'mIvPagerZ'");
    view = finder.findRequiredView(source, R.id.llayout_page, "field 'mLlayoutPage'");
    target.mLlayoutPage = finder.castView(view, R.id.llayout_page, "field 'mLlayoutPage'");
  }

  /**
   * Nulls exactly the fields assigned in bind, in the same order; the click listener set on the
   * back arrow is left on the view.
   */
  @Override public void unbind(T target) {
    target.mRollViewPager = null;
    target.mTvShopName = null;
    target.mRecyclerViewFree = null;
    target.mTvDizhi = null;
    target.rlAddress = null;
    target.mGridView = null;
    target.mTvShop = null;
    target.mRadBarDetail = null;
    target.mTvOpenTime = null;
    target.mTvCloseTime = null;
    target.mTvNote = null;
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mIvPhone = null;
    target.mLlayoutNote = null;
    target.mIvPagerZ = null;
    target.mLlayoutPage = null;
  }
}
