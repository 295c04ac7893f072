package com.zenmedex.camera.network.retrofiturlmanager;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The address the Retrofit services call: every request is moved onto the global domain (scheme,
 * host and port) when it is sent, so the cloud's address can change while the app runs.
 */
public class RetrofitUrlManager {

    private static final RetrofitUrlManager INSTANCE = new RetrofitUrlManager();
    private volatile HttpUrl globalDomain;

    public static RetrofitUrlManager getInstance() {
        return INSTANCE;
    }

    public HttpUrl getGlobalDomain() {
        return globalDomain;
    }

    public void setGlobalDomain(String url) {
        globalDomain = HttpUrl.parse(url);
    }

    /** The client's requests go to the global domain once one is set. */
    public OkHttpClient.Builder with(OkHttpClient.Builder builder) {
        return builder.addInterceptor(chain -> {
            Request request = chain.request();
            HttpUrl domain = globalDomain;
            if (domain != null) {
                request = request.newBuilder().url(request.url().newBuilder()
                        .scheme(domain.scheme()).host(domain.host()).port(domain.port()).build()).build();
            }
            return chain.proceed(request);
        });
    }
}
