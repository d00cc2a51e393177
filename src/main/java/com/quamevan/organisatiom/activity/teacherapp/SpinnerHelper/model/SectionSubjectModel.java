/*
 * Models one section as its id, name and list of subject names; Gson annotations read them from
 * the JSON keys "id", "name" and "subjects", and only the name can be changed after construction.
 */
package com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SectionSubjectModel {
    @SerializedName("id")
    @Expose
    private String sectionId;
    @SerializedName("name")
    @Expose
    private String sectionName;
    @SerializedName("subjects")
    @Expose
    private List<String> accessSubjectList;


    public String getSectionId() {
        return sectionId;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    /**
     * A null list yields a new empty list per call rather than null, so callers can loop without a
     * null check but cannot add items through it.
     */
    public List<String> getAccessSubjectList() {
        if (accessSubjectList != null)
            return accessSubjectList;
        else {
            return new ArrayList<>();
        }
    }

    public SectionSubjectModel(String sectionId, String sectionName, List<String> accessSubjectList) {
        this.sectionId = sectionId;
        this.sectionName = sectionName;
        this.accessSubjectList = accessSubjectList;
    }


}
