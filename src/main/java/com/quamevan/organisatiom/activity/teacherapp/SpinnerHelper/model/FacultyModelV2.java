package com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Faculty holding BatchModelV2 entries.
 */
public class FacultyModelV2 {
    private String id;
    private String name;
    private ArrayList<BatchModelV2> batchList;

    public FacultyModelV2(String id, String name, List<BatchModelV2> batchList) {
        this.id = id;
        this.name = name;
        this.batchList = new ArrayList<>(batchList);
    }

    public String getName() {
        return name;
    }

    public ArrayList<BatchModelV2> getBatchList() {
        return batchList;
    }
}
