/*
 * Writes entries to the Android calendar provider and checks for duplicates. addCalendarEvent
 * checks permissions, finds or creates a calendar via obtainCalendarId, inserts the event row,
 * then inserts a reminder row that points at the new event id. isEventAlreadyExist lets callers
 * skip adding an entry whose title and exact start and end are already stored.
 */
package com.pelrovex.m.juoooapp.utils.calendar;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import androidx.core.content.ContextCompat;

import java.util.TimeZone;

/**
 * 系统日历：添加带提醒的日程、查询日程是否已存在
 */
public class CalendarProviderManager {
    /**
     * Account name for the local calendar this class creates when the device has none; also used
     * as its owner account.
     */
    private static final String ACCOUNT_NAME = "pelrovex";
    /**
     * Name and display name of that created calendar.
     */
    private static final String CALENDAR_NAME = "票务提醒";

    /**
     * @return 0 成功，-1 失败，-2 没有日历权限
     */
    public static int addCalendarEvent(Context context, CalendarEvent event) {
        // Both read and write permissions are needed, since obtainCalendarId queries calendars
        // before the event is inserted.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            return -2;
        }
        try {
            ContentResolver resolver = context.getContentResolver();
            // A negative id means no calendar could be found or created.
            long calendarId = obtainCalendarId(resolver);
            if (calendarId < 0) {
                return -1;
            }
            ContentValues values = new ContentValues();
            values.put(CalendarContract.Events.CALENDAR_ID, calendarId);
            values.put(CalendarContract.Events.TITLE, event.getTitle());
            values.put(CalendarContract.Events.DESCRIPTION, event.getDescription());
            values.put(CalendarContract.Events.EVENT_LOCATION, event.getEventLocation());
            values.put(CalendarContract.Events.DTSTART, event.getStart());
            values.put(CalendarContract.Events.DTEND, event.getEnd());
            // The device's current zone is stored as the event time zone; start and end are
            // absolute millis either way.
            values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
            // HAS_ALARM marks the event as having the reminder inserted below.
            values.put(CalendarContract.Events.HAS_ALARM, 1);
            // With no rule the event occurs once; a rule string is passed to the provider
            // unchanged.
            if (event.getRRule() != null) {
                values.put(CalendarContract.Events.RRULE, event.getRRule());
            }
            Uri eventUri = resolver.insert(CalendarContract.Events.CONTENT_URI, values);
            if (eventUri == null) {
                return -1;
            }
            ContentValues reminder = new ContentValues();
            // The new event's id is the last path segment of the returned URI; the reminder row is
            // linked to it.
            reminder.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(eventUri));
            // Minutes before the start; for example, an advance time of 30 alerts half an hour
            // before DTSTART.
            reminder.put(CalendarContract.Reminders.MINUTES, event.getAdvanceTime());
            reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            // If the reminder insert fails, the event row stays in the calendar but the method
            // still returns -1.
            return resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder) == null ? -1 : 0;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * 是否已有同标题、同起止时间的日程
     */
    public static boolean isEventAlreadyExist(Context context, long start, long end, String title) {
        // All three columns must match exactly, so an entry whose times differ by even 1 ms counts
        // as new.
        String selection = CalendarContract.Events.DTSTART + " = ? AND " + CalendarContract.Events.DTEND + " = ? AND "
                + CalendarContract.Events.TITLE + " = ?";
        String[] args = {String.valueOf(start), String.valueOf(end), title};
        // The query runs over all calendars, not only the one addCalendarEvent picked, and has no
        // permission check, so a missing permission ends in the catch and returns false.
        try (Cursor cursor = context.getContentResolver().query(CalendarContract.Events.CONTENT_URI,
                new String[]{CalendarContract.Events._ID}, selection, args, null)) {
            // A null cursor counts as not found.
            return cursor != null && cursor.getCount() > 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 用已有的第一个日历账户；没有就建一个本地日历
     */
    private static long obtainCalendarId(ContentResolver resolver) {
        // No selection or sort order, so it takes whichever calendar row the provider returns
        // first, from any account.
        try (Cursor cursor = resolver.query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        }
        // Reached only when no calendar exists or the cursor was null; builds a local, visible,
        // owner-access calendar.
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Calendars.NAME, CALENDAR_NAME);
        values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, CALENDAR_NAME);
        values.put(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME);
        values.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        values.put(CalendarContract.Calendars.OWNER_ACCOUNT, ACCOUNT_NAME);
        values.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        values.put(CalendarContract.Calendars.VISIBLE, 1);
        values.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        values.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());
        // Inserting into Calendars needs the sync-adapter query flag plus matching account name
        // and type; without them the provider rejects the insert.
        Uri uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                .build();
        Uri result = resolver.insert(uri, values);
        // -1 tells addCalendarEvent to stop; otherwise it is the id parsed from the new calendar's
        // URI.
        return result == null ? -1 : ContentUris.parseId(result);
    }
}
