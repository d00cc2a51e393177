/*
 * Holds one submitted assignment as parsed from JSON by Gson, with each field bound to a JSON key
 * through @SerializedName. The adapter reads it to fill rows and the check dialog, and writes back
 * status and remarks after a grade is submitted. The date getters join a date and its time into
 * one display string, and getMax_points supplies "0" when no maximum is given. It implements
 * Serializable so instances can be written with Java serialization.
 */
package com.quamevan.organisatiom.activity.teacherapp.assignment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.quamevan.organisatiom.activity.teacherapp.assignment.check.AssignmentCheckModel;

import java.io.Serializable;
import java.util.ArrayList;

public class SubmittedAssignmentModel implements Serializable {

    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("assignment_notes")
    private String assignmentNotes;

    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("user_id")
    private String userId;
    @Expose
    @SerializedName("added_by")
    private String added_by;

    @Expose
    @SerializedName("assigned_by")
    private String assigned_by;

    /**
     * The JSON key "class" is a Java keyword, so its value is bound to grade.
     */
    @Expose
    @SerializedName("class")
    private String grade;

    @Expose
    @SerializedName("student_name")
    private String student_name;


    @Expose
    @SerializedName("section")
    private String section;

    @Expose
    @SerializedName("subject")
    private String subject;

    /**
     * The key "points" holds the maximum points; the awarded score comes from "obtained_points".
     */
    @Expose
    @SerializedName("points")
    private String max_points;

    @Expose
    @SerializedName("obtained_points")
    private String obtained_points;

    @Expose
    @SerializedName("remarks")
    private String remarks;

    @Expose
    @SerializedName("year")
    private String year;
    @Expose
    @SerializedName("deadline")
    private String deadLine;

    @Expose
    @SerializedName("can_submit_after_deadline")
    private String canSubmitAfterDeadline;

    @Expose
    @SerializedName("deadline_time")
    private String deadLine_time;

    @Expose
    @SerializedName("submitted_date")
    private String submitted_date;

    /**
     * The key "submitted_time" holds the time part that getSubmitted_date appends.
     */
    @Expose
    @SerializedName("submitted_time")
    private String submitted_date_time;

    @Expose
    @SerializedName("checked_status")
    private String checked_status;

    @Expose
    @SerializedName("checked_status_message")
    private String checked_status_message;
    @Expose
    @SerializedName("added_date")
    private String addedDate;
    @Expose
    @SerializedName("updated_date")
    private String updatedDate;

    @Expose
    @SerializedName("total_submitted")
    private String total_submitted;

    /**
     * Each entry is an AssignmentCheckModel.SubmittedFiles; the adapter rewrites the file URL of
     * image entries after annotation.
     */
    @Expose
    @SerializedName("file")
    private ArrayList<AssignmentCheckModel.SubmittedFiles> file;

    @Expose
    @SerializedName("file_type")
    private String fileType;

    @Expose
    @SerializedName("link")
    private String link;

    @Expose
    @SerializedName("status")
    private String status;

    public String getMax_points() {
        // Returns "0" when the key is missing. That hides the points row in the check dialog and
        // makes Double.valueOf parse 0.0.
        return max_points !=null ?max_points:"0";
    }

    public String getStudent_name() {
        return student_name;
    }

    public String getChecked_status() {
        return checked_status;
    }

    public void setChecked_status(String checked_status) {
        this.checked_status = checked_status;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setChecked_status_message(String checked_status_message) {
        this.checked_status_message = checked_status_message;
    }

    public String getObtained_points() {
        return obtained_points;
    }

    public void setObtained_points(String obtained_points) {
        this.obtained_points = obtained_points;
    }

    public String getSubmitted_date() {
        // Joins date and time with a space: date "D" and time "T" give "D T". A missing part
        // appears as the text "null" through string concatenation.
        return submitted_date+" "+submitted_date_time;
    }

    public String getChecked_status_message() {
        return checked_status_message;
    }

    public String getAssigned_by() {
        return assigned_by;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getAdded_by() {
        return added_by;
    }

    public String getGrade() {
        return grade;
    }

    public String getSection() {
        return section;
    }


    public String getSubject() {
        return subject;
    }

    public String getYear() {
        return year;
    }



    public String getFileType() {
        return fileType;
    }

    public String getDeadLine() {
        // Uses the same space-joined form as getSubmitted_date, built from deadline and
        // deadline_time; getDeadLine_time returns the time part on its own.
        return deadLine+" "+deadLine_time;
    }

    public String getDeadLine_time() {
        return deadLine_time;
    }

    public String getSubmitted_date_time() {
        return submitted_date_time;
    }

    public void setSubmitted_date_time(String submitted_date_time) {
        this.submitted_date_time = submitted_date_time;
    }

    public void setDeadLine_time(String deadLine_time) {
        this.deadLine_time = deadLine_time;
    }

    public String getAssignmentNotes() {
        return assignmentNotes;
    }

    public String getAddedDate() {
        return addedDate;
    }

    public String getUpdatedDate() {
        return updatedDate;
    }

    public String getLink() {
        return link;
    }

    public String getCanSubmitAfterDeadline() {
        return canSubmitAfterDeadline;
    }

    public String getTotal_submitted() {
        return total_submitted;
    }

    public String getStatus() {
        return status;
    }

    public ArrayList<AssignmentCheckModel.SubmittedFiles> getFile() {
        return file;
    }

    /**
     * Describes one attached file by caption, URL and type; the file list above uses
     * AssignmentCheckModel.SubmittedFiles rather than this class. As a non-static inner class,
     * each instance is tied to an enclosing SubmittedAssignmentModel.
     */
    public class AssignmentFile implements Serializable {
        @Expose
        @SerializedName("caption")
        private String caption;

        @Expose
        @SerializedName("file")
        private String file;

        /**
         * The initializer sets an empty string rather than null when an instance is constructed.
         */
        @Expose
        @SerializedName("type")
        private String type="";

        public String getCaption() {
            return caption;
        }

        public void setCaption(String caption) {
            this.caption = caption;
        }

        public String getFile() {
            return file;
        }

        public String getType() {
            return type;
        }
    }
}
