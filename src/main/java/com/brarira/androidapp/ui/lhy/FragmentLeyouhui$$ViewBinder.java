/*
 * Connects FragmentLeyouhui's annotated view fields to the inflated layout and routes taps to its
 * onClick method. bind looks up each of the 21 views by resource id under the source view. It
 * casts each one to the field's declared type and writes it straight into the target's field,
 * which is why those fields cannot be private. Ten of the views also get a debouncing click
 * listener that forwards to target.onClick, where the view id picks the destination. unbind only
 * clears the same 21 fields, so the target must be bound again before its fields are used.
 */
package com.brarira.androidapp.ui.lhy;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brarira.androidapp.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The type parameter ties every field write and onClick call below to FragmentLeyouhui;
 * ButterKnife.bind(this, view) in the fragment reaches this binder for its target.
 */
public class FragmentLeyouhui$$ViewBinder<T extends FragmentLeyouhui> implements ButterKnife.ViewBinder<T> {
  /**
   * The source is the root view passed to ButterKnife.bind. findRequiredView throws when an id is
   * absent, so every id here must exist in the inflated layout, and the quoted text only feeds
   * that error message. castView throws when the found view is not of the field's type, for
   * example a plain ImageView in the layout where the ivHead field expects a CircleImageView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener is attached right after its own
    // lookup and before the variable is reassigned.
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.rlayout_top_bg, "field 'mRlayoutTopBg'");
    target.mRlayoutTopBg = finder.castView(view, R.id.rlayout_top_bg, "field 'mRlayoutTopBg'");
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.tv_vip_number, "field 'tvVipNumber'");
    target.tvVipNumber = finder.castView(view, R.id.tv_vip_number, "field 'tvVipNumber'");
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.iv_is_vip, "field 'ivIsVip'");
    target.ivIsVip = finder.castView(view, R.id.iv_is_vip, "field 'ivIsVip'");
    view = finder.findRequiredView(source, R.id.iv_qr_code, "field 'ivQrCode'");
    target.ivQrCode = finder.castView(view, R.id.iv_qr_code, "field 'ivQrCode'");
    view = finder.findRequiredView(source, R.id.tv_account, "field 'tvAccount'");
    target.tvAccount = finder.castView(view, R.id.tv_account, "field 'tvAccount'");
    // The description names both the field and the method because this view feeds two bindings.
    view = finder.findRequiredView(source, R.id.tv_rule, "field 'tvRule' and method 'onClick'");
    target.tvRule = finder.castView(view, R.id.tv_rule, "field 'tvRule'");
    // A click that arrives before the listener's posted re-enable runs is dropped, so a fast
    // double tap starts one activity instead of two. The listener captures target, so the view
    // keeps a reference to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvCommit gets no listener here; the fragment's response handler assigns its click action at
    // runtime, depending on login and membership state.
    view = finder.findRequiredView(source, R.id.tv_commit, "field 'tvCommit'");
    target.tvCommit = finder.castView(view, R.id.tv_commit, "field 'tvCommit'");
    // This and the following seven layouts share the same onClick handler and differ only in id,
    // which the handler maps to a sortId extra.
    view = finder.findRequiredView(source, R.id.llayout_eat, "field 'mLlayoutEat' and method 'onClick'");
    target.mLlayoutEat = finder.castView(view, R.id.llayout_eat, "field 'mLlayoutEat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llayout_live, "field 'mLlayoutLive' and method 'onClick'");
    target.mLlayoutLive = finder.castView(view, R.id.llayout_live, "field 'mLlayoutLive'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llayout_play, "field 'mLlayoutPlay' and method 'onClick'");
    target.mLlayoutPlay = finder.castView(view, R.id.llayout_play, "field 'mLlayoutPlay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llayout_bodybuilding, "field 'mLlayoutBodybuilding' and method 'onClick'");
    target.mLlayoutBodybuilding = finder.castView(view, R.id.llayout_bodybuilding, "field 'mLlayoutBodybuilding'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llayout_beautiful, "field 'mLlayoutBeautiful' and method 'onClick'");
    target.mLlayoutBeautiful = finder.castView(view, R.id.llayout_beautiful, "field 'mLlayoutBeautiful'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llayout_private, "field 'mLlayoutPrivate' and method 'onClick'");
    target.mLlayoutPrivate = finder.castView(view, R.id.llayout_private, "field 'mLlayoutPrivate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llayout_coming_soon_007, "field 'mLlayoutComingSoon007' and method 'onClick'");
    target.mLlayoutComingSoon007 = finder.castView(view, R.id.llayout_coming_soon_007, "field 'mLlayoutComingSoon007'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llayout_coming_soon_008, "field 'mLlayoutComingSoon008' and method 'onClick'");
    target.mLlayoutComingSoon008 = finder.castView(view, R.id.llayout_coming_soon_008, "field 'mLlayoutComingSoon008'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llayout_other, "field 'mLlayoutOther' and method 'onClick'");
    target.mLlayoutOther = finder.castView(view, R.id.llayout_other, "field 'mLlayoutOther'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The QR overlay and its image get no listeners here; the fragment wires their show and hide
    // taps only for members.
    view = finder.findRequiredView(source, R.id.rl_qr_code, "field 'rlQrCode'");
    target.rlQrCode = finder.castView(view, R.id.rl_qr_code, "field 'rlQrCode'");
    view = finder.findRequiredView(source, R.id.iv_qr_code_view, "field 'ivQrCodeView'");
    target.ivQrCodeView = finder.castView(view, R.id.iv_qr_code_view, "field 'ivQrCodeView'");
  }

  /**
   * Drops only the field references so the target no longer holds the views; the click listeners
   * stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.mTvTitle = null;
    target.mRlayoutTopBg = null;
    target.tvUserName = null;
    target.tvVipNumber = null;
    target.ivHead = null;
    target.ivIsVip = null;
    target.ivQrCode = null;
    target.tvAccount = null;
    target.tvRule = null;
    target.tvCommit = null;
    target.mLlayoutEat = null;
    target.mLlayoutLive = null;
    target.mLlayoutPlay = null;
    target.mLlayoutBodybuilding = null;
    target.mLlayoutBeautiful = null;
    target.mLlayoutPrivate = null;
    target.mLlayoutComingSoon007 = null;
    target.mLlayoutComingSoon008 = null;
    target.mLlayoutOther = null;
    target.rlQrCode = null;
    target.ivQrCodeView = null;
  }
}
