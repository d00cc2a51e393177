/*
 * Groups one grade's label with the list of online class sessions read from the "online_class" key
 * of a report.
 */
package com.quamevan.organisatiom.activity.teacherapp.onlineclass.zoom.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OnlineClassReportModel {

    @SerializedName("grade")
    @Expose
    private String grade;

    public List<OnlineClassDetailModel> getOnlineClassDetailModelList() {
        return onlineClassDetailModelList;
    }

    /**
     * Stays null when the response has no "online_class" key.
     */
    @SerializedName("online_class")
    @Expose
    private List<OnlineClassDetailModel> onlineClassDetailModelList;

    public String getGrade() {
        return grade;
    }

}
