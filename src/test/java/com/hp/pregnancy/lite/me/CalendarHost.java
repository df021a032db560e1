/*
 * Stands in for the device calendar provider when a test registers it under the calendar
 * authority, keeping what the app inserts in two static lists the test reads directly. Queries
 * always answer with a single calendar of id 1, inserts choose a list by the URI's path, and
 * deletes remove events by title and optional start. The lists are static, so they outlive one
 * provider instance and are cleared only when a provider is created.
 */
package com.hp.pregnancy.lite.me;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's calendar as the tests host it: one calendar, and the events and reminders the app
 * writes, kept in memory.
 */
public class CalendarHost extends ContentProvider {

    /**
     * Static so tests read them through the class; they keep their contents across tests in the
     * same JVM until onCreate clears them.
     */
    static final List<ContentValues> events = new ArrayList<>();
    static final List<ContentValues> reminders = new ArrayList<>();

    @Override
    public boolean onCreate() {
        events.clear();
        reminders.clear();
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Whatever the URI, projection or selection, one row with _ID 1 comes back, so the app
        // always finds exactly one calendar.
        MatrixCursor cursor = new MatrixCursor(new String[]{CalendarContract.Calendars._ID});
        cursor.addRow(new Object[]{1L});
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Any path containing "reminders" goes to reminders, anything else to events.
        List<ContentValues> table = uri.getPath().contains("reminders") ? reminders : events;
        table.add(values);
        // The new row's id is the list's size after the add, so the first event gets id 1 appended
        // to the URI.
        return ContentUris.withAppendedId(uri, table.size());
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int before = events.size();
        // Walks from the end so removing index i does not shift entries not yet checked; null
        // selectionArgs deletes nothing, and the start is compared as a string, so a Long 0 stored
        // by a test matches "0".
        for (int i = events.size() - 1; i >= 0; i--) {
            // The app's selections name the title, then the start.
            if (selectionArgs != null && selectionArgs[0].equals(events.get(i).getAsString(CalendarContract.Events.TITLE))
                    && (selectionArgs.length < 2 || selectionArgs[1].equals(events.get(i).getAsString(CalendarContract.Events.DTSTART)))) {
                events.remove(i);
            }
        }
        // The count removed, taken from the size before and after.
        return before - events.size();
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
