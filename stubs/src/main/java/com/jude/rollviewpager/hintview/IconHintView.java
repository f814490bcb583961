package com.jude.rollviewpager.hintview;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Stand-in for the RollViewPager library's icon hint (no registry serves the library): a centred
 * row of one dot per page, size pixels square, the current page's dot in the focus drawable and
 * the others in the normal one.
 */
public class IconHintView extends LinearLayout {
    private final int mFocusResId;
    private final int mNormalResId;
    private final int mSize;
    private int mCurrent;

    public IconHintView(Context context, int focusResId, int normalResId, int size) {
        super(context);
        mFocusResId = focusResId;
        mNormalResId = normalResId;
        mSize = size;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /** Makes one dot per page; the first page is current. */
    public void initView(int length) {
        removeAllViews();
        for (int i = 0; i < length; i++) {
            ImageView dot = new ImageView(getContext());
            dot.setScaleType(ImageView.ScaleType.FIT_XY);
            LayoutParams params = new LayoutParams(mSize, mSize);
            params.leftMargin = params.rightMargin = mSize / 4;
            addView(dot, params);
        }
        setCurrent(0);
    }

    public void setCurrent(int current) {
        mCurrent = current;
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageResource(i == mCurrent ? mFocusResId : mNormalResId);
        }
    }
}
