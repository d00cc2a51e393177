/*
 * Callback that delivers a response string together with a list of general evaluation student
 * messages.
 */
package com.quamevan.organisatiom.activity.teacherapp.interfaces.GeneralEvaluation;

import com.quamevan.organisatiom.activity.teacherapp.genreral_evaluation.model.GEStudentsList;

import java.util.List;

public interface GeneralEvaluationStudentListInterface {
    void onResponse(String response, List<GEStudentsList.Message> messageList);
}
