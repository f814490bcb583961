package com.brarira.androidapp.model;

/**
 * A reply about the user: its result and message, the logged-in user, or the msgNum of a code
 * that was sent.
 */
public class UserInfo {
    private String result;
    /**
     * Named msg, not message as in the other replies, and the name must match this reply's key.
     */
    private String msg;
    private String userId;
    private String token;
    private String nickName;
    private String mobile;
    private String msgNum;

    /**
     * Nothing is checked. Any argument may be null and is kept as given.
     */
    public UserInfo(String result, String msg, String userId, String token, String nickName, String mobile, String msgNum) {
        this.result = result;
        this.msg = msg;
        this.userId = userId;
        this.token = token;
        this.nickName = nickName;
        this.mobile = mobile;
        this.msgNum = msgNum;
    }

    public String getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public String getNickName() {
        return nickName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getMsgNum() {
        return msgNum;
    }
}
