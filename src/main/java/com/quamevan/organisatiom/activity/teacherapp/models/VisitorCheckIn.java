/*
 * Holds one visit record as ten strings, each starting empty and filled through setters. A parent
 * visit can carry a student id and name, while another visitor may leave them empty; nothing here
 * enforces which fields go with which visitor type. Date, arrival and leave times stay as text,
 * with no check that leaving comes after arriving.
 */
package com.quamevan.organisatiom.activity.teacherapp.models;

/**
 * One visit to the school: a parent of a student or another visitor, the staff member visited and
 * the arrival and leave times.
 */
public class VisitorCheckIn {
    /**
     * Every field starts as an empty string, so getters return non-null text until a setter stores
     * null.
     */
    private String studentId = "";
    private String studentName = "";
    /**
     * Free text; allowed visitor types are not listed or checked here.
     */
    private String visitorType = "";
    private String visitorName = "";
    private String visitorDate = "";
    private String visitorTime = "";
    /**
     * Stays empty if never set, so readers can tell that no leave time was recorded.
     */
    private String leaveTime = "";
    /**
     * Names the staff member visited as text, not an id checked against a staff list.
     */
    private String visitingStaff = "";
    private String remarks = "";
    private String phone = "";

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

    public String getVisitorType() {
        return visitorType;
    }

    public void setVisitorType(String visitorType) {
        this.visitorType = visitorType;
    }

    public String getVisitorName() {
        return visitorName;
    }

    public void setVisitorName(String visitorName) {
        this.visitorName = visitorName;
    }

    public String getVisitorDate() {
        return visitorDate;
    }

    public void setVisitorDate(String visitorDate) {
        this.visitorDate = visitorDate;
    }

    public String getVisitorTime() {
        return visitorTime;
    }

    public void setVisitorTime(String visitorTime) {
        this.visitorTime = visitorTime;
    }

    public String getLeaveTime() {
        return leaveTime;
    }

    public void setLeaveTime(String leaveTime) {
        this.leaveTime = leaveTime;
    }

    public String getVisitingStaff() {
        return visitingStaff;
    }

    public void setVisitingStaff(String visitingStaff) {
        this.visitingStaff = visitingStaff;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
