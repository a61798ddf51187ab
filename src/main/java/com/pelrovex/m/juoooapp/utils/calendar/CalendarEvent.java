/*
 * Holds, immutably, the fields of one calendar entry that CalendarProviderManager writes to the
 * system calendar: text fields, start and end times, reminder lead time and an optional repeat
 * rule.
 */
package com.pelrovex.m.juoooapp.utils.calendar;

/**
 * 要写入系统日历的一条日程
 */
public class CalendarEvent {
    private final String title;
    private final String description;
    private final String eventLocation;
    /**
     * Written straight to CalendarContract DTSTART, so it must be epoch milliseconds, not seconds.
     */
    private final long start;
    /**
     * Written straight to DTEND in epoch milliseconds; isEventAlreadyExist compares it together
     * with start and title.
     */
    private final long end;
    /** 提前提醒的分钟数 */
    private final int advanceTime;
    /** 重复规则，null 为不重复 */
    private final String rRule;

    /**
     * Values are stored as given with no checks; a null title or location is written to the
     * provider as null.
     */
    public CalendarEvent(String title, String description, String eventLocation, long start, long end, int advanceTime, String rRule) {
        this.title = title;
        this.description = description;
        this.eventLocation = eventLocation;
        this.start = start;
        this.end = end;
        this.advanceTime = advanceTime;
        this.rRule = rRule;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getEventLocation() {
        return eventLocation;
    }

    public long getStart() {
        return start;
    }

    public long getEnd() {
        return end;
    }

    public int getAdvanceTime() {
        return advanceTime;
    }

    public String getRRule() {
        return rRule;
    }
}
