package com.quamevan.organisatiom.activity.teacherapp.classes;

/**
 * Values of "type" for the staff-detail request, one per staff-profile tab.
 */
public class JSONUrl {
    /**
     * These strings go to the server unchanged. Editing one changes the request for its tab.
     */
    public static final String[] REQUEST_TYPE = {"profile", "notificationSent", "notificationReceived",
            "attendanceTaken", "homeworkGiven", "remarksSent", "parentsVisit"};
}
