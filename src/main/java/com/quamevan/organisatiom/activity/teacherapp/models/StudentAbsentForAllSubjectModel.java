/*
 * Pairs one subject name with the list of students absent for it. The constructor takes both
 * values and there is no no-arg constructor. The list reference is stored and returned as is, so
 * edits to it are shared with the caller.
 */
package com.quamevan.organisatiom.activity.teacherapp.models;

import java.io.Serializable;
import java.util.List;

public class StudentAbsentForAllSubjectModel implements Serializable {
    private String subject;
    private List<StudentModel> absentSutndentList;

    public StudentAbsentForAllSubjectModel(String subject, List<StudentModel> absentSutndentList) {
        this.subject = subject;
        this.absentSutndentList = absentSutndentList;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public List<StudentModel> getAbsentSutndentList() {
        return absentSutndentList;
    }

    public void setAbsentSutndentList(List<StudentModel> absentSutndentList) {
        this.absentSutndentList = absentSutndentList;
    }
}
