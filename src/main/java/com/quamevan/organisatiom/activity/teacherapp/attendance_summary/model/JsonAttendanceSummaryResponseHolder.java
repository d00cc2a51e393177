/*
 * Callback for an attendance summary request: one method gets the raw JSON and parsed records, the
 * other gets the raw JSON and error text.
 */
package com.quamevan.organisatiom.activity.teacherapp.attendance_summary.model;

import java.util.List;

public interface JsonAttendanceSummaryResponseHolder {

    public void onResponse(String jsonresult, List<AttendanceSummaryListModel> attendanceSummaryListModelList);

    public void onErrorResponse(String jsonresult, String error);

}
