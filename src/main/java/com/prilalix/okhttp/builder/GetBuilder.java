/*
 * Builds a GET request: params are appended to the url's query in insertion order, and headers are
 * added once per key. An unparseable url yields a RequestCall with no request, which reports
 * onError when executed.
 */
package com.prilalix.okhttp.builder;

import com.prilalix.okhttp.request.RequestCall;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * A GET with the params in the query string.
 */
public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {

    @Override
    public RequestCall build() {
        HttpUrl parsed = HttpUrl.parse(url);
        Request.Builder builder = new Request.Builder().tag(tag);
        // HttpUrl.parse returns null for a url it cannot parse, for example one without an http or
        // https scheme.
        if (parsed == null) {
            return new RequestCall(null, id, url);
        }
        HttpUrl.Builder urlBuilder = parsed.newBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            urlBuilder.addQueryParameter(param.getKey(), param.getValue());
        }
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.addHeader(header.getKey(), header.getValue());
        }
        return new RequestCall(builder.url(urlBuilder.build()).get().build(), id, url);
    }
}
