/*
 * Carries one leave note as strings set field by field, plus its attached files and a flag for the
 * loading row. progressBarVisible defaults to false, so a note built from its data alone is an
 * ordinary row unless the flag is set. The attached files start as an empty list, so reading them
 * on a fresh object gives no null. Absence dates and the status are raw text with no parsing or
 * checks.
 */
package com.quamevan.organisatiom.activity.teacherapp.models;

import com.quamevan.organisatiom.activity.teacherapp.courseplan.model.Files;

import java.util.ArrayList;

/**
 * A student's leave note; a list ends with a placeholder that shows the loading footer.
 */
public class LeaveNoteNotificationModel {
    private String id;
    private String studentName;
    private String studentClass;
    private String studentSection;
    private String cause;
    private String detail;
    /**
     * absentFrom and absentTo are unchecked strings; nothing here enforces that absentFrom comes
     * first or that either is a valid date.
     */
    private String absentFrom;
    private String absentTo;
    private String leaveNoteSentOn;
    /**
     * Status text as given; no set of allowed values is enforced here.
     */
    private String approvedStatus;
    private String remarks;
    /**
     * Starts as an empty list so getImagesList returns non-null on a new object; setImagesList
     * replaces the reference, so passing null brings null back.
     */
    private ArrayList<Files> imagesList = new ArrayList<>();
    /**
     * False by default, so only rows where the setter turned it on act as the loading placeholder.
     */
    private boolean progressBarVisible;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getStudentClass() {
        return studentClass;
    }

    public void setStudentClass(String studentClass) {
        this.studentClass = studentClass;
    }

    public String getStudentSection() {
        return studentSection;
    }

    public void setStudentSection(String studentSection) {
        this.studentSection = studentSection;
    }

    public String getCause() {
        return cause;
    }

    public void setCause(String cause) {
        this.cause = cause;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getAbsentFrom() {
        return absentFrom;
    }

    public void setAbsentFrom(String absentFrom) {
        this.absentFrom = absentFrom;
    }

    public String getAbsentTo() {
        return absentTo;
    }

    public void setAbsentTo(String absentTo) {
        this.absentTo = absentTo;
    }

    public String getLeaveNoteSentOn() {
        return leaveNoteSentOn;
    }

    public void setLeaveNoteSentOn(String leaveNoteSentOn) {
        this.leaveNoteSentOn = leaveNoteSentOn;
    }

    public String getApprovedStatus() {
        return approvedStatus;
    }

    public void setApprovedStatus(String approvedStatus) {
        this.approvedStatus = approvedStatus;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public ArrayList<Files> getImagesList() {
        return imagesList;
    }

    /**
     * Stores the given list itself, not a copy, so later changes by the caller show through
     * getImagesList.
     */
    public void setImagesList(ArrayList<Files> imagesList) {
        this.imagesList = imagesList;
    }

    public boolean isProgressBarVisible() {
        return progressBarVisible;
    }

    public void setProgressBarVisible(boolean progressBarVisible) {
        this.progressBarVisible = progressBarVisible;
    }
}
