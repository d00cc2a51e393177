/*
 * Holds one student while CCA attendance is taken. The identity and contact fields are fixed in
 * the constructor, and only status, late and absent change later through setters. Every value is a
 * string, flags included, so callers compare against "1" and "0" instead of booleans.
 */
package com.quamevan.organisatiom.activity.teacherapp.brunei.cca.Models;

/**
 * A student of a CCA group with the attendance being taken: status and late "1"/"0", absent the
 * leave reason code ("1" SL, "2" PL, "3" SP, "4" OL, "0" none).
 */
public class CCAStudentDataModel {
    /**
     * userName, userId and busRoute are stored but have no getter in this class.
     */
    private String userName;
    private String userId;
    private String name;
    private String roll;
    private String busRoute;
    private String phoneNo;
    private String image;
    private String cls;
    private String section;
    private String studentId;
    private String status;
    private String late;
    /**
     * absent holds a leave reason code, not a yes/no flag. The constructor stores whatever code it
     * is given and applies no "0" default.
     */
    private String absent;

    public CCAStudentDataModel(String userName, String userId, String name, String roll, String busRoute, String phoneNo, String image, String cls, String section, String studentId, String status, String late, String absent) {
        this.userName = userName;
        this.userId = userId;
        this.name = name;
        this.roll = roll;
        this.busRoute = busRoute;
        this.phoneNo = phoneNo;
        this.image = image;
        this.cls = cls;
        this.section = section;
        this.studentId = studentId;
        this.status = status;
        this.late = late;
        this.absent = absent;
    }

    public String getName() {
        return name;
    }

    public String getRoll() {
        return roll;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public String getImage() {
        return image;
    }

    public String getCls() {
        return cls;
    }

    public String getSection() {
        return section;
    }

    public String getStudentId() {
        return studentId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getLate() {
        return late;
    }

    public void setLate(String late) {
        this.late = late;
    }

    public String getAbsent() {
        return absent;
    }

    public void setAbsent(String absent) {
        this.absent = absent;
    }
}
