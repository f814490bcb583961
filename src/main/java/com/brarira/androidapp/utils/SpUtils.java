/*
 * Keeps one store of string values by key in private SharedPreferences named "user", shared by
 * every caller through a static instance.
 */
package com.brarira.androidapp.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The saved user (userId, token, nickName, mobile) in the app's SharedPreferences.
 */
public class SpUtils {
    private static SpUtils sInstance;
    private final Context mContext;
    private final SharedPreferences mPreferences;

    private SpUtils(Context context) {
        // Holding the application context rather than the caller's keeps the static instance from
        // holding on to an activity.
        mContext = context.getApplicationContext();
        mPreferences = mContext.getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    public static synchronized SpUtils getInstance(Context context) {
        // The instance is rebuilt when the caller's application context differs from the one held.
        if (sInstance == null || sInstance.mContext != context.getApplicationContext()) {
            sInstance = new SpUtils(context);
        }
        return sInstance;
    }

    public void save(String key, String value) {
        // apply() writes to disk in the background, but a getString right after it already sees
        // the new value.
        mPreferences.edit().putString(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return mPreferences.getString(key, defValue);
    }
}
