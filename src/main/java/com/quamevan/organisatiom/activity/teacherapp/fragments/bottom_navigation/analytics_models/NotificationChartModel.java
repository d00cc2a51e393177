/*
 * Holds, for one chart point y, the general, custom and staff notification figures as separate
 * strings, each with a plain getter and setter.
 */
package com.quamevan.organisatiom.activity.teacherapp.fragments.bottom_navigation.analytics_models;

/**
 * Notification counts of one day (y).
 */
public class NotificationChartModel {

    /**
     * Each of the three figures is kept as text, so a chart built from them must parse them, and
     * an unset one is null.
     */
    private String generalNotification;
    private String customNotification;
    private String staffNotification;
    private String y;

    public String getGeneralNotification() {
        return generalNotification;
    }

    public void setGeneralNotification(String generalNotification) {
        this.generalNotification = generalNotification;
    }

    public String getCustomNotification() {
        return customNotification;
    }

    public void setCustomNotification(String customNotification) {
        this.customNotification = customNotification;
    }

    public String getStaffNotification() {
        return staffNotification;
    }

    public void setStaffNotification(String staffNotification) {
        this.staffNotification = staffNotification;
    }

    public String getY() {
        return y;
    }

    public void setY(String y) {
        this.y = y;
    }
}
