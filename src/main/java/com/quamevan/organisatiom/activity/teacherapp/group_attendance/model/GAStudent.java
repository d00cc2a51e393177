/*
 * Gson model of the group's student list reply: a status plus one Data row per student. In Data
 * only status and late have setters, so they are the fields changed in place before the rows are
 * sent back.
 */
package com.quamevan.organisatiom.activity.teacherapp.group_attendance.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The group's student list reply, read with Gson; each Data row is also posted back as is, with
 * status and late ("1"/"0") as marked.
 */
public class GAStudent {
    /**
     * The reply's own status, separate from each row's status; it has no getter, so only Gson
     * reads or writes it.
     */
    private String status;
    private List<Data> data;

    /**
     * Null when the reply has no "data" key, because Gson leaves absent fields unset, so callers
     * check before iterating.
     */
    public List<Data> getData() {
        return data;
    }

    public static class Data {
        private String username;
        private String student_id;
        private String name;
        private String class_roll_no;
        private String bus_route;
        private String phone;
        private String image;
        /**
         * The JSON key is "class", a Java keyword, so the field is renamed; Gson applies the name
         * both when reading and when writing.
         */
        @SerializedName("class")
        private String className;
        private String section;
        private String status;
        private String late;

        public String getName() {
            return name;
        }

        public String getClass_roll_no() {
            return class_roll_no;
        }

        public String getPhone() {
            return phone;
        }

        public String getImage() {
            return image;
        }

        public String getClassName() {
            return className;
        }

        public String getSection() {
            return section;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getLate() {
            return late;
        }

        public void setLate(String late) {
            this.late = late;
        }
    }
}
