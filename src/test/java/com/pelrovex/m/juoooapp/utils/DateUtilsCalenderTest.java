package com.pelrovex.m.juoooapp.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pelrovex.m.juoooapp.model.calender.DateInfo;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

/** The show calendar's rules in DateUtils: the month grid, past days and today, the date sent with the list. */
public class DateUtilsCalenderTest {

    private static long midnight(int year, int month, int day) {
        return new GregorianCalendar(year, month - 1, day).getTimeInMillis();
    }

    private static List<String> cells(List<DateInfo> grid) {
        List<String> out = new ArrayList<>();
        for (DateInfo d : grid) out.add(d.getDayType() + ":" + d.getDay());
        return out;
    }

    @Test
    public void gridRunsSundayToSaturdayWithTheNeighbourMonthsDays() {
        // February 2026 starts on a Sunday and ends on a Saturday: no neighbour days
        List<DateInfo> feb = DateUtils.requestData(2026, 2);
        assertEquals(28, feb.size());
        assertEquals("0:1", cells(feb).get(0));
        // leap February 2024: Thursday the 1st to Thursday the 29th
        assertEquals(List.of("-1:28", "-1:29", "-1:30", "-1:31", "0:1"), cells(DateUtils.requestData(2024, 2)).subList(0, 5));
        List<String> leap = cells(DateUtils.requestData(2024, 2));
        assertEquals(List.of("0:29", "1:1", "1:2"), leap.subList(leap.size() - 3, leap.size()));
        // the neighbour months across the year's ends
        List<DateInfo> jan = DateUtils.requestData(2025, 1);
        assertEquals(List.of("-1:29", "-1:30", "-1:31", "0:1"), cells(jan).subList(0, 4));
        assertEquals(midnight(2024, 12, 29), jan.get(0).getDate());
        List<DateInfo> dec = DateUtils.requestData(2025, 12);
        assertEquals(List.of("0:31", "1:1", "1:2", "1:3"), cells(dec).subList(dec.size() - 4, dec.size()));
        assertEquals(midnight(2026, 1, 3), dec.get(dec.size() - 1).getDate());
        // every month: whole weeks from a Sunday, one cell a day at local midnight, the month's days all there
        for (int year = 2023; year <= 2028; year++) {
            for (int month = 1; month <= 12; month++) {
                List<DateInfo> grid = DateUtils.requestData(year, month);
                assertEquals(0, grid.size() % 7);
                Calendar c = Calendar.getInstance();
                c.setTimeInMillis(grid.get(0).getDate());
                assertEquals(Calendar.SUNDAY, c.get(Calendar.DAY_OF_WEEK));
                int inMonth = 0;
                for (DateInfo d : grid) {
                    assertEquals(midnight(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH)), d.getDate());
                    assertEquals(c.get(Calendar.DAY_OF_MONTH), d.getDay());
                    if (d.getDayType() == 0) inMonth++;
                    c.add(Calendar.DATE, 1);
                }
                assertEquals(DateUtils.getMonthLastDay(year, month), inMonth);
            }
        }
    }

    @Test
    public void daysBeforeTodayArePastAndTodayIsMarked() {
        Calendar now = Calendar.getInstance();
        long today = DateUtils.getTimesmorning();
        List<DateInfo> grid = DateUtils.requestData(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1);
        int marked = 0;
        for (DateInfo d : grid) {
            assertEquals(d.getDate() < today, d.isOld());
            if (d.isCurrentDay()) {
                marked++;
                assertEquals(today, d.getDate());
                assertEquals(0, d.getDayType());
            }
        }
        assertEquals(1, marked);
        for (DateInfo d : DateUtils.requestData(2020, 3)) assertTrue(d.isOld());
        for (DateInfo d : DateUtils.requestData(now.get(Calendar.YEAR) + 1, 6)) {
            assertFalse(d.isOld());
            assertFalse(d.isCurrentDay());
        }
    }

    @Test
    public void listDateIsTheDayAsYearMonthDay() {
        // milliseconds, the calendar's start_time: yyyy/MM/dd unless a pattern is given
        assertEquals("2026/03/05", DateUtils.timeStamp2Date(midnight(2026, 3, 5), null));
        assertEquals("2026/03/05", DateUtils.timeStamp2Date(midnight(2026, 3, 5) + 86399999L, ""));
        assertEquals("05.03", DateUtils.timeStamp2Date(midnight(2026, 3, 5), "dd.MM"));
        // seconds as text: nothing, "" or "null" give "", else the full date and time
        assertEquals("", DateUtils.timeStamp2Date(null, null));
        assertEquals("", DateUtils.timeStamp2Date("", null));
        assertEquals("", DateUtils.timeStamp2Date("null", "yyyy"));
        long sec = (midnight(2026, 3, 5) + 19 * 3600000L + 30 * 60000L) / 1000;
        assertEquals("2026-03-05 19:30:00", DateUtils.timeStamp2Date(String.valueOf(sec), null));
    }
}
