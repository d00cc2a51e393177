/*
 * Callback that passes a status string alongside a RemarksSentModel through onDetailsReceived.
 */
package com.quamevan.organisatiom.activity.teacherapp.interfaces;

import com.quamevan.organisatiom.activity.teacherapp.models.RemarksSentModel;

public interface RemarksSentInterface {
    void onDetailsReceived(String status, RemarksSentModel response);
}
