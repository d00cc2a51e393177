/*
 * Carries one attendance record as plain strings: the class, section and teacher it belongs to,
 * and its present, absent and late figures. Every field has a setter, but only className, section,
 * teacherName, present, absent and late can be read back. The fields id, userId, addedBy, date,
 * subject, addedDate and updatedDate are write-only in this class.
 */
package com.quamevan.organisatiom.activity.teacherapp.fragments.bottom_navigation.analytics_models;

/**
 * Attendance taken for one class and section on the dashboard date.
 */
public class AttendanceDetailModel {

    private String id;
    private String userId;
    private String addedBy;
    private String className;
    private String section;
    private String date;
    private String subject;
    private String addedDate;
    private String updatedDate;
    private String teacherName;
    /**
     * Present, absent and late are strings, not numbers, so any arithmetic on them needs parsing
     * by the reader, and an unset one stays null.
     */
    private String present;
    private String absent;
    private String late;

    public void setId(String id) {
        this.id = id;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAddedBy(String addedBy) {
        this.addedBy = addedBy;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setAddedDate(String addedDate) {
        this.addedDate = addedDate;
    }

    public void setUpdatedDate(String updatedDate) {
        this.updatedDate = updatedDate;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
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
}
