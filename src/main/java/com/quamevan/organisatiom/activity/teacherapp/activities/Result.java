/*
 * Extends ExamFilterActivity, whose recyclerView and progressBar it uses and whose onShow it
 * overrides to receive the chosen class, section, year, exam and subject. onShow fetches the
 * students and the full marks, remembers the filter values, and fills resultModelList, which
 * ResultAdapter shows as editable rows. Text watchers write typed marks straight into each row's
 * ResultModel.Result. submitResult checks every row against the stored full marks, sends all rows
 * with the remembered filter values, and on success showGrades shows the grade counts the server
 * returns. The submit menu item appears only after rows load, because invalidateOptionsMenu makes
 * onCreateOptionsMenu run again.
 */
package com.quamevan.organisatiom.activity.teacherapp.activities;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.adapters.ResultDialogRvAdapter;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.json.ExamAndYearRequest;
import com.quamevan.organisatiom.activity.teacherapp.models.GradeObtain;
import com.quamevan.organisatiom.activity.teacherapp.models.ResultModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Exam marks of a class in one subject: theory, CAS and (where the subject has one) practical
 * marks per student. Submitting sends every row and shows how many students got each grade.
 */
public class Result extends ExamFilterActivity {

    /**
     * Rows shown by ResultAdapter. The watchers change these objects in place, and submitResult
     * reads them.
     */
    private final List<ResultModel> resultModelList = new ArrayList<>();
    /**
     * Maximum marks from the last successful load, which isValidMark checks against. They stay 0
     * until a load succeeds.
     */
    private double fullMarks, casFullMarks, practicalFullMarks;
    private MenuItem submitItem;
    /**
     * Set only after a successful load, so submitResult sends marks under the same values the rows
     * were loaded with.
     */
    private String grade, section, year, exam, subject;

    @Override
    protected int titleRes() {
        return R.string.results;
    }

    @Override
    protected boolean needsSubject() {
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_result, menu);
        submitItem = menu.findItem(R.id.action_submit);
        // Hidden while no rows are loaded. onShow calls invalidateOptionsMenu after loading so
        // this runs again and shows it. Sort is always hidden.
        submitItem.setVisible(!resultModelList.isEmpty());
        menu.findItem(R.id.action_sort).setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_submit) {
            submitResult();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onShow(String grade, String section, String year, String exam, String subject) {
        new ExamAndYearRequest(this).requestStudentDetail((status, message) -> {
            if (!status.equals("true")) {
                // On failure the earlier rows and filter values are left as they were.
                showFailure(message);
                return;
            }
            this.grade = grade;
            this.section = section;
            this.year = year;
            this.exam = exam;
            this.subject = subject;
            showLoaded(grade, section, exam, subject);
            // Cleared before parsing, so a new load replaces the rows instead of adding to them.
            resultModelList.clear();
            try {
                JSONObject data = new JSONObject(message);
                fullMarks = data.getDouble("full_marks");
                casFullMarks = data.getDouble("cas_full_marks");
                practicalFullMarks = data.getDouble("practical_full_marks");
                JSONArray students = data.getJSONArray("students");
                for (int i = 0; i < students.length(); i++) {
                    JSONObject object = students.getJSONObject(i);
                    ResultModel model = new ResultModel();
                    model.setStudentId(object.getString("student_id"));
                    model.setStudentName(object.getString("student_name"));
                    model.setStudentSchoolId(object.getString("student_school_id"));
                    model.setClassRollNo(object.getString("class_roll_no"));
                    // This flag only hides the practical input for a student. submitResult still
                    // checks that student's practical mark against practicalFullMarks.
                    model.setShowPracticalField(object.getBoolean("show_practical_field"));
                    ResultModel.Result result = model.new Result();
                    result.setSubject(subject);
                    result.setMarks(object.getString("marks"));
                    result.setCasMarks(object.getString("cas_marks"));
                    result.setPracticalMarks(object.getString("practical_marks"));
                    model.setResult(result);
                    resultModelList.add(model);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Util.CustomToast.parsingErrorToast();
            }
            // Each load builds a new adapter, so view holders from the last list are not reused
            // for the new rows.
            recyclerView.setAdapter(new ResultAdapter());
            invalidateOptionsMenu();
        }, grade, section, year, exam, subject);
    }

    /**
     * Empty marks are sent as empty; any other mark must be a number from 0 to the full marks.
     */
    private static boolean isValidMark(String mark, double fullMarks) {
        // Blank and whitespace-only marks count as valid.
        if (mark.trim().isEmpty()) return true;
        try {
            // With fullMarks 75, "80" gives false, "75" and " 0 " give true, and "7a" throws and
            // gives false. "NaN" parses, but both comparisons fail, so it is rejected too.
            double value = Double.parseDouble(mark.trim());
            return value >= 0 && value <= fullMarks;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private void submitResult() {
        // Stops at the first invalid row, naming that student, and sends nothing. Otherwise every
        // row goes out in one request.
        JSONArray rows = new JSONArray();
        try {
            for (ResultModel model : resultModelList) {
                ResultModel.Result result = model.getResult();
                // The practical mark is checked even where its field is hidden. Such a row keeps
                // the practical value it was loaded with.
                if (!isValidMark(result.getMarks(), fullMarks) || !isValidMark(result.getCasMarks(), casFullMarks)
                        || !isValidMark(result.getPracticalMarks(), practicalFullMarks)) {
                    Util.CustomToast.show(getString(R.string.enter_valid_marks) + " (" + model.getStudentName() + ")", Util.CustomToast.WARNING);
                    return;
                }
                // Values are trimmed the same way isValidMark trimmed them, so what is sent is
                // what was checked.
                rows.put(new JSONObject()
                        .put("student_id", model.getStudentId())
                        .put("marks", result.getMarks().trim())
                        .put("cas_marks", result.getCasMarks().trim())
                        .put("practical_marks", result.getPracticalMarks().trim()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        // The callback hides the progress bar again on both success and failure.
        progressBar.setVisibility(View.VISIBLE);
        // All rows go as one JSON array string, together with the filter values stored by onShow.
        new ExamAndYearRequest(this).sendResult((status, message) -> {
            progressBar.setVisibility(View.GONE);
            if (status.equals("true")) {
                Util.CustomToast.show(getString(R.string.result_submitted), Util.CustomToast.SUCCESS);
                // On success the message holds the grade counts, not a text to show.
                showGrades(message);
            } else {
                Util.CustomToast.show(message, Util.CustomToast.ERROR);
            }
        }, grade, section, year, exam, subject, rows.toString());
    }

    /**
     * The reply lists how many students got each grade: [{grade, total_student}].
     */
    private void showGrades(String message) {
        ArrayList<GradeObtain> gradeObtains = new ArrayList<>();
        // On a parse error the dialog still opens with the grades read so far, which may be none.
        try {
            JSONArray grades = new JSONArray(message);
            for (int i = 0; i < grades.length(); i++) {
                JSONObject object = grades.getJSONObject(i);
                gradeObtains.add(new GradeObtain(object.getString("grade"), object.getInt("total_student")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A RecyclerView built in code is the whole content of the dialog.
        RecyclerView gradeList = new RecyclerView(this);
        gradeList.setLayoutManager(new LinearLayoutManager(this));
        gradeList.setAdapter(new ResultDialogRvAdapter(gradeObtains));
        new AlertDialog.Builder(this)
                .setTitle(R.string.result_grades)
                .setView(gradeList)
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    /**
     * Reads resultModelList directly, so it must be recreated or notified whenever that list
     * changes.
     */
    private class ResultAdapter extends RecyclerView.Adapter<ResultAdapter.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.result_content, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            ResultModel model = resultModelList.get(position);
            // The row is rebound with its own model; the watchers read the current position.
            holder.bound = null;
            // Rows are numbered from 1.
            holder.studentName.setText((position + 1) + ". " + model.getStudentName());
            holder.studentDetails.setText(model.getStudentSchoolId() + getString(R.string.roll) + model.getClassRollNo());
            holder.marks.setText(model.getResult().getMarks());
            holder.casMarks.setText(model.getResult().getCasMarks());
            holder.practicalMarks.setText(model.getResult().getPracticalMarks());
            // A hidden practical field still had its text set above, so it keeps the row's value.
            holder.practicalMarks.setVisibility(model.isShowPracticalField() ? View.VISIBLE : View.GONE);
            // Only now do edits in this holder go to this row's Result.
            holder.bound = model.getResult();
        }

        @Override
        public int getItemCount() {
            return resultModelList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView studentName, studentDetails;
            EditText marks, casMarks, practicalMarks;
            /**
             * Result of the row this holder shows, or null while onBindViewHolder is filling in
             * the fields.
             */
            ResultModel.Result bound;

            ViewHolder(View itemView) {
                super(itemView);
                studentName = itemView.findViewById(R.id.student_name);
                studentDetails = itemView.findViewById(R.id.student_details);
                marks = itemView.findViewById(R.id.marks);
                casMarks = itemView.findViewById(R.id.cas_marks);
                practicalMarks = itemView.findViewById(R.id.practical_marks);
                // Watchers are added once per holder, not on each bind, so they never pile up when
                // holders are reused. They find the current row through bound.
                marks.addTextChangedListener(new Watcher(0));
                casMarks.addTextChangedListener(new Watcher(1));
                practicalMarks.addTextChangedListener(new Watcher(2));
            }

            /** Writes what is typed into the bound row's theory (0), CAS (1) or practical (2) mark. */
            class Watcher implements TextWatcher {
                private final int field;

                Watcher(int field) {
                    this.field = field;
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Ignores the text changes made by onBindViewHolder while bound is null.
                    if (bound == null) return;
                    // Any field value other than 0 or 1 writes the practical mark.
                    if (field == 0) bound.setMarks(s.toString());
                    else if (field == 1) bound.setCasMarks(s.toString());
                    else bound.setPracticalMarks(s.toString());
                }
            }
        }
    }
}
