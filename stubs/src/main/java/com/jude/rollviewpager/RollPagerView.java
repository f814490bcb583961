package com.jude.rollviewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.jude.rollviewpager.hintview.IconHintView;

/**
 * Stand-in for the RollViewPager library's carousel (no registry serves the library): a ViewPager
 * with a row of hint dots along its bottom, which turns to the next page by itself every play
 * delay (3 s unless setPlayDelay says otherwise, 0 stops it) and goes back to the first after
 * the last.
 */
public class RollPagerView extends RelativeLayout {
    private final ViewPager mViewPager;
    private PagerAdapter mAdapter;
    private IconHintView mHintView;
    private int mDelay = 3000;

    private final Runnable mPlay = new Runnable() {
        @Override
        public void run() {
            if (mAdapter != null && mAdapter.getCount() > 1) {
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mAdapter.getCount());
            }
            postDelayed(this, mDelay);
        }
    };

    public RollPagerView(Context context) {
        this(context, null);
    }

    public RollPagerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The attribute set goes only to the layout, so none of the library's own XML attributes are
     * read here, and the play delay comes only from setPlayDelay.
     */
    public RollPagerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mViewPager = new ViewPager(context);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (mHintView != null) {
                    mHintView.setCurrent(position);
                }
            }
        });
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(PagerAdapter adapter) {
        mAdapter = adapter;
        mViewPager.setAdapter(adapter);
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                showHint();
            }
        });
        showHint();
        play();
    }

    public void setHintView(IconHintView hintView) {
        if (mHintView != null) {
            removeView(mHintView);
        }
        mHintView = hintView;
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        addView(hintView, params);
        showHint();
    }

    /** Milliseconds between two pages; 0 or less stops the turning. */
    public void setPlayDelay(int delay) {
        mDelay = delay;
        play();
    }

    private void showHint() {
        if (mHintView != null) {
            mHintView.initView(mAdapter == null ? 0 : mAdapter.getCount());
            mHintView.setCurrent(mViewPager.getCurrentItem());
        }
    }

    private void play() {
        removeCallbacks(mPlay);
        if (mDelay > 0) {
            postDelayed(mPlay, mDelay);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        play();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mPlay);
        super.onDetachedFromWindow();
    }
}
