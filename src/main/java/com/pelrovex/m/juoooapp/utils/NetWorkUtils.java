/*
 * Reports whether the device currently has a connected active network.
 */
package com.pelrovex.m.juoooapp.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkUtils {
    /**
     * 当前是否有可用网络
     */
    public static boolean isNetConnect(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // No ConnectivityManager and no active network both give false, as does a network that is
        // still connecting.
        return info != null && info.isConnected();
    }
}
