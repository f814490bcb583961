package com.brarira.androidapp.utils;

import android.content.Context;

import com.brarira.androidapp.model.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the account replies into UserInfo: {"result", "message", "user": {userId, token,
 * nickName, mobile}, "msgNum", "mobile"}. A reply that is not JSON reads as a failure.
 */
public class Resolve {
    private static final Resolve sInstance = new Resolve();

    public static Resolve getInstance() {
        return sInstance;
    }

    /**
     * A login reply: the user with the token that later requests carry.
     */
    public UserInfo getResolveLogin(String response) {
        return read(response);
    }

    /**
     * A code reply: the msgNum and mobile that the code was sent for.
     */
    public UserInfo getResolveShort(String response, Context context) {
        return read(response);
    }

    /**
     * A reply to a change that was saved: its result and message.
     */
    public UserInfo getResolvesave(String response, Context context) {
        return read(response);
    }

    private UserInfo read(String response) {
        try {
            JSONObject json = new JSONObject(response);
            JSONObject user = json.optJSONObject("user");
            if (user == null) {
                user = new JSONObject();
            }
            // Missing keys read as "" through optString. mobile is taken from user when it is
            // there, else from the top level, as in a code reply.
            return new UserInfo(json.optString("result"), json.optString("message"),
                    user.optString("userId"), user.optString("token"), user.optString("nickName"),
                    user.optString("mobile", json.optString("mobile")), json.optString("msgNum"));
        } catch (JSONException e) {
            // A reply that is not JSON becomes result "fail" with the raw text kept as the
            // message.
            return new UserInfo("fail", response, "", "", "", "", "");
        }
    }
}
