/*
 * Serializable holder for one subject's daily report entry, with six free-text fields: subject,
 * chapter, homework, class activity, comment and learning achievement. Each field has a plain
 * getter and setter with no validation, so any of them reads as null until it is set.
 */
package com.quamevan.organisatiom.activity.teacherapp.dailyreport.modal;

import java.io.Serializable;

public class DailyReportDetailModal implements Serializable {

    private String subject;
    private String chapter;
    private String homework;
    private String class_activity;
    private String comment;

    private String learning_achievement;

    public String getLearning_achievement() {
        return learning_achievement;
    }

    public void setLearning_achievement(String learning_achievement) {
        this.learning_achievement = learning_achievement;
    }


    public String getSubject() {
        return subject;
    }

    public String getHomework() {
        return homework;
    }

    public String getChapter() {
        return chapter;
    }

    public String getClass_activity() {
        return class_activity;
    }

    public String getComment() {
        return comment;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setHomework(String homework) {
        this.homework = homework;
    }

    public void setChapter(String chapter) {
        this.chapter = chapter;
    }

    public void setClass_activity(String class_activity) {
        this.class_activity = class_activity;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
