/*
 * Mutable holder for one bus attendance submission; the fields are set one by one and read back
 * unchanged, with null for any field that was not set.
 */
package com.quamevan.organisatiom.activity.teacherapp.models;

/**
 * Bus attendance to post: the route id, date, shift, the attendance JSON array as text and
 * whether parents are notified.
 */
public class AddAttendanceModelBusRoutes {
    /**
     * Holds one route's id as text.
     */
    private String busRoutes;
    private String date;
    /**
     * The attendance array is kept as JSON text and is not parsed here; notification and shift are
     * likewise plain strings.
     */
    private String attendance;
    private String notification;
    private String shift;

    public String getBusRoutes() {
        return busRoutes;
    }

    public void setBusRoutes(String busRoutes) {
        this.busRoutes = busRoutes;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getAttendance() {
        return attendance;
    }

    public void setAttendance(String attendance) {
        this.attendance = attendance;
    }

    public String getNotification() {
        return notification;
    }

    public void setNotification(String notification) {
        this.notification = notification;
    }

    public String getShift() {
        return shift;
    }

    public void setShift(String shift) {
        this.shift = shift;
    }
}
