package com.quamevan.organisatiom.activity.teacherapp.models;

/**
 * Top row of the home timeline, showing the school logo.
 */
public class TimelineHeaderModel {

    private String logo;

    /**
     * The logo value is fixed once built; there is no setter.
     */
    public TimelineHeaderModel(String logo) {
        this.logo = logo;
    }

    public String getLogo() {
        return logo;
    }
}
