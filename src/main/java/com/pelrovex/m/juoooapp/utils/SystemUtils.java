/*
 * Reports whether the user allows this app to post notifications.
 */
package com.pelrovex.m.juoooapp.utils;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

public class SystemUtils {
    /**
     * 应用通知是否打开
     */
    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
