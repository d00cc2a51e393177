/*
 * Callback that delivers a response string together with the CAS subject questions model.
 */
package com.quamevan.organisatiom.activity.teacherapp.interfaces.casInterfaces;

import com.quamevan.organisatiom.activity.teacherapp.models.CasSubjectQuestionsModel;

public interface CasSubjectInterface {
    void onResponse(String response, CasSubjectQuestionsModel data);
}
