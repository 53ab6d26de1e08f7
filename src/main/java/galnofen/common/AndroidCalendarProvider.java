/*
 * Reads the device's calendars through the calendar content provider and writes events into a
 * chosen one, optionally with a reminder row and an alert row. loadCalendars must run first: it
 * stores the ContentResolver and fills two parallel lists of ids and names. getCalendarNames
 * returns the names in that same order, so an index picked from it selects the matching id in
 * insertEvent. insertEvent builds the event row and, when an alarm lead time is given, hands it to
 * insertEventWithAlarm, which inserts the event and then links reminder and alert rows to its new
 * id. Exceptions in insertEvent are caught and their message kept for getErrorMessage.
 */
package galnofen.common;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.TimeZone;

public class AndroidCalendarProvider implements CalendarProvider {
	
	/* IDs of calendars that retrieved from Android */
	private ArrayList<String> calendarIds = new ArrayList<String>();
	/**
	 * Parallel to calendarIds: index i in both lists describes the same calendar.
	 */
	private ArrayList<String> calendarNames = new ArrayList<String>();
	private ContentResolver contentResolver;
	/**
	 * Holds the message of the last exception caught in insertEvent; it stays empty until one
	 * occurs and is null if that exception had no message.
	 */
	private String errorMessage = "";

	AndroidCalendarProvider() {
		
	}
	
	/**
	 * load calendars list into calendarIds, which are used to add events to a 
	 * chosen calendar
	 */
	@Override
	public int loadCalendars(Context context) {
		// Kept in a field because insertEvent and insertEventWithAlarm reuse this resolver.
		contentResolver = context.getContentResolver();
		
		/* querying calendar provider  */
		String CALENDAR_URI = String.format("content://%s/calendars", "com.android.calendar");

		Cursor cursor = contentResolver.query(Uri.parse(CALENDAR_URI), null, null, null, null);
		if (cursor != null) { 
			while (cursor.moveToNext()) {
				String calID = cursor.getString(0); // first column is calendar id				
				String displayName = cursor.getString(1); // second column is calendar display name
				String selected = cursor.getString(2); // third column is calendar selection
			     
				// Rows whose third column is "0" are skipped, so only calendars with any other
				// value become insert targets.
				if (!selected.equals("0") ) {
						calendarIds.add(calID);
						calendarNames.add(displayName);
				}
			}
			cursor.close();
		}	
		// return the number of rows (calendars) retrieved
		return calendarIds.size();
	}

	@Override
	public String[] getCalendarNames() {
		// The array index equals the position that insertEvent expects.
		String[] calendarNamesStr = new String[calendarNames.size()];
		for (int i=0; i < calendarNames.size(); i++) {
			calendarNamesStr[i] = calendarNames.get(i);
		}
		return calendarNamesStr;
	}
	
	@Override
	public boolean insertEvent(int position, CalendarEvent calendarEvent, long ms) {
		if (calendarEvent == null)
			return false;
		
		try {
			ContentValues event = new ContentValues();
			// A position outside calendarIds throws IndexOutOfBoundsException, which the catch
			// below turns into a false return.
			event.put("calendar_id", calendarIds.get(position));
			event.put("title", calendarEvent.getTitle());
			event.put("description", calendarEvent.getDescription());
			event.put("eventLocation", calendarEvent.getLocation());
			
			long startTime = calendarEvent.getStartDate().getTime();
			
			event.put("dtstart", startTime);
			
			long endTime = calendarEvent.getEndDate().getTime();
			event.put("dtend", endTime);
			// dtstart and dtend are epoch milliseconds, so the device default zone id is stored
			// alongside them.
			event.put("eventTimezone", TimeZone.getDefault().getID());
			// ms is the alarm lead time; zero or negative inserts the event without a reminder.
			if (ms > 0) {
				event.put("hasAlarm", 1);
				insertEventWithAlarm(startTime, endTime, ms, event);

			}
			else {
				Uri eventsUri = Uri.parse("content://com.android.calendar/events");
				contentResolver.insert(eventsUri, event);
			}
			
		} catch (Exception ex) {
			errorMessage = ex.getMessage();
			return false;
		}
		return true;
	}
	
	public boolean insertEventWithAlarm(long startMillis, long endMillis, long ms, ContentValues values) {
        
        Uri eventsUri = Uri.parse("content://com.android.calendar/events");
        
        Uri eventUri = contentResolver.insert(eventsUri, values);
        if (eventUri != null) {
	        // The provider returns the new row's URI ending in its id, which links the reminder
	        // and alert rows to this event.
	        long eventID = Long.parseLong(eventUri.getLastPathSegment());
	        // Integer division: 900000 ms gives 15 minutes, and 90000 ms gives 1.
	        long alarmMin = ms / 1000 / 60; //minutes
	 
	        //Add reminder for event
	        ContentValues reminders = new ContentValues();
	        
	        reminders.put( "event_id", eventID);
	        reminders.put( "method", 1 ); // int METHOD_ALERT = 1, This reminder should be activated to display an alert to the user, method column of reminder
	        reminders.put( "minutes", alarmMin );
	 
	        Uri remindersUri = Uri.parse("content://com.android.calendar/reminders");
	        contentResolver.insert(remindersUri, reminders);
	        
	        // create calendar alert
		    ContentValues alerts = new ContentValues();
		    
		    alerts.put("event_id", eventID);
		    alerts.put("begin", startMillis);
		    alerts.put("end", endMillis);
		    // The alert fires ms before the start: a start of 36000000 with ms 900000 gives
		    // 35100000.
		    alerts.put("alarmTime", startMillis - ms);
		    alerts.put("state", 0);
		    alerts.put("minutes", alarmMin);
		    
		    Uri alertsUri = Uri.parse("content://com.android.calendar/calendar_alerts");
		    contentResolver.insert(alertsUri, alerts);
		    return true;
        }
        return false;
	
	}
	
	/**
	 * Retrieve the error message
	 */
	@Override
	public String getErrorMessage() {
		return errorMessage;
	}
}
