/*
 * Holds one student's attendance over a date range. The counts are kept as strings and the
 * day-by-day entries as a list of StudentMonthlyAttendanceReportModel. Every field is filled
 * through a setter. id, school_id, grade and section have setters but no getter in this class, so
 * nothing here reads them back.
 */
package com.quamevan.organisatiom.activity.teacherapp.attendance.report.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A student's attendance over a date range: totals and the per-day list. Serializable, as it is
 * passed to StudentWiseDailyAttendanceReportActivity.
 */
public class AttendanceReportModel implements Serializable {
    private String id;
    private String name;
    private String school_id;
    private String phone;
    private String image;
    private String grade;
    private String section;
    /**
     * present, absent, late and totalOperatingDay are text, not numbers. Callers must parse them
     * before doing arithmetic, for example present "20" against totalOperatingDay "22".
     */
    private String present;
    private String absent;
    private String late;
    private String totalOperatingDay;
    /**
     * This list is null until it is set. Serializing this object writes the list's elements too,
     * which works because StudentMonthlyAttendanceReportModel is also Serializable.
     */
    private ArrayList<StudentMonthlyAttendanceReportModel> monthlyAttendanceReportList;

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSchool_id(String school_id) {
        this.school_id = school_id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public String getPresent() {
        return present;
    }

    public void setPresent(String present) {
        this.present = present;
    }

    public String getAbsent() {
        return absent;
    }

    public void setAbsent(String absent) {
        this.absent = absent;
    }

    public String getLate() {
        return late;
    }

    public void setLate(String late) {
        this.late = late;
    }

    public String getTotalOperatingDay() {
        return totalOperatingDay;
    }

    public void setTotalOperatingDay(String totalOperatingDay) {
        this.totalOperatingDay = totalOperatingDay;
    }

    public ArrayList<StudentMonthlyAttendanceReportModel> getMonthlyAttendanceReportList() {
        return monthlyAttendanceReportList;
    }

    public void setMonthlyAttendanceReportList(ArrayList<StudentMonthlyAttendanceReportModel> monthlyAttendanceReportList) {
        this.monthlyAttendanceReportList = monthlyAttendanceReportList;
    }
}
