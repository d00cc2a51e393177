package com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One batch of a faculty with the classes it holds; Gson names match the keys that
 * SpinnerHelperForClassSectionSubject reads back ("id", "name", "class").
 */
public class BatchModel {
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("class")
    private ArrayList<ClassSectionModel> classList;

    public BatchModel(String id, String name, List<ClassSectionModel> classList) {
        this.id = id;
        this.name = name;
        this.classList = new ArrayList<>(classList);
    }

    public String getName() {
        return name;
    }

    public ArrayList<ClassSectionModel> getClassList() {
        return classList;
    }
}
