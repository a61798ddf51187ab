/*
 * Supplies UI, IO and computation schedulers and a transformer applying schedulers without
 * changing element type.
 */
package com.pelrovex.m.juoooapp.rxjava;

import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;

/**
 * Rxjav2 调度器基类
 *
 */
public interface BaseSchedulerProvider {

    Scheduler createUIThread();

    Scheduler createIOThread();

    Scheduler createComputationThread();

    <T> ObservableTransformer<T, T> applySchedulers();
}
