/*
 * Reads the newest last-known location across the enabled providers and formats it as text. The
 * singleton keeps the LocationManager taken from the application context. showLocation never
 * requests a new fix.
 */
package com.pelrovex.m.juoooapp.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * 取最近一次定位，返回 "纬度,经度"；没有定位（或没有权限）时返回 "-1.0,-1.0"
 */
public class LocationUtils {
    private static LocationUtils instance;
    private final LocationManager locationManager;

    private LocationUtils(Context context) {
        locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public static synchronized LocationUtils getInstance(Context context) {
        if (instance == null) {
            instance = new LocationUtils(context);
        }
        return instance;
    }

    public String showLocation() {
        Location best = null;
        try {
            // getProviders(true) lists only enabled providers; each one's cached fix is compared
            // by time, and the most recent is kept.
            for (String provider : locationManager.getProviders(true)) {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        if (best == null) {
            return "-1.0,-1.0";
        }
        // The two doubles are joined with a comma, so 31.2304 and 121.4737 give
        // "31.2304,121.4737".
        return best.getLatitude() + "," + best.getLongitude();
    }
}
