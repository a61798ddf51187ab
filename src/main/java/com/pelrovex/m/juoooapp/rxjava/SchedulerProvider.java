/*
 * A single shared instance that exposes the main, io and computation schedulers, plus a
 * transformer that pairs two of them for network calls.
 */
package com.pelrovex.m.juoooapp.rxjava;

import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 请求在 io 线程执行，结果回到主线程。
 */
public class SchedulerProvider implements BaseSchedulerProvider {
    private static final SchedulerProvider INSTANCE = new SchedulerProvider();

    public static SchedulerProvider getInstance() {
        return INSTANCE;
    }

    @Override
    public Scheduler createUIThread() {
        return AndroidSchedulers.mainThread();
    }

    @Override
    public Scheduler createIOThread() {
        return Schedulers.io();
    }

    @Override
    public Scheduler createComputationThread() {
        return Schedulers.computation();
    }

    @Override
    public <T> ObservableTransformer<T, T> applySchedulers() {
        // subscribeOn moves the subscription and upstream work to the io pool. observeOn then
        // delivers every downstream event on the main thread, so operators added after compose
        // also run there.
        return upstream -> upstream.subscribeOn(createIOThread()).observeOn(createUIThread());
    }
}
