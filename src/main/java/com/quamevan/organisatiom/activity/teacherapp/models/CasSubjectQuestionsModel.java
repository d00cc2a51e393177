package com.quamevan.organisatiom.activity.teacherapp.models;

/**
 * Gson reply of the CAS questions request; only its status is read.
 */
public class CasSubjectQuestionsModel {
    /**
     * Gson drops every other key of the reply during parsing.
     */
    private String status;

    public String getStatus() {
        return status;
    }
}
