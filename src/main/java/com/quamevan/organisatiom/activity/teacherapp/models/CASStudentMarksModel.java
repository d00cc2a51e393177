package com.quamevan.organisatiom.activity.teacherapp.models;

/**
 * One CAS question for a student with the marks obtained (a star count as text).
 */
public class CASStudentMarksModel {
    private String id;
    private String question;
    /**
     * A star count as text, e.g. "3", so parse it before any arithmetic.
     */
    private String obtain_marks;

    public CASStudentMarksModel(String id, String question, String obtain_marks) {
        this.id = id;
        this.question = question;
        this.obtain_marks = obtain_marks;
    }

    public String getId() {
        return id;
    }

    public String getQuestion() {
        return question;
    }

    public String getObtain_marks() {
        return obtain_marks;
    }

    /**
     * This is the only mutable field: a changed rating is written back here, while id and question
     * keep their constructed values.
     */
    public void setObtain_marks(String obtain_marks) {
        this.obtain_marks = obtain_marks;
    }
}
