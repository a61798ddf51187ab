/*
 * One month page of the calendar, with the year, month and that page's day cells, all fixed when
 * it is built.
 */
package com.pelrovex.m.juoooapp.model.calender;

import java.io.Serializable;
import java.util.List;

/**
 * 日历的一页（一个月）。
 */
public class CalenderViewPagerModel implements Serializable {

    private int year;
    private int mouth;
    private List<DateInfo> dateInfos;

    /**
     * No setters exist, so a page's contents change only by building a new model.
     */
    public CalenderViewPagerModel(int year, int mouth, List<DateInfo> dateInfos) {
        this.year = year;
        this.mouth = mouth;
        this.dateInfos = dateInfos;
    }

    public int getYear() {
        return year;
    }

    public int getMouth() {
        return mouth;
    }

    public List<DateInfo> getDateInfos() {
        return dateInfos;
    }
}
