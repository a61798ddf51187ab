/*
 * Receives a parsed request result or an ApiException describing the failure.
 */
package com.pelrovex.m.juoooapp.net.retrofit;

/**
 * http请求结果回调状态
 *
 */
public interface ResponseResultListener<T> {

    void success(T arg);


    void failure(ApiException ex);

}
