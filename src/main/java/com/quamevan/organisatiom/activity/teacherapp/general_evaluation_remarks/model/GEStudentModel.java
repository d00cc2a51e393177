/*
 * Holds one student's id, name, roll number, enrollment type, remark and grade as strings, filled
 * through its setters, for example by the specific remarks screen from each reply row.
 */
package com.quamevan.organisatiom.activity.teacherapp.general_evaluation_remarks.model;

/**
 * One student's row for general evaluation remarks.
 */
public class GEStudentModel {
    private String studentId;
    private String name;
    private String rollNo;
    /**
     * Only ever set, from enrollment_type, because the class has no getter for it.
     */
    private String enrollmentType;
    /**
     * The remarks screen counts a student as remarked when this is non-empty.
     */
    private String geRemarks;
    private String geGrade;

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRollNo() {
        return rollNo;
    }

    public void setRollNo(String rollNo) {
        this.rollNo = rollNo;
    }

    public void setEnrollmentType(String enrollmentType) {
        this.enrollmentType = enrollmentType;
    }

    public String getGeRemarks() {
        return geRemarks;
    }

    public void setGeRemarks(String geRemarks) {
        this.geRemarks = geRemarks;
    }

    public String getGeGrade() {
        return geGrade;
    }

    public void setGeGrade(String geGrade) {
        this.geGrade = geGrade;
    }
}
