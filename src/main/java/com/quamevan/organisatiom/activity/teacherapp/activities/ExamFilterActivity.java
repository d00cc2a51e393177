/*
 * Base activity that walks the user through a chain of cascading spinners. Picking a year requests
 * its exam names, picking a grade rebuilds the sections, and picking a section fills the subjects
 * when the subclass needs them. "Show" validates the choice, shows progress and calls the
 * subclass's onShow. The subclass must then call showLoaded or showFailure to hide the progress.
 * showLoaded also collapses the selector into a tappable summary line.
 */
package com.quamevan.organisatiom.activity.teacherapp.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.adapters.SpinnerAdapter;
import com.quamevan.organisatiom.activity.teacherapp.helper.UserUtil;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.helper.Utilities;
import com.quamevan.organisatiom.activity.teacherapp.interfaces.JSONResponseHolder;
import com.quamevan.organisatiom.activity.teacherapp.interfaces.OnCustomClickListener;
import com.quamevan.organisatiom.activity.teacherapp.json.ExamAndYearRequest;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Common start of the result screens: academic year, its exams, class, section and (when the
 * screen needs one) subject, then "Show" hands the checked choice to onShow. Picking a year
 * reloads its exams; tapping the summary line opens the choices again.
 */
public abstract class ExamFilterActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    /**
     * date holds the academic years and examType the exam names for the chosen year. Only date,
     * grade and section have selection listeners; a change to exam or subject takes effect only
     * when "Show" is pressed.
     */
    protected Spinner date, examType, grade, section, spSubject;
    protected LinearLayout llSelector;
    protected TextView selectedClass;
    protected ProgressBar progressBar;
    protected RecyclerView recyclerView;

    /**
     * String resource shown as the toolbar title.
     */
    protected abstract int titleRes();

    /**
     * One switch drives three things: whether the subject spinner is visible, whether it is
     * validated, and whether a subject is passed to onShow.
     */
    protected abstract boolean needsSubject();

    /**
     * Loads the list for a checked choice; subject is null when the screen needs none.
     */
    protected abstract void onShow(String grade, String section, String year, String exam, String subject);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_filter);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((TextView) findViewById(R.id.title)).setText(titleRes());

        date = findViewById(R.id.date);
        examType = findViewById(R.id.exam_type);
        grade = findViewById(R.id.grade);
        section = findViewById(R.id.section);
        spSubject = findViewById(R.id.spSubject);
        llSelector = findViewById(R.id.llSelector);
        selectedClass = findViewById(R.id.selected_class);
        progressBar = findViewById(R.id.progressBar);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Hiding the subject spinner takes it out of the layout, so screens without subjects leave
        // no gap.
        spSubject.setVisibility(needsSubject() ? View.VISIBLE : View.GONE);

        // Listeners are attached before the spinners are filled. The initial selection that
        // Android reports for each spinner therefore starts the exam and section loads without any
        // user action.
        date.setOnItemSelectedListener(this);
        grade.setOnItemSelectedListener(this);
        section.setOnItemSelectedListener(this);
        new Utilities(this).setNepaliDateSpinner(date);
        new Util().prepareGradeSpinnerAdapter(grade);

        findViewById(R.id.submit).setOnClickListener(v -> show());
        // Tapping the summary line brings back the selectors that showLoaded hid. The previous
        // choices are still selected.
        selectedClass.setOnClickListener(v -> {
            llSelector.setVisibility(View.VISIBLE);
            selectedClass.setVisibility(View.GONE);
        });
    }

    /**
     * Replies with {year, exams:[names]}; the CAS screen asks its own request instead.
     */
    protected void requestExams(JSONResponseHolder holder, String year) {
        // Default exam source. It answers through the holder with a status string and a message.
        // On success the message is a JSON object whose "exams" field lists exam names for the
        // given year. Subclasses may override this to use another request.
        new ExamAndYearRequest(this).requestExamDetail(holder, year);
    }

    private void loadExams() {
        // Each call builds a fresh adapter, so exams from an earlier year never linger in the
        // list.
        requestExams((status, message) -> {
            // Any status other than the literal "true" shows the message as a toast and leaves the
            // previous exam list in place.
            if (!status.equals("true")) {
                Util.CustomToast.show(message, Util.CustomToast.INFO);
                return;
            }
            try {
                // getString returns the JSON text of the value, so "exams" may come as an array or
                // as a string holding one. For example, {"exams":["First Term","Final"]} yields
                // two spinner entries.
                JSONArray exams = new JSONArray(new JSONObject(message).getString("exams"));
                ArrayAdapter<String> adapter = new SpinnerAdapter(this).spinnerAdapter();
                for (int i = 0; i < exams.length(); i++) {
                    adapter.add(exams.getString(i));
                }
                examType.setAdapter(adapter);
                // An empty array still replaces the adapter, which clears the exam spinner, and a
                // toast tells the user no exam was found.
                if (exams.length() == 0) {
                    Util.CustomToast.show(getString(R.string.exm_not_found), Util.CustomToast.INFO);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Malformed JSON leaves the exam spinner unchanged and shows a generic error
                // toast.
                Util.CustomToast.somethingWentWrongToast();
            }
        }, date.getSelectedItem().toString());
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // One listener serves three spinners, so dispatch is by view id. Each selection refills
        // the next spinner down the chain.
        int viewId = parent.getId();
        if (viewId == R.id.date) {
            loadExams();
        } else if (viewId == R.id.grade) {
            // Rebuilding the sections for the new grade causes a section selection, which in turn
            // reloads the subjects when they are needed.
            new Util().prepareSectionAdapter(section, grade.getSelectedItem().toString());
        } else if (viewId == R.id.section && needsSubject()) {
            new UserUtil.SpinnerInit().prepareSubjectSpinner(spSubject, true,
                    grade.getSelectedItem().toString(), section.getSelectedItem().toString());
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    private void show() {
        Utilities utilities = new Utilities(this);
        // Empty grade or section spinners, for example while their data is still loading, make
        // "Show" do nothing and show no message.
        if (grade.getSelectedItem() == null || section.getSelectedItem() == null) return;
        // When a subject is needed, the null check runs first and short-circuits, so validation
        // never receives an empty subject spinner.
        boolean valid = needsSubject() ? spSubject.getSelectedItem() != null && utilities.validationSpinner(grade, section, spSubject)
                : utilities.validationSpinner(grade, section);
        if (!valid) return;
        // A missing exam or year is reported as a warning. Nothing is requested.
        if (examType.getSelectedItem() == null || date.getSelectedItem() == null) {
            Util.CustomToast.show(getString(R.string.sel_valid_exm), Util.CustomToast.WARNING);
            return;
        }
        // Progress becomes visible before onShow runs. Only showLoaded or showFailure hides it
        // again.
        progressBar.setVisibility(View.VISIBLE);
        // The subject argument is null exactly when needsSubject() is false, which matches the
        // contract of onShow.
        onShow(grade.getSelectedItem().toString(), section.getSelectedItem().toString(), date.getSelectedItem().toString(),
                examType.getSelectedItem().toString(), needsSubject() ? spSubject.getSelectedItem().toString() : null);
    }

    /**
     * Hides the choices behind a one-line summary once a list has loaded.
     */
    protected void showLoaded(String grade, String section, String exam, String subject) {
        // Example: grade "5", section "A", exam "Final" and no subject give the class label
        // followed by "5 - A, Final". With a subject "Math", the result ends in ", Math".
        progressBar.setVisibility(View.GONE);
        llSelector.setVisibility(View.GONE);
        selectedClass.setVisibility(View.VISIBLE);
        selectedClass.setText(getString(R.string.cls) + grade + " - " + section + ", " + exam + (subject == null ? "" : ", " + subject));
    }

    /**
     * For a failed request: stops the progress and shows the server's message.
     */
    protected void showFailure(String message) {
        progressBar.setVisibility(View.GONE);
        Util.CustomToast.show(message, Util.CustomToast.INFO);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Plain two-line rows (title, detail); a tap reports the row's position when a listener is set.
     */
    protected static class TwoLineAdapter extends RecyclerView.Adapter<TwoLineAdapter.ViewHolder> {
        /**
         * Each row is an array read at indexes 0 and 1, so every entry needs at least two strings.
         * The adapter keeps the caller's list itself, so callers change the list and then notify
         * the adapter.
         */
        private final List<String[]> rows;
        private final OnCustomClickListener listener;

        public TwoLineAdapter(List<String[]> rows, OnCustomClickListener listener) {
            this.rows = rows;
            this.listener = listener;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The platform's two-line item layout supplies the text1 and text2 views used below.
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            holder.text1.setText(rows.get(position)[0]);
            holder.text2.setText(rows.get(position)[1]);
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView text1, text2;

            ViewHolder(View itemView) {
                super(itemView);
                text1 = itemView.findViewById(android.R.id.text1);
                text2 = itemView.findViewById(android.R.id.text2);
                // The click listener is set once per holder. The position is read at tap time, so
                // it follows rebinding. getAdapterPosition returns NO_POSITION (-1) while the row
                // is being removed.
                if (listener != null) itemView.setOnClickListener(v -> listener.OnCustomClick(v, getAdapterPosition()));
            }
        }
    }
}
