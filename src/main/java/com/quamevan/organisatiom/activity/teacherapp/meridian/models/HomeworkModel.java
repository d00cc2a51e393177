/*
 * Mutable holder for one homework row: a subject shown as the row label, plus five texts (chapter,
 * class activity, learning achievement, comment, homework) that the homework dialog prefills and
 * writes back through the setters.
 */
package com.quamevan.organisatiom.activity.teacherapp.meridian.models;

public class HomeworkModel {

    /**
     * May hold the literal string "null"; the adapter shows that as empty text and, on OK,
     * overwrites it with whatever the dialog holds.
     */
    private String chapter;
    private String comment;
    private String classActivity;
    private String learningAchievement;
    private String Subject;
    private String homework;

    public String getChapter() {
        return chapter;
    }

    public void setChapter(String chapter) {
        this.chapter = chapter;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getClassActivity() {
        return classActivity;
    }

    public void setClassActivity(String classActivity) {
        this.classActivity = classActivity;
    }

    public String getLearningAchievement() {
        return learningAchievement;
    }

    public void setLearningAchievement(String learningAchievement) {
        this.learningAchievement = learningAchievement;
    }

    public String getSubject() {
        return Subject;
    }

    public void setSubject(String subject) {
        Subject = subject;
    }

    public String getHomework() {
        return homework;
    }

    public void setHomework(String homework) {
        this.homework = homework;
    }

}
