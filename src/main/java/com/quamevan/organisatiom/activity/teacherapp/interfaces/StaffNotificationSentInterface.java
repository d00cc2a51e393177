/*
 * Callback delivering a status string with a NotificationSentModel, matching the
 * received-notification interface in signature.
 */
package com.quamevan.organisatiom.activity.teacherapp.interfaces;

import com.quamevan.organisatiom.activity.teacherapp.models.NotificationSentModel;

public interface StaffNotificationSentInterface {
    void onDetailsReceived(String status, NotificationSentModel response);
}
