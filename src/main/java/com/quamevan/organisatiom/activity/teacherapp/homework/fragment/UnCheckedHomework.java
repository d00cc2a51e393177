/*
 * Lets a teacher choose a class, section and subject, and optionally a faculty and batch first. It
 * then loads that group's students along with the homework set for the chosen date, records each
 * student's status or points, and submits the result. The cascading filter spinners store their
 * current choices in string fields, which getAttendanceList and sendHomeworkCheck read later.
 * Loading chains two requests: the student roster comes first, then the homework and its
 * already-checked entries, which are merged into the StudentModel list before the adapter receives
 * it. A non-empty points value on the homework switches the screen from status mode, with counters
 * and a bulk-status spinner, to points-entry mode.
 */
package com.quamevan.organisatiom.activity.teacherapp.homework.fragment;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.model.BatchModel;
import com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.model.ClassSectionModel;
import com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.model.FacultyModel;
import com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.model.SectionSubjectModel;
import com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.spinner.SpinnerHelperForClassSectionSubject;
import com.quamevan.organisatiom.activity.teacherapp.adapters.SpinnerAdapter;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util.CustomToast;
import com.quamevan.organisatiom.activity.teacherapp.homework.adapter.HomeworkUncheckedRecycleAdapter;
import com.quamevan.organisatiom.activity.teacherapp.json.StudentListRequest;
import com.quamevan.organisatiom.activity.teacherapp.models.StudentModel;
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as both the item-selected listener and the click listener for its spinners and views, and
 * dispatches on the view id inside onItemSelected and onClick.
 */
public class UnCheckedHomework extends Fragment implements AdapterView.OnItemSelectedListener, View.OnClickListener {
    private AlertDialog alertDialog;
    private Spinner grade, section, subject;
    private TextView date, selectAll, duplicateSelectAll;
    private RecyclerView recyclerView;
    private RelativeLayout no_data_placeholder;
    private Button submit;
    private AppCompatCheckBox notification;
    /**
     * Date string sent with both the homework fetch and the submission. It starts as today's date
     * from initialiseLayout and is replaced by the date picker callback.
     */
    private String selectedDate = "";
    private SharedPreferences sharedPreferences;
    /**
     * Rebuilt by populateStudentList on each successful roster fetch. populateHomeworkList then
     * fills in statuses or points and passes it to the adapter, and prepareSelectAllSpinner counts
     * its statuses.
     */
    private List<StudentModel> studentModelList;
    private TextView tv_days;

    private LinearLayout ll_homework_layout, statusCounterViewLL, duplicateSelectAllLL, ll_spinner;
    private TextView tv_homework_comment, tv_notDone, tv_partially_done, tvDone;
    private Spinner sp_select_all;
    private Boolean isFirstTime = false;
    private HomeworkUncheckedRecycleAdapter homeworkUncheckedRecycleAdapter;
    private LinearLayout filterView;
    private Spinner spProgram,spBatch,spGrade,spSection,spSubject,spDate;
    SpinnerHelperForClassSectionSubject spinnerHelper;
    private int reqCount =0;
    /**
     * True when the fetched homework has a non-empty "points" value. It decides whether checked
     * entries fill points or statuses, which views are shown, and how the submission is sent.
     */
    private boolean isPoint = false;
    private View upperView,lowerView;
    SharedPreferences prefs;
    private LinearLayout collegeBatchSpinnerView;
    /**
     * Names of the current filter choices, written by onItemSelected. They stay null until the
     * matching spinner reports a selection.
     */
    String spinnerFaculty;
    String spinnerBatch;
    String spinnerClass;
    String spinnerSection;
    String spinnerSubject;
    String spinnerDate;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_un_checked_homework, container, false);
        // Kept in a field and fetched again in getAttendanceList before it is read.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        v.findViewById(R.id.toolbar).setVisibility(View.GONE);
        initialiseLayout(v);
        return v;
    }

    private void prepareRecycleView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setClipToPadding(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter reports the three counts whenever they change. Each label becomes its string
        // resource followed by the count and a closing parenthesis; for example, 4 done students
        // append "4)" to the done label.
        homeworkUncheckedRecycleAdapter = new HomeworkUncheckedRecycleAdapter(getContext(), (notDone, partiallyDone, isDone) -> {
            tvDone.setText(getString(R.string.donee)+isDone+")");
            tv_partially_done.setText(getString(R.string.par_done)+partiallyDone+")");
            tv_notDone.setText(getString(R.string.not_done2)+notDone+")");
        },isPoint);
        recyclerView.setAdapter(homeworkUncheckedRecycleAdapter);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Triggers the first load. getAttendanceList returns early unless the filter spinners
        // already have adapters and a real class and section are chosen, so otherwise loading
        // waits for the filter's apply button.
        isFirstTime = true;
        getAttendanceList();
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.date:
                // The picker writes the picked date into the date view and into selectedDate. It
                // does not reload; the next apply uses the new date.
                new Util().openDatePicker(getContext(), date, selectedDate -> this.selectedDate = selectedDate);
                break;
            case R.id.ll_spinner:
                // The bulk-status row opens its hidden spinner programmatically only on versions
                // above Lollipop; on older versions tapping the row does nothing here.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                    sp_select_all.performClick();
                }
                break;
            case R.id.submit:
                // "[]" means the adapter produced no entries, so that warning takes priority. The
                // static isValid flag on the adapter class then blocks submission while entered
                // points are invalid.
                if (homeworkUncheckedRecycleAdapter.prepareJson().equals("[]")) {
                    CustomToast.show(getString(R.string.no_checked_hw), CustomToast.WARNING);
                } else if (!HomeworkUncheckedRecycleAdapter.isValid) {
                    CustomToast.show(getString(R.string.enter_valid_point), CustomToast.ERROR);
                } else {
                    sendHomeworkCheck();
                }
                break;
            case R.id.tv_homework_comment:
                showDialog(tv_homework_comment.getText().toString());
                break;
            case R.id.btn_close:
                // btn_close sits in the dialog built by showDialog, which routes its clicks here;
                // alertDialog holds the most recently shown one.
                alertDialog.dismiss();
                break;
        }
    }

    /**
     * Shows a progress dialog, then posts the class, section, date, subject, the adapter's JSON
     * and the points-mode flag. The callback dismisses the dialog in both outcomes and only
     * changes the toast style.
     */
    private void sendHomeworkCheck() {
        String className = spinnerClass;
        String classSection = spinnerSection;
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(getContext(), 5);
        sweetAlertDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
        sweetAlertDialog.setTitleText(getString(R.string.sending_student_homework_list));
        sweetAlertDialog.setCanceledOnTouchOutside(false);
        sweetAlertDialog.show();
        new StudentListRequest(getContext()).addHomeworkCheck(sweetAlertDialog, className, classSection, selectedDate, spinnerSubject, homeworkUncheckedRecycleAdapter.prepareJson(), isPoint, (successStatus, message) -> {
            // The status arrives as a string, so only the exact text "true" counts as success.
            if (successStatus.equals("true")) {
                CustomToast.show(message, CustomToast.SUCCESS);
                sweetAlertDialog.dismissWithAnimation();
            } else {
                CustomToast.show(message, CustomToast.INFO);
                sweetAlertDialog.dismissWithAnimation();
            }
        });
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
        switch (adapterView.getId()) {
            case R.id.sp_select_all:
                // The trailing empty entry is the spinner's resting selection, so landing on it,
                // including through the programmatic resets in createDialogue, opens no dialog.
                // "Clear All" gets a different confirmation message from the status options.
                if (!sp_select_all.getSelectedItem().toString().equals("")) {
                    if (!sp_select_all.getSelectedItem().toString().equals("Clear All")) {
                        createDialogue(getString(R.string.select_all2), position);
                    } else
                        createDialogue(getString(R.string.are_u_sure), position);
                }
                break;

            // Filters cascade from program to batch to grade to section to subject. Each level
            // stores its name and refills the next spinner starting at position 0.
            case R.id.spProgram:
                if (spProgram.getSelectedItem() != null){
                    FacultyModel facultyModel = (FacultyModel) spProgram.getItemAtPosition(position);
                    spinnerFaculty = facultyModel.getName();
                    spinnerHelper.setBatchSpinner(facultyModel.getBatchList(),spBatch,0);
                }
                break;

            case R.id.spBatch:
                if (spBatch.getSelectedItem() != null){
                    BatchModel batchModel = (BatchModel) spBatch.getItemAtPosition(position);
                    spinnerBatch = batchModel.getName();
                    // When both program and batch still hold their placeholder names "faculty" and
                    // "batch" (any case), the grade list comes from the helper's full grade data
                    // instead of the chosen batch's class list.
                    if (spinnerFaculty.equalsIgnoreCase("faculty") && spinnerBatch.equalsIgnoreCase("batch")) {
                        spinnerHelper.setGradeSpinner(spinnerHelper.getSpinnerDataStartFromGrade(), spGrade, 0);
                    } else {
                        spinnerHelper.setGradeSpinner(batchModel.getClassList(),spGrade,0);
                    }
                }
                break;

            case R.id.spGrade:
                if (spGrade.getSelectedItem() != null){
                    ClassSectionModel classSectionModel = (ClassSectionModel) spGrade.getItemAtPosition(position);
                    spinnerClass = classSectionModel.getGradeName();
                    spinnerHelper.setSectionSpinner(classSectionModel.getAccessSectionList(),spSection,0);
                }
                break;

            case R.id.spSection:
                if (spSection.getSelectedItem() != null){
                    SectionSubjectModel sectionSubjectModel = (SectionSubjectModel) spSection.getItemAtPosition(position);
                    spinnerSection = sectionSubjectModel.getSectionName();
                    spinnerHelper.setSubjectSpinner(sectionSubjectModel.getAccessSubjectList(),spSubject,0);
                }
                break;

            case R.id.spSubject:
                if (spSubject.getSelectedItem() != null){
                    // Subject items are plain strings, unlike the model objects used by the other
                    // levels.
                    spinnerSubject = (String) spSubject.getItemAtPosition(position);
                }
                break;
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * position is the bulk-spinner index: 0 Not Done, 1 Partially Done, 2 Done, 3 Clear All when
     * that entry is present. Each confirmed action applies to the adapter's students and then
     * parks the spinner at index getCount(), the same index prepareSelectAllSpinner uses for its
     * resting entry.
     */
    private void createDialogue(final String msg, final int position) {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(getContext());
        builder1.setMessage(msg);
        builder1.setCancelable(true);
        builder1.setPositiveButton(R.string.yes,
                (dialog, id) -> {
                    switch(position) {
                        case 0:
                            homeworkUncheckedRecycleAdapter.notDone();
                            sp_select_all.setSelection(sp_select_all.getCount());
                            break;
                        case 1:
                            homeworkUncheckedRecycleAdapter.partiallyDone();
                            sp_select_all.setSelection(sp_select_all.getCount());
                            break;
                        case 2:
                            homeworkUncheckedRecycleAdapter.allDone();
                            sp_select_all.setSelection(sp_select_all.getCount());
                            break;
                        case 3:
                            // Rechecks that the current selection is not the empty resting entry
                            // before clearing.
                            if (!sp_select_all.getSelectedItem().toString().equals("")) {
                                homeworkUncheckedRecycleAdapter.clearALl();
                                sp_select_all.setSelection(sp_select_all.getCount());
                            }
                            break;
                    }


                });

        // Declining also parks the spinner. A spinner only reports a change of selection, so
        // picking the same option again will still reach onItemSelected.
        builder1.setNegativeButton(
                R.string.no,
                (dialog, id) -> {
                    dialog.cancel();
                    sp_select_all.setSelection(sp_select_all.getCount());
                });

        AlertDialog alert11 = builder1.create();
        alert11.show();
    }

    private void initialiseLayout(View v) {
        grade = v.findViewById(R.id.grade);
        section = v.findViewById(R.id.section);
        subject = v.findViewById(R.id.subject);
        date = v.findViewById(R.id.date);
        recyclerView = v.findViewById(R.id.recycler_view);
        no_data_placeholder = v.findViewById(R.id.no_data_placeholder);
        submit = v.findViewById(R.id.submit);
        submit.setOnClickListener(this);
        notification = v.findViewById(R.id.notification);
        tv_days = v.findViewById(R.id.tv_days);
        tv_homework_comment = v.findViewById(R.id.tv_homework_comment);
        tv_homework_comment.setOnClickListener(this);
        sp_select_all = v.findViewById(R.id.sp_select_all);
        ll_homework_layout = v.findViewById(R.id.ll_homework_layout);
        tv_notDone = v.findViewById(R.id.tv_notDone);
        tv_partially_done = v.findViewById(R.id.tv_partially_done);
        tvDone = v.findViewById(R.id.tvDone);
        statusCounterViewLL = v.findViewById(R.id.statusCounterViewLL);
        selectAll = v.findViewById(R.id.selectAll);
        duplicateSelectAll = v.findViewById(R.id.duplicateSelectAll);
        duplicateSelectAllLL = v.findViewById(R.id.duplicateSelectAllLL);
        ll_spinner = v.findViewById(R.id.ll_spinner);
        upperView = v.findViewById(R.id.upperView);
        lowerView = v.findViewById(R.id.lowerView);


        // setCurrentDate writes today's date into the date view and returns the same string, which
        // becomes the initial selectedDate.
        selectedDate = new Util().setCurrentDate(date);
        if (selectedDate.equals(new Util().setCurrentDate(date))) {
            isFirstTime = true;
        }
        initialiseListeners();
        v.findViewById(R.id.ll_spinner).setOnClickListener(this);
        // Must run after the counter TextViews are bound above, because the adapter callback
        // created here writes into them.
        prepareRecycleView();

        filterView = v.findViewById(R.id.filterView);
        // The filter panel is only toggled visible or hidden; its spinner state persists between
        // openings.
        v.findViewById(R.id.filterLayout).setOnClickListener(view -> filterView.setVisibility(View.VISIBLE));
        v.findViewById(R.id.cancel).setOnClickListener(view -> filterView.setVisibility(View.GONE));
        v.findViewById(R.id.filterApply).setOnClickListener(view -> {
            // Apply proceeds only when a real subject is chosen, not the "Subject" placeholder,
            // and the panel is open. It then reloads and hides the panel.
            if(!spinnerSubject.equals("Subject") && filterView.getVisibility() == View.VISIBLE) {
                getAttendanceList();
                filterView.setVisibility(View.GONE);
            } else {
                CustomToast.show(getString(R.string.select_valid_class_section_subject), CustomToast.WARNING);
            }
        });
        // Runs last, so the filter spinners and helper exist before any selection callback reads
        // spinnerHelper.
        initSpinnerDialog(v);
    }

    private void initSpinnerDialog(View v) {
        spProgram = v.findViewById(R.id.spProgram);
        spBatch = v.findViewById(R.id.spBatch);
        spGrade = v.findViewById(R.id.spGrade);
        spSection = v.findViewById(R.id.spSection);
        spSubject = v.findViewById(R.id.spSubject);
        collegeBatchSpinnerView = v.findViewById(R.id.collegeBatchSpinnerView);

        spProgram.setOnItemSelectedListener(this);
        spBatch.setOnItemSelectedListener(this);
        spGrade.setOnItemSelectedListener(this);
        spSection.setOnItemSelectedListener(this);
        // Listeners are attached before the helper fills the spinners, so the initial selections
        // it makes reach onItemSelected and drive the cascade.
        spSubject.setOnItemSelectedListener(this);

        initGradeSectionAdapter();
    }

    private void initGradeSectionAdapter() {
        prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());

        spinnerHelper = new SpinnerHelperForClassSectionSubject();
        spinnerHelper.init(requireContext(),false,false,false);

        // With the "use_faculty_batch" preference on, the program/batch row is shown and the
        // helper fills spProgram, so the cascade starts at program. Otherwise the row is hidden
        // and the helper fills spGrade directly, so the cascade starts at grade.
        if (prefs.getBoolean("use_faculty_batch",false)){
            collegeBatchSpinnerView.setVisibility(View.VISIBLE);
            spinnerHelper.prepareFacultySpinner(spProgram,0);
        } else {
            collegeBatchSpinnerView.setVisibility(View.GONE);
            spinnerHelper.prepareFacultySpinner(spGrade,0);
        }
    }

    /**
     * Registers this fragment on the bulk-status spinner, the grade, section and subject spinners
     * bound in initialiseLayout, the date view and the submit button.
     */
    private void initialiseListeners() {
        sp_select_all.setOnItemSelectedListener(this);
        grade.setOnItemSelectedListener(this);
        section.setOnItemSelectedListener(this);
        subject.setOnItemSelectedListener(this);
        date.setOnClickListener(this);
        submit.setOnClickListener(this);
    }

    /**
     * Builds the bulk-status options. "Clear All" is added only when no student has a non-empty
     * status. For example, 30 students with no statuses give Not Done, Partially Done, Done, Clear
     * All and the empty entry; if even one student has a status, Clear All is left out.
     */
    private void prepareSelectAllSpinner() {
        ArrayAdapter<String> arrayAdapter = new SpinnerAdapter(getContext()).spinnerAdapterIgnoreLastItem();
        arrayAdapter.add("Not Done");
        arrayAdapter.add("Partially Done");
        arrayAdapter.add("Done");
        int count = 0;
        for (StudentModel item : studentModelList) {
            if (item.getHomework_status() != null && !item.getHomework_status().equals("")) {
                count += 1;
            }
        }
        if (count == 0) {
            arrayAdapter.add("Clear All");
        }
        // Trailing empty entry serves as the hidden default selection
        arrayAdapter.add("");

        sp_select_all.setAdapter(arrayAdapter);
        // Selecting index getCount() parks the spinner on its resting entry, so no status option
        // appears chosen.
        sp_select_all.setSelection(arrayAdapter.getCount());
    }

    private void getAttendanceList() {

        // Guard: a load needs all three filter spinners to have adapters, which the spinner helper
        // sets.
        if (spGrade.getAdapter() == null || spSection.getAdapter() == null || spSubject.getAdapter() == null){
            return;
        }

        String className = spinnerClass;
        String classSection = spinnerSection;

        // "class" and "section" are the placeholder names, compared ignoring case; a load with
        // them would have no real group.
        if (className.equalsIgnoreCase("class") || classSection.equalsIgnoreCase("section")){
            return;
        }

        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(getContext(), 5);
        sweetAlertDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
        sweetAlertDialog.setTitleText(getString(R.string.getting_student_list));
        sweetAlertDialog.setCanceledOnTouchOutside(false);
        sweetAlertDialog.show();
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        sharedPreferences.getString(className + classSection, "");

        // Without a subject the progress dialog is not dismissed; it changes type and shows the
        // no-subject message instead.
        if (spinnerSubject != null) {
            StudentListRequest studentList = new StudentListRequest(getContext());
            // First request: the student roster for the class and section, with the remaining
            // three arguments left null.
            studentList.requestStudentList(sweetAlertDialog, className, classSection, null, null,null, (successStatus, message) -> {
                if (successStatus.equals("true")) {
                    // The roster must be parsed before the second request, because
                    // populateHomeworkList matches checked entries against studentModelList.
                    populateStudentList(message);
                    StudentListRequest studentListRequest = new StudentListRequest(getContext());
                    // Second request: the homework for selectedDate and the chosen subject,
                    // including the students already checked.
                    studentListRequest.requestStudentListHomeworkChecked(sweetAlertDialog, className, classSection, selectedDate, spinnerSubject, (successStatus1, message1) -> {
                        // The progress dialog closes as soon as the second response arrives,
                        // whatever its outcome.
                        sweetAlertDialog.dismissWithAnimation();
                        if (successStatus1.equals("true")) {
                            JSONObject jsonObject = null;
                            try {
                                ll_homework_layout.setVisibility(View.VISIBLE);
                                no_data_placeholder.setVisibility(View.GONE);
                                jsonObject = new JSONObject(message1);
                                JSONObject jsonObject1 = jsonObject.getJSONObject("homework");
                                tv_homework_comment.setText(jsonObject1.getString("homework"));
                                // A non-empty "points" value selects points mode. For example,
                                // points "10" hides the status counters, dividers and bulk row and
                                // shows the max-point label followed by 10; an empty value
                                // restores the status-mode views.
                                if (!jsonObject1.getString("points").isEmpty()) {
                                    isPoint = true;
                                    statusCounterViewLL.setVisibility(View.GONE);
                                    upperView.setVisibility(View.GONE);
                                    lowerView.setVisibility(View.GONE);
                                    duplicateSelectAllLL.setVisibility(View.VISIBLE);
                                    duplicateSelectAll.setText(getString(R.string.max_point) + jsonObject1.get("points"));
                                    ll_spinner.setVisibility(View.GONE);
                                } else {
                                    isPoint = false;
                                    statusCounterViewLL.setVisibility(View.VISIBLE);
                                    upperView.setVisibility(View.VISIBLE);
                                    lowerView.setVisibility(View.VISIBLE);
                                    ll_spinner.setVisibility(View.VISIBLE);
                                    selectAll.setText(getString(R.string.select_all));
                                    duplicateSelectAllLL.setVisibility(View.GONE);
                                }
                                // The homework's "days" value is shown with " day/s" appended; for
                                // example, "3" shows "3 day/s".
                                tv_days.setText(jsonObject1.getString("days") + " day/s");

                                // Runs after isPoint is set above, because populateHomeworkList
                                // reads it to choose between filling points and filling statuses.
                                populateHomeworkList(jsonObject.getJSONArray("checkedStatus"), jsonObject1.getString("points"));
                                // The bulk-status spinner exists only in status mode. It is built
                                // after the merge so its count sees the statuses just loaded.
                                if (!isPoint) {
                                    prepareSelectAllSpinner();
                                }
                            } catch (JSONException e) {
                                // A parse error is only logged, and the homework layout made
                                // visible above stays visible.
                                e.printStackTrace();
                            }

                        } else {
                            // The no-homework response hides the list and fills the placeholder's
                            // image, header and footer.
                            CustomToast.show(message1, CustomToast.INFO);
                            ll_homework_layout.setVisibility(View.GONE);
                            no_data_placeholder.setVisibility(View.VISIBLE);
                            ImageView no_data_holder = no_data_placeholder.findViewById(R.id.no_data_holder_iv);
                            Glide.with(getContext()).load(R.mipmap.no_assignment_placeholder).into(no_data_holder);
                            ((TextView) no_data_placeholder.findViewById(R.id.no_data_header)).setText(getString(R.string.no_hw));
                            ((TextView) no_data_placeholder.findViewById(R.id.no_data_footer)).setText(getString(R.string.nothing_in_hw_list));
                        }
                    });
                } else {
                    // If the roster fails, the progress dialog stays open; it changes type and
                    // shows the server message.
                    sweetAlertDialog.changeAlertType(3);
                    sweetAlertDialog.setTitleText(message);
                }
            });
        } else {
            sweetAlertDialog.changeAlertType(3);
            sweetAlertDialog.setTitleText(getString(R.string.no_sub_found));
        }

    }

    /**
     * Matches each checked entry to students by comparing student_id with the model id, ignoring
     * case. Each match gets obtained_points in points mode or homework_status otherwise. Entries
     * with no matching student are skipped, and when one id appears twice the later entry wins.
     */
    private void populateHomeworkList(JSONArray jsonArray, String point) {
        try {

            for (int j = 0; j < jsonArray.length(); j++) {
                JSONObject jobj = jsonArray.getJSONObject(j);
                for (int i = 0; i < studentModelList.size(); i++) {
                    if (jobj.getString("student_id").equalsIgnoreCase(studentModelList.get(i).getId())) {
                        if (isPoint) {
                            studentModelList.get(i).setPoints(jobj.getString("obtained_points"));
                        } else {
                            studentModelList.get(i).setHomework_status(jobj.getString("homework_status"));
                        }
                    }
                }
            }
            // Passes the merged list, the mode and the homework's max point to the adapter, then
            // refreshes every row.
            homeworkUncheckedRecycleAdapter.addStudentModelList(studentModelList, isPoint, point);
            homeworkUncheckedRecycleAdapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new list for each response. getString throws on a missing key, and the catch keeps
     * only the records parsed before the first incomplete one.
     */
    private void populateStudentList(String response) {
        try {
            studentModelList = new ArrayList<>();
            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                StudentModel studentModel = new StudentModel();
                studentModel.setName(jsonObject.getString("name"));
                studentModel.setImage(jsonObject.getString("image"));
                studentModel.setPhone(jsonObject.getString("phone"));
                studentModel.setDobAd(jsonObject.getString("dob_ad"));
                studentModel.setFatherOfficePhone(jsonObject.getString("f_office_phone"));
                studentModel.setParentsName(jsonObject.getString("parents_name"));
                studentModel.setBusRoute(jsonObject.getString("bus_route"));
                studentModel.setFatherName(jsonObject.getString("father_name"));
                studentModel.setSchoolId(jsonObject.getString("school_id"));
                studentModel.setReligion("religion");
                studentModel.setId(jsonObject.getString("id"));
                studentModel.setUsername(jsonObject.getString("username"));
                studentModel.setFatherCell(jsonObject.getString("f_cell"));
                studentModel.setAddedBy(jsonObject.getString("added_by"));
                studentModel.setGender(jsonObject.getString("gender"));
                studentModel.setUserId(jsonObject.getString("userId"));
                studentModel.setMotherCell(jsonObject.getString("m_cell"));
                studentModel.setMotherOfficePhone(jsonObject.getString("m_office_phone"));
                studentModel.setMotherOccupation(jsonObject.getString("m_occupation"));
                studentModel.setAdmittedDate(jsonObject.getString("admitted_date"));
                studentModel.setBusStop(jsonObject.getString("bus_stop"));
                studentModel.setClasses(jsonObject.getString("class"));
                studentModel.setTeam(jsonObject.getString("team"));
                studentModel.setFatherOccupation(jsonObject.getString("f_occupation"));
                studentModel.setSection(jsonObject.getString("section"));
                studentModel.setDobBs(jsonObject.getString("dob_bs"));
                studentModel.setCast(jsonObject.getString("cast"));
                studentModel.setAddress(jsonObject.getString("address"));
                studentModel.setEmail(jsonObject.getString("email"));
                studentModel.setFatherOffice(jsonObject.getString("f_office"));
                studentModel.setMotherName(jsonObject.getString("mother_name"));
                studentModel.setMotherOffice(jsonObject.getString("m_office"));
                studentModel.setParentsUserId(jsonObject.getString("parents_user_id"));
                studentModel.setClassRollNo(jsonObject.getString("class_roll_no"));
                studentModelList.add(studentModel);

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Inflates the homework-detail layout, sets its title and text, and routes btn_close to
     * onClick. The dialog is stored in alertDialog so that click can dismiss it.
     */
    private void showDialog(String data) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_homework_detail, null);
        TextView homeworkText = view.findViewById(R.id.tv_homework);
        TextView mHomeworkTextView = view.findViewById(R.id.tvHomework);
        mHomeworkTextView.setText(R.string.hw);
        homeworkText.setText(data);
        view.findViewById(R.id.btn_close).setOnClickListener(this);
        builder.setView(view);
        alertDialog = builder.create();
        alertDialog.show();
    }

    private CharSequence getFormattedMessage() {
        SpannableStringBuilder builder = new SpannableStringBuilder("Formatted ")
                .append("bold italic")
                .append(" text");
        // "Formatted " is 10 characters and "bold italic" is 11, so the span covers indices 10 to
        // 21. SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge from taking the style.
        builder.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), 10, 21, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return builder;
    }
}
