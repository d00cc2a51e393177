/*
 * Maps an assignment record from JSON with Gson, using the key in each @SerializedName, and
 * implements Serializable so an instance can travel as a Serializable extra. Its files are a list
 * of the inner AssignmentFile type, each holding a type, a file string and an editable caption.
 * Every value, including points, deadline and submission counts, is kept as a String.
 */
package com.quamevan.organisatiom.activity.teacherapp.assignment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class AssignmentModel implements Serializable {


    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("category_id")
    @Expose
    private String category_id;
    @SerializedName("group_id")
    @Expose
    private String group_id;
    @SerializedName("group_name")
    @Expose
    private String group_name;
    /**
     * Read from the JSON key user_id.
     */
    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("added_by")
    @Expose
    private String added_by;
    /**
     * Each entry is one attached file; see AssignmentFile.
     */
    @SerializedName("file")
    @Expose
    private ArrayList<AssignmentFile> file;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("file_type")
    @Expose
    private String fileType;
    /**
     * Date part only; getDeadLine joins it with deadLine_time.
     */
    @SerializedName("deadline")
    @Expose
    private String deadLine;
    @SerializedName("deadline_time")
    @Expose
    private String deadLine_time;
    @SerializedName("points")
    @Expose
    private String points;

    @SerializedName("assignment_notes")
    @Expose
    private String assignmentNotes;

    @SerializedName("added_date")
    @Expose
    private String addedDate;

    @SerializedName("updated_date")
    @Expose
    private String updatedDate;

    @SerializedName("link")
    @Expose
    private String link;
    /**
     * Kept as the raw String from JSON; callers interpret its value.
     */
    @SerializedName("can_submit_after_deadline")
    @Expose
    private String canSubmitAfterDeadline;

    @SerializedName("total_submitted")
    @Expose
    private String total_submitted;

    /**
     * Read from the singular key redo_due_day.
     */
    @SerializedName("redo_due_day")
    @Expose
    private String redo_due_days;

    @Expose
    @SerializedName("subject")
    private String subject;
    @Expose
    @SerializedName("section")
    private String section;
    @Expose
    @SerializedName("year")
    private String year;
    /**
     * Named grade because class is a Java keyword and cannot be a field name; it is read from the
     * key "class".
     */
    @Expose
    @SerializedName("class")
    private String grade;


    /**
     * Public no-argument constructor; all fields start null.
     */
    public AssignmentModel() {

    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getRedo_due_days() {
        return redo_due_days;
    }

    public void setRedo_due_days(String redo_due_days) {
        this.redo_due_days = redo_due_days;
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

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    /**
     * Joins the date and the time with a single space, e.g. "D" and "T" give "D T". Java string
     * joining turns a null part into the text "null".
     */
    public String getDeadLine() {
        return deadLine + " " + deadLine_time;
    }

    /**
     * Returns the time alone, without the date from getDeadLine.
     */
    public String getDeadLine_time() {
        return deadLine_time;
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

    /**
     * Returns the stored list itself, so changes to it also change this model.
     */
    public ArrayList<AssignmentFile> getFile() {
        return file;
    }

    /**
     * Non-static inner class, so each instance keeps a reference to an enclosing AssignmentModel,
     * which is also Serializable.
     */
    public class AssignmentFile implements Serializable {
        @SerializedName("type")
        @Expose
        private String type = "";
        @SerializedName("file")
        @Expose
        private String file;
        @SerializedName("caption")
        @Expose
        private String caption;

        public String getCaption() {
            return caption;
        }

        /**
         * The only setter here, so the caption is the one file value that can be changed after
         * mapping.
         */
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
