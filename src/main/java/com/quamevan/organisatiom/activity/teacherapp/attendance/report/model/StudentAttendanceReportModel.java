/*
 * Serializable holder for one student's attendance as a list of per-month entries, set through the
 * constructor or the setter. The list reference is stored and returned as given, so every caller
 * shares and can change the same list.
 */
package com.quamevan.organisatiom.activity.teacherapp.attendance.report.model;

import java.io.Serializable;
import java.util.ArrayList;

public class StudentAttendanceReportModel implements Serializable {
    /**
     * Every month attendance
     */
    ArrayList<StudentMonthlyAttendanceReportModel> monthlyAttendanceReportList;

    public StudentAttendanceReportModel(ArrayList<StudentMonthlyAttendanceReportModel> monthlyAttendanceReportList) {
        this.monthlyAttendanceReportList = monthlyAttendanceReportList;
    }

    public ArrayList<StudentMonthlyAttendanceReportModel> getMonthlyAttendanceReportList() {
        return monthlyAttendanceReportList;
    }

    public void setMonthlyAttendanceReportList(ArrayList<StudentMonthlyAttendanceReportModel> monthlyAttendanceReportList) {
        this.monthlyAttendanceReportList = monthlyAttendanceReportList;
    }
}
