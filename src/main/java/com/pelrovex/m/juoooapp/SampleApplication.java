/*
 * Process entry point that hands startup work to SampleApplicationLike.
 */
package com.pelrovex.m.juoooapp;

import android.app.Application;

/**
 * 应用进程启动时创建 SampleApplicationLike 并初始化。
 */
public class SampleApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        new SampleApplicationLike(this).onCreate();
    }
}
