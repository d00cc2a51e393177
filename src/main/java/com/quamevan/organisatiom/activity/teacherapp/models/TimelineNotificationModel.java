/*
 * Holds one notification row fixed at construction, with getters and no setters. The constructor
 * stores all five strings as passed, with no null or format checks, so the caller must meet the
 * image rule stated on the class. The date and canAttend stay raw strings.
 */
package com.quamevan.organisatiom.activity.teacherapp.models;

/**
 * Notification row of the home timeline. notificationImage must not be null: the adapter checks
 * it for ".pdf" and for "" (no image).
 */
public class TimelineNotificationModel {

    private String notificationTitle;
    private String notificationDescription;
    private String notificationDate;
    /**
     * Kept as text; any yes or no meaning is decided by the reader.
     */
    private String canAttend;
    private String notificationImage;

    /**
     * Five String parameters in a row, so swapped arguments compile without error; keep the order
     * title, description, date, canAttend, image.
     */
    public TimelineNotificationModel(String notificationTitle, String notificationDescription, String notificationDate, String canAttend, String notificationImage) {
        this.notificationTitle = notificationTitle;
        this.notificationDescription = notificationDescription;
        this.notificationDate = notificationDate;
        this.canAttend = canAttend;
        this.notificationImage = notificationImage;
    }

    public String getNotificationTitle() {
        return notificationTitle;
    }

    public String getNotificationDescription() {
        return notificationDescription;
    }

    public String getNotificationDate() {
        return notificationDate;
    }

    public String getCanAttend() {
        return canAttend;
    }

    public String getNotificationImage() {
        return notificationImage;
    }
}
