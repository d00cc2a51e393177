/*
 * Mutable bean for one period: subject, start and end time, and teacher name, each a String that
 * is set and read back unchanged.
 */
package com.quamevan.organisatiom.activity.teacherapp.models;

/**
 * One period of a class routine.
 */
public class ClassRoutineDetail {
    private String subject;
    /**
     * Start and end times are plain text; nothing here parses them or checks that the end comes
     * after the start.
     */
    private String startTime;
    private String endTime;
    private String teacherName;

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }
}
