package com.quamevan.organisatiom.activity.teacherapp.models;

/**
 * One period of the teacher's own routine.
 */
public class MyRoutineModel {
    /**
     * The class name; together with section it identifies the class.
     */
    private String classes;
    private String section;
    /**
     * A single text field for the period's time, unlike the separate start and end of
     * ClassRoutineDetail.
     */
    private String time;
    private String subject;

    public String getClasses() {
        return classes;
    }

    public void setClasses(String classes) {
        this.classes = classes;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }
}
