/*
 * Builds OkHttp clients, either bare or with one application interceptor.
 */
package com.pelrovex.m.juoooapp.net.okhttp;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * 提供 OkHttpClient
 */
public class OkHttpProvider {

    public static OkHttpClient provideOkHttpClient() {
        // Each call builds a new client with its own connection pool and dispatcher, so clients
        // from separate calls share no connections.
        return new OkHttpClient.Builder().build();
    }

    /**
     * 带一个拦截器（如公共请求头）
     */
    public static OkHttpClient provideOkHttpClient(Interceptor interceptor) {
        return new OkHttpClient.Builder().addInterceptor(interceptor).build();
    }
}
