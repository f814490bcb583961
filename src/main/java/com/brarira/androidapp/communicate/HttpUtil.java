package com.brarira.androidapp.communicate;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * Serialises request parameters to the JSON bodies that HttpConnect posts.
 */
public class HttpUtil {
    /**
     * Gson instances are thread-safe, so one serves all callers.
     */
    private static final Gson GSON = new Gson();

    private HttpUtil() {
    }

    /**
     * Nested parameters such as {"user": {...}}.
     */
    public static String params_json(Map<String, HashMap<String, String>> params) {
        return GSON.toJson(params);
    }

    /**
     * Flat string parameters.
     */
    public static String params2_json(Map<String, String> params) {
        return GSON.toJson(params);
    }

    /**
     * Takes any object, such as the maps that OkHttpHead.setParamsShop builds.
     */
    public static String params_object(Object params) {
        return GSON.toJson(params);
    }
}
