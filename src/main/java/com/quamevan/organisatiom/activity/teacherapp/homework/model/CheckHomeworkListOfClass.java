/*
 * Plain data holder for one homework row of a class: the homework text, subject, date, due days,
 * points, a checked-record id and three status counts. Each value, counts included, is a String
 * passed in and out unchanged through paired getters and setters, with no checks or conversion.
 */
package com.quamevan.organisatiom.activity.teacherapp.homework.model;

public class CheckHomeworkListOfClass{

    private String due_days;
    private String homeworkCheckedId;
    private String points;
    private String subject;
    /**
     * The status counts are Strings, not numbers, so code that adds or compares them has to parse
     * them first; a null or non-numeric value is kept exactly as set.
     */
    private String statusCountNotDone;
    private String statusCountPartiallyDone;
    private String homework_date;
    private String statusCountDone;
    private String homework;

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getHomeworkCheckedId() {
        return homeworkCheckedId;
    }

    public void setHomeworkCheckedId(String homeworkCheckedId) {
        this.homeworkCheckedId = homeworkCheckedId;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getStatusCountNotDone() {
        return statusCountNotDone;
    }

    public void setStatusCountNotDone(String statusCountNotDone) {
        this.statusCountNotDone = statusCountNotDone;
    }

    public String getStatusCountPartiallyDone() {
        return statusCountPartiallyDone;
    }

    public void setStatusCountPartiallyDone(String statusCountPartiallyDone) {
        this.statusCountPartiallyDone = statusCountPartiallyDone;
    }

    public String getStatusCountDone() {
        return statusCountDone;
    }

    public void setStatusCountDone(String statusCountDone) {
        this.statusCountDone = statusCountDone;
    }

    public String getHomework_date() {
        return homework_date;
    }

    public void setHomework_date(String homework_date) {
        this.homework_date = homework_date;
    }

    public String getHomework() {
        return homework;
    }

    public void setHomework(String homework) {
        this.homework = homework;
    }

    public String getDue_days() {
        return due_days;
    }

    public void setDue_days(String due_days) {
        this.due_days = due_days;
    }
}
