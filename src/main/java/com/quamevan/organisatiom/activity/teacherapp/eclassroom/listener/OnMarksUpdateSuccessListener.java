package com.quamevan.organisatiom.activity.teacherapp.eclassroom.listener;

/**
 * Told the marks the server accepted for the question shown.
 */
public interface OnMarksUpdateSuccessListener {
    /**
     * marks is text, as the server accepted it.
     */
    void OnMarksUpdateSuccess(String marks);
}
