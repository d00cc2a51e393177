/*
 * Shows a teacher the students absent for a chosen class, date and optionally subject, and lets
 * them narrow that list by bus route. A filter panel holds a chain of spinners (program, batch,
 * grade, subject, plus lecture and group spinners when lecture-based attendance is on) whose
 * choices are kept in fields. Applying the filter, picking a date, or picking a subject with the
 * panel closed calls requestStudent, which chooses one of three server requests. Each response is
 * parsed into StudentModel lists and shown in one RecyclerView, and its distinct bus routes fill
 * the route spinner. Choosing a route filters the last loaded data without a network call: flat
 * lists are rebuilt from a full copy, and per-subject groups from the stored raw response.
 */
package com.quamevan.organisatiom.activity.teacherapp.fragments;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.model.BatchModel;
import com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.model.ClassSectionModel;
import com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.model.FacultyModel;
import com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.spinner.SpinnerHelperForClassSectionSubject;
import com.quamevan.organisatiom.activity.teacherapp.adapters.AbscentRecyclerViewAdapter;
import com.quamevan.organisatiom.activity.teacherapp.adapters.AbsentListDefaultRecyclerViewAdapter;
import com.quamevan.organisatiom.activity.teacherapp.adapters.SpinnerAdapter;
import com.quamevan.organisatiom.activity.teacherapp.classes.ConnectionManager;
import com.quamevan.organisatiom.activity.teacherapp.helper.NaturalSorting;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.json.AbscentListRequest;
import com.quamevan.organisatiom.activity.teacherapp.models.StudentAbsentForAllSubjectModel;
import com.quamevan.organisatiom.activity.teacherapp.models.StudentModel;
import com.quamevan.organisatiom.activity.teacherapp.network.ApiRequest;
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the listener for every spinner it registers and for the date view, so onItemSelected and
 * onClick dispatch on the view id. Most state lives in fields shared between the request callbacks
 * and filterData, so the order in which those fields are assigned matters.
 */
public class Abscent extends Fragment implements  AdapterView.OnItemSelectedListener,View.OnClickListener {
    /**
     * Shows either AbscentRecyclerViewAdapter (one flat student list) or
     * AbsentListDefaultRecyclerViewAdapter (students grouped by subject), depending on which
     * request ran last.
     */
    private RecyclerView abscentRecyclerView;
    private RelativeLayout noData;
    /**
     * Hidden until a load succeeds; prepareBusRouteAdapter puts the "Bus Route" placeholder at
     * position 0, which filterData reads as no route filter.
     */
    private Spinner busRouteSpinner;
    /**
     * studentModelList is the list handed to the flat adapter and is cleared and refilled by route
     * filtering; tempStudentModelList keeps every student of the last flat load so a filter can be
     * undone. Both are replaced with new lists on each flat load.
     */
    private List<StudentModel> studentModelList, tempStudentModelList;

    /**
     * Raw JSON of the last all-subject response, kept because filterData rebuilds the grouped
     * lists from it.
     */
    private String response = "";

    /**
     * Distinct bus routes of the last parsed response, in first-seen order until
     * prepareBusRouteAdapter sorts it.
     */
    private List<String> routeList = new ArrayList<>();

    /**
     * Stays 0 until the first onResume has fetched data, then 1, so later resumes keep the current
     * list instead of reloading.
     */
    private int count = 0;

    /**
     * One entry per subject with its absent students; created by getAbsenteeOfAllSubject and
     * refilled in place by parseData.
     */
    private List<StudentAbsentForAllSubjectModel> studentAbsentForAllSubjectModels;
    /**
     * Non-null only after an all-subject load succeeded; filterData takes that as the sign that
     * grouped data exists.
     */
    AbsentListDefaultRecyclerViewAdapter absentListDefaultRecyclerViewAdapter;

    private RelativeLayout subjectParent;
    private LinearLayout filterDialog;

    /**
     * Cascade of filter spinners: program feeds batch, batch feeds grade, grade feeds subject.
     * Without the faculty-batch preference, the grade spinner is filled directly.
     */
    private Spinner spProgram;
    private Spinner spBatch;
    private Spinner spGrade;
    private Spinner spSubject;
    private LinearLayout collegeBatchSpinnerView;
    private TextView tvDate;
    /**
     * Set from the date view when the layout is built and from the date picker afterwards; an
     * empty value blocks Apply and the automatic subject request.
     */
    private String selectedDate = "";
    private LinearLayout filterView, spSubjectLl;
    SpinnerHelperForClassSectionSubject spinnerHelper;

    /**
     * Names of the current selections, written in onItemSelected and read by the requests.
     * "Subject" and "All" are special values of spinnerSubject (see requestStudent).
     */
    String spinnerFaculty;
    String spinnerBatch;
    String spinnerClass;
    String spinnerSection;
    String spinnerSubject;
    String spinnerDate;
    SharedPreferences prefs;

    // lecture based attendance
    private LinearLayout lectureLL;
    private Spinner spLectureGroup, spLecture;
    /**
     * Becomes true when the lecture-based attendance preference is set, and then every request
     * needs a chosen lecture and group.
     */
    private boolean isAcem = false;

    /**
     * Server ids in the same order as the labels in spLecture and spLectureGroup, so a spinner
     * position indexes straight into them. They stay empty when the server sent no entries and
     * only a placeholder label is shown.
     */
    private ArrayList<String> lectureTypeId, lectureGroupId;

    public Abscent() {

    }

    @Override
    public void onResume() {
        // Listeners are set on every resume; each setter replaces the previous listener, so
        // nothing is registered twice.
        super.onResume();
        initialiseListeners();
        // Only the first resume fetches; requestStudent then picks the request from whatever
        // selections exist at that moment.
        if (count == 0) {
            requestStudent();
            count = 1;

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Builds the view, wires the filter panel and spinners, then shows or hides the subject
        // controls according to a per-user preference.
        setHasOptionsMenu(true);
        View view = View.inflate(getActivity(), R.layout.activity_abscent, null);
        initialiseLayout(view);
        prepareRecyclerView();

        // filterData checks this same per-user key to decide whether grouped all-subject data may
        // be filtered, so the two checks must use the same key.
        if (PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean(Util.generateUserSpecificKey("attendance_subject_attendance"), false)) {
            subjectParent.setVisibility(View.VISIBLE);
            spSubject.setVisibility(View.VISIBLE);
            spSubjectLl.setVisibility(View.VISIBLE);

        } else {
            subjectParent.setVisibility(View.GONE);
            spSubject.setVisibility(View.GONE);
            spSubjectLl.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Runs after onCreateView and before onResume, so both student lists exist before the
        // first request or route filter touches them.
        super.onViewCreated(view, savedInstanceState);
        studentModelList = new ArrayList<>();
        tempStudentModelList = new ArrayList<>();
    }

    private void initialiseLayout(View parentView) {

        abscentRecyclerView = parentView.findViewById(R.id.recycler_view);
        noData = parentView.findViewById(R.id.no_data);
        busRouteSpinner = parentView.findViewById(R.id.busRouteSpinner);

        lectureLL = parentView.findViewById(R.id.lectureLL);
        spLectureGroup = parentView.findViewById(R.id.spLectureGroup);
        spLecture = parentView.findViewById(R.id.spLecture);
        subjectParent = parentView.findViewById(R.id.subject_parent);
        tvDate = parentView.findViewById(R.id.tvDate);
        // selectedDate starts with the value returned by Util.setCurrentDate, which also fills
        // tvDate, so a request can run before the user picks a date.
        selectedDate = new Util().setCurrentDate(tvDate);

        filterView = parentView.findViewById(R.id.filterView);

        // Opening the panel only changes visibility; selections made while it is open stay in
        // fields until Apply.
        parentView.findViewById(R.id.filterLayout).setOnClickListener(clicked -> {
            filterView.setVisibility(View.VISIBLE);
        });

        parentView.findViewById(R.id.cancel).setOnClickListener(clicked ->
                filterView.setVisibility(View.GONE));

        parentView.findViewById(R.id.filterApply).setOnClickListener(clicked -> {
            // Apply needs a real class (not null and not the "Class" placeholder) and a non-empty
            // date; otherwise the panel stays open and a warning toast is shown.
            if (spinnerClass != null && !spinnerClass.equals("Class") && !selectedDate.equals("")) {
                requestStudent();
                filterView.setVisibility(View.GONE);
            } else {

                Util.CustomToast.show(getString(R.string.please_select_class_subject), Util.CustomToast.WARNING);
            }
        });

        initSpinnerDialog(parentView);
    }

    private void initSpinnerDialog(View parentView) {
        // filterDialog is looked up with the same id as filterView, so both fields refer to the
        // same panel; onItemSelected checks its visibility.
        filterDialog = parentView.findViewById(R.id.filterView);
        spProgram = parentView.findViewById(R.id.spProgram);
        spBatch = parentView.findViewById(R.id.spBatch);
        spGrade = parentView.findViewById(R.id.spGrade);
        spSubject = parentView.findViewById(R.id.spSubject);
        spSubjectLl = parentView.findViewById(R.id.spSubjectLl);
        collegeBatchSpinnerView = parentView.findViewById(R.id.collegeBatchSpinnerView);
        spProgram.setOnItemSelectedListener(this);
        spBatch.setOnItemSelectedListener(this);
        spGrade.setOnItemSelectedListener(this);
        spSubject.setOnItemSelectedListener(this);

        initGradeSectionAdapter();
    }

    private void initGradeSectionAdapter() {
        // prefs is read here once and reused later by onItemSelected for the lecture-attendance
        // check.
        prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        spinnerHelper = new SpinnerHelperForClassSectionSubject.Builder(requireContext())
                .allowAllClass(true).build();

        // The faculty-batch preference decides which spinner heads the cascade: spProgram (then
        // batch, then grade) or spGrade directly. Position 0 is passed as the initial selection.
        if (prefs.getBoolean("use_faculty_batch", false)) {
            collegeBatchSpinnerView.setVisibility(View.VISIBLE);
            spinnerHelper.prepareFacultySpinner(spProgram, 0);
        } else {
            collegeBatchSpinnerView.setVisibility(View.GONE);
            spinnerHelper.prepareFacultySpinner(spGrade, 0);
        }

        // Lecture-based attendance turns on isAcem and loads the lecture list at once; lecture
        // groups are loaded later, when a grade is chosen.
        if (prefs.getBoolean("isLectureBasedAttendance", false)) {
            isAcem = true;
            initLectureSpinner();
            lectureLL.setVisibility(View.VISIBLE);
        } else {
            lectureLL.setVisibility(View.GONE);
        }

    }

    /**
     * Requests the lecture list with no parameters and fills spLecture with the labels, while
     * lectureTypeId collects the matching ids in the same order. An empty array produces a single
     * "Select Lecture" item, which the request methods treat as no lecture chosen. A false status
     * shows the returned data as a toast, and a JSON error is only logged, leaving the spinner
     * unfilled.
     */
    private void initLectureSpinner() {
        ArrayList<String> strLectureNames = new ArrayList<>();
        // Reset before the request, so ids from an earlier load cannot pair with the new labels.
        lectureTypeId = new ArrayList<>();
        HashMap<String, String> typeList = new HashMap<>();
        new ApiRequest(getActivity()).postRequestWithInterFace(0, "https://www.school-portal.example/school/academicAttendanceApi/getLectures", typeList, model -> {
            String dResponse = model.getData().toString();
            if (model.getStatus()) {
                try {
                    JSONArray array = new JSONArray(dResponse);
                    if (array.length() == 0) {
                        // Placeholder only; lectureTypeId stays empty, and the request methods
                        // stop on this label before indexing it.
                        strLectureNames.add("Select Lecture");
                    } else {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject json = array.getJSONObject(i);
                            String id = json.getString("id");
                            String type = json.getString("label");
                            lectureTypeId.add(id);
                            strLectureNames.add(type);
                        }
                    }

                    ArrayAdapter<String> strAdapter = stringSpinnerAdapter();
                    strAdapter.addAll(strLectureNames);

                    (spLecture).setAdapter(strAdapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Util.CustomToast.show(dResponse, Util.CustomToast.SUCCESS);
            }
        });
    }

    /**
     * Same pattern as initLectureSpinner but keyed by the class name. It runs on every grade
     * selection and replaces spLectureGroup's items and lectureGroupId together, so the listed
     * groups follow the current class.
     */
    private void initLectureGroupSpinner(String sClass) {
        ArrayList<String> strGroupNames = new ArrayList<>();
        lectureGroupId = new ArrayList<>();
        HashMap<String, String> typeList = new HashMap<>();
        typeList.put("class", sClass);

        new ApiRequest(getActivity()).postRequestWithInterFace(1, "https://www.school-portal.example/school/academicAttendanceApi/getClassWiseGroups", typeList, model -> {
            String jResponse = model.getData().toString();
            if (model.getStatus()) {
                try {
                    JSONArray array = new JSONArray(jResponse);
                    if (array.length() == 0) {
                        // Placeholder only; lectureGroupId stays empty, so the request methods
                        // must stop before indexing it.
                        strGroupNames.add("Select Group");
                    } else {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject json = array.getJSONObject(i);
                            String id = json.getString("id");
                            String classs = json.getString("group_name");
                            lectureGroupId.add(id);
                            strGroupNames.add(classs);
                        }
                    }

                    ArrayAdapter<String> strAdapter = stringSpinnerAdapter();
                    strAdapter.addAll(strGroupNames);

                    (spLectureGroup).setAdapter(strAdapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Util.CustomToast.show(jResponse, Util.CustomToast.SUCCESS);
            }
        });
    }

    /**
     * Creates an empty ArrayAdapter on the plain drop-down item layout. Both the closed row and
     * each drop-down row are built through getView and given the same text colour and a 13sp size.
     * Callers fill it with addAll.
     */
    private ArrayAdapter<String> stringSpinnerAdapter() {
        ArrayAdapter<String> areaAdapter = new ArrayAdapter<String>(requireContext(), R.layout.support_simple_spinner_dropdown_item) {

            @Override
            public View getView(int position, View convertView,
                                ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                TextView sName = v.findViewById(android.R.id.text1);
                sName.setTextColor(Color.parseColor("#b3333333"));
                sName.setText((getItem(position)));
                sName.setTextSize(13f);

                return v;
            }

            @Override
            public View getDropDownView(int position, View convertView,
                                        ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                TextView stateName = v.findViewById(android.R.id.text1);
                stateName.setTextColor(Color.parseColor("#b3333333"));
                stateName.setText((getItem(position)));
                stateName.setTextSize(13f);
                return v;
            }

            @Override
            public int getCount() {
                return super.getCount();
            }

        };

        areaAdapter.setDropDownViewResource(R.layout.spinner_text_view);

        return areaAdapter;
    }

    private void initialiseListeners() {
        busRouteSpinner.setOnItemSelectedListener(this);
        tvDate.setOnClickListener(this);
    }

    private void prepareRecyclerView() {
        // Only the layout manager and sizing are set here; an adapter is attached after each
        // successful load, so the list stays blank until then.
        abscentRecyclerView.setHasFixedSize(true);
        abscentRecyclerView.setClipToPadding(false);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        abscentRecyclerView.setLayoutManager(mLayoutManager);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            // Route changes never call the server; they refilter the last loaded data.
            case R.id.busRouteSpinner:
                filterData();
                break;
            case R.id.classSpinner:
                requestStudent();
                break;
            case R.id.dateSpinner:
                requestStudent();
                break;
            case R.id.subject:
                requestStudent();
                break;
            case R.id.spProgram:
                // Choosing a program stores its name and refills spBatch from that program's
                // batches, passing 0 as the batch selection.
                if (spProgram.getSelectedItem() != null) {
                    FacultyModel dto = (FacultyModel) spProgram.getItemAtPosition(position);
                    spinnerFaculty = dto.getName();
                    spinnerHelper.setBatchSpinner(dto.getBatchList(), spBatch, 0);
                }
                break;
            case R.id.spBatch:
                if (spBatch.getSelectedItem() != null) {
                    BatchModel dto = (BatchModel) spBatch.getItemAtPosition(position);
                    spinnerBatch = dto.getName();
                    // When both selections are still the "faculty" and "batch" placeholders (case
                    // ignored), the grade list falls back to the helper's full grade list instead
                    // of the batch's own classes. spinnerFaculty must already be set by the
                    // program case, or this call fails on null.
                    if (spinnerFaculty.equalsIgnoreCase("faculty") &&
                            spinnerBatch.equalsIgnoreCase("batch")) {
                        spinnerHelper.setGradeSpinner(spinnerHelper.getSpinnerDataStartFromGrade(),
                                spGrade, 0);
                    } else {
                        spinnerHelper.setGradeSpinner(dto.getClassList(), spGrade, 0);
                    }
                }
                break;
            case R.id.spGrade:
                if (spGrade.getSelectedItem() != null) {
                    ClassSectionModel dto = (ClassSectionModel) spGrade.getItemAtPosition(position);
                    // spinnerClass is the grade name sent to the server; the subject list and,
                    // with lecture attendance, the group list are reloaded for it.
                    spinnerClass = dto.getGradeName();
                    spinnerHelper.setSubjectSpinner(spinnerHelper.getAllSubjectList(spinnerClass), spSubject, 0);

                    if (prefs.getBoolean("isLectureBasedAttendance", false)) {
                        initLectureGroupSpinner(spinnerClass);
                    }
                }
                break;
            case R.id.spSubject:
                if (spSubject.getSelectedItem() != null) {
                    spinnerSubject = (String) spSubject.getItemAtPosition(position);
                    // With the filter panel open, the request waits for Apply; with it closed,
                    // choosing a real subject reloads at once. The "Subject" placeholder never
                    // triggers a request.
                    if (!spinnerSubject.equals("Subject") && !(selectedDate.equals("")) &&
                            filterDialog.getVisibility() != View.VISIBLE) {
                        requestStudent();
                    }
                }
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * Applies the route chosen in busRouteSpinner to the last loaded data. Flat data is rebuilt
     * from tempStudentModelList into studentModelList, the list passed to the flat adapter's
     * constructor. Grouped all-subject data is re-parsed from response and then trimmed. For
     * example, with routes A, B, A in tempStudentModelList and A selected, studentModelList ends
     * up holding the first and third students.
     */
    private void filterData() {
        // "Bus Route" is the placeholder at position 0, meaning show every student.
        if (busRouteSpinner.getSelectedItem().toString().equals("Bus Route")) {

            // The all-subject list is rebuilt from the stored raw response. A route filter removes
            // students from those lists in place, so this is the only way to bring them back.
            // The all-subject list exists only once "All" has been loaded.
            if (PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean(Util.generateUserSpecificKey("attendance_subject_attendance"), false)
                    && absentListDefaultRecyclerViewAdapter != null) {
                parseData(response);
                absentListDefaultRecyclerViewAdapter.newDataList(studentAbsentForAllSubjectModels);
                absentListDefaultRecyclerViewAdapter.notifyDataSetChanged();
            } else {
                // Reset for flat data: every stored student is copied back into studentModelList.
                studentModelList.clear();
                studentModelList.addAll(tempStudentModelList);
                abscentRecyclerView.getAdapter().notifyDataSetChanged();
            }
        } else {

            String busSelected = busRouteSpinner.getSelectedItem().toString();
            // A null spinnerSubject means the last request was class-wide and flat, so only the
            // flat path applies.
            if (spinnerSubject != null) {

                // "All" uses the grouped path only when the subject preference is on and an
                // all-subject load has built its adapter; otherwise the flat lists are filtered.
                if (spinnerSubject.equalsIgnoreCase("All")) {
                    if (PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean(Util.generateUserSpecificKey("attendance_subject_attendance"), false)
                            && absentListDefaultRecyclerViewAdapter != null) {
                        // Re-parsing first brings back students removed by an earlier route choice
                        // before the new route is applied; parseData also rebuilds routeList.
                        parseData(response);
                        for (int i = 0; i < studentAbsentForAllSubjectModels.size(); i++) {
                            List<StudentModel> studentList = studentAbsentForAllSubjectModels.get(i).getAbsentSutndentList();
                            // The iterator's remove deletes while walking the list; removing
                            // through the list inside a for-each loop would throw
                            // ConcurrentModificationException.
                            for (Iterator<StudentModel> iter = studentList.iterator(); iter.hasNext(); ) {
                                StudentModel student = iter.next();
                                // Route matching is exact and case-sensitive.
                                if (!student.getBusRoute().equals(busSelected)) {
                                    iter.remove();
                                }
                            }
                        }
                        absentListDefaultRecyclerViewAdapter.newDataList(studentAbsentForAllSubjectModels);
                        absentListDefaultRecyclerViewAdapter.notifyDataSetChanged();
                    } else {
                        studentModelList.clear();
                        for (int i = 0; i < tempStudentModelList.size(); i++) {
                            if (tempStudentModelList.get(i).getBusRoute().equals(busSelected)) {
                                studentModelList.add(tempStudentModelList.get(i));
                            }
                        }
                        abscentRecyclerView.getAdapter().notifyDataSetChanged();
                    }
                } else {
                    studentModelList.clear();
                    for (int i = 0; i < tempStudentModelList.size(); i++) {
                        if (tempStudentModelList.get(i).getBusRoute().equals(busSelected)) {
                            studentModelList.add(tempStudentModelList.get(i));
                        }
                    }
                    abscentRecyclerView.getAdapter().notifyDataSetChanged();
                }
            } else {
                studentModelList.clear();
                for (int i = 0; i < tempStudentModelList.size(); i++) {
                    if (tempStudentModelList.get(i).getBusRoute().equals(busSelected)) {
                        studentModelList.add(tempStudentModelList.get(i));
                    }
                }
                abscentRecyclerView.getAdapter().notifyDataSetChanged();
            }
        }
    }

    /**
     * Chooses the request from spinnerSubject. Null loads the whole class, "All" loads per-subject
     * groups, and any other value except the "Subject" placeholder loads that one subject. With
     * the placeholder selected nothing is sent and the screen is left unchanged. Without a network
     * connection only an error toast is shown.
     */
    private void requestStudent() {
        if (new ConnectionManager(getActivity()).isNetworkAvailable()) {
            if (spinnerSubject == null) {
                //passing subject as null to get all subjects
                getAbsenteeByClass();

            } else if ((spinnerSubject != null) && (!spinnerSubject.equals("Subject"))) {
                if (spinnerSubject.equals("All")) {
                    getAbsenteeOfAllSubject();
                } else {
                    getAbsenteeBySubject();
                }
            }
        } else {
            Util.CustomToast.show(getContext().getResources().getString(R.string.noInternetConnection), Util.CustomToast.ERROR);
        }
    }

    /**
     * Loads the absentees of spinnerClass on selectedDate with a null subject, parses each entry
     * into a StudentModel and shows them as a flat list. A progress dialog blocks outside touches
     * while the request runs. On success the dialog is dismissed; on any other code it turns into
     * a warning that shows the server message.
     */
    private void getAbsenteeByClass() {
        final SweetAlertDialog pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
        pDialog.setTitleText(getString(R.string.getting_student_list));
        pDialog.setCanceledOnTouchOutside(false);
        pDialog.show();

        //pass subject null to get all subject
        String typeId = null, groupId = null;
        // With lecture attendance, a placeholder in either lecture spinner, or one not filled yet
        // (when the tab first opens), aborts before the request. This also guards the id lookups
        // below, whose lists are empty in that case.
        if (isAcem) {
            if (spLectureGroup.getSelectedItem() == null || spLecture.getSelectedItem() == null
                    || spLectureGroup.getSelectedItem().equals("Select Group") ||
                    spLecture.getSelectedItem().equals("Select Lecture")) {
                pDialog.dismiss();
                Util.CustomToast.show("Please add groups and lectures", Util.CustomToast.INFO);
                return;
            }
            // Spinner positions map straight into the id lists filled alongside the labels, so
            // position 2 in spLecture gives lectureTypeId.get(2).
            typeId = lectureTypeId.get(spLecture.getSelectedItemPosition());
            groupId = lectureGroupId.get(spLectureGroup.getSelectedItemPosition());
        }

        new AbscentListRequest(getActivity()).requestAttendanceList(pDialog, selectedDate, spinnerClass, null,
                typeId, groupId, (code, message) -> {
                    // The code is a string, and only the exact text "true" counts as success.
                    if (code.equals("true")) {
                        pDialog.dismissWithAnimation();
                        // New list objects are created here, and the adapter built below receives
                        // this same studentModelList object, which filterData later clears and
                        // refills.
                        studentModelList = new ArrayList<>();
                        tempStudentModelList = new ArrayList<>();

                        //parse result
                        try {
                            // Routes are collected while students are parsed; the contains check
                            // keeps each route once, in first-seen order.
                            routeList.clear();
                            JSONArray array = new JSONArray(message);
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject mainObject = array.getJSONObject(i);
                                StudentModel dto = new StudentModel();
                                dto.setName(mainObject.getString("name"));
                                dto.setImage(mainObject.getString("image"));
                                dto.setClasses(mainObject.getString("class"));
                                dto.setSection(mainObject.getString("section"));
                                dto.setPhone(mainObject.getString("phone"));
                                dto.setBusRoute(mainObject.getString("bus_route"));
                                if (!routeList.contains(mainObject.getString("bus_route"))) {
                                    routeList.add(mainObject.getString("bus_route"));
                                }
                                studentModelList.add(dto);
                            }

                            abscentRecyclerView.setAdapter(new AbscentRecyclerViewAdapter(getActivity(), studentModelList));
                            //check if ArrayList is empty
                            if (abscentRecyclerView.getAdapter().getItemCount() > 0) {
                                noData.setVisibility(View.GONE);
                            } else {
                                noData.setVisibility(View.VISIBLE);
                                //setup noData placeholder
                                ImageView placeholder = noData.findViewById(R.id.no_data_holder_iv);
                                Glide.with(Objects.requireNonNull(getContext()))
                                        .load(R.mipmap.no_exam_results_placeholder)
                                        .into(placeholder);
                                TextView header = noData.findViewById(R.id.no_data_header);
                                header.setText(R.string.no_absentee);
                                TextView footer = noData.findViewById(R.id.no_data_footer);
                                footer.setText(R.string.nothing_in_absentee);
                            }

                            // tempStudentModelList gets every parsed student, so route filters
                            // that clear studentModelList can restore from it.
                            tempStudentModelList.addAll(studentModelList);

                            //generate bus route list
                            prepareBusRouteAdapter();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // On failure the dialog stays open as a warning and the previously shown
                        // list stays on screen.
                        pDialog.changeAlertType(SweetAlertDialog.WARNING_TYPE);
                        pDialog.setTitleText(message);
                    }
                });


    }

    /**
     * Loads the absentees of spinnerClass on selectedDate for every subject, grouped per subject,
     * behind the same lecture guard as the class request. On success the raw response is kept in
     * the response field, parsed by parseData into a new studentAbsentForAllSubjectModels, and
     * shown through a new grouped adapter. That adapter being non-null is also what tells
     * filterData that grouped data exists.
     */
    private void getAbsenteeOfAllSubject() {
        final SweetAlertDialog pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
        pDialog.setTitleText(getString(R.string.getting_student_list));
        pDialog.setCanceledOnTouchOutside(false);
        pDialog.show();

        String typeId = null, groupId = null;

        if (isAcem) {
            if (spLectureGroup.getSelectedItem() == null || spLecture.getSelectedItem() == null
                    || spLectureGroup.getSelectedItem().equals("Select Group") ||
                    spLecture.getSelectedItem().equals("Select Lecture")) {
                pDialog.dismiss();
                Util.CustomToast.show("Please add groups and lectures", Util.CustomToast.INFO);
                return;
            }
            typeId = lectureTypeId.get(spLecture.getSelectedItemPosition());
            groupId = lectureGroupId.get(spLectureGroup.getSelectedItemPosition());

        }

        new AbscentListRequest(getActivity()).requestAbsentListAllSubject(pDialog, selectedDate,
                spinnerClass, typeId, groupId, (code, response) -> {
                    if (code.equals("true")) {
                        pDialog.dismissWithAnimation();
                        // The lambda parameter shadows the field, hence this.response; without
                        // storing it here, the route reset in filterData would re-parse an older
                        // response.
                        this.response = response;
                        // Must exist before parseData runs, because parseData only clears and adds
                        // to this list.
                        studentAbsentForAllSubjectModels = new ArrayList<>();
                        parseData(response);

                        absentListDefaultRecyclerViewAdapter = new AbsentListDefaultRecyclerViewAdapter(getContext(),
                                studentAbsentForAllSubjectModels);
                        abscentRecyclerView.setAdapter(absentListDefaultRecyclerViewAdapter);
                        // Called after parseData has rebuilt routeList from every subject's
                        // absentees, so the route spinner lists routes across all subjects.
                        prepareBusRouteAdapter();

                        //check if ArrayList is empty
                        if (abscentRecyclerView.getAdapter().getItemCount() > 0) {
                            noData.setVisibility(View.GONE);
                        } else {
                            noData.setVisibility(View.VISIBLE);
                            //setup noData placeholder
                            ImageView placeholder = noData.findViewById(R.id.no_data_holder_iv);
                            Glide.with(getContext())
                                    .load(R.mipmap.no_exam_results_placeholder)
                                    .into(placeholder);
                            TextView header = noData.findViewById(R.id.no_data_header);
                            header.setText(R.string.no_absentee);
                            TextView footer = noData.findViewById(R.id.no_data_footer);
                            footer.setText(R.string.nothing_in_absentee);
                        }

                    } else {
                        pDialog.changeAlertType(SweetAlertDialog.WARNING_TYPE);
                        pDialog.setTitleText(response);
                    }
                });

    }

    /**
     * Turns an all-subject response (an array of objects with "subject" and an "absentee" array)
     * into one StudentAbsentForAllSubjectModel per element, in server order, and rebuilds
     * routeList from every absentee. It clears and refills the existing list object rather than
     * replacing it. The list must already exist: getAbsenteeOfAllSubject creates it first, and
     * filterData calls this only when the grouped adapter exists, which is built after the list. A
     * JSON error is logged, and the groups parsed before it stay in place.
     */
    private void parseData(String response) {
        routeList.clear();
        try {
            if (studentAbsentForAllSubjectModels != null) {
                studentAbsentForAllSubjectModels.clear();
            }
            JSONArray array = new JSONArray(response);
            for (int i = 0; i < array.length(); i++) {
                // This local list shadows the field of the same name. Each subject gets its own
                // list, so filtering one subject's absentees does not touch another's.
                List<StudentModel> studentModelList = new ArrayList<>();

                JSONObject mainObject = array.getJSONObject(i);
                JSONArray absentArray = mainObject.getJSONArray("absentee");
                for (int absentCount = 0; absentCount < absentArray.length(); absentCount++) {
                    JSONObject absenteeObject = absentArray.getJSONObject(absentCount);
                    StudentModel dto = new StudentModel();
                    dto.setName(absenteeObject.getString("name"));
                    dto.setImage(absenteeObject.getString("image"));
                    dto.setClasses(absenteeObject.getString("class"));
                    dto.setSection(absenteeObject.getString("section"));
                    dto.setPhone(absenteeObject.getString("phone"));
                    dto.setBusRoute(absenteeObject.getString("bus_route"));
                    // get route list
                    if (!routeList.contains(absenteeObject.getString("bus_route"))) {
                        routeList.add(absenteeObject.getString("bus_route"));
                    }
                    studentModelList.add(dto);
                }
                StudentAbsentForAllSubjectModel studentAbsentForAllSubjectModel = new
                        StudentAbsentForAllSubjectModel(mainObject.getString("subject"),
                        studentModelList);
                studentAbsentForAllSubjectModels.add(studentAbsentForAllSubjectModel);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Same flow as getAbsenteeByClass, but sends spinnerSubject so only absentees of that subject
     * are requested. The result is shown as a flat list with the same route and empty-state
     * handling.
     */
    private void getAbsenteeBySubject() {
        final SweetAlertDialog pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
        pDialog.setTitleText(getString(R.string.getting_student_list));
        pDialog.setCanceledOnTouchOutside(false);
        pDialog.show();

        String typeId = null, groupId = null;

        if (isAcem) {
            if (spLectureGroup.getSelectedItem() == null || spLecture.getSelectedItem() == null
                    || spLectureGroup.getSelectedItem().equals("Select Group") ||
                    spLecture.getSelectedItem().equals("Select Lecture")) {
                pDialog.dismiss();
                Util.CustomToast.show("Please add groups and lectures", Util.CustomToast.INFO);
                return;
            }
            typeId = lectureTypeId.get(spLecture.getSelectedItemPosition());
            groupId = lectureGroupId.get(spLectureGroup.getSelectedItemPosition());
        }

        new AbscentListRequest(getActivity()).requestAttendanceList(pDialog, selectedDate, spinnerClass,
                spinnerSubject, typeId, groupId, (code, message) -> {
                    if (code.equals("true")) {
                        pDialog.dismissWithAnimation();
                        studentModelList = new ArrayList<>();
                        tempStudentModelList = new ArrayList<>();

                        //parse result
                        try {
                            // As in getAbsenteeByClass, this loop collects routes into routeList
                            // for prepareBusRouteAdapter below.
                            routeList.clear();
                            JSONArray array = new JSONArray(message);
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject mainObject = array.getJSONObject(i);
                                StudentModel dto = new StudentModel();
                                dto.setName(mainObject.getString("name"));
                                dto.setImage(mainObject.getString("image"));
                                dto.setClasses(mainObject.getString("class"));
                                dto.setSection(mainObject.getString("section"));
                                dto.setPhone(mainObject.getString("phone"));
                                dto.setBusRoute(mainObject.getString("bus_route"));
                                if (!routeList.contains(mainObject.getString("bus_route"))) {
                                    routeList.add(mainObject.getString("bus_route"));
                                }
                                studentModelList.add(dto);
                            }

                            // A new flat adapter replaces whatever adapter was shown before.
                            abscentRecyclerView.setAdapter(new AbscentRecyclerViewAdapter(getActivity(), studentModelList));
                            //check if ArrayList is empty
                            if (abscentRecyclerView.getAdapter().getItemCount() > 0) {
                                noData.setVisibility(View.GONE);
                            } else {
                                noData.setVisibility(View.VISIBLE);
                                //setup noData placeholder
                                ImageView placeholder = noData.findViewById(R.id.no_data_holder_iv);
                                Glide.with(getContext())
                                        .load(R.mipmap.no_exam_results_placeholder)
                                        .into(placeholder);
                                TextView header = noData.findViewById(R.id.no_data_header);
                                header.setText(R.string.no_absentee);
                                TextView footer = noData.findViewById(R.id.no_data_footer);
                                footer.setText(R.string.nothing_in_absentee);
                            }

                            tempStudentModelList.addAll(studentModelList);

                            //generate bus route list
                            prepareBusRouteAdapter();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        pDialog.changeAlertType(SweetAlertDialog.WARNING_TYPE);
                        pDialog.setTitleText(message);
                    }
                });

    }

    /**
     * Builds 32 labels: today, then each of the 31 days before it, newest first, because the loop
     * runs for i from 30 down to 0 and steps the calendar back one day each time. Each label is
     * the weekday abbreviation, a comma, the month abbreviation and the unpadded day of the month.
     */
    private List<String> getDate() {
        Calendar calendar = Calendar.getInstance();
        String date = String.valueOf(calendar.get(Calendar.DATE));
        String day = String.valueOf(calendar.get(Calendar.DAY_OF_WEEK));
        // Calendar.MONTH is 0-based, which is the form returnMonth expects.
        String month = String.valueOf(calendar.get(Calendar.MONTH));
        day = returnDay(day);
        month = returnMonth(month);
        List<String> dateList = new ArrayList<>();
        dateList.add(day + ", " + month + " " + date);
        for (int i = 30; i >= 0; i--) {
            // Stepping DAY_OF_YEAR back rolls over month and year boundaries, so going back from
            // the first of a month gives the last day of the previous month.
            calendar.add(Calendar.DAY_OF_YEAR, -1);
            date = String.valueOf(calendar.get(Calendar.DATE));
            day = String.valueOf(calendar.get(Calendar.DAY_OF_WEEK));
            month = String.valueOf(calendar.get(Calendar.MONTH));
            day = returnDay(day);
            month = returnMonth(month);
            dateList.add(day + ", " + month + " " + date);
        }
        return dateList;
    }

    /**
     * Maps Calendar.DAY_OF_WEEK as text, where "1" is Sunday and "7" is Saturday, to a
     * three-letter English name; any other text is returned unchanged.
     */
    private String returnDay(String day) {
        switch (day) {
            case "1":
                day = "Sun";
                break;
            case "2":
                day = "Mon";
                break;
            case "3":
                day = "Tue";
                break;
            case "4":
                day = "Wed";
                break;
            case "5":
                day = "Thu";
                break;
            case "6":
                day = "Fri";
                break;
            case "7":
                day = "Sat";
                break;
        }
        return day;
    }

    /**
     * Maps the 0-based Calendar.MONTH as text to a three-letter English name, so "0" becomes Jan
     * and "11" becomes Dec; any other text is returned unchanged.
     */
    private String returnMonth(String month) {
        switch (month) {
            case "0":
                month = "Jan";
                break;
            case "1":
                month = "Feb";
                break;
            case "2":
                month = "Mar";
                break;
            case "3":
                month = "Apr";
                break;
            case "4":
                month = "May";
                break;
            case "5":
                month = "Jun";
                break;
            case "6":
                month = "Jul";
                break;
            case "7":
                month = "Aug";
                break;
            case "8":
                month = "Sep";
                break;
            case "9":
                month = "Oct";
                break;
            case "10":
                month = "Nov";
                break;
            case "11":
                month = "Dec";
                break;
        }
        return month;
    }

    /**
     * Shows busRouteSpinner and fills it with the "Bus Route" placeholder first, then routeList
     * sorted in place with NaturalSorting. The placeholder at position 0 is what filterData reads
     * as no filter. A failed sort is only logged, and the routes are then added in first-seen
     * order; any other failure shows a generic error toast.
     */
    private void prepareBusRouteAdapter() {
        try {
            busRouteSpinner.setVisibility(View.VISIBLE);
            TreeSet<String> sortedListOfScheduleRoutes = new TreeSet<>();
            SpinnerAdapter adapter = new SpinnerAdapter(getActivity());
            ArrayAdapter<String> dataAdapter = adapter.spinnerAdapter();
            dataAdapter.add("Bus Route");
            try {
                Collections.sort(routeList, new Comparator<String>() {
                    @Override
                    public int compare(String o1, String o2) {
                        return new NaturalSorting().compare(o1, o2);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Routes follow the placeholder, so route i of the sorted list sits at spinner
            // position i + 1.
            dataAdapter.addAll(routeList);

            busRouteSpinner.setAdapter(dataAdapter);
        } catch (Exception e) {
            Util.CustomToast.somethingWentWrongToast();
        }
    }

    /**
     * Parses a label in getDate's form ("EEE, MMM dd", English) and rebuilds it as year-month-day.
     * The year is taken from today's calendar, because the label has none. Month and day are
     * written as two digits, so a one-digit day gains a leading zero. A label that does not parse
     * gives an empty string.
     */
    private String formatDate(String unformattedDate) {
        String formattedDate = "";
        try {
            SimpleDateFormat inputDateFormat = new SimpleDateFormat("EEE, MMM dd", Locale.ENGLISH);
            Date date = inputDateFormat.parse(unformattedDate);
            SimpleDateFormat formateForServer = new SimpleDateFormat("MM-dd", Locale.ENGLISH);
            formattedDate = formateForServer.format(date);
            Calendar calendar = Calendar.getInstance();
            formattedDate = calendar.get(Calendar.YEAR) + "-" + formattedDate;
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return formattedDate;
    }

    @Override
    public void onClick(View view) {
        // Only the date view is handled. The picker callback's parameter shadows the field, hence
        // this.selectedDate. The request runs at once with the current filters, without the class
        // check that Apply makes.
        if (view.getId() == R.id.tvDate) {
            new Util().openDatePicker(getContext(), tvDate, selectedDate -> {
                this.selectedDate = selectedDate;
                requestStudent();
            });
        }
    }
}
