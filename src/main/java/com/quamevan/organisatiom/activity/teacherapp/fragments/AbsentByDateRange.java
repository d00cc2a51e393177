/*
 * Shows the students absent on each day of a chosen date range as swipeable tabs, one page per
 * date, once the teacher has picked a class in a filter panel and a from and to date. Spinner
 * selections and the two date pickers write to shared fields: spinnerClass, the static fromDate
 * and toDate, and the lecture and group ids. Every change ends in requestStudent, which calls the
 * server only when the network is up and both dates are set. The reply is parsed into one model
 * per date, and setDateTab and setDateRangeAdapter build the pages from those models. Preference
 * flags decide whether the program and batch spinners, the subject spinner and the lecture filters
 * are shown.
 */
package com.quamevan.organisatiom.activity.teacherapp.fragments;

import android.app.DatePickerDialog;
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

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.model.BatchModelV2;
import com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.model.ClassSubjectModel;
import com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.model.FacultyModelV2;
import com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.spinner.SpinnerHelperForClassSubject;
import com.quamevan.organisatiom.activity.teacherapp.adapters.AbsentListByDateRangeFragmentAdapter;
import com.quamevan.organisatiom.activity.teacherapp.adapters.SpinnerAdapter;
import com.quamevan.organisatiom.activity.teacherapp.classes.AppConstants;
import com.quamevan.organisatiom.activity.teacherapp.classes.ConnectionManager;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.json.AbscentListRequest;
import com.quamevan.organisatiom.activity.teacherapp.models.AbsentByDateRangeModel;
import com.quamevan.organisatiom.activity.teacherapp.models.StudentAbsentForAllSubjectModel;
import com.quamevan.organisatiom.activity.teacherapp.models.StudentModel;
import com.quamevan.organisatiom.activity.teacherapp.network.ApiRequest;
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the item-selected listener for every spinner it registers and as the click listener
 * for the two date fields, telling them apart by view id.
 */
public class AbsentByDateRange extends Fragment implements AdapterView.OnItemSelectedListener, View.OnClickListener {

    /**
     * Names picked in the program, batch and grade spinners. spinnerClass is sent as the class in
     * the absentee request and stays null until a grade is picked.
     */
    String spinnerBatch;
    SharedPreferences prefs;
    String spinnerFaculty;
    String spinnerClass;
    String spinnerSubject;
    String spinnerSection;
    String spinnerDate;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private RelativeLayout no_data_placeholder, dataLayout, subjectParent;
    private Spinner subjectSpinner, classSpinner;
    private TextView tv_from_date, tv_to_date;
    /**
     * Static, so every instance of this fragment shares the range; initialiseLayout resets both to
     * empty. Both hold yyyy-MM-dd text, and an empty value means not chosen yet, which makes
     * requestStudent send nothing.
     */
    private static String fromDate="";
    private static String toDate="";
    /**
     * Holds the chosen from-date. The to-date picker reads it for its min and max bounds; it stays
     * null until the from-date picker is first opened.
     */
    private Calendar fromCalender;
    private LinearLayout filterView;
    private LinearLayout filterDialog;
    private Spinner spProgram;
    private Spinner spBatch;
    private Spinner spGrade;
    private LinearLayout collegeBatchSpinnerView;
    /**
     * Created in initGradeSectionAdapter and reused by onItemSelected to fill the batch and grade
     * spinners from the one above.
     */
    SpinnerHelperForClassSubject spinnerHelper;
    /**
     * One entry per date in the last parsed response, rebuilt by parseData.
     */
    private List<AbsentByDateRangeModel> absentByDateRangeModelList;
    /**
     * Distinct bus routes seen across all parsed responses; entries are added here and never
     * cleared.
     */
    private List<String> routeList = new ArrayList<>();
    /**
     * Incremented in onViewCreated and after each successful load; onResume sends a request only
     * while it is zero.
     */
    private int count = 0;
    private LinearLayout lectureLL;
    private Spinner spLectureGroup, spLecture;
    /**
     * Server ids kept in the same order as the entries of the lecture and group spinners, so a
     * spinner position indexes straight into them.
     */
    private ArrayList<String> lectureTypeId, lectureGroupId;
    /**
     * Raw JSON text of the last successful absentee reply.
     */
    private String response = "";
    /**
     * True when lecture-based attendance is on; a lecture and a group must then be chosen before a
     * request is sent.
     */
    private boolean isAcem = false;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);


        // Inflate the layout for this fragment
        View view = View.inflate(getActivity(), R.layout.activity_abscent_by_date_range, null);

        // Views must be bound before listeners are attached, because initialiseListeners uses the
        // class and subject spinners and the date fields found here.
        initialiseLayout(view);

        initialiseListeners();

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // The subject row is shown only when this per-user preference flag is true; it is hidden
        // by default.
        boolean subject_attendance = sp.getBoolean(Util.generateUserSpecificKey("attendance_subject_attendance"),false);


        if (subject_attendance){
            subjectParent.setVisibility(View.VISIBLE);
        }else {
            subjectParent.setVisibility(View.GONE);
        }



        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        count++;
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        if(count == 0) requestStudent();
        super.onResume();
    }

    private void initialiseLayout(View view) {
        // Clearing the static dates drops any range left by an earlier instance, so a new screen
        // starts with no dates chosen.
        fromDate = "";
        toDate = "";

        classSpinner = (Spinner)view.findViewById(R.id.classSpinner);
        subjectSpinner = (Spinner)view.findViewById(R.id.subject);
        subjectParent = (RelativeLayout) view.findViewById(R.id.subject_parent);
        tabLayout = (TabLayout)view.findViewById(R.id.tabLayout);
        viewPager = (ViewPager)view.findViewById(R.id.view_pager);
        no_data_placeholder = (RelativeLayout)view.findViewById(R.id.no_data_placeholder);
        dataLayout = (RelativeLayout)view.findViewById(R.id.dataLayout);
        tv_to_date = (TextView) view.findViewById(R.id.tv_to_date);
        tv_from_date = (TextView) view.findViewById(R.id.tv_from_date);
        filterView = view.findViewById(R.id.filterView);
        View filterLayout = view.findViewById(R.id.filterLayout);
        // The filter panel is the same view that initSpinnerDialog stores as filterDialog. Tapping
        // the filter bar shows it and cancel hides it.
        filterLayout.setOnClickListener(v -> filterView.setVisibility(View.VISIBLE));
        view.findViewById(R.id.cancel).setOnClickListener(view1 -> filterView.setVisibility(View.GONE));
        view.findViewById(R.id.filterApply).setOnClickListener(view1 -> {
            // Apply closes the panel only once a real class is chosen. Null, before any grade is
            // picked, and the "Class" text are both treated as no choice.
            if (spinnerClass != null && !spinnerClass.equals("Class")) {
                requestStudent();
                filterView.setVisibility(View.GONE);
            } else {
                Util.CustomToast.show(getString(R.string.pls_sel_class), Util.CustomToast.WARNING);
            }
        });

        initSpinnerDialog(view);

    }

    /**
     * Registers this fragment on the program, batch and grade spinners before
     * initGradeSectionAdapter fills them, so selections reported after filling reach
     * onItemSelected.
     */
    private void initSpinnerDialog(View view) {
        filterDialog = view.findViewById(R.id.filterView);

        spProgram = view.findViewById(R.id.spProgram);
        spBatch = view.findViewById(R.id.spBatch);
        spGrade = view.findViewById(R.id.spGrade);
        collegeBatchSpinnerView = view.findViewById(R.id.collegeBatchSpinnerView);
        lectureLL = view.findViewById(R.id.lectureLL);
        spLecture = view.findViewById(R.id.spLecture);
        spLectureGroup = view.findViewById(R.id.spLectureGroup);

        spProgram.setOnItemSelectedListener(this);
        spBatch.setOnItemSelectedListener(this);
        spGrade.setOnItemSelectedListener(this);
        initGradeSectionAdapter();
    }

    private void initGradeSectionAdapter() {

        // prefs is kept in a field because onItemSelected reads the lecture flag from it later.
        prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());

        spinnerHelper = new SpinnerHelperForClassSubject();
        spinnerHelper.init(requireContext(), false);


        // With use_faculty_batch on, faculty data goes into the program spinner, and the batch and
        // grade spinners are filled from its selections. Otherwise the program and batch row is
        // hidden and the faculty data goes straight into the grade spinner.
        if (prefs.getBoolean("use_faculty_batch",false)){
            collegeBatchSpinnerView.setVisibility(View.VISIBLE);
            spinnerHelper.prepareFacultySpinner(spProgram,0);


        }else {
            collegeBatchSpinnerView.setVisibility(View.GONE);

            spinnerHelper.prepareFacultySpinner(spGrade,0);


        }

        // Lecture mode loads the lecture list now. The group list waits for a class, because its
        // request needs one.
        if(prefs.getBoolean("isLectureBasedAttendance",false)){
            isAcem = true;
            initLectureSpinner();
            lectureLL.setVisibility(View.VISIBLE);
        }else {
            lectureLL.setVisibility(View.GONE);
        }


    }

    /**
     * Posts an empty parameter map. On a true status it fills spLecture with each item's label and
     * adds the matching id to lectureTypeId at the same index. An empty array gives a single
     * "Select Lecture" entry with no id, which getAbsenteeByDateRange treats as nothing chosen. A
     * JSON error leaves the spinner unchanged; a false status shows the returned data text as a
     * toast.
     */
    private void initLectureSpinner() {
        lectureTypeId = new ArrayList<>();
        ArrayList<String> lectureType = new ArrayList<>();

        HashMap<String, String> params = new HashMap<>();
        ApiRequest apiRequest = new ApiRequest(getActivity());
        apiRequest.postRequestWithInterFace(0, "https://www.attendance-portal.example/school/academicAttendanceApi/getLectures", params, model -> {

            String message = model.getData().toString();


            if (model.getStatus()) {
                JSONArray jsonArray = null;
                try {
                    jsonArray = new JSONArray(message);

                    if (jsonArray.length() == 0) {
                        lectureType.add("Select Lecture");
                    } else {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            String id = jsonObject.getString("id");
                            String name = jsonObject.getString("label");
                            lectureTypeId.add(id);
                            lectureType.add(name);

                        }

                    }
                    // The adapter starts empty, so addAll makes this list its only content, and
                    // setting it replaces any earlier list.
                    ArrayAdapter arrayAdapter = stringSpinnerAdapter();
                    arrayAdapter.addAll(lectureType);
                    spLecture.setAdapter(arrayAdapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Util.CustomToast.show(message, Util.CustomToast.SUCCESS);
            }

        });


    }

    /**
     * Works like initLectureSpinner but for one class's groups: it sends the class name under
     * "class" and reads id and group_name. The id list is built locally and assigned to
     * lectureGroupId only after parsing finishes. A JSON error therefore keeps the previous ids
     * together with the previous adapter. An empty reply gives one "Select Group" entry and an
     * empty id list.
     */
    private void initLectureGroupSpinner(String sClass) {

        ArrayList<String> lectureGroup = new ArrayList<>();

        ArrayList<String> groupIds = new ArrayList<>();

        HashMap<String, String> params = new HashMap<>();
        params.put("class",sClass);
        ApiRequest apiRequest = new ApiRequest(getActivity());
        apiRequest.postRequestWithInterFace(1, "https://www.attendance-portal.example/school/academicAttendanceApi/getClassWiseGroups", params, model -> {

            String message = model.getData().toString();


            if (model.getStatus()) {
                JSONArray jsonArray = null;
                try {
                    jsonArray = new JSONArray(message);

                    if (jsonArray.length() == 0) {
                        lectureGroup.add("Select Group");
                    } else {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            String id = jsonObject.getString("id");
                            String name = jsonObject.getString("group_name");
                            groupIds.add(id);
                            lectureGroup.add(name);

                        }

                    }
                    ArrayAdapter arrayAdapter = stringSpinnerAdapter();

                    arrayAdapter.addAll(lectureGroup);
                    lectureGroupId = groupIds;
                    spLectureGroup.setAdapter(arrayAdapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Util.CustomToast.show(message, Util.CustomToast.SUCCESS);
            }

        });


    }


    /**
     * Builds an empty string adapter whose item and drop-down views both use a fixed text colour
     * and 13sp size, setting the text again from getItem. Callers add the items afterwards.
     */
    private ArrayAdapter<String> stringSpinnerAdapter() {
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(requireContext(), R.layout.support_simple_spinner_dropdown_item) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                TextView tv = (TextView) v.findViewById(android.R.id.text1);
                tv.setTextColor(Color.parseColor("#b3333333"));
                tv.setText(getItem(position));
                tv.setTextSize(13);
                return v;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                TextView tv = (TextView) v.findViewById(android.R.id.text1);
                tv.setTextColor(Color.parseColor("#b3333333"));
                tv.setText(getItem(position));
                tv.setTextSize(13);
                return v;
            }

            @Override
            public int getCount() {
                return super.getCount();
            }

        };
        spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_text_view);
        return spinnerArrayAdapter;
    }


    private void initialiseListeners() {
        classSpinner.setOnItemSelectedListener(this);
        subjectSpinner.setOnItemSelectedListener(this);
        tv_from_date.setOnClickListener(this);
        tv_to_date.setOnClickListener(this);
    }

    /**
     * Sends the absentee request only when a connection is reported and both dates are filled. If
     * either date is empty it returns silently. Without a connection it shows the no-internet
     * toast, whatever the dates.
     */
    private void requestStudent() {
        if(new ConnectionManager(getContext()).isNetworkAvailable()) {
            if (!fromDate.equalsIgnoreCase("") && !toDate.equalsIgnoreCase(""))
            getAbsenteeByDateRange();
        } else {
            Util.CustomToast.noInternetConnectionToast();
        }
    }

    /**
     * Creates one page fragment per date model, passes the model serialized under the "data" key,
     * and titles its tab with the date reformatted for display. The new adapter replaces whatever
     * the pager had.
     */
    private void setDateRangeAdapter(ViewPager viewPager, List<AbsentByDateRangeModel> absentByDateRangeModelList) {
        AbsentListByDateRangeFragmentAdapter adapter = new AbsentListByDateRangeFragmentAdapter(getChildFragmentManager());

        for(int i=0;i<absentByDateRangeModelList.size();i++)
        {
            AbsentByDateRangeModel absentByDateRangeModel = absentByDateRangeModelList.get(i);
            Fragment absentByDateRangePageFragment = new AbsentByDateRangePageFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", absentByDateRangeModel);
            absentByDateRangePageFragment.setArguments(bundle);
            adapter.addDateFragment(absentByDateRangePageFragment,
                    new Util().formatDateForDisplay(absentByDateRangeModel.getDate()));
        }

        viewPager.setAdapter(adapter);


    }

    /**
     * Reads three levels of nesting: an array of days, each with a date and a detail array of
     * subjects, and each subject with an absentee array of students. Each student becomes a
     * StudentModel, each subject a StudentAbsentForAllSubjectModel and each day an
     * AbsentByDateRangeModel, in reply order. A missing key throws JSONException, which is printed
     * and stops parsing before setDateTab. The tabs then keep the previous pages while the list
     * holds only the days read so far.
     */
    private void parseData(String jsonResponse) {

        try {

            if(absentByDateRangeModelList!=null) absentByDateRangeModelList.clear();
            absentByDateRangeModelList = new ArrayList<>();

            JSONArray dataArr = new JSONArray(jsonResponse);

            for(int objectPosition = 0; objectPosition < dataArr.length(); objectPosition++)
            {
                JSONObject dateObject = dataArr.getJSONObject(objectPosition);
                String date = dateObject.getString("date");

                JSONArray subjectArr = dateObject.getJSONArray("detail");

                List<StudentAbsentForAllSubjectModel> studentAbsentForAllSubjectModel = new ArrayList<>();

                for(int subjectArrayPosition = 0; subjectArrayPosition < subjectArr.length();
                    subjectArrayPosition++)
                {
                    JSONObject subjectObject = subjectArr.getJSONObject(subjectArrayPosition);
                    String subjectTitle = subjectObject.getString("subject");

                    List<StudentModel> studentList = new ArrayList<>();

                    JSONArray studentDataArr = subjectObject.getJSONArray("absentee");

                    for(int studentArrayPosition = 0; studentArrayPosition < studentDataArr.length();
                        studentArrayPosition++)
                    {
                        JSONObject studentObject = studentDataArr.getJSONObject(studentArrayPosition);
                        StudentModel studentModel = new StudentModel();
                        studentModel.setName(studentObject.getString("name"));
                        studentModel.setImage(studentObject.getString("image"));
                        studentModel.setClasses(studentObject.getString("class"));
                        studentModel.setSection(studentObject.getString("section"));
                        studentModel.setPhone(studentObject.getString("phone"));
                        studentModel.setBusRoute(studentObject.getString("bus_route"));
                        // Each route string is kept once; students on routes A, B and A add only A
                        // and B.
                        if (!routeList.contains(studentObject.getString("bus_route")))
                            routeList.add(studentObject.getString("bus_route"));
                        studentList.add(studentModel);

                    }

                    studentAbsentForAllSubjectModel.add(new StudentAbsentForAllSubjectModel(subjectTitle,
                            studentList));

                }

                AbsentByDateRangeModel absentByDateRangeModel = new AbsentByDateRangeModel();

                absentByDateRangeModel.setDate(date);
                absentByDateRangeModel.setStudentAbsentForAllSubjectModel(studentAbsentForAllSubjectModel);


                absentByDateRangeModelList.add(absentByDateRangeModel);

            }

            setDateTab();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Installs an empty adapter first, so the pager drops its old pages even when the new reply
     * has no days. With days, the real adapter replaces it and the tab strip is linked to the
     * pager. With none, the data area is hidden and the placeholder gets its image and no-absentee
     * texts. The tab strip is made visible in both cases.
     */
    private void setDateTab() {

        AbsentListByDateRangeFragmentAdapter adapter = new AbsentListByDateRangeFragmentAdapter(getChildFragmentManager());
        tabLayout.setVisibility(View.VISIBLE);
        viewPager.setAdapter(adapter);

        if (absentByDateRangeModelList.size() > 0) {
            dataLayout.setVisibility(View.VISIBLE);
            no_data_placeholder.setVisibility(View.GONE);
            setDateRangeAdapter(viewPager, absentByDateRangeModelList);
            tabLayout.setupWithViewPager(viewPager);
        } else {
            no_data_placeholder.setVisibility(View.VISIBLE);
            dataLayout.setVisibility(View.GONE);


            ImageView placeHolderIV = (ImageView) no_data_placeholder.findViewById(R.id.no_data_holder_iv);
            int img_id = R.mipmap.no_exam_results_placeholder;
            Glide.with(getContext())
                    .load(img_id)
                    .into(placeHolderIV);

            TextView noData_header = (TextView) no_data_placeholder.findViewById(R.id.no_data_header);
            noData_header.setText(R.string.no_abstn);

            TextView noData_footer = (TextView) no_data_placeholder.findViewById(R.id.no_data_footer);
            noData_footer.setText(R.string.nothing_in_your_absnt);
        }
    }

    /**
     * Shows a progress dialog and sends from date, to date, class and the two lecture ids. Outside
     * lecture mode both ids stay null.
     */
    private void getAbsenteeByDateRange() {
        // 5: progress dialog type
        SweetAlertDialog pDialog = new SweetAlertDialog(getContext(),5);
        pDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
        pDialog.setTitleText(getString(R.string.getting_student_list));
        pDialog.setCanceledOnTouchOutside(false);
        pDialog.show();

        String lectureSelectedId = null,selectedGroupId = null;

        if (isAcem){
            // A null item or a placeholder entry means the list was empty or not yet loaded. The
            // dialog is then dismissed and nothing is sent.
            if (spLectureGroup.getSelectedItem() == null || spLecture.getSelectedItem() == null
                    || spLectureGroup.getSelectedItem().equals("Select Group") || spLecture.getSelectedItem().equals("Select Lecture")) {
                pDialog.dismiss();
                Util.CustomToast.show("Please add groups and lectures", Util.CustomToast.INFO);
                return;
            }else {
                // Positions map into the id lists built alongside the spinners; for example, the
                // third lecture entry reads lectureTypeId at index 2.
                lectureSelectedId = lectureTypeId.get(spLecture.getSelectedItemPosition());
                selectedGroupId = lectureGroupId.get(spLectureGroup.getSelectedItemPosition());
            }
        }


        new AbscentListRequest(getActivity()).requestAbsentListBySubjectOnDateRange(pDialog,
                fromDate, toDate, spinnerClass,lectureSelectedId, selectedGroupId, (result, message) -> {

                    // result is compared with the string "true". On failure the same dialog
                    // changes type and shows the message as its title instead of closing.
                    if(result.equals("true")) {
                        // Counting each successful load keeps onResume from sending another
                        // request.
                        count++;
                        pDialog.dismissWithAnimation();
                        this.response = message;
                        parseData(this.response);
                    } else {
                        pDialog.changeAlertType(3);
                        pDialog.setTitleText(message);
                    }

        });
    }

    /**
     * Fills the class spinner with "All" followed by each authorised class key. The subject
     * spinner gets a "Subject" placeholder, "All" and each accessible subject, and "All" at
     * position 1 is preselected. Class order follows the returned map's key order.
     */
    private void prepareClassAdapter() {

        ArrayAdapter<String> classAdapter = new SpinnerAdapter(getActivity()).spinnerAdapter();

        Map<String, List<String>> classMap = AppConstants.getAuthenticatedSection(getActivity());

        classAdapter.add("All");
        for (String temp : classMap.keySet()) {
            classAdapter.add(temp);
        }

        classSpinner.setAdapter(classAdapter);

        ArrayAdapter<String> subjectAdapter = new SpinnerAdapter(getActivity()).spinnerAdapter();
        List<String> subjectList = AppConstants.getAccessSubjects(getActivity());
        subjectAdapter.add("Subject");
        subjectAdapter.add("All");
        for (String temp : subjectList) {
            subjectAdapter.add(temp);
        }

        subjectSpinner.setAdapter(subjectAdapter);

        subjectSpinner.setSelection(1);
    }


    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {

        // Class and subject changes simply try the request again. Program, batch and grade form a
        // chain: each pick refills the next spinner at position 0, and a grade pick sets the class
        // and requests data.
        switch (adapterView.getId()) {
            case R.id.classSpinner:
                requestStudent();
                break;
            case R.id.subject:
                requestStudent();
                break;
            case R.id.spProgram:
                if (spProgram.getSelectedItem() != null) {
                    FacultyModelV2 facultyModel = (FacultyModelV2) spProgram.getItemAtPosition(position);
                    spinnerFaculty = facultyModel.getName();

                    spinnerHelper.setBatchSpinner(facultyModel.getBatchList(), spBatch, 0);
                }
                break;
            case R.id.spBatch:
                if (spBatch.getSelectedItem() != null) {
                    BatchModelV2 batchModel = (BatchModelV2) spBatch.getItemAtPosition(position);
                    spinnerBatch = batchModel.getName();

                    // When the faculty and batch names are the placeholder words "faculty" and
                    // "batch", the grade spinner gets the helper's full list starting from grades
                    // instead of the batch's own class list.
                    if (spinnerFaculty.equalsIgnoreCase("faculty") && spinnerBatch.equalsIgnoreCase("batch")) {

                        spinnerHelper.setGradeSpinner(
                                spinnerHelper.getSpinnerDataStartFromGrade(),
                                spGrade, 0);
                    } else {
                        spinnerHelper.setGradeSpinner(
                                batchModel.getClassList(),
                                spGrade, 0);
                    }
                }
                break;
            case R.id.spGrade:
                if (spGrade.getSelectedItem() != null) {
                    ClassSubjectModel gradesectionModel = (ClassSubjectModel) spGrade.getItemAtPosition(position);
                    spinnerClass = gradesectionModel.getGradeName();
                    // Groups depend on the class, so in lecture mode they are fetched again on
                    // every grade change.
                    if(prefs.getBoolean("isLectureBasedAttendance",false))
                        initLectureGroupSpinner(spinnerClass);

                    requestStudent();
                }

                break;

            default:
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.tv_from_date:
                openDatePickerFromDate();
                break;
            case R.id.tv_to_date:
                // The to-date picker opens only after a from-date exists, because its bounds come
                // from the from-date.
                if(!fromDate.isEmpty()){
                    openDatePickerToDate();
                }else {
                    Util.CustomToast.show(getString(R.string.pls_sel_from_date_first),Util.CustomToast.WARNING);
                }
                break;
        }
    }

    /**
     * Opens a picker capped at today, starting at the stored from-date if there is one, otherwise
     * today.
     */
    private void openDatePickerFromDate() {
        fromCalender = Calendar.getInstance();
        DatePickerDialog datePickerDialog;
        String[] date;

        // Stores the chosen day as yyyy-MM-dd. If a to-date already exists, it is reset to the
        // from-date plus 30 days, limited to today: picking 10 days ago gives today, and picking
        // 45 days ago gives 15 days ago. The 30 days are then subtracted again so fromCalender and
        // the from label show the chosen day.
        DatePickerDialog.OnDateSetListener listener = (view, year, monthOfYear, dayOfMonth) -> {
            fromCalender.set(Calendar.YEAR, year);
            fromCalender.set(Calendar.MONTH, monthOfYear);
            fromCalender.set(Calendar.DATE, dayOfMonth);

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            fromDate = sdf.format(fromCalender.getTime());
            if(!toDate.isEmpty()) {
                fromCalender.add(Calendar.DAY_OF_MONTH, 30);
                if(System.currentTimeMillis() > fromCalender.getTimeInMillis()) {
                    toDate = sdf.format(fromCalender.getTime());
                    tv_to_date.setText(new Util().formatDateForDisplay(sdf.format(fromCalender.getTime())));
                }
                else {
                    toDate = sdf.format(System.currentTimeMillis());
                    tv_to_date.setText(new Util().formatDateForDisplay(sdf.format(System.currentTimeMillis())));
                }

                //Since this is same calendar object, Subtract existing days to get the actual value again to avoid displaying stale value
                fromCalender.add(Calendar.DAY_OF_MONTH, -30);
            }
            tv_from_date.setText( new Util().formatDateForDisplay(sdf.format(fromCalender.getTime())));
            requestStudent();
        };

        if(!fromDate.isEmpty()) {
            // The stored text splits into year, month and day. The month is reduced by one because
            // the picker counts months from zero, so a stored month of 03 opens at index 2.
            date = fromDate.split("-");
            datePickerDialog = new DatePickerDialog(getContext(), listener,
                    Integer.parseInt(date[0]),
                    Integer.parseInt(date[1]) - 1,
                    Integer.parseInt(date[2]));
        } else datePickerDialog = new DatePickerDialog(getContext(), listener,
                fromCalender.get(Calendar.YEAR),
                fromCalender.get(Calendar.MONTH),
                fromCalender.get(Calendar.DAY_OF_MONTH));

        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }

    /**
     * Opens a picker starting at the stored to-date or today. Its lower bound is the from-date and
     * its upper bound is the earlier of the from-date plus 30 days and today. The chosen day
     * becomes toDate and triggers a request.
     */
    private void openDatePickerToDate(){
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog datePickerDialog;
        String[] date;

        DatePickerDialog.OnDateSetListener listener = (view, year, monthOfYear, dayOfMonth) -> {
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, monthOfYear);
            calendar.set(Calendar.DATE, dayOfMonth);

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            toDate = sdf.format(calendar.getTime());
            tv_to_date.setText( new Util().formatDateForDisplay(sdf.format(calendar.getTime())));

            requestStudent();
        };

        if(!toDate.isEmpty()) {
            date = toDate.split("-");
            datePickerDialog = new DatePickerDialog(getContext(), listener,
                    Integer.parseInt(date[0]),
                    Integer.parseInt(date[1]) - 1,
                    Integer.parseInt(date[2]));
        } else datePickerDialog = new DatePickerDialog(getContext(), listener,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        // Moves the shared fromCalender forward 30 days to get the upper bound, then back again,
        // because the from-date picker and later openings read the same object. A from-date 45
        // days ago caps the picker at 15 days ago; one 10 days ago caps it at today.
        if(fromCalender!=null) {
            datePickerDialog.getDatePicker().setMinDate(fromCalender.getTimeInMillis());
            fromCalender.add(Calendar.DAY_OF_MONTH, 30);
            if(System.currentTimeMillis() > fromCalender.getTimeInMillis()) {
                datePickerDialog.getDatePicker().setMaxDate(fromCalender.getTimeInMillis());
            }
            else datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());

            //Since this is same calendar object, Subtract existing days to get the actual value again to avoid displaying stale value
            fromCalender.add(Calendar.DAY_OF_MONTH, -30);
        }
        datePickerDialog.show();
    }
}
