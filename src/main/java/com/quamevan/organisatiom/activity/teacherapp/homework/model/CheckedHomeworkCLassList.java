package com.quamevan.organisatiom.activity.teacherapp.homework.model;

/**
 * A class and section with checked homework on a date, and how many subjects were checked.
 */
public class CheckedHomeworkCLassList {

    private String grade;
    private String section;
    /**
     * A count kept as a string, null until set; parse it before any numeric use.
     */
    private String subjectCount;

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public String getSubjectCount() {
        return subjectCount;
    }

    public void setSubjectCount(String subjectCount) {
        this.subjectCount = subjectCount;
    }
}
