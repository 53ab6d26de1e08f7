/*
 * Checks AndroidCalendarProvider against an in-memory calendar content provider registered under
 * com.android.calendar. Each test starts from three calendars, with Home and Work selected and
 * Hidden not, plus one filled-in event. The tests load the calendars and insert through the
 * provider. They then query the raw tables events, reminders and calendar_alerts, sorted by _id,
 * to see exactly what was written.
 */
package galnofen.common;

import static org.junit.Assert.*;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.android.calendar.CalendarContentProvider;

import java.util.Date;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AndroidCalendarProviderTest {

	/**
	 * Table names are appended to this base, so each URI ends in the table name that the provider
	 * reads.
	 */
	private static final String CALENDAR = "content://com.android.calendar/";
	private ContentResolver resolver;
	private CalendarProvider provider = new AndroidCalendarProvider();
	private CalendarEvent event = new CalendarEvent();

	@Before
	public void setUp() {
		Robolectric.setupContentProvider(CalendarContentProvider.class, "com.android.calendar");
		resolver = RuntimeEnvironment.getApplication().getContentResolver();
		// Row ids follow insertion order, so Home gets _id 1, Hidden 2 and Work 3; selected is
		// stored as text.
		addCalendar("Home", "1");
		addCalendar("Hidden", "0");
		addCalendar("Work", "1");
		event.setTitle("Dentist");
		event.setDescription("Check-up");
		event.setLocation("Main St");
		// The event lasts one hour: 1700003600000 - 1700000000000 = 3600000 ms.
		event.setStartDate(new Date(1700000000000L));
		event.setEndDate(new Date(1700003600000L));
	}

	private void addCalendar(String name, String selected) {
		ContentValues row = new ContentValues();
		row.put("displayName", name);
		row.put("selected", selected);
		resolver.insert(Uri.parse(CALENDAR + "calendars"), row);
	}

	private Cursor rows(String table) {
		return resolver.query(Uri.parse(CALENDAR + table), null, null, null, "_id");
	}

	@Test
	public void listsTheSelectedCalendars() {
		// Only calendars whose selected value is "1" count, so Hidden is dropped and two names
		// remain in _id order.
		assertEquals(2, provider.loadCalendars(RuntimeEnvironment.getApplication()));
		assertArrayEquals(new String[] {"Home", "Work"}, provider.getCalendarNames());
	}

	@Test
	public void addsEventsWithAndWithoutAlarm() {
		provider.loadCalendars(RuntimeEnvironment.getApplication());
		// Position 1 in the loaded list is Work, so both events must land in calendar_id 3; an ms
		// of 0 asks for no alarm.
		assertTrue(provider.insertEvent(1, event, 0));
		// 900000 ms is 15 minutes before the start, which the reminder and alert rows below check.
		assertTrue(provider.insertEvent(1, event, 900000));

		Cursor events = rows("events");
		assertEquals(2, events.getCount());
		events.moveToFirst();
		// calendar_id is a TEXT column in this table, so it reads back as the string "3".
		assertEquals("3", events.getString(events.getColumnIndex("calendar_id")));
		assertEquals("Dentist", events.getString(events.getColumnIndex("title")));
		assertEquals("Check-up", events.getString(events.getColumnIndex("description")));
		assertEquals("Main St", events.getString(events.getColumnIndex("eventLocation")));
		assertEquals(1700000000000L, events.getLong(events.getColumnIndex("dtstart")));
		assertEquals(1700003600000L, events.getLong(events.getColumnIndex("dtend")));
		assertEquals(TimeZone.getDefault().getID(),
				events.getString(events.getColumnIndex("eventTimezone")));
		// Without an alarm the provider leaves hasAlarm unset rather than writing 0.
		assertTrue(events.isNull(events.getColumnIndex("hasAlarm")));
		events.moveToNext();
		assertEquals(1, events.getInt(events.getColumnIndex("hasAlarm")));
		long eventId = events.getLong(events.getColumnIndex("_id"));

		Cursor reminder = rows("reminders");
		// Only the second event produces a reminder, with minutes = 900000 / 60000 = 15.
		assertEquals(1, reminder.getCount());
		reminder.moveToFirst();
		assertEquals(eventId, reminder.getLong(reminder.getColumnIndex("event_id")));
		assertEquals(1, reminder.getInt(reminder.getColumnIndex("method")));
		assertEquals(15, reminder.getInt(reminder.getColumnIndex("minutes")));

		Cursor alert = rows("calendar_alerts");
		assertEquals(1, alert.getCount());
		alert.moveToFirst();
		assertEquals(eventId, alert.getLong(alert.getColumnIndex("event_id")));
		// alarmTime is the start minus the lead, 1700000000000 - 900000 = 1699999100000, and end
		// copies dtend.
		assertEquals(1700000000000L - 900000, alert.getLong(alert.getColumnIndex("alarmTime")));
		assertEquals(1700003600000L, alert.getLong(alert.getColumnIndex("end")));
	}

	@Test
	public void refusesAMissingCalendarOrEvent() {
		provider.loadCalendars(RuntimeEnvironment.getApplication());
		// Position 2 is past the two loaded names, so the insert fails and leaves a non-empty
		// error message.
		assertFalse(provider.insertEvent(2, event, 0));
		assertFalse(provider.getErrorMessage().isEmpty());
		// A null event is refused as well, and neither failure writes an event row.
		assertFalse(provider.insertEvent(0, null, 0));
		assertEquals(0, rows("events").getCount());
	}
}
