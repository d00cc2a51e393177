/*
 * Gson target for the attendance-taken reply. Message pairs a class name with MonthDay entries,
 * and each MonthDay holds a month plus its day strings. There are getters only, so Gson fills the
 * fields by reflection.
 */
package com.quamevan.organisatiom.activity.teacherapp.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the staff-detail request for attendance taken: per class, the days of the month.
 */
public class AttendanceTakenModel {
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
         * The JSON key is class, which is a Java keyword, so the field is named class_ and the
         * annotation maps it back.
         */
        @SerializedName("class")
        private String class_;
        @SerializedName("month_days")
        private List<MonthDay> monthDays;

        public String getClass_() {
            return class_;
        }

        public List<MonthDay> getMonthDays() {
            return monthDays;
        }
    }

    public static class MonthDay {
        private String month;
        private List<String> days;

        public String getMonth() {
            return month;
        }

        public List<String> getDays() {
            return days;
        }
    }
}
