/*
 * Builds a POST whose body is the content string encoded with mediaType. Headers are copied as in
 * GetBuilder, and a bad url gives a RequestCall without a request.
 */
package com.prilalix.okhttp.builder;

import com.prilalix.okhttp.request.RequestCall;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * A POST whose body is the given string.
 */
public class PostStringBuilder extends OkHttpRequestBuilder<PostStringBuilder> {
    private String content;
    /**
     * Default used when the caller never sets mediaType; MNCVideoAuthorizationHelper replaces it
     * with ServerApi.jsonType.
     */
    private MediaType mediaType = MediaType.parse("text/plain;charset=utf-8");

    public PostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    public PostStringBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    @Override
    public RequestCall build() {
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) {
            return new RequestCall(null, id, url);
        }
        Request.Builder builder = new Request.Builder().url(parsed).tag(tag);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.addHeader(header.getKey(), header.getValue());
        }
        // A null content is sent as an empty body rather than failing.
        return new RequestCall(builder.post(RequestBody.create(mediaType, content == null ? "" : content)).build(), id, url);
    }
}
