/*
 * Callback that passes a status string together with an AttendanceTakenModel through
 * onDetailsReceived.
 */
package com.quamevan.organisatiom.activity.teacherapp.interfaces;

import com.quamevan.organisatiom.activity.teacherapp.models.AttendanceTakenModel;

public interface AttendanceTakenInterface {
    void onDetailsReceived(String status, AttendanceTakenModel response);
}
