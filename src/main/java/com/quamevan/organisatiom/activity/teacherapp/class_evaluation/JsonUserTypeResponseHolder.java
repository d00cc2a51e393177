/*
 * Callback for the user-type request: onResponse gets the parsed list, and onErrorResponse gets a
 * false status with a server or parser message.
 */
package com.quamevan.organisatiom.activity.teacherapp.class_evaluation;

import com.quamevan.organisatiom.activity.teacherapp.class_evaluation.model.UserTypeModel;

import java.util.List;

public interface JsonUserTypeResponseHolder {
    void onResponse(String status, List<UserTypeModel> userTypeModelList);
    void onErrorResponse(String status, String message);
}
