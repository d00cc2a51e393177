/*
 * Plain holder for one absent student's details, filled through setters and handed as a list to
 * JsonGroupAttendanceAbsenteeHolder.onResponse; every field is a string and stays null until it is
 * set.
 */
package com.quamevan.organisatiom.activity.teacherapp.group_attendance.model;

/**
 * A student absent in a group's attendance.
 */
public class GAAbsenteeStudent {
    private String username;
    private String student_id;
    private String name;
    private String class_roll_no;
    private String bus_route;
    private String phone;
    private String image;
    private String className;
    private String section;

    /**
     * username, student_id and bus_route have setters but no getters here, so they can be stored
     * but not read back through this class.
     */
    public void setUsername(String username) {
        this.username = username;
    }

    public void setStudent_id(String student_id) {
        this.student_id = student_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getClass_roll_no() {
        return class_roll_no;
    }

    public void setClass_roll_no(String class_roll_no) {
        this.class_roll_no = class_roll_no;
    }

    public void setBus_route(String bus_route) {
        this.bus_route = bus_route;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }
}
