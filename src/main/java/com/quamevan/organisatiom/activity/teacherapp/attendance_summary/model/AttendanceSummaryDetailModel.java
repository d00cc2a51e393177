/*
 * Immutable holder for one absentee row: name, phone number and image are set once in the
 * constructor and after that are only read through getters.
 */
package com.quamevan.organisatiom.activity.teacherapp.attendance_summary.model;

/**
 * An absent student of the summary's detail list.
 */
public class AttendanceSummaryDetailModel {
    private String name;
    private String phoneNumber;
    private String image;

    public AttendanceSummaryDetailModel(String name, String phoneNumber, String image) {
        this.name = name;
        this.phoneNumber = phoneNumber;
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getImage() {
        return image;
    }
}
