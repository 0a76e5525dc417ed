/*
 * Stand-in for okhttputils' PostStringBuilder: a POST whose body is the given text.
 */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostStringBuilder {
    private final Request.Builder builder = new Request.Builder();
    /**
     * Without a call to content() the body goes out as empty text here, while okhttputils throws
     * when no content is set.
     */
    private String content = "";
    private MediaType mediaType = MediaType.parse("text/plain;charset=utf-8");

    public PostStringBuilder url(String url) {
        builder.url(url);
        return this;
    }

    public PostStringBuilder addHeader(String name, String value) {
        builder.addHeader(name, value);
        return this;
    }

    public PostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    public PostStringBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    public RequestCall build() {
        return new RequestCall(builder.post(RequestBody.create(mediaType, content)).build());
    }
}
