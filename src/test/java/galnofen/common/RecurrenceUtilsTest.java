/*
 * Checks RecurrenceUtils. parseRRule turns a yearly BYDAY/BYMONTH rule into four ints, and
 * computeRecurrenceDate turns a month, year, weekday and ordinal into a concrete date.
 */
package galnofen.common;

import static org.junit.Assert.*;

import java.util.Calendar;

import org.junit.Test;

public class RecurrenceUtilsTest {

	@Test
	public void parsesYearlyRules() {
		// After a leading 0 come the weekday (SU gives 6), the ordinal from BYDAY and the month
		// from BYMONTH; a negative ordinal such as -1 is kept as is.
		assertArrayEquals(new int[] {0, 6, 2, 3},
				RecurrenceUtils.parseRRule("FREQ=YEARLY;BYDAY=2SU;BYMONTH=3"));
		assertArrayEquals(new int[] {0, 6, -1, 10},
				RecurrenceUtils.parseRRule("FREQ=YEARLY;BYDAY=-1SU;BYMONTH=10"));
	}

	private static void assertDay(int year, int month, int day, java.util.Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		assertEquals(year, cal.get(Calendar.YEAR));
		// Calendar.MONTH is 0-based, while the month passed to computeRecurrenceDate is 1-based.
		assertEquals(month, cal.get(Calendar.MONTH));
		assertEquals(day, cal.get(Calendar.DAY_OF_MONTH));
	}

	@Test
	public void computesDaysByTheirOrder() {
		// The arguments are month 1 to 12, year, weekday with Monday 0 and Sunday 6, and ordinal.
		// March 1, 2024 is a Friday, so the second Sunday falls on the 10th.
		assertDay(2024, Calendar.MARCH, 10, RecurrenceUtils.computeRecurrenceDate(3, 2024, 6, 2));
		assertDay(2024, Calendar.SEPTEMBER, 2, RecurrenceUtils.computeRecurrenceDate(9, 2024, 0, 1));
		assertDay(2024, Calendar.OCTOBER, 27, RecurrenceUtils.computeRecurrenceDate(10, 2024, 6, -1));
		// Ordinal -1 counts back from the month's end. March 31, 2024 is itself a Sunday, so the
		// last day of the month is the answer.
		assertDay(2024, Calendar.MARCH, 31, RecurrenceUtils.computeRecurrenceDate(3, 2024, 6, -1));
	}
}
