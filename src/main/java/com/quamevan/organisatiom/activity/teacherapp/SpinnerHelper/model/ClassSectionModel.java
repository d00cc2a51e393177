/*
 * Describes one class entry with its list of sections; Gson annotations map the JSON keys "class",
 * "sections" and "classDisplayName" onto fields, while facultyId and batchId are filled only
 * through their setters.
 */
package com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ClassSectionModel {
    @SerializedName("class")
    @Expose
    private String gradeName;
    private String facultyId;
    private String batchId;
    @SerializedName("sections")
    @Expose
    private List<SectionSubjectModel> accessSectionList;
    @SerializedName("classDisplayName")
    @Expose
    private String classDisplayName;

    public String getGradeName() {
        return gradeName;
    }

    /**
     * A null list yields a new empty list on each call, so items added to the result are not kept.
     */
    public List<SectionSubjectModel> getAccessSectionList() {
        if (accessSectionList != null)
            return accessSectionList;
        else {
            return new ArrayList<>();
        }
    }

    public ClassSectionModel(String gradeName, String classDisplayName, List<SectionSubjectModel> accessSectionList) {
        this.gradeName = gradeName;
        this.classDisplayName = classDisplayName;
        this.accessSectionList = accessSectionList;
    }

    public String getFacultyId() {
        return facultyId;
    }

    public void setFacultyId(String facultyId) {
        this.facultyId = facultyId;
    }

    public String getBatchId() {
        return batchId;
    }

    public void setBatchId(String batchId) {
        this.batchId = batchId;
    }

    public String getClassDisplayName() {
        return classDisplayName;
    }
}
