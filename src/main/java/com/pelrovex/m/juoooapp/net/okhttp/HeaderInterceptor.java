/*
 * An OkHttp interceptor that adds a set of headers, supplied by a subclass, to every outgoing
 * request before passing it down the chain.
 */
package com.pelrovex.m.juoooapp.net.okhttp;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 给每个请求加上公共请求头。
 */
public abstract class HeaderInterceptor implements Interceptor {

    /**
     * 每次请求时调用，可随登录状态变化。
     */
    public abstract Map<String, String> createCommonHeader();

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        for (Map.Entry<String, String> header : createCommonHeader().entrySet()) {
            // header() replaces any value the request already has under that name, so a common
            // header overrides one set for a single call.
            builder.header(header.getKey(), header.getValue());
        }
        return chain.proceed(builder.build());
    }
}
