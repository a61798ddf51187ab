/*
 * One cell of the calendar grid. All values are set in the constructor and have no setters, and
 * the class can be serialized as a whole.
 */
package com.pelrovex.m.juoooapp.model.calender;

import java.io.Serializable;

/**
 * 日历中的一天。dayType：-1 上月、0 本月、1 下月；date 为当天零点的毫秒时间戳；old 表示早于今天。
 */
public class DateInfo implements Serializable {

    private boolean currentDay;
    private int dayType;
    private int day;
    /**
     * Midnight of the cell's own day, even for cells from the previous or next month.
     */
    private long date;
    private boolean old;

    public DateInfo(boolean currentDay, int dayType, int day, long date, boolean old) {
        this.currentDay = currentDay;
        this.dayType = dayType;
        this.day = day;
        this.date = date;
        this.old = old;
    }

    public boolean isCurrentDay() {
        return currentDay;
    }

    public int getDayType() {
        return dayType;
    }

    public int getDay() {
        return day;
    }

    public long getDate() {
        return date;
    }

    public boolean isOld() {
        return old;
    }
}
