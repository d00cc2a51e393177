/*
 * Callback for the classes-and-sections request: onResponse gets the parsed list, and
 * onErrorResponse gets a false status with a server or parser message.
 */
package com.quamevan.organisatiom.activity.teacherapp.class_evaluation;

import com.quamevan.organisatiom.activity.teacherapp.class_evaluation.model.ClassSectionModel;

import java.util.List;

public interface JsonClassSectionResponseHolder {
    void onResponse(String status, List<ClassSectionModel> classSectionModelList);
    void onErrorResponse(String status, String message);
}
