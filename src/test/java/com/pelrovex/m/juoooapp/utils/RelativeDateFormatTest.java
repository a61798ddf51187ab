package com.pelrovex.m.juoooapp.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.time.Instant;
import java.time.ZoneId;

/** The age of a message as the message centre prints it. */
public class RelativeDateFormatTest {

    @Test
    public void ageOfAMessage() {
        long now = System.currentTimeMillis(), minute = 60_000L, hour = 60 * minute, day = 24 * hour;
        assertEquals("刚刚", RelativeDateFormat.getRelativeTime(now - 10_000L));
        assertEquals("5分钟前", RelativeDateFormat.getRelativeTime(now - 5 * minute - 1000));
        assertEquals("3小时前", RelativeDateFormat.getRelativeTime(now - 3 * hour - 1000));
        assertEquals("昨天", RelativeDateFormat.getRelativeTime(now - 30 * hour));
        assertEquals("3天前", RelativeDateFormat.getRelativeTime(now - 3 * day - 1000));
        assertEquals("2个月前", RelativeDateFormat.getRelativeTime(now - 65 * day));
        long old = now - 400 * day;
        assertEquals(Instant.ofEpochMilli(old).atZone(ZoneId.systemDefault()).toLocalDate().toString(),
                RelativeDateFormat.getRelativeTime(old));
    }
}
