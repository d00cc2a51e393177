package com.quamevan.organisatiom.activity.teacherapp.models;

/**
 * Section heading row of the home timeline.
 */
public class TimelineDividerModel {

    private String header;

    /**
     * The header text is fixed once built; there is no setter.
     */
    public TimelineDividerModel(String header) {
        this.header = header;
    }

    public String getHeader() {
        return header;
    }
}
