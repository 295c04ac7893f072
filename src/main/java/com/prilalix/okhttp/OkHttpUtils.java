/*
 * Holds one process-wide instance wrapped around an OkHttpClient and sends requests on OkHttp's
 * background threads. The builders produce a RequestCall, whose execute comes back here. A
 * Callback first parses the body on the network thread, then its onError or onResponse is posted
 * to the main looper through mDelivery. download streams a response straight into a file and calls
 * its listener from the network thread.
 */
package com.prilalix.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.prilalix.okhttp.builder.GetBuilder;
import com.prilalix.okhttp.builder.PostStringBuilder;
import com.prilalix.okhttp.callback.Callback;
import com.prilalix.okhttp.callback.OnDownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The app's HTTP calls: request builders on one shared OkHttpClient, results handed to the
 * callback on the main thread.
 */
public class OkHttpUtils {

    /**
     * volatile so that a client set by initClient on one thread is seen by getInstance on others.
     */
    private static volatile OkHttpUtils mInstance;
    private OkHttpClient mOkHttpClient;
    private final Handler mDelivery = new Handler(Looper.getMainLooper());

    private OkHttpUtils(OkHttpClient okHttpClient) {
        // A null client falls back to a default OkHttpClient, so mOkHttpClient is never null.
        mOkHttpClient = okHttpClient == null ? new OkHttpClient() : okHttpClient;
    }

    /**
     * Each call replaces the instance: requests already enqueued keep the old client, and later
     * ones use the new one.
     */
    public static OkHttpUtils initClient(OkHttpClient okHttpClient) {
        synchronized (OkHttpUtils.class) {
            mInstance = new OkHttpUtils(okHttpClient);
        }
        return mInstance;
    }

    public static OkHttpUtils getInstance() {
        if (mInstance == null) {
            initClient(null);
        }
        return mInstance;
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }

    /**
     * Sends the request and hands the parsed body, or the failure, to the callback on the main
     * thread. An HTTP status outside 2xx counts as a failure.
     */
    public <T> void execute(Request request, final int id, final Callback<T> callback) {
        mOkHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFailResult(call, e, id, callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // try-with-resources closes the body on every path, including after
                // parseNetworkResponse has read it.
                try (ResponseBody ignored = response.body()) {
                    // Non-2xx codes never reach the parser; a 404, for example, becomes onError
                    // with an IOException whose message ends in 404.
                    if (!response.isSuccessful()) {
                        sendFailResult(call, new IOException("request failed, response's code is : "
                                + response.code()), id, callback);
                        return;
                    }
                    // Parsing runs here on the network thread, and any exception it throws falls
                    // to the catch below and becomes onError.
                    final T result = callback.parseNetworkResponse(response, id);
                    mDelivery.post(() -> callback.onResponse(result, id));
                } catch (Exception e) {
                    sendFailResult(call, e, id, callback);
                }
            }
        });
    }

    /**
     * Every error path in execute funnels through here, so onError runs on the main thread.
     */
    private <T> void sendFailResult(final Call call, final Exception e, final int id, final Callback<T> callback) {
        mDelivery.post(() -> callback.onError(call, e, id));
    }

    /**
     * Downloads url into the file, reporting progress in percent. Callbacks come from the download
     * thread.
     */
    public void download(final String url, final File file, final OnDownloadListener listener) {
        // A malformed url makes Request.Builder.url throw, and the failure is then reported
        // synchronously on the caller's thread before any network work.
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            listener.onDownloadFailed(url);
            return;
        }
        mOkHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFailed(url);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    // A missing body or a non-2xx status counts as failure, and the listener gets
                    // the url as its reason.
                    if (!response.isSuccessful() || body == null) {
                        listener.onDownloadFailed(url);
                        return;
                    }
                    File parent = file.getParentFile();
                    if (parent != null && !parent.exists()) {
                        parent.mkdirs();
                    }
                    // contentLength is -1 when the server sends no length; progress is then never
                    // reported, though the copy still runs.
                    long total = body.contentLength();
                    long sum = 0;
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int len;
                        while ((len = in.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                            sum += len;
                            // sum * 100 is computed in long so large files don't overflow; for
                            // example, 4,096 of 16,384 bytes gives 25.
                            if (total > 0) {
                                listener.onDownloading((int) (sum * 100 / total));
                            }
                        }
                    }
                    // Reached only after the inner try has closed both streams, so the file is
                    // fully written and closed when the listener sees it.
                    listener.onDownloadSuccess(file);
                } catch (IOException e) {
                    listener.onDownloadFailed(url);
                }
            }
        });
    }
}
