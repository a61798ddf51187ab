/*
 * Holds the app's single Retrofit ApiService and the shared way to run its calls. init builds the
 * service against the base URL chosen by Constact.type, using an OkHttp client whose header
 * interceptor gets a map holding an AUTHORIZATION token only when the stored login flag is set.
 * subscribe turns each Result stream into plain values, applies the schedulers and an optional
 * lifecycle binding, and then hands the result to the listener through BaseObserver.
 */
package com.pelrovex.m.juoooapp.net;

import android.app.Application;

import com.pelrovex.m.juoooapp.SampleApplicationLike;
import com.pelrovex.m.juoooapp.constact.Constact;
import com.pelrovex.m.juoooapp.net.download.DownloadRequest;
import com.pelrovex.m.juoooapp.net.okhttp.HeaderInterceptor;
import com.pelrovex.m.juoooapp.net.okhttp.OkHttpProvider;
import com.pelrovex.m.juoooapp.net.retrofit.BaseObserver;
import com.pelrovex.m.juoooapp.net.retrofit.ResponseResultListener;
import com.pelrovex.m.juoooapp.net.retrofit.Result;
import com.pelrovex.m.juoooapp.net.retrofit.ResultTransformer;
import com.pelrovex.m.juoooapp.net.retrofit.RetrofitClient;
import com.pelrovex.m.juoooapp.rxjava.SchedulerProvider;
import com.pelrovex.m.juoooapp.utils.SPUtils;
import com.trello.rxlifecycle2.LifecycleTransformer;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class NetUtils {
    /**
     * Stays null until init runs; because the field is static, every caller shares this one
     * instance.
     */
    private static ApiService apiService;

    public static void init() {
        // Constact.type is used as an index into Constact.API, so it must be a valid index of that
        // array.
        String url = Constact.API[Constact.type];
        apiService = RetrofitClient.getInstance().init(url, OkHttpProvider.provideOkHttpClient(new RequestHeaderInterceptor())).createService(ApiService.class);
    }

    public static ApiService getApiService() {
        return apiService;
    }

    public static <T> void subscribe(Observable<Result<T>> observable, ResponseResultListener<T> callback) {
        // Passes no lifecycle transformer, so the request is not tied to any view's lifecycle.
        subscribe(observable, null, callback);
    }

    public static <T> void subscribe(Observable<Result<T>> observable, LifecycleTransformer<T> lifecycleTransformer, ResponseResultListener<T> callback) {
        // The Result is unwrapped to T first, then the scheduler transformer is applied, and any
        // lifecycle transformer is composed last.
        Observable<T> resultObservable = observable.compose(ResultTransformer.<T>handleResult())
                .compose(SchedulerProvider.getInstance().<T>applySchedulers());
        if (lifecycleTransformer != null) {
            resultObservable = resultObservable.compose(lifecycleTransformer);
        }

        BaseObserver<T> observer = new BaseObserver<>(callback);
        // Subscribing here is what starts the request.
        resultObservable.subscribe(observer);
    }

    private static final class HeaderUtils {
        public static Map<String, String> createCommonHeader() {
            Application application = SampleApplicationLike.getInstance().getApplication();
            Map<String, String> headers = new HashMap<>();
            // Read on every call, so a change to is_login or token takes effect the next time
            // headers are built; a missing flag counts as not logged in.
            boolean isLogin = (boolean) SPUtils.get(application,"is_login", false);
            if(isLogin){
                String token = (String) SPUtils.get(application, "token","");
                headers.put("AUTHORIZATION",token);
            }
            // The map is empty when not logged in, so no AUTHORIZATION entry is supplied.
            return headers;
        }
    }

    public static DownloadRequest downloadUrl(String url) {
        // Passes the current apiService, which is null if init has not run yet.
        return new DownloadRequest(url, apiService);
    }

    /**
     * Hands header creation to HeaderUtils, so the interceptor sees the same login-based headers.
     */
    private static final class RequestHeaderInterceptor extends HeaderInterceptor {
        @Override
        public Map<String, String> createCommonHeader() {
            return HeaderUtils.createCommonHeader();
        }
    }
}
