/*
 * Mutable holder for one attendance submission. A caller sets the class, section, date and
 * attendance text, plus whichever subject and lecture fields apply, and the sender reads them back
 * through the getters. No field is checked or defaulted, so any field left unset reads as null.
 */
package com.quamevan.organisatiom.activity.teacherapp.models;

/**
 * Attendance to post for a class and section on a date: the attendance JSON array as text, whether
 * parents are notified, and the subject and lecture fields where they apply.
 */
public class AddAttendanceModel {
    private String classes;
    private String section;
    private String date;
    private String subject;
    /**
     * Holds the attendance array already turned into text; the model neither parses nor validates
     * it.
     */
    private String attendance;
    /**
     * A String rather than a boolean, so its exact form is whatever the caller writes here.
     */
    private String notification;
    /**
     * Period, lecture type, group id and lecture hour are independent strings, and no link between
     * them is enforced; set only those the submission needs.
     */
    private String period;
    private String lectureType;
    private String groupId;
    private String lectureHour;

    public String getClasses() {
        return classes;
    }

    public void setClasses(String classes) {
        this.classes = classes;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getAttendance() {
        return attendance;
    }

    public void setAttendance(String attendance) {
        this.attendance = attendance;
    }

    public String getNotification() {
        return notification;
    }

    public void setNotification(String notification) {
        this.notification = notification;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getLectureType() {
        return lectureType;
    }

    public void setLectureType(String lectureType) {
        this.lectureType = lectureType;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getLectureHour() {
        return lectureHour;
    }

    public void setLectureHour(String lectureHour) {
        this.lectureHour = lectureHour;
    }
}
