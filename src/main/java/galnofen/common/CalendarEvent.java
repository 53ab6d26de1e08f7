/*
 * Holds one event's title, description, location and start and end dates, set through setters and
 * read back through getters. Nothing is checked, so any field can stay null.
 */
package galnofen.common;

import java.util.Date;

/**
 * One event to add to a calendar.
 */
public class CalendarEvent {
    private String title;
    private String description;
    private String location;
    /**
     * The Date is kept by reference, so later changes to the caller's Date object show through
     * here.
     */
    private Date startDate;
    private Date endDate;

    public CalendarEvent(){
    }

    public String getTitle(){
    	return title;
    }
    public void setTitle(String title){
    	this.title = title;
    }
    public String getDescription(){
    	return description;
    }
    public void setDescription(String description){
    	this.description = description;
    }
    public String getLocation(){
    	return location;
    }
    public void setLocation(String location){
    	this.location = location;
    }
    public Date getStartDate(){
    	return startDate;
    }
    public void setStartDate(Date startDate){
    	this.startDate = startDate;
    }
    public Date getEndDate(){
    	return endDate;
    }
    public void setEndDate(Date endDate){
    	this.endDate = endDate;
    }
}
