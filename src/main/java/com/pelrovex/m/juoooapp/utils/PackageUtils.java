/*
 * Asks the package manager for this app's version name and whether WeChat is installed.
 */
package com.pelrovex.m.juoooapp.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class PackageUtils {
    /**
     * 当前应用的版本名
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // Returns an empty string if the lookup of this app's own package fails.
            return "";
        }
    }

    /**
     * 是否安装了微信
     */
    public static boolean isWeixinAvilible(Context context) {
        try {
            // Checks by package name only; any lookup failure means not installed.
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
