package com.quamevan.organisatiom.activity.teacherapp.homework.model;

import com.google.gson.annotations.SerializedName;

/**
 * One marked student as sent to the server: the homework status, or the points in points mode.
 */
public class HomeworkSend {

    /**
     * SerializedName fixes the JSON keys, so the Java field names can change freely.
     */
    @SerializedName("student_id")
    private String studentId;
    @SerializedName("status")
    private String status;

    public HomeworkSend(String studentId, String status) {
        this.studentId = studentId;
        this.status = status;
    }
}
