/*
 * Callback delivering a status string and a HomeworkGivenModel, imported from the adapters
 * package.
 */
package com.quamevan.organisatiom.activity.teacherapp.interfaces;

import com.quamevan.organisatiom.activity.teacherapp.adapters.HomeworkGivenModel;

public interface StaffHomeworkGiventInterface {
    void onDetailsReceived(String status, HomeworkGivenModel response);
}
