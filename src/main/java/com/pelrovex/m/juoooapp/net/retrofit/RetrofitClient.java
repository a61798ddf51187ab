/*
 * Eagerly created singleton holding one Retrofit instance with Gson conversion and the RxJava2
 * call adapter. init must run before createService, since retrofit is null until then. Each init
 * call builds a new Retrofit that replaces the previous one and returns this for chaining.
 */
package com.pelrovex.m.juoooapp.net.retrofit;

import com.pelrovex.m.juoooapp.net.okhttp.OkHttpProvider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 封装初始化Retrofit
 *
 */
public class RetrofitClient {


    private static RetrofitClient instance = new RetrofitClient();


    private Retrofit retrofit;


    private RetrofitClient() {

    }

    public static RetrofitClient getInstance() {
        return instance;
    }

    // 初始化
    public RetrofitClient init(String baseUrl) {
        OkHttpClient okHttpClient = OkHttpProvider.provideOkHttpClient();
        return init(baseUrl, okHttpClient);
    }

    public RetrofitClient init(String baseUrl, OkHttpClient okHttpClient) {
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();

        return this;
    }


    // 创建服务接口
    public <T> T createService(Class<T> serviceClass) {
        // A service created before a later init stays bound to the earlier Retrofit's base URL and
        // client.
        return retrofit.create(serviceClass);
    }



}
