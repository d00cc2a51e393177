/*
 * Loads a class roster for a chosen class, section, date and, in subject mode, subject, lets the
 * teacher mark each student present, late or absent with a reason, and sends the marks to the
 * server or queues them in shared preferences when offline. Filter-spinner selections fill
 * spinnerClass, spinnerSection and spinnerSubject, which the list loader, the attendance lookups,
 * submission and the daily-report dialog all read. Loading runs getStudentList, then
 * populateStudentList, then an online or offline attendance lookup that ticks entries in the
 * shared studentModelList and calls updateAttendance to refresh the present/total menu title.
 * Submitting turns that list into one JSON object per student in prepareSendHomeworkJson. Offline
 * saves are also recorded in an "attendance_offline_Map" preference whose entry count drives the
 * offline counter menu item, refreshed by a local broadcast receiver held between onStart and
 * onPause/onStop.
 */
package com.quamevan.organisatiom.activity.teacherapp.brunei.attendance;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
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
import com.quamevan.organisatiom.activity.teacherapp.attendance.AttendanceReviewDialog;
import com.quamevan.organisatiom.activity.teacherapp.classes.AppConstants;
import com.quamevan.organisatiom.activity.teacherapp.classes.ConnectionManager;
import com.quamevan.organisatiom.activity.teacherapp.fragments.Attendance;
import com.quamevan.organisatiom.activity.teacherapp.helper.MyApplication;
import com.quamevan.organisatiom.activity.teacherapp.helper.NaturalSorting;
import com.quamevan.organisatiom.activity.teacherapp.helper.UserUtil;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.json.AddAttendanceRequest;
import com.quamevan.organisatiom.activity.teacherapp.json.AttendanceListRequest;
import com.quamevan.organisatiom.activity.teacherapp.json.StudentListRequest;
import com.quamevan.organisatiom.activity.teacherapp.meridian.json.AddPdrRequest;
import com.quamevan.organisatiom.activity.teacherapp.meridian.json.GetPdrRequest;
import com.quamevan.organisatiom.activity.teacherapp.meridian.models.HomeworkModel;
import com.quamevan.organisatiom.activity.teacherapp.models.AddAttendanceModel;
import com.quamevan.organisatiom.activity.teacherapp.models.AddHomeworkModel;
import com.quamevan.organisatiom.activity.teacherapp.models.StudentModel;
import com.quamevan.organisatiom.activity.teacherapp.services.SharedPrefsUtil;
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment that serves as its own listener for spinner selections, clicks and the check-all box;
 * each callback switches on the view id to route the event, so adding a new control means adding a
 * case to the matching callback.
 */
public class AttendanceBrunei extends Fragment implements AdapterView.OnItemSelectedListener, View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {


    public static int selectedCount;
    LinearLayout collegeBatchSpinnerView;
    LinearLayout filterView;
    private TextView datePickerTV;
    private Spinner grade;
    private Spinner section;
    private RecyclerView recyclerView;
    /**
     * Single list instance shared with every adapter this fragment creates; it is cleared and
     * refilled or reordered in place, so adapters see changes after notifyDataSetChanged without
     * being rebuilt.
     */
    private List<StudentModel> studentModelList;
    private Button submit;
    private AppCompatCheckBox checkAll;
    private AppCompatCheckBox notification;
    /**
     * Raw JSON of the last daily report fetched by getPdr; reset to empty when that fetch fails,
     * and used by showPDRDialogue to prefill its fields only when non-empty.
     */
    private String dailyReport = "";
    private Spinner subject;
    private RelativeLayout subjectParent;
    private RelativeLayout absentReasonCheckBoxRL;
    /**
     * Reassigned by several methods; getOfflineAttendanceByClass, getOfflineAttendanceBySubject
     * and saveAttendance read it as left by an earlier call such as getStudentList or
     * updateOfflineAttendanceCounter.
     */
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    /**
     * Assigned in onCreateOptionsMenu; updateOfflineAttendanceCounter dereferences it, so the
     * counter can only be refreshed after the options menu has been created.
     */
    private MenuItem offlineAttendanceCount;
    /**
     * Refreshes the offline counter when a "1002" local broadcast (offline attendance sent)
     * arrives while the host activity is not finishing. It is registered in onStart and
     * unregistered in both onPause and onStop.
     */
    protected BroadcastReceiver mNotificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (!getActivity().isFinishing()) {
                updateOfflineAttendanceCounter();
            }

        }
    };
    /**
     * Label-to-text snapshot written by copy and read by paste; null until copy runs, and because
     * it is a field it survives from one daily-report dialog to the next.
     */
    private Map<String, String> map;
    /**
     * Set true in onResume; getStudentList does nothing while it is false, so lists can only load
     * once the fragment has resumed.
     */
    private Boolean isVisible = false;
    /**
     * Holds the subject and daily-report text for the current selection; a fresh instance replaces
     * it whenever a subject is selected, which discards any text kept in the previous one.
     */
    private HomeworkModel homeworkModel;
    /**
     * Set by getAttendance when any fetched record has status "1"; while true, updateAttendance
     * leaves Attendance.selectedCount untouched.
     */
    private boolean isAttendanceAlreadyTaken = false;
    private LinearLayout filterDialog;
    private Spinner spGrade, spSubject, spSection, spBatch, spProgram;
    /**
     * Filled from the filter spinners spGrade, spSection and spSubject; the placeholder texts
     * "Class", "Section" and "Subject" mean nothing is chosen yet, and they are null before the
     * first selection arrives.
     */
    String spinnerClass, spinnerSection, spinnerSubject;
    SpinnerHelperForClassSectionSubject spinnerHelper;
    /**
     * spinnerFaculty and spinnerBatch hold the names picked in the program and batch spinners;
     * onItemSelected compares them to decide which grade list to show.
     */
    String spinnerFaculty, spinnerBatch, spinnerDate;
    /**
     * Both start at the current date written into datePickerTV; only selectedDate follows the date
     * picker, and it is part of every lookup and offline storage key.
     */
    private String selectedDate = "";
    private String toDayDate = "";
    /**
     * The attendance_record menu item whose title shows "present/total"; hidden when the menu is
     * built and shown by updateAttendance once students exist.
     */
    private MenuItem menuItem;

    SharedPreferences prefs;

    /**
     * Key of the active sort order; empty until the sort dialog first opens, when it is seeded
     * from the user-specific "sort_selected" preference.
     */
    private String lastSort = "";
    /**
     * Read once in onCreateView from the user-specific "attendance_subject_attendance" preference;
     * it picks class-level or subject-level lookups and offline keys, though several methods read
     * the preference again directly.
     */
    boolean attendanceSubjectEnable =false;


    public AttendanceBrunei() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Without this, onCreateOptionsMenu is never called, and the menu items that
        // updateAttendance and the offline counter write to would stay unset.
        setHasOptionsMenu(true);
        View view = View.inflate(getActivity(), R.layout.fragment_attendance_brunei, null);
        // initialiseLayout must run first because initialiseListeners attaches listeners to the
        // views it assigns to fields.
        initialiseLayout(view);
        initialiseListeners();
        new Util().prepareGradeSpinnerAdapter(grade);

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        attendanceSubjectEnable = sharedPreferences.getBoolean(Util.generateUserSpecificKey("attendance_subject_attendance"), false);
        // In subject mode the subject spinner row is shown, and the daily-report row only when the
        // "pdr" feature is also granted; without that feature the row keeps its layout visibility.
        if (attendanceSubjectEnable) {
            if (AppConstants.getAccessFeatures(getContext()).contains("pdr")) {
                subjectParent.setVisibility(View.VISIBLE);
            }
            view.findViewById(R.id.subjectSpinnerLayout).setVisibility(View.VISIBLE);
        } else {
            subjectParent.setVisibility(View.GONE);
            view.findViewById(R.id.subjectSpinnerLayout).setVisibility(View.GONE);
        }
        ((AttendanceAbscents) getActivity()).setUpdateAttendance(() -> submit.performClick());
        // Creates studentModelList and the first adapter; this must happen before any load, since
        // populateStudentList clears that list.
        prepareRecyclerView();
        return view;
    }

    private void prepareRecyclerView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setClipToPadding(false);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        studentModelList = new ArrayList<>();
        // The adapter calls updateAttendance when a row changes so the menu title tracks present
        // counts; the second callback does nothing here.
        AttendanceRecyclerViewAdapterBrunei attendanceRecyclerViewAdapter = new AttendanceRecyclerViewAdapterBrunei(getActivity(), studentModelList, this::updateAttendance, () -> {
        });
        recyclerView.setAdapter(attendanceRecyclerViewAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        isVisible = true;
        if (getView() != null) {
            try {
                // A reload on resume needs both class and section picked, meaning non-null and not
                // the placeholder text, so marks are refreshed when the user returns to this
                // screen.
                if (spinnerClass != null && spinnerSection != null) {
                    if (!spinnerClass.equals("Class") && !spinnerSection.equals("Section")) {
                        getStudentList();
                    }
                }
            } catch (Exception e) {
                // Any failure while reloading ends in the generic error toast rather than a crash.
                Util.CustomToast.somethingWentWrongToast();
            }

        }
    }

    private void initialiseLayout(View view) {
        grade = (Spinner) view.findViewById(R.id.grade);
        section = (Spinner) view.findViewById(R.id.section);
        datePickerTV = (TextView) view.findViewById(R.id.date);

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        submit = (Button) view.findViewById(R.id.submit);
        checkAll = (AppCompatCheckBox) view.findViewById(R.id.check_all);
        notification = (AppCompatCheckBox) view.findViewById(R.id.notification);
        subject = (Spinner) view.findViewById(R.id.subject);
        subjectParent = (RelativeLayout) view.findViewById(R.id.subject_parent);
        absentReasonCheckBoxRL = (RelativeLayout) view.findViewById(R.id.absentReasonCheckBoxRL);
        filterView = view.findViewById(R.id.filterView);
        view.findViewById(R.id.submit_pdr).setOnClickListener(this);


        // Util.setCurrentDate both writes today into datePickerTV and returns it, so selectedDate
        // and toDayDate start with the same value.
        selectedDate = new Util().setCurrentDate(datePickerTV);
        toDayDate = new Util().setCurrentDate(datePickerTV);


        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // The late-attendance row appears only when the user-specific "late_attendance_set"
        // preference is true.
        boolean lateAttendanceSet = sharedPreferences.getBoolean(Util.generateUserSpecificKey("late_attendance_set"), false);
        if (lateAttendanceSet) {
            view.findViewById(R.id.rlLateAttendance).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.rlLateAttendance).setVisibility(View.GONE);
        }
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // This flag is read under the plain "show_leave_reason_option" key, not a user-specific
        // one, and it controls whether the absent-reason checkbox row is shown.
        boolean showAbsentReason = defaultSharedPreferences.getBoolean("show_leave_reason_option", false);
        if (showAbsentReason) {
            absentReasonCheckBoxRL.setVisibility(View.VISIBLE);
        } else {
            absentReasonCheckBoxRL.setVisibility(View.GONE);
        }
        view.findViewById(R.id.filterLayout).setOnClickListener(v -> {
            filterView.setVisibility(View.VISIBLE);
        });
        view.findViewById(R.id.cancel).setOnClickListener(v -> filterView.setVisibility(View.GONE));

        // Apply loads the list only when class, section and date are all chosen; otherwise a
        // warning toast shows and the filter panel stays open.
        view.findViewById(R.id.filterApply).setOnClickListener(v -> {
            if (spinnerClass.equals("Class") || spinnerSection.equals("Section") || selectedDate.equals("")) {
                Util.CustomToast.show(getString(R.string.please_select_class_subject), Util.CustomToast.WARNING);

            } else {
                getStudentList();
                filterView.setVisibility(View.GONE);
            }
        });
        initSpinnerDialog(view);

    }

    private void initSpinnerDialog(View view) {
        // filterDialog and filterView are looked up from the same R.id.filterView, so both refer
        // to the one filter panel.
        filterDialog = (LinearLayout) view.findViewById(R.id.filterView);
        spProgram = (Spinner) view.findViewById(R.id.spProgram);
        spBatch = (Spinner) view.findViewById(R.id.spBatch);
        spGrade = (Spinner) view.findViewById(R.id.spGrade);
        spSection = (Spinner) view.findViewById(R.id.spSection);
        spSubject = (Spinner) view.findViewById(R.id.spSubject);
        collegeBatchSpinnerView = (LinearLayout) view.findViewById(R.id.collegeBatchSpinnerView);
        // All five filter spinners share onItemSelected, where each selection fills the next
        // spinner in the chain.
        spProgram.setOnItemSelectedListener(this);
        spBatch.setOnItemSelectedListener(this);
        spGrade.setOnItemSelectedListener(this);
        spSection.setOnItemSelectedListener(this);
        spSubject.setOnItemSelectedListener(this);
        initGradeSectionAdapter();
    }

    private void initGradeSectionAdapter() {
        prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());

        spinnerHelper = new SpinnerHelperForClassSectionSubject();
        // The helper loads grade, section and subject data that the set...Spinner calls in
        // onItemSelected later feed into the chain.
        spinnerHelper.init(requireContext(), false, false, true);

        boolean useFacultyBatch = (prefs.getBoolean("use_faculty_batch", false));

        // With "use_faculty_batch" on, the chain starts at program, then batch, then grade;
        // otherwise the program and batch row is hidden and the chain starts directly at grade.
        if (useFacultyBatch) {
            collegeBatchSpinnerView.setVisibility(View.VISIBLE);
            spinnerHelper.prepareFacultySpinner(spProgram, 0);
        } else {
            collegeBatchSpinnerView.setVisibility(View.GONE);
            spinnerHelper.prepareGradeSpinner(spGrade, 0);
        }
    }

    private void initialiseListeners() {
        grade.setOnItemSelectedListener(this);
        section.setOnItemSelectedListener(this);
        datePickerTV.setOnClickListener(this);
        subject.setOnItemSelectedListener(this);
        submit.setOnClickListener(this);
        checkAll.setOnCheckedChangeListener(this);
        checkAll.setOnCheckedChangeListener(this);
    }

    /**
     * Loads the roster behind a progress dialog: online it requests the list, caches it and parses
     * it; offline it parses the cached copy; in both cases the saved sort order is applied
     * afterwards.
     */
    private void getStudentList() {
        if (isVisible) {
            final SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE);
            sweetAlertDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
            sweetAlertDialog.setTitleText(getString(R.string.getting_student_list));
            sweetAlertDialog.setCanceledOnTouchOutside(false);
            sweetAlertDialog.show();

            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
            // Read before the network check so the offline branch has the cached roster; an empty
            // string means nothing was stored for this class and section.
            final String studentList = sharedPreferences.getString(spinnerClass + spinnerSection, "");

            try {
                if (new ConnectionManager(getActivity().getApplicationContext()).isNetworkAvailable()) {

                    //student list
                    new StudentListRequest(getActivity()).requestStudentList(sweetAlertDialog, spinnerClass, spinnerSection, null, null, null, (response, msg) -> {
                        // The callback reports success as the string "true", with msg holding the
                        // student JSON array on success and an error text otherwise.
                        if (response.equals("true")) {
                            sweetAlertDialog.dismissWithAnimation();
                            editor = sharedPreferences.edit();
                            editor.putString(AppConstants.studentKey(spinnerClass, spinnerSection), msg);

                            // commit writes synchronously, so the cached roster is stored before
                            // parsing begins.
                            editor.commit();
                            populateStudentList(sweetAlertDialog, msg);
                            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(MyApplication.getInstance().getApplicationContext());
                            String sortSelected = sharedPreferences.getString(Util.generateUserSpecificKey("sort_selected"), "");
                            // Sorting reorders studentModelList in place, so the order survives
                            // when getAttendance later sets a new adapter over the same list.
                            if (!sortSelected.equalsIgnoreCase("")) {
                                sortStudent(sortSelected);
                            }
                        } else {
                            // On failure the progress dialog turns into a warning showing the
                            // server message, and the previously shown list stays as it was.
                            sweetAlertDialog.changeAlertType(SweetAlertDialog.WARNING_TYPE);
                            sweetAlertDialog.setTitleText(msg);
                        }

                    });
                } else {

                    sweetAlertDialog.dismissWithAnimation();

                    if (!studentList.equals("")) {
                        recyclerView.setVisibility(View.VISIBLE);
                        populateStudentList(sweetAlertDialog, studentList);
                        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
                        String sortSelected = sharedPreferences.getString(Util.generateUserSpecificKey("sort_selected"), "");
                        if (!sortSelected.equalsIgnoreCase("")) {
                            sortStudent(sortSelected);

                        }
                    } else {
                        // With no network and no cached roster, the list is hidden and an info
                        // toast explains that nothing is stored for offline use.
                        recyclerView.setVisibility(View.INVISIBLE);
                        Util.CustomToast.show(getString(R.string.no_data_saved_for_offline_use), Util.CustomToast.INFO);
                    }

                }
            } catch (AssertionError e) {
                Util.CustomToast.somethingWentWrongToast();
            }
        }
    }



    /**
     * Clears the roster, builds one StudentModel per JSON object, then hands the same progress
     * dialog to the matching attendance lookup. getString throws when any listed key is missing,
     * which stops parsing and skips the attendance lookup, leaving only the students added so far.
     */
    private void populateStudentList(SweetAlertDialog sweetAlertDialog, String msg) {
        try {
            studentModelList.clear();
            JSONArray jsonArray = new JSONArray(msg);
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
                // A missing "leaveReason" gives "0", which prepareSendHomeworkJson maps to no
                // reason flag; "1" to "4" each select one flag.
                if (jsonObject.has("leaveReason")) {
                    studentModel.setAbsentReason(jsonObject.getString("leaveReason"));
                } else {
                    studentModel.setAbsentReason("0");
                }
                studentModelList.add(studentModel);
            }

            // Four paths: online or offline, crossed with class-level or subject-level attendance,
            // decided by attendanceSubjectEnable.
            if (new ConnectionManager(getActivity()).isNetworkAvailable()) {

                if (!attendanceSubjectEnable) {
                    getAttendanceByClass(sweetAlertDialog);
                } else {
                    getAttendanceBySubject(sweetAlertDialog);
                }
            } else {
                if (!attendanceSubjectEnable) {
                    getOfflineAttendanceByClass(sweetAlertDialog);

                } else {
                    getOfflineAttendanceBySubject(sweetAlertDialog);

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Asks before queuing the payload; OK passes it to saveAttendance, while Cancel drops it and
     * the marks are neither sent nor stored.
     */
    private void showOfflineAttendanceDialog(final JSONArray attendanceArray) {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getContext());
        alertBuilder.setMessage(getString(R.string.save_attendance_offline));


        alertBuilder.setPositiveButton(R.string.ok, (dialogInterface, i) -> saveAttendance(attendanceArray));

        alertBuilder.setNegativeButton(R.string.cancel, null);

        AlertDialog alertDialog = alertBuilder.create();

        alertDialog.show();
    }

    /**
     * Fetches stored attendance for class, section and date only; the subject argument is null,
     * which is the only difference from getAttendanceBySubject.
     */
    private void getAttendanceByClass(final SweetAlertDialog sweetAlertDialog) {

        new AttendanceListRequest(getActivity()).requestAttendanceList(sweetAlertDialog, spinnerClass, spinnerSection, selectedDate, null, null, null, null, (response, msg) -> {
            if (response.equals("true")) {
                sweetAlertDialog.dismissWithAnimation();
                // getAttendance merges the returned records into the roster already parsed into
                // studentModelList.
                getAttendance(msg);
            } else {
                sweetAlertDialog.changeAlertType(SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog.setTitleText(msg);

            }
        });
    }

    private void getAttendanceBySubject(final SweetAlertDialog sweetAlertDialog) {
        // Same request as the class-level lookup, with spinnerSubject added so the server returns
        // that subject's records.
        new AttendanceListRequest(getActivity()).requestAttendanceList(sweetAlertDialog, spinnerClass, spinnerSection, selectedDate, spinnerSubject, null, null, null, (response, msg) -> {
            if (response.equals("true")) {
                sweetAlertDialog.dismissWithAnimation();
                getAttendance(msg);
            } else {
                sweetAlertDialog.changeAlertType(SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog.setTitleText(msg);

            }
        });
    }


    /**
     * Restores marks saved offline under the key class + "/" + section + "/" + selectedDate; the
     * "[]" default means a date with nothing saved restores nothing. For example class "5",
     * section "A" reads the key "5/A/" followed by selectedDate.
     */
    private void getOfflineAttendanceByClass(SweetAlertDialog sweetAlertDialog) {

        try {
            sweetAlertDialog.dismissWithAnimation();
            checkAll.setVisibility(View.VISIBLE);
            String offlineAttendanceArray = sharedPreferences.getString(spinnerClass + "/" + spinnerSection + "/" + selectedDate, "[]");
            JSONArray offelineArray = new JSONArray(offlineAttendanceArray);
            for (int i = 0; i < offelineArray.length(); i++) {
                JSONObject jsonObject = offelineArray.getJSONObject(i);
                String student_id = jsonObject.getString("student_id");
                String status = jsonObject.getString("status");
                String late = jsonObject.getString("late");
                for (int k = 0; k < studentModelList.size(); k++) {
                    StudentModel studentModel = studentModelList.get(k);
                    // A record ticks its student present only when status is "1"; models come
                    // fresh from populateStudentList, so everyone else stays unchecked.
                    if (student_id.equals(studentModel.getId()) && status.equals("1")) {

                        studentModel.setChecked(true);

                        break;
                    }
                }
                for (int k = 0; k < studentModelList.size(); k++) {
                    StudentModel studentModel = studentModelList.get(k);
                    if (student_id.equals(studentModel.getId()) && late.equals("1")) {
                        studentModel.setLate(true);
                        break;
                    }
                }
                // The adapter refresh and count update run once per stored record, and the extra
                // refresh after the loop also covers an empty or unreadable array.
                recyclerView.getAdapter().notifyDataSetChanged();
                updateAttendance();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        recyclerView.getAdapter().notifyDataSetChanged();
    }


    /**
     * Same merge as the class-level version, but the key has "/" + spinnerSubject appended,
     * matching what saveAttendance writes in subject mode.
     */
    private void getOfflineAttendanceBySubject(SweetAlertDialog sweetAlertDialog) {

        try {
            sweetAlertDialog.dismissWithAnimation();
            checkAll.setVisibility(View.VISIBLE);
            String offlineAttendanceArray = sharedPreferences.getString(spinnerClass + "/" + spinnerSection + "/" + selectedDate + "/" + spinnerSubject, "[]");
            JSONArray offelineArray = new JSONArray(offlineAttendanceArray);
            for (int i = 0; i < offelineArray.length(); i++) {
                JSONObject jsonObject = offelineArray.getJSONObject(i);
                String student_id = jsonObject.getString("student_id");
                String status = jsonObject.getString("status");
                String late = jsonObject.getString("late");
                for (int k = 0; k < studentModelList.size(); k++) {
                    StudentModel studentModel = studentModelList.get(k);
                    if (student_id.equals(studentModel.getId()) && status.equals("1")) {
                        studentModel.setChecked(true);

                        break;
                    }
                }
                for (int k = 0; k < studentModelList.size(); k++) {
                    StudentModel studentModel = studentModelList.get(k);
                    if (student_id.equals(studentModel.getId()) && late.equals("1")) {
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


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first removes any items already in the menu before this fragment's menu is
        // inflated.
        menu.clear();
        inflater.inflate(R.menu.menu_attendance, menu);
        menuItem = menu.findItem(R.id.attendance_record);
        offlineAttendanceCount = menu.findItem(R.id.offline_attendance_count);
        menuItem.setVisible(false);
        // Called here because this is the first point where offlineAttendanceCount exists, so the
        // counter is right as soon as the menu appears.
        updateOfflineAttendanceCounter();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_sort) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            View view = View.inflate(getActivity(), R.layout.attendance_sort_dialog, null);
            LinearLayout rollNoLayout = (LinearLayout) view.findViewById(R.id.roll_no);
            LinearLayout nameLayout = (LinearLayout) view.findViewById(R.id.name);
            LinearLayout classRollNoLayout = (LinearLayout) view.findViewById(R.id.class_roll_no_parent);
            LinearLayout llMaleSort = (LinearLayout) view.findViewById(R.id.llMaleSort);
            LinearLayout llfemaleSort = (LinearLayout) view.findViewById(R.id.llfemaleSort);
            LinearLayout symbolNo = (LinearLayout) view.findViewById(R.id.symbolNo);



            symbolNo.setVisibility(View.VISIBLE);

            AppCompatRadioButton nameButton = (AppCompatRadioButton) view.findViewById(R.id.name_button);
            AppCompatRadioButton rollButton = (AppCompatRadioButton) view.findViewById(R.id.roll_button);
            AppCompatRadioButton classRollNoButton = (AppCompatRadioButton) view.findViewById(R.id.class_roll_no);
            AppCompatRadioButton cpFemaleSort = (AppCompatRadioButton) view.findViewById(R.id.cpfeMaleSort);
            AppCompatRadioButton cpMaleSort = (AppCompatRadioButton) view.findViewById(R.id.cpMaleSort);
            AppCompatRadioButton cpSymbolNo = (AppCompatRadioButton) view.findViewById(R.id.cpSymbolNo);

            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
            // The saved preference is read only while lastSort is empty, so after a choice in this
            // session the in-memory value wins over the stored one.
            if(lastSort.isEmpty()){
                lastSort = sharedPreferences.getString(Util.generateUserSpecificKey("sort_selected"), "");
            }
            // The radio buttons are pre-checked before any listener is attached, so this
            // preselection does not itself trigger a sort; an empty or unknown key falls back to
            // name.
            if (lastSort.equalsIgnoreCase("name")) {
                nameButton.setChecked(true);
            } else if (lastSort.equalsIgnoreCase("roll")) {
                rollButton.setChecked(true);
            } else if (lastSort.equalsIgnoreCase("class_roll_no")) {
                classRollNoButton.setChecked(true);
            } else if (lastSort.equalsIgnoreCase("cpMaleSort")) {
                cpMaleSort.setChecked(true);
            } else if (lastSort.equalsIgnoreCase("cpFemaleSort")) {
                cpFemaleSort.setChecked(true);
            }else if (lastSort.equalsIgnoreCase("symbol_no")) {
                cpSymbolNo.setChecked(true);
            }  else {
                nameButton.setChecked(true);
            }
            builder.setView(view);
            AlertDialog myAlertDialog = builder.create();
            myAlertDialog.show();

            // Every option has a row click and a radio listener; each sets lastSort, closes the
            // dialog and re-sorts, so either target gives the same result.
            llMaleSort.setOnClickListener(view1 -> {
                myAlertDialog.dismiss();
                lastSort = "cpMaleSort";
                sortStudent(lastSort);
            });

            cpMaleSort.setOnCheckedChangeListener((compoundButton, b) -> {
                myAlertDialog.dismiss();
                lastSort = "cpMaleSort";
                sortStudent(lastSort);
            });


            llfemaleSort.setOnClickListener(view1 -> {
                myAlertDialog.dismiss();
                lastSort = "cpFemaleSort";
                sortStudent(lastSort);
            });
            cpFemaleSort.setOnCheckedChangeListener((compoundButton, b) -> {
                myAlertDialog.dismiss();

                lastSort = "cpFemaleSort";
                sortStudent(lastSort);
            });

            // Only the name radio ignores un-checking by testing b; the other radios react to any
            // change of their checked state.
            nameButton.setOnCheckedChangeListener((compoundButton, b) -> {
                if (b) {
                    myAlertDialog.dismiss();
                    lastSort = "name";
                    sortStudent(lastSort);
                }
            });
            rollButton.setOnCheckedChangeListener((compoundButton, b) -> {
                myAlertDialog.dismiss();
                lastSort = "roll";
                sortStudent(lastSort);
            });
            rollNoLayout.setOnClickListener(view1 -> {
                myAlertDialog.dismiss();
                lastSort = "roll";
                sortStudent(lastSort);
            });
            nameLayout.setOnClickListener(view1 -> {
                myAlertDialog.dismiss();
                lastSort = "name";
                sortStudent(lastSort);
            });
            classRollNoLayout.setOnClickListener(view1 -> {
                myAlertDialog.dismiss();
                lastSort = "class_roll_no";
                sortStudent(lastSort);
            });

            // The class roll number radio uses a click listener instead of a checked-change
            // listener, so only a direct tap on it sorts.
            classRollNoButton.setOnClickListener(view12 -> {
                myAlertDialog.dismiss();
                lastSort = "class_roll_no";
                sortStudent(lastSort);
            });
            symbolNo.setOnClickListener(view12 -> {
                myAlertDialog.dismiss();
                lastSort = "symbol_no";
                sortStudent(lastSort);
            });
            cpSymbolNo.setOnCheckedChangeListener((compoundButton, b) -> {
                myAlertDialog.dismiss();
                lastSort = "symbol_no";
                sortStudent(lastSort);
            });



            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Reorders studentModelList in place by the given key and refreshes the adapter; an
     * unrecognised key leaves the order as it was.
     */
    private void sortStudent(String name) {
        switch (name) {
            case "name":
                // Plain String.compareTo orders by character code, so capitals come before
                // lowercase: "Zoe" sorts ahead of "adam".
                Collections.sort(studentModelList, (a1, a2) -> a1.getName().compareTo(a2.getName()));
                break;
            case "roll":
                // Usernames are compared as text, so "10" sorts before "9".
                Collections.sort(studentModelList, (a1, a2) -> a1.getUsername().compareTo(a2.getUsername()));
                break;
            case "class_roll_no":
                // Any exception thrown while comparing roll numbers is caught and shown as the
                // roll-number-not-found toast.
                try {
                    Collections.sort(studentModelList, new Comparator<StudentModel>() {
                        @Override
                        public int compare(StudentModel model1, StudentModel model2) {
                            return new NaturalSorting().compare(model1.getClassRollNo(), model2.getClassRollNo());
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    Util.CustomToast.show(getResources().getString(R.string.roll_no_not_found), Util.CustomToast.ERROR);
                }
                break;
            case "cpMaleSort":
                try {

                    // Names are sorted first, then split into two lists that keep that order, so
                    // each gender group stays alphabetical.
                    Collections.sort(studentModelList, (a1, a2) -> a1.getName().compareTo(a2.getName()));
                    List<StudentModel> maleGenderList = new ArrayList<>();
                    List<StudentModel> femaleGenderList = new ArrayList<>();

                    for (StudentModel studentModel:studentModelList
                         ) {

                        Log.d("Gender Value","Gender: " + studentModel.getGender() + ", Name: " + studentModel.getName()+", size: " + studentModelList.size());

                        // "Male" or "Boy" in any case goes first and every other value follows;
                        // for example Ann(F), Bob(Male), Cy(Boy) becomes Bob, Cy, Ann. A null
                        // gender throws before the list is cleared, so the list stays in name
                        // order and the toast shows.
                        if (studentModel.getGender().equalsIgnoreCase("Male") ||  studentModel.getGender().equalsIgnoreCase("Boy")){
                            maleGenderList.add(studentModel);
                        }else {
                            femaleGenderList.add(studentModel);
                        }
                    }

                    studentModelList.clear();
                    studentModelList.addAll(maleGenderList);
                    studentModelList.addAll(femaleGenderList);
                } catch (Exception e) {
                    e.printStackTrace();
                    Util.CustomToast.show(getResources().getString(R.string.gender_not_found), Util.CustomToast.ERROR);
                }

                break;
            case "cpFemaleSort":

                try {

                    // sorting alphabatically : name
                    Collections.sort(studentModelList, (a1, a2) -> a1.getName().compareTo(a2.getName()));
                    List<StudentModel> maleGenderList = new ArrayList<>();
                    List<StudentModel> femaleGenderList = new ArrayList<>();

                    for (StudentModel studentModel:studentModelList
                    ) {
                        Log.d("Gender Value","Gender: " + studentModel.getGender());


                        // Mirror of the male-first case: "female" or "Girl" in any case goes
                        // first, and all other values, including blanks, follow.
                        if (studentModel.getGender().equalsIgnoreCase("female") ||  studentModel.getGender().equalsIgnoreCase("Girl")){
                            femaleGenderList.add(studentModel);
                        }else {
                            maleGenderList.add(studentModel);
                        }
                    }

                    studentModelList.clear();
                    studentModelList.addAll(femaleGenderList);
                    studentModelList.addAll(maleGenderList);
                } catch (Exception e) {
                    e.printStackTrace();
                    Util.CustomToast.show(getResources().getString(R.string.gender_not_found), Util.CustomToast.ERROR);
                }
                break;
            case "symbol_no":

                try {

                    // Symbol numbers are compared with NaturalSorting; any exception shows a fixed
                    // English toast rather than a string resource.
                    Collections.sort(studentModelList, new Comparator<StudentModel>() {
                        @Override
                        public int compare(StudentModel model1, StudentModel model2) {
                            return new NaturalSorting().compare(model1.getSymbolNumber(), model2.getSymbolNumber());
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                    Util.CustomToast.show("Symbol Number not found", Util.CustomToast.ERROR);
                }

        }
        // Runs after every case, including failed ones, so the rows always reflect whatever order
        // the list ended in.
        recyclerView.getAdapter().notifyDataSetChanged();
    }


    /**
     * Shows how many offline payloads are queued, taken as the entry count of the
     * "attendance_offline_Map" JSON object; the item is hidden when the count is zero.
     */
    private void updateOfflineAttendanceCounter() {

        Type type;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());

        final String offlineMapJson = sharedPreferences.getString("attendance_offline_Map", "[]");
        type = new TypeToken<Map<String, String>>() {
        }.getType();
        Gson gson = new GsonBuilder().create();
        Map<String, String> offlineAttendanceMap = gson.fromJson(offlineMapJson, type);
        // Entries are keyed by class, section, date and optionally subject, so saving again for
        // the same key replaces the payload and leaves the count unchanged.
        if (offlineAttendanceMap.size() > 0) {
            offlineAttendanceCount.setVisible(true);
            TextView textView = MenuItemCompat.getActionView(offlineAttendanceCount)
                    .findViewById(R.id.counter);
            textView.setText(String.valueOf(offlineAttendanceMap.size()));
        } else {
            offlineAttendanceCount.setVisible(false);

        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.date:
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
                // The date picker opens only when the "show_leave_reason_option" preference is
                // true; otherwise the date stays at today's value.
                boolean lateAttendanceSet = sharedPreferences.getBoolean("show_leave_reason_option", false);
                if (lateAttendanceSet) {
                    // The picker callback stores the chosen date in selectedDate, which all later
                    // lookups and offline keys use.
                    new Util().openDatePicker(getContext(), datePickerTV, selectedDate -> this.selectedDate = selectedDate);
                }

                break;
            case R.id.submit:
                // Submission needs a picked class and section; the check uses the placeholder
                // texts in spinnerClass and spinnerSection.
                if (spinnerClass.equals("Class") || spinnerSection.equals("Section")) {
                    Util.CustomToast.show(getResources().getString(R.string.please_select_class_section_or_date), Util.CustomToast.WARNING);
                } else {
                    // With at least one absent student a review dialog is shown first, carrying
                    // the roster, the notification flag and, in subject mode, the subject (an
                    // empty string otherwise); its submit callback closes it and sends, while with
                    // nobody absent the marks go straight out.
                    if (checkForAbsentStudents()) {
                        final AttendanceReviewDialog abscentDialog = new AttendanceReviewDialog();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("studentList", (Serializable) studentModelList);
                        bundle.putString("notification", String.valueOf(notification.isChecked()));

                        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());

                        if (preferences.getBoolean(Util.generateUserSpecificKey("attendance_subject_attendance"), false)) {
                            bundle.putString("subject", spinnerSubject);


                        } else {
                            bundle.putString("subject", "");
                        }

                        abscentDialog.setArguments(bundle);
                        abscentDialog.show(getFragmentManager(), "abscent");
                        abscentDialog.setOnSubmitClick(() -> {
                            abscentDialog.dismiss();
                            sendAttendance();
                        });
                    } else {
                        sendAttendance();
                    }

                }
                break;
            case R.id.submit_pdr:
                // The daily-report dialog needs the "pdr" feature and subject mode, plus a picked
                // class and section; without subject mode the tap does nothing.
                if (!AppConstants.getAccessFeatures(getContext()).contains("pdr")) {

                    Util.CustomToast.show(getString(R.string.not_permitted), Util.CustomToast.ERROR);

                } else {
                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
                    boolean useAttendanceSubject = preferences.getBoolean(Util.generateUserSpecificKey("attendance_subject_attendance"), false);
                    if (useAttendanceSubject) {
                        if (spinnerClass.equals("Class") || spinnerSection.equals("Section")) {
                            Util.CustomToast.show(getString(R.string.pls_select_all_fields), Util.CustomToast.WARNING);

                        } else {
                            showPDRDialogue();
                        }
                    }

                }

        }
    }


    /**
     * Returns true when at least one student is unchecked; an empty roster returns false, so
     * submitting sends an empty array without review.
     */
    private boolean checkForAbsentStudents() {
        boolean isAbsent = false;
        int count = 0;
        for (StudentModel studentModel : studentModelList) {
            if (!studentModel.isChecked()) {
                count++;
            }
        }
        if (count > 0) {
            isAbsent = true;
        }
        return isAbsent;
    }

    /**
     * Online, marks are posted at once, and in subject mode only once a real subject is picked;
     * offline, the user is asked whether to queue them, and that path has no subject check.
     */
    private void sendAttendance() {
        try {
            if (new ConnectionManager(getActivity()).isNetworkAvailable()) {

                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
                if (!sharedPreferences.getBoolean(Util.generateUserSpecificKey("attendance_subject_attendance"), false)) {
                    addAttendance(prepareSendHomeworkJson());

                } else {
                    if (!spinnerSubject.equals("Subject")) {
                        addAttendance(prepareSendHomeworkJson());
                    } else {
                        Util.CustomToast.show(getString(R.string.pls_select_sub), Util.CustomToast.WARNING);
                    }
                }
            } else {
                showOfflineAttendanceDialog(prepareSendHomeworkJson());
            }
        } catch (JSONException e) {
            // Only JSON building can throw here, and that failure shows the generic error toast.
            Util.CustomToast.somethingWentWrongToast();

            e.printStackTrace();
        }
    }

    /**
     * Builds one object per student with status and late as "1" or "0" strings, the student id,
     * and the notification flag repeated on every object.
     */
    private JSONArray prepareSendHomeworkJson() throws JSONException {
        JSONArray jsonArray = new JSONArray();

        for (int i = 0; i < studentModelList.size(); i++) {
            JSONObject jsonObject = new JSONObject();
            StudentModel studentModel = studentModelList.get(i);
            int status = studentModel.isChecked() ? 1 : 0;
            int late = studentModel.isLate() ? 1 : 0;
            jsonObject.put("status", String.valueOf(status));
            jsonObject.put("late", String.valueOf(late));
            jsonObject.put("student_id", studentModel.getId());

            jsonObject.put("notification", String.valueOf(notification.isChecked()));
            // Absent students get all four reason keys set to "" and then one set to "1" for codes
            // "1" to "4"; for example reason "2" gives sl "", perl "1", sp "", ol "". Code "0"
            // leaves all four empty, and present students carry none of these keys.
            if (!studentModel.isChecked()) {


                jsonObject.put("sl", "");
                jsonObject.put("perl", "");
                jsonObject.put("sp", "");
                jsonObject.put("ol", "");

                String reason = studentModel.getAbsentReason();
               if (reason.equals("1")) {
                    jsonObject.put("sl", "1");
                } else if (reason.equals("2")) {
                    jsonObject.put("perl", "1");
                } else if (reason.equals("3")) {
                    jsonObject.put("sp", "1");
                } else if(reason.equals("4")) {
                    jsonObject.put("ol", "1");
                }

            }

            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
            // In subject mode every object also carries the subject, which matches the subject
            // stored with addAttendance.
            if (sharedPreferences.getBoolean(Util.generateUserSpecificKey("attendance_subject_attendance"), false)) {
                jsonObject.put("subject", spinnerSubject);
            }
            jsonArray.put(jsonObject);
        }
        Log.d("Attendance", "Present Json : " + jsonArray.toString());
        return jsonArray;
    }

    /**
     * Opens the daily-report form for the current class, section and date. Fields are prefilled in
     * three passes, from homeworkModel, then from a report saved offline for this class, then from
     * the fetched dailyReport; each later pass overwrites the one before, so a fetched server
     * report wins when present.
     */
    private void showPDRDialogue() {
        final AddHomeworkModel addHomeworkModel = new AddHomeworkModel();
        addHomeworkModel.setClasses(spinnerClass);
        addHomeworkModel.setSection(spinnerSection);
        addHomeworkModel.setDate(selectedDate);
        addHomeworkModel.setNotification(String.valueOf(notification.isChecked()));

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View view = View.inflate(getContext(), R.layout.pdr_dialog, null);
        final EditText chapter = (EditText) view.findViewById(R.id.chapter);
        final EditText classActivity = (EditText) view.findViewById(R.id.class_activity);
        final EditText learningAchievement = (EditText) view.findViewById(R.id.learning_achievement);
        final EditText comment = (EditText) view.findViewById(R.id.comment);
        final EditText homeworkET = (EditText) view.findViewById(R.id.homework_content);
        final Button button = (Button) view.findViewById(R.id.ok);
        final Button btnCopy = (Button) view.findViewById(R.id.copy);
        final LinearLayout parentLayout = (LinearLayout) view.findViewById(R.id.parent_layout);
        final TextView paste = (TextView) view.findViewById(R.id.paste);

        // homeworkModel may not be set yet
        try {
            // A stored literal "null" string is shown as an empty field instead of the word null.
            if (homeworkModel.getHomework() != null && homeworkModel.getHomework().equals("null")) {
                homeworkET.setText("");
            } else {
                homeworkET.setText(homeworkModel.getHomework());
            }

            if (homeworkModel.getComment() != null && homeworkModel.getComment().equals("null")) {
                comment.setText("");
            } else {
                comment.setText(homeworkModel.getComment());
            }
            if (homeworkModel.getLearningAchievement() != null && homeworkModel.getLearningAchievement().equals("null")) {
                learningAchievement.setText("");
            } else {
                learningAchievement.setText(homeworkModel.getLearningAchievement());
            }
            if (homeworkModel.getClassActivity() != null && homeworkModel.getClassActivity().equals("null")) {
                classActivity.setText("");
            } else {
                classActivity.setText(homeworkModel.getClassActivity());
            }
            if (homeworkModel.getChapter() != null && homeworkModel.getChapter().equals("null")) {
                chapter.setText("");
            } else {
                chapter.setText(homeworkModel.getChapter());
            }
        } catch (Exception e) {

        }


        try {

            // Only the first saved offline report is used to prefill, and any read or parse
            // failure is ignored, keeping the earlier values.
            String offlineDailyReport = SharedPrefsUtil.getDailyReportForOfflineSendSavedForClass(selectedDate, spinnerClass, spinnerSection, getContext());
            JSONArray offlineDailyReportArray = new JSONArray(offlineDailyReport);
            if (offlineDailyReportArray.length() > 0) {
                JSONObject jsonObject = offlineDailyReportArray.getJSONObject(0);
                homeworkET.setText(jsonObject.getString("homework"));
                chapter.setText(jsonObject.getString("chapter"));
                classActivity.setText(jsonObject.getString("class_activity"));
                learningAchievement.setText(jsonObject.getString("learning_achievement"));
                comment.setText(jsonObject.getString("comment"));
            }


        } catch (Exception e) {
            e.printStackTrace();

        }

        if (!dailyReport.equalsIgnoreCase("")) {
            try {
                // dailyReport is expected to be an object whose "homework" member holds the five
                // fields; a missing field stops the prefill at that field.
                JSONObject jsonObject = new JSONObject(dailyReport);
                chapter.setText(jsonObject.getJSONObject("homework").getString("chapter"));
                classActivity.setText(jsonObject.getJSONObject("homework").getString("class_activity"));
                learningAchievement.setText(jsonObject.getJSONObject("homework").getString("learning_achievement"));
                comment.setText(jsonObject.getJSONObject("homework").getString("comment"));
                homeworkET.setText(jsonObject.getJSONObject("homework").getString("homework"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Copy snapshots the current field texts into map and shows a confirmation that a Handler
        // on the UI thread closes after 1000 ms.
        btnCopy.setOnClickListener(v -> {
            copy(parentLayout);
            SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(getContext(), SweetAlertDialog.SUCCESS_TYPE);
            sweetAlertDialog.setTitleText(getContext().getResources().getString(R.string.copied));
            sweetAlertDialog.show();
            new Handler().postDelayed(() -> {
                sweetAlertDialog.dismissWithAnimation();
            }, 1000);
        });
        paste.setOnClickListener(v -> paste(parentLayout));

        // Paste visibility is decided once when the dialog is built, so text copied in this dialog
        // shows the paste option only the next time the dialog opens.
        if (map != null && map.size() > 0) {
            paste.setVisibility(View.VISIBLE);
        } else {
            paste.setVisibility(View.GONE);
        }

        builder.setView(view);
        final AlertDialog alertDialog = builder.create();

        Window window = alertDialog.getWindow();
        // Resizes the dialog when the keyboard opens so the lower fields stay reachable.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        alertDialog.show();

        button.setOnClickListener(view1 -> {
            final SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(getContext(), SweetAlertDialog.WARNING_TYPE);
            sweetAlertDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
            sweetAlertDialog.setTitleText(getString(R.string.pls_select_all_fields));
            // A chapter is required; when it is empty only the warning is shown and the form stays
            // open.
            if (chapter.getText().toString().equalsIgnoreCase("")) {
                sweetAlertDialog.setTitleText(getString(R.string.add_chapter_name_bef_submtng));
                sweetAlertDialog.show();
            } else {
                sweetAlertDialog.changeAlertType(SweetAlertDialog.PROGRESS_TYPE);
                sweetAlertDialog.setTitleText(getString(R.string.submitting_daily_rep));
                sweetAlertDialog.show();

                alertDialog.dismiss();
                homeworkModel.setChapter(chapter.getText().toString());
                homeworkModel.setClassActivity(classActivity.getText().toString());
                homeworkModel.setLearningAchievement(learningAchievement.getText().toString());
                homeworkModel.setComment(comment.getText().toString());
                homeworkModel.setHomework(homeworkET.getText().toString());
                // The five texts go into a one-element JSON array stored as a string in
                // addHomeworkModel, with the subject also set separately for the daily report.
                JSONArray jsonArray = new JSONArray();
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("subject", homeworkModel.getSubject());
                    jsonObject.put("homework", homeworkModel.getHomework());
                    jsonObject.put("chapter", homeworkModel.getChapter());
                    jsonObject.put("class_activity", homeworkModel.getClassActivity());
                    jsonObject.put("learning_achievement", homeworkModel.getLearningAchievement());
                    jsonObject.put("comment", homeworkModel.getComment());
                    jsonArray.put(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                addHomeworkModel.setHomework(jsonArray.toString());
                addHomeworkModel.setSubjectForDailyReport(homeworkModel.getSubject());
                if (new ConnectionManager(getActivity()).isNetworkAvailable()) {
                    // On success getPdr is called again so dailyReport holds the report just saved
                    // for the next time the dialog opens.
                    new AddPdrRequest(getContext()).requestAddPdr(sweetAlertDialog, addHomeworkModel, (response, msg) -> {
                        if (response.equals("true")) {
                            getPdr();
                            sweetAlertDialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                            sweetAlertDialog.setTitleText(getString(R.string.added_successfully));

                        } else {
                            sweetAlertDialog.changeAlertType(SweetAlertDialog.WARNING_TYPE);
                            sweetAlertDialog.setTitleText(msg);
                        }

                    });

                } else {
                    // Offline, the report is queued through SharedPrefsUtil; getPdr skips its
                    // request without a network, so dailyReport keeps its previous value.
                    sweetAlertDialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                    sweetAlertDialog.setTitleText(getString(R.string.daily_rep_saved_off));
                    getPdr();
                    SharedPrefsUtil.addDailyReportForOfflineSend(addHomeworkModel, getContext());
                    // A fresh model clears the typed texts so the next dialog starts from the
                    // queued copy, keeping the subject when the subject spinner has an adapter.
                    homeworkModel = new HomeworkModel();

                    if (subject.getAdapter() != null)
                        homeworkModel.setSubject(spinnerSubject);
                }
            }
        });
    }

    // odd children are labels, the even child after each label is its input
    private void copy(LinearLayout parentLayout) {
        // A new map replaces the previous snapshot on each copy; LinkedHashMap keeps layout order.
        // Index 0 is skipped, and EditText passes the TextView test because it extends TextView.
        map = new LinkedHashMap<>();
        String key = "";
        for (int i = 0; i < parentLayout.getChildCount(); i++) {
            View child = parentLayout.getChildAt(i);
            if (child instanceof TextView) {
                // For children header, "Chapter" label, input, "Comment" label, input, the result
                // is {"Chapter": input text, "Comment": input text}.
                if (i > 0) {
                    if (i % 2 != 0) {
                        key = ((TextView) child).getText().toString();
                    }
                    if (i % 2 == 0) {
                        map.put(key, ((EditText) child).getText().toString());

                    }
                }
            }
        }
    }

    /**
     * Walks the same layout as copy: each odd label's text is looked up in map, and the value
     * found is written into the even input that follows, so labels must match the ones captured at
     * copy time.
     */
    private void paste(LinearLayout parentLayout) {
        String key = "";
        for (int i = 0; i < parentLayout.getChildCount(); i++) {
            View child = parentLayout.getChildAt(i);
            if (child instanceof TextView) {
                if (i > 0) {
                    if (i % 2 != 0) {
                        key = map.get(((TextView) child).getText().toString());
                    }
                    if (i % 2 == 0) {
                        ((EditText) child).setText(key);
                    }
                }
            }
        }
    }


    /**
     * Handles two spinner sets: grade, section and subject in the main view, and the filter chain
     * of program, batch, grade, section and subject.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        switch (adapterView.getId()) {
            case R.id.grade:
                // A new grade refills the section spinner with that grade's sections.
                new Util().prepareSectionAdapterForAttendance(section, grade.getSelectedItem().toString());
                break;
            case R.id.subject:
                // A fresh HomeworkModel per subject choice; in subject mode a real subject reloads
                // the roster and the daily report, but only once the section spinner has an
                // adapter.
                homeworkModel = new HomeworkModel();
                homeworkModel.setSubject(subject.getSelectedItem().toString());

                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
                if (sharedPreferences.getBoolean(Util.generateUserSpecificKey("attendance_subject_attendance"), false)) {
                    if (!subject.getSelectedItem().toString().equals("Subject")) {
                        homeworkModel.setSubject(subject.getSelectedItem().toString());
                        if (section.getAdapter() != null) {
                            getStudentList();
                            getPdr();
                        }
                    }
                }


                break;
            case R.id.section:
                // A real section reloads the roster and, in subject mode, fills the subject
                // spinner for the chosen grade and section.
                if (!section.getSelectedItem().toString().equals("Section")) {

                    getStudentList();
                    SharedPreferences sharedPreferences1 = PreferenceManager.getDefaultSharedPreferences(getContext());
                    if (sharedPreferences1.getBoolean(Util.generateUserSpecificKey("attendance_subject_attendance"), false))
                        new UserUtil.SpinnerInit().prepareSubjectSpinner(subject, false, grade.getSelectedItem().toString(), section.getSelectedItem().toString());

                }
                break;

            case R.id.spBatch:
                if (spBatch.getSelectedItem() != null) {
                    BatchModel batchModel = (BatchModel) spBatch.getItemAtPosition(position);
                    spinnerBatch = batchModel.getName();

                    // When both program and batch are still their placeholder names, compared
                    // case-insensitively with "faculty" and "batch", the full grade list is
                    // offered; otherwise only the batch's classes.
                    if (spinnerFaculty.equalsIgnoreCase("faculty") && spinnerBatch.equalsIgnoreCase("batch") ) {
                        spinnerHelper.setGradeSpinner(spinnerHelper.getSpinnerDataStartFromGrade(), spGrade, 0);
                    } else {
                        spinnerHelper.setGradeSpinner(batchModel.getClassList(), spGrade, 0);
                    }
                }
                break;
            case R.id.spProgram:
                if (spProgram.getSelectedItem() != null) {

                    FacultyModel facultyModel = (FacultyModel) spProgram.getItemAtPosition(position);
                    // Picking a program records its name and fills the batch spinner from that
                    // program's batch list.
                    spinnerFaculty = facultyModel.getName();
                    spinnerHelper.setBatchSpinner(facultyModel.getBatchList(), spBatch, 0);
                }
                break;
            case R.id.spGrade:
                if (spGrade.getSelectedItem() != null) {
                    ClassSectionModel classSectionModelList = (ClassSectionModel) spGrade.getItemAtPosition(position);
                    // Picking a grade sets spinnerClass and limits sections to the ones this user
                    // may access.
                    spinnerClass = classSectionModelList.getGradeName();
                    spinnerHelper.setSectionSpinner(classSectionModelList.getAccessSectionList(), spSection, 0);

                }
                break;
            case R.id.spSection:
                if (spSection.getSelectedItem() != null) {
                    SectionSubjectModel sectionSubjectModel = (SectionSubjectModel) spSection.getItemAtPosition(position);
                    // Picking a section sets spinnerSection and limits subjects to the accessible
                    // ones for that section.
                    spinnerSection = sectionSubjectModel.getSectionName();
                    spinnerHelper.setSubjectSpinner(sectionSubjectModel.getAccessSubjectList(), spSubject, 0);

                }
                break;
            case R.id.spSubject:
                if (spSubject.getSelectedItem() != null) {
                    homeworkModel = new HomeworkModel();
                    String sp = (String) spSubject.getItemAtPosition(position);
                    homeworkModel.setSubject(sp);
                    // spinnerSubject is always updated, but the auto-load runs only while the
                    // filter panel is hidden; while it is open, Apply does the loading instead.
                    spinnerSubject = sp;
                    if (!spinnerSubject.equals("Subject") && !selectedDate.equals("")) {

                        if (filterDialog.getVisibility() != View.VISIBLE) {
                            homeworkModel.setSubject(spinnerSubject);
                            if (spSection.getAdapter() != null) {
                                getStudentList();
                                getPdr();
                            }
                        }
                    }
                }

                break;
        }
    }

    /**
     * Fetches the subject-level daily report when the "pdr" feature, subject mode, non-null
     * selections, a real subject and a network are all present; otherwise dailyReport is left as
     * it is.
     */
    public void getPdr() {
        if (AppConstants.getAccessFeatures(getContext()).contains("pdr")) {
            if (PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean(Util.generateUserSpecificKey("attendance_subject_attendance"), false)) {
                if (spinnerSubject != null && spinnerClass != null && spinnerSection != null) {
                    if (!spinnerSubject.equals("Subject")) {
                        if (new ConnectionManager(getContext()).isNetworkAvailable()) {
                            // The reply arrives later, so a dialog opened before it completes
                            // prefills from the previous dailyReport; a failed reply clears it so
                            // an old report is not reused.
                            new GetPdrRequest(getContext()).requestSubjectSpecificPdr(spinnerSubject, spinnerClass, spinnerSection, selectedDate, (response, message) -> {
                                if (response.equals("true")) {
                                    dailyReport = message;
                                } else {
                                    dailyReport = "";
                                }

                            });
                        }
                    }
                }
            }
        }
    }


    /**
     * Queues a payload under class/section/date, with "/" + subject appended in subject mode: the
     * map entry feeds the offline counter, and the same array under the plain key lets the offline
     * lookups restore the marks. Map.put replaces any earlier payload for that key.
     */
    private void saveAttendance(JSONArray attendanceArray) {

        editor = sharedPreferences.edit();

        final String offlineAttendanceJson = sharedPreferences.getString("attendance_offline_Map", "[]");

        Gson gson = new GsonBuilder().create();

        Map<String, String> offlineAttendanceMap = gson.fromJson(offlineAttendanceJson, new TypeToken<Map<String, String>>() {
        }.getType());

        if (!attendanceSubjectEnable) {
            offlineAttendanceMap.put(spinnerClass + "/" + spinnerSection + "/" + selectedDate, attendanceArray.toString());
        } else {
            offlineAttendanceMap.put(spinnerClass + "/" + spinnerSection + "/" + selectedDate + "/" + spinnerSubject, attendanceArray.toString());
        }
        final String jsonString = gson.toJson(offlineAttendanceMap);
        editor.putString("attendance_offline_Map", jsonString);


        if (!attendanceSubjectEnable) {
            editor.putString(spinnerClass + "/" + spinnerSection + "/" + selectedDate, attendanceArray.toString());
        } else {
            editor.putString(spinnerClass + "/" + spinnerSection + "/" + selectedDate + "/" + spinnerSubject, attendanceArray.toString());
        }
        // commit writes synchronously, so the counter refresh below reads the updated map.
        editor.commit();
        // Sets a static flag on the host activity telling it that offline attendance has been
        // queued.
        AttendanceAbscents.isOfflineAttendance = true;
        updateOfflineAttendanceCounter();

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (compoundButton.getId()) {
            // Checking marks everyone present; unchecking clears both present and late. The
            // refresh runs once per student, and the final state matches a single refresh;
            // programmatic changes to the box land here too.
            case R.id.check_all:
                if (isChecked) {
                    for (int i = 0; i < studentModelList.size(); i++) {
                        studentModelList.get(i).setChecked(true);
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
                break;
        }
    }

    /**
     * Posts class, section, date, the payload string and the notification flag, plus the subject
     * in subject mode; the server's message is shown either way.
     */
    private void addAttendance(JSONArray attendanceArray) {

        final AddAttendanceModel addAttendanceModel = new AddAttendanceModel();
        addAttendanceModel.setClasses(spinnerClass);
        addAttendanceModel.setDate(selectedDate);
        addAttendanceModel.setSection(spinnerSection);
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        if (sharedPreferences.getBoolean(Util.generateUserSpecificKey("attendance_subject_attendance"), false)) {
            addAttendanceModel.setSubject(spinnerSubject);
        }
        addAttendanceModel.setAttendance(attendanceArray.toString());
        addAttendanceModel.setNotification(String.valueOf(notification.isChecked()));

        final SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
        sweetAlertDialog.setTitleText(getString(R.string.adding_attendance));
        sweetAlertDialog.setCanceledOnTouchOutside(false);
        sweetAlertDialog.show();

        //addAttendance
        new AddAttendanceRequest(getActivity()).requestAddAttendance(sweetAlertDialog, addAttendanceModel, false, (response, msg) -> {
            if (response.equals("true")) {

                // A successful post resets the shared Attendance.selectedCount to zero.
                Attendance.selectedCount = 0;
                sweetAlertDialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                sweetAlertDialog.setTitleText(msg);

            } else {
                sweetAlertDialog.changeAlertType(SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog.setTitleText(msg);

            }
        });
    }

    /**
     * Merges server records into the roster: a status of "1" ticks the student and sets
     * isAttendanceAlreadyTaken; any other status stores an absent reason; a late value of "1" sets
     * late. Records whose student_id is not in the roster are ignored.
     */
    private void getAttendance(String msg) {
        isAttendanceAlreadyTaken = false;
        try {
            JSONArray jsonArray = new JSONArray(msg);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                final String student_id = jsonObject.getString("student_id");
                final String status = jsonObject.getString("status");
                final String late = jsonObject.getString("late");
                String reason = "0";

                // Reason flags are read only when "sl" exists, and the first one equal to "1" in
                // the order sl, perl, sp, ol gives "1" to "4"; for example sl "0", perl "1" gives
                // "2". Without "sl" the reason stays "0", and a missing perl, sp or ol throws,
                // which ends the merge.
                if (jsonObject.has("sl")) {

                    String sl = (jsonObject.getString("sl"));
                    String perl = (jsonObject.getString("perl"));
                    String sp = (jsonObject.getString("sp"));
                    String ol = (jsonObject.getString("ol"));

                    if (sl.equals("1")) {
                        reason = "1";
                    } else if (perl.equals("1")) {
                        reason = "2";
                    } else if (sp.equals("1")) {
                        reason = "3";
                    } else if (ol.equals("1")) {
                        reason = "4";
                    }
                }


                for (int k = 0; k < studentModelList.size(); k++) {
                    StudentModel studentModel = studentModelList.get(k);

                    if (student_id.equals(studentModel.getId())) {
                        if (status.equals("1")) {
                            studentModel.setChecked(true);
                            isAttendanceAlreadyTaken = true;
                        } else {
                            studentModel.setAbsentReason(reason);
                        }
                        break;
                    }
                }


                for (int k = 0; k < studentModelList.size(); k++) {
                    StudentModel studentModel = studentModelList.get(k);

                    if (student_id.equals(studentModel.getId()) && late.equals("1")) {
                        studentModel.setLate(true);
                        break;

                    }
                }


            }
            // A new adapter over the same list redraws every row with the merged marks; its
            // checkbox callback does nothing.
            recyclerView.setAdapter(new AttendanceRecyclerViewAdapterBrunei(getActivity(), studentModelList, this::updateAttendance, new AttendanceRecyclerViewAdapterBrunei.OnCheckBoxClickedListener() {
                @Override
                public void onCheckBoxClicked() {
                }
            }));
            updateAttendance();
            // The check-all box is shown only when the roster has rows, and the toast warns that
            // attendance for this date already exists.
            if (recyclerView.getAdapter().getItemCount() > 0) {
                checkAll.setVisibility(View.VISIBLE);
            }
            if (isAttendanceAlreadyTaken) {
                Util.CustomToast.show(getString(R.string.att_for_selected_date_already_taken), Util.CustomToast.INFO);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts checked students and sets the menu title to present/total, for example 18 of 25 gives
     * "18/25". An empty roster changes nothing, and menuItem must already exist, so the options
     * menu has to be created first.
     */
    private void updateAttendance() {
        if (studentModelList.size() > 0) {
            menuItem.setVisible(true);
            int count = 0;

            for (int i = 0; i < studentModelList.size(); i++) {
                if (studentModelList.get(i).isChecked()) {
                    count++;
                }
            }
            // While attendance for the date is already stored, the shared selected count keeps its
            // value instead of tracking this screen.
            if (!isAttendanceAlreadyTaken) {
                Attendance.selectedCount = count;

            }
            menuItem.setTitle(count + "/" + studentModelList.size());

        }
    }

    @Override
    public void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(getActivity())
                .unregisterReceiver(mNotificationReceiver);
    }

    @Override
    public void onStart() {
        // Registering before super.onStart lets the counter update from broadcasts that arrive
        // while the fragment is started.
        LocalBroadcastManager.getInstance(getActivity())
                .registerReceiver(mNotificationReceiver,
                        new IntentFilter("1002"));
        super.onStart();
    }

    @Override
    public void onPause() {
        LocalBroadcastManager.getInstance(getActivity())
                .unregisterReceiver(mNotificationReceiver);

        super.onPause();
    }
}
