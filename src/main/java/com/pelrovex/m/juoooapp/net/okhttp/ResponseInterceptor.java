/*
 * OkHttp interceptor whose intercept returns null and never calls chain.proceed.
 */
package com.pelrovex.m.juoooapp.net.okhttp;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 全局拦截器，接口返回参数拦截
 *
 */
public class ResponseInterceptor implements Interceptor {


    @Override
    public Response intercept(Chain chain) throws IOException {
        return null;
    }


}
