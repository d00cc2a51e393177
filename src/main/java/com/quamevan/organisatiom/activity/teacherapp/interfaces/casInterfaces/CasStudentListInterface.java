/*
 * Callback set for CAS student screens: result messages, per-student marks with total marks,
 * student options, and a failed option request carrying a message.
 */
package com.quamevan.organisatiom.activity.teacherapp.interfaces.casInterfaces;

import com.quamevan.organisatiom.activity.teacherapp.models.CASModelStudentListStudentOption;
import com.quamevan.organisatiom.activity.teacherapp.models.CASStudentMarksModel;
import com.quamevan.organisatiom.activity.teacherapp.models.CasResultModel;

import java.util.List;

public interface CasStudentListInterface {
    void onResponse(String response, List<CasResultModel.Message> messageList);

    /**
     * total_marks arrives as a String next to the marks list, not as a number.
     */
    void onResponseCASStudentMarks(String response, List<CASStudentMarksModel> casStudentMarksModels,String total_marks);

    void onResponseStudentOption(String response, List<CASModelStudentListStudentOption> studentOptionList);

    void onResponseStudentOptionFailed(String response,String message);
}
