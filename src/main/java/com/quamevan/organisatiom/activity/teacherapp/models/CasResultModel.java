package com.quamevan.organisatiom.activity.teacherapp.models;

import java.util.List;

/**
 * Gson reply of the CAS student list: a status and one entry per student.
 */
public class CasResultModel {
    private String status;
    private List<Message> message;

    public String getStatus() {
        return status;
    }

    public List<Message> getMessage() {
        return message;
    }

    /**
     * This class declares no fields, so Gson fills nothing into each entry; only the list length
     * carries data.
     */
    public static class Message {
    }
}
