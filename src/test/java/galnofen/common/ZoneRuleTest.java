/*
 * Checks how ZoneRule handles fixed offsets and yearly daylight rules while the JVM default zone
 * is pinned. setUp saves the default zone and sets UTC, and tearDown restores it. This keeps tests
 * that change the default from leaking into other tests.
 */
package galnofen.common;

import static org.junit.Assert.*;

import java.util.Date;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ZoneRuleTest {

	private static final long HOUR = 3600000;
	private TimeZone saved;

	@Before
	public void setUp() {
		saved = TimeZone.getDefault();
		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
	}

	@After
	public void tearDown() {
		TimeZone.setDefault(saved);
	}

	@Test
	public void shiftsIntoTheDefaultZone() {
		TimeZone.setDefault(TimeZone.getTimeZone("GMT+03:00"));
		Date date = new Date(1700000000000L);
		// Shifting from GMT+01:00 into the default GMT+03:00 moves the time forward by the
		// difference, 3 - 1 = 2 hours.
		assertEquals(date.getTime() + 2 * HOUR,
				ZoneRule.shiftToDefaultZone(date, TimeZone.getTimeZone("GMT+01:00")).getTime());
	}

	@Test
	public void picksAZoneForAStandardOffset() {
		ZoneRule rule = new ZoneRule();
		// false sets the standard offset; "-0500" must map to a zone id with a raw offset of -5
		// hours and no daylight time.
		rule.setOffset(false, "-0500");
		TimeZone zone = TimeZone.getTimeZone(rule.getZoneId());
		assertEquals(-5 * HOUR, zone.getRawOffset());
		assertFalse(zone.useDaylightTime());
		ZoneRule india = new ZoneRule();
		india.setOffset(false, "+0530");
		// +0530 is 5.5 hours, and 5.5 * 3600000 = 19800000 ms, so half-hour offsets keep their
		// minutes.
		assertEquals(19800000, TimeZone.getTimeZone(india.getZoneId()).getRawOffset());
	}

	@Test
	public void shiftsByTheRules() {
		ZoneRule rule = new ZoneRule();
		rule.setOffset(false, "+0100");
		rule.setOffset(true, "+0200");
		// true sets the daylight rule and false the standard one, each parsed the way
		// RecurrenceUtilsTest shows.
		rule.setRule(true, "FREQ=YEARLY;BYDAY=2SU;BYMONTH=3");
		rule.setRule(false, "FREQ=YEARLY;BYDAY=1SU;BYMONTH=11");
		// Daylight time runs from 10 March to 3 November 2024.
		long july = 1719835200000L; // 2024-07-01 12:00 UTC
		// Inside the daylight span the daylight offset is taken off (july - 2 hours); outside it,
		// january loses only the standard hour.
		assertEquals(july - 2 * HOUR, rule.applyDstShift(new Date(july)).getTime());
		long january = 1704110400000L; // 2024-01-01 12:00 UTC
		assertEquals(january - HOUR, rule.applyDstShift(new Date(january)).getTime());
		// South of the equator daylight time runs over the new year.
		rule.setRule(true, "FREQ=YEARLY;BYDAY=1SU;BYMONTH=10");
		rule.setRule(false, "FREQ=YEARLY;BYDAY=1SU;BYMONTH=4");
		assertEquals(january - 2 * HOUR, rule.applyDstShift(new Date(january)).getTime());
		assertEquals(july - HOUR, rule.applyDstShift(new Date(july)).getTime());
	}
}
