/*
 * Builds a bottom-anchored Dialog from TextView rows made in code, with no layout file. The
 * Builder keeps texts and listeners in two parallel lists. create() pairs them by index, wraps
 * each listener so the dialog closes first, and appends the 取消 row after a wider gap. Finally the
 * window is made transparent, padding-free, full width and aligned to the bottom of the screen.
 */
package com.brarira.androidapp.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarira.androidapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A menu that rises from the bottom of the screen: one row per entry added to its Builder, then
 * 取消. A tap on an entry closes the menu and runs the entry's listener; 取消 only closes it.
 */
public class BottomMenuDialog extends Dialog {

    private BottomMenuDialog(Context context) {
        super(context);
        // The title feature has to be requested before content is set, which create() does later.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /** Collects the entries, in order, for create(). */
    public static class Builder {
        private final Context mContext;
        /**
         * Parallel to mListeners: addMenu adds to both, so index i of one list belongs to index i
         * of the other.
         */
        private final List<String> mTexts = new ArrayList<>();
        private final List<View.OnClickListener> mListeners = new ArrayList<>();

        public Builder(Context context) {
            mContext = context;
        }

        public Builder addMenu(String text, View.OnClickListener listener) {
            mTexts.add(text);
            mListeners.add(listener);
            return this;
        }

        public BottomMenuDialog create() {
            final BottomMenuDialog dialog = new BottomMenuDialog(mContext);
            LinearLayout menu = new LinearLayout(mContext);
            menu.setOrientation(LinearLayout.VERTICAL);
            // This background shows through the top margins between rows, drawing the divider
            // lines and the band above 取消.
            menu.setBackgroundColor(mContext.getResources().getColor(R.color.seleloginStd));
            for (int i = 0; i < mTexts.size(); i++) {
                // Copied into a final local so that each anonymous listener keeps its own entry's
                // listener.
                final View.OnClickListener listener = mListeners.get(i);
                // The first row gets no top margin and each later row gets 1dp, which leaves a
                // thin line of the menu background between entries.
                menu.addView(row(mTexts.get(i), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The menu closes before the entry's listener runs, so whatever the
                        // listener opens appears with the menu already dismissed.
                        dialog.dismiss();
                        // A null listener is allowed; the row then only closes the menu.
                        if (listener != null) {
                            listener.onClick(v);
                        }
                    }
                }), rowParams(i == 0 ? 0 : 1));
            }
            // The 取消 row sits below an 8dp band of background, set apart from the entries.
            menu.addView(row("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            }), rowParams(8));
            dialog.setContentView(menu);
            Window window = dialog.getWindow();
            // Clearing the default window background and the decor padding lets the rows reach the
            // edges of the screen.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setGravity(Gravity.BOTTOM);
            // This comes after setContentView: the width matches the screen and the height follows
            // the rows.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.setCanceledOnTouchOutside(true);
            return dialog;
        }

        private TextView row(String text, View.OnClickListener listener) {
            TextView row = new TextView(mContext);
            row.setText(text);
            row.setGravity(Gravity.CENTER);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            row.setTextColor(mContext.getResources().getColor(R.color.blackStd));
            row.setBackgroundColor(mContext.getResources().getColor(R.color.whiteStd));
            row.setOnClickListener(listener);
            return row;
        }

        /** A 48dp row with a gap of gapDp above it, which shows the menu's gray between rows. */
        private LinearLayout.LayoutParams rowParams(int gapDp) {
            // At density 2.0, a row is 96px high and an 8dp gap is 16px.
            float density = mContext.getResources().getDisplayMetrics().density;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * density));
            params.topMargin = (int) (gapDp * density);
            return params;
        }
    }
}
