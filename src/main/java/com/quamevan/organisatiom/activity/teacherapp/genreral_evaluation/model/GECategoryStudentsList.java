/*
 * Holds a Gson-parsed response made of a status string and a list of student rows. Each row
 * carries class, section, image, an edit flag, identifiers, roll number, enrollment type and a
 * marks string. Callers read the rows through getMessage. Marks is the only row field with a
 * setter, so a row can carry a changed mark after parsing.
 */
package com.quamevan.organisatiom.activity.teacherapp.genreral_evaluation.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GECategoryStudentsList {

    @SerializedName("status")
    @Expose
    private String status;
    @Expose
    @SerializedName("message")
    private List<Message> message;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<Message> getMessage() {
        return message;
    }

    public void setMessage(List<Message> message) {
        this.message = message;
    }

    public class Message implements Serializable {

        @SerializedName("class")
        private String grade;
        @SerializedName("section")
        private String section;
        @SerializedName("image")
        private String image;
        /**
         * Read from the JSON key "can_edit" as an int; no code here interprets its value.
         */
        @Expose
        @SerializedName("can_edit")
        private int canEdit;
        @Expose
        @SerializedName("student_id")
        private String student_id;
        @Expose
        @SerializedName("student_name")
        private String student_name;
        @Expose
        @SerializedName("class_roll_no")
        private String class_roll_no;
        @Expose
        @SerializedName("student_school_id")
        private String student_school_id;
        @Expose
        @SerializedName("enrollment_type")
        private String enrollment_type;
        @Expose
        @SerializedName("marks")
        private String marks;

        public int getCanEdit() {
            return canEdit;
        }

        public String getGrade() {
            return grade;
        }

        public String getSection() {
            return section;
        }

        public String getImage() {
            return image;
        }

        public String getStudent_id() {
            return student_id;
        }

        public String getStudent_name() {
            return student_name;
        }

        public String getClass_roll_no() {
            return class_roll_no;
        }

        public String getStudent_school_id() {
            return student_school_id;
        }

        public String getEnrollment_type() {
            return enrollment_type;
        }

        public String getMarks() {
            return marks;
        }

        /**
         * The only setter in a row, so the parsed marks text can be replaced in place on the same
         * row object.
         */
        public void setMarks(String marks) {
            this.marks = marks;
        }
    }

}
