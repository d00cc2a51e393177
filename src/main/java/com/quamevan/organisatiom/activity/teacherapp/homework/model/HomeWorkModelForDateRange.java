/*
 * Groups the homework detail entries that share one date string; both are set in the constructor
 * and can be replaced through setters. Serializable only works in practice if the list and its
 * items are serializable too.
 */
package com.quamevan.organisatiom.activity.teacherapp.homework.model;

import com.quamevan.organisatiom.activity.teacherapp.models.HomeWorkDetailModel;

import java.io.Serializable;
import java.util.List;

public class HomeWorkModelForDateRange implements Serializable {

    private String date;
    private List<HomeWorkDetailModel> homeWorkDetailModelList;

    /**
     * The list reference is stored as given, not copied, so later changes made by the caller show
     * through this object.
     */
    public HomeWorkModelForDateRange(String date, List<HomeWorkDetailModel> homeWorkDetailModelList) {
        this.date = date;
        this.homeWorkDetailModelList = homeWorkDetailModelList;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<HomeWorkDetailModel> getHomeWorkDetailModelList() {
        return homeWorkDetailModelList;
    }

    public void setHomeWorkDetailModelList(List<HomeWorkDetailModel> homeWorkDetailModelList) {
        this.homeWorkDetailModelList = homeWorkDetailModelList;
    }

}
