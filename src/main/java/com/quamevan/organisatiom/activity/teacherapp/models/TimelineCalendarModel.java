/*
 * Plain holder pairing a calendar date string with its description, set by the constructor and
 * changeable through the setters.
 */
package com.quamevan.organisatiom.activity.teacherapp.models;

public class TimelineCalendarModel {

    private String calendarDate;
    private String calendarDesc;

    public String getCalendarDate() {
        return calendarDate;
    }

    public void setCalendarDate(String calendarDate) {
        this.calendarDate = calendarDate;
    }

    public String getCalendarDesc() {
        return calendarDesc;
    }

    public void setCalendarDesc(String calendarDesc) {
        this.calendarDesc = calendarDesc;
    }

    /**
     * Arguments go in date-then-description order, and both are stored as given, null included.
     */
    public TimelineCalendarModel(String calendarDate, String calendarDesc) {
        this.calendarDate = calendarDate;
        this.calendarDesc = calendarDesc;
    }
}
