/*
 * Lets a teacher pick a class, a section and a date range, plus a program, batch, subject, lecture
 * and group when preferences turn those on. It posts the picks to the server and lists each
 * student's attendance totals. onViewCreated binds the views and listeners, and
 * initGradeSectionAdapter fills the first spinner through SpinnerHelperForClassSectionSubject.
 * Each choice in onItemSelected fills the next spinner and stores the chosen name in a field.
 * getAttendanceReport reads those fields with fromDate and toDate, shows a loading dialog, parses
 * the reply into models and hands them to the RecyclerView adapter. Tapping a student opens a
 * per-student screen carrying that student's model.
 */
package com.quamevan.organisatiom.activity.teacherapp.attendance.report.view;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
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
import com.quamevan.organisatiom.activity.teacherapp.attendance.report.AttendanceReportRVClickListener;
import com.quamevan.organisatiom.activity.teacherapp.attendance.report.adapter.AttendanceReportRVAdapter;
import com.quamevan.organisatiom.activity.teacherapp.attendance.report.model.AttendanceReportModel;
import com.quamevan.organisatiom.activity.teacherapp.attendance.report.model.StudentMonthlyAttendanceReportModel;
import com.quamevan.organisatiom.activity.teacherapp.helper.UserUtil;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.helper.access_level.AccessSection;
import com.quamevan.organisatiom.activity.teacherapp.helper.access_level.AccessSubject;
import com.quamevan.organisatiom.activity.teacherapp.interfaces.DateSelectedListener;
import com.quamevan.organisatiom.activity.teacherapp.network.ApiRequest;
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the student list and as the single item-selected listener for
 * every spinner, telling the spinners apart by view id in onItemSelected.
 */
public class AttendanceReportFragment extends Fragment implements AttendanceReportRVClickListener, AdapterView.OnItemSelectedListener {

    LinearLayout filterView;
    TextView spFromDate, spToDate;
    TextView totalOperatingDays;
    RecyclerView studentListRV;
    private Spinner spGrade;
    private Spinner spBatch;
    private Spinner spSection;
    private Spinner spSubject;
    LinearLayout spSubjectLl;
    LinearLayout operatingDaysLayout;

    /**
     * Set to true in onResume; the date-picker callbacks fetch a new report only while it is true.
     */
    private Boolean isVisible;
    AttendanceReportRVAdapter adapter;
    /**
     * The class, section and subject strings are names taken from the selected spinner models and
     * sent as request params. totalOperatingDaysCount is copied from the first student of the last
     * parsed reply and read by updateRecyclerView.
     */
    String spinnerClass, spinnerSection, fromDate, toDate, spinnerSubject, totalOperatingDaysCount, spinnerDate;
    String spinnerFaculty, spinnerBatch;
    private Spinner spProgram;
    /**
     * Set to true when onResume runs before the fragment has a view, and to false otherwise.
     */
    private Boolean isGradeSpinnerNeedToSet = false;
    SpinnerHelperForClassSectionSubject spinnerHelper;
    SharedPreferences prefs;

    /**
     * sweetAlertDialog holds whichever loading, success or error dialog was shown last.
     * sweetAlertDialog2 is the progress dialog used while the subject list is built.
     */
    private SweetAlertDialog sweetAlertDialog,sweetAlertDialog2;
    LinearLayout collegeBatchSpinnerView;
    /**
     * Mirrors the user's subject-attendance preference; when false, requests send an empty
     * subject.
     */
    private boolean isSubject=false;
    LinearLayout lectureLL;
    private Spinner spLecture;
    private Spinner spLectureGroup;
    /**
     * Server ids kept index-aligned with the labels in spLecture and spLectureGroup, so a selected
     * position maps straight to its id. A placeholder label added for an empty reply has no id,
     * and getAttendanceReport rejects that placeholder before it indexes these lists.
     */
    private ArrayList<String>lectureTypeId, lectureGroupId;
    private ArrayAdapter<String> subjectAdapter;
    /**
     * Turned on by the lecture-based attendance preference. It makes getAttendanceReport require a
     * lecture and a group and send their ids.
     */
    private boolean isAcem=false;


    public AttendanceReportFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment AttendanceReportFragment.
     */
    public static AttendanceReportFragment newInstance(String param1, String param2) {
        AttendanceReportFragment fragment = new AttendanceReportFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_attendance_report, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        isVisible = true;
        if (getView() != null) {
            isGradeSpinnerNeedToSet = false;
            try {
                if (isVisible) {
                    initGradeSectionAdapter();
                }
            } catch (Exception e) {
                Util.CustomToast.somethingWentWrongToast();
            }
        } else
            isGradeSpinnerNeedToSet = true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        studentListRV = view.findViewById(R.id.studentListRV);
        spGrade = view.findViewById(R.id.spGrade);
        spSection = view.findViewById(R.id.spSection);
        spSubject = view.findViewById(R.id.spSubject);
        spSubjectLl = view.findViewById(R.id.spSubjectLl);
        spFromDate = view.findViewById(R.id.spFromDate);
        spToDate = view.findViewById(R.id.spToDate);
        totalOperatingDays = view.findViewById(R.id.totalOperatingDays);
        operatingDaysLayout = view.findViewById(R.id.operatingDaysLayout);
        filterView = view.findViewById(R.id.filterView);


        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());

        // The key is scoped to the current user by Util.generateUserSpecificKey. When the flag is
        // off, the subject row is hidden and isSubject stays false.
        boolean isSubjectMark = prefs.getBoolean(Util.generateUserSpecificKey("attendance_subject_attendance"), false);

        if (!isSubjectMark) {
            spSubject.setVisibility(View.GONE);
            spSubjectLl.setVisibility(View.GONE);
            isSubject=false;
        } else {
            spSubject.setVisibility(View.VISIBLE);
            spSubjectLl.setVisibility(View.VISIBLE);
            isSubject=true;
        }


        spGrade.setOnItemSelectedListener(this);
        spSection.setOnItemSelectedListener(this);
        spSubject.setOnItemSelectedListener(this);

        // Must run before any report arrives, because updateRecyclerView writes into the adapter
        // created here.
        initRv();

        // Util.openDatePicker shows the picked date in the TextView and passes the same string
        // back. It is stored as the range start and the report is reloaded at once.
        spFromDate.setOnClickListener(v -> {
            new Util().openDatePicker(requireContext(), spFromDate, new DateSelectedListener() {
                @Override
                public void OnDateSelected(String selectedDate) {
                    fromDate = selectedDate;
                    if (isVisible)
                        getAttendanceReport();
                }
            });
        });

        // Same as the start date, but sets the end of the range.
        spToDate.setOnClickListener(v -> {
            new Util().openDatePicker(requireContext(), spToDate, new DateSelectedListener() {
                @Override
                public void OnDateSelected(String selectedDate) {
                    toDate = selectedDate;
                    if (isVisible)
                        getAttendanceReport();
                }
            });
        });


        // Both ends of the range start from the string Util.setCurrentDate writes into each
        // TextView and returns, so the first request spans a single day.
        fromDate = new Util().setCurrentDate(spFromDate);
        toDate = new Util().setCurrentDate(spToDate);

        view.findViewById(R.id.filterLayout).setOnClickListener(v -> {
            filterView.setVisibility(View.VISIBLE);
        });

        view.findViewById(R.id.cancel).setOnClickListener(v -> {
            filterView.setVisibility(View.GONE);
        });

        // The helper's spinners begin with the "Class" and "Section" placeholder items. Applying
        // is refused until real choices replace both placeholders.
        view.findViewById(R.id.filterApply).setOnClickListener(v -> {
            // if class or section is not selected, show a warning instead.
            if (spinnerClass.equals("Class") || spinnerSection.equals("Section")) {
                Util.CustomToast.show(getString(R.string.please_select_class_subject), Util.CustomToast.WARNING);
                return;
            }

            getAttendanceReport();
        });
        // Runs last so the program and batch spinners exist before the spinner chain is filled.
        initSpinnerDialog(view);
    }

    /**
     * Looks up the spinners again, together with the program, batch and lecture views, then
     * attaches this fragment as the listener for all five selection spinners.
     */
    private void initSpinnerDialog(View view) {

        spProgram = view.findViewById(R.id.spProgram);
        spBatch = view.findViewById(R.id.spBatch);
        spGrade = view.findViewById(R.id.spGrade);
        spSection = view.findViewById(R.id.spSection);
        spSubject = view.findViewById(R.id.spSubject);
        collegeBatchSpinnerView = view.findViewById(R.id.collegeBatchSpinnerView);

        lectureLL=view.findViewById(R.id.lectureLL);
        spLecture=view.findViewById(R.id.spLecture);
        spLectureGroup=view.findViewById(R.id.spLectureGroup);

        spProgram.setOnItemSelectedListener(this);
        spBatch.setOnItemSelectedListener(this);
        spGrade.setOnItemSelectedListener(this);
        spSection.setOnItemSelectedListener(this);
        spSubject.setOnItemSelectedListener(this);

        initGradeSectionAdapter();
    }


    /**
     * Creates a new helper on every call. With "use_faculty_batch" on, the chain starts at the
     * program spinner and goes program, batch, grade. Otherwise the faculty data goes straight
     * into the grade spinner and the program and batch row is hidden.
     */
    private void initGradeSectionAdapter() {


        prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        spinnerHelper = new SpinnerHelperForClassSectionSubject();
        spinnerHelper.init(requireContext(), false, false, true);

        boolean isCollegeVersion = prefs.getBoolean("use_faculty_batch", false);
        if (isCollegeVersion) {
            collegeBatchSpinnerView.setVisibility(View.VISIBLE);
            spinnerHelper.prepareFacultySpinner(spProgram, 0);
        } else {
            collegeBatchSpinnerView.setVisibility(View.GONE);
            spinnerHelper.prepareFacultySpinner(spGrade, 0);
        }

        // In lecture mode the lecture list is loaded once here, while the groups are loaded later
        // for each section chosen.
        boolean isLecture=prefs.getBoolean("isLectureBasedAttendance",false);

        if (isLecture){
            initLectureSpinner();
            lectureLL.setVisibility(View.VISIBLE);
            isAcem=true;
        }else {
            lectureLL.setVisibility(View.GONE);
        }
    }

    /**
     * Posts an empty parameter map and, on success, fills lectureTypeId and the label list in the
     * same order. An empty array yields only the "Select Lecture" label. A JSON error is only
     * logged, so the spinner keeps its old contents.
     */
    private void initLectureSpinner(){
        lectureTypeId=new ArrayList<>();
        ArrayList<String> lectureType=new ArrayList<>();

        HashMap<String,String> hashMap=new HashMap<>();

        new ApiRequest(getActivity()).postRequestWithInterFace(0,"https://www.school-portal.example/school/academicAttendanceApi/getLectures",hashMap,model -> {

            String response=model.getData().toString();
            if (model.getStatus()){
                try {
                    JSONArray jsonArray=new JSONArray(response);
                    if (jsonArray.length()==0){
                        lectureType.add("Select Lecture");
                    }else {
                        for (int i=0;i<jsonArray.length();i++){
                            JSONObject jsonObject=jsonArray.getJSONObject(i);
                            String id=jsonObject.getString("id");
                            String label=jsonObject.getString("label");

                            lectureTypeId.add(id);
                            lectureType.add(label);
                        }
                    }

                    // The adapter starts empty, so position 0 in the spinner is the first server
                    // label, matching index 0 of lectureTypeId.
                    ArrayAdapter<String> lecture=stringSpinnerAdapter();
                    lecture.addAll(lectureType);
                    spLecture.setAdapter(lecture);

                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }else{
                Util.CustomToast.show(response,Util.CustomToast.SUCCESS);

            }
        });

    }

    /**
     * Called from the section case of onItemSelected with the recorded class and section names.
     * lectureGroupId is replaced before the request is sent, so ids always come from the most
     * recent call.
     */
    private void initLectureGroupSpinner(String className, String sectionName){

        ArrayList<String> lectureGroup=new ArrayList<>();
        lectureGroupId=new ArrayList<>();

        HashMap<String,String> hashMap=new HashMap<>();
        hashMap.put("class",className);
        hashMap.put("section",sectionName);

        new ApiRequest(getActivity()).postRequestWithInterFace(1,"https://www.school-portal.example/school/academicAttendanceApi/getClassSectionGroup",hashMap,model -> {

            String response=model.getData().toString();
            if (model.getStatus()){
                try {
                    JSONArray jsonArray=new JSONArray(response);
                    // An empty reply shows only "Select Group", which getAttendanceReport treats
                    // as no group chosen.
                    if (jsonArray.length()==0){
                        lectureGroup.add("Select Group");

                    }else {
                        for (int n=0;n<jsonArray.length();n++){
                            JSONObject jsonObject=jsonArray.getJSONObject(n);
                            String groupId=jsonObject.getString("id");
                            String groupName=jsonObject.getString("academicGroupName");

                            lectureGroupId.add(groupId);
                            lectureGroup.add(groupName);

                        }
                    }

                    ArrayAdapter<String > group=stringSpinnerAdapter();
                    group.addAll(lectureGroup);
                    spLectureGroup.setAdapter(group);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }else {
                Util.CustomToast.show(response,Util.CustomToast.SUCCESS);
            }
        });

    }

    /**
     * Builds a plain string adapter whose closed view and dropdown rows both get the same fixed
     * colour and a text size of 13. getDropDownView builds its rows through super.getView, so open
     * rows look like the closed one.
     */
    private ArrayAdapter<String> stringSpinnerAdapter(){
        // Initializing an ArrayAdapter
        ArrayAdapter spinnerArrayAdapter = new ArrayAdapter<String>(
                requireContext(), R.layout.support_simple_spinner_dropdown_item
        ) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView tv = (TextView) view.findViewById(android.R.id.text1);
                tv.setTextColor(Color.parseColor("#b3333333"));
                tv.setText(getItem(position));
                tv.setTextSize(13);
                return view;
            }


            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView tv = (TextView) view.findViewById(android.R.id.text1);
                tv.setTextColor(Color.parseColor("#b3333333"));
                tv.setText(getItem(position));
                tv.setTextSize(13);
                return view;
            }

            @Override
            public int getCount() {
                return (super.getCount());
            }
        };
        // Sets the layout used for dropdown rows.
        spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_text_view);

        return spinnerArrayAdapter;
    }

    private void initRv() {
        studentListRV.setLayoutManager(new LinearLayoutManager(requireContext()));
        adapter = new AttendanceReportRVAdapter(this);
        studentListRV.setAdapter(adapter);
    }


    /**
     * Needs a class and a section selected, or it returns silently. In lecture mode it maps the
     * selected positions to ids; for example, lecture position 2 sends lectureTypeId.get(2) as
     * "lecture_type". A placeholder or missing lecture or group shows a toast and sends nothing.
     */
    private void getAttendanceReport() {

        if (spGrade.getSelectedItem() == null || spSection.getSelectedItem() == null) {
            return;
        }

        // Prepare params for Network call.
        HashMap<String, String> params = new HashMap<>();
        params.put("class", spinnerClass);
        params.put("section", spinnerSection);
        params.put("from", fromDate);
        params.put("to", toDate);

        if (isAcem){
            if (spLectureGroup.getSelectedItem() == null || spLecture.getSelectedItem() == null || spLectureGroup.getSelectedItem().equals("Select Group") || spLecture.getSelectedItem().equals("Select Lecture") ){
                Util.CustomToast.show("Please add groups and lectures",Util.CustomToast.INFO);
                return;
            }else {
                // In lecture mode the filter panel closes as soon as the choices are valid, before
                // the reply arrives.
                filterView.setVisibility(View.GONE);
                int lecPos=spLecture.getSelectedItemPosition();
                int groupPos=spLectureGroup.getSelectedItemPosition();

                String lectureType=lectureTypeId.get(lecPos);
                String groupId=lectureGroupId.get(groupPos);

                params.put("lecture_type",lectureType);
                params.put("group_id",groupId);
            }
        }

        // The subject param is always present and is empty when subject attendance is off.
        if (!isSubject){
            params.put("subject","");
        }else{
            params.put("subject", spinnerSubject);
        }

        // The callbacks below dismiss this dialog through the sweetAlertDialog field, so no other
        // dialog may be stored there until the reply arrives.
        showLoadingDialog();

        new ApiRequest(requireContext()).postRequestWithInterFace(1,
                "https://www.school-portal.example/school/guruAppJson/attendanceDetailInRangeDaily",
                params, model -> {
                    try {
                        if (model.getStatus()) {
                            // On success the list is redrawn and the filter panel is closed.
                            JSONArray jsonArray = new JSONArray(model.getData().toString());
                            sweetAlertDialog.dismissWithAnimation();
                            ArrayList<AttendanceReportModel> attendanceList = parseDayWiseAttendanceReportResponse(jsonArray);
                            updateRecyclerView(attendanceList);
                            filterView.setVisibility(View.GONE);
                        } else {
                            // On a failed status the list is cleared before the server's message
                            // is shown in an error dialog.
                            updateRecyclerView(new ArrayList<>());
                            sweetAlertDialog.dismissWithAnimation();
                            showErrorDialog(model.getData().toString());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });

    }


    /**
     * Shows the operating-days total only for a non-empty list. A JSON null read through getString
     * arrives as the text "null", and in that case the row is hidden. An empty list shows the
     * zero-days text. The adapter always receives the list, so earlier rows are replaced.
     */
    private void updateRecyclerView(ArrayList<AttendanceReportModel> attendanceList) {
        if (!attendanceList.isEmpty()) {
            if (totalOperatingDaysCount.equalsIgnoreCase("null")) {
                operatingDaysLayout.setVisibility(View.GONE);
            } else {
                operatingDaysLayout.setVisibility(View.VISIBLE);
            }
            totalOperatingDays.setText(getString(R.string.tot_op_DAYS) + totalOperatingDaysCount);
        } else
            totalOperatingDays.setText(R.string.tot_op_days_0);
        adapter.setRequiredData(attendanceList);
    }


    /**
     * Reads each student's totals and per-date records. A missing key throws a JSONException that
     * ends the loop, and students parsed before it are still returned. For example, if the third
     * of five students lacks "phone", two models come back.
     */
    private ArrayList<AttendanceReportModel> parseDayWiseAttendanceReportResponse(JSONArray jsonArray) {
        ArrayList<AttendanceReportModel> studentDailyAttList = new ArrayList<>();
        try {


            for (int i = 0; i < jsonArray.length(); i++) {
                AttendanceReportModel studentModel = new AttendanceReportModel();
                JSONObject studentObject = jsonArray.getJSONObject(i);
                studentModel.setId(studentObject.getString("id"));
                studentModel.setName(studentObject.getString("name"));
                studentModel.setSchool_id(studentObject.getString("school_id"));
                studentModel.setPhone(studentObject.getString("phone"));
                studentModel.setImage(studentObject.getString("image"));
                studentModel.setGrade(studentObject.getString("class"));
                studentModel.setSection(studentObject.getString("section"));
                studentModel.setPresent(studentObject.getString("present"));
                studentModel.setAbsent(studentObject.getString("absent"));
                studentModel.setLate(studentObject.getString("late"));
                String totalOperatingDay = studentObject.getString("total_operating");
                studentModel.setTotalOperatingDay(totalOperatingDay);
                // Every student is assumed to share the same operating-day total, so only the
                // first one's value is kept for the header.
                if (i == 0)
                    totalOperatingDaysCount = totalOperatingDay;

                // Per-date attendance records of the student.
                ArrayList<StudentMonthlyAttendanceReportModel> monthlyAttendanceReportList = new ArrayList<>();
                JSONArray attendanceArray = studentObject.getJSONArray("dates");
                for (int j = 0; j < attendanceArray.length(); j++) {
                    StudentMonthlyAttendanceReportModel dailyAttendanceModel = new StudentMonthlyAttendanceReportModel();
                    JSONObject attendanceObject = attendanceArray.getJSONObject(j);

                    dailyAttendanceModel.setDate(attendanceObject.getString("date"));
                    dailyAttendanceModel.setStatus(attendanceObject.getString("status"));
                    dailyAttendanceModel.setStatus_name(attendanceObject.getString("status_name"));
                    dailyAttendanceModel.setLate(attendanceObject.getString("late"));
                    // "absent_reason" is optional per date and defaults to an empty string.
                    if (attendanceObject.has("absent_reason"))
                        dailyAttendanceModel.setAbsentReason(attendanceObject.getString("absent_reason"));
                    else
                        dailyAttendanceModel.setAbsentReason("");
                    monthlyAttendanceReportList.add(dailyAttendanceModel);
                }

                studentModel.setMonthlyAttendanceReportList(monthlyAttendanceReportList);
                studentDailyAttList.add(studentModel);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("AttendanceReport", "Count list : " + studentDailyAttList.size());

        return studentDailyAttList;
    }


    /**
     * Replaces sweetAlertDialog with a new loading dialog that cannot be closed by tapping outside
     * it.
     */
    private void showLoadingDialog() {
        sweetAlertDialog = new SweetAlertDialog(requireContext(), SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
        sweetAlertDialog.setTitleText(getString(R.string.getting_att_report));
        sweetAlertDialog.setCanceledOnTouchOutside(false);
        sweetAlertDialog.show();
    }

    /**
     * Uses the second dialog field so the subject-loading progress never replaces a report dialog.
     */
    private void showProgressDialog(String message){
        sweetAlertDialog2 = new SweetAlertDialog(requireContext(), SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog2.getProgressHelper().setBarColor(R.color.colorPrimary);
        sweetAlertDialog2.setTitleText(message);
        sweetAlertDialog2.setCanceledOnTouchOutside(false);
        sweetAlertDialog2.show();
    }

    private void showSuccessDialog(String message) {
        sweetAlertDialog = new SweetAlertDialog(requireContext(), SweetAlertDialog.SUCCESS_TYPE);
        sweetAlertDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
        sweetAlertDialog.setTitleText(message);
        sweetAlertDialog.setCanceledOnTouchOutside(false);
        sweetAlertDialog.show();
    }

    /**
     * Overwrites sweetAlertDialog, so it must run only after the loading dialog has been
     * dismissed, as the failed-status branch does.
     */
    private void showErrorDialog(String message) {
        sweetAlertDialog = new SweetAlertDialog(requireContext(), SweetAlertDialog.ERROR_TYPE);
        sweetAlertDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
        sweetAlertDialog.setTitleText(message);
        sweetAlertDialog.setCanceledOnTouchOutside(false);
        sweetAlertDialog.show();
    }


    /**
     * Passes the whole model as an extra, so AttendanceReportModel has to be Serializable or
     * Parcelable for putExtra to accept it.
     */
    @Override
    public void onAttendanceReportStudentClick(AttendanceReportModel attendanceReportModel) {
        Intent intent = new Intent(requireContext(), StudentWiseDailyAttendanceReportActivity.class);
        intent.putExtra("attendanceList", attendanceReportModel);
        getActivity().startActivity(intent);
    }

    /**
     * Spinners tagged "positionSet" are skipped so that restoring their positions starts no fetch
     * or cascade. Each case stores the chosen name and hands that model's child list to
     * spinnerHelper for the next spinner at position 0. The levels run program, batch, grade,
     * section, subject.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {


        // selections made while restoring positions are ignored.
        if (parent.getTag() != null && ((String) parent.getTag()).equalsIgnoreCase("positionSet")) {
            return;
        }
        switch (parent.getId()) {

            case R.id.spProgram:

                if (spProgram.getSelectedItem() != null) {
                    FacultyModel facultyModel = (FacultyModel) spProgram.getItemAtPosition(position);
                    spinnerFaculty = facultyModel.getName();
                    spinnerHelper.setBatchSpinner(facultyModel.getBatchList(), spBatch, 0);

                }
                break;

            case R.id.spBatch:
                if (spBatch.getSelectedItem() != null) {
                    BatchModel batchModel = (BatchModel) spBatch.getItemAtPosition(position);
                    spinnerBatch = batchModel.getName();
                    // When both faculty and batch are still their placeholders, the full grade
                    // list from getSpinnerDataStartFromGrade is shown instead of the batch's own
                    // classes.
                    if (spinnerFaculty.equalsIgnoreCase("faculty") &&
                            spinnerBatch.equalsIgnoreCase("batch")) {
                        spinnerHelper.setGradeSpinner(spinnerHelper.getSpinnerDataStartFromGrade(), spGrade, 0);
                    } else
                        spinnerHelper.setGradeSpinner(batchModel.getClassList(), spGrade, 0);
                }
                break;

            case R.id.spGrade:
                if (spGrade.getSelectedItem() != null) {
                    ClassSectionModel gradeModel = (ClassSectionModel) spGrade.getItemAtPosition(position);
                    spinnerClass = gradeModel.getGradeName();
                    spinnerHelper.setSectionSpinner(gradeModel.getAccessSectionList(), spSection, 0);
                }


                break;

            case R.id.spSection:
                if (spSection.getSelectedItem() != null) {
                    SectionSubjectModel sectionModel = (SectionSubjectModel) spSection.getItemAtPosition(position);
                    spinnerSection = sectionModel.getSectionName();
                    spinnerHelper.setSubjectSpinner(sectionModel.getAccessSubjectList(), spSubject, 0);
                    // Lecture groups are reloaded for each section, using the class name recorded
                    // when the grade was chosen.
                    boolean isLecture=prefs.getBoolean("isLectureBasedAttendance",false);
                    if (isLecture){
                        initLectureGroupSpinner(spinnerClass,spinnerSection);
                    }
                }

                break;

            // Choosing a real subject fetches at once only while the filter panel is closed. With
            // the panel open, the user must press apply.
            case R.id.spSubject:
                if (spSubject.getSelectedItem() != null) {
                    spinnerSubject = (String) spSubject.getItemAtPosition(position);
                    if (!spinnerSubject.equals("Subject"))
                        if (filterView.getVisibility() != View.VISIBLE) {
                            getAttendanceReport();
                        }
                }


                break;


        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }


    /**
     * Joins the subjects of every accessible section of the class, dropping repeated names but
     * keeping first-seen order. For example, sections A {Math, Art} and B {Math, Science} give
     * [Math, Art, Science].
     */
    public List<String> prepareSubjectSpinnerALL(String className) {
        List<AccessSubject> subjectLst = new ArrayList<>();
        List<AccessSection> sectionList = new UserUtil().getAccessibleSections(className);

        for (AccessSection section : sectionList) {
            subjectLst.addAll(new UserUtil().getAccessibleSubjects(className, section.getSectionName()));
        }

        List<String> subNames = new ArrayList<>();

        for (AccessSubject lst : subjectLst) {
            if (!subNames.contains(lst.getSubjectName()))
                subNames.add(lst.getSubjectName());

        }

        return subNames;
    }

    /**
     * With isSubject true it lists all accessible subjects; otherwise it lists only subjects with
     * attendance access. Duplicates are removed the same way as in prepareSubjectSpinnerALL.
     */
    public List<String> prepareSubjectSpinner(boolean isSubject, String className, String sectionName) {

        List<AccessSubject> subjectLst;


        if (isSubject) {
            subjectLst = new UserUtil().getAccessibleSubjects(className, sectionName);
        } else
            subjectLst = new UserUtil().getAccessibleSubjectsWithAttendanceAccess(className, sectionName);

        List<String> subNames = new ArrayList<>();

        for (AccessSubject lst : subjectLst) {
            if (!subNames.contains(lst.getSubjectName()))
                subNames.add(lst.getSubjectName());

        }

        return subNames;
    }


    /**
     * Builds the subject list off the UI thread. The section and grade are read in onPreExecute
     * because doInBackground cannot touch views.
     */
    private class AsyncTaskExample extends AsyncTask<String, String, List<String>> {
        String section, grade;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Dismisses any progress dialog still showing so that only one is on screen.
            if (sweetAlertDialog2 != null && sweetAlertDialog2.isShowing())
                sweetAlertDialog2.dismissWithAnimation();

            showProgressDialog(getString(R.string.pls_wait));
            section = spSection.getSelectedItem().toString();
            grade = spGrade.getSelectedItem().toString();
        }

        @Override
        protected List<String> doInBackground(String... params) {
            List<String> subList = new ArrayList<>();

            // A section named "All" merges the subjects of every section of the grade.
            if (section.equalsIgnoreCase("All"))
                subList.addAll(prepareSubjectSpinnerALL(grade));
            else
                subList.addAll(prepareSubjectSpinner(true, grade, section));

            return subList;
        }

        @Override
        protected void onPostExecute(List<String>  result) {
            super.onPostExecute(result);

            // Shadows the field and only records whether any real subject came back.
            boolean isSubject = false;
            sweetAlertDialog2.dismissWithAnimation();
            subjectAdapter = new SpinnerAdapter(requireContext()).spinnerAdapter();
            // The "Subject" placeholder is always at index 0, so selecting index 1 picks the first
            // real subject and lets onItemSelected handle it.
            subjectAdapter.add("Subject");

            for (String lst : result) {
                subjectAdapter.add(lst);
                isSubject = true;

            }

            spSubject.setAdapter(subjectAdapter);
            if (isSubject)
                spSubject.setSelection(1);
        }
    }
}
