/*
 * Gson target for one staff entry in the monitoring response; each field is filled from the JSON
 * key named in its @SerializedName. Every count arrives as a string, and the adapter parses it to
 * pick a colour. Without a constructor or setters, the values are set only by deserialization.
 */
package com.quamevan.organisatiom.activity.teacherapp.monitor_supervisor;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MonitorStaffSupervisorModel implements Serializable {
    @SerializedName("staff_user_id")
    @Expose
    private String staffUserId;
    @SerializedName("name")
    @Expose
    private String staffName;
    @SerializedName("homeworkCount")
    @Expose
    private String homeworkCount;
    /**
     * A separate JSON key from notificationCount below, stored in its own field; the adapter
     * displays getNotificationCount, not this one.
     */
    @SerializedName("noficationCount")
    @Expose
    private String noficationCount;
    @SerializedName("remarksCount")
    @Expose
    private String remarksCount;
    @SerializedName("attendanceCount")
    @Expose
    private String attendanceCount;
    @SerializedName("suggestionAppreciationReplyCount")
    @Expose
    private String suggestionAppreciationReplyCount;
    @SerializedName("notificationCount")
    @Expose
    private String notificationCount;
    /**
     * Displayed in the adapter's tvNR column.
     */
    @SerializedName("notificationReceived")
    @Expose
    private String notificationReceived;


    public String getStaffUserId() {
        return staffUserId;
    }

    public String getStaffName() {
        return staffName;
    }

    public String getHomeworkCount() {
        return homeworkCount;
    }

    public String getNoficationCount() {
        return noficationCount;
    }

    public String getRemarksCount() {
        return remarksCount;
    }

    public String getAttendanceCount() {
        return attendanceCount;
    }

    public String getSuggestionAppreciationReplyCount() {
        return suggestionAppreciationReplyCount;
    }

    public String getNotificationCount() {
        return notificationCount;
    }

    public String getNotificationReceived() {
        return notificationReceived;
    }
}
