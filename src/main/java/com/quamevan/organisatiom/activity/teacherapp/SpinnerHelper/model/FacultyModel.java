package com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One faculty with its batches; Gson names match the keys that SpinnerHelperForClassSectionSubject
 * reads back ("id", "name", "batch").
 */
public class FacultyModel {
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("batch")
    private ArrayList<BatchModel> batchList;

    public FacultyModel(String id, String name, List<BatchModel> batchList) {
        this.id = id;
        this.name = name;
        this.batchList = new ArrayList<>(batchList);
    }

    public String getName() {
        return name;
    }

    public ArrayList<BatchModel> getBatchList() {
        return batchList;
    }
}
