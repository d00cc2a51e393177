package com.quamevan.organisatiom.activity.teacherapp.models;

/**
 * One calendar event: its date ("yyyy-MM-dd", or a converted Nepali date), text, colour
 * ("#RRGGBB") and weekday.
 */
public class Calendar {
    /**
     * Either a Gregorian or a converted Nepali date, so compare dates only within one calendar.
     */
    private String date;
    private String message;
    /**
     * Expected as "#RRGGBB". Nothing here checks the format, so a bad value only fails where it is
     * parsed.
     */
    private String color;
    private String day;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }
}
