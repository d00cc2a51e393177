/*
 * Holds one staff member's name and activity counts, which Gson reads from the JSON keys named in
 * each SerializedName, with every count kept as a string. Because it is Serializable, an instance
 * can travel in a Bundle to the detail dialog.
 */
package com.quamevan.organisatiom.activity.teacherapp.fragments.bottom_navigation.staff_analytics;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StaffAnalyticsModel implements Serializable {

    /**
     * Expose matters only when Gson is built to skip fields lacking it. The Java field names may
     * differ from the JSON keys, so SerializedName sets the mapping.
     */
    @Expose
    @SerializedName("name")
    private String staffName;
    @Expose
    @SerializedName("homeworkCount")
    private String homeworkCount;
    @Expose
    @SerializedName("notificationCount")
    private String notificationCount;
    @Expose
    @SerializedName("remarksCount")
    private String remarksCount;
    @Expose
    @SerializedName("attendanceCount")
    private String attendanceCount;
    @Expose
    @SerializedName("suggestionAppreciationReplyCount")
    private String suggestionAppreciationReplyCount;
    @Expose
    @SerializedName("notificationReceived")
    private String notificationReceived;

    public String getStaffName() {
        return staffName;
    }

    public String getHomeworkCount() {
        return homeworkCount;
    }

    public String getNotificationCount() {
        return notificationCount;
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

    public String getNotificationReceived() {
        return notificationReceived;
    }
}
