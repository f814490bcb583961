/*
 * Dialog without a title whose layout is built in code: a centred vertical column with an image
 * above a line of text. The image holds the given drawable resource, and show starts it when it is
 * an AnimationDrawable, because a frame animation does not play until start is called.
 */
package com.brarira.androidapp.tools;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The waiting dialog: plays the given animation drawable, with a message under it.
 */
public class CustomProgressDialog extends Dialog {
    private final ImageView mImageView;

    public CustomProgressDialog(Context context, String message, int animationRes) {
        super(context);
        // Must come before setContentView, because requesting a window feature after the content
        // is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        mImageView = new ImageView(context);
        mImageView.setImageResource(animationRes);
        layout.addView(mImageView);
        TextView textView = new TextView(context);
        textView.setText(message);
        layout.addView(textView);
        setContentView(layout);
    }

    @Override
    public void show() {
        super.show();
        // The drawable is checked because a resource that is not an animation simply stays still.
        Drawable drawable = mImageView.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).start();
        }
    }
}
