/*
 * Lets a teacher pick a date, an exam, and a class and section (optionally by choosing a program
 * and batch first). It then loads that group's students with their attendance counts, lets the
 * teacher edit them, and sends the changes back to the server. Picking a date requests the exam
 * list for that date. The cascading spinners record the chosen class and section names in fields,
 * and the submit button or a sort choice calls getStudent, which rebuilds the list adapter from
 * the server response. The adapter reports edited rows through returnData into attendanceToSubmit,
 * and the menu submit, toolbar back and hardware back paths each turn that list into one JSON
 * array for submitResult, with the adapter's isValueChanged flag deciding whether leaving the
 * screen first prompts.
 */
package com.quamevan.organisatiom.activity.teacherapp.manual_attendance;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.model.BatchModel;
import com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.model.ClassSectionModel;
import com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.model.FacultyModel;
import com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.model.SectionSubjectModel;
import com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.spinner.SpinnerHelperForClassSectionSubject;
import com.quamevan.organisatiom.activity.teacherapp.adapters.SpinnerAdapter;
import com.quamevan.organisatiom.activity.teacherapp.helper.BaseAppCompatActivity;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.helper.Utilities;
import com.quamevan.organisatiom.activity.teacherapp.interfaces.JSONResponseHolder;
import com.quamevan.organisatiom.activity.teacherapp.json.ExamAndYearRequest;
import com.quamevan.organisatiom.activity.teacherapp.models.SubjectModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener, spinner-selection listener and adapter callback, so all
 * events arrive through onClick, onItemSelected and returnData and are told apart by view id.
 */
public class ManualAttendanceActivity extends BaseAppCompatActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener, ManualAttendanceAdapter.ReturnDataBack {

    /**
     * date holds the Nepali date list and examType the exam names loaded for the chosen date;
     * grade and section are separate fields from spGrade and spSection, and only the sp-prefixed
     * ones are assigned in initializeLayout and filled by the selection cascade.
     */
    private Spinner examType, section, grade, subject, date;
    Spinner spGrade, spSection, spProgram, spBatch;
    private RecyclerView recyclerView;
    /**
     * manualAttendanceModelList is created in onCreate and kept for the life of the screen:
     * getStudent clears and refills it in place, and each new adapter is given this same list.
     * attendanceToSubmit holds only what the adapter last reported through returnData.
     */
    private List<ManualAttendanceModel> manualAttendanceModelList, attendanceToSubmit = new ArrayList<>();
    private ManualAttendanceAdapter manualAttendanceAdapter;
    private List<SubjectModel> subjectModelList;
    private TextView title, select, selectedClass;
    /**
     * lastSort is the sort key last chosen in the sort dialog ("name", "s_id", "s_roll" or
     * "s_symbol"), and fullMarks holds the operating-day count read from the first loaded student.
     */
    private String lastSort = "", fullMarks = "";
    /**
     * Names taken from the selected spinner models; spinnerClass and spinnerSection are the values
     * getStudent and submitResult send with their requests.
     */
    String spinnerFaculty, spinnerBatch, spinnerSection, spinnerClass, spinnerSubject;
    Toolbar toolbar;
    private LinearLayout llClassSecYear, llClassSectionSelector, rl_select, collegeBatchSpinnerView;
    private CardView animatableParent;
    private RelativeLayout topParent, subject_parent;
    private ProgressBar progressBar;
    private Button submit;
    /**
     * Captured in onCreateOptionsMenu so that getStudent can reveal them after a successful load.
     */
    private MenuItem submitItem, sortItem;
    private LinearLayout marksHeaderLayout;
    /**
     * Text of the currently selected date, passed to the exam request.
     */
    String selectedNepaliDate = "";
    private Spinner optionMarksSpinner;
    private SharedPreferences sharedPreferences;
    SpinnerHelperForClassSectionSubject spinnerHelper;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initializeLayout, because every findViewById there reads
        // from it.
        setContentView(R.layout.activity_manual_attendance);

        initializeLayout();

        title.setText(getString(R.string.manual_attendance));

        initialiseListeners();

        super.onCreate(savedInstanceState);

        manualAttendanceModelList = new ArrayList<>();
        // sharedPreferences must be assigned before prepareSpinnerAdapter, because initSpinners
        // reads the use_faculty_batch flag from it.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        prepareSpinnerAdapter();

    }

    /**
     * Binds the view fields. spGrade and spSection are looked up by R.id.grade and R.id.section,
     * which is why onItemSelected handles their selections under those ids. The exam spinner
     * starts visible and the subject spinner hidden.
     */
    public void initializeLayout() {
        toolbar = findViewById(R.id.toolbar);
        title = findViewById(R.id.title);
        examType = findViewById(R.id.exam_type1);
        spSection = findViewById(R.id.section);
        spGrade = findViewById(R.id.grade);
        subject = findViewById(R.id.subject);
        spProgram = findViewById(R.id.spProgram);
        spBatch = findViewById(R.id.spBatch);
        recyclerView = findViewById(R.id.recycler_view);
        progressBar = findViewById(R.id.progressBar);
        date = findViewById(R.id.date1);
        submit = findViewById(R.id.submit);
        llClassSectionSelector = findViewById(R.id.llClassSectionSelector);
        topParent = findViewById(R.id.top_parent);
        selectedClass = findViewById(R.id.selected_class);
        marksHeaderLayout = findViewById(R.id.student_list_header);
        animatableParent = findViewById(R.id.animatableParent);
        optionMarksSpinner = findViewById(R.id.option_marks_spinner);
        rl_select = findViewById(R.id.rl_select);
        select = findViewById(R.id.select);
        subject_parent = findViewById(R.id.subject_parent);
        animatableParent.setVisibility(View.VISIBLE);
        examType.setVisibility(View.VISIBLE);
        subject.setVisibility(View.GONE);
        llClassSecYear = findViewById(R.id.ll_class_sec_year);
    }

    /**
     * Registers this activity for every spinner selection and for the submit and select clicks;
     * the date spinner's selection is what starts the exam request.
     */
    public void initialiseListeners() {
        spGrade.setOnItemSelectedListener(this);
        spSection.setOnItemSelectedListener(this);
        spProgram.setOnItemSelectedListener(this);
        spBatch.setOnItemSelectedListener(this);
        examType.setOnItemSelectedListener(this);
        submit.setOnClickListener(this);
        subject.setOnItemSelectedListener(this);
        date.setOnItemSelectedListener(this);
        select.setOnClickListener(this);
    }

    private void initSpinners() {
        collegeBatchSpinnerView = findViewById(R.id.facultyBatchLL);
        spinnerHelper = new SpinnerHelperForClassSectionSubject();
        spinnerHelper.init(this, false, false, false);
        // With use_faculty_batch on, the program and batch row is shown and the cascade starts at
        // spProgram (program, then batch, grade, section); otherwise the row is hidden and the
        // helper's data goes straight into spGrade.
        if (sharedPreferences.getBoolean("use_faculty_batch", false)) {
            collegeBatchSpinnerView.setVisibility(View.VISIBLE);
            spinnerHelper.prepareFacultySpinner(spProgram, 0);
        } else {
            collegeBatchSpinnerView.setVisibility(View.GONE);
            spinnerHelper.prepareFacultySpinner(spGrade, 0);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_result, menu);
        // Both items start hidden, and getStudent shows them only after a list loads, so submit
        // and sort can only be tapped once an adapter exists.
        submitItem = menu.findItem(R.id.action_submit);
        sortItem = menu.findItem(R.id.action_sort);
        sortItem.setVisible(false);
        submitItem.setVisible(false);
        return true;
    }

    /**
     * Requests exam data for selectedNepaliDate and fills the exam spinner. On success the message
     * is parsed as an object whose "exams" field is itself a JSON array written as a string, for
     * example {"exams":"[\"A\",\"B\"]"}, which gives two spinner entries, A and B.
     */
    private void getYearAndTerminalExam() {
        ExamAndYearRequest examRequest = new ExamAndYearRequest(ManualAttendanceActivity.this);
        examRequest.requestExamDetail((status, message) -> {
                    // Status arrives as text, and only the exact string "true" counts as success.
                    if (status.equals("true")) {
                        topParent.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        List<String> yearsArr = new ArrayList<>();
                        List<String> examArr = new ArrayList<>();
                        try {
                            JSONObject jsonObject = new JSONObject(message);
                            //getting year and exam
                            yearsArr.add(jsonObject.getString("year"));
                            // The field must hold array text; a malformed value throws
                            // JSONException, and the generic error toast replaces the spinner
                            // update.
                            JSONArray examArray = new JSONArray(jsonObject.getString("exams"));
                            for (int i = 0; i < examArray.length(); i++) {
                                examArr.add(examArray.getString(i));
                            }
                            //add exams to spinner
                            ArrayAdapter<String> examAdapter = new SpinnerAdapter(ManualAttendanceActivity.this).spinnerAdapter();
                            for (String exam : examArr) {
                                examAdapter.add(exam);
                            }
                            examType.setAdapter(examAdapter);
                            // An empty list still replaces the adapter, so any earlier exam
                            // entries are cleared before the warning is shown.
                            if (examArr.isEmpty()) {
                                Util.CustomToast.show(getString(R.string.exm_not_found), Util.CustomToast.WARNING);
                            }
                            // The class and section selector is revealed only once exams have
                            // arrived.
                            llClassSectionSelector.setVisibility(View.VISIBLE);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Util.CustomToast.show(getResources().getString(R.string.some_error_occurred), Util.CustomToast.ERROR);
                        }

                    } else {
                        // On any other status the server's message is shown as-is.
                        Util.CustomToast.show(message, Util.CustomToast.INFO);
                    }
                }, selectedNepaliDate
        );
    }


    /**
     * Builds the class spinners first, then fills the date spinner. Once the date spinner has an
     * adapter, Android reports its initial selection to onItemSelected, and that triggers the
     * first exam request.
     */
    private void prepareSpinnerAdapter() {
        initSpinners();
        new Utilities(ManualAttendanceActivity.this).setNepaliDateSpinner(date);
    }

    /**
     * Rejects the placeholder entries "Class" and "Section", then requests the subject list for
     * the chosen class, section, date and exam. On success it collapses the selector spinners,
     * shows the subject spinner and a summary label, and fills subjects through
     * prepareSubjectSpinner. Any exception, including one raised before the request is sent, ends
     * in the generic error toast.
     */
    private void subjectAdapter() {
        try {
            if (grade.getSelectedItem() != null && section.getSelectedItem() != null) {
                if (grade.getSelectedItem().toString().equals("Class") || section.getSelectedItem().toString().equals("Section")) {
                    Util.CustomToast.show(getString(R.string.please_select_class_subject), Util.CustomToast.WARNING);
                    return;
                }

                progressBar.setVisibility(View.VISIBLE);
                ExamAndYearRequest examRequest = new ExamAndYearRequest(ManualAttendanceActivity.this);
                examRequest.requestSubjectDetail((status, message) -> {

                    if (status.equals("true")) {
                        try {
                            progressBar.setVisibility(View.GONE);
                            examType.setVisibility(View.GONE);
                            grade.setVisibility(View.GONE);
                            section.setVisibility(View.GONE);
                            date.setVisibility(View.GONE);
                            subject.setVisibility(View.VISIBLE);
                            submit.setVisibility(View.GONE);
                            selectedClass.setVisibility(View.VISIBLE);
                            // The label reads as the cls string followed by grade, " - ", section,
                            // ", " and exam, for example "5 - A, Mid".
                            selectedClass.setText(getString(R.string.cls) + grade.getSelectedItem().toString() + " - " + section.getSelectedItem().toString() + ", " + examType.getSelectedItem().toString());

                            prepareSubjectSpinner(message);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Util.CustomToast.somethingWentWrongToast();
                        }

                    } else {
                        progressBar.setVisibility(View.GONE);
                        Util.CustomToast.show(message, Util.CustomToast.INFO);
                    }
                }, grade.getSelectedItem().toString(), section.getSelectedItem().toString(), date.getSelectedItem().toString()
                        , examType.getSelectedItem().toString());
            }
        } catch (Exception e) {
            Util.CustomToast.somethingWentWrongToast();
        }
    }

    /**
     * Parses the "subjects" field (an array in string form) into SubjectModel entries, then lists
     * their names in the subject spinner in the same order. The adapter is set only after the
     * loop, so a JSONException on any entry leaves the spinner unchanged, while subjectModelList
     * keeps the entries parsed before the failure.
     */
    private void prepareSubjectSpinner(String data) {
        subjectModelList = new ArrayList<>();
        try {
            JSONObject json = new JSONObject(data);
            JSONArray jsonArray = new JSONArray(json.getString("subjects"));

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                SubjectModel model = new SubjectModel();
                model.setSubject(obj.getString("subject"));
                model.setTheoryFullMarks(obj.getString("full_marks"));
                model.setPracticalFullMarks(obj.getString("practical_full_marks"));
                model.setCasFullMarks(obj.getString("cas_full_marks"));
                // subject_type is read as an int, so a non-numeric value throws and aborts the
                // whole parse.
                model.setSubject_type(obj.getInt("subject_type"));

                subjectModelList.add(model);
            }

            //spinner adapter
            ArrayAdapter<String> adapter = new SpinnerAdapter(ManualAttendanceActivity.this).spinnerAdapter();

            for (SubjectModel model : subjectModelList) {
                adapter.add(model.getSubject());
            }
            subject.setAdapter(adapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Prompts only when an adapter exists and reports unsaved edits; otherwise back works
     * normally. Discard finishes the screen, while Submit sends the edits but leaves the screen
     * open.
     */
    @Override
    public void onBackPressed() {
        if (manualAttendanceAdapter != null) {
            if (manualAttendanceAdapter.isValueChanged) {
                AlertDialog.Builder builder = new AlertDialog.Builder(ManualAttendanceActivity.this);
                builder.setMessage(R.string.like_to_submit_your_change);
                builder.setNegativeButton(getString(R.string.discard), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        ManualAttendanceActivity.this.finish();
                    }
                });
                builder.setPositiveButton(getString(R.string.submit), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        //get student attendance which is to be submitted
                        JSONArray jsonArr = new JSONArray();
                        // Each edited student becomes {"student_id": id, "result": {"marks":
                        // attendance}}, so two edited rows give a two-element array. If a put
                        // fails, only that row is left out, not the whole batch.
                        for (ManualAttendanceModel model : attendanceToSubmit) {
                            JSONObject studentResultObj = new JSONObject();
                            try {
                                studentResultObj.put("student_id", model.getId());
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("marks", model.getAttendance());
                                studentResultObj.put("result", jsonObject);
                                jsonArr.put(studentResultObj);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // When the adapter reported nothing, the flag is cleared, so the next back
                        // press closes the screen without prompting.
                        if (jsonArr.length() > 0) {
                            submitResult(jsonArr.toString());
                        } else {
                            manualAttendanceAdapter.isValueChanged = false;
                            Util.CustomToast.show(getString(R.string.nthg_to_update), Util.CustomToast.INFO);
                        }
                    }
                });
                builder.create().show();
            } else {
                super.onBackPressed();  // Implicitly call finish
            }
        } else {
            super.onBackPressed();  // Implicitly call finish
        }
    }

    /**
     * Handles three items: the sort dialog, the toolbar home button (which repeats the
     * onBackPressed prompt) and submit.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_sort) {
            AlertDialog.Builder builder = new AlertDialog.Builder(ManualAttendanceActivity.this);
            // The sort dialog shows the name, id roll, class roll and symbol options and hides the
            // two gender rows.
            View view = View.inflate(ManualAttendanceActivity.this, R.layout.attendance_sort_dialog, null);

            LinearLayout rollNoLayout = view.findViewById(R.id.roll_no);
            LinearLayout name = view.findViewById(R.id.name);
            LinearLayout class_roll_no_parent = view.findViewById(R.id.class_roll_no_parent);
            LinearLayout llMaleSort = view.findViewById(R.id.llMaleSort);
            LinearLayout llFemaleSort = view.findViewById(R.id.llfemaleSort);
            LinearLayout symbolNo = view.findViewById(R.id.symbolNo);
            AppCompatRadioButton nameButton = view.findViewById(R.id.name_button);
            AppCompatRadioButton RollButton = view.findViewById(R.id.roll_button);
            AppCompatRadioButton Roll = view.findViewById(R.id.class_roll_no);
            AppCompatRadioButton symbol = view.findViewById(R.id.cpSymbolNo);
            //set visibility of layout to show
            rollNoLayout.setVisibility(View.VISIBLE);
            class_roll_no_parent.setVisibility(View.VISIBLE);
            symbolNo.setVisibility(View.VISIBLE);
            llMaleSort.setVisibility(View.GONE);
            llFemaleSort.setVisibility(View.GONE);

            builder.setView(view);
            final AlertDialog dialog = builder.create();
            dialog.show();
            // A blank lastSort falls back to the per-user saved choice, and an unknown or missing
            // value selects name.
            if (lastSort.isEmpty())
                lastSort = sharedPreferences.getString(Util.generateUserSpecificKey("sort_selected"), "");
            // This preselection runs before any change listener is attached, so checking the
            // current option here does not reload the list.
            switch (lastSort) {
                case "name":
                    nameButton.setChecked(true);
                    break;
                case "s_id":
                    RollButton.setChecked(true);
                    break;
                case "s_roll":
                    Roll.setChecked(true);
                    break;
                case "s_symbol":
                    symbol.setChecked(true);
                    break;
                default:
                    nameButton.setChecked(true);
            }


            //on select listener
            nameButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    dialog.dismiss();
                    lastSort = "name";
                    getStudent(lastSort);
                    nameButton.setChecked(true);
                }
            });

            name.setOnClickListener((v) -> {
                dialog.dismiss();
                lastSort = "name";
                getStudent(lastSort);
                nameButton.setChecked(true);
            });

            RollButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    dialog.dismiss();
                    lastSort = "s_id";
                    getStudent(lastSort);
                    RollButton.setChecked(true);
                }

            });

            rollNoLayout.setOnClickListener((v) -> {
                dialog.dismiss();
                lastSort = "s_id";
                getStudent(lastSort);
                RollButton.setChecked(true);
            });

            Roll.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    dialog.dismiss();
                    lastSort = "s_roll";
                    getStudent(lastSort);
                    Roll.setChecked(true);
                }
            });

            class_roll_no_parent.setOnClickListener((v) -> {
                dialog.dismiss();
                lastSort = "s_roll";
                getStudent(lastSort);
                Roll.setChecked(true);
            });

            symbol.setOnCheckedChangeListener((compoundButton, b) -> {
                if (b) {
                    dialog.dismiss();
                    lastSort = "s_symbol";
                    getStudent(lastSort);
                    symbol.setChecked(true);
                }
            });

            symbolNo.setOnClickListener((v) -> {
                dialog.dismiss();
                lastSort = "s_symbol";
                getStudent(lastSort);
                symbol.setChecked(true);
            });

            // Returning true consumes the event, so the superclass never sees the sort item.
            return true;
        } else if (id == android.R.id.home) { //back from toolbar
            if (manualAttendanceAdapter != null) {
                if (manualAttendanceAdapter.isValueChanged) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(ManualAttendanceActivity.this);
                    builder.setMessage(getString(R.string.like_to_submit_your_change));
                    builder.setNegativeButton(getString(R.string.discard), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            ManualAttendanceActivity.this.finish();
                        }
                    });
                    builder.setPositiveButton(getString(R.string.submit), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            //get student attendance which is to be submitted
                            JSONArray jsonArr = new JSONArray();
                            for (ManualAttendanceModel model : attendanceToSubmit) {
                                JSONObject studentResultObj = new JSONObject();
                                try {
                                    studentResultObj.put("student_id", model.getId());
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put("marks", model.getAttendance());
                                    studentResultObj.put("result", jsonObject);
                                    jsonArr.put(studentResultObj);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            if (jsonArr.length() > 0) {
                                submitResult(jsonArr.toString());
                            } else {
                                manualAttendanceAdapter.isValueChanged = false;
                                Util.CustomToast.show(getString(R.string.nthg_to_update), Util.CustomToast.INFO);
                            }
                        }
                    });
                    builder.create().show();
                } else {
                    super.onBackPressed();  // Implicitly call finish
                }
            } else {
                super.onBackPressed();  // Implicitly call finish
            }
        }

        // The adapter is not null-checked here: the submit item is made visible only in
        // getStudent's success path, after prepareNewRecyclerView has created the adapter. If
        // nothing was edited, the tap does nothing.
        if (id == R.id.action_submit) {
            if (manualAttendanceAdapter.isValueChanged) {
                //get student attendance which is to be submitted
                JSONArray jsonArr = new JSONArray();
                for (ManualAttendanceModel model : attendanceToSubmit) {
                    JSONObject studentResultObj = new JSONObject();
                    try {
                        studentResultObj.put("student_id", model.getId());
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("marks", model.getAttendance());
                        studentResultObj.put("result", jsonObject);
                        jsonArr.put(studentResultObj);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (jsonArr.length() > 0) {
                    submitResult(jsonArr.toString());
                } else {
                    manualAttendanceAdapter.isValueChanged = false;
                    Util.CustomToast.show(getString(R.string.nthg_to_update), Util.CustomToast.INFO);
                }
            }
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Sorts the in-memory list by name with String.compareTo, which is case-sensitive ("B" comes
     * before "a"); any other key leaves the order as it is. The adapter is notified either way so
     * the view redraws.
     */
    private void sortStudent(String sort) {
        switch (sort) {
            case "name":
                Collections.sort(manualAttendanceModelList, (object1, object2) -> object1.getName().compareTo(object2.getName()));
        }
        if (recyclerView.getAdapter() != null)
            recyclerView.getAdapter().notifyDataSetChanged();

    }

    /**
     * Submit requires a real class and section and loads students in name order; select shows or
     * hides the selector panel.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submit:
                // spinnerClass and spinnerSection are set only when grade and section selections
                // are reported, so this check expects both to have been reported first.
                if (spinnerClass.equals("Class") || spinnerSection.equals("Section")) {
                    Util.CustomToast.show(getString(R.string.please_select_class_subject), Util.CustomToast.WARNING);
                    return;
                }
                getStudent("name");
                break;
            case R.id.select:
                if (llClassSectionSelector.getVisibility() == View.VISIBLE) {
                    llClassSectionSelector.setVisibility(View.GONE);
                } else {
                    llClassSectionSelector.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.date1:
                selectedNepaliDate = date.getSelectedItem().toString();
                getYearAndTerminalExam();
                break;

        }
    }

    /**
     * Refuses to send while the adapter's static isValid flag is false. Otherwise it shows a
     * progress dialog and posts the payload with the current class, section, date and exam; on
     * either outcome the dialog closes and the server message is shown.
     */
    private void submitResult(String studentResult) {
        if (!ManualAttendanceAdapter.isValid) {
            Util.CustomToast.show(getString(R.string.enter_valid_marks), Util.CustomToast.ERROR);
            return;
        }
        final ProgressDialog dialog = new ProgressDialog(ManualAttendanceActivity.this);
        dialog.setMessage(getString(R.string.sub_attendance));
        dialog.show();
        ExamAndYearRequest examRequest = new ExamAndYearRequest(ManualAttendanceActivity.this);
        examRequest.updateManualAttendance((status, message) -> {
            if (status.equals("true")) {
                dialog.dismiss();
                Util.CustomToast.show(message, Util.CustomToast.SUCCESS);
            } else {
                dialog.dismiss();
                Util.CustomToast.show(message, Util.CustomToast.ERROR);
            }
        }, spinnerClass, spinnerSection, date.getSelectedItem().toString(),
                examType.getSelectedItem().toString(), studentResult);
        // The flag is cleared as soon as the request is issued, without waiting for the response,
        // so the back paths stop prompting from this point.
        manualAttendanceAdapter.isValueChanged = false;
    }

    /**
     * Drives the selection cascade: program fills the batch list, batch fills the grade list,
     * grade fills the section list and records spinnerClass, and section records spinnerSection.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int i, long l) {
        switch (parent.getId()) {

            // Each new date starts a fresh exam request for that date.
            case R.id.date1:
                selectedNepaliDate = date.getSelectedItem().toString();
                getYearAndTerminalExam();
                break;
            case R.id.spProgram:
                if (spProgram.getSelectedItem() != null) {
                    FacultyModel model = (FacultyModel) spProgram.getItemAtPosition(i);
                    spinnerFaculty = model.getName();
                    spinnerHelper.setBatchSpinner(model.getBatchList(), spBatch, 0);
                }
                break;
            case R.id.spBatch:
                if (spBatch.getSelectedItem() != null) {
                    BatchModel modelBatch = (BatchModel) spBatch.getItemAtPosition(i);
                    spinnerBatch = modelBatch.getName();
                    // When program and batch are both on their placeholder entries (compared
                    // ignoring case), the grade list comes from the helper's full grade data
                    // instead of the batch's own classes.
                    if (spinnerFaculty.equalsIgnoreCase("faculty") && spinnerBatch.equalsIgnoreCase("batch")) {
                        spinnerHelper.setGradeSpinner(spinnerHelper.getSpinnerDataStartFromGrade(), spGrade, 0);
                    } else
                        spinnerHelper.setGradeSpinner(modelBatch.getClassList(), spGrade, 0);
                }
                break;
            case R.id.spGrade:
                if (spGrade.getSelectedItem() != null) {
                    ClassSectionModel classModel = (ClassSectionModel) spGrade.getItemAtPosition(i);
                    spinnerHelper.setSectionSpinner(classModel.getAccessSectionList(), spSection, 0);
                    spinnerClass = classModel.getGradeName();
                }
                break;
            case R.id.spSection:
                if (spSection.getSelectedItem() != null) {
                    SectionSubjectModel sectionModel = (SectionSubjectModel) spSection.getItemAtPosition(i);
                    spinnerSection = sectionModel.getSectionName();
                }
                break;



            // spGrade and spSection were looked up by these ids, so their selections are handled
            // in these two cases.
            case R.id.grade:
                if (spGrade.getSelectedItem() != null) {
                    ClassSectionModel classModel = (ClassSectionModel) spGrade.getItemAtPosition(i);
                    spinnerHelper.setSectionSpinner(classModel.getAccessSectionList(), spSection,0);
                    spinnerClass = classModel.getGradeName();
                }
                break;
            case R.id.section:
                if (spSection.getSelectedItem() != null) {
                    SectionSubjectModel sectionModel = (SectionSubjectModel) spSection.getItemAtPosition(i);
                    spinnerSection = sectionModel.getSectionName();
                }
                break;
        }
    }


    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Requires an exam selection. It requests students for the current class, section, date and
     * exam with the given sort key, hiding the list while waiting. The response handler builds a
     * fresh adapter over the shared list, then on success shows the list, the header and both menu
     * items and refills the list.
     */
    private void getStudent(String sort) {
        if (examType.getSelectedItem() != null) {
            progressBar.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            ExamAndYearRequest examRequest = new ExamAndYearRequest(ManualAttendanceActivity.this);
            examRequest.requestStudentDetailManualAttendance(new JSONResponseHolder() {
                @Override
                public void onResponse(String status, String message) {
                    // This runs before the status check, so every response, failed or not, swaps
                    // in a new adapter bound to manualAttendanceModelList.
                    prepareNewRecyclerView();
                    if (status.equals("true")) {
                        progressBar.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        marksHeaderLayout.setVisibility(View.VISIBLE);

                        submitItem.setVisible(true);
                        sortItem.setVisible(true);

                        progressBar.setVisibility(View.GONE);
                        llClassSectionSelector.setVisibility(View.GONE);
                        selectedClass.setVisibility(View.VISIBLE);
                        selectedClass.setText(getString(R.string.cls) + spinnerClass + " - " + spinnerSection + ", " + examType.getSelectedItem().toString());
                        try {
                            // On success the message is a JSON array of students. The list is
                            // cleared in place, so the adapter just created, which holds this same
                            // list, shows the new rows after notifyDataSetChanged.
                            JSONArray jsonArray = new JSONArray(message);
                            if (manualAttendanceModelList != null)
                                manualAttendanceModelList.clear();

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                ManualAttendanceModel model = new ManualAttendanceModel();
                                model.setId(jsonObject.getString("id"));
                                model.setName(jsonObject.getString("name"));
                                model.setAttendance(jsonObject.getString("attendance"));
                                model.setOperating_days(jsonObject.getString("operating_days"));
                                model.setRollNo(jsonObject.getString("class_roll_no"));
                                manualAttendanceModelList.add(model);
                            }

                            if (manualAttendanceModelList != null && !manualAttendanceModelList.isEmpty()) {
                                // Operating days come from the first student only; a value of "22"
                                // gives one spinner entry made of the opt_days text followed by
                                // "22)". With an empty response, fullMarks keeps its earlier value
                                // and the spinner is left as it was.
                                fullMarks = manualAttendanceModelList.get(0).getOperating_days();
                                //operating days adapter
                                ArrayAdapter<String> markAdapter = new SpinnerAdapter(ManualAttendanceActivity.this).spinnerAdapter();
                                markAdapter.add(getString(R.string.opt_days) + fullMarks + ")");
                                optionMarksSpinner.setAdapter(markAdapter);
                            }
                            manualAttendanceAdapter.addFullMark(fullMarks);
                            manualAttendanceAdapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        progressBar.setVisibility(View.GONE);
                        Util.CustomToast.show(message, Util.CustomToast.INFO);
                    }
                }
            }, spinnerClass, spinnerSection, date.getSelectedItem().toString(), examType.getSelectedItem().toString(), sort);
        } else {
            Util.CustomToast.show(getString(R.string.sel_valid_exm), Util.CustomToast.WARNING);
        }
    }

    /**
     * Passing this activity as the callback makes the adapter report edited rows through
     * returnData.
     */
    private void prepareNewRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(ManualAttendanceActivity.this);
        recyclerView.setLayoutManager(layoutManager);
        manualAttendanceAdapter = new ManualAttendanceAdapter(this, manualAttendanceModelList, this);
        recyclerView.setAdapter(manualAttendanceAdapter);
    }

    /**
     * Replaces the contents of attendanceToSubmit with the adapter's current edit list. Copying
     * into the activity's own list keeps it separate from later structural changes to the list
     * object the adapter passed in.
     */
    @Override
    public void returnData(List<ManualAttendanceModel> listToSubmit) {
        try {
            attendanceToSubmit.clear();
            attendanceToSubmit.addAll(listToSubmit);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
