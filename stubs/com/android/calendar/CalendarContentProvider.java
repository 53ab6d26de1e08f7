// Stand-in for the device's calendar provider (authority com.android.calendar), which these
// machines lack: the tables calendars, events, reminders and calendar_alerts in an in-memory
// SQLite database. As on current devices, an event needs its eventTimezone. Register it with
// Robolectric.setupContentProvider.
package com.android.calendar;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class CalendarContentProvider extends ContentProvider {

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
	db = SQLiteDatabase.create(null);
	db.execSQL("CREATE TABLE calendars (_id INTEGER PRIMARY KEY, displayName TEXT, selected TEXT)");
	db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, calendar_id TEXT, title TEXT,"
		+ " description TEXT, eventLocation TEXT, dtstart INTEGER, dtend INTEGER, hasAlarm INTEGER,"
		+ " eventTimezone TEXT NOT NULL)");
	db.execSQL("CREATE TABLE reminders (_id INTEGER PRIMARY KEY, event_id INTEGER, method INTEGER,"
		+ " minutes INTEGER)");
	db.execSQL("CREATE TABLE calendar_alerts (_id INTEGER PRIMARY KEY, event_id INTEGER,"
		+ " begin INTEGER, end INTEGER, alarmTime INTEGER, state INTEGER, minutes INTEGER)");
	return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
	    String sortOrder) {
	// Only the last path segment is used as the table, so a URI ending in a row id finds no table.
	// The Android calendar provider instead returns that row.
	return db.query(uri.getLastPathSegment(), projection, selection, selectionArgs, null, null,
		sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
	return ContentUris.withAppendedId(uri, db.insertOrThrow(uri.getLastPathSegment(), null, values));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
	return db.update(uri.getLastPathSegment(), values, selection, selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
	return db.delete(uri.getLastPathSegment(), selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
	return null;
    }
}
