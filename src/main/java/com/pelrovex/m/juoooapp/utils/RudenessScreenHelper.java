package com.pelrovex.m.juoooapp.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 以 pt 为单位适配：把屏幕宽度看作 designWidth 个 pt（改 xdpi，1pt = 1/72 英寸）
 */
public class RudenessScreenHelper {
    public static void resetDensity(Context context, float designWidth) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        dm.xdpi = dm.widthPixels / designWidth * 72f;
    }
}
