package com.quamevan.organisatiom.activity.teacherapp.interfaces;

import com.quamevan.organisatiom.activity.teacherapp.models.StaffProfileModel;

/**
 * Pass Staff Profile details data to different Fragments of HomeActivityNew(Staff)*/

public interface StaffDetailsInterface {
    /**
     * Receives only the nested Message part of the profile, not the whole model, together with the
     * request status.
     */
    void onDetailsReceived(String status, StaffProfileModel.Message message);
}
