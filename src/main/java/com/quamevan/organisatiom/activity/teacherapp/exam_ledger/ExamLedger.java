/*
 * Exam-ledger screen built on ExamFilterActivity's filter flow. It supplies the title and turns
 * off the subject filter, and onShow fetches the ledger for the chosen grade, section, year and
 * exam. It then flattens each student into a two-line row for the recycler view. The rows list is
 * shared across requests and rebuilt each time a reply arrives.
 */
package com.quamevan.organisatiom.activity.teacherapp.exam_ledger;

import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.activities.ExamFilterActivity;
import com.quamevan.organisatiom.activity.teacherapp.json.ExamAndYearRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The marks ledger of a class for one exam: each student's marks in every subject and the total.
 */
public class ExamLedger extends ExamFilterActivity {

    /**
     * Each entry is {first line, second line} for TwoLineAdapter; the list is cleared and refilled
     * on every successful reply.
     */
    private final List<String[]> rows = new ArrayList<>();

    @Override
    protected int titleRes() {
        return R.string.exam_ledger;
    }

    @Override
    protected boolean needsSubject() {
        return false;
    }

    @Override
    protected void onShow(String grade, String section, String year, String exam, String subject) {
        // subject is not passed on, matching needsSubject returning false; the callback's message
        // carries the JSON array of students when status is "true".
        new ExamAndYearRequest(this).requestExamLedger((status, message) -> {
            if (!status.equals("true")) {
                showFailure(message);
                return;
            }
            showLoaded(grade, section, exam, null);
            // Clearing first keeps a repeated show from appending the new students after the
            // previous ones.
            rows.clear();
            try {
                JSONArray students = new JSONArray(message);
                for (int i = 0; i < students.length(); i++) {
                    JSONObject student = students.getJSONObject(i);
                    JSONArray marks = student.getJSONArray("marks");
                    StringBuilder detail = new StringBuilder();
                    for (int j = 0; j < marks.length(); j++) {
                        JSONObject mark = marks.getJSONObject(j);
                        // For marks
                        // [{"subject":"Math","marks":"80"},{"subject":"Science","marks":"75"}]
                        // this builds "Math: 80  Science: 75  ", and the total label and the
                        // student's total follow.
                        detail.append(mark.getString("subject")).append(": ").append(mark.getString("marks")).append("  ");
                    }
                    detail.append(getString(R.string.total)).append(student.getString("total"));
                    // Numbering is 1-based by reply order, so the third student reads "3. " before
                    // the name and roll number.
                    rows.add(new String[]{(i + 1) + ". " + student.getString("student_name")
                            + getString(R.string.roll) + student.getString("class_roll_no"), detail.toString()});
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The adapter is set even after a JSONException, so the rows parsed before the bad
            // entry are still shown.
            recyclerView.setAdapter(new TwoLineAdapter(rows, null));
        }, grade, section, year, exam);
    }
}
