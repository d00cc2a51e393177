/*
 * Holds the status and the list of homework entries of a reply, filled in by Gson from the field
 * names. Each entry has only String fields and getters.
 */
package com.quamevan.organisatiom.activity.teacherapp.adapters;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the staff-detail request for homework given.
 */
public class HomeworkGivenModel {
    private String status;
    private List<Message> message;

    public String getStatus() {
        return status;
    }

    public List<Message> getMessage() {
        return message;
    }

    public static class Message {
        /**
         * The JSON key "class" is a Java keyword, so it is mapped onto the field class_.
         */
        @SerializedName("class")
        private String class_;
        private String section, homework, days, subject, date;

        public String getClass_() {
            return class_;
        }

        public String getSection() {
            return section;
        }

        public String getHomework() {
            return homework;
        }

        public String getDays() {
            return days;
        }

        public String getSubject() {
            return subject;
        }

        public String getDate() {
            return date;
        }
    }
}
