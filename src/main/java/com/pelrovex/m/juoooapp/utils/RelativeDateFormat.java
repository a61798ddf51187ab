/*
 * Formats a millisecond timestamp relative to now, picking the first time bucket the elapsed time
 * fits.
 */
package com.pelrovex.m.juoooapp.utils;

/**
 * 毫秒时间戳 → 相对时间（刚刚、5分钟前、3小时前、昨天、2天前），一年以上显示日期
 */
public class RelativeDateFormat {
    private static final long ONE_MINUTE = 60000L;
    private static final long ONE_HOUR = 60 * ONE_MINUTE;
    private static final long ONE_DAY = 24 * ONE_HOUR;

    public static String getRelativeTime(long time) {
        long delta = System.currentTimeMillis() - time;
        // A future timestamp gives a negative delta and also lands here.
        if (delta < ONE_MINUTE) {
            return "刚刚";
        } else if (delta < ONE_HOUR) {
            return delta / ONE_MINUTE + "分钟前";
        } else if (delta < ONE_DAY) {
            return delta / ONE_HOUR + "小时前";
        } else if (delta < 2 * ONE_DAY) {
            return "昨天";
        } else if (delta < 30 * ONE_DAY) {
            return delta / ONE_DAY + "天前";
        } else if (delta < 365 * ONE_DAY) {
            // Months count as 30-day blocks: 45 days gives 1个月前, and 359 days gives 11个月前.
            return delta / (30 * ONE_DAY) + "个月前";
        }
        // After 365 days the date is formatted by DateUtils with the pattern yyyy-MM-dd.
        return DateUtils.timeStamp2Date(time, "yyyy-MM-dd");
    }
}
