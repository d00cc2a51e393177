package com.quamevan.organisatiom.activity.teacherapp.onlineclass.zoom.model;

/**
 * A class and section picked for a class; for a group, the group name and its id.
 */
public class ZoomSelectedClassSection {
    /**
     * Both fields are final, so a selection is replaced, not edited. For a group, grade holds the
     * group name and section its id.
     */
    private final String grade;
    private final String section;

    public ZoomSelectedClassSection(String grade, String section) {
        this.grade = grade;
        this.section = section;
    }

    public String getGrade() {
        return grade;
    }

    public String getSection() {
        return section;
    }
}
