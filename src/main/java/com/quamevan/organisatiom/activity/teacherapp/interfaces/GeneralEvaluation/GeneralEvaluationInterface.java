/*
 * Callback that delivers a response string together with the general evaluation questions model.
 */
package com.quamevan.organisatiom.activity.teacherapp.interfaces.GeneralEvaluation;

import com.quamevan.organisatiom.activity.teacherapp.genreral_evaluation.model.GeneralEvaluationQuestionsModel;

public interface GeneralEvaluationInterface {
    void onResponse(String response, GeneralEvaluationQuestionsModel data);
}
