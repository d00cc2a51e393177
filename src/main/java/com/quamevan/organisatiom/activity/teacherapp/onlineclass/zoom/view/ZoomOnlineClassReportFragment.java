/*
 * Lets a teacher choose either a class, section and subject chain or a group, together with a
 * date, and then loads the meeting report for that choice into a RecyclerView. A program and batch
 * chain can sit in front of the grade spinner. The spinners cascade: each selection refills the
 * next one through SpinnerHelperForClassSectionSubject, and a subject selection triggers
 * getReports. A checkbox switches between class mode and group mode and decides the group_id that
 * is sent. getReports checks the selections, shows a progress dialog and posts the fields. It then
 * parses the JSON reply and hands a flattened list of grade headers and detail items to the
 * adapter.
 */
package com.quamevan.organisatiom.activity.teacherapp.onlineclass.zoom.view;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.model.BatchModel;
import com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.model.ClassSectionModel;
import com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.model.FacultyModel;
import com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.model.SectionSubjectModel;
import com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.spinner.SpinnerHelperForClassSectionSubject;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.interfaces.DateSelectedListener;
import com.quamevan.organisatiom.activity.teacherapp.network.ApiRequest;
import com.quamevan.organisatiom.activity.teacherapp.network.EventBusResponseModel;
import com.quamevan.organisatiom.activity.teacherapp.onlineclass.zoom.model.OnlineClassReportModel;
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZoomOnlineClassReportFragment extends Fragment implements AdapterView.OnItemSelectedListener, View.OnClickListener {
    /**
     * Set to today's date in initView through Util.setCurrentDate and replaced by the date picker.
     * getReports refuses to run while it is empty.
     */
    private String selectedDate = "";
    private Spinner spGrade, spSection, spSubject, spProgram, spGroup, spBatch;
    private SweetAlertDialog sweetAlertDialog;
    private TextView tvDate;
    private RecyclerView rvOnlineReports;
    private ZoomOnlineClassReportAdapter zoomOnlineClassReportAdapter;
    /**
     * groupId holds the key of the last named group picked in spGroup. rGroupId is the value
     * actually sent as group_id: onGroupOnlineCheckChanged sets it to groupId in group mode and to
     * "" in class mode.
     */
    private String groupId = "", rGroupId = "";
    private CheckBox groupWiseCheckbox;
    private LinearLayout classSpinnerLayout, groupWiseCheckboxLayout;
    private RelativeLayout groupSpinnerLayout;
    /**
     * Maps group id keys to display names, as returned by Util.prepareGroupSpinner. The lookup in
     * setGroupSpinner searches it by name.
     */
    Map<String, String> groupList;
    private SharedPreferences sharedPreferences;
    LinearLayout collegeBatchSpinnerView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_zoom_online_class_report, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView runs first. setGroupSpinner then replaces the listener that initView put on
        // spGroup, so group selections go to the anonymous listener there and never reach
        // onItemSelected.
        initView(view);
        setGroupSpinner();
    }

    @Override
    public void onResume() {
        super.onResume();
        // On return to the screen, a reload happens only when grade, section and subject all have
        // a selection and a subject value has been recorded.
        if (checkSpinner()) {
            getReports();
        }
    }

    private void initView(View view) {
        spProgram = view.findViewById(R.id.spProgram);
        spBatch = view.findViewById(R.id.spBatch);
        spGrade = view.findViewById(R.id.spGrade);
        spSection = view.findViewById(R.id.spSection);
        spSubject = view.findViewById(R.id.spSubject);
        spGroup = view.findViewById(R.id.spGroup);
        tvDate = view.findViewById(R.id.tvDate);
        groupWiseCheckbox = view.findViewById(R.id.groupWiseCheckbox);
        classSpinnerLayout = view.findViewById(R.id.classSpinnerLayout);
        groupWiseCheckboxLayout = view.findViewById(R.id.groupWiseCheckboxLayout);
        groupSpinnerLayout = view.findViewById(R.id.groupSpinnerLayout);
        selectedDate = new Util().setCurrentDate(tvDate);
        tvDate.setOnClickListener(this);
        groupWiseCheckboxLayout.setOnClickListener(this);

        spProgram.setOnItemSelectedListener(this);
        spBatch.setOnItemSelectedListener(this);
        spGrade.setOnItemSelectedListener(this);
        spSection.setOnItemSelectedListener(this);
        spSubject.setOnItemSelectedListener(this);
        spGroup.setOnItemSelectedListener(this);


        rvOnlineReports = view.findViewById(R.id.rvOnlineReports);
        // The adapter receives the fragment as well as the context.
        zoomOnlineClassReportAdapter = new ZoomOnlineClassReportAdapter(getContext(), this);
        rvOnlineReports.setAdapter(zoomOnlineClassReportAdapter);

        initSpinners(view);
    }

    private void initSpinners(View view) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        collegeBatchSpinnerView = view.findViewById(R.id.facultyBatchLL);
        spinnerHelper = new SpinnerHelperForClassSectionSubject();
        spinnerHelper.init(requireContext(), true, true, false);

        // The "use_faculty_batch" preference picks where the chain starts. When it is true, the
        // batch layout is shown and the chain begins at spProgram, whose choice fills spBatch and
        // then spGrade. When it is false, the layout is hidden and the chain begins at spGrade.
        boolean isCollegeType = sharedPreferences.getBoolean("use_faculty_batch", false);

        if (isCollegeType) {
            collegeBatchSpinnerView.setVisibility(View.VISIBLE);
            spinnerHelper.prepareFacultySpinner(spProgram, 0);
        } else {
            collegeBatchSpinnerView.setVisibility(View.GONE);
            spinnerHelper.prepareFacultySpinner(spGrade, 0);
        }
    }

    SpinnerHelperForClassSectionSubject spinnerHelper;
    /**
     * Display names of the current selections, later sent as request fields. Each stays null until
     * its spinner first reports a non-null selection.
     */
    String spinnerClass, spinnerSection, spinnerSubject, spinnerFaculty, spinnerBatch;

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Each case stores the chosen name and refills the next spinner in the chain at position
        // 0: program, then batch, then grade, then section, then subject.
        switch (adapterView.getId()) {
            case R.id.spBatch:
                if(spBatch.getSelectedItem() != null){
                    BatchModel batchModel = (BatchModel) spBatch.getItemAtPosition(position);
                    spinnerBatch = batchModel.getName();

                    // When program and batch still carry their placeholder names "faculty" and
                    // "batch", grades come from getSpinnerDataStartFromGrade. Otherwise they come
                    // from the chosen batch's own class list.
                    if (spinnerFaculty.equalsIgnoreCase("faculty") && spinnerBatch.equalsIgnoreCase("batch")) {
                        spinnerHelper.setGradeSpinner(spinnerHelper.getSpinnerDataStartFromGrade(), spGrade, 0);
                    } else {
                        spinnerHelper.setGradeSpinner(batchModel.getClassList(), spGrade, 0);
                    }
                }

                break;
            case R.id.spProgram:
                if(spProgram.getSelectedItem() != null){
                    FacultyModel facultyModel = (FacultyModel) spProgram.getItemAtPosition(position);
                    spinnerFaculty = facultyModel.getName();
                    spinnerHelper.setBatchSpinner(facultyModel.getBatchList(), spBatch, 0);
                }
                break;

            case R.id.spGrade:
                if(spGrade.getSelectedItem() != null){
                    ClassSectionModel classSectionModel = (ClassSectionModel) spGrade.getItemAtPosition(position);
                    spinnerHelper.setSectionSpinner(classSectionModel.getAccessSectionList(), spSection, 0);
                    spinnerClass = classSectionModel.getGradeName();
                }
                break;
            case R.id.spSection:
                if(spSection.getSelectedItem() != null){
                    SectionSubjectModel sectionSubjectModel = (SectionSubjectModel) spSection.getItemAtPosition(position);
                    spinnerHelper.setSubjectSpinner(sectionSubjectModel.getAccessSubjectList(), spSubject, 0);
                    spinnerSection = sectionSubjectModel.getSectionName();
                }

                break;
            case R.id.spSubject:
                // The subject spinner holds plain strings, unlike the model objects used by the
                // other spinners.
                spinnerSubject = (String) spSubject.getSelectedItem();
                // In group mode, when no group key is known yet and the map has entries, spGroup
                // moves to position 1, past the first entry, and a reload follows. In class mode a
                // reload happens only when checkSpinner passes.
                if (groupWiseCheckbox.isChecked()) {
                    if (groupId.equals("") && groupList.size() > 0) {
                        spGroup.setSelection(1);
                    }
                    getReports();
                } else {
                    if (checkSpinner()) {
                        getReports();
                    }
                }
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Checks only that selections exist. Placeholder names such as "Class" or "Subject" pass here
     * and are rejected later in getReports.
     */
    private boolean checkSpinner() {
        if (spGrade.getSelectedItem() == null) {
            return false;
        }
        if (spSection.getSelectedItem() == null) {
            return false;
        }
        if (spSubject.getSelectedItem() == null) {
            return false;
        }
        if (spinnerSubject == null) {
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvDate:
                // A picked date is stored and reloads the report at once.
                new Util().openDatePicker(getContext(), tvDate, new DateSelectedListener() {
                    @Override
                    public void OnDateSelected(String date) {
                        selectedDate = date;
                        getReports();
                    }
                });
                break;
            case R.id.groupWiseCheckboxLayout:
                onGroupOnlineCheckChanged();
                break;

        }
    }

    /**
     * The layout click toggles the checkbox by hand. Unchecking shows the class and batch layouts,
     * hides the group spinner and clears rGroupId. Checking selects the entry at position 1 if no
     * group is known yet, swaps the layouts and copies groupId into rGroupId. Both paths end with
     * a reload.
     */
    private void onGroupOnlineCheckChanged() {
        if (groupWiseCheckbox.isChecked()) {
            groupWiseCheckbox.setChecked(false);
            classSpinnerLayout.setVisibility(View.VISIBLE);
            groupSpinnerLayout.setVisibility(View.GONE);
            collegeBatchSpinnerView.setVisibility(View.VISIBLE);
            rGroupId = "";
        } else {
            if (groupId.equals("") && groupList.size() > 0) {
                spGroup.setSelection(1);
            }
            groupWiseCheckbox.setChecked(true);
            classSpinnerLayout.setVisibility(View.GONE);
            groupSpinnerLayout.setVisibility(View.VISIBLE);
            collegeBatchSpinnerView.setVisibility(View.GONE);
            rGroupId = groupId;
        }
        getReports();
    }

    public void getReports() {
        // Spinner callbacks that fire while the view is still being set up return here until the
        // fragment is resumed; onResume then makes the first request.
        if (!isResumed()) {
            return;
        }
        // Group mode requires that spGroup is not on "Group". Class mode requires that the class
        // and section names are not the placeholders "Class" and "Section". Both modes then check
        // the subject and the date.
        if (groupWiseCheckbox.isChecked()) {
            if (spGroup.getSelectedItem().toString().equalsIgnoreCase("Group")) {
                Util.CustomToast.show(getString(R.string.pls_sel_group), Util.CustomToast.INFO);
                return;
            }
        } else {
            if (spinnerClass.equalsIgnoreCase("Class")) {
                Util.CustomToast.show(getString(R.string.pls_sel_cls), Util.CustomToast.INFO);
                return;
            }
            if (spinnerSection.equalsIgnoreCase("Section")) {
                Util.CustomToast.show(getString(R.string.pls_sel_Sec), Util.CustomToast.INFO);
                return;
            }
        }
        if (spinnerSubject.equalsIgnoreCase("Subject")) {
            Util.CustomToast.show(getString(R.string.pls_sel_sub), Util.CustomToast.INFO);
            return;
        }
        if (selectedDate.equalsIgnoreCase("")) {
            Util.CustomToast.show(getString(R.string.pls_sel_date), Util.CustomToast.INFO);
            return;
        }
        // Any earlier progress dialog is dismissed before a new one is created, so repeated calls
        // do not stack dialogs.
        if (sweetAlertDialog != null) {
            if (sweetAlertDialog.isShowing()) {
            }
            sweetAlertDialog.dismiss();
        }
        sweetAlertDialog = new SweetAlertDialog(getContext(), 5);
        sweetAlertDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
        sweetAlertDialog.setTitleText(getString(R.string.getting_reports));
        sweetAlertDialog.setCanceledOnTouchOutside(false);
        sweetAlertDialog.show();

        String apiAddress = "https://www.schoolapp.example/school/guruAppJson/meetingReport";
        // In group mode, class, section and subject still carry the last class-mode values
        // alongside group_id. In class mode group_id is "".
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("class", spinnerClass);
        hashMap.put("subject", spinnerSubject);
        hashMap.put("section", spinnerSection);
        hashMap.put("date", selectedDate);
        hashMap.put("group_id", rGroupId);

        new ApiRequest(getContext()).postRequestWithInterFace(1, apiAddress, hashMap, new ApiRequest.APIRequestListener() {
            @Override
            public void onResponse(EventBusResponseModel model) {
                try {
                    // The dialog is closed before parsing, so it goes away even if parsing fails.
                    // Any exception from parsing or flattening is printed, and the adapter keeps
                    // its old rows.
                    sweetAlertDialog.dismiss();
                    String jsonResponse = model.getData().toString();
                    Gson gson = new Gson();
                    Type apiReportsListType = new TypeToken<List<OnlineClassReportModel>>() {
                    }.getType();
                    List<OnlineClassReportModel> apiReportsList = gson.fromJson(jsonResponse, apiReportsListType);

                    // Flatten into grade headers followed by their class details
                    List<Object> onLineClassList = new ArrayList<Object>();
                    // For example, two reports for grades "5" and "6" with two and one details
                    // become ["5", d1, d2, "6", d3].
                    for (OnlineClassReportModel apiModel : apiReportsList) {
                        onLineClassList.add(apiModel.getGrade());
                        onLineClassList.addAll(apiModel.getOnlineClassDetailModelList());
                    }

                    // The date goes to the adapter along with the rows.
                    zoomOnlineClassReportAdapter.addData(onLineClassList, selectedDate);


                    Util.showDebug(getString(R.string.models) + gson.toJson(apiReportsList));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    private void setGroupSpinner() {
        groupList = Util.prepareGroupSpinner(spGroup);

        spGroup.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String selected_item = String.valueOf(spGroup.getSelectedItem());
                // A reverse lookup scans every entry for a name equal to the selection and keeps
                // its key. With duplicate names, the last key iterated wins. If the selection is
                // "Group", groupId keeps its previous value.
                if (!spGroup.getSelectedItem().toString().equals("Group")) {
                    // Look up the group id whose name matches the selection
                    for (Object key : groupList.keySet()) {
                        if (groupList.get(key).equals(selected_item)) {
                            groupId = (String) key;
                        }
                    }
                }
                rGroupId = groupId;
                // A reload is requested only once the subject spinner has an item selected.
                if (spSubject.getSelectedItem() != null) {
                    getReports();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }
}
