/*
 * Describes one subject paper as strings set one at a time. Subject, exam date and start and end
 * times have getters; the combined date and time, full marks and pass marks have setters only.
 * Marks stay text, so any comparison or arithmetic needs parsing by the caller.
 */
package com.quamevan.organisatiom.activity.teacherapp.models;

/**
 * One subject paper of an exam routine.
 */
public class ExamRoutineDetail {
    private String subject;
    /**
     * Set apart from examDate and the two time fields; the class derives none of them from the
     * others.
     */
    private String date_time;
    private String fullMarks;
    private String passMarks;
    private String examDate;
    private String examStartTime;
    private String examEndTime;

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setDate_time(String date_time) {
        this.date_time = date_time;
    }

    public void setFullMarks(String fullMarks) {
        this.fullMarks = fullMarks;
    }

    public void setPassMarks(String passMarks) {
        this.passMarks = passMarks;
    }

    public String getExamDate() {
        return examDate;
    }

    public void setExamDate(String examDate) {
        this.examDate = examDate;
    }

    public String getExamStartTime() {
        return examStartTime;
    }

    public void setExamStartTime(String examStartTime) {
        this.examStartTime = examStartTime;
    }

    public String getExamEndTime() {
        return examEndTime;
    }

    public void setExamEndTime(String examEndTime) {
        this.examEndTime = examEndTime;
    }
}
