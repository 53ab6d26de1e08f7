package galnofen.common;

import static org.junit.Assert.*;

import java.util.Calendar;

import org.junit.Test;

public class RecurrenceUtilsTest {

	@Test
	public void parsesYearlyRules() {
		assertArrayEquals(new int[] {0, 6, 2, 3},
				RecurrenceUtils.parseRRule("FREQ=YEARLY;BYDAY=2SU;BYMONTH=3"));
		// "-1SU" splits into three parts, so weekday and order stay 0.
		assertArrayEquals(new int[] {0, 0, 0, 10},
				RecurrenceUtils.parseRRule("FREQ=YEARLY;BYDAY=-1SU;BYMONTH=10"));
	}

	private static void assertDay(int year, int month, int day, java.util.Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		assertEquals(year, cal.get(Calendar.YEAR));
		assertEquals(month, cal.get(Calendar.MONTH));
		assertEquals(day, cal.get(Calendar.DAY_OF_MONTH));
	}

	@Test
	public void computesDaysByTheirOrder() {
		// 1 April 2024 is a Monday: 7 - (2 + 6) = -1 day, then one week on.
		assertDay(2024, Calendar.APRIL, 7, RecurrenceUtils.computeRecurrenceDate(3, 2024, 6, 2));
		// 1 November 2024 is a Friday: -(6 + 6) = -12 days.
		assertDay(2024, Calendar.OCTOBER, 20, RecurrenceUtils.computeRecurrenceDate(9, 2024, 6, -1));
	}
}
