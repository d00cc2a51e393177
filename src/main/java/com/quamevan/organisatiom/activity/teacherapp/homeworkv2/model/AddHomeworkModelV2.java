/*
 * Mutable Serializable carrier for one homework entry: grade, section, subject, date,
 * notification, title, description, due days, points, images, group id and homework id, plus
 * app_id, app_user_id, auth and mode. Every field is a String read and written through plain
 * getter and setter pairs with no checks, so null, empty text and non-numeric points or due_days
 * pass through unchanged. toString joins every field except homeworkId into one line.
 * HomeworkImage is an inner class pairing a caption string with an image string.
 */
package com.quamevan.organisatiom.activity.teacherapp.homeworkv2.model;

import java.io.Serializable;

public class AddHomeworkModelV2 implements Serializable {

    /**
     * Every value is a String, and homework_images is a single String rather than a list, so a
     * caller with several images has to fold them into one string before calling
     * setHomework_images.
     */
    private String grade, section, subject, date, notification, homework_description, due_days, homework_images, points,group_id, homework_title, homeworkId;
    /**
     * auth is among the fields toString prints, so its value appears wherever this object is
     * turned into text.
     */
    private String app_id, app_user_id, auth;
    private String mode;

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public String getApp_user_id() {
        return app_user_id;
    }

    public void setApp_user_id(String app_user_id) {
        this.app_user_id = app_user_id;
    }

    public String getAuth() {
        return auth;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getNotification() {
        return notification;
    }

    public void setNotification(String notification) {
        this.notification = notification;
    }

    public String getHomework_description() {
        return homework_description;
    }

    public void setHomework_description(String homework_description) {
        this.homework_description = homework_description;
    }

    public String getDue_days() {
        return due_days;
    }

    public void setDue_days(String due_days) {
        this.due_days = due_days;
    }

    public String getHomework_images() {
        return homework_images;
    }

    public void setHomework_images(String homework_images) {
        this.homework_images = homework_images;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getHomework_title() {
        return homework_title;
    }

    public void setHomework_title(String homework_title) {
        this.homework_title = homework_title;
    }

    public String getHomeworkId() {
        return homeworkId;
    }

    public void setHomeworkId(String homeworkId) {
        this.homeworkId = homeworkId;
    }

    @Override
    public String toString() {
        // String concatenation turns a null field into the text null rather than throwing, so
        // toString works on a half-filled object.
        return "AddHomeworkModelV2{" +
                "grade='" + grade + '\'' +
                ", section='" + section + '\'' +
                ", subject='" + subject + '\'' +
                ", date='" + date + '\'' +
                ", notification='" + notification + '\'' +
                ", homework_description='" + homework_description + '\'' +
                ", due_days='" + due_days + '\'' +
                ", homework_images='" + homework_images + '\'' +
                ", points='" + points + '\'' +
                ", homework_title='" + homework_title + '\'' +
                ", app_id='" + app_id + '\'' +
                ", app_user_id='" + app_user_id + '\'' +
                ", auth='" + auth + '\'' +
                ", mode='" + mode + '\'' +
                ", group_id='" + group_id + '\'' +
                '}';
    }

    /**
     * HomeworkImage is a non-static inner class, so each instance holds a hidden reference to an
     * enclosing AddHomeworkModelV2 and must be created as outer.new HomeworkImage(). Serializing
     * one therefore also serializes that outer object.
     */
    public class HomeworkImage implements Serializable{
        private String caption, image;

        /**
         * The caption field is read and written only through the names getCatpion and setCatpion;
         * there is no getCaption.
         */
        public String getCatpion() {
            return caption;
        }

        public void setCatpion(String catpion) {
            this.caption = catpion;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }
}
