/*
 * Shows toasts through a Context saved once by init. init must run before any show call, and a
 * second init replaces the stored context.
 */
package com.pelrovex.m.juoooapp.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 吐司：init 时保存 Application 的 Context，之后无需再传
 */
public class ToastUtils {
    /**
     * Null until init runs; only the application context is kept, so no Activity is held by this
     * static field.
     */
    private static Context sContext;
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static void showShort(String msg) {
        Toast.makeText(sContext, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示 duration 毫秒后取消
     */
    public static void show(String msg, int duration) {
        Toast toast = Toast.makeText(sContext, msg, Toast.LENGTH_SHORT);
        toast.show();
        // The cancel is posted to the main looper, so it runs on the UI thread even when show is
        // called from another thread.
        sHandler.postDelayed(toast::cancel, duration);
    }
}
