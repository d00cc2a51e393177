package com.quamevan.organisatiom.activity.teacherapp.group_attendance.model;

/**
 * Reply of the group's student list: the whole reply text on success, the server message
 * otherwise.
 */
public interface JsonGroupAttendanceHolder {

    /**
     * Response is the raw reply text; the implementer parses it.
     */
    void onResponse(String status, String response);

    void onErrorResponse(String status, String message);
}
