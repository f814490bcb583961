/*
 * Singleton helper that builds OkHttp header sets and request parameter maps. Every header set
 * holds action, system and token, and the token is read from SpUtils under "token" at each build.
 * The set methods differ only in the system value, while the XY variant adds coordinates and reads
 * the token through the application context. Parameter helpers return new HashMaps, and the
 * password helpers nest their map under a "user" key in the nested shape that HttpUtil.params_json
 * accepts.
 */
package com.brarira.androidapp.communicate;

import android.content.Context;

import com.brarira.androidapp.application.MyApplication;
import com.brarira.androidapp.utils.SpUtils;
import com.squareup.okhttp.Headers;

import java.util.HashMap;

/**
 * Builds the request headers (the action name, the system that serves it and the saved token)
 * and the parameter maps of the requests.
 */
public class OkHttpHead {
    /**
     * Created once when the class loads; the class keeps no other fields, so one shared instance
     * serves every caller.
     */
    private static final OkHttpHead sInstance = new OkHttpHead();

    public static OkHttpHead getInstance() {
        return sInstance;
    }

    private Headers.Builder headers(String action, String system, Context context) {
        // Read on each call, so a token saved after login is used by the next request; a null
        // stored value is turned into an empty header value.
        String token = SpUtils.getInstance(context).getString("token", "");
        return new Headers.Builder().add("action", action).add("system", system)
                .add("token", token == null ? "" : token);
    }

    /** Accounts and payment passwords. */
    public Headers setConsoleHeaders(String action, Context context) {
        return headers(action, "console", context).build();
    }

    /** Logins and shops. */
    public Headers setSayogiHeaders(String action, Context context) {
        return headers(action, "sayogi", context).build();
    }

    /**
     * Builds the same headers as setSayogiHeaders.
     */
    public Headers setSayogiHeadersShopDeail(String action, Context context) {
        return headers(action, "sayogi", context).build();
    }

    /**
     * Builds the same headers as setSayogiHeaders.
     */
    public Headers setSayogiHeadershelp(String action, Context context) {
        return headers(action, "sayogi", context).build();
    }

    /** Shop lists near the device: x is the longitude, y the latitude. */
    public Headers setSayogiXYHeaders(String action, double x, double y) {
        // No context is passed in, so the token comes through MyApplication's static context,
        // which stays null until MyApplication.onCreate has run. Coordinates are sent as
        // String.valueOf text, e.g. a longitude of 116.4 goes out as "116.4".
        return headers(action, "sayogi", MyApplication.getAppContext())
                .add("x", String.valueOf(x)).add("y", String.valueOf(y)).build();
    }

    /** The club. */
    public Headers setClubHeaders(String action, Context context) {
        return headers(action, "club", context).build();
    }

    /** Orders and payment. */
    public Headers setPowerShopHeaders(String action, Context context) {
        return headers(action, "powershop", context).build();
    }

    /** Products. */
    public Headers setSCMHeaders(String action, Context context) {
        return headers(action, "scm", context).build();
    }

    /**
     * Returns a new map on each call, so getParamsMobilePwd can add to it without affecting any
     * other request.
     */
    public HashMap<String, String> getParamsMobile(String mobile) {
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        return params;
    }

    public HashMap<String, String> getParamsEamil(String email) {
        HashMap<String, String> params = new HashMap<>();
        params.put("email", email);
        return params;
    }

    public HashMap<String, String> getParamsLogin(String loginName, String password) {
        HashMap<String, String> params = new HashMap<>();
        params.put("loginName", loginName);
        params.put("password", password);
        return params;
    }

    public HashMap<String, HashMap<String, String>> getParamsMobilePwd(String code, String mobile, String msgNum, String password) {
        return user(getParamsMobile(mobile), code, msgNum, password);
    }

    public HashMap<String, HashMap<String, String>> getParamsEmailPwd(String code, String email, String msgNum, String password) {
        return user(getParamsEamil(email), code, msgNum, password);
    }

    /**
     * Adds checkCode, msgNum and password to the caller's map in place, then wraps it. For
     * example, a mobile map becomes {"user": {"mobile": ..., "checkCode": ..., "msgNum": ...,
     * "password": ...}}.
     */
    private HashMap<String, HashMap<String, String>> user(HashMap<String, String> params, String code, String msgNum, String password) {
        params.put("checkCode", code);
        params.put("msgNum", msgNum);
        params.put("password", password);
        HashMap<String, HashMap<String, String>> user = new HashMap<>();
        user.put("user", params);
        return user;
    }

    /**
     * The values are Objects so currentPage stays an int and a JSON encoder writes it as a number,
     * while sortId, placeId and the other values stay strings.
     */
    public HashMap<String, Object> setParamsShop(int currentPage, String sortId, String placeId, String reputaType, String distance, String typeId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("currentPage", currentPage);
        params.put("sortId", sortId);
        params.put("placeId", placeId);
        params.put("reputaType", reputaType);
        params.put("distance", distance);
        params.put("typeId", typeId);
        return params;
    }

    /**
     * Here too, only currentPage is an int; pageSize is passed as text.
     */
    public HashMap<String, Object> setParamsCLUBShoplist(int currentPage, String pageSize, String sortId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("currentPage", currentPage);
        params.put("pageSize", pageSize);
        params.put("sortId", sortId);
        return params;
    }

    public HashMap<String, String> setParamsCLUBShopDetails(String id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        return params;
    }
}
