package com.baidu.mapapi;

import android.content.Context;

/**
 * Stand-in for the Baidu map SDK (a map SDK and renderer, not rebuilt here), which draws nothing
 * and keeps what it was given: the real SDK loads its renderer here; this one only keeps the
 * application context.
 */
public class SDKInitializer {
    private static Context sContext;

    private SDKInitializer() {
    }

    public static void initialize(Context context) {
        sContext = context.getApplicationContext();
    }
}
