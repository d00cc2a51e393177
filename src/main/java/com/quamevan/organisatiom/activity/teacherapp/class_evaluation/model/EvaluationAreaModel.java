package com.quamevan.organisatiom.activity.teacherapp.class_evaluation.model;

/**
 * One area a class is evaluated on. The form sends these through Gson, so the field names are
 * the keys the server reads.
 */
public class EvaluationAreaModel {
    /**
     * Gson reads and writes these field names as they stand, so renaming a field changes the key
     * the server gets. Marks are kept as text, not numbers.
     */
    private String area_id;
    private String name;
    private String full_marks;
    private String marks_obtained;

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFull_marks() {
        return full_marks;
    }

    public void setFull_marks(String full_marks) {
        this.full_marks = full_marks;
    }

    public String getMarks_obtained() {
        return marks_obtained;
    }

    public void setMarks_obtained(String marks_obtained) {
        this.marks_obtained = marks_obtained;
    }
}
