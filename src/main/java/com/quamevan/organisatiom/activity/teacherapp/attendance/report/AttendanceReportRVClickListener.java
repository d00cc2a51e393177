/*
 * Callback through which the attendance report list hands a tapped student's report model to its
 * host.
 */
package com.quamevan.organisatiom.activity.teacherapp.attendance.report;

import com.quamevan.organisatiom.activity.teacherapp.attendance.report.model.AttendanceReportModel;

public interface AttendanceReportRVClickListener {
    void onAttendanceReportStudentClick(AttendanceReportModel attendanceReportModel);
}
