/*
 * Lets a teacher pick a year, an exam, a class, a section and a subject, then loads each student's
 * exam remarks for that subject into a sortable list. The year spinner drives an exam lookup that
 * fills the exam spinner. Program, batch, grade, section and subject spinners cascade through a
 * shared helper and leave their chosen names in string fields. The filter's apply button or the
 * submit button saves the choices to preferences under keys suffixed with the user name and calls
 * getStudent. getStudent rebuilds one list that the recycler adapter and the sort dialog share.
 */
package com.quamevan.organisatiom.activity.teacherapp.subject_specific_remarks;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.model.BatchModel;
import com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.model.ClassSectionModel;
import com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.model.FacultyModel;
import com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.model.SectionSubjectModel;
import com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.spinner.SpinnerHelperForClassSectionSubject;
import com.quamevan.organisatiom.activity.teacherapp.adapters.ExamRemarksRecyclerViewAdapter;
import com.quamevan.organisatiom.activity.teacherapp.adapters.SpinnerAdapter;
import com.quamevan.organisatiom.activity.teacherapp.helper.UserUtil;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.helper.Utilities;
import com.quamevan.organisatiom.activity.teacherapp.interfaces.JSONResponseHolder;
import com.quamevan.organisatiom.activity.teacherapp.json.ExamAndYearRequest;
import com.quamevan.organisatiom.activity.teacherapp.json.ExamRemarksRequest;
import com.quamevan.organisatiom.activity.teacherapp.models.ExamRemarksModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every spinner shares one onItemSelected and every clickable view shares one onClick, and both
 * branch on the view id, so a new spinner needs its own case added there.
 */
public class SubjectSpecificRemarksActivity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    private Toolbar toolbar;
    private TextView title;
    /**
     * Empty means the sort choice has not been read yet. The sort dialog then loads the stored
     * choice once and keeps later picks only in this field.
     */
    private String lastSort = "";
    /**
     * This same instance is handed to the adapter, so sorting and reloading change it in place and
     * then notify the adapter instead of replacing it.
     */
    private List<ExamRemarksModel> resultModelList;
    private RecyclerView recyclerView;
    private ExamRemarksRecyclerViewAdapter resultRecyclerViewAdapter;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor sharedPreferencesEditor;
    private RelativeLayout topParent;
    private Spinner examType, date, section, grade,spSubject;
    private Button submit;
    private ProgressBar progressBar;
    private TextView selectedClass;
    private CardView animatableParent;
    private TextView tvSelectOption;
    private LinearLayout filterView, llSelector;
    private MenuItem sortItem;
    private MenuItem submitItem;
    private String userName;
    /**
     * Holds the year text from the date spinner, which is passed to the exam lookup.
     */
    String selectedNepaliDate = "";
    private Spinner spProgram, spBatch, spGrade, spSection;
    private LinearLayout collegeBatchSpinnerView;
    /**
     * Names taken from the cascading spinners. They stay null until the matching spinner reports a
     * selection, and getStudent sends the class, section and subject values from here.
     */
    String spinnerFaculty, spinnerBatch, spinnerClass, spinnerSection, spinnerSubject, spinnerDate;
    SharedPreferences prefs;
    SpinnerHelperForClassSectionSubject spinnerHelper;

    // Shows an incoming notification's title and message in a dialog
    protected BroadcastReceiver mNotificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Skipping the dialog while the activity is finishing keeps it from being attached to
            // a window that is going away.
            if (!SubjectSpecificRemarksActivity.this.isFinishing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(SubjectSpecificRemarksActivity.this);
                builder.setTitle(intent.getStringExtra("title"));
                builder.setMessage(intent.getStringExtra("message"));
                builder.setPositiveButton(SubjectSpecificRemarksActivity.this.getResources().getString(R.string.dismiss),
                        (dialog, which) -> {});
                builder.create().show();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subject_specific_remarks);
        // Views must be looked up before listeners are attached and before the toolbar becomes the
        // action bar. That is why getSupportActionBar is only used after setSupportActionBar.
        initialiseLayout();
        initialiseListener();
        setSupportActionBar(toolbar);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        sharedPreferencesEditor = sharedPreferences.edit();
        // Appended to every stored remarks key, so each user keeps separate saved choices. For
        // example, user "teacher1" saves the exam under "remarks_examteacher1".
        userName = sharedPreferences.getString("username", "");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }
        title.setText(R.string.subject_specific_remarks);
        // The date listener is attached before this fills the date spinner, so the selection the
        // spinner reports after layout starts the first exam lookup.
        prepareSpinnerAdapter();
        prepareRecyclerView();
    }

    private void initialiseLayout() {
        toolbar = findViewById(R.id.toolbar);
        title = findViewById(R.id.title);
        examType = findViewById(R.id.exam_type);
        section = findViewById(R.id.section);
        grade = findViewById(R.id.grade);
        spSubject = findViewById(R.id.spSubject);
        tvSelectOption = findViewById(R.id.tvSelectOption);
        animatableParent = findViewById(R.id.animatableParent);
        recyclerView = findViewById(R.id.recycler_view);
        progressBar = findViewById(R.id.progressBar);
        topParent = findViewById(R.id.top_parent);
        date = findViewById(R.id.date);
        submit = findViewById(R.id.submit);
        selectedClass = findViewById(R.id.selected_class);
        llSelector = findViewById(R.id.llSelector);
        new Util().prepareGradeSpinnerAdapter(grade);
        filterView = findViewById(R.id.filterView);
        // The filter panel is only toggled between visible and gone here. Applying it is handled
        // separately below.
        findViewById(R.id.filterLayout).setOnClickListener(view -> filterView.setVisibility(View.VISIBLE));
        findViewById(R.id.cancel).setOnClickListener(view -> filterView.setVisibility(View.GONE));
        findViewById(R.id.filterApply).setOnClickListener(view -> {
            // Applies only when a subject other than the "Subject" label is chosen and the panel
            // is open. Otherwise a warning toast asks for class and subject.
            if (spinnerSubject != null && !spinnerSubject.equals("Subject") && filterView.getVisibility() == View.VISIBLE) {
                try {
                    // The exam and year come from their spinners, while grade and section come
                    // from the cascade fields. A failure while reading them shows a generic toast
                    // instead of crashing.
                    sharedPreferencesEditor.putString("remarks_exam" + userName, examType.getSelectedItem().toString());
                    sharedPreferencesEditor.putString("remarks_year" + userName, date.getSelectedItem().toString());
                    sharedPreferencesEditor.putString("remarks_grade" + userName, spinnerClass);
                    sharedPreferencesEditor.putString("remarks_section" + userName, spinnerSection);
                    sharedPreferencesEditor.apply();
                    progressBar.setVisibility(View.VISIBLE);
                    getStudent();
                } catch (Exception ex) {
                    Util.CustomToast.somethingWentWrongToast();
                }
                // The panel closes whether or not the load started.
                filterView.setVisibility(View.GONE);
            } else {
                Util.CustomToast.show(getString(R.string.please_select_class_subject), Util.CustomToast.WARNING);
            }
        });
        // Must run after the grade spinner setup above, because it wires the cascade spinners,
        // including spSubject, to this activity's selection handler.
        initSpinnerDialog();
    }

    private void initSpinnerDialog() {
        spProgram = findViewById(R.id.spProgram);
        spBatch = findViewById(R.id.spBatch);
        spGrade = findViewById(R.id.spGrade);
        spSection = findViewById(R.id.spSection);
        spSubject = findViewById(R.id.spSubject);
        collegeBatchSpinnerView = findViewById(R.id.collegeBatchSpinnerView);
        spProgram.setOnItemSelectedListener(this);
        spBatch.setOnItemSelectedListener(this);
        spGrade.setOnItemSelectedListener(this);
        spSection.setOnItemSelectedListener(this);
        spSubject.setOnItemSelectedListener(this);
        initGradeSectionAdapter();
    }

    private void initGradeSectionAdapter() {
        // A separate preferences handle used only for the faculty and batch switch.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        spinnerHelper = new SpinnerHelperForClassSectionSubject();
        spinnerHelper.init(this, false, false, false);
        // With faculty and batch enabled, the cascade starts at the program spinner. Otherwise the
        // program and batch row is hidden, and the same top-level data is fed straight into the
        // grade spinner.
        if (prefs.getBoolean("use_faculty_batch", false)) {
            collegeBatchSpinnerView.setVisibility(View.VISIBLE);
            spinnerHelper.prepareFacultySpinner(spProgram, 0);
        } else {
            collegeBatchSpinnerView.setVisibility(View.GONE);
            spinnerHelper.prepareFacultySpinner(spGrade, 0);
        }
    }

    private void initialiseListener() {
        tvSelectOption.setOnClickListener(this);
        // The older grade and section spinners also report through onItemSelected, where they fill
        // the section spinner and the subject spinner.
        grade.setOnItemSelectedListener(this);
        section.setOnItemSelectedListener(this);
        examType.setOnItemSelectedListener(this);
        date.setOnItemSelectedListener(this);
        // The submit button checks the older grade and section spinners rather than the filter
        // panel.
        submit.setOnClickListener(subjectListener);
    }

    private void prepareRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        resultModelList = new ArrayList<>();
        // The third argument is passed as false to the adapter.
        resultRecyclerViewAdapter = new ExamRemarksRecyclerViewAdapter(this, resultModelList, false);
        recyclerView.setAdapter(resultRecyclerViewAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_result, menu);
        submitItem = menu.findItem(R.id.action_submit);
        sortItem = menu.findItem(R.id.action_sort);
        // Sort and submit stay hidden until a student list loads. getStudent relies on both items
        // existing by the time its response arrives.
        sortItem.setVisible(false);
        submitItem.setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow just closes this screen.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        if (id == R.id.action_sort) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(SubjectSpecificRemarksActivity.this);
            View dialogView = View.inflate(this, R.layout.attendance_sort_dialog, null);
            LinearLayout idSort, nameSort, classNoSort, maleSort, femaleSort;
            AppCompatRadioButton nameRadioButton, idRadioButton, classNoRadioButton;
            idSort = dialogView.findViewById(R.id.roll_no);
            nameSort = dialogView.findViewById(R.id.name);
            classNoSort = dialogView.findViewById(R.id.class_roll_no_parent);
            maleSort = dialogView.findViewById(R.id.llMaleSort);
            femaleSort = dialogView.findViewById(R.id.llfemaleSort);
            // The shared sort dialog layout also has gender sort rows, which this screen hides.
            maleSort.setVisibility(View.GONE);
            femaleSort.setVisibility(View.GONE);
            nameRadioButton = dialogView.findViewById(R.id.name_button);
            idRadioButton = dialogView.findViewById(R.id.roll_button);
            classNoRadioButton = dialogView.findViewById(R.id.class_roll_no);
            // The remembered choice is read from a user-specific preferences key only when nothing
            // has been picked yet in this activity.
            if (lastSort.isEmpty()) {
                lastSort = sharedPreferences.getString(Util.generateUserSpecificKey("sort_selected"), "");
            }
            // An unknown or empty stored value falls back to name, so one radio button is always
            // pre-checked.
            if (lastSort.equalsIgnoreCase("name")) {
                nameRadioButton.setChecked(true);
            } else if (lastSort.equalsIgnoreCase("roll")) {
                idRadioButton.setChecked(true);
            } else if (lastSort.equalsIgnoreCase("class_roll_no")) {
                classNoRadioButton.setChecked(true);
            } else {
                nameRadioButton.setChecked(true);
            }
            dialogBuilder.setView(dialogView);
            AlertDialog alertDialog = dialogBuilder.create();
            alertDialog.show();

            // Listeners are attached after the initial setChecked calls, so pre-checking a button
            // does not trigger a sort. Each handler closes the dialog, records the choice and
            // sorts.
            nameRadioButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    alertDialog.dismiss();
                    lastSort = "name";
                    sortStudent("name");
                }
            });

            idRadioButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
                alertDialog.dismiss();
                lastSort = "roll";
                sortStudent("roll");
            });

            // The whole row is also clickable, so tapping a label sorts the same way as tapping
            // its radio button.
            idSort.setOnClickListener(view -> {
                alertDialog.dismiss();
                lastSort = "roll";
                sortStudent("roll");
            });

            nameSort.setOnClickListener(view -> {
                alertDialog.dismiss();
                lastSort = "name";
                sortStudent("name");
            });
            classNoSort.setOnClickListener(view -> {
                alertDialog.dismiss();
                lastSort = "class_roll_no";
                sortStudent("class_roll_no");
            });
            classNoRadioButton.setOnClickListener(view -> {
                alertDialog.dismiss();
                lastSort = "class_roll_no";
                sortStudent("class_roll_no");
            });
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reorders the shared list in place and then refreshes the adapter. An unrecognised factor
     * only triggers the refresh.
     */
    private void sortStudent(final String sortFactor) {
        switch (sortFactor) {
            case "name":
                // String.compareTo is case-sensitive and goes character by character, so "Zoe"
                // sorts before "adam", and the school id "100" sorts before "99".
                Collections.sort(resultModelList, (o1, o2) -> o1.getStudentName().compareTo(o2.getStudentName()));
                break;
            case "roll":
                Collections.sort(resultModelList, (o1, o2) -> o1.getStudentSchoolId().compareTo(o2.getStudentSchoolId()));
                break;
            case "class_roll_no":
                try {
                    // Roll numbers are parsed as integers, so "9" comes before "10". A value that
                    // is not a number throws NumberFormatException partway through the sort, and
                    // the error toast is shown instead.
                    Collections.sort(resultModelList, (o1, o2) -> Integer.valueOf(o1.getClassRollNo()).compareTo(Integer.valueOf(o2.getClassRollNo())));
                } catch (NumberFormatException ne) {
                    ne.printStackTrace();
                    Util.CustomToast.show(getResources().getString(R.string.roll_no_not_found), Util.CustomToast.ERROR);
                }
                break;
        }
        // The refresh runs even after a failed sort, so the list shows whatever order it is left
        // in.
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    private View.OnClickListener subjectListener = v -> {
        // Nothing happens if either spinner has no item, for example before its adapter is filled.
        if (grade.getSelectedItem() != null && section.getSelectedItem() != null) {
            // The "Class" and "Section" labels count as no choice and only show a warning toast.
            if (!grade.getSelectedItem().toString().equals("Class") && !section.getSelectedItem().toString().equals("Section")) {
                try {
                    sharedPreferencesEditor.putString("remarks_exam" + userName, examType.getSelectedItem().toString());
                    sharedPreferencesEditor.putString("remarks_year" + userName, date.getSelectedItem().toString());
                    sharedPreferencesEditor.putString("remarks_grade" + userName, grade.getSelectedItem().toString());
                    sharedPreferencesEditor.putString("remarks_section" + userName, section.getSelectedItem().toString());
                    sharedPreferencesEditor.apply();
                    progressBar.setVisibility(View.VISIBLE);
                    getStudent();
                } catch (Exception ex) {
                    Util.CustomToast.somethingWentWrongToast();
                }
            } else {
                Util.CustomToast.show(getString(R.string.please_select_class_subject), Util.CustomToast.WARNING);
            }

        }
    };

    @Override
    public void onClick(View view) {
        // Reopens the selector: shows the spinners, the submit button and the card again, and
        // hides the loaded list and the class label.
        if (view.getId() == R.id.tvSelectOption) {
            llSelector.setVisibility(View.VISIBLE);
            submit.setVisibility(View.VISIBLE);
            animatableParent.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            selectedClass.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
        switch (parent.getId()) {
            case R.id.date:
                // Changing the year starts a new exam lookup, which replaces the exam spinner's
                // adapter.
                selectedNepaliDate = date.getSelectedItem().toString();
                getYearAndTerminalExam();
                break;
            case R.id.grade:
                // Picking a grade enables the section spinner and rebuilds its items for that
                // grade name.
                section.setEnabled(true);
                new Util().prepareSectionAdapter(section, grade.getSelectedItem().toString());
                // Choices are saved only once an exam is selected. Before the first exam lookup
                // finishes, the exam spinner has no item.
                if (examType.getSelectedItem() != null) {
                    sharedPreferencesEditor.putString("remarks_exam" + userName, examType.getSelectedItem().toString());
                    sharedPreferencesEditor.putString("remarks_year" + userName, date.getSelectedItem().toString());
                    sharedPreferencesEditor.putString("remarks_grade" + userName, grade.getSelectedItem().toString());
                    sharedPreferencesEditor.putString("remarks_section" + userName, section.getSelectedItem().toString());
                    sharedPreferencesEditor.apply();
                }
                break;
            case R.id.section:
                UserUtil.SpinnerInit spinnerInit = new UserUtil.SpinnerInit();
                // Fills the subject spinner from the older grade and section names. The cascade's
                // section step also fills spSubject, so whichever runs last decides its items.
                spinnerInit.prepareSubjectSpinner(spSubject, true, grade.getSelectedItem().toString(), section.getSelectedItem().toString());

                if (examType.getSelectedItem() != null) {
                    sharedPreferencesEditor.putString("remarks_exam" + userName, examType.getSelectedItem().toString());
                    sharedPreferencesEditor.putString("remarks_year" + userName, date.getSelectedItem().toString());
                    sharedPreferencesEditor.putString("remarks_grade" + userName, grade.getSelectedItem().toString());
                    sharedPreferencesEditor.putString("remarks_section" + userName, section.getSelectedItem().toString());
                    sharedPreferencesEditor.apply();
                }
                break;
            case R.id.spProgram:
                if (spProgram.getSelectedItem() != null) {
                    // Items are model objects, not strings. The faculty name is stored, and its
                    // batches feed the batch spinner starting at position 0.
                    FacultyModel facultyModel = (FacultyModel) spProgram.getItemAtPosition(position);
                    spinnerFaculty = facultyModel.getName();
                    spinnerHelper.setBatchSpinner(facultyModel.getBatchList(), spBatch, 0);
                }
                break;
            case R.id.spBatch:
                if (spBatch.getSelectedItem() != null) {
                    BatchModel batchModel = (BatchModel) spBatch.getItemAtPosition(position);
                    spinnerBatch = batchModel.getName();
                    // When the program and batch names are "faculty" and "batch" (any case), the
                    // grade spinner gets the helper's full grade list. Otherwise it gets only this
                    // batch's classes.
                    if (spinnerFaculty.equalsIgnoreCase("faculty") && spinnerBatch.equalsIgnoreCase("batch")) {
                        spinnerHelper.setGradeSpinner(spinnerHelper.getSpinnerDataStartFromGrade(), spGrade, 0);
                    } else {
                        spinnerHelper.setGradeSpinner(batchModel.getClassList(), spGrade, 0);
                    }
                }
                break;
            case R.id.spGrade:
                if (spGrade.getSelectedItem() != null) {
                    // The grade name becomes the class sent to the server, and the grade's section
                    // list feeds the section spinner.
                    ClassSectionModel classSectionModel = (ClassSectionModel) spGrade.getItemAtPosition(position);
                    spinnerClass = classSectionModel.getGradeName();
                    spinnerHelper.setSectionSpinner(classSectionModel.getAccessSectionList(), spSection, 0);
                }
                break;
            case R.id.spSection:
                if (spSection.getSelectedItem() != null) {
                    // The section name is stored, and that section's subjects feed the subject
                    // spinner.
                    SectionSubjectModel subjectSectionModel = (SectionSubjectModel) spSection.getItemAtPosition(position);
                    spinnerSection = subjectSectionModel.getSectionName();
                    spinnerHelper.setSubjectSpinner(subjectSectionModel.getAccessSubjectList(), spSubject, 0);
                }
                break;
            case R.id.spSubject:
                if (spSubject.getSelectedItem() != null) {
                    // Subject items are plain strings, stored as they appear, including the
                    // "Subject" label.
                    spinnerSubject = (String) spSubject.getItemAtPosition(position);
                }
                break;
        }
    }


    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    private void getYearAndTerminalExam() {
        ExamAndYearRequest request = new ExamAndYearRequest(this);
        request.requestExamDetail((status, message) -> {
            // The callback status is the string "true" on success. Any other status shows the
            // server message as a toast and leaves the progress bar as it is.
            if (status.equals("true")) {
                topParent.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                List<String> exams = new ArrayList<>();
                List<String> year = new ArrayList<>();
                try {
                    JSONObject jsonObject = new JSONObject(message);
                    // The response is a JSON object: "year" is a string and "exams" is a string
                    // holding a JSON array of exam names, so it is parsed a second time.
                    year.add(jsonObject.getString("year"));
                    JSONArray examArray = new JSONArray(jsonObject.getString("exams"));
                    for (int i = 0; i < examArray.length(); i++) {
                        exams.add(examArray.getString(i));
                    }
                    // The new adapter comes from SpinnerAdapter and then receives each exam name
                    // in server order.
                    ArrayAdapter<String> adapter = new SpinnerAdapter(this).spinnerAdapter();
                    for (String examsType : exams) {
                        adapter.add(examsType);
                    }
                    examType.setAdapter(adapter);
                    // An empty exam list still installs the empty adapter and shows the selector,
                    // with an info toast.
                    if (exams.isEmpty()) {
                        Util.CustomToast.show(getString(R.string.exm_not_found), Util.CustomToast.INFO);
                    }
                    llSelector.setVisibility(View.VISIBLE);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Util.CustomToast.somethingWentWrongToast();
                }
            } else {
                Util.CustomToast.show(message, Util.CustomToast.INFO);
            }
        }, selectedNepaliDate);
    }

    private void prepareSpinnerAdapter() {
        Utilities utility = new Utilities(this);
        // Fills the year spinner. Its first reported selection starts the exam lookup through
        // onItemSelected.
        utility.setNepaliDateSpinner(date);
    }

    private void getStudent() {
        // Hides the old list while loading, so stale rows are not shown with new filter choices.
        progressBar.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        // The second argument is passed as false to the request.
        ExamRemarksRequest request = new ExamRemarksRequest(this,false);
        request.requestStudentDetail(new JSONResponseHolder() {
            @Override
            public void onResponse(String status, String message) {
                if (status.equals("true")) {
                    progressBar.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    submit.setVisibility(View.GONE);
                    animatableParent.setVisibility(View.GONE);
                    // The header reads as the class label followed by class-section-exam,subject.
                    // For example, class "5", section "A", exam "First Term" and subject "Math"
                    // gives "5-A-First Term,Math" after the label.
                    tvSelectOption.setText(getString(R.string.cls) + spinnerClass + "-" + spinnerSection + "-" + examType.getSelectedItem().toString() + "," + spinnerSubject);
                    // Menu items are switched only on success: sorting becomes available once rows
                    // exist.
                    submitItem.setVisible(false);
                    sortItem.setVisible(true);
                    try {
                        // The message is a JSON array with one object per student. Every listed
                        // key must be present, or getString throws and parsing stops.
                        JSONArray results = new JSONArray(message);
                        // The list is cleared only after the array parses, so a response that is
                        // not an array keeps the previous rows.
                        resultModelList.clear();
                        for (int j = 0; j < results.length(); j++) {
                            JSONObject object = results.getJSONObject(j);
                            ExamRemarksModel examRemarksModel = new ExamRemarksModel();
                            examRemarksModel.setStudentId(object.getString("student_id"));
                            examRemarksModel.setStudentName(object.getString("student_name"));
                            examRemarksModel.setStudentSchoolId(object.getString("student_school_id"));
                            examRemarksModel.setClassRollNo(object.getString("class_roll_no"));
                            examRemarksModel.setEnrollType(object.getString("enrollment_type"));
                            examRemarksModel.setRemarks(object.getString("exam_remarks"));
                            resultModelList.add(examRemarksModel);
                        }
                        // The adapter gets the subject label shown in the subject spinner, not the
                        // spinnerSubject field.
                        resultRecyclerViewAdapter.addSubject(spSubject.getSelectedItem().toString());
                        recyclerView.getAdapter().notifyDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // On failure the loading state ends and the server message is shown, while the
                    // list stays hidden.
                    progressBar.setVisibility(View.GONE);
                    Util.CustomToast.show(message, Util.CustomToast.INFO);
                }
            }
        }, spinnerClass, spinnerSection, date.getSelectedItem().toString(), examType.getSelectedItem().toString(),spinnerSubject);
    }
}
