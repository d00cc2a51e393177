/*
 * Carries one date's attendance entry for a student, with every field a string filled through a
 * setter. status can be set but no getter here reads it back; status_name, the late flag and the
 * absence reason can be read.
 */
package com.quamevan.organisatiom.activity.teacherapp.attendance.report.model;

import java.io.Serializable;

/**
 * One day of a student's attendance: status and status_name ("P", "A", "N"...), late flag and
 * the absence reason ("" when none).
 */
public class StudentMonthlyAttendanceReportModel implements Serializable {
    private String date;
    private String status;
    private String status_name;
    /**
     * The late value is a string flag, not a boolean, so callers compare it as text.
     */
    private String late;
    private String absentReason;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus_name() {
        return status_name;
    }

    public void setStatus_name(String status_name) {
        this.status_name = status_name;
    }

    public String getLate() {
        return late;
    }

    public void setLate(String late) {
        this.late = late;
    }

    public String getAbsentReason() {
        return absentReason;
    }

    public void setAbsentReason(String absentReason) {
        this.absentReason = absentReason;
    }
}
