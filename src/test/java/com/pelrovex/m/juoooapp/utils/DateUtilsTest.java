/*
 * Checks DateUtils.getShowTime for a single time, a same-day range, a multi-day range in one year
 * and a range across a year's end. It also checks isSameDay on both sides of midnight. Times are
 * built as epoch seconds in the system zone, so the expected texts hold in any zone the test runs
 * in.
 */
package com.pelrovex.m.juoooapp.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Map;

/** The show-time texts the show lists print (the calendar grid is in DateUtilsCalenderTest). */
public class DateUtilsTest {

    /**
     * Local wall-clock time converted in the system default zone, matching what formatting in
     * local time prints back.
     */
    private static long seconds(int y, int m, int d, int h, int min) {
        return LocalDateTime.of(y, m, d, h, min).atZone(ZoneId.systemDefault()).toEpochSecond();
    }

    @Test
    public void showTimeTextsFollowTheRange() {
        long start = seconds(2026, 3, 5, 19, 30); // a Thursday
        // Equal start and end: the date goes in time1, the weekday and HH:mm in time2.
        Map<String, String> once = DateUtils.getShowTime(start, start);
        assertEquals("2026.03.05", once.get("time1"));
        assertEquals("周四  19:30", once.get("time2"));

        // Same day but different hours: time2 keeps only the weekday.
        Map<String, String> sameDay = DateUtils.getShowTime(start, seconds(2026, 3, 5, 22, 0));
        assertEquals("2026.03.05", sameDay.get("time1"));
        assertEquals("周四", sameDay.get("time2"));

        // Both ends in one year: the end date drops its year, giving "MM.dd".
        assertEquals("2026.03.05 - 03.08", DateUtils.getShowTime(start, seconds(2026, 3, 8, 19, 30)).get("time1"));
        // Across the year's end both dates keep their year and time2 is empty.
        Map<String, String> overNewYear = DateUtils.getShowTime(seconds(2026, 12, 31, 20, 0), seconds(2027, 1, 2, 20, 0));
        assertEquals("2026.12.31 - 2027.01.02", overNewYear.get("time1"));
        assertEquals("", overNewYear.get("time2"));

        assertTrue(DateUtils.isSameDay(start, seconds(2026, 3, 5, 23, 59)));
        // 23:59 is still the same day; 00:00 the next day is not.
        assertFalse(DateUtils.isSameDay(start, seconds(2026, 3, 6, 0, 0)));
    }
}
