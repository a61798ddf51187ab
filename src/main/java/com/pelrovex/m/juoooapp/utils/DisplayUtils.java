/*
 * Converts between dp, px and sp using the context's display metrics.
 */
package com.pelrovex.m.juoooapp.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class DisplayUtils {
    /**
     * dp → px
     */
    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before truncating rounds the result: at density 2.75, 10 dp becomes 27.5 +
        // 0.5, which truncates to 28 px.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * dp → sp
     */
    public static int dp2sp(Context context, int dpValue) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Dividing by scaledDensity removes the font scale: with density 3 and scaledDensity 3.3,
        // 12 dp becomes 10.9 + 0.5, which truncates to 11 sp.
        return (int) (dpValue * dm.density / dm.scaledDensity + 0.5f);
    }
}
