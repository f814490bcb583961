package com.brarira.androidapp.application;

import android.app.Application;
import android.content.Context;

/**
 * The app's Application: keeps the application context for code that has no activity at hand.
 */
public class MyApplication extends Application {
    /**
     * Null until onCreate runs; it holds the application context, never an activity's.
     */
    private static Context sContext;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = getApplicationContext();
    }

    public static Context getAppContext() {
        return sContext;
    }
}
