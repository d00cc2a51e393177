/*
 * Holds one date's attendance summary as parsed by Gson. It has absent and present totals and a
 * list of student records for each side. The totals come from the server as strings, and nothing
 * here checks them against the list sizes. The nested record keeps each student's identity,
 * contact numbers, photo, class, section and roll number. Both levels are Serializable so a report
 * can travel in an Intent or a Bundle.
 */
package com.quamevan.organisatiom.activity.teacherapp.onlineclass.zoom.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ZoomAbsentReportModel implements Serializable {

    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("totalAbsent")
    @Expose
    private String totalAbsent;
    @SerializedName("totalPresent")
    @Expose
    private String totalPresent;
    /**
     * Null rather than empty when the key is absent from the response.
     */
    @SerializedName("absentStudents")
    @Expose
    private List<ZoomAttendanceStudentDetail> absentStudents;
    @SerializedName("presentStudents")
    @Expose
    private List<ZoomAttendanceStudentDetail> presentStudents;

    public String getDate() {
        return date;
    }

    public String getTotalAbsent() {
        return totalAbsent;
    }

    public String getTotalPresent() {
        return totalPresent;
    }

    public List<ZoomAttendanceStudentDetail> getAbsentStudents() {
        return absentStudents;
    }

    public List<ZoomAttendanceStudentDetail> getPresentStudents() {
        return presentStudents;
    }

    /**
     * A non-static inner class, so each student record holds a hidden reference to its enclosing
     * report. Serializing a record therefore also serializes the report it belongs to.
     */
    public class ZoomAttendanceStudentDetail implements Serializable {

        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("school_id")
        @Expose
        private String school_id;
        @SerializedName("phone")
        @Expose
        private String phone;
        @SerializedName("sms_mobile_no")
        @Expose
        private String sms_mobile_no;
        @SerializedName("f_cell")
        @Expose
        private String f_cell;
        @SerializedName("m_cell")
        @Expose
        private String m_cell;
        @SerializedName("image")
        @Expose
        private String image;
        /**
         * "class" is a Java keyword, so the JSON key is bound to grade, matching
         * OnlineClassDetailModel.
         */
        @SerializedName("class")
        @Expose
        private String grade;
        @SerializedName("section")
        @Expose
        private String section;
        @SerializedName("class_roll_no")
        @Expose
        private String class_roll_no;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getSchool_id() {
            return school_id;
        }

        public String getPhone() {
            return phone;
        }

        public String getSms_mobile_no() {
            return sms_mobile_no;
        }

        public String getF_cell() {
            return f_cell;
        }

        public String getM_cell() {
            return m_cell;
        }

        public String getImage() {
            return image;
        }

        public String getGrade() {
            return grade;
        }

        public String getSection() {
            return section;
        }

        public String getClass_roll_no() {
            return class_roll_no;
        }
    }
}
