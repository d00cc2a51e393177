/*
 * Records lunch attendance for one class section on a chosen date. Cascading spinners pick
 * faculty, batch, grade and section, and choosing a section loads that section's students into a
 * checkbox list. When online, the student list is fetched and cached in SharedPreferences, then
 * the day's saved lunch attendance is fetched to pre-check the students already marked present;
 * offline, a cached list is shown instead. Students are marked by tapping rows, by the check-all
 * box or by scanning a QR code whose text equals a student's username. Submit sends one status
 * entry per listed student, and updateAttendance keeps the present/total menu title and the submit
 * button state in step with the checked flags.
 */
package com.quamevan.organisatiom.activity.teacherapp.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.zxing.Result;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.model.BatchModel;
import com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.model.ClassSectionModel;
import com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.model.FacultyModel;
import com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.model.SectionSubjectModel;
import com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.spinner.SpinnerHelperForClassSectionSubject;
import com.quamevan.organisatiom.activity.teacherapp.adapters.AttendanceRecyclerViewAdapter;
import com.quamevan.organisatiom.activity.teacherapp.classes.AppConstants;
import com.quamevan.organisatiom.activity.teacherapp.classes.ConnectionManager;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.interfaces.JSONResponseHolder;
import com.quamevan.organisatiom.activity.teacherapp.json.AddAttendanceRequestLunch;
import com.quamevan.organisatiom.activity.teacherapp.json.AttendanceListRequestLunch;
import com.quamevan.organisatiom.activity.teacherapp.json.StudentListRequestLunch;
import com.quamevan.organisatiom.activity.teacherapp.models.AddAttendanceModel;
import com.quamevan.organisatiom.activity.teacherapp.models.StudentModel;
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own listener for spinner selections, clicks, the check-all box and scanner
 * results, so each of those callbacks branches on the source view's id.
 */
public class LunchAttendance extends Fragment implements AdapterView.OnItemSelectedListener, View.OnClickListener, CompoundButton.OnCheckedChangeListener, ZXingScannerView.ResultHandler {

    private RecyclerView recyclerView;
    private RelativeLayout parentNoDataRl, no_data_placeholder;
    private AppCompatCheckBox checkAll, notification;
    /**
     * menuItem shows the present/total count; both items are hidden when the menu is created, and
     * only menuItem is made visible later, by updateAttendance once students are loaded.
     */
    private MenuItem menuItem, offlineAttendanceCount;
    /**
     * Key of the last chosen sort; while empty, the sort dialog falls back to the stored
     * user-specific "sort_selected" preference.
     */
    private String lastSort = "";
    private Map<String, List<String>> hashMap;
    private ArrayAdapter<String> sectionAdapter;
    /**
     * One list shared by both adapters, the sort, the submit payload and the scanner handler; it
     * is cleared and refilled in place rather than replaced, so an adapter holding it sees new
     * rows after notifyDataSetChanged.
     */
    private List<StudentModel> studentModelList;
    private Button submit, qrScanner;
    private TextView tvDate;
    /**
     * Starts as today's date from initialiseLayout and is replaced by the date picker; submit is
     * refused while it is empty.
     */
    private String selectedDate = "";
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    /**
     * Read once in onCreateView and passed unchanged to every adapter instance this fragment
     * creates.
     */
    private Boolean isLateAttendance;
    /**
     * At most one scanner dialog is kept; opening a new one dismisses the previous one first.
     */
    private Dialog qrScannerDialog;
    private ZXingScannerView scannerView;
    private final String[] permissions = {Manifest.permission.CAMERA};
    private LinearLayout facultyBatchLL;
    SharedPreferences prefs;
    SpinnerHelperForClassSectionSubject spinnerHelper;
    Spinner spProgram,spBatch,spGrade,spSection;
    /**
     * Names of the current spinner selections; spinnerClass and spinnerSection key the requests,
     * the cached list and the submit payload, and stay null until the spinner callbacks set them.
     */
    String spinnerFaculty,spinnerBatch,spinnerClass,spinnerSection;
    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Needed so onCreateOptionsMenu runs and menuItem exists before updateAttendance touches
        // it.
        setHasOptionsMenu(true);
        View view = View.inflate(getActivity(), R.layout.fragment_lunch_attendance, null);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Read before prepareRecyclerView because the adapter built there takes this flag.
        isLateAttendance = sharedPreferences.getBoolean(Util.generateUserSpecificKey("late_attendance_set"),false);
        // Views must be found before listeners and spinners are attached to them, and the list and
        // adapter are created last.
        initialiseLayout(view);
        initialiseListeners();
        initSpinners();
        prepareRecyclerView();
        return view;
    }

    private void prepareRecyclerView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setClipToPadding(false);
        //use linear layout
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        studentModelList = new ArrayList<>();
        // The adapter gets the shared list, updateAttendance as a row callback and a checkbox
        // callback that only recomputes the submit button state.
        recyclerView.setAdapter(new AttendanceRecyclerViewAdapter(getActivity(), studentModelList, this::updateAttendance, new AttendanceRecyclerViewAdapter.OnCheckBoxClickedListener() {
            @Override
            public void onCheckBoxClicked() {
                // Counts checked students; submit is enabled only when at least one is checked,
                // e.g. 0 of 30 leaves it grey and disabled. Unlike updateAttendance, this does not
                // update the count title.
                int total = 0;
                for (int i = 0; i < studentModelList.size(); i++) {
                    StudentModel studentModel = studentModelList.get(i);
                    if (studentModel.isChecked()) {
                        total++;
                    }
                }
                if (total > 0) {
                    submit.setEnabled(true);
                    submit.setBackground(getResources().getDrawable(R.drawable.roundedbuttoncorner));
                } else {
                    submit.setEnabled(false);
                    submit.setBackground(getResources().getDrawable(R.drawable.roundedbuttoncorner_grey));
                }
            }
        }, isLateAttendance,false));
    }

    private void initialiseLayout(View view) {
        qrScanner = view.findViewById(R.id.qr_scanner);
        spProgram = view.findViewById(R.id.spFaculty);
        spBatch = view.findViewById(R.id.spBatch);
        spGrade = view.findViewById(R.id.spGrade);
        spSection= view.findViewById(R.id.spSection);
        facultyBatchLL= view.findViewById(R.id.facultyBatchLLLunch);
        recyclerView = view.findViewById(R.id.recycler_view);
        parentNoDataRl = view.findViewById(R.id.parentNoDataRl);
        no_data_placeholder = view.findViewById(R.id.no_data_placeholder);
        submit = view.findViewById(R.id.submit);
        checkAll = view.findViewById(R.id.check_all);
        notification = view.findViewById(R.id.notification);
        tvDate = view.findViewById(R.id.tvDate);
        // setCurrentDate writes today's date into tvDate and returns it, so selectedDate starts
        // non-empty and submit works without opening the picker.
        selectedDate = new Util().setCurrentDate(tvDate);
    }


    private void initialiseListeners() {
        spProgram.setOnItemSelectedListener(this);
        spBatch.setOnItemSelectedListener(this);
        spGrade.setOnItemSelectedListener(this);
        spSection.setOnItemSelectedListener(this);
        submit.setOnClickListener(this);
        checkAll.setOnCheckedChangeListener(this);
        tvDate.setOnClickListener(this);
        qrScanner.setOnClickListener(this);


    }
    private void initSpinners() {
        prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        spinnerHelper=new SpinnerHelperForClassSectionSubject();
        spinnerHelper.init(requireContext(),false,false,false);
        // When "use_faculty_batch" is set, the faculty/batch row is shown and the chain starts at
        // the faculty spinner; otherwise the row is hidden and the helper fills the grade spinner
        // directly, so selection starts at grade.
        if (prefs.getBoolean("use_faculty_batch", false)) {
            facultyBatchLL.setVisibility(View.VISIBLE);
            spinnerHelper.prepareFacultySpinner(spProgram, 0);
        } else {
            facultyBatchLL.setVisibility(View.GONE);
            spinnerHelper.prepareFacultySpinner(spGrade, 0);
        }
    }

    private void getStudentList() {
        // The progress dialog is opened before branching, and each path below either dismisses it,
        // turns it into a message or hands it on.
        final SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(getActivity(), 5);
        sweetAlertDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
        sweetAlertDialog.setTitleText(getString(R.string.getting_student_list));
        sweetAlertDialog.setCanceledOnTouchOutside(false);
        sweetAlertDialog.show();

        // The cached list is only consulted when no network is available.
        String preLoadStudentData = sharedPreferences.getString("Lunch" + spinnerClass + spinnerSection, "");

        if (new ConnectionManager(getActivity().getApplicationContext()).isNetworkAvailable()) {
            StudentListRequestLunch studentListRequest = new StudentListRequestLunch(getActivity());
            studentListRequest.requestStudentList(sweetAlertDialog, spinnerClass, spinnerSection, (status, message) -> {
                // On success the raw JSON is cached before parsing, so a later offline visit to
                // this class and section can show the same students. On failure the dialog shows
                // the server message and the current list is left as it was.
                if (status.equals("true")) {
                    sweetAlertDialog.dismissWithAnimation();
                    //saving students list to shared preference
                    editor = sharedPreferences.edit();
                    editor.putString(AppConstants.studentKeyForLunch(spinnerClass, spinnerSection), message);
                    // commit writes synchronously, so the cache is stored before parsing starts.
                    editor.commit();
                    populateStudentList(sweetAlertDialog, message);
                } else {
                    sweetAlertDialog.changeAlertType(3);
                    sweetAlertDialog.setTitleText(message);
                }
            });
        } else {
            // When offline with no cached list, the progress dialog opened above is dismissed.
            if (!preLoadStudentData.equals("")) {
                populateStudentList(sweetAlertDialog, preLoadStudentData);
            } else {
                sweetAlertDialog.dismissWithAnimation();
            }
        }
    }

    private void populateStudentList(SweetAlertDialog sweetAlertDialog, String str) {
        try {
            // Cleared first so loading another section or date replaces the rows instead of
            // appending to them.
            studentModelList.clear();

            // str must be a JSON array of student objects. Each field is read with getString, so a
            // missing key throws JSONException; the parse stops there, the list keeps only the
            // earlier students and the adapter is not notified.
            JSONArray jsonArray = new JSONArray(str);
            // getting data from json
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                //mapping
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
                studentModelList.add(studentModel);
            }
            Objects.requireNonNull(recyclerView.getAdapter()).notifyDataSetChanged();
            // Refreshes the count title and submit state for the new, unchecked list before any
            // saved attendance arrives.
            updateAttendance();

            // With students and a network, the same dialog is reused to fetch the saved attendance
            // for selectedDate; offline, the dialog is closed and a no-connection alert is shown,
            // so cached students appear with nothing pre-checked.
            if(!studentModelList.isEmpty()) {
                no_data_placeholder.setVisibility(View.GONE);
                parentNoDataRl.setVisibility(View.GONE);
                if (new ConnectionManager(getActivity()).isNetworkAvailable()) {
                    getAttendanceByClass(sweetAlertDialog);
                } else {
                    sweetAlertDialog.dismissWithAnimation();
                    showOfflineAttendanceDialog();
                }
            }
            else {
                // An empty array shows the no-lunch-record placeholder, and the attendance fetch
                // is skipped.
                parentNoDataRl.setVisibility(View.VISIBLE);
                no_data_placeholder.setVisibility(View.VISIBLE);
                ImageView imageView = no_data_placeholder.findViewById(R.id.no_data_holder_iv);
                Glide.with(getContext()).load(R.mipmap.no_data_found_placeholder).into(imageView);
                TextView noDataHeader = (TextView) no_data_placeholder.findViewById(R.id.no_data_header);
                noDataHeader.setText(R.string.no_lunch_record);
                TextView no_data_footer = no_data_placeholder.findViewById(R.id.no_data_footer);
                no_data_footer.setText(R.string.nothing_in_your_lunchlis5t);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showOfflineAttendanceDialog() {
        // Guarded because the fragment may already be detached when this is reached from a network
        // callback.
        if (getContext() != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setMessage(getString(R.string.no_internet_conn));
            builder.setNegativeButton(R.string.cancel, null);
            builder.create().show();
        }

    }


    private void getAttendanceByClass(SweetAlertDialog sweetAlertDialog) {
        AttendanceListRequestLunch attendanceListRequest = new AttendanceListRequestLunch(getActivity());
        // Attendance is requested for the selected class, section and date; only a "true" status
        // moves on to getAttendance, and otherwise the dialog shows the message.
        attendanceListRequest.requestAttendanceList(sweetAlertDialog, spinnerClass, spinnerSection, selectedDate, new JSONResponseHolder() {
            @Override
            public void onResponse(String status, String message) {
                if (status.equals("true")) {
                    sweetAlertDialog.dismissWithAnimation();
                    getAttendance(message);
                } else {
                    sweetAlertDialog.changeAlertType(3);
                    sweetAlertDialog.setTitleText(message);
                }
            }
        });
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first removes any items added earlier, so only this fragment's menu remains.
        menu.clear();
        inflater.inflate(R.menu.menu_attendance, menu);
        menuItem = menu.findItem(R.id.attendance_record);
        offlineAttendanceCount = menu.findItem(R.id.offline_attendance_count);
        // Both items start hidden; the count item becomes visible only once a student list is
        // loaded.
        offlineAttendanceCount.setVisible(false);
        menuItem.setVisible(false);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();

        // The sort item opens a dialog whose five options each store a key in lastSort and call
        // sortStudent with it.
        if (itemId == R.id.action_sort) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            @SuppressLint("InflateParams") View view = View.inflate(getActivity(), R.layout.attendance_sort_dialog, null);
            LinearLayout rollLayout = view.findViewById(R.id.roll_no);
            LinearLayout nameLayout = view.findViewById(R.id.name);
            LinearLayout classRollLayout = view.findViewById(R.id.class_roll_no_parent);
            LinearLayout mLinearLayout = view.findViewById(R.id.llMaleSort);
            LinearLayout fLinearLayout = view.findViewById(R.id.llfemaleSort);

            AppCompatRadioButton nameButton = view.findViewById(R.id.name_button);
            AppCompatRadioButton rollButton = view.findViewById(R.id.roll_button);
            AppCompatRadioButton classRollButton = view.findViewById(R.id.class_roll_no);
            AppCompatRadioButton cpMaleSortButton = view.findViewById(R.id.cpMaleSort);
            AppCompatRadioButton cpfeMaleSortButton = view.findViewById(R.id.cpfeMaleSort);

            builder.setView(view);
            AlertDialog dialog = builder.create();
            dialog.show();

            // An empty lastSort means no sort was chosen in this fragment yet, so the stored
            // user-specific choice preselects the radio button.
            if(lastSort.isEmpty()){
                lastSort = PreferenceManager.getDefaultSharedPreferences(getContext()).getString(Util.generateUserSpecificKey("sort_selected"), "");
            }

            // Radio buttons are preselected before any listener is attached, so these setChecked
            // calls do not trigger a sort or dismiss the dialog.
            if(lastSort.equalsIgnoreCase("name")) {
                nameButton.setChecked(true);
            }
            else if(lastSort.equalsIgnoreCase("roll")) {
                rollButton.setChecked(true);
            }
            else if(lastSort.equalsIgnoreCase("class_roll_no")) {
                classRollButton.setChecked(true);
            }
            else if(lastSort.equalsIgnoreCase("cpMaleSort")) {
                cpMaleSortButton.setChecked(true);
            }
            else if(lastSort.equalsIgnoreCase("cpFemaleSort")) {
                cpfeMaleSortButton.setChecked(true);
            }
            else {
                nameButton.setChecked(true);
            }

            // cp male sort listeners
            mLinearLayout.setOnClickListener(view1 -> {
                dialog.dismiss();
                lastSort = "cpMaleSort";
                sortStudent(lastSort);
            });

            cpMaleSortButton.setOnCheckedChangeListener((compoundButton, isChecked) -> {
                dialog.dismiss();
                lastSort = "cpMaleSort";
                sortStudent(lastSort);
            });

            // cp female sort listeners
            fLinearLayout.setOnClickListener(view1 -> {
                dialog.dismiss();
                lastSort = "cpFemaleSort";
                sortStudent(lastSort);
            });

            cpfeMaleSortButton.setOnCheckedChangeListener((compoundButton, isChecked) -> {
                dialog.dismiss();
                lastSort = "cpFemaleSort";
                sortStudent(lastSort);
            });

            // The name button acts only when it becomes checked, while the other radio listeners
            // act on any state change.
            nameButton.setOnCheckedChangeListener((compoundButton, isChecked) -> {
                if (isChecked) {
                    dialog.dismiss();
                    lastSort = "name";
                    sortStudent(lastSort);
                }
            });
            rollButton.setOnCheckedChangeListener((compoundButton, isChecked) -> {
                dialog.dismiss();
                lastSort = "roll";
                sortStudent(lastSort);
            });

            rollLayout.setOnClickListener(view12 -> {
                dialog.dismiss();
                lastSort = "roll";
                sortStudent(lastSort);
            });

            nameLayout.setOnClickListener(view1 -> {
                dialog.dismiss();
                lastSort = "name";
                sortStudent(lastSort);
            });

            classRollLayout.setOnClickListener(view1 -> {
                dialog.dismiss();
                lastSort = "class_roll_no";
                sortStudent(lastSort);
            });

            // The class roll button uses a click listener, not a checked-change listener like the
            // other radio buttons.
            classRollButton.setOnClickListener(view1 -> {
                dialog.dismiss();
                lastSort = "class_roll_no";
                sortStudent(lastSort);
            });
            return true;
        }
        // Items other than sort, including the count item, go to the default handling.
        return super.onOptionsItemSelected(menuItem);
    }


    private void sortStudent(String sortKey) {
        // Keys match the values stored in lastSort; an unknown key leaves the order unchanged but
        // still redraws.
        switch (sortKey) {
            case "name":
                // String.compareTo is case-sensitive, so "Zoe" sorts before "adam" because
                // uppercase letters have lower code values.
                Collections.sort(studentModelList, (o1, o2) -> o1.getName().compareTo(o2.getName()));
                break;
            case "roll":
                // Usernames are compared as text, so "10" sorts before "9".
                Collections.sort(studentModelList, (o1, o2) -> o1.getUsername().compareTo(o2.getUsername()));
                break;

            case "class_roll_no":
                try {
                    // Class roll numbers are parsed as integers, so 9 sorts before 10; a
                    // non-numeric value throws NumberFormatException, which shows the
                    // roll-not-found toast.
                    Collections.sort(studentModelList, (o1, o2) -> Integer.valueOf(o1.getClassRollNo()).compareTo(Integer.valueOf(o2.getClassRollNo())));
                } catch (NumberFormatException e) {
                    Util.CustomToast.show(getResources().getString(R.string.roll_no_not_found), Util.CustomToast.ERROR);
                    e.printStackTrace();
                }
                break;
            case "cpFemaleSort":
                try {
                    // Sorting by name first and then splitting in list order keeps each group
                    // alphabetical. Example: Amit (Male), Bina (Female), Chen (Female) becomes
                    // Bina, Chen, Amit. Any gender other than female or girl, blank included,
                    // lands in the second group.
                    Collections.sort(studentModelList, (o1, o2) -> o1.getName().compareTo(o2.getName()));
                    List<StudentModel> male = new ArrayList<>();
                    List<StudentModel> female = new ArrayList<>();
                    for (StudentModel studentModel : studentModelList) {
                        Log.d("Gender Value", "Gender: " + studentModel.getGender());
                        if (studentModel.getGender().equalsIgnoreCase("female") || studentModel.getGender().equalsIgnoreCase("Girl")) {
                            female.add(studentModel);
                        } else {
                            male.add(studentModel);
                        }
                    }
                    studentModelList.clear();
                    studentModelList.addAll(female);
                    studentModelList.addAll(male);

                } catch (Exception e) {
                    e.printStackTrace();
                    Util.CustomToast.show(getResources().getString(R.string.gender_not_found), Util.CustomToast.ERROR);
                }
                break;
            case "cpMaleSort":
                try {
                    Collections.sort(studentModelList, (o1, o2) -> o1.getName().compareTo(o2.getName()));
                    List<StudentModel> male = new ArrayList<>();
                    List<StudentModel> female = new ArrayList<>();
                    for (StudentModel studentModel : studentModelList) {
                        Log.d("Gender Value", "Gender: " + studentModel.getGender() + ", Name: " + studentModel.getName() + ", size: " + studentModelList.size());
                        // Mirror of the female-first case: male or boy goes first, and every other
                        // value, blank included, goes after.
                        if (studentModel.getGender().equalsIgnoreCase("Male") || studentModel.getGender().equalsIgnoreCase("Boy")) {
                            male.add(studentModel);
                        } else {
                            female.add(studentModel);
                        }
                    }
                    studentModelList.clear();
                    studentModelList.addAll(male);
                    studentModelList.addAll(female);

                } catch (Exception e) {
                    e.printStackTrace();
                    Util.CustomToast.show(getResources().getString(R.string.gender_not_found), Util.CustomToast.ERROR);
                }
                break;
        }
        // Redraws with the reordered list whichever branch ran.
        Objects.requireNonNull(recyclerView.getAdapter()).notifyDataSetChanged();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submit:
                // "Class" and "Section" are the spinner placeholder labels, and submit is refused
                // while either is still selected.
                if (!spinnerClass.equals("Class") && !spinnerSection.equals("Section") && !selectedDate.isEmpty()) {
                    try {
                        JSONArray jsonArray = new JSONArray();
                        for (int i = 0; i < studentModelList.size(); i++) {
                            JSONObject jsonObject = new JSONObject();
                            StudentModel studentModel = studentModelList.get(i);
                            // Every listed student gets an entry, with unchecked ones sent as "0",
                            // so absences are explicit. Example: three students with two checked
                            // give three entries, two with status "1".
                            jsonObject.put("status", String.valueOf(studentModel.isChecked() ? 1 : 0));
                            jsonObject.put("student_id", studentModel.getId());
                            // The notification flag is repeated in each entry and also sent once
                            // on the request model in addAttendance.
                            jsonObject.put("notification", String.valueOf(notification.isChecked()));
                            jsonArray.put(jsonObject);
                        }

                        if (new ConnectionManager(getActivity()).isNetworkAvailable()) {
                            addAttendance(jsonArray);
                        } else {
                            // Offline, nothing is sent or stored; only the no-connection alert
                            // appears.
                            showOfflineAttendanceDialog();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Util.CustomToast.show(getResources().getString(R.string.please_select_class_section_or_date), Util.CustomToast.WARNING);
                }
                break;

            case R.id.qr_scanner:
                // When camera permission is missing, only the request is made, with code 83, and
                // the scanner is not opened in this call.
                if (!Util.checkPermissions(getContext(), permissions)) {
                    ActivityCompat.requestPermissions(requireActivity(), permissions, 83);
                } else {
                    showQrCodeScannerDialog();
                }
                break;

            case R.id.tvDate:
                // Picking a date reloads the students and then that date's attendance for the
                // current class and section.
                new Util().openDatePicker(getContext(), tvDate, date -> {
                    selectedDate = date;
                    getStudentList();
                });
                break;
        }
    }

    private void showQrCodeScannerDialog() {
        scannerView = new ZXingScannerView(getContext());
        // Any earlier dialog is dismissed first, and its dismiss listener stops that dialog's
        // camera.
        if (qrScannerDialog != null) {
            qrScannerDialog.dismiss();
        }
        final View view = View.inflate(getContext().getApplicationContext(), R.layout.dialog_qr_code_scanner, null);
        qrScannerDialog = new Dialog(requireActivity(), R.style.AppTheme);
        qrScannerDialog.setCanceledOnTouchOutside(true);
        qrScannerDialog.setContentView(view);

        RelativeLayout cross = view.findViewById(R.id.cross);

        scannerView.setResultHandler(this);
        scannerView.setAspectTolerance(0.1f);
        scannerView.setAutoFocus(true);
        // From here the field refers to the scanner inside the dialog layout. The local copy lets
        // the dismiss listener stop the camera this dialog started even after a later call
        // reassigns the field.
        scannerView = view.findViewById(R.id.scanner_view);
        ZXingScannerView shownScanner = scannerView;
        qrScannerDialog.setOnDismissListener(d -> shownScanner.stopCamera());
        cross.setOnClickListener(v -> {
            scannerView.stopCamera();
            qrScannerDialog.dismiss();
        });
        qrScannerDialog.show();
        // The result handler is attached to the layout's scanner before the camera starts, so
        // decoded codes reach handleResult.
        scannerView.setResultHandler(this);
        scannerView.startCamera();
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int postion, long l) {
        int id = adapterView.getId();

        // Each level fills the next spinner from the chosen item at position 0, which cascades
        // down to the section spinner; a section selection loads the students.
        switch (id) {
            case R.id.spFaculty:
                // The null check skips spinners that have no items.
                if(spProgram.getSelectedItem()!=null){
                    FacultyModel selectedFaculty= (FacultyModel) spProgram.getItemAtPosition(postion);
                    spinnerFaculty=selectedFaculty.getName();
                    //setting batch spinner
                    spinnerHelper.setBatchSpinner(selectedFaculty.getBatchList(), spBatch, 0);
                }
                break;
            case R.id.spBatch:
                if(spBatch.getSelectedItem()!=null){
                    BatchModel selectedBatch= (BatchModel) spBatch.getItemAtPosition(postion);
                    spinnerBatch=selectedBatch.getName();
                    // When both faculty and batch are still on their placeholder labels, the grade
                    // spinner gets the helper's full grade data instead of the batch's class list.
                    if (spinnerFaculty.equalsIgnoreCase("faculty") && spinnerBatch.equalsIgnoreCase("batch")) {
                        spinnerHelper.setGradeSpinner(spinnerHelper.getSpinnerDataStartFromGrade(), spGrade, 0);
                    } else {
                        spinnerHelper.setGradeSpinner(selectedBatch.getClassList(), spGrade, 0);
                    }
                }
                break;
            case R.id.spGrade:
                if(spGrade.getSelectedItem()!=null){
                    ClassSectionModel selectedGrade= (ClassSectionModel) spGrade.getItemAtPosition(postion);
                    //setting Section Spinner
                    spinnerHelper.setSectionSpinner(selectedGrade.getAccessSectionList(), spSection, 0);
                    spinnerClass=selectedGrade.getGradeName();
                }
                break;
            case R.id.spSection:
                if(spSection.getSelectedItem()!=null){
                    SectionSubjectModel selectedSection= (SectionSubjectModel) spSection.getItemAtPosition(postion);
                    spinnerSection=selectedSection.getSectionName();
                    // An empty section name does not load students.
                    if (!spinnerSection.equals("")) {
                        //get student list of particular class and section
                        getStudentList();
                    }
                }
                break;
        }

        }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {

        // checkAll is the only box given this listener, so its state is copied to every student.
        // The list is redrawn and recounted after each student; an empty list changes nothing.
        if (checked) {
            int i = 0;
            while (i < studentModelList.size()) {
                StudentModel studentModel = studentModelList.get(i);
                studentModel.setChecked(true);
                Objects.requireNonNull(recyclerView.getAdapter()).notifyDataSetChanged();
                updateAttendance();
                i++;
            }
        } else {
            int i = 0;
            while (i < studentModelList.size()) {
                StudentModel studentModel = studentModelList.get(i);
                studentModel.setChecked(false);
                Objects.requireNonNull(recyclerView.getAdapter()).notifyDataSetChanged();
                updateAttendance();
                i++;
            }
        }
    }


    private void addAttendance(JSONArray jsonArray) {

        // The model carries class, section, date and the serialized per-student array built in
        // onClick.
        AddAttendanceModel addAttendanceModel = new AddAttendanceModel();
        addAttendanceModel.setClasses(spinnerClass);
        addAttendanceModel.setDate(selectedDate);
        addAttendanceModel.setSection(spinnerSection);
        addAttendanceModel.setAttendance(jsonArray.toString());
        addAttendanceModel.setNotification(String.valueOf(notification.isChecked()));

        final SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(getActivity(), 5);
        sweetAlertDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
        sweetAlertDialog.setTitleText(getString(R.string.adding_attendance));
        sweetAlertDialog.setCanceledOnTouchOutside(false);
        sweetAlertDialog.show();

        AddAttendanceRequestLunch addAttendanceRequest = new AddAttendanceRequestLunch(getActivity());
        addAttendanceRequest.requestAddAttendance(sweetAlertDialog, addAttendanceModel, new JSONResponseHolder() {
            @Override
            public void onResponse(String status, String message) {
                if (status.equals("true")) {
                    // In both outcomes the dialog stays open showing the server message, and the
                    // list is not reloaded.
                    sweetAlertDialog.changeAlertType(2);
                } else {
                    sweetAlertDialog.changeAlertType(3);
                }
                sweetAlertDialog.setTitleText(message);
            }
        });
    }


    private void getAttendance(String str) {
        try {
            JSONArray jsonArray = new JSONArray(str);
            // Each record with status "1" marks the student with the same id present and stops at
            // the first match. Other statuses never uncheck anyone, and records for ids not in the
            // list are ignored.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String studentId = jsonObject.getString("student_id");
                String status = jsonObject.getString("status");
                for (int j = 0; j < studentModelList.size(); j++) {
                    StudentModel studentModel = studentModelList.get(j);
                    if ((studentId.equals(studentModel.getId())) && status.equals("1")) {
                        studentModel.setChecked(true);
                        break;
                    }
                }

            }
            // Reapplies the stored sort so the list arrives in the user's preferred order.
            String sortKey = sharedPreferences.getString(Util.generateUserSpecificKey("sort_selected"), "");
            if(!sortKey.equalsIgnoreCase("")) {
                sortStudent(sortKey);
            }
            // A new adapter over the same list replaces the one from prepareRecyclerView and
            // passes an empty checkbox callback in place of the submit-state one.
            recyclerView.setAdapter(new AttendanceRecyclerViewAdapter(getActivity(), studentModelList, this::updateAttendance, () -> {
            }, isLateAttendance,false));
            updateAttendance();
            // Check-all and the scanner button are shown only when the list has students.
            if(recyclerView.getAdapter().getItemCount()>0){
                checkAll.setVisibility(View.VISIBLE);
                qrScanner.setVisibility(View.VISIBLE);
            }
            else {
                checkAll.setVisibility(View.GONE);
                qrScanner.setVisibility(View.GONE);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void updateAttendance() {
        int total = 0;
        // With students, the title becomes present/total, e.g. 3 checked of 5 gives "3/5". With an
        // empty list the title is left as it was and total stays 0, so submit is disabled.
        if (studentModelList.size() > 0) {
            menuItem.setVisible(true);
            for (int i = 0; i < studentModelList.size(); i++) {
                StudentModel studentModel = studentModelList.get(i);
                if (studentModel.isChecked()) {
                    total++;
                }
            }
            menuItem.setTitle(total + "/" + studentModelList.size());
        }
        if (total > 0) {
            // Also reached from network callbacks, when the fragment may already be detached,
            // hence the context check.
            if (getContext() != null) {
                submit.setEnabled(true);
                submit.setBackground(getContext().getResources().getDrawable(R.drawable.roundedbuttoncorner));
            }

        } else {
            if (getContext() != null) {
                submit.setEnabled(false);
                submit.setBackground(getContext().getResources().getDrawable(R.drawable.roundedbuttoncorner_grey));
            }

        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void handleResult(Result result) {
        // Dismissing triggers the dialog's dismiss listener, which stops the camera.
        qrScannerDialog.dismiss();
        if(studentModelList.size()>0){
            for (int i = 0; i < studentModelList.size(); i++) {
                StudentModel fetchedId = studentModelList.get(i);
                // The scanned text must equal a username exactly. The first match is marked
                // present; with no match nothing changes and no message is shown, and scanning a
                // student already present leaves them checked.
                if (result.getText().equals(fetchedId.getUsername())) {
                    fetchedId.setChecked(true);
                    Objects.requireNonNull(recyclerView.getAdapter()).notifyDataSetChanged();
                    updateAttendance();
                    break;
                }
            }

        }

    }
}
