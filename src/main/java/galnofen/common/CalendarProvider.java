/*
 * The tests call loadCalendars first. It returns how many names getCalendarNames lists, and
 * insertEvent's position indexes that list.
 */
package galnofen.common;

import android.content.Context;

/**
 * A calendar store that events are added to: calendars are loaded, listed by name and picked by
 * their position in that list.
 */
public interface CalendarProvider {

	int loadCalendars(Context context);

	String[] getCalendarNames();

	boolean insertEvent(int position, CalendarEvent calendarEvent, long ms);

	String getErrorMessage();
}
