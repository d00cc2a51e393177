/*
 * Describes one subject with an int subject_type, a name, and theoryFullMarks, practicalFullMarks
 * and casFullMarks each held as a String. The class only stores these values and computes no
 * totals.
 */
package com.quamevan.organisatiom.activity.teacherapp.models;

public class SubjectModel {

    /**
     * A primitive int, so it reads 0 when never set, while the String fields read null.
     */
    private int subject_type;

    private String subject;


    private String theoryFullMarks;

    private String practicalFullMarks;

    private String casFullMarks;

    public int getSubject_type() {
        return subject_type;
    }

    public void setSubject_type(int subject_type) {
        this.subject_type = subject_type;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getTheoryFullMarks() {
        return theoryFullMarks;
    }

    public void setTheoryFullMarks(String theoryFullMarks) {
        this.theoryFullMarks = theoryFullMarks;
    }

    public String getPracticalFullMarks() {
        return practicalFullMarks;
    }

    public void setPracticalFullMarks(String practicalFullMarks) {
        this.practicalFullMarks = practicalFullMarks;
    }

    public String getCasFullMarks() {
        return casFullMarks;
    }

    public void setCasFullMarks(String casFullMarks) {
        this.casFullMarks = casFullMarks;
    }
}
