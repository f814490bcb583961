package com.brarira.androidapp.utils;

import com.brarira.androidapp.jsframe.JsCallBack;

import java.util.Map;

/**
 * Builds the callbacks handed to a web page's JavaScript.
 */
public class JSUtils {
    /**
     * Only static factories; the private constructor keeps the class from being instantiated.
     */
    private JSUtils() {
    }

    /** A success callback (code 0) carrying the given data. */
    public static JsCallBack getSuccessfulJsCallBack(Map<String, String> data) {
        return new JsCallBack(0, data);
    }
}
