/*
 * Lets the user pick an activity group and a date, loads that group's students with their
 * attendance for the date, lets the user edit and bulk-mark them, and posts the records back.
 * initView finds the views, sets today's date and calls getClassGroup, which fills spinnerModels
 * and the spinner. Choosing a group or a date clears studentDataModels and calls onDateChosen,
 * whose response getJsonResponseOfStudent appends to that list and shows. Submit turns the same
 * list into JSON through prepareResponseToSendAttendance. Spinner positions index spinnerModels,
 * so the two must stay in the same order.
 */
package com.quamevan.organisatiom.activity.teacherapp.brunei.cca.Fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.adapters.SpinnerAdapter;
import com.quamevan.organisatiom.activity.teacherapp.brunei.cca.AdapterForRecyclerView.CCAAttendanceRecyclerViewAdapter;
import com.quamevan.organisatiom.activity.teacherapp.brunei.cca.Models.CCAStudentDataModel;
import com.quamevan.organisatiom.activity.teacherapp.fragments.bottom_navigation.homework_analytics.SpinnerModel;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.network.ApiRequest;
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CCAAttendanceFragment extends Fragment {
    private CheckBox notification;
    private Button submit;
    private CCAAttendanceRecyclerViewAdapter adapter;
    private Spinner classGroup;
    private TextView datePickerForAttendance;
    /**
     * Rows for the current group and date. The same list object is passed to
     * CCAAttendanceRecyclerViewAdapter, and it is also changed in place by the check-all listener,
     * so whatever it holds at submit time is what gets sent.
     */
    private ArrayList<CCAStudentDataModel> studentDataModels;
    private RecyclerView studentListRecyclerView;
    private CheckBox checkAll;
    /**
     * Sent as "date" both when loading students and when submitting. It starts as today's date
     * from Util.setCurrentDate and is replaced whenever the picker returns a date.
     */
    private String selected_date = "";
    /**
     * Group id and name pairs in the order the server returned them. The spinner adapter receives
     * them in the same order, so a spinner position is a valid index here.
     */
    private ArrayList<SpinnerModel> spinnerModels ;


    public CCAAttendanceFragment() {
    }

    public static CCAAttendanceFragment newInstance() {
        return new CCAAttendanceFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_group_attendance2, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView needs the inflated view for findViewById, so it runs here and not in onCreate.
        initView(view);
    }

    private void initView(View v) {

        classGroup = v.findViewById(R.id.classGroup);
        datePickerForAttendance =  v.findViewById(R.id.datePickerForAttendance);
        studentListRecyclerView =  v.findViewById(R.id.recyclerView2);
        notification =  v.findViewById(R.id.notificationCB);
        submit =  v.findViewById(R.id.submit);
        checkAll =  v.findViewById(R.id.check_all);

        // The date is set before any fetch, so the first student request already has a date.
        selected_date = new Util().setCurrentDate(datePickerForAttendance);
        // Both lists must exist before getClassGroup's response and the spinner listener start
        // adding to them.
        spinnerModels = new ArrayList<>();
        studentDataModels = new ArrayList<>();

        // The request is asynchronous. The spinner gets its adapter and selection listener only
        // when the response arrives, so no students load before the groups do.
        getClassGroup();

        datePickerForAttendance.setOnClickListener(view ->
                new Util().openDatePicker(getContext(), datePickerForAttendance, date -> {
                    selected_date = date;
                    // The list is cleared first because getJsonResponseOfStudent appends and would
                    // otherwise mix in the previous date's rows.
                    studentDataModels.clear();
                    // The spinner's selected position is used as an index into spinnerModels; it
                    // is -1 while the spinner is empty.
                    int selectedClassGroup = classGroup.getSelectedItemPosition();
                    if (selectedClassGroup >= 0) {
                        onDateChosen(selectedClassGroup);
                    }
                }));

        submit.setOnClickListener(view -> {
            // This is -1 while the spinner is empty, and in that case nothing is submitted.
            final int selectedClassGroup = classGroup.getSelectedItemPosition();
            if (selectedClassGroup >= 0) {
                sentAttendanceToServer(selectedClassGroup);
            }
        });

        // on click of all CheckBox
        checkAll.setOnCheckedChangeListener((compoundButton, b) -> {
            if(studentDataModels  !=  null){
                for (CCAStudentDataModel studentDataModel : studentDataModels) {
                    // Checking marks every row with status "1" and leaves late unchanged.
                    // Unchecking sets both status and late to "0".
                    if(b){
                        studentDataModel.setStatus("1");
                    }else{
                        studentDataModel.setStatus("0");
                        studentDataModel.setLate("0");
                    }
                }
                // The list has no adapter until the first student response is parsed, so the
                // refresh is skipped before then.
                if (studentListRecyclerView.getAdapter() != null) {
                    studentListRecyclerView.getAdapter().notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Shows a loading dialog the user cannot cancel, then posts the id of spinnerModels[item] with
     * selected_date and an empty subject. On success the data is parsed and the list shown. On
     * failure a toast appears and the list is made INVISIBLE, which keeps its layout space. The
     * dialog is cancelled in both branches.
     */
    private void onDateChosen(int item) {
        Dialog loadingAlterDialog = new Dialog(getActivity());
        loadingAlterDialog.setContentView(R.layout.alert_dialog_loading);
        loadingAlterDialog.setCancelable(false);
        loadingAlterDialog.show();
        HashMap<String, String> params = new HashMap<>();
        params.put("group", spinnerModels.get(item).getId());
        params.put("date", selected_date);
        params.put("subject", "");
        new ApiRequest(getActivity()).postRequestWithInterFace(1, "https://www.school-portal.example/school/guruAppJson/getStudentsOfGroupAttendance", params, model -> {
            if (model.getStatus()) {
                getJsonResponseOfStudent(model.getData().toString());
                studentListRecyclerView.setVisibility(View.VISIBLE);
            } else {
                Util.CustomToast.show(getString(R.string.no_stud_enrolled_for_this_group), Util.CustomToast.SUCCESS);
                studentListRecyclerView.setVisibility(View.INVISIBLE);
            }
            loadingAlterDialog.cancel();
        });
    }

    /**
     * Parses a JSON array of student objects into studentDataModels. If any listed key is missing,
     * getString throws, the loop stops, and rows parsed before that point stay in the list.
     */
    private void getJsonResponseOfStudent(String response) {
        try {
            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                String user_name = object.getString("username");
                String user_id = object.getString("id");
                String student_id = object.getString("student_id");
                String busRoute = object.getString("bus_route");
                String late = object.getString("late");
                String status = object.getString("status");
                String sl = object.getString("sl");
                String perl = object.getString("perl");
                String sp = object.getString("sp");
                String ol = object.getString("ol");
                String name = object.getString("name");
                String roll = object.getString("class_roll_no");
                String section = object.getString("section");
                String classId = object.getString("class");
                String phone = object.getString("phone");
                String image = object.getString("image");

                // The four flags are tested in the order sl, perl, sp, ol, and the first one equal
                // to "1" gives the code "1" to "4"; no flag set gives "0". Example: sl "0" and
                // perl "1" gives "2". If both sl and ol are "1", the result is "1".
                if (sl.equalsIgnoreCase("1")) {
                    studentDataModels.add(new CCAStudentDataModel(user_name, user_id, name, roll,busRoute, phone,image,classId, section, student_id,status,late,"1"));
                } else if (perl.equalsIgnoreCase("1")) {
                    studentDataModels.add(new CCAStudentDataModel(user_name, user_id, name, roll, busRoute,phone, image, classId,section, student_id,status,late, "2"));

                } else if (sp.equalsIgnoreCase("1")) {
                    studentDataModels.add(new CCAStudentDataModel(user_name, user_id, name, roll,busRoute, phone,image, classId,section, student_id,status,late, "3"));
                } else if (ol.equalsIgnoreCase("1")) {
                    studentDataModels.add(new CCAStudentDataModel(user_name, user_id, name, roll,busRoute, phone,image, classId,section, student_id,status,late, "4"));
                } else {
                    studentDataModels.add(new CCAStudentDataModel(user_name, user_id, name, roll,busRoute, phone,image, classId,section, student_id,status,late, "0"));
                }
                // A new adapter over the shared list is built and attached after each append, so
                // the view ends up showing every row that was parsed.
                adapter = new CCAAttendanceRecyclerViewAdapter(studentDataModels, getActivity());
                RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
                studentListRecyclerView.setLayoutManager(layoutManager);
                studentListRecyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a progress dialog, then posts the selected group id, the date, an empty subject, the
     * serialized rows and the notification flag.
     */
    private void sentAttendanceToServer(int selectedClassGroup) {
        // 5: progress dialog type
        final SweetAlertDialog pDialog = new SweetAlertDialog(getContext(), 5);
        pDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
        pDialog.setTitleText(getString(R.string.loadingg));
        pDialog.setCanceledOnTouchOutside(false);
        pDialog.show();

        // String.valueOf on a boolean gives "true" or "false". That string is sent at the top
        // level and also copied into every row.
        String notification_value = String.valueOf(notification.isChecked());
        HashMap<String, String> params = new HashMap<>();
        params.put("group", spinnerModels.get(selectedClassGroup).getId());
        params.put("date", selected_date);
        params.put("subject", "");
        params.put("attendance", prepareResponseToSendAttendance(notification_value).toString());
        params.put("notification", notification_value);
        new ApiRequest(getActivity()).postRequestWithInterFace(1, "https://www.school-portal.example/school/guruAppJson/addGroupAttendance", params, model -> {
            try {
                // A false status shows no message; the dialog is simply dismissed.
                if (model.getStatus()) {
                    Util.CustomToast.show(getString(R.string.att_recorded), Util.CustomToast.SUCCESS);
                }
                pDialog.dismissWithAnimation();
            } catch (Exception e) {
                // The dialog is also dismissed here in case building the success toast throws.
                pDialog.dismissWithAnimation();
                e.printStackTrace();
            }
        });
    }

    /**
     * Reverses the parsing mapping. Each row's code from getAbsent() sets exactly one of sl, perl,
     * sp or ol to "1", and any other code sets all four to "0". Example: "3" gives sl "0", perl
     * "0", sp "1", ol "0". A row whose put throws is left out, and an empty list gives an empty
     * array.
     */
    private JSONArray prepareResponseToSendAttendance(String alert) {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < studentDataModels.size(); i++) {
            CCAStudentDataModel object = studentDataModels.get(i);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("status", object.getStatus());
                jsonObject.put("late", object.getLate());
                jsonObject.put("student_id", object.getStudentId());
                jsonObject.put("notification", alert);
                jsonObject.put("subject", "");
                if (object.getAbsent().equalsIgnoreCase("1")) {
                    jsonObject.put("sl", "1");
                    jsonObject.put("perl", "0");
                    jsonObject.put("sp", "0");
                    jsonObject.put("ol", "0");
                } else if (object.getAbsent().equalsIgnoreCase("2")) {
                    jsonObject.put("sl", "0");
                    jsonObject.put("perl", "1");
                    jsonObject.put("sp", "0");
                    jsonObject.put("ol", "0");
                } else if (object.getAbsent().equalsIgnoreCase("3")) {
                    jsonObject.put("sl", "0");
                    jsonObject.put("perl", "0");
                    jsonObject.put("sp", "1");
                    jsonObject.put("ol", "0");
                } else if(object.getAbsent().equalsIgnoreCase("4")){
                    jsonObject.put("sl", "0");
                    jsonObject.put("perl", "0");
                    jsonObject.put("sp", "0");
                    jsonObject.put("ol", "1");
                } else {
                    jsonObject.put("sl", "0");
                    jsonObject.put("perl", "0");
                    jsonObject.put("sp", "0");
                    jsonObject.put("ol", "0");
                }
                jsonArray.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonArray;
    }

    /**
     * Posts with no parameters. On success each object's id and name become a SpinnerModel, and
     * the spinner then gets an adapter and a listener. Any exception, such as bad JSON or
     * requireContext after the fragment is detached, is printed and leaves the spinner without an
     * adapter.
     */
    private void getClassGroup() {
        HashMap<String, String> params = new HashMap<>();
        new ApiRequest(getActivity()).postRequestWithInterFace(1, "https://www.school-portal.example/school/guruAppJson/getCCA", params, model -> {
            try {
                String classGroupArray = model.getData().toString();
                if (model.getStatus()) {
                    JSONArray jsonArray = new JSONArray(classGroupArray);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        String name = object.getString("name");
                        String g_id = object.getString("id");
                        spinnerModels.add(new SpinnerModel(g_id, name));
                    }
                    ArrayAdapter<SpinnerModel> adapter = new SpinnerAdapter(requireContext()).spinnerAdapterSpinnerModel();
                    // Items are added in spinnerModels order, which keeps spinner position i
                    // matched to spinnerModels.get(i).
                    adapter.addAll(spinnerModels);
                    classGroup.setAdapter(adapter);

                    // Android's Spinner normally reports its initial selection, so the first
                    // group's students load without any user action.
                    classGroup.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
                            // The list is cleared before fetching so the previous group's rows are
                            // not kept alongside the new ones.
                            studentDataModels.clear();
                            onDateChosen(i);
                        }
                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }
}
