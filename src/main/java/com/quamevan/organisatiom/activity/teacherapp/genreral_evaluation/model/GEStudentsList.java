/*
 * Holds a Gson-parsed response of a status string and a list of student rows. Each row carries
 * student details plus a list of per-category marks read from "general_evaluation". Each
 * GeneralEvaluation pairs a category id with a marks string and can be built or changed through
 * its setters. A row also carries a second list, submitList, which has no JSON key of its own and
 * is filled by callers through setSubmitList, kept apart from the parsed list.
 */
package com.quamevan.organisatiom.activity.teacherapp.genreral_evaluation.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GEStudentsList {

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
        @SerializedName("gender")
        private String gender;
        @Expose
        @SerializedName("general_evaluation")
        private List<GeneralEvaluation> generalEvaluationList;
        private List<GeneralEvaluation> submitList;


        public int getCanEdit() {
            return canEdit;
        }

        public String getGender() {
            return gender;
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

        public List<GeneralEvaluation> getGeneralEvaluationList() {
            return generalEvaluationList;
        }

        /**
         * Replaces the parsed per-category list; the getter returns the stored list itself, so
         * changes a caller makes to that list show in the row.
         */
        public void setGeneralEvaluationList(List<GeneralEvaluation> generalEvaluationList) {
            this.generalEvaluationList = generalEvaluationList;
        }

        public List<GeneralEvaluation> getSubmitList() {
            return submitList;
        }

        public void setSubmitList(List<GeneralEvaluation> submitList) {
            this.submitList = submitList;
        }
    }

    /**
     * Static, so instances can be created directly with new, unlike the inner Message class, which
     * needs an enclosing GEStudentsList.
     */
    public static class GeneralEvaluation implements Serializable {

        @Expose
        @SerializedName("category_id")
        private String category_id;
        @Expose
        @SerializedName("marks")
        private String marks;

        public String getCategory_id() {
            return category_id;
        }

        public String getMarks() {
            return marks;
        }

        public void setCategory_id(String category_id) {
            this.category_id = category_id;
        }

        public void setMarks(String marks) {
            this.marks = marks;
        }
    }
}
