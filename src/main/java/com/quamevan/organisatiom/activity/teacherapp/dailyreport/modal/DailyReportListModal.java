/*
 * Serializable per-grade list of daily report entries: a grade string plus a list of inner
 * DailyReportDetail objects. Those carry the same six text fields as DailyReportDetailModal but
 * are a separate nested type. The outer object stores and returns its list reference directly, so
 * a caller that edits the returned list edits this object's contents.
 */
package com.quamevan.organisatiom.activity.teacherapp.dailyreport.modal;

import java.io.Serializable;
import java.util.ArrayList;

public class DailyReportListModal implements Serializable {

    private String grade;
    private ArrayList<DailyReportDetail> details;

    public String getGrade() {
        return grade;
    }

    public ArrayList<DailyReportDetail> getDetails() {
        return details;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }



    public void setDetails(ArrayList<DailyReportDetail> details) {
        this.details = details;
    }

    /**
     * A non-static inner class: each instance keeps a reference to its enclosing
     * DailyReportListModal, so it can only be created through an outer instance. Every field
     * starts as null and its setter accepts any value.
     */
    public class DailyReportDetail implements Serializable {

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
}
