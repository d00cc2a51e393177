/*
 * Immutable row for a student absent from a CCA group on a date. Seven strings are set in the
 * constructor and six can be read through getters; status is stored but has no getter.
 */
package com.quamevan.organisatiom.activity.teacherapp.brunei.cca.Models;

/**
 * A student absent from a CCA group on a date.
 */
public class CCAAbsenteeStudentDataModel {
    private String name;
    private String roll;
    private String phoneNo;
    private String image;
    private String cls;
    private String section;
    /**
     * status is set only by the constructor and nothing in this class reads it.
     */
    private String status;

    public CCAAbsenteeStudentDataModel(String name, String roll, String phoneNo, String image, String cls, String section, String status) {
        this.name = name;
        this.roll = roll;
        this.phoneNo = phoneNo;
        this.image = image;
        this.cls = cls;
        this.section = section;
        this.status = status;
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
}
