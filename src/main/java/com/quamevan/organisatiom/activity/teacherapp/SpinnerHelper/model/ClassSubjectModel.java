/*
 * Pairs a class's grade name and display name with a plain list of subject names; all three are
 * set only by the constructor, and there are no setters.
 */
package com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.model;

import java.util.ArrayList;
import java.util.List;

public class ClassSubjectModel {

    private String gradeName;
    private String classDisplayName;
    private List<String> accessSubjectList;

    public String getGradeName() {
        return gradeName;
    }

    public String getClassDisplayName() {
        return classDisplayName;
    }

    /**
     * When built with a null list, each call returns a fresh empty list, so additions to it are
     * lost.
     */
    public List<String> getAccessSubjectList() {
        if (accessSubjectList != null)
            return accessSubjectList;
        else {
            return new ArrayList<>();
        }
    }

    public ClassSubjectModel(String gradeName, String classDisplayName,
                             List<String> accessSubjectList) {

        this.gradeName = gradeName;
        this.classDisplayName = classDisplayName;
        this.accessSubjectList = accessSubjectList;

    }
}
