package com.quamevan.organisatiom.activity.teacherapp.class_evaluation.model;

/**
 * A kind of evaluator (for example a subject teacher) whose evaluation areas apply.
 */
public class UserTypeModel {
    private int id;
    private String name;

    /**
     * Only this constructor sets the id and name, so an instance keeps both as given.
     */
    public UserTypeModel(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
