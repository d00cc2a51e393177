/*
 * Maps a reply whose message is a list of dates, each holding the visits made that day. Gson fills
 * the nested Message and Detail classes; student_name, visit_time and leave_time map through
 * @SerializedName, while phone and remarks match by name. Only getters exist, so contents come
 * from the parsed JSON alone.
 */
package com.quamevan.organisatiom.activity.teacherapp.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the staff-detail request for parents' visits, grouped by date.
 */
public class ParentsVisitModel {
    private String status;
    private List<Message> message;

    public String getStatus() {
        return status;
    }

    public List<Message> getMessage() {
        return message;
    }

    public static class Message {
        private String date;
        /**
         * Null when the key is missing from the JSON, so check it before looping.
         */
        private List<Detail> detail;

        public String getDate() {
            return date;
        }

        public List<Detail> getDetail() {
            return detail;
        }

        public static class Detail {
            @SerializedName("student_name")
            private String studentName;
            private String phone, remarks;
            /**
             * Visit and leave times are raw strings; no order between them is checked.
             */
            @SerializedName("visit_time")
            private String visitTime;
            @SerializedName("leave_time")
            private String leaveTime;

            public String getStudentName() {
                return studentName;
            }

            public String getPhone() {
                return phone;
            }

            public String getRemarks() {
                return remarks;
            }

            public String getVisitTime() {
                return visitTime;
            }

            public String getLeaveTime() {
                return leaveTime;
            }
        }
    }
}
