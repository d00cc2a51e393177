/*
 * Groups absence records under one date string, pairing the date with a list of per-subject
 * absence entries. The class is Serializable, and so are the entry and student types it nests, so
 * the whole structure can go through Java serialization together.
 */
package com.quamevan.organisatiom.activity.teacherapp.models;

import java.io.Serializable;
import java.util.List;

public class AbsentByDateRangeModel implements Serializable {
    private String date;
    /**
     * Stored and returned by reference, so changes made to the list after
     * setStudentAbsentForAllSubjectModel also show through the getter.
     */
    private List<StudentAbsentForAllSubjectModel> studentAbsentForAllSubjectModel;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<StudentAbsentForAllSubjectModel> getStudentAbsentForAllSubjectModel() {
        return studentAbsentForAllSubjectModel;
    }

    public void setStudentAbsentForAllSubjectModel(List<StudentAbsentForAllSubjectModel> studentAbsentForAllSubjectModel) {
        this.studentAbsentForAllSubjectModel = studentAbsentForAllSubjectModel;
    }
}
