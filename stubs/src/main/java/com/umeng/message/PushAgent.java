package com.umeng.message;

import android.content.Context;

/**
 * Stand-in for the push service's agent (no registry serves it): the app only reports that it
 * started, and there is no push service to tell.
 */
public class PushAgent {
    private static PushAgent sInstance;
    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PushAgent();
        }
        return sInstance;
    }

    public void onAppStart() {
    }
}
