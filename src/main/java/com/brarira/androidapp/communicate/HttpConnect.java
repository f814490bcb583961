/*
 * Posts a JSON body with the given headers through one shared OkHttp client and hands the outcome
 * to a Handler. sendPost blocks until the reply arrives or a timeout hits, so it must run off the
 * main thread. The Handler then gets a Message whose obj is the body text, or "error" for a
 * non-2xx status, an I/O failure or a runtime exception.
 */
package com.brarira.androidapp.communicate;

import android.os.Handler;
import android.os.Message;

import com.squareup.okhttp.Headers;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * One JSON post, run on the caller's worker thread; the handler gets the reply body, or the
 * literal "error" when the request fails.
 */
public class HttpConnect {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final OkHttpClient CLIENT = new OkHttpClient();

    static {
        // These timeouts apply to every instance: ten seconds to connect and twenty to read, after
        // which the call fails with an IOException that sendPost turns into "error".
        CLIENT.setConnectTimeout(10, TimeUnit.SECONDS);
        CLIENT.setReadTimeout(20, TimeUnit.SECONDS);
    }

    private final String mUrl;
    private final String mJson;
    private final Headers mHeaders;
    private final Handler mHandler;

    public HttpConnect(String url, String json, Headers headers, Handler handler) {
        mUrl = url;
        mJson = json;
        mHeaders = headers;
        mHandler = handler;
    }

    public void sendPost() {
        String reply;
        try {
            Request request = new Request.Builder().url(mUrl).headers(mHeaders)
                    .post(RequestBody.create(JSON, mJson)).build();
            Response response = CLIENT.newCall(request).execute();
            reply = response.isSuccessful() ? response.body().string() : "error";
        } catch (IOException | RuntimeException e) {
            reply = "error";
        }
        Message message = mHandler.obtainMessage();
        message.obj = reply;
        mHandler.sendMessage(message);
    }
}
