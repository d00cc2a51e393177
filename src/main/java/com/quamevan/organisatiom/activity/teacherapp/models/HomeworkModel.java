/*
 * Holds one subject's homework as four strings set through setters. It is Serializable and every
 * field is a String, so the whole object serializes without extra work.
 */
package com.quamevan.organisatiom.activity.teacherapp.models;

import java.io.Serializable;

/**
 * One subject's homework: its text, optional title and due days.
 */
public class HomeworkModel implements Serializable {

    private String subject;
    private String title;
    private String homework;
    /**
     * Kept as text, so callers must parse it before counting days.
     */
    private String dueDays;

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHomework() {
        return homework;
    }

    public void setHomework(String homework) {
        this.homework = homework;
    }

    public String getDueDays() {
        return dueDays;
    }

    public void setDueDays(String dueDays) {
        this.dueDays = dueDays;
    }
}
