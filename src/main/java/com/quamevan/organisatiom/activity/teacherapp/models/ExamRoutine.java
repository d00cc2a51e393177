/*
 * Carries one exam's header fields and its list of subject rows, filled through setters. Only the
 * exam name and the detail list can be read back; the id, description, grade and start and end
 * dates have setters only. All dates stay as strings.
 */
package com.quamevan.organisatiom.activity.teacherapp.models;

import java.util.List;

/**
 * One exam's routine for a class, with a row per subject paper.
 */
public class ExamRoutine {
    private String id;
    private String exam;
    private String description;
    private String grade;
    private String examStart;
    private String examEnd;
    /**
     * Holds the caller's list by reference, not a copy, and stays null until the setter is called.
     */
    private List<ExamRoutineDetail> examRoutine_detailList;

    public void setId(String id) {
        this.id = id;
    }

    public String getExam() {
        return exam;
    }

    public void setExam(String exam) {
        this.exam = exam;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setExamStart(String examStart) {
        this.examStart = examStart;
    }

    public void setExamEnd(String examEnd) {
        this.examEnd = examEnd;
    }

    public List<ExamRoutineDetail> getExamRoutine_detailList() {
        return examRoutine_detailList;
    }

    public void setExamRoutine_detailList(List<ExamRoutineDetail> examRoutine_detailList) {
        this.examRoutine_detailList = examRoutine_detailList;
    }
}
