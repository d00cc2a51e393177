/*
 * Callback the exam list adapter calls with the exam model of the tapped row.
 */
package com.quamevan.organisatiom.activity.teacherapp.eclassroom.evaluate.adapter;

import com.quamevan.organisatiom.activity.teacherapp.eclassroom.model.ExamDetailParseModel;

public interface ECRExamDetailOnClickListener {
    void onExamDetailClicked(ExamDetailParseModel examParseModel);
}
