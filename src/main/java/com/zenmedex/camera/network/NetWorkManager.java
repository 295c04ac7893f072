/*
 * A lazily created singleton. It holds the OkHttpClient made by init() and, on the first call to
 * getRequestRetrofitService, builds and caches the PrilaLixAPI on top of it. init must run before
 * that first call: otherwise the service is built on a default client without the 30-second
 * timeouts. A later init does not rebuild the cached service.
 */
package com.zenmedex.camera.network;

import com.zenmedex.camera.ServerApi;
import com.zenmedex.camera.network.request.PrilaLixAPI;
import com.zenmedex.camera.network.retrofiturlmanager.RetrofitUrlManager;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The HTTP client of the app's REST services, and the Retrofit services built on it (their address
 * follows RetrofitUrlManager's global domain).
 */
public class NetWorkManager {

    /**
     * volatile makes the double-checked locking in getInstance see a fully built instance.
     */
    private static volatile NetWorkManager mInstance;
    private OkHttpClient mClient;
    private PrilaLixAPI mRequestService;

    public static NetWorkManager getInstance() {
        if (mInstance == null) {
            synchronized (NetWorkManager.class) {
                if (mInstance == null) {
                    mInstance = new NetWorkManager();
                }
            }
        }
        return mInstance;
    }

    public void init() {
        mClient = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    public synchronized PrilaLixAPI getRequestRetrofitService() {
        if (mRequestService == null) {
            // newBuilder keeps mClient's settings but returns a separate builder, so the
            // interceptor RetrofitUrlManager adds does not change mClient.
            OkHttpClient.Builder builder = mClient == null ? new OkHttpClient.Builder() : mClient.newBuilder();
            mRequestService = new Retrofit.Builder()
                    .baseUrl(ServerApi.getBaseHOST() + "/")
                    .client(RetrofitUrlManager.getInstance().with(builder).build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(PrilaLixAPI.class);
        }
        return mRequestService;
    }
}
