package com.quamevan.organisatiom.activity.teacherapp.activities;

import android.os.Bundle;

import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.fragments.CASCustomDialog;
import com.quamevan.organisatiom.activity.teacherapp.interfaces.JSONResponseHolder;
import com.quamevan.organisatiom.activity.teacherapp.interfaces.casInterfaces.CasStudentListInterface;
import com.quamevan.organisatiom.activity.teacherapp.json.CasExamAndYearRequest;
import com.quamevan.organisatiom.activity.teacherapp.models.CASModelStudentListStudentOption;
import com.quamevan.organisatiom.activity.teacherapp.models.CASStudentMarksModel;
import com.quamevan.organisatiom.activity.teacherapp.models.CasResultModel;

import java.util.ArrayList;
import java.util.List;

/**
 * CAS and rubrics marks: lists the students of a class for an exam and subject; tapping one opens
 * CASCustomDialog to rate that student's CAS questions.
 */
public class CasResult extends ExamFilterActivity {

    private final List<CASModelStudentListStudentOption> students = new ArrayList<>();
    private final List<String[]> rows = new ArrayList<>();

    @Override
    protected int titleRes() {
        return R.string.cas;
    }

    @Override
    protected boolean needsSubject() {
        return true;
    }

    @Override
    protected void requestExams(JSONResponseHolder holder, String year) {
        new CasExamAndYearRequest(this).requestExamDetail(holder);
    }

    @Override
    protected void onShow(String grade, String section, String year, String exam, String subject) {
        new CasExamAndYearRequest(this).requestCasStudentDetailStudentOption(new CasStudentListInterface() {
            @Override
            public void onResponse(String response, List<CasResultModel.Message> messageList) {
            }

            @Override
            public void onResponseCASStudentMarks(String response, List<CASStudentMarksModel> casStudentMarksModels, String total_marks) {
            }

            @Override
            public void onResponseStudentOption(String response, List<CASModelStudentListStudentOption> studentOptionList) {
                showLoaded(grade, section, exam, subject);
                students.clear();
                rows.clear();
                for (CASModelStudentListStudentOption student : studentOptionList) {
                    students.add(student);
                    rows.add(new String[]{student.getName(), student.getClassRoll() + " - " + student.getSection()});
                }
                recyclerView.setAdapter(new TwoLineAdapter(rows, (view, position) -> {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("student_object", students.get(position));
                    bundle.putString("subject_id", subject);
                    bundle.putString("exam", exam);
                    bundle.putString("section", section);
                    bundle.putString("grade", grade);
                    bundle.putString("year", year);
                    CASCustomDialog dialog = new CASCustomDialog();
                    dialog.setArguments(bundle);
                    dialog.show(getSupportFragmentManager(), "cas_marks");
                }));
            }

            @Override
            public void onResponseStudentOptionFailed(String response, String message) {
                showFailure(getString(R.string.no_student_found));
            }
        }, grade, section, year, exam, subject);
    }
}
