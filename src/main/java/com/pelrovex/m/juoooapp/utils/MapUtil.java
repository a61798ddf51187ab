/*
 * Checks whether a map app is installed and launches it with driving directions to a coordinate
 * and place name. Each open* method builds that app's URI scheme string and hands it to open. open
 * does no check of its own, so checkMapAppsIsExist with that app's package name comes first.
 */
package com.pelrovex.m.juoooapp.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * 调起已安装的地图应用导航到目的地（坐标为腾讯地图给的 gcj02）
 */
public class MapUtil {

    public static boolean checkMapAppsIsExist(Context context, String packageName) {
        try {
            // Any package the package manager can't find counts as not installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void openQQMap(Context context, double lat, double lng, String name) {
        // Uri.encode keeps spaces and & in the name from splitting the query. The doubles print as
        // they are, for example tocoord=31.2304,121.4737.
        open(context, "qqmap://map/routeplan?type=drive&to=" + Uri.encode(name)
                + "&tocoord=" + lat + "," + lng + "&referer=" + context.getPackageName());
    }

    public static void openGaoDe(Context context, double lat, double lng, String name) {
        open(context, "amapuri://route/plan/?sourceApplication=" + context.getPackageName()
                + "&dlat=" + lat + "&dlon=" + lng + "&dname=" + Uri.encode(name) + "&dev=0&t=0");
    }

    public static void openBaidu(Context context, double lat, double lng, String name) {
        open(context, "baidumap://map/direction?destination=latlng:" + lat + "," + lng + "|name:" + Uri.encode(name)
                + "&coord_type=gcj02&mode=driving&src=" + context.getPackageName());
    }

    private static void open(Context context, String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // NEW_TASK lets a non-Activity context start the map app. If no app handles the scheme,
        // startActivity throws ActivityNotFoundException.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
