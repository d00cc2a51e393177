/*
 * Callback delivering a status string with a NotificationSentModel, the same model type the
 * sent-notification interface uses.
 */
package com.quamevan.organisatiom.activity.teacherapp.interfaces;

import com.quamevan.organisatiom.activity.teacherapp.models.NotificationSentModel;

public interface StaffNotificationReceivedInterface {
    void onDetailsReceived(String status, NotificationSentModel response);
}
