/*
 * RxJava observer that relays a request's outcome to a ResponseResultListener on the Android main
 * thread. Each onNext value is posted as success. Errors are posted as failure with an
 * ApiException, except ApiException code 115, which reaches the listener as success with null.
 * onSubscribe and onComplete do nothing, and nothing here disposes the subscription.
 */
package com.pelrovex.m.juoooapp.net.retrofit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Http基础属性实现
 *
 */
public class BaseObserver<T> implements Observer<T> {

    /**
     * Shared by all instances; posting through it moves listener calls onto the main thread
     * whichever thread the stream emits on.
     */
    private final static Handler mainHandler = new Handler(Looper.getMainLooper());

    private ResponseResultListener<T> listener;


    /**
     * Only the listener is kept from these arguments.
     */
    public BaseObserver(ResponseResultListener<T> listener, Context context, Class clazz) {
        this.listener = listener;
    }

    public BaseObserver(ResponseResultListener<T> listener) {
        this.listener = listener;
    }



    @Override
    public void onSubscribe(Disposable d) {

    }



    @Override
    public void onNext(T t) {
        if (listener != null) {
            mainHandler.post(() -> getListener().success(t));
        }
    }

    @Override
    public void onError(Throwable e) {
        if (getListener() != null) {
            mainHandler.post(() -> {
                if (e instanceof ApiException) {
                    ApiException exception = ((ApiException) e);
                    // 115：返回数据为空，按成功处理
                    if (exception.getCode() == 115) {
                        getListener().success(null);
                    } else {
                        // 这里展示自定义异常信息
                        if (exception.getDisplayMessage() == null) {
                            // Makes sure failure always receives a non-null display message.
                            exception.setDisplayMessage("");
                        }
                        getListener().failure(exception);
                    }
                } else {
                    // Errors that are not ApiException are converted by
                    // ApiException.ExceptionHandler before the listener sees them.
                    getListener().failure(ApiException.ExceptionHandler.handlerException(e));
                }
            });
        }

    }


    @Override
    public void onComplete() {

    }


    private ResponseResultListener<T> getListener() {
        return listener;
    }




}
