/*
 * Converts a pixel length to density-independent pixels using the display's density.
 */
package com.brarira.androidapp.utils;

import android.content.Context;

/**
 * Conversions between pixels and density-independent pixels.
 */
public class DensityUtil {
    private DensityUtil() {
    }

    public static int px2dip(Context context, float px) {
        // Adding 0.5 before the int cast rounds to nearest: 46px at density 3.0 gives 15.83, which
        // becomes 16.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
