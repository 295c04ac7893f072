/*
 * Parses on the network thread, then onError or onResponse runs on the main thread; onError's call
 * is null for an unparseable url.
 */
package com.prilalix.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class Callback<T> {

    /**
     * Runs on the network thread.
     */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
