/*
 * Read-only holder for one timeline event: title, date, start and end dates, image path and
 * description, all kept as strings.
 */
package com.quamevan.organisatiom.activity.teacherapp.models;

public class TimelineEventsModel {

    private String eventTitle;
    private String eventDate;
    private String eventStartDate;
    private String eventEndDate;
    private String eventImagePath;
    private String eventDescription;

    public String getEventTitle() {
        return eventTitle;
    }

    public String getEventDate() {
        return eventDate;
    }

    public String getEventStartDate() {
        return eventStartDate;
    }

    public String getEventEndDate() {
        return eventEndDate;
    }

    public String getEventImagePath() {
        return eventImagePath;
    }

    public String getEventDescription() {
        return eventDescription;
    }

    /**
     * Six string arguments in a fixed order; with no setters, the values stay as passed here for
     * the object's lifetime.
     */
    public TimelineEventsModel(String eventTitle, String eventDate, String eventStartDate, String eventEndDate, String eventImagePath, String eventDescription) {
        this.eventTitle = eventTitle;
        this.eventDate = eventDate;
        this.eventStartDate = eventStartDate;
        this.eventEndDate = eventEndDate;
        this.eventImagePath = eventImagePath;
        this.eventDescription = eventDescription;
    }
}
