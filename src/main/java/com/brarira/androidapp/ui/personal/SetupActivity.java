/*
 * Builds a screen whose onClick(View) routes taps by id: to feedback, safety and more screens, to
 * a centred popup for rlayout_kefu, or back via finish. setContentView(Bundle) inflates
 * activity_setup and binds the fields, and initView sets the title text. While the popup is shown,
 * this activity's window alpha is lowered to 0.5, and the popup's dismiss listener restores full
 * opacity through backgroundAlpha.
 */
package com.brarira.androidapp.ui.personal;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarira.androidapp.R;
import com.brarira.androidapp.base.BaseActivity;
import com.brarira.androidapp.ui.personal.setop.FeedbackActivity;
import com.brarira.androidapp.ui.personal.setop.MoreActivity;
import com.brarira.androidapp.ui.personal.setop.SafetyActivity;

public class SetupActivity extends BaseActivity {

    @Bind(R.id.img_back)
    ImageView mImgBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.rlayout_clear_cache)
    RelativeLayout mRlayoutClearCache;
    @Bind(R.id.rlayout_feedback)
    RelativeLayout mRlayoutFeedback;
    @Bind(R.id.rlayout_share)
    RelativeLayout mRlayoutShare;
    @Bind(R.id.rlayout_kefu)
    RelativeLayout mRlayoutKefu;
    @Bind(R.id.rlayout_safety)
    RelativeLayout mRlayoutSafety;
    @Bind(R.id.rlayout_more)
    RelativeLayout mRlayoutMore;
    @Bind(R.id.tv_exit)
    TextView mTvExit;


    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_setup);
        ButterKnife.bind(this);
    }

    /**
     * Reads mTvTitle, so it must run only after setContentView(Bundle) has bound the views; before
     * that the field is null.
     */
    @Override
    protected void initView() {
        mTvTitle.setText("设置");
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.img_back, R.id.rlayout_clear_cache, R.id.rlayout_feedback, R.id.rlayout_share, R.id.rlayout_kefu, R.id.rlayout_safety, R.id.rlayout_more, R.id.tv_exit})
    public void onClick(View view) {
        // img_back calls finish(), returning to whatever activity lies below on the stack. The
        // other cases push a new screen on top of this one.
        switch (view.getId()) {
            case R.id.rlayout_feedback:
                startActivity(new Intent(SetupActivity.this, FeedbackActivity.class));
                break;
            case R.id.rlayout_kefu:
                openPopupWindow();
                break;
            case R.id.rlayout_safety:
                startActivity(new Intent(SetupActivity.this, SafetyActivity.class));
                break;
            case R.id.rlayout_more:
                startActivity(new Intent(SetupActivity.this, MoreActivity.class));
                break;
            case R.id.img_back:
                finish();
                break;
        }
    }
    private void openPopupWindow() {
        View contentView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popupwind_kefu, null);
        final PopupWindow popupwindow = new PopupWindow(contentView, ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
        // A focusable popup takes key events, so the back key dismisses it; outside-touchable lets
        // taps beyond it close it.
        popupwindow.setFocusable(true);
        popupwindow.setOutsideTouchable(true);
        //设置popupwindow出现时的背景变暗效果
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // This is window alpha, not dim amount: the whole activity window turns half transparent
        // until backgroundAlpha(1f) runs.
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
        // An empty background drawable is set because PopupWindow on older platform releases
        // dismisses on outside touch or back only when it has a background.
        popupwindow.setBackgroundDrawable(new BitmapDrawable());
        // Without this listener the activity would stay at alpha 0.5 after the popup closes,
        // whichever way it is closed.
        popupwindow.setOnDismissListener(new poponDismissListener());


        popupwindow.setAnimationStyle(R.style.popupwindowwindowAnim);
        // mTvTitle only supplies the window token; Gravity.CENTER with 0,0 offsets places the
        // popup in the middle of that window.
        popupwindow.showAtLocation(mTvTitle, Gravity.CENTER, 0, 0);
    }
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * An inner non-static class, so it can call backgroundAlpha on the enclosing activity.
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    }
}
