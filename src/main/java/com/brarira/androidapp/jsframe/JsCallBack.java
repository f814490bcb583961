package com.brarira.androidapp.jsframe;

import java.util.Map;

/**
 * What a web page's JavaScript callback receives, as JSON: a result code (0 for success) and the
 * data the app hands it.
 */
public class JsCallBack {
    /**
     * There are no getters; the fields are read only by reflection, and their names become the
     * JSON keys.
     */
    private int code;
    private Map<String, String> data;

    public JsCallBack(int code, Map<String, String> data) {
        this.code = code;
        this.data = data;
    }
}
