/*
 * Callback contract for the absent-list request: onResponse gets the status string and parsed
 * student entries, while onErrorResponse gets a "false" status and a message.
 */
package com.quamevan.organisatiom.activity.teacherapp.attendance_summary;

import com.quamevan.organisatiom.activity.teacherapp.attendance_summary.model.AttendanceSummaryDetailModel;

import java.util.List;

public interface JsonAttendanceSummaryDetailHolder {

        void onResponse(String response, List<AttendanceSummaryDetailModel> modelList);

        void onErrorResponse(String error, String message);

}
