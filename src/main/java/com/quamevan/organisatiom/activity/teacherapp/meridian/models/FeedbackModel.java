/*
 * Mutable bean for one feedback entry: callers fill it through the setters and read it back
 * through the getters. There are no checks, defaults or conversions, so every field stays null
 * until it is set.
 */
package com.quamevan.organisatiom.activity.teacherapp.meridian.models;

/**
 * A parent's feedback on a class's daily report.
 */
public class FeedbackModel {

    private String id;
    private String name;
    /**
     * Class and section are separate strings, each stored exactly as given.
     */
    private String classes;
    private String section;
    private String feedback;
    /**
     * Kept as the text it was given; nothing here parses it or checks it as a date.
     */
    private String addedDate;

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getFeedback() {
        return feedback;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }

    public String getAddedDate() {
        return addedDate;
    }

    public void setAddedDate(String addedDate) {
        this.addedDate = addedDate;
    }
}
