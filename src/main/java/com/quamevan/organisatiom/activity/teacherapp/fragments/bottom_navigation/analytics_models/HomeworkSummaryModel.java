package com.quamevan.organisatiom.activity.teacherapp.fragments.bottom_navigation.analytics_models;

/**
 * One homework summary entry: given or not given count.
 */
public class HomeworkSummaryModel {

    /**
     * value is text, so a caller parses it before using it as a count.
     */
    private String label;
    private String value;

    public void setLabel(String label) {
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
