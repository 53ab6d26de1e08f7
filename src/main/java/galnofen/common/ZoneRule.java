/*
 * Describes a time zone by standard and daylight offsets in milliseconds, plus optional daylight
 * start and end recurrence rules, and shifts dates into the device's default zone. setOffset
 * parses offsets such as "+hhmm" and picks a matching platform zone id. setRule stores rules
 * parsed by RecurrenceUtils.parseRRule. applyDstShift uses those rules when both are set, and
 * otherwise uses the chosen zone's own daylight schedule. Set the standard offset before the
 * daylight one, because the daylight branch looks up zone ids by stdOffset.
 */
package galnofen.common;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class ZoneRule {
    private int stdOffset;
    private int dstOffset;
    private int[] startRule;
    private int[] endRule;
    private String startText;
    private String endText;
    private String altStartText;
    private String altEndText;
    private boolean usesDst;
    private String zoneId;
    
    public ZoneRule(){
    }

    public String getZoneId(){
		return zoneId;
    }    

    public static Date shiftToDefaultZone(Date date, TimeZone sourceZone){
    	Calendar cal = Calendar.getInstance();
    	cal.setTime(date);
    	
    	TimeZone defaultZone = TimeZone.getDefault();
    	// Both offsets are taken at the same instant: a default of +3600000 and a source of
    	// -18000000 give a diff of 21600000, moving the time forward six hours.
    	int diff = defaultZone.getOffset(date.getTime()) - sourceZone.getOffset(date.getTime());
    	cal.add(Calendar.MILLISECOND, diff);
    	
    	return cal.getTime();
    }
    
    
    public Date applyDstShift(Date date){
    	Calendar cal = Calendar.getInstance();
    	cal.setTime(date);
    	int year = cal.get(Calendar.YEAR);
    	
    	Calendar stdStart = Calendar.getInstance();
    	Calendar stdEnd = Calendar.getInstance();
    	boolean inStdTime;
    	
		if (endRule != null && startRule != null) {
			// Rule arrays hold the month at index 3, the weekday at index 1 and the order at index
			// 2, as filled by parseRRule. stdStart and stdEnd bound the standard time, which starts
			// when daylight time ends; north of the equator it runs over the new year, so stdStart
			// falls after stdEnd.
			stdStart.setTime(RecurrenceUtils.computeRecurrenceDate(endRule[3],
					year, endRule[1], endRule[2]));
			stdEnd.setTime(RecurrenceUtils.computeRecurrenceDate(startRule[3],
					year, startRule[1], startRule[2]));

			// When stdEnd follows stdStart within the year, standard time is the span between
			// them; otherwise it is everything after stdStart or before stdEnd.
			inStdTime = stdEnd.after(stdStart) ? cal.after(stdStart) && cal.before(stdEnd)
					: cal.after(stdStart) || cal.before(stdEnd);

			if (inStdTime) {

				// Subtracts the source offset minus the default offset: a stdOffset of -18000000
				// with a default of 3600000 adds 21600000 ms.
				cal.add(
						Calendar.MILLISECOND,
						0 - (stdOffset - TimeZone.getDefault().getOffset(
								date.getTime())));
			} else if (cal.before(stdStart) || cal.after(stdEnd)) {
				cal.add(
						Calendar.MILLISECOND,
						0 - (dstOffset - TimeZone.getDefault().getOffset(
								date.getTime())));

			}
		} else if (this.usesDst) {
			// Without both rules, the zone id picked in setOffset decides daylight time; if
			// usesDst is false the date is returned unshifted.
			TimeZone tz = TimeZone.getTimeZone(this.getZoneId());
			if(tz.inDaylightTime(date))
				cal.add(
						Calendar.MILLISECOND,
						0 - (dstOffset - TimeZone.getDefault().getOffset(
								date.getTime())));
			else
			cal.add(
					Calendar.MILLISECOND,
					0 - (stdOffset - TimeZone.getDefault().getOffset(
							date.getTime())));
			}
			
    	return cal.getTime();
    }
    
    public void setZoneId(String zoneId){
    	this.zoneId = zoneId;
    }
    
    
    public void setRule(boolean isStart, String rule){
    	// For "FREQ=YEARLY;BYDAY=-1SU;BYMONTH=10", parseRRule yields weekday 6, order -1 and month
    	// 10; isStart selects the rule that begins daylight time.
    	if (isStart)
    		startRule = RecurrenceUtils.parseRRule(rule);
    	else
    		endRule =  RecurrenceUtils.parseRRule(rule);
    }
    public void setStartText(String text){
    	startText = text;
    }
    
    /**
     * Reads signed hours and the last two characters as minutes, so "-0500" gives -18000000 ms and
     * "+0530" gives 19800000 ms.
     */
    public void setOffset(boolean isDst, String offset){
    	if (isDst){
        	// The hour part excludes the sign and the last two digits, so "-0530" gives -5 hours,
        	// and then 30 minutes are subtracted: -19800000 ms.
        	if (offset.startsWith("-")) {
				this.dstOffset = (0 - Integer.parseInt(offset.substring(
						1, offset.length() - 2)));
			} else if (offset.startsWith("+")) {
				this.dstOffset = (Integer.parseInt(offset.substring(1,
						offset.length() - 2)));
			} else {
				this.dstOffset = (Integer.parseInt(offset.substring(0,
						offset.length() - 2)));
			}
    		int minutes = Integer.parseInt(offset.substring(offset.length() - 2)) * 60000;
    		dstOffset = dstOffset * 3600000 + (offset.startsWith("-") ? -minutes : minutes);
    		if (this.usesDst){
    			// The first zone with this raw offset that observes daylight time wins; if none
    			// matches, zoneId keeps its earlier value.
    			String[] timeZoneIds = TimeZone.getAvailableIDs(stdOffset);
				if (timeZoneIds.length >= 1) {
					for (String id : timeZoneIds) {
						if (TimeZone.getTimeZone(id).useDaylightTime()) {
							setZoneId(id);
							
							break;
						}
					}
				}
    		}
    		
    	}
    	else {
				if (offset.startsWith("-")) {
					stdOffset = (0 - Integer.parseInt(offset.substring(1,
							offset.length() - 2)));
				} else if (offset.startsWith("+")) {
					stdOffset = (Integer.parseInt(offset.substring(1,
							offset.length() - 2)));
				} else {
					stdOffset = (Integer.parseInt(offset.substring(0,
							offset.length() - 2)));
				}
				int minutes = Integer.parseInt(offset.substring(offset.length() - 2)) * 60000;
				stdOffset = stdOffset * 3600000 + (offset.startsWith("-") ? -minutes : minutes);
				// usesDst is false only before the first setOffset call, so that first standard
				// offset picks a zone without daylight time.
				if (this.usesDst) {
					String[] timeZoneIds = TimeZone.getAvailableIDs(stdOffset);
					if (timeZoneIds.length >= 1) {
						for (String id : timeZoneIds) {
							if (TimeZone.getTimeZone(id).useDaylightTime()) {
								setZoneId(id);
								break;
							}
						}
					}
				} else {
					String[] timeZoneIds = TimeZone.getAvailableIDs(stdOffset);
					if (timeZoneIds.length >= 1) {
						for (String id : timeZoneIds) {
							if (!TimeZone.getTimeZone(id).useDaylightTime()) {
								setZoneId(id);
								break;
							}
						}
					}
				}
	    }
		// Set after either branch, so later calls search for daylight-observing zones and
		// applyDstShift can use its fallback.
		usesDst = true;
	}
    
    public void setAltStartText(String text){
    	altStartText = text;
    }
    public void setAltEndText(String text){
    	altEndText = text;
    }
    public void setEndText(String text){
    	endText = text;
    }

}
