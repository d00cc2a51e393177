/*
 * Immutable record of one summary row, filled by one of two constructors and read through getters.
 * The shorter constructor is for class-wise attendance and sets subject to "" instead of leaving
 * it null. recordFound and message are stored but have no getter here.
 */
package com.quamevan.organisatiom.activity.teacherapp.attendance_summary.model;

import java.io.Serializable;

/**
 * Attendance counts of one class and section (and subject, "" for class-wise attendance) on a date.
 * Serializable, as it is passed to AttendanceSummaryDetail.
 */
public class AttendanceSummaryListModel implements Serializable {
    private String classNum;
    private String section;
    private String subject;
    /**
     * recordFound and message are kept with the row, but nothing in this class reads them.
     */
    private String recordFound;
    private String message;
    private String present;
    private String absent;
    private String late;

    public AttendanceSummaryListModel(String classNum, String section, String subject, String recordFound, String message, String present, String absent, String late) {
        this.classNum = classNum;
        this.section = section;
        this.subject = subject;
        this.recordFound = recordFound;
        this.message = message;
        this.present = present;
        this.absent = absent;
        this.late = late;
    }

    /**
     * Seven strings resolve to this constructor and eight to the one above. Both take the
     * remaining values in the same order, so a miscounted argument list picks the other
     * constructor without any error.
     */
    public AttendanceSummaryListModel(String classNum, String section, String recordFound, String message, String present, String absent, String late) {
        this.classNum = classNum;
        this.section = section;
        this.recordFound = recordFound;
        this.message = message;
        this.present = present;
        this.absent = absent;
        this.late = late;
        this.subject = "";
    }

    public String getClassNum() {
        return classNum;
    }

    public String getSection() {
        return section;
    }

    public String getSubject() {
        return subject;
    }

    public String getPresent() {
        return present;
    }

    public String getAbsent() {
        return absent;
    }

    public String getLate() {
        return late;
    }
}
