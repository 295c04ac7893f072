/*
 * Pairs a built request (null when the builder could not parse the url) with its id and url, and
 * sends it through the OkHttpUtils singleton.
 */
package com.prilalix.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Request;

/**
 * A built request, sent by execute.
 */
public class RequestCall {
    private final Request request;
    private final int id;
    private final String url;

    public RequestCall(Request request, int id, String url) {
        this.request = request;
        this.id = id;
        this.url = url;
    }

    public <T> void execute(final Callback<T> callback) {
        // A null request never reaches OkHttp; the error is posted to the main thread so that
        // callbacks keep their usual thread.
        if (request == null) {
            new Handler(Looper.getMainLooper()).post(() ->
                    callback.onError(null, new IOException("bad url: " + url), id));
            return;
        }
        OkHttpUtils.getInstance().execute(request, id, callback);
    }
}
