/*
 * Collects a notification to students through setters: title and message, the target as class and
 * section or as a users string, an image string and a flag for parents. Nothing ties the two
 * target forms together, so the caller must set the one it means.
 */
package com.quamevan.organisatiom.activity.teacherapp.models;

/**
 * A notification to send to students: to chosen users (a JSON array of ids) or to a class and section.
 */
public class StudentNotificationModel {
    private String title;
    private String message;
    private String classes;
    private String section;
    private String users;
    /**
     * The image is held as a string rather than a bitmap object; encoding it is the caller's job.
     */
    private String bitmapImage;
    /**
     * Defaults to false until setParentsAvaiability is called.
     */
    private boolean parentsAvaiability;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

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

    public String getUsers() {
        return users;
    }

    public void setUsers(String users) {
        this.users = users;
    }

    public String getBitmapImage() {
        return bitmapImage;
    }

    public void setBitmapImage(String bitmapImage) {
        this.bitmapImage = bitmapImage;
    }

    public boolean isParentsAvaiability() {
        return parentsAvaiability;
    }

    public void setParentsAvaiability(boolean parentsAvaiability) {
        this.parentsAvaiability = parentsAvaiability;
    }
}
