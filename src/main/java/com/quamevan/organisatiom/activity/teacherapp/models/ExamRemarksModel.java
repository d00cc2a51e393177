/*
 * Holds one student's exam remark row as plain String fields, each with a getter and a setter.
 * Nothing is validated or derived, so every field stays null until its setter runs, and callers
 * read and write the remark text next to the student's identifiers.
 */
package com.quamevan.organisatiom.activity.teacherapp.models;

public class ExamRemarksModel {
    private String classRollNo;
    private String studentId;
    private String studentName;
    private String studentSchoolId;
    private String enrollType;
    /**
     * Remark text for the student, stored exactly as given with no trimming or length check.
     */
    private String remarks;

    public String getClassRollNo() {
        return classRollNo;
    }

    public void setClassRollNo(String classRollNo) {
        this.classRollNo = classRollNo;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getStudentSchoolId() {
        return studentSchoolId;
    }

    public void setStudentSchoolId(String studentSchoolId) {
        this.studentSchoolId = studentSchoolId;
    }

    public String getEnrollType() {
        return enrollType;
    }

    public void setEnrollType(String enrollType) {
        this.enrollType = enrollType;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
