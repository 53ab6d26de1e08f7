package galnofen.common;

import java.util.Calendar;
import java.util.Date;

public class RecurrenceUtils {

	/**
	 * weekDay uses the 0 (Monday) to 6 (Sunday) scale from parseWeekday, and month counts from 1
	 * (January), as BYMONTH does. The time of day comes from the current clock, because the
	 * Calendar is not cleared.
	 */
	public static Date computeRecurrenceDate(int month, int year, int weekDay,
			int order) {
		Calendar calendar = Calendar.getInstance();
		int diff;
		// DAY_OF_WEEK runs from 1 (Sunday) to 7. The 9 and 11 below bring it onto weekDay's scale
		// and keep the sum positive before % 7.
		if (order < 0) {
			// Day 1 of the following month. A lenient Calendar rolls month 12 into January of the
			// next year.
			calendar.set(year, month, 1);
			diff = 7 * (order + 1);
			calendar.add(Calendar.DATE,
					-((calendar.get(Calendar.DAY_OF_WEEK) + 11 - weekDay) % 7 + 1));
		} else {
			calendar.set(year, month - 1, 1);
			diff = 7 * (order - 1);
			calendar.add(Calendar.DATE,
					(weekDay + 9 - calendar.get(Calendar.DAY_OF_WEEK)) % 7);
		}
		calendar.add(Calendar.DATE, diff);
		return calendar.getTime();
	}

	/**
	 * Result layout is {0, weekday, order, month}. FREQ is ignored.
	 * "FREQ=YEARLY;BYDAY=2SU;BYMONTH=3" gives {0, 6, 2, 3}. BYDAY is read only when it splits into
	 * exactly two parts, and anything else leaves zeros.
	 */
	public static int[] parseRRule(String rule) {
		int[] res = new int[4];
		String[] elem = rule.split(";");
		// FREQ=YEARLY;BYDAY=-1SU;BYMONTH=10
		if (elem.length >= 1) {
			for (int i = 0; i < elem.length; i++) {
				if (elem[i].startsWith("FREQ=")) {

				} else if (elem[i].startsWith("BYDAY=")) {
					String[] mElem = elem[i].substring("BYDAY=".length()).split(
							"[^A-Z0-9-]+|(?<=[A-Z])(?=[0-9])|(?<=[0-9])(?=[A-Z])");
					if (mElem.length == 2) {
						res[2] = Integer.parseInt(mElem[0]);
						res[1] = parseWeekday(mElem[1]);
					}
				} else if (elem[i].startsWith("BYMONTH=")) {
					res[3] = Integer.parseInt(elem[i].substring("BYMONTH=".length()));
				}
			}

		} else
			res = null;
		return res;
	}

	private static int parseWeekday(String string) {
		if (string.equalsIgnoreCase("MO")) {
			return 0;
		} else if (string.equalsIgnoreCase("TU")) {
			return 1;
		} else if (string.equalsIgnoreCase("WE")) {
			return 2;
		} else if (string.equalsIgnoreCase("TH")) {
			return 3;
		} else if (string.equalsIgnoreCase("FR")) {
			return 4;
		} else if (string.equalsIgnoreCase("SA")) {
			return 5;
		} else if (string.equalsIgnoreCase("SU")) {
			return 6;
		} else
			return -1;
	}
}
