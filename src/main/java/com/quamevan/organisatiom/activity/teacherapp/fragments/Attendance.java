/*
 * Runs the teacher's attendance screen. Filter spinners set spinnerClass, spinnerSection and
 * spinnerSubject. getStudentList loads the roster from the server or a SharedPreferences cache,
 * and populateStudentList turns it into the StudentModel list shared with the adapter. Marks
 * already recorded for that selection are then applied as present or late. Submit checks for
 * absentees and may show a review dialog, then either posts the marks or, offline, stores them
 * under a class/section/date path key and enqueues a WorkManager sync. A second flow behind
 * submit_pdr loads, edits and submits a per-subject daily report.
 */
package com.quamevan.organisatiom.activity.teacherapp.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Constraints;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.model.BatchModel;
import com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.model.ClassSectionModel;
import com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.model.FacultyModel;
import com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.model.SectionSubjectModel;
import com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.spinner.SpinnerHelperForClassSectionSubject;
import com.quamevan.organisatiom.activity.teacherapp.activities.AttendanceAbscents;
import com.quamevan.organisatiom.activity.teacherapp.adapters.AttendanceRecyclerViewAdapter;
import com.quamevan.organisatiom.activity.teacherapp.attendance.AttendanceReviewDialog;
import com.quamevan.organisatiom.activity.teacherapp.attendance.model.Remark;
import com.quamevan.organisatiom.activity.teacherapp.classes.AppConstants;
import com.quamevan.organisatiom.activity.teacherapp.classes.ConnectionManager;
import com.quamevan.organisatiom.activity.teacherapp.helper.AppController;
import com.quamevan.organisatiom.activity.teacherapp.helper.MyApplication;
import com.quamevan.organisatiom.activity.teacherapp.helper.NaturalSorting;
import com.quamevan.organisatiom.activity.teacherapp.helper.UserUtil;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util.CustomToast;
import com.quamevan.organisatiom.activity.teacherapp.json.AddAttendanceRequest;
import com.quamevan.organisatiom.activity.teacherapp.json.AttendanceListRequest;
import com.quamevan.organisatiom.activity.teacherapp.json.StudentListRequest;
import com.quamevan.organisatiom.activity.teacherapp.meridian.json.AddPdrRequest;
import com.quamevan.organisatiom.activity.teacherapp.meridian.json.GetPdrRequest;
import com.quamevan.organisatiom.activity.teacherapp.meridian.models.HomeworkModel;
import com.quamevan.organisatiom.activity.teacherapp.models.AddAttendanceModel;
import com.quamevan.organisatiom.activity.teacherapp.models.AddHomeworkModel;
import com.quamevan.organisatiom.activity.teacherapp.models.JSONModel;
import com.quamevan.organisatiom.activity.teacherapp.models.StudentModel;
import com.quamevan.organisatiom.activity.teacherapp.network.ApiRequest;
import com.quamevan.organisatiom.activity.teacherapp.services.SharedPrefsUtil;
import com.quamevan.organisatiom.activity.teacherapp.services.worker.SendOfflineAttendanceWorkManager;
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the three listener interfaces itself, so the spinners, the date and submit views and
 * the check-all box all route through onItemSelected, onClick and onCheckedChanged, which switch
 * on the view id.
 */
public class Attendance extends Fragment implements AdapterView.OnItemSelectedListener, View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Count of students marked present. updateAttendance refreshes it only while no earlier
     * attendance exists for the selection, and a successful submit resets it to 0.
     */
    public static int selectedCount;

    private TextView submit, datePickerTV, submit_pdr;

    private Spinner grade, section, subject;

    private RecyclerView recyclerView;
    private AttendanceRecyclerViewAdapter adapter;
    /**
     * Roster shown by the list. The same instance is handed to every adapter, cleared and refilled
     * in place by populateStudentList and reordered by sortStudent, so adapters see changes after
     * notifyDataSetChanged.
     */
    private List<StudentModel> studentModelList;


    /**
     * Toolbar item whose title shows the present/total count. It is hidden when the menu is built
     * and stays hidden until updateAttendance has students to count.
     */
    private MenuItem menuItem;

    private AppCompatCheckBox checkAll, notification;
    /**
     * Menu badge showing how many attendance submissions are stored offline awaiting sync.
     */
    private MenuItem offlineAttendanceCount;
    /**
     * Raw JSON of the server's daily report for the current subject, filled by getPdr. An empty
     * string means none was found, and showPDRDialogue then skips it when prefilling.
     */
    private String dailyReport = "";

    /**
     * Refreshes the offline badge when the "1002" local broadcast (offline attendance sent)
     * arrives, unless the activity is finishing.
     */
    protected BroadcastReceiver mNotificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (!getActivity().isFinishing())
                updateOfflineAttendanceCounter();
        }
    };

    /**
     * Set by getAttendance when any fetched record has status "1". It then stops updateAttendance
     * from overwriting selectedCount and turns off the notification default.
     */
    private boolean isAttendanceAlreadyTaken = false;

    /**
     * Date string used for every request and offline key. It starts as today and changes only
     * through the date picker.
     */
    private String selectedDate = "";
    /**
     * Today's date as formatted by setCurrentDate, compared with selectedDate to decide the
     * notification default.
     */
    private String toDayDate = "";
    /**
     * Becomes true in onResume, and getStudentList does nothing while it is false, so roster loads
     * requested before the first onResume are ignored.
     */
    private Boolean isVisible = false;

    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private RelativeLayout subjectParent,subjectSpinnerLayout;
    LinearLayout filterView;
    /**
     * Last sort chosen in the sort dialog during this fragment's life. When it is empty, the
     * dialog falls back to the saved "sort_selected" preference.
     */
    private String lastSort = "";
    private Boolean isLateAttendance, isAttendanceRemarkEnable;
    SharedPreferences prefs;
    SpinnerHelperForClassSectionSubject spinnerHelper;
    private Spinner spProgram, spBatch, spGrade, spSection;
    /**
     * Current filter selections. "Class", "Section", "faculty", "batch" and "Subject" are the
     * placeholder values the validation checks compare against. They stay null until the matching
     * filter spinner first reports a selection.
     */
    String spinnerFaculty, spinnerBatch, spinnerClass, spinnerSection;
    LinearLayout collegeBatchSpinnerView;
    private LinearLayout filterDialog;
    private Spinner spSubject;
    String spinnerSubject, spinnerDate;
    /**
     * Set by checkForAcem from the "isLectureBasedAttendance" preference. When true, period,
     * lectureType and groupId are added to requests, JSON rows and offline keys.
     */
    private boolean isAcem = false;
    private LinearLayout lectureLinearLayout;
    private LinearLayout lectureHourSpinnerLL;
    private LinearLayout lecturePeriodLayout;
    private Spinner spPeriod;
    private Spinner spLecture;
    private Spinner spLectureGroup;
    private Spinner spLectureHour;
    /**
     * Scratch list reused by initPeriodLectureHourSpinner for the values of whichever spinner it
     * is filling.
     */
    private ArrayList<String> arrayList;
    /**
     * Lecture parameters copied from the spinners by setAcemParams. They are null until then, and
     * they are passed to the student and attendance requests even when isAcem is false.
     */
    private String period = null;
    private String lectureType = null;
    private String groupId = null;

    /**
     * Server ids kept parallel to the lecture and group spinner entries, so spinner index i maps
     * to index i here. They stay empty when the server returns no entries, and in lecture mode
     * getStudentList refuses to run until both hold ids.
     */
    private ArrayList<String> lectureTypeId;
    private ArrayList<String> lectureGroupId;
    private JSONModel jsonModel;
    /**
     * Remark types loaded by fetchLeaveType and handed to each adapter through setRemarkList.
     */
    private List<Remark> remarks = new ArrayList<>();
    /**
     * Daily-report text for the selected subject. It is recreated on every subject selection, so
     * it is null until a subject spinner fires.
     */
    private HomeworkModel homeworkModel;
    List<String> accessFeatureList = new ArrayList<>();
    /**
     * Label-to-text buffer filled by copy and read by paste in the daily report dialog. A
     * LinkedHashMap keeps the labels in layout order.
     */
    private Map<String, String> map;

    /**
     * The order of calls matters here. initialiseLayout sets prefs (through
     * initGradeSectionAdapter) and the late and remark flags, which checkForAcem and
     * prepareRecyclerView read afterwards.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        setHasOptionsMenu(true);
        View view = View.inflate(getActivity(), R.layout.activity_attendance, null);
        initialiseLayout(view);
        initialiseListeners();
        checkForAcem();
        fetchLeaveType();
        new Util().prepareGradeSpinnerAdapter(grade);
        // Subject-wise mode. The subject row and daily-report button appear only when the per-user
        // "attendance_subject_attendance" flag is set and the access features include "pdr".
        // populateStudentList and saveAttendance later read subjectParent's visibility as the
        // class-versus-subject switch.
        if (PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean(Util.generateUserSpecificKey("attendance_subject_attendance"), false)) {
            if (AppConstants.getAccessFeatures(getContext()).contains("pdr")) {
                subjectParent.setVisibility(View.VISIBLE);
                submit_pdr.setVisibility(View.VISIBLE);
                subjectSpinnerLayout.setVisibility(View.VISIBLE);
            } else {
                submit_pdr.setVisibility(View.GONE);
            }
        } else {
            subjectSpinnerLayout.setVisibility(View.GONE);
            subjectParent.setVisibility(View.GONE);
            submit_pdr.setVisibility(View.GONE);
        }
        ((AttendanceAbscents) getActivity()).setUpdateAttendance(() -> submit.performClick());
        prepareRecyclerView();

        return view;
    }


    /**
     * Decides lecture mode from prefs, which initGradeSectionAdapter must already have set. In
     * lecture mode it shows the three lecture rows and fills their spinners.
     */
    private void checkForAcem() {
        jsonModel = AppConstants.returnJSONField(AppController.getInstance().getApplicationContext());
        if (prefs.getBoolean("isLectureBasedAttendance", false)) {
            isAcem = true;
            lectureLinearLayout.setVisibility(View.VISIBLE);
            lectureHourSpinnerLL.setVisibility(View.VISIBLE);
            lecturePeriodLayout.setVisibility(View.VISIBLE);
            prepareAcemSpinnerAdapter();
        } else {
            lectureLinearLayout.setVisibility(View.GONE);
            lectureHourSpinnerLL.setVisibility(View.GONE);
            lecturePeriodLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Period and lecture-hour lists are built locally. Lecture types arrive from the server
     * asynchronously, so lectureTypeId may still be empty right after this returns.
     */
    private void prepareAcemSpinnerAdapter() {

        initPeriodLectureHourSpinner(spPeriod);
        initPeriodLectureHourSpinner(spLectureHour);
        initLectureSpinner();

    }

    /**
     * Loads the remark types into remarks behind a progress dialog. Without network the dialog is
     * dismissed and remarks stays empty, so the adapter gets no remark choices. Each array item
     * must have "key" and "name"; a parse failure is rethrown from the callback as a
     * RuntimeException.
     */
    private void fetchLeaveType() {
        // Cleared first so that a repeated call would not duplicate entries.
        remarks.clear();
        try {
            SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(getActivity(), 5);
            sweetAlertDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
            sweetAlertDialog.setTitleText(getString(R.string.getting_student_list));
            sweetAlertDialog.setCanceledOnTouchOutside(false);
            sweetAlertDialog.show();
            ConnectionManager connectionManager = new ConnectionManager(getActivity().getApplicationContext());
            if (connectionManager.isNetworkAvailable()) {
                new StudentListRequest(getActivity()).requestLeaveType(sweetAlertDialog, (status, message) -> {
                    if (status.equals("true")) {
                        sweetAlertDialog.dismissWithAnimation();
                        try {
                            JSONArray jsonArray = new JSONArray(message);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                Remark remark = new Remark(jsonObject.getString("key"), jsonObject.getString("name"));
                                remarks.add(remark);
                            }
                            Log.d("LEAVE_TYPE", "jsonObject: " + remarks);
                        } catch (JSONException e) {
                            throw new RuntimeException(e);
                        }
                    } else {
                        sweetAlertDialog.changeAlertType(3);
                        sweetAlertDialog.setTitleText(message);
                    }
                });


            } else {
                sweetAlertDialog.dismissWithAnimation();
            }
        } catch (AssertionError exception) {
            CustomToast.somethingWentWrongToast();
        }
    }

    /**
     * Fetches the groups for a class and section into spLectureGroup, keeping lectureGroupId
     * parallel to the names. Each call replaces lectureGroupId before the response arrives,
     * dropping the previous section's ids. An empty response yields only the placeholder "Select
     * Group" with no id; filterApply rejects it, and it keeps getStudentList blocked.
     */
    private void initLectureGroupSpinner(String sClass, String section) {
        ArrayList<String> arrayList = new ArrayList<>();
        lectureGroupId = new ArrayList<>();
        HashMap<String, String> map = new HashMap<>();
        map.put("class", sClass);
        map.put("section", section);

        new ApiRequest(getActivity()).postRequestWithInterFace(1, "https://www.school-portal.example/school/academicAttendanceApi/getClassSectionGroup", map, eventBusResponseModel -> {

            Log.d("eventBusResponseModel", "initLectureGroupSpinner: " + eventBusResponseModel);

            String message = eventBusResponseModel.getData().toString();
            if (eventBusResponseModel.getStatus()) {
                try {
                    JSONArray jsonArray = new JSONArray(message);
                    if (jsonArray.length() == 0) {
                        arrayList.add("Select Group");
                    } else {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            String group_id = jsonObject.getString("academic_group_id");
                            String groupName = jsonObject.getString("academicGroupName");
                            lectureGroupId.add(group_id);
                            arrayList.add(groupName);
                        }
                    }

                    ArrayAdapter<String> stringArrayAdapter = stringSpinnerAdapter();
                    stringArrayAdapter.addAll(arrayList);
                    spLectureGroup.setAdapter(stringArrayAdapter);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {
                CustomToast.show(message, CustomToast.WARNING);
            }

        });
    }


    /**
     * Follows the same pattern for lecture types. Ids go into lectureTypeId at the same index as
     * their labels in spLecture, and an empty response leaves only "Select Lecture".
     */
    private void initLectureSpinner() {
        lectureTypeId = new ArrayList<>();
        ArrayList<String> lectureTypeList = new ArrayList<>();
        HashMap<String, String> map = new HashMap<>();
        new ApiRequest(getActivity()).postRequestWithInterFace(0, "https://www.school-portal.example/school/academicAttendanceApi/getLectures", map, eventBusResponseModel -> {
            String message = eventBusResponseModel.getData().toString();
            if (eventBusResponseModel.getStatus()) {
                try {
                    JSONArray jsonArray = new JSONArray(message);
                    if (jsonArray.length() == 0) {
                        lectureTypeList.add("Select Lecture");
                    } else {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            String id = jsonObject.getString("id");
                            String name = jsonObject.getString("label");
                            lectureTypeId.add(id);
                            lectureTypeList.add(name);
                        }
                    }
                    ArrayAdapter<String> stringArrayAdapter = stringSpinnerAdapter();
                    stringArrayAdapter.addAll(lectureTypeList);
                    spLecture.setAdapter(stringArrayAdapter);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                CustomToast.show(message, CustomToast.SUCCESS);
            }
        });
    }

    /**
     * Chooses values by spinner identity. spPeriod gets the whole numbers 1 to 5 (five entries).
     * Any other spinner, here spLectureHour, gets 1 to 5 in steps of 0.5 (nine entries). The
     * chosen text is sent as-is, e.g. "2.5" as lecture_hour.
     */
    private void initPeriodLectureHourSpinner(Spinner spinner) {
        if (spinner == spPeriod) {
            arrayList = new ArrayList<>(Arrays.asList("1", "2", "3", "4", "5"));
        } else {
            arrayList = new ArrayList<>(Arrays.asList("1", "1.5", "2", "2.5", "3", "3.5", "4", "4.5", "5"));
        }
        ArrayAdapter<String> stringArrayAdapter = stringSpinnerAdapter();
        stringArrayAdapter.addAll(arrayList);
        spinner.setAdapter(stringArrayAdapter);
    }

    /**
     * Builds an empty string adapter whose closed and drop-down rows both use 13sp grey text.
     * Callers add items after creation.
     */
    private ArrayAdapter<String> stringSpinnerAdapter() {

        ArrayAdapter<String> stringArrayAdapter = new ArrayAdapter<String>(requireContext(), R.layout.support_simple_spinner_dropdown_item) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView textView = (TextView) view.findViewById(android.R.id.text1);
                textView.setTextColor(Color.parseColor("#b3333333"));
                textView.setText(getItem(position));
                textView.setTextSize(13);
                return view;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView textView = (TextView) view.findViewById(android.R.id.text1);
                textView.setTextColor(Color.parseColor("#b3333333"));
                textView.setText(getItem(position));
                textView.setTextSize(13);

                return view;
            }

            @Override
            public int getCount() {
                return super.getCount();
            }
        };
        stringArrayAdapter.setDropDownViewResource(R.layout.spinner_text_view);
        return stringArrayAdapter;
    }

    /**
     * Creates the first, empty adapter over studentModelList; getAttendance later replaces it with
     * a fresh adapter over the same list. The late and remark flags must already be set by
     * initialiseLayout. The second callback does nothing.
     */
    private void prepareRecyclerView() {

        recyclerView.setHasFixedSize(true);
        recyclerView.setClipToPadding(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        studentModelList = new ArrayList<>();
        adapter = new AttendanceRecyclerViewAdapter(getActivity(), studentModelList, this::updateAttendance, () -> {

        }, isLateAttendance, isAttendanceRemarkEnable);
        adapter.setRemarkList(remarks);
        recyclerView.setAdapter(adapter);

    }

    /**
     * Marks the fragment visible so getStudentList may run.
     */
    @Override
    public void onResume() {
        super.onResume();
        isVisible = true;
        getView();
    }

    /**
     * Binds views, sets both date fields, reads the late-attendance and access-feature
     * preferences, and wires the filter panel.
     */
    private void initialiseLayout(View view) {
        grade = view.findViewById(R.id.grade);
        section = view.findViewById(R.id.section);
        datePickerTV = view.findViewById(R.id.date);
        recyclerView = view.findViewById(R.id.recycler_view);
        submit = view.findViewById(R.id.submit);
        submit_pdr = view.findViewById(R.id.submit_pdr);
        checkAll = view.findViewById(R.id.check_all);
        notification = view.findViewById(R.id.notification);

        subject = view.findViewById(R.id.subject);
        subjectParent = view.findViewById(R.id.subject_parent);
        subjectSpinnerLayout = view.findViewById(R.id.subjectSpinnerLayout);
        filterView = view.findViewById(R.id.filterView);

        lectureLinearLayout = view.findViewById(R.id.lectureLinearLayout);
        lectureHourSpinnerLL = view.findViewById(R.id.lectureHourSpinnerLL);
        spLectureHour = view.findViewById(R.id.spLectureHour);
        spLecture = view.findViewById(R.id.spLecture);
        spLectureGroup = view.findViewById(R.id.spLectureGroup);
        lecturePeriodLayout = view.findViewById(R.id.lecturePeriodLayout);
        spPeriod = view.findViewById(R.id.spPeriod);

        // Both fields come from the same call, so a fresh screen treats the selection as today.
        selectedDate = new Util().setCurrentDate(datePickerTV);
        toDayDate = new Util().setCurrentDate(datePickerTV);

        if (PreferenceManager.getDefaultSharedPreferences(getContext()).getBoolean(Util.generateUserSpecificKey("late_attendance_set"), false)) {
            isLateAttendance = true;
            view.findViewById(R.id.rlLateAttendance).setVisibility(View.VISIBLE);
        } else {
            isLateAttendance = false;
            view.findViewById(R.id.rlLateAttendance).setVisibility(View.GONE);
        }

        // access_level_data holds a JSON list of strings. With no saved value it parses as an
        // empty list, which leaves remarks disabled.
        accessFeatureList = new GsonBuilder().create().fromJson(PreferenceManager.getDefaultSharedPreferences(getContext()).getString("access_level_data", "[]"), new TypeToken<List<String>>() {}.getType());

        isAttendanceRemarkEnable = accessFeatureList.contains("remark-attendance");
        view.findViewById(R.id.filterLayout).setOnClickListener(v -> filterView.setVisibility(View.VISIBLE));
        view.findViewById(R.id.cancel).setOnClickListener(v -> filterView.setVisibility(View.GONE));

        // Apply validates the filter. A placeholder class or section, or an empty date, blocks it,
        // and in lecture mode the group and lecture spinners must hold real entries. Only a valid
        // apply loads the roster and closes the panel.
        view.findViewById(R.id.filterApply).setOnClickListener(v -> {
            if (spinnerClass.equals("Class") || spinnerSection.equals("Section") || selectedDate.equals("")) {

                CustomToast.show(getString(R.string.please_select_class_subject), CustomToast.WARNING);
            } else {
                if (isAcem) {
                    if (spLectureGroup.getSelectedItem().equals("Select Group") || spLecture.getSelectedItem().equals("Select Lecture")) {
                        CustomToast.show("Please add groups and lectures", CustomToast.INFO);
                    } else {
                        getStudentList();
                        filterView.setVisibility(View.GONE);
                    }
                } else {
                    getStudentList();
                    filterView.setVisibility(View.GONE);
                }
            }
        });

        initSpinnerDialog(view);
    }

    /**
     * The filter spinners all report to onItemSelected, which chains them in order: program,
     * batch, grade, section, subject.
     */
    private void initSpinnerDialog(View view) {
        filterDialog = view.findViewById(R.id.filterView);
        spProgram = view.findViewById(R.id.spProgram);
        spBatch = view.findViewById(R.id.spBatch);
        spGrade = view.findViewById(R.id.spGrade);
        spSection = view.findViewById(R.id.spSection);
        spSubject = view.findViewById(R.id.spSubject);


        collegeBatchSpinnerView = view.findViewById(R.id.collegeBatchSpinnerView);

        spProgram.setOnItemSelectedListener(this);
        spBatch.setOnItemSelectedListener(this);
        spGrade.setOnItemSelectedListener(this);
        spSection.setOnItemSelectedListener(this);
        spSubject.setOnItemSelectedListener(this);
        initGradeSectionAdapter();

    }

    /**
     * Also sets prefs, which checkForAcem reads later. With "use_faculty_batch" the batch row is
     * shown and the cascade starts at the program spinner; otherwise the helper's data goes
     * straight into the grade spinner.
     */
    private void initGradeSectionAdapter() {
        prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        spinnerHelper = new SpinnerHelperForClassSectionSubject();
        spinnerHelper.init(requireContext(), false, false, true);

        if (prefs.getBoolean("use_faculty_batch", false)) {
            collegeBatchSpinnerView.setVisibility(View.VISIBLE);
            spinnerHelper.prepareFacultySpinner(spProgram, 0);
        } else {
            collegeBatchSpinnerView.setVisibility(View.GONE);
            spinnerHelper.prepareFacultySpinner(spGrade, 0);
        }

    }

    /**
     * Wires the main-screen spinners and buttons; the filter-panel spinners are wired in
     * initSpinnerDialog.
     */
    private void initialiseListeners() {
        grade.setOnItemSelectedListener(this);
        section.setOnItemSelectedListener(this);
        datePickerTV.setOnClickListener(this);
        subject.setOnItemSelectedListener(this);

        submit.setOnClickListener(this);
        submit_pdr.setOnClickListener(this);
        checkAll.setOnCheckedChangeListener(this);

        checkAll.setOnCheckedChangeListener(this);
    }

    /**
     * Loads the roster for spinnerClass and spinnerSection. Online, the response is committed
     * under AppConstants.studentKey, parsed, and re-sorted by the saved "sort_selected" choice.
     * Offline, it uses the string cached under the class and section joined with no separator; if
     * none exists, the list is hidden and an info toast is shown.
     */
    private void getStudentList() {
        // Runs only after onResume and, in lecture mode, only when both id lists are loaded,
        // because setAcemParams indexes them by spinner position.
        if (isVisible && (!isAcem || (lectureTypeId != null && !lectureTypeId.isEmpty() && lectureGroupId != null && !lectureGroupId.isEmpty()))) {
            SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(getActivity(), 5);
            sweetAlertDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
            sweetAlertDialog.setTitleText(getString(R.string.getting_student_list));
            sweetAlertDialog.setCanceledOnTouchOutside(false);
            sweetAlertDialog.show();

            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
            // Copies period, lecture type and group from the spinners before the request uses
            // them.
            if (isAcem) {
                setAcemParams();
            }
            String studentListJsonString = sharedPreferences.getString(spinnerClass + spinnerSection, "");

            try {
                ConnectionManager connectionManager = new ConnectionManager(getActivity().getApplicationContext());
                if (connectionManager.isNetworkAvailable()) {
                    new StudentListRequest(getActivity()).requestStudentList(sweetAlertDialog, spinnerClass, spinnerSection, period, lectureType, groupId, (status, message) -> {
                        if (status.equals("true")) {
                            sweetAlertDialog.dismissWithAnimation();
                            editor = sharedPreferences.edit();
                            editor.putString(AppConstants.studentKey(spinnerClass, spinnerSection), message);
                            editor.commit();

                            // populateStudentList goes on to look up existing attendance, reusing
                            // this dialog.
                            populateStudentList(sweetAlertDialog, message);

                            // The sort runs after populating. The attendance lookup only updates
                            // flags on the same objects and rebuilds the adapter over the same
                            // list, so the sorted order survives it.
                            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(MyApplication.getInstance().getApplicationContext());
                            String sortSelected = sharedPreferences.getString(Util.generateUserSpecificKey("sort_selected"), "");

                            if (!sortSelected.equalsIgnoreCase("")) {
                                sortStudent(sortSelected);
                            }


                        } else {
                            sweetAlertDialog.changeAlertType(3);
                            sweetAlertDialog.setTitleText(message);
                        }
                    });


                } else {
                    sweetAlertDialog.dismissWithAnimation();
                    if (!studentListJsonString.equals("")) {
                        recyclerView.setVisibility(View.VISIBLE);
                        populateStudentList(sweetAlertDialog, studentListJsonString);

                        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
                        String sortSelected = sharedPreferences.getString(Util.generateUserSpecificKey("sort_selected"), "");

                        if (!sortSelected.equalsIgnoreCase("")) {
                            sortStudent(sortSelected);
                        }

                    } else {
                        recyclerView.setVisibility(View.INVISIBLE);
                        CustomToast.show(getString(R.string.no_data_saved_for_offline_use), CustomToast.INFO);
                    }

                }
            } catch (AssertionError exception) {
                CustomToast.somethingWentWrongToast();
            }


        }
    }

    /**
     * Rebuilds studentModelList from a JSON array string. Every listed key is read with getString,
     * so a student object missing any of them throws. The catch only logs it, and the list keeps
     * the students parsed so far. "suspend" is optional and defaults to "0".
     */
    private void populateStudentList(SweetAlertDialog sweetAlertDialog, String studentListJsonString) {
        try {
            studentModelList.clear();
            JSONArray jsonArray = new JSONArray(studentListJsonString);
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
                studentModel.setSymbolNumber(jsonObject.getString("result_symbol_number"));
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

                if (jsonObject.has("suspend"))
                    studentModel.setStudentAttendanceDisable(jsonObject.getString("suspend"));
                else
                    studentModel.setStudentAttendanceDisable("0");

                studentModelList.add(studentModel);

            }
            // A non-empty roster enables submit and pulls existing marks. They are fetched
            // class-wise when the subject row is hidden and subject-wise otherwise, from the
            // server when online or from locally saved attendance without network. An empty roster
            // disables submit.
            if (!studentModelList.isEmpty()) {
                submit.setEnabled(true);
                ConnectionManager connectionManager = new ConnectionManager(getActivity());
                if (connectionManager.isNetworkAvailable()) {
                    if (subjectParent.getVisibility() == View.GONE) {
                        getAttendanceByClass(sweetAlertDialog);
                    } else {
                        getAttendanceBySubject(sweetAlertDialog);
                    }
                } else {
                    if (subjectParent.getVisibility() == View.GONE) {
                        getOfflineAttendanceByClass(sweetAlertDialog);
                    } else {
                        getOfflineAttendanceBySubject(sweetAlertDialog);
                    }
                }
            } else {
                submit.setEnabled(false);
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Asks for confirmation before storing attendance offline; only OK calls saveAttendance.
     */
    private void showOfflineAttendanceDialog(JSONArray jsonArray) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
        alertDialog.setMessage(R.string.save_attendance_offline);
        alertDialog.setPositiveButton(R.string.ok, (dialog, which) -> saveAttendance(jsonArray));
        alertDialog.setNegativeButton(R.string.cancel, null);
        alertDialog.create().show();
    }

    /**
     * Asks the server for attendance already recorded for class, section and date with a null
     * subject, plus the lecture parameters. On success the array goes to getAttendance.
     */
    private void getAttendanceByClass(SweetAlertDialog sweetAlertDialog) {
        if (isAcem) {
            setAcemParams();
        }
        new AttendanceListRequest(getActivity()).requestAttendanceList(sweetAlertDialog, spinnerClass, spinnerSection, selectedDate, null, period, lectureType, groupId, (status, message) -> {
            if (status.equals("true")) {
                sweetAlertDialog.dismissWithAnimation();
                getAttendance(message);
            } else {
                sweetAlertDialog.changeAlertType(3);
                sweetAlertDialog.setTitleText(message);
            }
        });
    }

    /**
     * Reads the lecture parameters from the spinners. Period is the visible text, while lecture
     * type and group are the ids at the selected positions in the parallel id lists.
     */
    private void setAcemParams() {
        period = spPeriod.getSelectedItem().toString();
        lectureType = lectureTypeId.get(spLecture.getSelectedItemPosition());
        groupId = lectureGroupId.get(spLectureGroup.getSelectedItemPosition());
    }

    /**
     * Same lookup as getAttendanceByClass, but filtered by spinnerSubject.
     */
    private void getAttendanceBySubject(SweetAlertDialog sweetAlertDialog) {
        if (isAcem) {
            setAcemParams();
        }
        new AttendanceListRequest(getActivity()).requestAttendanceList(sweetAlertDialog, spinnerClass, spinnerSection, selectedDate, spinnerSubject, period, lectureType, groupId, (status, message) -> {
            if (status.equals("true")) {
                sweetAlertDialog.dismissWithAnimation();
                getAttendance(message);
            } else {
                sweetAlertDialog.changeAlertType(3);
                sweetAlertDialog.setTitleText(message);
            }
        });
    }

    /**
     * Restores marks that saveAttendance stored for this class, section and date, with the lecture
     * parameters appended in lecture mode. The key joins the values with "/", e.g. class "X",
     * section "B" and date D give "X/B/D". A missing key yields "[]", so nothing is marked. Saved
     * rows can only set present or late to true; other students keep the defaults of freshly
     * parsed models.
     */
    private void getOfflineAttendanceByClass(SweetAlertDialog sweetAlertDialog) {
        try {
            sweetAlertDialog.dismissWithAnimation();
            checkAll.setVisibility(View.VISIBLE);
            String attendanceOfflineJsonString;
            if (isAcem) {
                attendanceOfflineJsonString = sharedPreferences.getString(spinnerClass + "/" + spinnerSection + "/" + selectedDate + "/" + period + "/" + lectureType + "/" + groupId, "[]");
            } else {
                attendanceOfflineJsonString = sharedPreferences.getString(spinnerClass + "/" + spinnerSection + "/" + selectedDate, "[]");
            }

            JSONArray jsonArray = new JSONArray(attendanceOfflineJsonString);

            // Each saved row needs "student_id", "status" and "late". A missing one throws, the
            // catch ends the loop, and the rows applied before it stay applied.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String studentId = jsonObject.getString("student_id");
                String status = jsonObject.getString("status");
                String lateStatus = jsonObject.getString("late");
                for (int j = 0; j < studentModelList.size(); j++) {
                    StudentModel studentModel = studentModelList.get(j);
                    if (studentId.equals(studentModel.getId()) && status.equals("1")) {
                        studentModel.setChecked(true);
                        break;
                    }
                }

                for (int j = 0; j < studentModelList.size(); j++) {
                    StudentModel studentModel = studentModelList.get(j);
                    if (studentId.equals(studentModel.getId()) && lateStatus.equals("1")) {
                        studentModel.setLate(true);
                        break;
                    }
                }
                recyclerView.getAdapter().notifyDataSetChanged();
                updateAttendance();
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    /**
     * Subject-wise counterpart: the key also carries spinnerSubject after the date, matching the
     * subject branch of saveAttendance.
     */
    private void getOfflineAttendanceBySubject(SweetAlertDialog sweetAlertDialog) {
        try {
            sweetAlertDialog.dismissWithAnimation();
            checkAll.setVisibility(View.VISIBLE);
            String attendanceOfflineJsonString;
            if (isAcem) {
                attendanceOfflineJsonString = sharedPreferences.getString(spinnerClass + "/" + spinnerSection + "/" + selectedDate + "/" + spinnerSubject + "/" + period + "/" + lectureType + "/" + groupId, "[]");
            } else {
                attendanceOfflineJsonString = sharedPreferences.getString(spinnerClass + "/" + spinnerSection + "/" + selectedDate + "/" + spinnerSubject, "[]");
            }

            JSONArray jsonArray = new JSONArray(attendanceOfflineJsonString);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String studentId = jsonObject.getString("student_id");
                String status = jsonObject.getString("status");
                String lateStatus = jsonObject.getString("late");
                for (int j = 0; j < studentModelList.size(); j++) {
                    StudentModel studentModel = studentModelList.get(j);
                    if (studentId.equals(studentModel.getId()) && status.equals("1")) {
                        studentModel.setChecked(true);
                        break;
                    }
                }

                for (int j = 0; j < studentModelList.size(); j++) {
                    StudentModel studentModel = studentModelList.get(j);
                    if (studentId.equals(studentModel.getId()) && lateStatus.equals("1")) {
                        studentModel.setLate(true);
                        break;
                    }
                }
                recyclerView.getAdapter().notifyDataSetChanged();
                updateAttendance();
            }

        } catch (Exception e) {
            e.printStackTrace();

        }
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    /**
     * Rebuilds the menu from scratch, hides the count item until students exist, and sets the
     * offline badge from saved data.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
        inflater.inflate(R.menu.menu_attendance, menu);
        menuItem = menu.findItem(R.id.attendance_record);
        offlineAttendanceCount = menu.findItem(R.id.offline_attendance_count);
        menuItem.setVisible(false);
        updateOfflineAttendanceCounter();

    }

    /**
     * Sort action. Opens the sort dialog with the option matching lastSort (or the saved
     * preference) pre-selected, defaulting to name.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_sort) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            View rootView = View.inflate(getActivity(), R.layout.attendance_sort_dialog, null);
            LinearLayout rollNoLayout = rootView.findViewById(R.id.roll_no);
            LinearLayout nameLayout = rootView.findViewById(R.id.name);
            LinearLayout classRollNoLayout = rootView.findViewById(R.id.class_roll_no_parent);
            LinearLayout cpMaleSortLayout = rootView.findViewById(R.id.llMaleSort);
            LinearLayout cpfeMaleSortLayout = rootView.findViewById(R.id.llfemaleSort);
            LinearLayout symbolNoLayout = rootView.findViewById(R.id.symbolNo);
            symbolNoLayout.setVisibility(View.VISIBLE);
            final AppCompatRadioButton nameRadioButton = rootView.findViewById(R.id.name_button);
            final AppCompatRadioButton rollRadioButton = rootView.findViewById(R.id.roll_button);
            final AppCompatRadioButton classRollNoRadioButton = rootView.findViewById(R.id.class_roll_no);
            final AppCompatRadioButton cpMaleSortRadioButton = rootView.findViewById(R.id.cpMaleSort);
            final AppCompatRadioButton cpfeMaleSortRadioButton = rootView.findViewById(R.id.cpfeMaleSort);
            final AppCompatRadioButton symbolNoRadioButton = rootView.findViewById(R.id.cpSymbolNo);

            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());

            if (lastSort.isEmpty()) {
                lastSort = sharedPreferences.getString(Util.generateUserSpecificKey("sort_selected"), "");
            }

            if (lastSort.equalsIgnoreCase("name")) {
                nameRadioButton.setChecked(true);
            } else if (lastSort.equalsIgnoreCase("roll")) {
                rollRadioButton.setChecked(true);
            } else if (lastSort.equalsIgnoreCase("class_roll_no")) {
                classRollNoRadioButton.setChecked(true);
            } else if (lastSort.equalsIgnoreCase("cpMaleSort")) {
                cpMaleSortRadioButton.setChecked(true);
            } else if (lastSort.equalsIgnoreCase("cpFemaleSort")) {
                cpfeMaleSortRadioButton.setChecked(true);
            } else if (lastSort.equalsIgnoreCase("symbol_no")) {
                symbolNoRadioButton.setChecked(true);
            } else {
                nameRadioButton.setChecked(true);
            }

            // Listeners are attached only after the initial setChecked above, so pre-selecting an
            // option does not itself trigger a sort.
            builder.setView(rootView);
            final AlertDialog alertDialog = builder.create();
            alertDialog.show();

            // Each option, whether by row tap or radio change, closes the dialog, stores the
            // choice in lastSort and sorts. Only the name radio checks isChecked before acting.
            cpMaleSortLayout.setOnClickListener(v -> {
                alertDialog.dismiss();
                lastSort = "cpMaleSort";
                sortStudent("cpMaleSort");
            });

            cpMaleSortRadioButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
                alertDialog.dismiss();
                lastSort = "cpMaleSort";
                sortStudent("cpMaleSort");
            });

            cpfeMaleSortLayout.setOnClickListener(v -> {
                alertDialog.dismiss();
                lastSort = "cpFemaleSort";
                sortStudent("cpFemaleSort");
            });

            cpfeMaleSortRadioButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
                alertDialog.dismiss();
                lastSort = "cpFemaleSort";
                sortStudent("cpFemaleSort");
            });

            nameRadioButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    alertDialog.dismiss();
                    lastSort = "name";
                    sortStudent("name");
                }
            });

            rollRadioButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
                alertDialog.dismiss();
                lastSort = "roll";
                sortStudent("roll");
            });

            rollNoLayout.setOnClickListener(v -> {
                alertDialog.dismiss();
                lastSort = "roll";
                sortStudent("roll");
            });

            nameLayout.setOnClickListener(v -> {
                alertDialog.dismiss();
                lastSort = "name";
                sortStudent("name");
            });

            classRollNoLayout.setOnClickListener(v -> {
                alertDialog.dismiss();
                lastSort = "class_roll_no";
                sortStudent("class_roll_no");
            });
            classRollNoRadioButton.setOnClickListener(v -> {
                alertDialog.dismiss();
                lastSort = "class_roll_no";
                sortStudent("class_roll_no");
            });

            symbolNoLayout.setOnClickListener(v -> {
                alertDialog.dismiss();
                lastSort = "symbol_no";
                sortStudent("symbol_no");
            });

            symbolNoRadioButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
                alertDialog.dismiss();
                lastSort = "symbol_no";
                sortStudent("symbol_no");
            });


            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Reorders studentModelList in place, then refreshes the list; an unknown key leaves the order
     * unchanged. Name and roll ("roll" compares usernames) use String.compareTo and are
     * case-sensitive. Class roll number and symbol number go through NaturalSorting.
     */
    private void sortStudent(String sort) {

        switch (sort) {

            case "name":
                Collections.sort(studentModelList, (o1, o2) -> o1.getName().compareTo(o2.getName()));
                break;

            case "roll":
                Collections.sort(studentModelList, (o1, o2) -> o1.getUsername().compareTo(o2.getUsername()));
                break;

            case "class_roll_no":

                try {
                    Collections.sort(studentModelList, new Comparator<StudentModel>() {
                        @Override
                        public int compare(StudentModel o1, StudentModel o2) {
                            return new NaturalSorting().compare(o1.getClassRollNo(), o2.getClassRollNo());
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    CustomToast.show(getResources().getString(R.string.roll_no_not_found), CustomToast.ERROR);
                }


                break;

            // Sorts by name, then splits into two lists that keep that order: genders "Male" or
            // "Boy" (any case) come first and everything else after. Example: A (female), B
            // (male), C (male) end as B, C, A. A null gender throws, leaving name order and
            // showing the gender-not-found toast.
            case "cpMaleSort":

                try {
                    Collections.sort(studentModelList, (o1, o2) -> o1.getName().compareTo(o2.getName()));
                    List<StudentModel> male = new ArrayList<>();
                    List<StudentModel> female = new ArrayList<>();
                    for (StudentModel model : studentModelList) {
                        Log.d("Gender Value", "Gender: " + model.getGender() + ", Name: " + model.getName() + ", size: " + studentModelList.size());
                        if (model.getGender().equalsIgnoreCase("Male") || model.getGender().equalsIgnoreCase("Boy")) {
                            male.add(model);
                        } else {
                            female.add(model);
                        }
                    }
                    studentModelList.clear();
                    studentModelList.addAll(male);
                    studentModelList.addAll(female);
                } catch (Exception e) {
                    e.printStackTrace();
                    CustomToast.show(getResources().getString(R.string.gender_not_found), CustomToast.ERROR);
                }


                break;

            // Mirror image of the previous case: "female" or "Girl" first, all others after, each
            // group in name order.
            case "cpFemaleSort":
                try {
                    Collections.sort(studentModelList, (o1, o2) -> o1.getName().compareTo(o2.getName()));
                    List<StudentModel> male = new ArrayList<>();
                    List<StudentModel> female = new ArrayList<>();
                    for (StudentModel model : studentModelList) {
                        Log.d("Gender Value", "Gender: " + model.getGender());
                        if (model.getGender().equalsIgnoreCase("female") || model.getGender().equalsIgnoreCase("Girl")) {
                            female.add(model);
                        } else {
                            male.add(model);
                        }
                    }
                    studentModelList.clear();
                    studentModelList.addAll(female);
                    studentModelList.addAll(male);
                } catch (Exception e) {
                    e.printStackTrace();
                    CustomToast.show(getResources().getString(R.string.gender_not_found), CustomToast.ERROR);
                }

                break;

            case "symbol_no":
                try {
                    Collections.sort(studentModelList, new Comparator<StudentModel>() {
                        @Override
                        public int compare(StudentModel o1, StudentModel o2) {
                            return new NaturalSorting().compare(o1.getSymbolNumber(), o2.getSymbolNumber());
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    CustomToast.show("Symbol Number not found", CustomToast.ERROR);
                }


                break;
        }

        recyclerView.getAdapter().notifyDataSetChanged();
    }

    /**
     * Reads the "attendance_offline_Map" JSON (path key to saved attendance array) and shows its
     * entry count on the badge. For example, two saved submissions show "2", and zero entries hide
     * the badge. It uses offlineAttendanceCount, so onCreateOptionsMenu must have run first.
     */
    private void updateOfflineAttendanceCounter() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        String offlineAttendanceMapJsonString = sharedPreferences.getString("attendance_offline_Map", "[]");
        Type type = new TypeToken<Map<String, String>>() {}.getType();
        Map<String, String> myMap = new GsonBuilder().create().fromJson(offlineAttendanceMapJsonString, type);
        if (myMap.size() > 0) {
            offlineAttendanceCount.setVisible(true);
            TextView tv = (TextView) MenuItemCompat.getActionView(offlineAttendanceCount).findViewById(R.id.counter);
            tv.setText(String.valueOf(myMap.size()));
        } else {
            offlineAttendanceCount.setVisible(false);

        }

    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.date:
                // Only updates selectedDate; the roster and marks are reloaded on the next filter
                // apply or spinner selection.
                new Util().openDatePicker(getContext(), datePickerTV, selectedDate -> this.selectedDate = selectedDate);
                break;
                        // Submit requires a real class and section. If anyone is unmarked, the
                        // review dialog receives the roster, the notification flag as
                        // "true"/"false" and the subject (empty outside subject mode). Its submit
                        // action dismisses it and sends. With everyone present, attendance is sent
                        // at once.
                        case R.id.submit:
                            if (spinnerClass.equals("Class") || spinnerSection.equals("Section")) {
                                CustomToast.show(getResources().getString(R.string.please_select_class_section_or_date), CustomToast.WARNING);
            
                            } else {
                                boolean hasAbsentStudents = checkForAbsentStudents();
                                if (hasAbsentStudents) {
            
                                    AttendanceReviewDialog attendanceReviewDialog = new AttendanceReviewDialog();
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("studentList", (Serializable) studentModelList);
                                    bundle.putString("notification", String.valueOf(notification.isChecked()));
            
                                    if (PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean(Util.generateUserSpecificKey("attendance_subject_attendance"), false))
                                        bundle.putString("subject", spinnerSubject);
                                    else
                                        bundle.putString("subject", "");
                                    attendanceReviewDialog.setArguments(bundle);
                                    attendanceReviewDialog.show(getFragmentManager(), "abscent");
                                    attendanceReviewDialog.setOnSubmitClick(() -> {
                                        attendanceReviewDialog.dismiss();
                                        sendAttendance();
                                    });
            
                                } else {
                                    sendAttendance();
                                }
            
                            }
                            break;
            // Daily report button. It needs the "pdr" access feature, and in subject mode a class
            // and section must be chosen before the dialog opens. Outside subject mode the tap
            // does nothing.
            case R.id.submit_pdr:
                if (AppConstants.getAccessFeatures(getContext()).contains("pdr")) {
                    if (PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean(Util.generateUserSpecificKey("attendance_subject_attendance"), false)) {
                        if (spinnerClass.equals("Class") || spinnerSection.equals("Section")) {
                            CustomToast.show(getString(R.string.pls_select_all_fields), CustomToast.WARNING);
                        } else {
                            showPDRDialogue();
                        }

                    }
                } else {
                    CustomToast.show(getString(R.string.not_permitted), CustomToast.ERROR);
                }

        }
    }

    /**
     * Returns true when at least one student is not marked present; an empty roster gives false.
     */
    private boolean checkForAbsentStudents() {

        boolean hasAbsentStudents = false;
        int absentCount = 0;
        for (StudentModel studentModel : studentModelList) {
            if (!studentModel.isChecked())
                absentCount = absentCount + 1;
        }

        if (absentCount > 0)
            hasAbsentStudents = true;

        return hasAbsentStudents;
    }

    /**
     * Online, posts right away, but in subject mode only once a real subject is chosen. Offline,
     * asks whether to store the same JSON locally. A JSONException while building the rows shows
     * the generic error toast.
     */
    private void sendAttendance() {
        try {
            ConnectionManager connectionManager = new ConnectionManager(getActivity());
            if (connectionManager.isNetworkAvailable()) {
                if (!PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean(Util.generateUserSpecificKey("attendance_subject_attendance"), false)) {
                    addAttendance(prepareSendHomeworkJson());
                } else {
                    if (!spinnerSubject.equals("Subject")) {
                        addAttendance(prepareSendHomeworkJson());
                    } else {
                        CustomToast.show(getString(R.string.pls_select_sub), CustomToast.WARNING);
                    }
                }
            } else {
                showOfflineAttendanceDialog(prepareSendHomeworkJson());

            }
        } catch (JSONException e) {
            CustomToast.somethingWentWrongToast();
            e.printStackTrace();
        }
    }

    /**
     * Builds one object per student. Example: a present, not-late student with remark key "k" in
     * keyMap and notification ticked gives
     * {"status":"1","late":"0","student_id":id,"notification":"true","k":1}. Subject and the four
     * lecture fields are added only in their modes.
     */
    private JSONArray prepareSendHomeworkJson() throws JSONException {
        JSONArray saveAttendanceJson = new JSONArray();

        for (int i = 0; i < studentModelList.size(); i++) {

            JSONObject jsonObject = new JSONObject();

            StudentModel studentModel = studentModelList.get(i);
            int isChecked = (studentModel.isChecked()) ? 1 : 0;
            int isLate = (studentModel.isLate()) ? 1 : 0;

            jsonObject.put("status", String.valueOf(isChecked));
            jsonObject.put("late", String.valueOf(isLate));
            jsonObject.put("student_id", studentModel.getId());
            jsonObject.put("notification", String.valueOf(notification.isChecked()));
            Map<String, String> map = studentModel.getKeyMap();

            // Each remark key in keyMap is sent with the value 1; the remark names themselves are
            // not sent.
            if (null != map) {
                for (String key : map.keySet()) {
                    String name = map.get(key);
                    jsonObject.put(key, 1);
                }
            }

            if (PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean(Util.generateUserSpecificKey("attendance_subject_attendance"), false))
                jsonObject.put("subject", spinnerSubject);


            if (isAcem) {

                jsonObject.put("period", period);
                jsonObject.put("lecture_type", lectureType);
                jsonObject.put("group_id", groupId);
                jsonObject.put("lecture_hour", spLectureHour.getSelectedItem().toString());

            }
            saveAttendanceJson.put(jsonObject);
        }
        return saveAttendanceJson;
    }

    /**
     * Opens the daily report editor for the selected class, section and date. Fields are filled in
     * three passes, each overriding the previous one: homeworkModel's values (the text "null"
     * becomes empty), then a report saved offline for this class and date, then the server copy in
     * dailyReport. A server report therefore wins over both.
     */
    private void showPDRDialogue() {
        AddHomeworkModel addPdrRequest = new AddHomeworkModel();
        addPdrRequest.setClasses(spinnerClass);
        addPdrRequest.setSection(spinnerSection);
        addPdrRequest.setDate(selectedDate);
        addPdrRequest.setNotification(String.valueOf(notification.isChecked()));

        AlertDialog.Builder alert = new AlertDialog.Builder(getContext());
        View homeworkRootView = View.inflate(getContext(), R.layout.pdr_dialog, null);
        final EditText chapterET = homeworkRootView.findViewById(R.id.chapter);
        final EditText classActivityET = homeworkRootView.findViewById(R.id.class_activity);
        final EditText learningAchievementET = homeworkRootView.findViewById(R.id.learning_achievement);
        final EditText commentET = homeworkRootView.findViewById(R.id.comment);
        final EditText homeworkContent = homeworkRootView.findViewById(R.id.homework_content);
        final Button okButton = homeworkRootView.findViewById(R.id.ok);
        Button btCopy = homeworkRootView.findViewById(R.id.copy);

        LinearLayout parentLayout = homeworkRootView.findViewById(R.id.parent_layout);

        TextView paste = homeworkRootView.findViewById(R.id.paste);
        // If homeworkModel is still null, the resulting exception is swallowed and the fields stay
        // blank.
        try {
            if (null != homeworkModel.getHomework() && homeworkModel.getHomework().equals("null")) {
                homeworkContent.setText("");
            } else {
                homeworkContent.setText(homeworkModel.getHomework());
            }

            if (null != homeworkModel.getComment() && homeworkModel.getComment().equals("null")) {
                commentET.setText("");
            } else {
                commentET.setText(homeworkModel.getComment());
            }

            if (null != homeworkModel.getLearningAchievement() && homeworkModel.getLearningAchievement().equals("null")) {
                learningAchievementET.setText("");
            } else {
                learningAchievementET.setText(homeworkModel.getLearningAchievement());
            }

            if (null != homeworkModel.getClassActivity() && homeworkModel.getClassActivity().equals("null")) {
                classActivityET.setText("");
            } else {
                classActivityET.setText(homeworkModel.getClassActivity());
            }

            if (null != homeworkModel.getChapter() && homeworkModel.getChapter().equals("null")) {
                chapterET.setText("");
            } else {
                chapterET.setText(homeworkModel.getChapter());
            }
        } catch (Exception e) {

        }

        try {
            // Only the first saved offline report is used. Filling stops at the first missing key;
            // that exception is logged and the earlier fields keep what was set.
            String jsonString = SharedPrefsUtil.getDailyReportForOfflineSendSavedForClass(selectedDate, spinnerSection, spinnerClass, getContext());
            JSONArray jsonArray = new JSONArray(jsonString);
            if (jsonArray.length() > 0) {
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                homeworkContent.setText(jsonObject.getString("homework"));
                chapterET.setText(jsonObject.getString("chapter"));
                classActivityET.setText(jsonObject.getString("class_activity"));
                learningAchievementET.setText(jsonObject.getString("learning_achievement"));
                commentET.setText(jsonObject.getString("comment"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!dailyReport.equalsIgnoreCase("")) {
            try {
                JSONObject jsonObject = new JSONObject(dailyReport);
                chapterET.setText(jsonObject.getJSONObject("homework").getString("chapter"));
                classActivityET.setText(jsonObject.getJSONObject("homework").getString("class_activity"));
                learningAchievementET.setText(jsonObject.getJSONObject("homework").getString("learning_achievement"));
                commentET.setText(jsonObject.getJSONObject("homework").getString("comment"));
                homeworkContent.setText(jsonObject.getJSONObject("homework").getString("homework"));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // Copy stores the current field texts by label into map and shows a confirmation that
        // closes after 1000 ms.
        btCopy.setOnClickListener(v -> {
            copy(parentLayout);
            SweetAlertDialog pDialog = new SweetAlertDialog(getContext(), 2);
            pDialog.setTitleText(getContext().getResources().getString(R.string.copied));
            pDialog.show();
            new Handler().postDelayed(pDialog::dismissWithAnimation, 1000);
        });

        paste.setOnClickListener(v -> paste(parentLayout));

        // Paste is offered only after something has been copied in this fragment, since only copy
        // fills map.
        if (null != map && map.size() > 0)
            paste.setVisibility(View.VISIBLE);

        else paste.setVisibility(View.GONE);

        alert.setView(homeworkRootView);
        final AlertDialog dialog = alert.create();
        // Adjust-resize keeps the fields reachable above the soft keyboard.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialog.show();

        // An empty chapter blocks submission with a warning. Otherwise the texts are copied into
        // homeworkModel and wrapped as a one-element JSON array in the request's homework field.
        okButton.setOnClickListener(v -> {
            SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(getContext(), 3);
            sweetAlertDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
            sweetAlertDialog.setTitleText(getString(R.string.pls_fill_fields));
            if (chapterET.getText().toString().equalsIgnoreCase("")) {
                sweetAlertDialog.setTitleText(getString(R.string.add_chapter_name_bef_submtng));
                sweetAlertDialog.show();
            } else {
                sweetAlertDialog.changeAlertType(5);
                sweetAlertDialog.setTitleText(getString(R.string.submtng_daily_report));
                sweetAlertDialog.show();
                dialog.dismiss();
                homeworkModel.setChapter(chapterET.getText().toString());
                homeworkModel.setClassActivity(classActivityET.getText().toString());
                homeworkModel.setLearningAchievement(learningAchievementET.getText().toString());
                homeworkModel.setComment(commentET.getText().toString());
                homeworkModel.setHomework(homeworkContent.getText().toString());

                JSONArray jsonArray = new JSONArray();

                JSONObject reasoningReport = new JSONObject();
                try {
                    reasoningReport.put("subject", homeworkModel.getSubject());
                    reasoningReport.put("homework", homeworkModel.getHomework());
                    reasoningReport.put("chapter", homeworkModel.getChapter());
                    reasoningReport.put("class_activity", homeworkModel.getClassActivity());
                    reasoningReport.put("learning_achievement", homeworkModel.getLearningAchievement());
                    reasoningReport.put("comment", homeworkModel.getComment());
                    jsonArray.put(reasoningReport);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                addPdrRequest.setHomework(jsonArray.toString());
                addPdrRequest.setSubjectForDailyReport(homeworkModel.getSubject());
                ConnectionManager connectionManager = new ConnectionManager(getActivity());
                // Online, a successful submit re-runs getPdr so dailyReport and the button colour
                // reflect the new report. Offline, SharedPrefsUtil queues the request and
                // homeworkModel is reset to just the selected subject. The getPdr call there sends
                // nothing, because it checks the network first.
                if (connectionManager.isNetworkAvailable()) {

                    new AddPdrRequest(getContext()).requestAddPdr(sweetAlertDialog, addPdrRequest, (status, message) -> {
                        if (status.equals("true")) {
                            getPdr();
                            sweetAlertDialog.changeAlertType(2);
                            sweetAlertDialog.setTitleText(getResources().getString(R.string.added_successfully));
                        } else {
                            sweetAlertDialog.changeAlertType(3);
                            sweetAlertDialog.setTitleText(message);
                        }
                    });
                } else {
                    sweetAlertDialog.changeAlertType(2);
                    sweetAlertDialog.setTitleText(getString(R.string.daily_rep_saved_off));
                    getPdr();
                    SharedPrefsUtil.addDailyReportForOfflineSend(addPdrRequest, getContext());
                    homeworkModel = new HomeworkModel();
                    if (null != subject.getAdapter()) {

                        homeworkModel.setSubject(subject.getSelectedItem().toString());
                    }
                }
            }

        });
    }

    /**
     * Walks the layout's children from index 1. Each odd-index child is a label, and the following
     * even-index child, cast to EditText, holds its value; EditText is a TextView, so both pass
     * the instanceof test. Example: children [title, "Chapter", field "3", "Comment", field ""]
     * give {"Chapter"="3", "Comment"=""}.
     */
    private void copy(LinearLayout parentLayout) {
        String key = "";
        map = new LinkedHashMap<>();
        for (int j = 0; j < parentLayout.getChildCount(); j++) {
            View childView = parentLayout.getChildAt(j);
            if (childView instanceof TextView && j > 0) {

                if (j % 2 != 0)
                    key = ((TextView) childView).getText().toString();
                if (j % 2 == 0)
                    map.put(key, ((EditText) childView).getText().toString());

            }
        }
    }


    /**
     * Reverse of copy: each odd-index label looks up its text in map, and the next even-index
     * field receives it. A label absent from map yields null, which leaves that field empty.
     */
    private void paste(LinearLayout parentLayout) {
        String text = "";
        for (int j = 0; j < parentLayout.getChildCount(); j++) {
            View childView = parentLayout.getChildAt(j);

            if (childView instanceof TextView && j > 0) {

                if (j % 2 != 0)
                    text = map.get(((TextView) childView).getText().toString());
                if (j % 2 == 0)
                    ((EditText) childView).setText(text);
            }
        }
    }


    /**
     * Handles both spinner sets. The main grade, section and subject spinners load data through
     * Util and UserUtil. The filter spinners cascade and set the spinner* fields that the requests
     * use.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {

            // Changing grade rebuilds the section choices for that grade.
            case R.id.grade:
                new Util().prepareSectionAdapterForAttendance(section, grade.getSelectedItem().toString());
                break;

            // A real section loads the roster and, in subject mode, the subject choices for the
            // chosen grade and section.
            case R.id.section:
                if (!section.getSelectedItem().toString().equals("Section")) {
                    getStudentList();
                    if (PreferenceManager.getDefaultSharedPreferences(getContext()).getBoolean(Util.generateUserSpecificKey("attendance_subject_attendance"), false)) {
                        new UserUtil.SpinnerInit().prepareSubjectSpinner(subject, false, grade.getSelectedItem().toString(), section.getSelectedItem().toString());
                    }
                }


                break;

            // Each subject pick starts a fresh homeworkModel. In subject mode, with a real subject
            // and a section adapter set, the roster and daily report are reloaded.
            case R.id.subject:
                homeworkModel = new HomeworkModel();
                homeworkModel.setSubject(subject.getSelectedItem().toString());
                if (PreferenceManager.getDefaultSharedPreferences(getContext()).getBoolean(Util.generateUserSpecificKey("attendance_subject_attendance"), false) && !subject.getSelectedItem().toString().equals("Subject")) {
                    homeworkModel.setSubject(subject.getSelectedItem().toString());
                    if (null != section.getAdapter()) {

                        getStudentList();
                        getPdr();

                    }

                }
                break;
            // When both program and batch are placeholders, the grade spinner gets the helper's
            // full grade list; otherwise it gets the batch's own classes.
            case R.id.spBatch:
                if (spBatch.getSelectedItem() != null) {
                    BatchModel batch = (BatchModel) spBatch.getItemAtPosition(position);
                    spinnerBatch = batch.getName();
                    if (spinnerFaculty.equalsIgnoreCase("faculty") && spinnerBatch.equalsIgnoreCase("batch")) {

                        spinnerHelper.setGradeSpinner(spinnerHelper.getSpinnerDataStartFromGrade(), spGrade, 0);
                    } else {
                        spinnerHelper.setGradeSpinner(batch.getClassList(), spGrade, 0);
                    }
                }
                break;

            // Sets spinnerClass and fills the sections the user may access for that grade.
            case R.id.spGrade:
                if (spGrade.getSelectedItem() != null) {
                    ClassSectionModel grade = (ClassSectionModel) spGrade.getItemAtPosition(position);
                    spinnerClass = grade.getGradeName();
                    spinnerHelper.setSectionSpinner(grade.getAccessSectionList(), spSection, 0);
                }
                break;

            case R.id.spProgram:
                if (spProgram.getSelectedItem() != null) {
                    FacultyModel facultyModel = (FacultyModel) spProgram.getItemAtPosition(position);
                    spinnerFaculty = facultyModel.getName();
                    spinnerHelper.setBatchSpinner(facultyModel.getBatchList(), spBatch, 0);
                }
                break;

            // Sets spinnerSection, fills the subjects and, in lecture mode, fetches the groups for
            // this class and section.
            case R.id.spSection:
                if (spSection.getSelectedItem() != null) {
                    SectionSubjectModel sectionSubjectModel = (SectionSubjectModel) spSection.getItemAtPosition(position);
                    spinnerSection = sectionSubjectModel.getSectionName();
                    spinnerHelper.setSubjectSpinner(sectionSubjectModel.getAccessSubjectList(), spSubject, 0);
                    if (isAcem) {
                        initLectureGroupSpinner(spinnerClass, spinnerSection);
                    }
                }
                break;

            // Sets spinnerSubject. Data loads only when a real subject and a date are chosen and
            // the filter panel is closed; while the panel is open, loading waits for Apply.
            case R.id.spSubject:
                if (spSubject.getSelectedItem() != null) {
                    homeworkModel = new HomeworkModel();
                    String subject = (String) spSubject.getItemAtPosition(position);
                    homeworkModel.setSubject(subject);
                    spinnerSubject = subject;
                    if (!spinnerSubject.equals("Subject") && !selectedDate.equals("") && filterDialog.getVisibility() != View.VISIBLE) {

                        homeworkModel.setSubject(spinnerSubject);
                        if (null != spSection.getAdapter()) {
                            getStudentList();
                            getPdr();
                        }
                    }
                }
                break;
        }
    }

    /**
     * Looks up the server's daily report for subject, class, section and date. It stores the raw
     * response in dailyReport and colours the button green when a report exists, grey otherwise.
     * It needs the "pdr" feature, subject mode, non-null selections, a real subject and network;
     * otherwise dailyReport keeps its previous value.
     */
    public void getPdr() {
        if (AppConstants.getAccessFeatures(getContext()).contains("pdr")) {
            if (PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean(Util.generateUserSpecificKey("attendance_subject_attendance"), false)) {
                if (spinnerSubject != null && spinnerClass != null && spinnerSection != null) {
                    if (!spinnerSubject.equals("Subject")) {
                        ConnectionManager connectionManager = new ConnectionManager(getContext());
                        if (connectionManager.isNetworkAvailable()) {
                            new GetPdrRequest(getContext()).requestSubjectSpecificPdr(spinnerSubject, spinnerClass, spinnerSection, selectedDate, (status, message) -> {
                                if (status.equals("true")) {
                                    dailyReport = message;
                                    submit_pdr.setBackground(getResources().getDrawable(R.drawable.roundedbuttoncorner_green));
                                } else {
                                    dailyReport = "";
                                    submit_pdr.setBackground(getResources().getDrawable(R.drawable.roundedbuttoncorner_grey));
                                }
                            });
                        }
                    }
                }

            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }


    /**
     * Stores attendance offline in two places: an entry in the "attendance_offline_Map" JSON map,
     * which the badge counts, and a plain preference under the same path key, which
     * getOfflineAttendanceBy* read back. The key is class/section/date, with the subject after the
     * date in subject mode and period/lectureType/groupId at the end in lecture mode. Saving again
     * for the same key replaces the earlier entry.
     */
    private void saveAttendance(JSONArray saveAttendanceJson) {
        editor = sharedPreferences.edit();
        Gson gson = new GsonBuilder().create();

        String offlineAttendanceMapJsonString = sharedPreferences.getString("attendance_offline_Map", "[]");
        Type type = new TypeToken<Map<String, String>>() {}.getType();
        Map<String, String> myMap = gson.fromJson(offlineAttendanceMapJsonString, type);

        if (subjectParent.getVisibility() == View.GONE) {
            if (isAcem) {
                myMap.put(spinnerClass + "/" + spinnerSection + "/" + selectedDate + "/" + period + "/" + lectureType + "/" + groupId, saveAttendanceJson.toString());
            } else {
                myMap.put(spinnerClass + "/" + spinnerSection + "/" + selectedDate, saveAttendanceJson.toString());
            }

        } else {
            if (isAcem) {
                myMap.put(spinnerClass + "/" + spinnerSection + "/" + selectedDate + "/" + spinnerSubject + "/" + period + "/" + lectureType + "/" + groupId, saveAttendanceJson.toString());
            } else {
                myMap.put(spinnerClass + "/" + spinnerSection + "/" + selectedDate + "/" + spinnerSubject, saveAttendanceJson.toString());
            }

        }

        String json = gson.toJson(myMap);

        editor.putString("attendance_offline_Map", json);
        if (subjectParent.getVisibility() == View.GONE) {
            if (isAcem) {
                editor.putString(spinnerClass + "/" + spinnerSection + "/" + selectedDate + "/" + period + "/" + lectureType + "/" + groupId, saveAttendanceJson.toString());
            } else {
                editor.putString(spinnerClass + "/" + spinnerSection + "/" + selectedDate, saveAttendanceJson.toString());
            }
        } else {
            if (isAcem) {
                editor.putString(spinnerClass + "/" + spinnerSection + "/" + selectedDate + "/" + spinnerSubject + "/" + period + "/" + lectureType + "/" + groupId, saveAttendanceJson.toString());
            } else {
                editor.putString(spinnerClass + "/" + spinnerSection + "/" + selectedDate + "/" + spinnerSubject, saveAttendanceJson.toString());
            }

        }
        // commit writes synchronously, so the counter update below already sees the new entry.
        editor.commit();
        // Tells the host activity that offline attendance exists.
        AttendanceAbscents.isOfflineAttendance = true;
        updateOfflineAttendanceCounter();
        prepareWorkManagerToSyncOfflineAttendance();

    }

    /**
     * Enqueues one network-constrained sync job unless a worker id is already stored. While that
     * id exists, later offline saves add data but enqueue nothing. It reuses the editor opened in
     * saveAttendance.
     */
    private void prepareWorkManagerToSyncOfflineAttendance() {

        if (!sharedPreferences.contains("attendance_offline_worker_id")) {
            Constraints constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();
            OneTimeWorkRequest oneTimeWorkRequest;

            oneTimeWorkRequest = new OneTimeWorkRequest.Builder(SendOfflineAttendanceWorkManager.class)
                    .setConstraints(constraints)
                    .build();

            WorkManager.getInstance(requireContext()).enqueue(oneTimeWorkRequest);
            editor.putString("attendance_offline_worker_id", oneTimeWorkRequest.getId().toString());
            editor.apply();
        }
    }

    /**
     * Check-all: ticking marks everyone present, and unticking clears both present and late for
     * everyone. The list refresh and count update run once per student.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        if (isChecked) {

            for (int i = 0; i < studentModelList.size(); i++) {
                StudentModel studentModel = studentModelList.get(i);
                studentModel.setChecked(true);
                recyclerView.getAdapter().notifyDataSetChanged();
                updateAttendance();
            }
        } else {

            for (int i = 0; i < studentModelList.size(); i++) {
                StudentModel studentModel = studentModelList.get(i);
                studentModel.setChecked(false);
                studentModel.setLate(false);
                recyclerView.getAdapter().notifyDataSetChanged();
                updateAttendance();
            }
        }
    }

    /**
     * Posts the attendance JSON with class, date, section and the notification flag, plus the
     * subject in subject mode and the lecture fields in lecture mode. The server message is shown
     * in the dialog whether the call succeeds or fails.
     */
    private void addAttendance(JSONArray saveAttendanceJson) {
        AddAttendanceModel addAttendanceRequest = new AddAttendanceModel();
        addAttendanceRequest.setClasses(spinnerClass);
        addAttendanceRequest.setDate(selectedDate);
        addAttendanceRequest.setSection(spinnerSection);
        if (isAcem) {
            addAttendanceRequest.setPeriod(period);
            addAttendanceRequest.setLectureType(lectureType);
            addAttendanceRequest.setGroupId(groupId);
            addAttendanceRequest.setLectureHour(spLectureHour.getSelectedItem().toString());
        }
        if (PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean(Util.generateUserSpecificKey("attendance_subject_attendance"), false))
            addAttendanceRequest.setSubject(spinnerSubject);
        addAttendanceRequest.setAttendance(saveAttendanceJson.toString());
        addAttendanceRequest.setNotification(String.valueOf(notification.isChecked()));

        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(getActivity(), 5);
        sweetAlertDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
        sweetAlertDialog.setTitleText(getString(R.string.adding_attendance));
        sweetAlertDialog.setCanceledOnTouchOutside(false);
        sweetAlertDialog.show();
        new AddAttendanceRequest(getActivity()).requestAddAttendance(sweetAlertDialog, addAttendanceRequest, isAcem, (status, message) -> {

            if (status.equals("true")) {
                // A successful submit resets the shared present count.
                selectedCount = 0;
                sweetAlertDialog.changeAlertType(2);
                sweetAlertDialog.setTitleText(message);

            } else {
                sweetAlertDialog.changeAlertType(3);
                sweetAlertDialog.setTitleText(message);
            }

        });
    }

    /**
     * Applies a server attendance array to the roster. For each row, remark entries with status
     * "1" become the student's keyMap, status "1" marks the student present and sets
     * isAttendanceAlreadyTaken, and late "1" marks them late. Rows whose ids are not in the roster
     * are ignored.
     */
    private void getAttendance(String message) {
        isAttendanceAlreadyTaken = false;
        try {

            JSONArray jsonArray = new JSONArray(message);
            for (int i = 0; i < jsonArray.length(); i++) {
                if (jsonArray.length() > 0) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    JSONArray remarkJsonArray = jsonObject.getJSONArray("remark");

                    String studentId = jsonObject.getString("student_id");
                    String status = jsonObject.getString("status");
                    String lateStatus = jsonObject.getString("late");
                    Map<String, String> map = new HashMap<>();
                    for (int j = 0; j < remarkJsonArray.length(); j++) {
                        JSONObject remarkList = remarkJsonArray.getJSONObject(j);
                        String remarkStatus = remarkList.getString("status");
                        String remarkKey = remarkList.getString("key");
                        String remarkName = remarkList.getString("name");
                        if (remarkStatus.equals("1"))
                            map.put(remarkKey, remarkName);

                    }


                    // keyMap is set on the matching student before the present check can break out
                    // of the loop.
                    for (int j = 0; j < studentModelList.size(); j++) {
                        StudentModel studentModel = studentModelList.get(j);
                        if (studentId.equals(studentModel.getId())) {
                            studentModel.setKeyMap(map);
                        }

                        if (studentId.equals(studentModel.getId()) && status.equals("1")) {
                            studentModel.setChecked(true);
                            isAttendanceAlreadyTaken = true;
                            break;
                        }
                    }

                    for (int j = 0; j < studentModelList.size(); j++) {
                        StudentModel studentModel = studentModelList.get(j);
                        if (studentId.equals(studentModel.getId()) && lateStatus.equals("1")) {
                            studentModel.setLate(true);
                            break;
                        }
                    }
                }

            }
            // Notification defaults on only for today's date with nothing recorded yet; reopening
            // today after submitting leaves it off.
            if (toDayDate.equalsIgnoreCase(selectedDate) && !isAttendanceAlreadyTaken) {
                notification.setChecked(true);
            } else {
                notification.setChecked(false);
            }
            // A fresh adapter over the same list rebinds every row with the updated marks and the
            // remark list.
            adapter = new AttendanceRecyclerViewAdapter(getActivity(), studentModelList, this::updateAttendance, () -> {

            }, isLateAttendance, isAttendanceRemarkEnable);
            adapter.setRemarkList(remarks);
            recyclerView.setAdapter(adapter);
            updateAttendance();
            if (recyclerView.getAdapter().getItemCount() > 0) {
                checkAll.setVisibility(View.VISIBLE);
            }
            if (isAttendanceAlreadyTaken) {
                CustomToast.show(getString(R.string.att_for_selected_date_already_taken), CustomToast.INFO);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts present students and shows "present/total" on the menu item, e.g. 27 of 30 gives
     * "27/30". An empty roster changes nothing, so the previous title stays.
     */
    private void updateAttendance() {
        if (studentModelList.size() > 0) {
            menuItem.setVisible(true);
            int count = 0;
            for (int j = 0; j < studentModelList.size(); j++) {
                StudentModel studentModel = studentModelList.get(j);
                if (studentModel.isChecked()) {
                    count++;
                }
            }

            if (!isAttendanceAlreadyTaken) {
                selectedCount = count;
            }

            menuItem.setTitle(count + "/" + studentModelList.size());
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        // Runs after onPause has already unregistered; LocalBroadcastManager ignores a receiver
        // that is not registered.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mNotificationReceiver);
    }


    @Override
    public void onStart() {
        // Registers the receiver for the "1002" action before super.onStart. Unregistering happens
        // in both onPause and onStop.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mNotificationReceiver,
                new IntentFilter("1002"));
        super.onStart();
    }

    /**
     * Unregistering here as well stops broadcasts from refreshing the badge while the fragment is
     * paused.
     */
    @Override
    public void onPause() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mNotificationReceiver);
        super.onPause();
    }
}
