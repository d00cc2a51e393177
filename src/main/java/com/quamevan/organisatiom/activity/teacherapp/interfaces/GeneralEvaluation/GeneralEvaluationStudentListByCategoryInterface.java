/*
 * Callback that delivers a response string together with a list of category student-list messages
 * for general evaluation.
 */
package com.quamevan.organisatiom.activity.teacherapp.interfaces.GeneralEvaluation;

import com.quamevan.organisatiom.activity.teacherapp.genreral_evaluation.model.GECategoryStudentsList;

import java.util.List;

public interface GeneralEvaluationStudentListByCategoryInterface {
    void onResponse(String response,List<GECategoryStudentsList.Message> messageList);
}
