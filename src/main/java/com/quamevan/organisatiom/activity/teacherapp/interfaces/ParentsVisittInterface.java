/*
 * Callback that passes a status string alongside a ParentsVisitModel through onDetailsReceived.
 */
package com.quamevan.organisatiom.activity.teacherapp.interfaces;

import com.quamevan.organisatiom.activity.teacherapp.models.ParentsVisitModel;

public interface ParentsVisittInterface {
    void onDetailsReceived(String status, ParentsVisitModel response);
}
