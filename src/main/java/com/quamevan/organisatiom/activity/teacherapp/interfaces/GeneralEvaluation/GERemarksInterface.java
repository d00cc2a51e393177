/*
 * Callback that delivers a response string together with the remarks objective-and-category model.
 */
package com.quamevan.organisatiom.activity.teacherapp.interfaces.GeneralEvaluation;

import com.quamevan.organisatiom.activity.teacherapp.general_evaluation_remarks.model.GERemarksObjectiveAndCategoryv2;

public interface GERemarksInterface {
    void onResponse(String response, GERemarksObjectiveAndCategoryv2 data);
}
