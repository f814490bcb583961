package com.brarira.androidapp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A one-line text that runs from right to left like a marquee: once started, it draws its text
 * a little further left on each frame and starts again at the right edge once it has left the view.
 */
public class AutoScrollTextView extends TextView {
    private static final int FRAME_MS = 16;
    private float mSpeed = 1f;
    private int mViewWidth;
    private float mOffset;
    private boolean mInited;
    private boolean mScrolling;

    private final Runnable mFrame = new Runnable() {
        @Override
        public void run() {
            // Measured on every frame, so a text change during scrolling takes effect at once.
            float textWidth = getPaint().measureText(getText().toString());
            mOffset += mSpeed;
            // The text is drawn at runWidth - offset, so it has fully left on the left when offset
            // > runWidth + textWidth. For example, 300 + 120 = 420.
            if (mOffset > runWidth() + textWidth) {
                mOffset = 0;
            }
            invalidate();
            // Reposts itself about 60 times a second until it is removed on detach or by
            // startScroll.
            postDelayed(this, FRAME_MS);
        }
    };

    public AutoScrollTextView(Context context) {
        super(context);
    }

    public AutoScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoScrollTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Pixels the text moves on each frame. */
    public void setSpeed(float speed) {
        mSpeed = speed;
    }

    /** Width the text runs across while the view has not been laid out (the screen width). */
    public void init(int width) {
        mViewWidth = width;
        mOffset = 0;
        mInited = true;
        invalidate();
    }

    public void startScroll() {
        mInited = true;
        mScrolling = true;
        removeCallbacks(mFrame);
        postDelayed(mFrame, FRAME_MS);
    }

    private int runWidth() {
        // getWidth is 0 before layout, so the width given to init is used instead.
        return getWidth() > 0 ? getWidth() : mViewWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Until init or startScroll runs, the view draws as a plain TextView.
        if (!mInited) {
            super.onDraw(canvas);
            return;
        }
        Paint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        // ascent is negative, so this places the middle of the text at half the view height.
        float y = (getHeight() - paint.descent() - paint.ascent()) / 2;
        canvas.drawText(getText().toString(), runWidth() - mOffset, y, paint);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detaching removes the frame callback, so reattaching restarts it if scrolling had begun.
        if (mScrolling) {
            startScroll();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mFrame);
        super.onDetachedFromWindow();
    }
}
