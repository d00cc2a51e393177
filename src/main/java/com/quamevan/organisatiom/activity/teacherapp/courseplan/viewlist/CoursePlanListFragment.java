/*
 * Lets the user pick a class through chained spinners, then lists that class's course plans
 * fetched from the server. onViewCreated loads the default shared preferences first and then sets
 * up the views, the adapter and the spinners, because initUi and initSpinner both read the
 * use_faculty_batch flag. With the flag set, choices flow from program to batch to grade; without
 * it, the spinner setup starts at the grade spinner. Choosing a grade posts a request, parses the
 * returned JSON array into CoursePlanList objects and hands them to the adapter, or shows a
 * no-data placeholder when the array is empty. Tapping a row opens CoursePlanDetailActivity with
 * the chosen plan.
 */
package com.quamevan.organisatiom.activity.teacherapp.courseplan.viewlist;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.model.BatchModelV2;
import com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.model.ClassSubjectModel;
import com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.model.FacultyModelV2;
import com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.spinner.SpinnerHelperForClassSubject;
import com.quamevan.organisatiom.activity.teacherapp.classes.AppConstants;
import com.quamevan.organisatiom.activity.teacherapp.courseplan.details.CoursePlanDetailActivity;
import com.quamevan.organisatiom.activity.teacherapp.courseplan.model.CoursePlanList;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.network.ApiRequest;
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CoursePlanListFragment extends Fragment implements AdapterView.OnItemSelectedListener, CoursePlanAdapter.OnCoursePlanListClicked {
    RecyclerView coursePlanListRV;
    CoursePlanAdapter addedImageRecyclerViewAdapter;
    RelativeLayout no_data_placeholder,relativeNoDataRl;
    Spinner spProgram,spBatch,spGrade,spSubject;
    SpinnerHelperForClassSubject spinnerHelper;
    /**
     * Names of the currently selected program and batch, set in onItemSelected; spinnerFaculty is
     * compared when a batch is picked, so a program is expected to have been chosen first.
     */
    String spinnerBatch,spinnerFaculty;
    LinearLayout collegeBatchSpinnerView;

    /**
     * A new dialog is created by each getCoursePlanList call and dismissed after its response has
     * been handled.
     */
    private SweetAlertDialog sweetAlertDialog;
    SharedPreferences prefs;

    public CoursePlanListFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_course_plan_list, container, false);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before initUi and initSpinner, since both read use_faculty_batch from these
        // preferences.
        prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        initUi(view);
        initRV();
        initSpinner();
    }


    private void initUi(View view) {
        coursePlanListRV = view.findViewById(R.id.coursePlanListRV);
        relativeNoDataRl = view.findViewById(R.id.relativeNoDataRl);
        no_data_placeholder = view.findViewById(R.id.no_data_placeholder);

        spProgram = view.findViewById(R.id.spProgram);
        spProgram.setOnItemSelectedListener(this);
        spBatch = view.findViewById(R.id.spBatch);
        spBatch.setOnItemSelectedListener(this);
        spGrade = view.findViewById(R.id.spGrade);
        spGrade.setOnItemSelectedListener(this);

        collegeBatchSpinnerView = view.findViewById(R.id.collegeBatchSpinnerView);
        // The collegeBatchSpinnerView container is visible only when use_faculty_batch is true;
        // otherwise it is removed from the layout with GONE.
        if (prefs.getBoolean("use_faculty_batch",false))
            collegeBatchSpinnerView.setVisibility(View.VISIBLE);
        else
            collegeBatchSpinnerView.setVisibility(View.GONE);
    }

    private void initRV() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        coursePlanListRV.setLayoutManager(layoutManager);
        // The adapter is created empty, with false for isLesson, and is filled later by
        // parseCoursePlanList.
        addedImageRecyclerViewAdapter = new CoursePlanAdapter(this,false);
        coursePlanListRV.setAdapter(addedImageRecyclerViewAdapter);
    }

    private void initSpinner() {
        spinnerHelper= new SpinnerHelperForClassSubject();
        spinnerHelper.init(requireContext(),false);
        // The same helper call targets spProgram when the flag is on and spGrade when it is off,
        // so the cascade begins at whichever spinner is visible.
        if (prefs.getBoolean("use_faculty_batch",false)) {
            spinnerHelper.prepareFacultySpinner(spProgram, 0);
        } else {
            spinnerHelper.prepareFacultySpinner(spGrade, 0);
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // All three spinners share this listener, registered in initUi, so the view id decides
        // which step of the cascade runs.
        switch (adapterView.getId()) {
            case R.id.spProgram:
                if (spProgram.getSelectedItem() != null) {
                    FacultyModelV2 fm = (FacultyModelV2) spProgram.getItemAtPosition(i);
                    spinnerFaculty = fm.getName();
                    // The chosen program's own batch list replaces the items in spBatch.
                    spinnerHelper.setBatchSpinner(fm.getBatchList(), spBatch,0);
                }
                break;

            case R.id.spBatch:
                if (spBatch.getSelectedItem() != null) {
                    BatchModelV2 bm = (BatchModelV2)spBatch.getItemAtPosition(i);
                    spinnerBatch = bm.getName();
                    // When both names match the texts "faculty" and "batch", ignoring case, the
                    // grade list comes from getSpinnerDataStartFromGrade instead of the batch's
                    // own class list.
                    if (spinnerFaculty.equalsIgnoreCase("faculty")&&spinnerBatch.equalsIgnoreCase("batch")) { // program not chosen
                        spinnerHelper.setGradeSpinner(spinnerHelper.getSpinnerDataStartFromGrade(), spGrade,0);
                    }
                    else
                        spinnerHelper.setGradeSpinner(bm.getClassList(), spGrade,0);
                }
                break;

            case R.id.spGrade:
                // The grade name of the selected item, not a numeric id, is what gets sent as the
                // class parameter.
                getCoursePlanList(((ClassSubjectModel) adapterView.getSelectedItem()).getGradeName());
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    private void getCoursePlanList(String classId) {
        // 5: progress dialog type
        sweetAlertDialog = new SweetAlertDialog(getContext(), 5);
        AppConstants.loading(sweetAlertDialog, getContext());
        HashMap<String, String> map = new HashMap<>();
        // The request asks for course plans of this class, sending is_active as "1".
        map.put("class", classId);
        map.put("is_active", "1");
        ApiRequest apiRequest = new ApiRequest(requireContext());
        apiRequest.postRequestWithInterFace(
                1,
                "https://www.school-portal.example/school/guruAppJson/coursePlanList",
                map,
                model -> {
                    Util.showDebug(model.getData().toString());
                    try {
                        // The list is shown and both placeholders are hidden before parsing, so
                        // parseCoursePlanList only needs to switch back when the array is empty.
                        coursePlanListRV.setVisibility(View.VISIBLE);
                        no_data_placeholder.setVisibility(View.GONE);
                        relativeNoDataRl.setVisibility(View.GONE);
                        JSONArray data = new JSONArray(model.getData().toString());
                        parseCoursePlanList(data);
                    } catch (Exception e) {
                        // If building or parsing the array throws, the stack trace is printed and
                        // the dialog is closed here, and the adapter keeps its previous rows.
                        e.printStackTrace();
                        sweetAlertDialog.dismissWithAnimation();
                    }
                });
    }


    /**
     * For an empty array, hides the list and fills the placeholder with an image and two texts;
     * otherwise converts each object into a CoursePlanList and replaces the adapter's rows. The
     * progress dialog is dismissed at the end in both cases.
     */
    private void parseCoursePlanList(JSONArray data) {
        if (data.length() == 0) {
            coursePlanListRV.setVisibility(View.GONE);
            relativeNoDataRl.setVisibility(View.VISIBLE);
            no_data_placeholder.setVisibility(View.VISIBLE);
            ImageView imageView = no_data_placeholder.findViewById(R.id.no_data_holder_iv);
            Glide.with(getContext()).load(R.mipmap.no_assignment_placeholder).into(imageView);
            TextView tvHeader = no_data_placeholder.findViewById(R.id.no_data_header);
            tvHeader.setText(R.string.no_cp_list);
            TextView tvFooter = no_data_placeholder.findViewById(R.id.no_data_footer);
            tvFooter.setText(R.string.nothing_in_your_cp);
        }

        else {
            ArrayList<CoursePlanList> list = new ArrayList<>();
            try {
                // Every field here is read with getString, so an object missing any of these keys
                // throws JSONException, which ends the loop; objects parsed before it are still
                // passed to the adapter.
                for (int i = 0; i < data.length(); i++) {
                    JSONObject jsonObject = data.getJSONObject(i);
                    String id = jsonObject.getString("id");
                    String klass = jsonObject.getString("class");
                    String subject = jsonObject.getString("subject");
                    String code = jsonObject.getString("code");
                    String credits = jsonObject.getString("credits");
                    String description = jsonObject.getString("description");
                    String expectedOutcomes = jsonObject.getString("expected_outcomes");
                    String teachingMinutes = jsonObject.getString("teaching_minutes");
                    String teachingDate = jsonObject.getString("teaching_date");
                    String addedBy = jsonObject.getString("added_by");
                    String addedById = jsonObject.getString("added_by_id");
                    ArrayList<String> webLink = new ArrayList<>();
                    // isNull is true both when website_links is absent and when it is JSON null,
                    // and in either case the plan gets an empty link list.
                    if(!(jsonObject.isNull("website_links"))){
                        JSONArray website_links = jsonObject.getJSONArray("website_links");
                        for(int index = 0; index < website_links.length(); index++){
                            webLink.add(website_links.getString(index));
                        }

                    }
                    list.add(new CoursePlanList(id,klass,subject,code,credits,description,expectedOutcomes,teachingMinutes,teachingDate,addedBy,addedById,webLink));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Replaces the adapter's whole list rather than adding to it.
            addedImageRecyclerViewAdapter.add(list);
        }
        // Reached for both empty and non-empty data, so the dialog opened in getCoursePlanList
        // closes in either case.
        sweetAlertDialog.dismissWithAnimation();
    }

    @Override
    public void onCoursePlanClick(CoursePlanList list) {
          Intent intent = new Intent(getActivity(), CoursePlanDetailActivity.class);
          // The whole CoursePlanList travels as an extra under the key "coursePlanDetail", which
          // putExtra accepts only for Serializable or Parcelable values.
          intent.putExtra("coursePlanDetail", list);
          startActivity(intent);
    }
}
