/*
 * Groups a list of homework entries under one class name and is Serializable so it can be passed
 * whole. The list is stored by reference, so changes to it after setHomeworkModel show through
 * getHomeworkModel.
 */
package com.quamevan.organisatiom.activity.teacherapp.models;

import java.io.Serializable;
import java.util.List;

public class HomeWorkDetailModel implements Serializable {
    private String className;
    private List<HomeworkModel> homeworkModel;

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public List<HomeworkModel> getHomeworkModel() {
        return homeworkModel;
    }

    public void setHomeworkModel(List<HomeworkModel> homeworkModel) {
        this.homeworkModel = homeworkModel;
    }
}
