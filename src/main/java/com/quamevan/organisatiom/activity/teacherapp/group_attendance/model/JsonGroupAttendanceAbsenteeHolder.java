package com.quamevan.organisatiom.activity.teacherapp.group_attendance.model;

import java.util.List;

/**
 * Reply of the group absentee list: the parsed students, or the server message.
 */
public interface JsonGroupAttendanceAbsenteeHolder {

    /**
     * Called with the parsed students on success. Status is passed on as the server gave it.
     */
    void onResponse(String status, List<GAAbsenteeStudent> dataList);

    void onErrorResponse(String status, String message);
}
