/*
 * Lets a teacher pick an exam year, exam type, class chain and subject, then load that subject's
 * objectives and categories, and list students with their general evaluation remarks and grades.
 * onCreate starts an async year-and-exam request whose callback fills the year and exam spinners
 * and creates the objective and category adapters. The spinner helper fills the class chain, and
 * onItemSelected walks it down to the subject spinner. Submit fetches the objectives, and choosing
 * an objective or category reloads the student list. The parallel id lists, the type value and
 * geStudentModelList are shared between these steps, and the sort menu reorders the same list the
 * RecyclerView adapter holds.
 */
package com.quamevan.organisatiom.activity.teacherapp.general_evaluation_remarks;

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
import com.quamevan.organisatiom.activity.teacherapp.adapters.SpinnerAdapter;
import com.quamevan.organisatiom.activity.teacherapp.general_evaluation_remarks.Adapter.GERemarksRvAdapter;
import com.quamevan.organisatiom.activity.teacherapp.general_evaluation_remarks.model.GERemarksObjectiveAndCategoryv2;
import com.quamevan.organisatiom.activity.teacherapp.general_evaluation_remarks.model.GEStudentModel;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.interfaces.NewJsonResponseHolder;
import com.quamevan.organisatiom.activity.teacherapp.json.CasExamAndYearRequest;
import com.quamevan.organisatiom.activity.teacherapp.json.JsonGeneralEvaluation;
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements both listener interfaces, so a single onItemSelected routes every spinner by view id
 * and a single onClick serves the submit button and the reselect text.
 */
public class GeneralEvaluationRemarks extends AppCompatActivity implements AdapterView.OnItemSelectedListener, View.OnClickListener {
    Spinner spProgram, spBatch, spGrade, spSection;
    ProgressBar progressBar;
    private RecyclerView recyclerView;
    private TextView selectedClass;
    private Button submit;
    private Spinner category_spinner;
    private Spinner objective_spinner;
    private Spinner year, examType;
    /**
     * Objective details from the last successful objective request, read both to build the
     * objective spinner and to find the chosen objective's categories.
     */
    private List<GERemarksObjectiveAndCategoryv2.Data.Detail> objectiveList;
    /**
     * Kept parallel to questionAdapter and category_adapter: index 0 holds "0" for the placeholder
     * row, so a spinner position maps straight to a server id.
     */
    private List<String> objectiveIdList = new ArrayList<>(), categoryIdList = new ArrayList<>();
    /**
     * Created in prepareSpinnerAdapter only after the year and exam response succeeds, and stay
     * null until then; the objective branch of onItemSelected checks for that.
     */
    private ArrayAdapter<String> category_adapter, questionAdapter;
    private Spinner subject_spinner_new;
    /**
     * subject_Id comes from the objective response, while selectedSubject is the subject spinner's
     * text that is sent to request those objectives.
     */
    String subject_Id, selectedSubject;
    CardView classSectionExamSelectView, questionSelector;
    /**
     * True only when the last objective request returned at least one objective; it gates the
     * panel toggle in onClick.
     */
    private Boolean hasQuestion = false;
    private TextView rvSelectSpinner;
    private List<GEStudentModel> geStudentModelList;
    private SharedPreferences sharedPreferences;
    private Toolbar toolbar;
    private TextView title;
    /**
     * type is copied from the objective response; the value "6" skips the category step everywhere
     * it is checked.
     */
    String type, spinnerClass, spinnerSection, spinnerFaculty, spinnerBatch;
    private SweetAlertDialog sweetAlertDialog;
    private GERemarksRvAdapter geRemarksRvAdapter;
    private MenuItem submitItem, sortItem;
    SpinnerHelperForClassSectionSubject spinnerHelper;
    private LinearLayout facultyBatchLL;
    private RelativeLayout rl_selectingView;
    /**
     * Empty until the sort dialog first opens and reads it from preferences; after that it is
     * updated in memory when a sort option is picked.
     */
    private String lastSort = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general_evaluation_remarks);
        // The views must be bound before listeners are attached to them and before the toolbar is
        // installed as the action bar below.
        initialiseLayout();
        initialiseListener();
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        Window window=getWindow();
        // setStatusBarColor exists only from API 21, hence the version check.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }
        // Must be set before initSpinners, which reads the use_faculty_batch flag from it.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(GeneralEvaluationRemarks.this);
        title.setText("GE Remarks");
        // Asynchronous, so the year and exam spinners and the objective and category adapters only
        // exist once its callback has run.
        getYearAndTerminalExam();
        initSpinners();
    }

    private void initialiseLayout() {
        toolbar = findViewById(R.id.toolbar);
        title = findViewById(R.id.title);
        rl_selectingView = findViewById(R.id.rl_selectingView);
        progressBar = findViewById(R.id.progressBar);

        classSectionExamSelectView = findViewById(R.id.classSectionExamSelectView);
        questionSelector = findViewById(R.id.questionSelector);

        year = findViewById(R.id.date);
        examType = findViewById(R.id.exam_type);
        spGrade = findViewById(R.id.grade);
        spProgram = findViewById(R.id.spFaculty);
        spBatch = findViewById(R.id.spBatch);
        spSection = findViewById(R.id.section);
        submit = findViewById(R.id.submit);

        rvSelectSpinner = findViewById(R.id.reSelectTextView);
        selectedClass = findViewById(R.id.selected_class);
        objective_spinner = findViewById(R.id.objectiveSpinner);
        category_spinner = findViewById(R.id.category_spinner);
        recyclerView = findViewById(R.id.rvStudentList);
        subject_spinner_new = findViewById(R.id.subject_spinner_new);
    }

    private void initialiseListener() {
        spProgram.setOnItemSelectedListener(this);
        spBatch.setOnItemSelectedListener(this);
        spGrade.setOnItemSelectedListener(this);

        spSection.setOnItemSelectedListener(this);
        examType.setOnItemSelectedListener(this);
        submit.setOnClickListener(this);
        rvSelectSpinner.setOnClickListener(this);
        objective_spinner.setOnItemSelectedListener(this);
        category_spinner.setOnItemSelectedListener(this);
        subject_spinner_new.setOnItemSelectedListener(this);
    }

    /**
     * Expects a JSON object with a single "year" string and an "exams" array. The array is read
     * with getString and then parsed again, so it works whether the server sends a real array or a
     * string holding one. For example, exams ["A","B"] gives one year entry and two exam entries.
     */
    private void getYearAndTerminalExam() {
        new CasExamAndYearRequest(this).requestExamGeneralEvaluation((status, response) -> {
            if (status.equals("true")) {

                // The selection panel is shown and the progress bar hidden only on a "true"
                // status; otherwise the response text is shown as an info toast.
                rl_selectingView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                List<String> yearList = new ArrayList<>();
                List<String> exam_typeList = new ArrayList<>();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    yearList.add(jsonObject.getString("year"));
                    JSONArray exam = new JSONArray(jsonObject.getString("exams"));
                    for (int i = 0; i < exam.length(); i++) {
                        exam_typeList.add(exam.getString(i));
                    }
                    // This also creates the objective and category adapters, so they exist only
                    // after a successful parse.
                    prepareSpinnerAdapter(yearList, exam_typeList);
                    classSectionExamSelectView.setVisibility(View.VISIBLE);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Util.CustomToast.somethingWentWrongToast();
                }
            } else {
                Util.CustomToast.show(response, Util.CustomToast.INFO);
            }
        });
    }

    /**
     * The year spinner gets exactly the entries in yearList, which is one from the request above.
     */
    private void prepareSpinnerAdapter(List<String> yearList, List<String> exam_typeList) {

        //Exam year spinner
        ArrayAdapter<String> yearAdapter = new SpinnerAdapter(this).spinnerAdapter();
        for (String s : yearList) {
            yearAdapter.add(s);
        }
        year.setAdapter(yearAdapter);

        //Exam type spinner
        ArrayAdapter<String> examTypeAdapter = new SpinnerAdapter(this).spinnerAdapter();
        for (String examName : exam_typeList) {
            examTypeAdapter.add(examName);
        }
        examType.setAdapter(examTypeAdapter);

        category_adapter = new SpinnerAdapter(this).spinnerAdapter();
        // Objective names use the two-line adapter, so long names can wrap.
        questionAdapter = new SpinnerAdapter(this).spinnerAdapterTwoLines();
    }

    /**
     * With use_faculty_batch on, the program spinner starts the chain (program, batch, grade,
     * section, subject). Otherwise the faculty and batch row is hidden and the helper fills the
     * grade spinner directly, so the chain starts at grade.
     */
    private void initSpinners() {
        facultyBatchLL = findViewById(R.id.facultyBatchLL);
        spinnerHelper = new SpinnerHelperForClassSectionSubject();
        spinnerHelper.init(this, false, false, false);
        if (sharedPreferences.getBoolean("use_faculty_batch", false)) {
            facultyBatchLL.setVisibility(View.VISIBLE);
            spinnerHelper.prepareFacultySpinner(spProgram, 0);
        } else {
            facultyBatchLL.setVisibility(View.GONE);
            spinnerHelper.prepareFacultySpinner(spGrade, 0);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_result, menu);
        // Both actions start hidden, and the sort action is shown only after a student list loads
        // successfully, so sorting never runs on an unloaded list.
        submitItem = menu.findItem(R.id.action_submit);
        sortItem = menu.findItem(R.id.action_sort);
        sortItem.setVisible(false);
        submitItem.setVisible(false);
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar's up arrow behaves like the back button.
        if (id == android.R.id.home) {
            super.onBackPressed();
            return true;
        }else if (id == R.id.action_sort) {
            // Build the dialog
            AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
            View mView = View.inflate(this, R.layout.attendance_sort_dialog, null);
            LinearLayout name_layout = mView.findViewById(R.id.name);
            LinearLayout roll_layout = mView.findViewById(R.id.roll_no);
            LinearLayout class_roll = mView.findViewById(R.id.class_roll_no_parent);
            LinearLayout cpMaleSortLayout = mView.findViewById(R.id.llMaleSort);
            LinearLayout cpfemaleSortLayout = mView.findViewById(R.id.llfemaleSort);
            AppCompatRadioButton name = mView.findViewById(R.id.name_button);
            AppCompatRadioButton roll = mView.findViewById(R.id.roll_button);
            AppCompatRadioButton class_roll_number =
                    mView.findViewById(R.id.class_roll_no);
            AppCompatRadioButton cpMaleSort = mView.findViewById(R.id.cpMaleSort);
            AppCompatRadioButton cpfemaleSort = mView.findViewById(R.id.cpfeMaleSort);

            // The male and female sort rows are hidden in this screen, though their listeners are
            // still attached below.
            cpMaleSortLayout.setVisibility(View.GONE);
            cpfemaleSortLayout.setVisibility(View.GONE);

            mBuilder.setView(mView);
            final AlertDialog dialog = mBuilder.create();
            dialog.show();

            // The saved choice is read under a user-specific key once per activity; later openings
            // reuse the in-memory value.
            if (lastSort.isEmpty()) {
                String preference_key_sort_selected = Util.generateUserSpecificKey("sort_selected");
                lastSort = sharedPreferences.getString(preference_key_sort_selected, "");
            }

            // Check the option which was selected last time
            if (lastSort.equalsIgnoreCase("name")) {
                name.setChecked(true);
            } else if (lastSort.equalsIgnoreCase("roll")) {
                roll.setChecked(true);
            } else if (lastSort.equalsIgnoreCase("class_roll_no")) {
                class_roll_number.setChecked(true);
            } else if (lastSort.equalsIgnoreCase("cpMaleSort")) {
                cpMaleSort.setChecked(true);
            } else if (lastSort.equalsIgnoreCase("cpFemaleSort")) {
                cpfemaleSort.setChecked(true);
            } else {

                // Select name as the default option
                name.setChecked(true);
            }

            // Listeners are attached only after the previous choice is checked above, so restoring
            // that check does not dismiss the dialog or trigger a sort.
            cpMaleSortLayout.setOnClickListener(v -> {
                dialog.dismiss();
                lastSort = "cpMaleSort";
                sortStudent("cpMaleSort");
            });
            // Unlike the name button, this listener ignores isChecked, so it reacts to any change
            // of checked state.
            cpMaleSort.setOnCheckedChangeListener((buttonView, isChecked) -> {
                dialog.dismiss();
                lastSort = "cpMaleSort";
                sortStudent("cpMaleSort");
            });
            cpfemaleSortLayout.setOnClickListener(v -> {
                dialog.dismiss();
                lastSort = "cpFemaleSort";
                sortStudent("cpFemaleSort");
            });
            cpfemaleSort.setOnCheckedChangeListener((buttonView, isChecked) -> {
                dialog.dismiss();
                lastSort = "cpFemaleSort";
                sortStudent("cpFemaleSort");
            });

            // Acts only when the button becomes checked, because it may already be checked by
            // default when the dialog opens.
            name.setOnCheckedChangeListener((compoundButton, b) -> {
                if (b) {
                    dialog.dismiss();
                    lastSort = "name";
                    sortStudent("name");
                }
            });
            roll.setOnCheckedChangeListener((buttonView, isChecked) -> {
                dialog.dismiss();
                lastSort = "roll";
                sortStudent("roll");
            });
            roll_layout.setOnClickListener(v -> {
                dialog.dismiss();
                lastSort = "roll";
                sortStudent("roll");
            });
            name_layout.setOnClickListener(v -> {
                dialog.dismiss();
                lastSort = "name";
                sortStudent("name");
            });
            class_roll.setOnClickListener(v -> {
                dialog.dismiss();
                lastSort = "class_roll_no";
                sortStudent("class_roll_no");
            });
            // The class roll radio button uses a click listener rather than a checked-change
            // listener, so tapping it again still sorts.
            class_roll_number.setOnClickListener(v -> {
                dialog.dismiss();
                lastSort = "class_roll_no";
                sortStudent("class_roll_no");
            });
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sorts geStudentModelList in place. This is the same list the adapter was built with in
     * prepareRecyclerView, so notifyDataSetChanged is enough to redraw. Name order uses plain
     * String compareTo, which is case-sensitive.
     */
    private void sortStudent(String sortFlag) {
        switch (sortFlag) {
            case "name":
                Collections.sort(geStudentModelList, (model, model1) ->
                        model.getName().compareTo(model1.getName())
                );
                break;
            // Roll sorting compares student ids as strings, so "10" sorts before "9".
            case "roll":
                Collections.sort(geStudentModelList, (model, model1) ->
                        model.getStudentId().compareTo(model1.getStudentId())
                );
                break;
            // Class roll numbers are parsed on each comparison, so "9" sorts before "10". One
            // non-numeric value throws, and a toast is shown instead.
            case "class_roll_no":
                try {
                    Collections.sort(geStudentModelList, (model, model1) ->
                            Integer.valueOf(model.getRollNo()).compareTo(Integer.valueOf(model1.getRollNo()))
                    );
                } catch (NumberFormatException e) {
                    Util.CustomToast.show(getResources().getString(R.string.roll_no_not_found), Util.CustomToast.ERROR);
                    e.printStackTrace();
                }
                break;
        }
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Each spinner change refreshes the next spinner in the chain: faculty to batch, batch to
        // grade, grade to section, section to subject.
        switch (parent.getId()) {
            case R.id.spFaculty:
                if (spProgram.getSelectedItem() != null) {
                    // Reads the row by the callback's position; the null check only skips empty
                    // spinners.
                    FacultyModel faculty = (FacultyModel) spProgram.getItemAtPosition(position);
                    spinnerFaculty = faculty.getName();
                    spinnerHelper.setBatchSpinner(faculty.getBatchList(), spBatch, 0);
                }
                break;

            case R.id.spBatch:
                if (spBatch.getSelectedItem() != null) {
                    BatchModel batch = (BatchModel) spBatch.getItemAtPosition(position);
                    spinnerBatch = batch.getName();
                    // When the faculty and batch names are "faculty" and "batch" (ignoring case),
                    // the grade spinner gets the helper's full list from
                    // getSpinnerDataStartFromGrade instead of the batch's own class list.
                    if (spinnerFaculty.equalsIgnoreCase("faculty") && spinnerBatch.equalsIgnoreCase("batch")) {
                        spinnerHelper.setGradeSpinner(spinnerHelper.getSpinnerDataStartFromGrade(), spGrade, 0);
                    } else {
                        spinnerHelper.setGradeSpinner(batch.getClassList(), spGrade, 0);
                    }
                }
                break;

            // Both grade ids and both section ids share a handler; the spGrade field itself is
            // bound to R.id.grade.
            case R.id.grade:
            case R.id.spGrade:
                if (spGrade.getSelectedItem() != null) {
                    ClassSectionModel classData = (ClassSectionModel) spGrade.getItemAtPosition(position);
                    spinnerHelper.setSectionSpinner(classData.getAccessSectionList(), spSection, 0);
                    // spinnerClass and spinnerSection are later required by checkNotNull and sent
                    // with every request.
                    spinnerClass = classData.getGradeName();
                }
                break;

            case R.id.section:
            case R.id.spSection:
                if (spSection.getSelectedItem() != null) {
                    SectionSubjectModel section = (SectionSubjectModel) spSection.getItemAtPosition(position);
                    spinnerHelper.setSubjectSpinner(section.getAccessSubjectList(), subject_spinner_new, 0);
                    spinnerSection = section.getSectionName();
                }
                break;

            // Changing the category reloads the students for the current objective and category.
            // prepareCategorySpinner's setSelection(1) also leads here, loading students for the
            // first category.
            case R.id.category_spinner:
                getStudentList();
                sweetAlertDialog.cancel();
                break;
                
            // For type "6" the category spinner is hidden and students load straight away.
            // Otherwise the categories are rebuilt for the chosen objective's name. Errors here,
            // such as type still unset, are only printed.
            case R.id.objectiveSpinner:
                try {
                    if (category_adapter != null) {
                        if (type.equalsIgnoreCase("6")) {
                            category_spinner.setVisibility(View.GONE);
                            getStudentList();
                        } else {
                            prepareCategorySpinner(objective_spinner.getSelectedItem().toString());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.subject_spinner_new:
                // Subject rows are plain strings; this text is sent with the objective request and
                // shown in the header.
                selectedSubject = (String) subject_spinner_new.getItemAtPosition(position);
                break;
        }
    }

    /**
     * Rebuilds the objective spinner with a placeholder at position 0 (id "0"). For example,
     * objectives A (id 12) and B (id 15) give rows [Select Objective, A, B] and ids
     * ["0","12","15"], so position 2 maps to "15". setSelection(1) picks the first real objective;
     * setObjectiveList calls this only when there is at least one.
     */
    private void prepareObjectiveSpinnersV2() {
        objectiveIdList.clear();
        questionAdapter.clear();
        questionAdapter.add("Select Objective");
        objectiveIdList.add("0");

        for (int i = 0; i < objectiveList.size(); i++) {
            questionAdapter.add(objectiveList.get(i).getObjectiveName());
            objectiveIdList.add(objectiveList.get(i).getId());
            objective_spinner.setAdapter(questionAdapter);
        }
        objective_spinner.setSelection(1);
    }

    private void getStudentList() {
        // Run first so geStudentModelList and the adapter are fresh before the response fills the
        // list.
        prepareRecyclerView();
        sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
        sweetAlertDialog.setTitleText(getString(R.string.getting_student_list));
        sweetAlertDialog.setCanceledOnTouchOutside(false);
        sweetAlertDialog.show();

        String objectiveId = "";
        String categoryId = "";

        // The placeholder id "0" is sent as an empty objective id.
        if (!objectiveIdList.get(objective_spinner.getSelectedItemPosition()).equalsIgnoreCase("0"))
            objectiveId = objectiveIdList.get(objective_spinner.getSelectedItemPosition());
        // For type "6" no category is sent, since that spinner is hidden.
        if (!type.equalsIgnoreCase("6"))
            categoryId = categoryIdList.get(category_spinner.getSelectedItemPosition());

        new JsonGeneralEvaluation(this).requestStudentListForGESpecificRemarks(new NewJsonResponseHolder() {
            @Override
            public void onResponse(String status, String msg, String response) {

                // The progress dialog is closed on both branches. Only a "true" status replaces
                // the list and shows the sort action.
                if (status.equals("true")) {
                    sweetAlertDialog.cancel();
                    sortItem.setVisible(true);
                    try {
                        // Counts students whose exam_remarks is non-empty. For example, remarks
                        // "", "Good" and "Fair" give 2.
                        int generalEvaluationCompleted = 0;
                        JSONArray student = new JSONArray(response);
                        geStudentModelList.clear();
                        for (int i = 0; i < student.length(); i++) {
                            JSONObject jsonObject = student.getJSONObject(i);
                            GEStudentModel model = new GEStudentModel();
                            // getString throws if any key is missing, which stops the parse for
                            // the remaining rows; the exception is only printed.
                            model.setStudentId(jsonObject.getString("student_id"));
                            model.setName(jsonObject.getString("student_name"));
                            model.setRollNo(jsonObject.getString("class_roll_no"));
                            model.setEnrollmentType(jsonObject.getString("enrollment_type"));
                            model.setGeRemarks(jsonObject.getString("exam_remarks"));
                            if (!jsonObject.getString("exam_remarks").equalsIgnoreCase(""))
                                generalEvaluationCompleted++;
                            model.setGeGrade(jsonObject.getString("grade"));
                            geStudentModelList.add(model);

                        }
                        // The adapter receives the remarked count before it is redrawn.
                        geRemarksRvAdapter.getTotalRemarkedStudent(generalEvaluationCompleted);
                        recyclerView.getAdapter().notifyDataSetChanged();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    sweetAlertDialog.cancel();
                    Util.CustomToast.show(msg, Util.CustomToast.INFO);
                }
            }
        }, spinnerClass, spinnerSection, year.getSelectedItem().toString(), examType.getSelectedItem().toString(), subject_Id, objectiveId, categoryId);
    }

    /**
     * Builds a new list and adapter for each load. The adapter is given the current class,
     * section, year, exam, subject id, objective id and category id, using the same rules as
     * getStudentList for the ids.
     */
    private void prepareRecyclerView() {
        recyclerView.setNestedScrollingEnabled(false);
        String objectiveId = "";
        String categoryId = "";
        if (!objectiveIdList.get(objective_spinner.getSelectedItemPosition()).equalsIgnoreCase("0"))
            objectiveId = objectiveIdList.get(objective_spinner.getSelectedItemPosition());
        if (!type.equalsIgnoreCase("6"))
            categoryId = categoryIdList.get(category_spinner.getSelectedItemPosition());

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        geStudentModelList = new ArrayList<>();
        geRemarksRvAdapter = new GERemarksRvAdapter(geStudentModelList, spinnerClass, spinnerSection, year.getSelectedItem().toString(), examType.getSelectedItem().toString(), subject_Id, objectiveId, categoryId);
        recyclerView.setAdapter(geRemarksRvAdapter);
    }

    /**
     * Finds the first objective whose name matches ignoring case, and lists its categories after a
     * placeholder. For example, categories X (id 3) and Y (id 4) give rows [Select Category, X, Y]
     * and ids ["0","3","4"]. setSelection(1) then picks X.
     */
    private void prepareCategorySpinner(String objectiveName) {
        categoryIdList.clear();
        category_adapter.clear();
        category_adapter.add("Select Category");
        categoryIdList.add("0");

        for (int i = 0; i < objectiveList.size(); i++) {
            if (objectiveList.get(i).getObjectiveName().equalsIgnoreCase(objectiveName)) {
                for (GERemarksObjectiveAndCategoryv2.Data.Detail.Category category : objectiveList.get(i).getCategory()) {
                    category_adapter.add(category.getCategoryName());
                    categoryIdList.add(category.getId());
                    category_spinner.setAdapter(category_adapter);
                }
                break;
            }
        }
        category_spinner.setSelection(1);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // Submit needs an exam type. The progress dialog opened here is closed by
            // getGeSubjectWiseObjectiveAndCategory.
            case R.id.submit:
                if (examType.getSelectedItem() != null) {
                    sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
                    sweetAlertDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
                    sweetAlertDialog.setTitleText(getString(R.string.getting_student_list));
                    sweetAlertDialog.setCanceledOnTouchOutside(false);
                    sweetAlertDialog.show();
                    getGeSubjectWiseObjectiveAndCategory();
                } else {
                    Util.CustomToast.show(getString(R.string.select_exam), Util.CustomToast.WARNING);
                }
                break;
            // Switches between the class and exam panel and the objective panel, labelling the
            // text with the panel it will switch to. This works only once objectives exist.
            case R.id.reSelectTextView:
                if (hasQuestion) {
                    if (classSectionExamSelectView.getVisibility() == View.VISIBLE) {
                        classSectionExamSelectView.setVisibility(View.GONE);
                        questionSelector.setVisibility(View.VISIBLE);
                        rvSelectSpinner.setText(getResources().getString(R.string.select_class_and_section));
                    } else {
                        classSectionExamSelectView.setVisibility(View.VISIBLE);
                        questionSelector.setVisibility(View.GONE);
                        rvSelectSpinner.setText(R.string.sel_objective);
                    }
                } else {
                    Util.CustomToast.show("Please add objectives to the subject to access the features", Util.CustomToast.WARNING);
                }
                break;
        }
    }

    /**
     * Checks that the class, section, year and exam are set, then requests objectives and
     * categories for the class, section, year, exam and subject name. A usable response goes on to
     * getSubjectIdAndType.
     */
    private void getGeSubjectWiseObjectiveAndCategory() {
        if (checkNotNull()) {
            new JsonGeneralEvaluation(this).requestGeSubjectWiseObjectiveAndCategory((status, response) -> {
                // The response is used without checking status; it proceeds only when getData is
                // non-null.
                if (response != null && response.getData() != null) {
                    getSubjectIdAndType(response.getData());
                } else {
                    Util.CustomToast.somethingWentWrongToast();
                }
                if (sweetAlertDialog != null) {
                    sweetAlertDialog.dismissWithAnimation();
                }
            }, spinnerClass, spinnerSection, year.getSelectedItem().toString(), examType.getSelectedItem().toString(), selectedSubject);
        } else {
            Util.CustomToast.somethingWentWrongToast();
        }
        // Runs right after the request is started, in both branches, so the dialog from onClick is
        // closed on the failure path too.
        sweetAlertDialog.cancel();
    }

    /**
     * Stores the subject id and the type as a string, so a numeric type 6 becomes "6" for the
     * later checks, then passes on the objective list.
     */
    private void getSubjectIdAndType(GERemarksObjectiveAndCategoryv2.Data data) {
        subject_Id = data.getSubjectId();
        type = String.valueOf(data.getType());
        setObjectiveList(data.getDetails());
    }

    /**
     * A non-empty list switches to the objective panel, sets the header to class - section, exam,
     * subject, and fills the objective spinner. An empty list clears hasQuestion and leaves the
     * panels as they are.
     */
    private void setObjectiveList(List<GERemarksObjectiveAndCategoryv2.Data.Detail> details) {
        objectiveList = details;
        if (objectiveList.size() != 0) {
            hasQuestion = true;
            classSectionExamSelectView.setVisibility(View.GONE);
            questionSelector.setVisibility(View.VISIBLE);
            rvSelectSpinner.setVisibility(View.VISIBLE);
            selectedClass.setText(getString(R.string.cls) + spinnerClass + " - " + spinnerSection + ", " + examType.getSelectedItem().toString() + ", " + selectedSubject);
            prepareObjectiveSpinnersV2();
        } else {
            hasQuestion = false;
            Util.CustomToast.show("Please add objectives to the subject to access the features", Util.CustomToast.WARNING);
        }
    }

    /**
     * These are the values getGeSubjectWiseObjectiveAndCategory reads when building its request;
     * an unset class or section, or no year or exam selection, stops it.
     */
    private Boolean checkNotNull() {
        if (year == null) return false;
        if (examType == null) return false;
        if (spinnerClass == null) return false;
        if (spinnerSection == null) return false;
        if (year.getSelectedItem() == null) return false;
        if (examType.getSelectedItem() == null) return false;
        return true;
    }

    /**
     * When it receives a broadcast, shows its "title" and "message" extras in an alert whose
     * dismiss button only closes it. It is skipped while the activity is finishing, so no dialog
     * is shown on a closing window.
     */
    protected BroadcastReceiver mNotificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!isFinishing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(GeneralEvaluationRemarks.this);
                builder.setTitle(intent.getStringExtra("title"));
                builder.setMessage(intent.getStringExtra("message"));
                builder.setPositiveButton(getResources().getString(R.string.dismiss), (dialogInterface, i) -> {});
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        }
    };

}
