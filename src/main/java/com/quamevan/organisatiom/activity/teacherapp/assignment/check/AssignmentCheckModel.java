/*
 * Holds one student's submission of a project assignment as Gson reads it from the server's JSON,
 * with every value kept as a String, including ids, dates and points. The adapter in this package
 * reads it to fill list rows and the check dialog. After a successful check, the adapter writes
 * the new checked_status and remarks back into this same object, so the row updates without a
 * reload. The inner SubmittedFiles type describes each attached file and returns empty strings in
 * place of nulls.
 */
package com.quamevan.organisatiom.activity.teacherapp.assignment.check;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AssignmentCheckModel {
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("user_id")
    @Expose
    private String user_id;
    @SerializedName("added_by")
    @Expose
    private String added_by;
    @SerializedName("project_assignment_id")
    @Expose
    private String project_assignment_id;
    @SerializedName("submitted_by")
    @Expose
    private String submitted_by;
    @SerializedName("assigned_staff_id")
    @Expose
    private String assigned_staff_id;
    @SerializedName("submitted_date")
    @Expose
    private String submitted_date;
    @SerializedName("submitted_status")
    @Expose
    private String submitted_status;
    /**
     * The adapter reads these codes as "0" pending, "1" re-do and "2" approved; any other value
     * gives an empty status label.
     */
    @SerializedName("checked_status")
    @Expose
    private String checked_status;

    @Expose
    @SerializedName("added_date")
    private String added_date;
    @SerializedName("updated_date")
    @Expose
    private String updated_date;

    @SerializedName("student_name")
    @Expose
    private String student_name;
    /**
     * Filled from the JSON key "file" and left null when that key is absent, so code that loops
     * over the list depends on the server sending it.
     */
    @SerializedName("file")
    @Expose
    private List<SubmittedFiles> submittedFiles;

    @SerializedName("remarks")
    @Expose
    private String remarks;

    /**
     * The adapter calls this after a successful submit, so the list row shows the new status
     * without refetching.
     */
    public void setChecked_status(String checked_status) {
        this.checked_status = checked_status;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    @SerializedName("obtained_points")
    @Expose
    private String obtained_points;

    @SerializedName("description")
    @Expose
    private String description;

    public String getId() {
        return id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getAdded_by() {
        return added_by;
    }

    public String getProject_assignment_id() {
        return project_assignment_id;
    }

    public String getSubmitted_by() {
        return submitted_by;
    }

    public String getAssigned_staff_id() {
        return assigned_staff_id;
    }

    public String getSubmitted_date() {
        return submitted_date;
    }

    public String getSubmitted_status() {
        return submitted_status;
    }

    public String getChecked_status() {
        return checked_status;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getObtained_points() {
        return obtained_points;
    }

    public void setObtained_points(String obtained_points) {
        this.obtained_points = obtained_points;
    }

    public String getAdded_date() {
        return added_date;
    }

    public String getUpdated_date() {
        return updated_date;
    }

    public String getStudent_name() {
        return student_name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Non-static inner class, so each instance belongs to an AssignmentCheckModel. The ""
     * initializers can still be replaced by null when the JSON carries explicit nulls, which is
     * why each getter returns "" instead of null.
     */
    public class SubmittedFiles implements Serializable {
        @SerializedName("caption")
        @Expose
        private String caption = "";
        @SerializedName("file")
        @Expose
        private String file = "";

        @SerializedName("type")
        @Expose
        private String type = "";
        public String getCaption() {
            if (caption == null) return "";
            else return caption;
        }

        public String getFile() {
            if (file == null) return "";
            else return file;
        }

        /**
         * The adapter uses this to swap a local file name for its uploaded URL after a submit.
         */
        public void setFile(String file) {
            this.file = file;
        }


        public String getType() {
            if (type == null) {
                return "";
            } else return type;
        }
    }

    public List<SubmittedFiles> getSubmittedFiles() {
        return submittedFiles;
    }
}
