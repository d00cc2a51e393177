/*
 * Runs the group attendance screen: a teacher picks a group, a subject and a date, loads that
 * group's students into a list, marks each present or absent, and submits the marks. Changing
 * either spinner, picking a date, or the tab becoming visible once its view exists all call
 * getStudent, which checks the input, finds the group key in groupinfo, requests the students and
 * binds them to the RecyclerView. The check-all box and the row adapter both edit gaStudentList in
 * place. submitData then turns that same list into JSON and sends it with the group key from the
 * last load. Two helpers convert between JSON and the Brunei attendance model, mapping four
 * absence flags to reason codes 1 to 4.
 */
package com.quamevan.organisatiom.activity.teacherapp.group_attendance;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.brunei.attendance.group.StudentGroupAttendanceBruneiModel;
import com.quamevan.organisatiom.activity.teacherapp.classes.ConnectionManager;
import com.quamevan.organisatiom.activity.teacherapp.group_attendance.model.GAStudent;
import com.quamevan.organisatiom.activity.teacherapp.group_attendance.model.JsonGroupAttendanceHolder;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.interfaces.JSONResponseHolder;
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens for clicks on the date field and the submit button, and for selections on both the group
 * and the subject spinner.
 */
public class GroupAttendanceFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    private RecyclerView rvGroupAttendance;
    private Spinner group, subject;
    private TextView date, select_all;
    private AppCompatCheckBox checkAll, notify;
    private Button submit;
    private RelativeLayout no_data_placeholder;
    /**
     * Null until the first successful load. The same list instance is given to the adapter, so
     * edits made by check-all or by the rows are what submitData serializes.
     */
    private List<GAStudent.Data> gaStudentList;
    //To check if late attendance is enabled
    private Boolean lateAttendanceCheck = false;
    /**
     * selectedGroupPos holds the groupinfo key whose label matches the chosen group, not a spinner
     * index. It stays empty until getStudent resolves it, and validationSubmit rejects it while
     * empty.
     */
    private String selectedDate = "", selectedGroupPos = "", selectedSubject = "";
    /**
     * A load from setUserVisibleHint needs both flags: the tab must be visible and the spinners
     * must already exist.
     */
    private Boolean isVisible = false, isViewCreated = false;
    /**
     * Maps group key to display label, as returned by prepareGroupSpinner. getStudent searches its
     * values to recover the key.
     */
    private Map<String, String> groupinfo = new ArrayMap<>();

    //For brunei
    private LinearLayout rlLateAttendanceBrunei;
    /**
     * Brunei rows that prepareGroupAttendanceJson turns into request JSON.
     */
    private List<StudentGroupAttendanceBruneiModel> gaStudentListBrunei;

    public GroupAttendanceFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_group_attendance, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initialiseLayout(view);
        // Set only after the views are bound, so setUserVisibleHint cannot call getStudent on null
        // spinners.
        isViewCreated = true;
    }

    private void initialiseLayout(View view) {
        // The late-attendance setting is stored under a per-user key. When it is on, the flag is
        // also passed to each new adapter.
        if (PreferenceManager.getDefaultSharedPreferences(getContext()).getBoolean(Util.generateUserSpecificKey("late_attendance_set"), false)) {
            lateAttendanceCheck = true;
            view.findViewById(R.id.rlLateAttendance).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.rlLateAttendance).setVisibility(View.GONE);
        }

        group = (Spinner) view.findViewById(R.id.group);
        subject = (Spinner) view.findViewById(R.id.subject);
        date = (TextView) view.findViewById(R.id.date);
        checkAll = (AppCompatCheckBox) view.findViewById(R.id.check_all);
        notify = (AppCompatCheckBox) view.findViewById(R.id.notify);
        submit = (Button) view.findViewById(R.id.submit);
        no_data_placeholder = (RelativeLayout) view.findViewById(R.id.no_data_placeholder);
        rvGroupAttendance = (RecyclerView) view.findViewById(R.id.rvGroupAttendance);
        rlLateAttendanceBrunei = (LinearLayout) view.findViewById(R.id.rlLateAttendanceBrunei);
        rvGroupAttendance.setLayoutManager(new LinearLayoutManager(getContext()));
        // Writes the date into the TextView and keeps the returned string, which is sent as the
        // date in later requests.
        selectedDate = new Util().setCurrentDate(date);
        select_all = (TextView) view.findViewById(R.id.select_all);

        date.setOnClickListener(this);
        submit.setOnClickListener(this);

        group.setOnItemSelectedListener(this);
        subject.setOnItemSelectedListener(this);

        // The spinners are filled after their listeners are attached. Any selection event fired by
        // filling them reaches getStudent, where validation rejects the placeholder entries.
        new Util().prepareSubjectSpinner(subject);
        groupinfo = new Util().prepareGroupSpinner(group);

        // Checking the box marks every row present with "1". Unchecking marks every row absent
        // with "0" and also clears late, so no absent row keeps a late flag. It does nothing
        // before any list has been loaded.
        checkAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                try {
                    if (gaStudentList != null) {
                        for (GAStudent.Data studentModel : gaStudentList) {
                            if (isChecked) {
                                studentModel.setStatus("1");
                            } else {
                                studentModel.setStatus("0");
                                studentModel.setLate("0");
                            }
                        }
                        rvGroupAttendance.getAdapter().notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Loads students only when validation passes. A progress dialog blocks the screen until either
     * callback dismisses it.
     */
    private void getStudent() {
        if (validation()) {
            final SweetAlertDialog pDialog = new SweetAlertDialog(getContext(), SweetAlertDialog.PROGRESS_TYPE);
            pDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
            pDialog.setTitleText(getString(R.string.loadingg));
            pDialog.setCanceledOnTouchOutside(false);
            pDialog.show();

            //Get Group Key
            for (Map.Entry<String, String> group : groupinfo.entrySet()) {
                if (this.group.getSelectedItem().toString().equals(group.getValue())) {
                    selectedGroupPos = group.getKey();
                    break;
                }
            }

            selectedSubject = subject.getSelectedItem().toString();

            new GroupAttendanceRequest(getContext()).requestGroupAttendance(selectedDate, selectedGroupPos, selectedSubject,
                    new JsonGroupAttendanceHolder() {
                        @Override
                        public void onResponse(String responseType, final String response) {
                            pDialog.dismissWithAnimation();
                            // The reply may arrive after the view is destroyed, so the dialog is
                            // dismissed first and UI work stops if there is no view.
                            if (getView() == null) return;
                            getView().findViewById(R.id.llSubmitSection).setVisibility(View.VISIBLE);

                            rlLateAttendanceBrunei.setVisibility(View.GONE);
                            getView().findViewById(R.id.llStudentListTitle).setVisibility(View.VISIBLE);
                            Gson gson = new Gson();
                            // Each response replaces gaStudentList with a new list and builds a
                            // new adapter around it. The empty case still gets an adapter, which
                            // clears stale rows and keeps check-all's notifyDataSetChanged
                            // working.
                            GAStudent gaStudent = gson.fromJson(response, GAStudent.class);

                            gaStudentList = gaStudent.getData();
                            if (!gaStudentList.isEmpty()) {
                                no_data_placeholder.setVisibility(View.GONE);
                                rvGroupAttendance.setAdapter(new RVGroupAttendanceAdapter(getContext(), gaStudentList, lateAttendanceCheck));
                            } else {
                                rvGroupAttendance.setAdapter(new RVGroupAttendanceAdapter(getContext(), gaStudentList, lateAttendanceCheck));
                                noStudentDisplayPlaceHolder();
                            }
                        }

                        @Override
                        public void onErrorResponse(String responseType, String errorMsg) {
                            // Clears the list in place, so the adapter that shares it redraws
                            // empty.
                            if (gaStudentList != null) {
                                gaStudentList.clear();
                                if (rvGroupAttendance.getAdapter() != null)
                                    rvGroupAttendance.getAdapter().notifyDataSetChanged();
                            }

                            pDialog.dismissWithAnimation();
                            Util.CustomToast.show(errorMsg, Util.CustomToast.ERROR);
                            // The error toast is shown before this check, so the message appears
                            // even when the view is gone.
                            if (getView() == null) return;
                            getView().findViewById(R.id.llStudentListTitle).setVisibility(View.GONE);
                            getView().findViewById(R.id.llSubmitSection).setVisibility(View.GONE);

                            rlLateAttendanceBrunei.setVisibility(View.GONE);

                        }
                    });
        }
    }

    /**
     * Fills the shared placeholder layout with the no-students image and texts.
     */
    private void noStudentDisplayPlaceHolder() {
        no_data_placeholder.setVisibility(View.VISIBLE);
        ImageView noDataIV = (ImageView) no_data_placeholder.findViewById(R.id.no_data_holder_iv);
        Glide.with(getContext())
                .load(R.mipmap.no_exam_results_placeholder)
                .into(noDataIV);
        TextView no_data_header = (TextView) no_data_placeholder.findViewById(R.id.no_data_header);
        no_data_header.setText(getString(R.string.no_stud));
        TextView no_data_footer = (TextView) no_data_placeholder.findViewById(R.id.no_data_footer);
        no_data_footer.setText(R.string.nothing_in_your_Groupatt);
    }

    /**
     * Reads the "data" array into Brunei models. Every field is fetched with getString, so a
     * missing key throws JSONException, which ends the loop and returns the rows parsed so far.
     */
    private ArrayList<StudentGroupAttendanceBruneiModel> parseDataForBrunei(String response) {
        ArrayList<StudentGroupAttendanceBruneiModel> studentGroupAttendanceBruneiModels = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONObject(response).getJSONArray("data");
            for (int index = 0; index < jsonArray.length(); index++) {
                JSONObject jsonObject = jsonArray.getJSONObject(index);
                String folderName = jsonObject.getString("username");
                String studentID = jsonObject.getString("student_id");
                String studentName = jsonObject.getString("name");
                String studentClassRoll = jsonObject.getString("class_roll_no");
                String mobileNumber = jsonObject.getString("phone");
                String profilePicAddress = jsonObject.getString("image");
                String className = jsonObject.getString("class");
                String section = jsonObject.getString("section");
                String isPresent = jsonObject.getString("status");
                String isLate = jsonObject.getString("late");

                StudentGroupAttendanceBruneiModel studentGroupAttendanceBruneiModel = new StudentGroupAttendanceBruneiModel(folderName, studentID, studentName, studentClassRoll, mobileNumber, profilePicAddress, className, section);

                // "0" means no absence reason. When "sl" is present, "perl", "sp" and "ol" must be
                // present too. The first flag equal to "1" picks the code: for sl "0" and perl
                // "1", the code is "2".
                String absentReason = "0";
                if (jsonObject.has("sl")) {
                    String SL = jsonObject.getString("sl");
                    String PERL = jsonObject.getString("perl");
                    String SP = jsonObject.getString("sp");
                    String OL = jsonObject.getString("ol");

                    if (SL.equals("1")) {
                        absentReason = "1";
                    } else if (PERL.equals("1")) {
                        absentReason = "2";
                    } else if (SP.equals("1")) {
                        absentReason = "3";
                    } else if (OL.equals("1")) {
                        absentReason = "4";
                    }
                }
                // Only "1", ignoring case, counts as true; any other string gives false.
                studentGroupAttendanceBruneiModel.setStatus(isPresent.equalsIgnoreCase("1"));
                studentGroupAttendanceBruneiModel.setLate(isLate.equalsIgnoreCase("1"));
                studentGroupAttendanceBruneiModel.setAbsentReason(absentReason);
                studentGroupAttendanceBruneiModels.add(studentGroupAttendanceBruneiModel);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return studentGroupAttendanceBruneiModels;
    }


    /**
     * Sends attendance for the group resolved by the last getStudent. The subject is read again
     * from the spinner at submit time.
     */
    private void submitData() {
        if (validationSubmit()) {
            final SweetAlertDialog pDialog = new SweetAlertDialog(getContext(), SweetAlertDialog.PROGRESS_TYPE);
            pDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
            pDialog.setTitleText(getString(R.string.loadingg));
            pDialog.setCanceledOnTouchOutside(false);
            pDialog.show();

            selectedSubject = subject.getSelectedItem().toString();
            // Serializes every row with Gson, so status and late values edited in the adapter are
            // included.
            String jsonArrayParam = new Gson().toJson(gaStudentList);

            // notify is sent as the string "true" or "false".
            new GroupAttendanceRequest(getContext()).submitRequest(selectedGroupPos, selectedDate, selectedSubject, jsonArrayParam, String.valueOf(notify.isChecked()),
                    new JSONResponseHolder() {
                        @Override
                        public void onResponse(String responseType, final String response) {
                            // A responseType of "true" means success. The server's message is
                            // shown in both cases.
                            if (responseType.equalsIgnoreCase("true")) {
                                Util.CustomToast.show(response, Util.CustomToast.SUCCESS);
                                pDialog.dismissWithAnimation();
                            } else {
                                Util.CustomToast.show(response, Util.CustomToast.ERROR);
                                pDialog.dismissWithAnimation();
                            }
                        }
                    });

        } else {
            // Shown whenever validationSubmit fails, including when a selection is empty rather
            // than a list being missing.
            Util.CustomToast.show(getString(R.string.stud_not_find), Util.CustomToast.WARNING);
        }

    }

    private Boolean validationSubmit() {
        // Requires a resolved group key, a date, a subject, and a list from at least one load.
        return !selectedGroupPos.equalsIgnoreCase("") && !selectedDate.equalsIgnoreCase("") && !selectedSubject.equalsIgnoreCase("") && gaStudentList != null;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Both spinners trigger the same reload. Date changes are handled in onClick instead.
        switch (adapterView.getId()) {
            case R.id.group:
            case R.id.subject:
                getStudent();
                break;
        }
    }

    /**
     * Returns true only when the network is up, both spinners have a selection that is not the
     * placeholder, and a date is set. The group placeholder is any text containing "Select Group";
     * the subject placeholder is "Subject", ignoring case.
     */
    private Boolean validation() {
        if (!new ConnectionManager(getContext()).isNetworkAvailable()) {
            Util.CustomToast.noInternetConnectionToast();
            return false;
        } else if ((group.getSelectedItem() != null) && (subject.getSelectedItem() != null)) {
            if (!group.getSelectedItem().toString().contains("Select Group") && !subject.getSelectedItem().toString().equalsIgnoreCase("Subject")) {
                return !selectedDate.isEmpty();
            } else {
                // Clears any shown list and hides the title and submit sections. The catch absorbs
                // a null list, adapter or view before the first load.
                try {
                    gaStudentList.clear();
                    rvGroupAttendance.getAdapter().notifyDataSetChanged();
                    getView().findViewById(R.id.llStudentListTitle).setVisibility(View.GONE);
                    getView().findViewById(R.id.llSubmitSection).setVisibility(View.GONE);
                    Util.CustomToast.show(getString(R.string.please_select_class_subject), Util.CustomToast.WARNING);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        } else {
            // A null selection returns false without any message.
            return false;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.date:
                // Stores the picked date before reloading, so getStudent sends the new value.
                new Util().openDatePicker(getContext(), date, selectedDate -> {
                    this.selectedDate = selectedDate;
                    getStudent();
                });
                break;
            case R.id.submit:
                submitData();
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        //Not Required
    }

    /**
     * Loads each time the tab becomes visible after its view exists, so returning to the tab
     * refreshes the list. onViewCreated does not load on its own.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        if (isVisible && isViewCreated)
            getStudent();
    }

    /**
     * Builds one object per Brunei row, with status and late as "1" or "0", and repeats the notify
     * flag and subject in every object.
     */
    private JSONArray prepareGroupAttendanceJson() throws JSONException {
        JSONArray parameter = new JSONArray();

        for (int a = 0; a < gaStudentListBrunei.size(); a++) {
            JSONObject studObject = new JSONObject();
            StudentGroupAttendanceBruneiModel studentAttendance = gaStudentListBrunei.get(a);
            int presentFlag = studentAttendance.isStatus() ? 1 : 0;
            int lateFlag = studentAttendance.isLate() ? 1 : 0;
            studObject.put("status", String.valueOf(presentFlag));
            studObject.put("late", String.valueOf(lateFlag));
            studObject.put("student_id", studentAttendance.getStudentId());
            studObject.put("notification", String.valueOf(notify.isChecked()));
            // Read on every pass of the loop; the value is the same each time.
            selectedSubject = subject.getSelectedItem().toString();
            studObject.put("subject", selectedSubject);

            // Absent rows get all four reason keys set to "" and then the one matching the code
            // set to "1". For example, code "3" gives sp "1". This reverses the mapping in
            // parseDataForBrunei. Present rows carry no reason keys.
            if (!studentAttendance.isStatus()) {
                studObject.put("sl", "");
                studObject.put("perl", "");
                studObject.put("sp", "");
                studObject.put("ol", "");

                String absentReason = (studentAttendance.getAbsentReason());
                if (absentReason.equals("1")) {
                    studObject.put("sl", "1");
                } else if (absentReason.equals("2")) {
                    studObject.put("perl", "1");
                } else if (absentReason.equals("3")) {
                    studObject.put("sp", "1");
                } else if (absentReason.equals("4")) {
                    studObject.put("ol", "1");
                }

            }

            parameter.put(studObject);
        }

        // Logs the full payload under the tag "Attendance".
        Log.d("Attendance", "Present Json : " + parameter.toString());

        return parameter;
    }


}
