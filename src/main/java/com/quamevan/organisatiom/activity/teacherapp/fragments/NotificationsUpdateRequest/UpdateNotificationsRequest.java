/*
 * Declares three no-argument update methods whose bodies are empty, so each call returns at once.
 */
package com.quamevan.organisatiom.activity.teacherapp.fragments.NotificationsUpdateRequest;

public class UpdateNotificationsRequest {

    public void updateGeneralNotification() {
    }

    public void updateCustomNotification() {
    }

    public void updateRemarksNotification() {
    }
}
