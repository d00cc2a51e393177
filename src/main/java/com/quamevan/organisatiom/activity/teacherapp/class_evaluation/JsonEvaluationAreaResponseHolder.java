/*
 * Callback for the evaluation-area request; it has only onResponse, so failures arrive as status
 * "false" with an empty list.
 */
package com.quamevan.organisatiom.activity.teacherapp.class_evaluation;

import com.quamevan.organisatiom.activity.teacherapp.class_evaluation.model.EvaluationAreaModel;

import java.util.List;

public interface JsonEvaluationAreaResponseHolder {
    void onResponse(String status, List<EvaluationAreaModel> evaluationAreaModelList);
}
