/*
 * Lists the students marked absent for a chosen CCA group on a chosen date. Groups are fetched
 * once when the view is built and fill a spinner. Picking a group, or a new date once a group is
 * selected, clears the shared student list and posts the group id and date while a blocking
 * loading dialog shows. Students in the reply with status "0" are added to that list and shown
 * through CCAAbsenteeRecyclerViewAdapter. selected_date starts from Util.setCurrentDate, and both
 * the date picker and every request share it.
 */
package com.quamevan.organisatiom.activity.teacherapp.brunei.cca.Fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.adapters.SpinnerAdapter;
import com.quamevan.organisatiom.activity.teacherapp.brunei.cca.AdapterForRecyclerView.CCAAbsenteeRecyclerViewAdapter;
import com.quamevan.organisatiom.activity.teacherapp.brunei.cca.Models.CCAAbsenteeStudentDataModel;
import com.quamevan.organisatiom.activity.teacherapp.fragments.bottom_navigation.homework_analytics.SpinnerModel;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.network.ApiRequest;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CCAAbsenteeFragment extends Fragment {

    private Spinner classGroup;
    private String selected_date="";
    private TextView datePickerForAttendance;
    private RecyclerView absentStudentListRecyclerView;
    private Dialog dialog;
    /**
     * Created empty in initView and filled only by getClassGroup, one entry per group in reply
     * order.
     */
    private ArrayList<SpinnerModel> spinnerModels;
    /**
     * Handed to each absentee adapter; it is cleared before each new request and refilled by
     * getJsonResponseOfStudent.
     */
    private ArrayList<CCAAbsenteeStudentDataModel> studentDataModels;

    public static CCAAbsenteeFragment newInstance() {
        return new CCAAbsenteeFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with its layout params from the container but not attached, since the fragment
        // manager adds the view.
        return inflater.inflate(R.layout.fragment_absentee, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initView(View view) {

        classGroup = view.findViewById(R.id.classGroupAbsentee);
        datePickerForAttendance = view.findViewById(R.id.datePickerForAttendanceAbsentee);
        absentStudentListRecyclerView=view.findViewById(R.id.recyclerView2Absentee);

        spinnerModels=new ArrayList<>();
        studentDataModels=new ArrayList<>();

        // Starts the group request; the selection listener is attached only when its reply
        // arrives, so no student request can run before groups exist.
        getClassGroup();

        // initially set current date

        Util util = new Util();
        selected_date  = util.setCurrentDate(datePickerForAttendance);

        //////////////////// Date picker section /////////////////
        datePickerForAttendance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util util = new Util();
                util.openDatePicker(getContext(), datePickerForAttendance, date -> {
                    selected_date = date;
                    studentDataModels.clear();
                    // The selected position indexes spinnerModels, which filled the adapter in
                    // order. With no group loaded nothing is selected; the date is then used when
                    // a group loads and is selected.
                    int groupPosition = classGroup.getSelectedItemPosition();
                    if (groupPosition != AdapterView.INVALID_POSITION) {
                        onDateChosen(groupPosition);
                    }
                });
            }
        });
    }

    /**
     * Shows a loading dialog that cannot be dismissed. It is closed only when the request callback
     * runs, whether the request succeeds or fails; a screen gone by then took its dialog with it.
     */
    private void onDateChosen(int groupPosition) {

        dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.alert_dialog_loading);
        dialog.setCancelable(false);
        dialog.show();

            HashMap<String, String> params = new HashMap<>();
            params.put("group",spinnerModels.get(groupPosition).getId());
            params.put("date",selected_date);
            params.put("subject","");

            new ApiRequest(getActivity()).postRequestWithInterFace(1, "https://www.school-portal.example/school/guruAppJson/getStudentsOfGroupAttendance", params, model -> {
                // A reply that comes after the screen was left or made again has nothing to show.
                if (!isAdded()) return;

                // The data is turned into text before the status is checked, so getData must be
                // non-null on failure too.
                String json = model.getData().toString();

                if(model.getStatus()){
                    getJsonResponseOfStudent(json);
                    absentStudentListRecyclerView.setVisibility(View.VISIBLE);
                } else {
                    // On failure a toast says no students are enrolled and the list is hidden;
                    // INVISIBLE still keeps the list's space in the layout.
                    Util.CustomToast.show(getString(R.string.no_stud_enrolled_for_this_group),Util.CustomToast.SUCCESS);
                    absentStudentListRecyclerView.setVisibility(View.INVISIBLE);
                }
                dialog.cancel();
            });
    }

    private void getJsonResponseOfStudent(String json) {
        try {
            // Every element must hold all seven keys; a missing key throws, ends the loop and
            // keeps the rows already added.
            JSONArray jsonArray=new JSONArray(json);
            for (int i=0;i<jsonArray.length();i++){
                JSONObject jsonObject=jsonArray.getJSONObject(i);
                String status=jsonObject.getString("status");
                String name=jsonObject.getString("name");
                String roll=jsonObject.getString("class_roll_no");
                String cls=jsonObject.getString("class");
                String section=jsonObject.getString("section");
                String phNumber=jsonObject.getString("phone");
                String img_name=jsonObject.getString("image");

                // A fresh adapter is set for every matching student. If none match, the earlier
                // adapter stays with the cleared list and is told of it below.
                if(status.equalsIgnoreCase("0")){
                    // Only status "0" entries become rows: from one entry with status "1" and one
                    // with "0", just the second is listed.
                    studentDataModels.add(new CCAAbsenteeStudentDataModel(name,roll,phNumber,img_name,cls,section,status));

                    CCAAbsenteeRecyclerViewAdapter viewAdapter=new CCAAbsenteeRecyclerViewAdapter(studentDataModels,getActivity());
                    LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getActivity());
                    absentStudentListRecyclerView.setLayoutManager(linearLayoutManager);
                    absentStudentListRecyclerView.setAdapter(viewAdapter);
                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (absentStudentListRecyclerView.getAdapter() != null) {
            absentStudentListRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    private void getClassGroup() {

        HashMap<String, String> params = new HashMap<>();
        // Sends no parameters; on success each element's id and name become one SpinnerModel.
        new ApiRequest(getActivity()).postRequestWithInterFace(1, "https://www.school-portal.example/school/guruAppJson/getCCA", params, model -> {
            try {
                String json = model.getData().toString();
                if(model.getStatus()){
                    JSONArray jsonArray = new JSONArray(json);
                    for (int i = 0; i < jsonArray.length(); i++){
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        spinnerModels.add(new SpinnerModel(
                                jsonObject.getString("id"),
                                jsonObject.getString("name")

                        ));


                    }

                    // requireContext throws if the fragment is no longer attached; the catch below
                    // takes that along with JSON errors, leaving the spinner empty.
                    ArrayAdapter<SpinnerModel> spinnerModelArrayAdapter=new SpinnerAdapter(requireContext()).spinnerAdapterSpinnerModel();
                    spinnerModelArrayAdapter.addAll(spinnerModels);
                    classGroup.setAdapter(spinnerModelArrayAdapter);
                    // Attached only after the adapter is filled, so every position it reports has
                    // a matching SpinnerModel for onDateChosen.
                    classGroup.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // Clearing first keeps the rows of the previous group from mixing with
                            // the new reply.
                            studentDataModels.clear();
                            onDateChosen(position);
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }
}
