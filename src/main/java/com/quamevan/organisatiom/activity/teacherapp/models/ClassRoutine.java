/*
 * Mutable bean for one routine day; grade, section and day can be set, but only day_name and the
 * period list have getters.
 */
package com.quamevan.organisatiom.activity.teacherapp.models;

import java.util.List;

/**
 * One day of a class's routine with its periods.
 */
public class ClassRoutine {
    private String grade;
    private String section;
    private String day;
    /**
     * Day and day_name are separate fields; nothing here derives the name from day.
     */
    private String day_name;
    /**
     * Holds the list reference passed in, and is null until setDetailList is called.
     */
    private List<ClassRoutineDetail> detailList;

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getDay_name() {
        return day_name;
    }

    public void setDay_name(String day_name) {
        this.day_name = day_name;
    }

    public List<ClassRoutineDetail> getDetailList() {
        return detailList;
    }

    public void setDetailList(List<ClassRoutineDetail> detailList) {
        this.detailList = detailList;
    }
}
