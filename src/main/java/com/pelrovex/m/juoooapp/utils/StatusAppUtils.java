/*
 * Status bar helpers: see-through bars over images through StatusBarUtil, switching the icon
 * colour by toggling one system UI flag, and reading the bar height from a framework dimension.
 */
package com.pelrovex.m.juoooapp.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.jaeger.library.StatusBarUtil;

/**
 * 状态栏：透明沉浸、深色/浅色图标、高度
 */
public class StatusAppUtils {

    /**
     * 内容延伸到状态栏下面，状态栏为 alpha 透明度的黑色；needOffsetView 下移一个状态栏高度
     */
    public static void setTranslucentForImageView(Activity activity, int alpha, View needOffsetView) {
        // This calls the library's InFragment variant, the same call the Fragment helper below
        // makes, so the two helpers behave the same way.
        StatusBarUtil.setTranslucentForImageViewInFragment(activity, alpha, needOffsetView);
    }

    /**
     * Fragment 页面用：同上
     */
    public static void setTranslucentForImageViewInFragment(Activity activity, int alpha, View needOffsetView) {
        StatusBarUtil.setTranslucentForImageViewInFragment(activity, alpha, needOffsetView);
    }

    /**
     * dark 为 true 时状态栏图标、文字为深色（浅色背景用）
     */
    public static void setStatusBarMode(Activity activity, boolean dark) {
        View decorView = activity.getWindow().getDecorView();
        // The current flags are read first so that only the light-status-bar bit changes and every
        // other system UI flag set on the decor view is kept.
        int flags = decorView.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }

    public static int getStatusBarHeight2(Context context) {
        // This looks up the platform's own status_bar_height dimension by name; when it cannot be
        // found the id is 0 and the method returns 0 px.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
