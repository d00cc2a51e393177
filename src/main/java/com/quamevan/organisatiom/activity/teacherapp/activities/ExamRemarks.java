/*
 * Result screen for exam remarks, built on the shared exam filter with no subject. Each "Show"
 * saves the choice to per-user preferences and installs a fresh row adapter over a shared list. It
 * then requests the students and fills that same list in place. The "isSelective" extra sets the
 * title, the adapter's mode and the request's mode together.
 */
package com.quamevan.organisatiom.activity.teacherapp.activities;

import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.adapters.ExamRemarksRecyclerViewAdapter;
import com.quamevan.organisatiom.activity.teacherapp.json.ExamRemarksRequest;
import com.quamevan.organisatiom.activity.teacherapp.models.ExamRemarksModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Exam remarks for a class, written by hand or, with the "isSelective" extra, picked from the
 * school's list. The row adapter reads the chosen class, section, year and exam from the
 * "remarks_*" preferences, so they are saved before each load.
 */
public class ExamRemarks extends ExamFilterActivity {

    /**
     * The adapter holds this same list, so it is cleared and refilled rather than replaced.
     */
    private final List<ExamRemarksModel> examRemarksModelList = new ArrayList<>();

    /**
     * Read from the intent on each call, so every use sees the same launch value.
     */
    private boolean isSelective() {
        return getIntent().getBooleanExtra("isSelective", false);
    }

    @Override
    protected int titleRes() {
        return isSelective() ? R.string.selective_remarks : R.string.exam_remarks;
    }

    @Override
    protected boolean needsSubject() {
        return false;
    }

    @Override
    protected void onShow(String grade, String section, String year, String exam, String subject) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Each key gets the username as a suffix, so choices saved by different logins on one
        // device stay apart. With no stored username the keys are the bare "remarks_*" names.
        String userName = sharedPreferences.getString("username", "");
        sharedPreferences.edit()
                .putString("remarks_grade" + userName, grade)
                .putString("remarks_section" + userName, section)
                .putString("remarks_year" + userName, year)
                .putString("remarks_exam" + userName, exam)
                .apply();
        // A new adapter each time, since in selective mode it fetches that class's remark list
        // when built.
        examRemarksModelList.clear();
        recyclerView.setAdapter(new ExamRemarksRecyclerViewAdapter(this, examRemarksModelList, isSelective()));

        // The final argument is the subject, which this screen never uses.
        new ExamRemarksRequest(this, isSelective()).requestStudentDetail((status, message) -> {
            if (!status.equals("true")) {
                // showFailure hides the progress. The list has already been cleared, so the
                // previous class's rows disappear.
                showFailure(message);
                return;
            }
            // The summary is shown before parsing, so it appears even if the student data turns
            // out to be malformed.
            showLoaded(grade, section, exam, null);
            try {
                // On success the message is a JSON array of student objects. Each object must
                // carry all six keys read below. A missing key throws, which stops the loop but
                // keeps the rows already added.
                JSONArray students = new JSONArray(message);
                for (int i = 0; i < students.length(); i++) {
                    JSONObject object = students.getJSONObject(i);
                    ExamRemarksModel model = new ExamRemarksModel();
                    model.setStudentId(object.getString("student_id"));
                    model.setStudentName(object.getString("student_name"));
                    model.setStudentSchoolId(object.getString("student_school_id"));
                    model.setClassRollNo(object.getString("class_roll_no"));
                    model.setEnrollType(object.getString("enrollment_type"));
                    model.setRemarks(object.getString("exam_remarks"));
                    examRemarksModelList.add(model);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The adapter is notified even after a parse error, so any partially filled list is
            // still drawn.
            recyclerView.getAdapter().notifyDataSetChanged();
        }, grade, section, year, exam, null);
    }
}
