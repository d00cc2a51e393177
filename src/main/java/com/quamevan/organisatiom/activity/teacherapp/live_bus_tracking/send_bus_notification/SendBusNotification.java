/*
 * Android activity in which a teacher picks a bus route and a shift, loads the students on that
 * route for the current date, ticks some or all of them, and sends those students a notification
 * with a title and a message. Route names and route ids come from the launching intent as two
 * lists whose positions match. A change in either spinner calls the server, and the JSON array it
 * returns replaces the student list and the adapter. Submit gathers the ticked students' user ids,
 * opens a dialog for the title and message, and posts them; on success the activity closes.
 */
package com.quamevan.organisatiom.activity.teacherapp.live_bus_tracking.send_bus_notification;

import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.adapters.SpinnerAdapter;
import com.quamevan.organisatiom.activity.teacherapp.adapters.StudentRecyclerViewAdapter;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.interfaces.JSONResponseHolder;
import com.quamevan.organisatiom.activity.teacherapp.json.StudentListRequestFromBusRoutes;
import com.quamevan.organisatiom.activity.teacherapp.json.StudentNotificationRequest;
import com.quamevan.organisatiom.activity.teacherapp.models.StudentModel;
import com.quamevan.organisatiom.activity.teacherapp.models.StudentNotificationModel;
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the item-selected listener for both spinners, so one callback decides when the student
 * list reloads.
 */
public class SendBusNotification extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    private TextView title;
    private Toolbar toolbar;
    private Spinner busRoutesSpinner, shiftSpinner;
    private Button submit;
    private RecyclerView recycler_view;
    /**
     * Replaced wholesale on each successful load. The adapter's tick callback and
     * prepareNotificationDialog both read this field, so it must refer to the list given to the
     * current adapter.
     */
    private ArrayList<StudentModel> studentModelList = new ArrayList<>();
    private StudentRecyclerViewAdapter studentListAdapter;
    /**
     * Kept in step by position: the route shown at spinner position i has its id at busRouteId
     * index i.
     */
    private ArrayList<String> busRoutes, busRouteId;
    private CheckBox check_all;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_bus_notification);
        this.setStatusBar();

        busRoutes = new ArrayList<>();
        busRouteId = new ArrayList<>();
        // Both extras must be present and in the same order, since later code indexes busRouteId
        // by the position of the route name.
        busRoutes = getIntent().getStringArrayListExtra("routes");
        busRouteId = getIntent().getStringArrayListExtra("route_ids");
        // The order matters. Views must be bound before the spinners and toolbar use them. Spinner
        // selection callbacks arrive later, during layout, so the recycler view is ready before
        // the first list request.
        initView();
        setUpSpinnerAdapter();
        configureToolbar();
        prepareRecyclerView();
    }

    private void setStatusBar() {
        Window window = getWindow();
        // setStatusBarColor exists only from API 21, so older devices keep the theme's status bar
        // colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }
    }

    private void initView() {
        toolbar = findViewById(R.id.assetsToolbar);
        title = findViewById(R.id.title);
        busRoutesSpinner = findViewById(R.id.bus_routes);
        shiftSpinner = findViewById(R.id.shift);
        recycler_view = findViewById(R.id.recycler_view);
        submit = findViewById(R.id.submit);
        check_all = findViewById(R.id.check_all);
        // Ticks or unticks every row through the adapter and swaps the submit background between
        // the active and grey drawables. The adapter is never null after onCreate because
        // prepareRecyclerView installs an empty one.
        check_all.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (studentListAdapter != null) {
                studentListAdapter.selectAllCheckBox(isChecked);
                if (isChecked) {
                    submit.setBackground(getResources().getDrawable(R.drawable.roundedbuttoncorner));
                } else {
                    submit.setBackground(getResources().getDrawable(R.drawable.roundedbuttoncorner_grey));
                }
            }
        });

        // The button stays clickable even when grey. The real check that at least one student is
        // ticked happens in prepareNotificationDialog.
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prepareNotificationDialog();
            }
        });
    }

    private void setUpSpinnerAdapter() {
        SpinnerAdapter spinAdapter = new SpinnerAdapter(this);
        ArrayAdapter<String> classSpinnerAdapter = spinAdapter.spinnerAdapter();
        // Items are added in busRoutes order, which keeps spinner positions aligned with
        // busRouteId.
        classSpinnerAdapter.addAll(busRoutes);
        busRoutesSpinner.setAdapter(classSpinnerAdapter);
        busRoutesSpinner.setOnItemSelectedListener(this);
        // Preselects the route named by the intent's "selectedRoute" extra by finding its position
        // in this adapter.
        busRoutesSpinner.setSelection(classSpinnerAdapter.getPosition(getIntent().getStringExtra("selectedRoute")));

        // The chosen label is sent to the server unchanged as the shift, so these exact strings
        // are the values the request carries.
        String[] listShift = {"Morning", "Evening"};
        ArrayAdapter<String> shiftSpinnerAdapter = new SpinnerAdapter(this).spinnerAdapter();
        shiftSpinnerAdapter.addAll(listShift);
        shiftSpinner.setAdapter(shiftSpinnerAdapter);
        shiftSpinner.setOnItemSelectedListener(this);
    }

    private void prepareNotificationDialog() {
        // Collects the user id of each ticked row. The ids are gathered once, when the dialog
        // opens, and are not re-read when Send is pressed.
        JSONArray jsonArraySelectedUsers = new JSONArray();
        // studentModelList starts empty and is replaced by populateStudentList. Submitting before
        // any list has loaded therefore finds no students.
        for (int i = 0; i < studentModelList.size(); i++) {
            StudentModel studentModel = studentModelList.get(i);
            if (studentModel.isChecked()) {
                jsonArraySelectedUsers.put(studentModel.getUserId());
            }
        }

        // If nothing is ticked, a warning toast is shown and no dialog opens.
        if (jsonArraySelectedUsers.length() < 1) {
            Util.CustomToast.show(getString(R.string.selec_stud), Util.CustomToast.WARNING);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View v1 = View.inflate(this, R.layout.send_student_notification, null);
            final TextView txtTitle = v1.findViewById(R.id.dialog_title);
            final EditText title = v1.findViewById(R.id.title);
            final EditText message = v1.findViewById(R.id.message);
            final ProgressBar progressBar = v1.findViewById(R.id.progressBar);
            AppCompatCheckBox parentsAvaiability = v1.findViewById(R.id.parents_availability);
            LinearLayout layoutChooseImage = v1.findViewById(R.id.chooseImageLayout);
            Button sendBtn = v1.findViewById(R.id.send_notification);

            // The dialog layout is shared. The parent-availability box and the image picker are
            // hidden here, matching the false and empty values that sendNotifications always
            // sends.
            txtTitle.setVisibility(View.VISIBLE);
            parentsAvaiability.setVisibility(View.GONE);
            layoutChooseImage.setVisibility(View.GONE);
            builder.setView(v1);
            AlertDialog alertDialog = builder.create();
            // Keeps the soft keyboard open so the title field can be typed into straight away.
            alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            alertDialog.show();

            // Each time submit opens the dialog the layout is inflated again, so text typed into
            // an earlier dialog is not carried over.
            sendBtn.setOnClickListener(view -> {
                // Both fields must be non-empty. Whitespace-only text passes this check because it
                // is not trimmed.
                if (!title.getText().toString().equals("") && !message.getText().toString().equals("")) {
                    SweetAlertDialog pDialog = new SweetAlertDialog(this, 5);
                    pDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
                    pDialog.setTitleText(getString(R.string.send_notif));
                    pDialog.setCanceledOnTouchOutside(false);
                    pDialog.show();
                    sendNotifications(progressBar, title, message, alertDialog, pDialog, jsonArraySelectedUsers);
                } else {
                    Util.CustomToast.show(getString(R.string.specify_title_mes), Util.CustomToast.WARNING);
                }
            });
        }
    }

    /**
     * Builds the request model. Class and section are blank because recipients are named directly
     * by users, the JSON array text; for example, ticked user ids "12" and "15" give ["12","15"].
     */
    private void sendNotifications(ProgressBar progressBar, EditText title, EditText mesaage, AlertDialog dialog,
                                   SweetAlertDialog pDialog, JSONArray jsonArraySelectedUsers) {
        progressBar.setVisibility(View.VISIBLE);

        StudentNotificationModel model = new StudentNotificationModel();
        model.setClasses("");
        model.setSection("");
        model.setTitle(title.getText().toString());
        model.setMessage(mesaage.getText().toString());
        model.setParentsAvaiability(false);
        model.setBitmapImage("");
        model.setUsers(jsonArraySelectedUsers.toString());

        new StudentNotificationRequest(this)
                .requestStudentNotification(model, (status, message) -> {
                    // Status is compared as the string "true". On success the input dialog closes,
                    // the progress dialog shows the server's message if the activity is still
                    // alive, a toast confirms, and the activity finishes.
                    if (status.equals("true")) {
                        progressBar.setVisibility(View.GONE);
                        dialog.dismiss();
                        if (!isFinishing()) {
                            pDialog.changeAlertType(2);
                            pDialog.setTitleText(message);
                        }
                        Util.CustomToast.show("Notification Sent.", Util.CustomToast.SUCCESS);
                        finish();
                    } else {
                        // On failure the input dialog is closed as well, so retrying means
                        // pressing submit again and retyping.
                        if (!isFinishing()) {
                            dialog.dismiss();
                            pDialog.changeAlertType(3);
                            pDialog.setTitleText(message);
                        }
                    }
                });
    }

    /**
     * The action bar's own title is hidden so that the layout's title TextView, set at the end,
     * carries the heading.
     */
    private void configureToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            setTitle("Send Notification");
        }
        title.setText("Send Notification");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow closes this screen instead of navigating to a parent activity.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemSelected(AdapterView<?> spinner, View view, int i, long l) {
        // A change in either spinner reloads the list using the current selection of both.
        switch (spinner.getId()) {
            case R.id.bus_routes:
            case R.id.shift:
                getStudentList();
                break;
        }
    }

    private void getStudentList() {
        SweetAlertDialog pDialog = new SweetAlertDialog(this, 5);
        pDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
        pDialog.setTitleText(getString(R.string.getting_student_list));
        pDialog.setCanceledOnTouchOutside(false);
        pDialog.show();

        // Sends the route id at the selected spinner position, the current date as yyyy-MM-dd, and
        // the shift label. Locale.ENGLISH keeps the date digits in ASCII whatever the device
        // locale.
        new StudentListRequestFromBusRoutes(this).requestStudentList(pDialog,
                busRouteId.get(busRoutesSpinner.getSelectedItemPosition()),
                new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date()),
                shiftSpinner.getSelectedItem().toString(), new JSONResponseHolder() {
                    @Override
                    public void onResponse(String status, String message) {
                        // On success the message holds the JSON array text of students. On failure
                        // the progress dialog stays open and shows the message as an error.
                        if (status.equals("true")) {
                            pDialog.dismissWithAnimation();
                            populateStudentList(message);
                        } else {
                            pDialog.changeAlertType(3);
                            pDialog.setTitleText(message);
                        }
                    }
                });
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Parses the response into a fresh list. Each key read with getString must be present; a
     * missing one throws JSONException, which stops parsing before the adapter is replaced, so the
     * screen keeps showing the previous rows.
     */
    private void populateStudentList(String data) {
        try {
            studentModelList = new ArrayList<>();
            JSONArray jsonArray = new JSONArray(data);

            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject object = jsonArray.getJSONObject(i);

                StudentModel singleUserModel = new StudentModel();

                singleUserModel.setName(object.getString("name"));
                singleUserModel.setImage(object.getString("image"));
                singleUserModel.setPhone(object.getString("phone"));
                singleUserModel.setDobAd(object.getString("dob_ad"));
                singleUserModel.setFatherOfficePhone(object.getString("f_office_phone"));
                singleUserModel.setParentsName(object.getString("parents_name"));
                singleUserModel.setBusRoute(object.getString("bus_route"));
                singleUserModel.setFatherName(object.getString("father_name"));
                singleUserModel.setSchoolId(object.getString("school_id"));
                singleUserModel.setSymbolNumber(object.getString("result_symbol_number"));

                // Only religion and suspend are optional, defaulting to "" and "0" when absent.
                if (object.has("religion")) {
                    singleUserModel.setReligion(object.getString("religion"));
                } else {
                    singleUserModel.setReligion("");
                }

                singleUserModel.setId(object.getString("id"));
                singleUserModel.setUsername(object.getString("username"));
                singleUserModel.setFatherCell(object.getString("f_cell"));
                singleUserModel.setAddedBy(object.getString("added_by"));
                singleUserModel.setGender(object.getString("gender"));
                singleUserModel.setUserId(object.getString("userId"));
                singleUserModel.setMotherCell(object.getString("m_cell"));
                singleUserModel.setMotherOfficePhone(object.getString("m_office_phone"));
                singleUserModel.setMotherOccupation(object.getString("m_occupation"));
                singleUserModel.setAdmittedDate(object.getString("admitted_date"));
                singleUserModel.setBusStop(object.getString("bus_stop"));
                singleUserModel.setClasses(object.getString("class"));
                singleUserModel.setTeam(object.getString("team"));
                singleUserModel.setFatherOccupation(object.getString("f_occupation"));
                singleUserModel.setSection(object.getString("section"));
                singleUserModel.setDobBs(object.getString("dob_bs"));
                singleUserModel.setCast(object.getString("cast"));
                singleUserModel.setAddress(object.getString("address"));
                singleUserModel.setEmail(object.getString("email"));
                singleUserModel.setFatherOffice(object.getString("f_office"));
                singleUserModel.setMotherName(object.getString("mother_name"));
                singleUserModel.setMotherOffice(object.getString("m_office"));
                singleUserModel.setParentsUserId(object.getString("parents_user_id"));
                singleUserModel.setEnrollmentType(object.getString("enrollment_type"));
                singleUserModel.setClassRollNo(object.getString("class_roll_no"));

                if (object.has("suspend")) {
                    singleUserModel.setStudentAttendanceDisable(object.getString("suspend"));
                } else {
                    singleUserModel.setStudentAttendanceDisable("0");
                }

                studentModelList.add(singleUserModel);
            }
            // The callback counts ticked rows in studentModelList, the same list given to this
            // adapter, and turns the submit background active when the count is at least one and
            // grey at zero.
            studentListAdapter = new StudentRecyclerViewAdapter(this, studentModelList, () -> {
                int i = 0;
                for (int j = 0; j < studentModelList.size(); j++) {
                    if (studentModelList.get(j).isChecked()) {
                        i++;
                    }
                }
                if (i > 0) {
                    submit.setBackground(getResources().getDrawable(R.drawable.roundedbuttoncorner));
                } else {
                    submit.setBackground(getResources().getDrawable(R.drawable.roundedbuttoncorner_grey));
                }
            }, false);
            recycler_view.setAdapter(studentListAdapter);
            // A new list starts with nothing ticked and with details hidden. Each row's checkbox
            // is made visible on the model itself.
            studentListAdapter.selectAllCheckBox(false);
            studentListAdapter.showStudentDetails(false);
            for (int j = 0; j < studentModelList.size(); j++) {
                studentModelList.get(j).setCheckBoxVisibility(true);
            }
            // The visibility flags were changed on the models after the adapter was attached, so a
            // full refresh is needed to redraw the rows.
            recycler_view.getAdapter().notifyDataSetChanged();

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Hides select-all when the adapter has no rows. After a parse failure this count comes
        // from the previous adapter.
        if (recycler_view.getAdapter() != null) {
            if (recycler_view.getAdapter().getItemCount() < 1) {
                check_all.setVisibility(View.GONE);
            } else {
                check_all.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Installs an empty adapter so the list has a layout manager and an adapter before any data
     * arrives; this also keeps the select-all listener's adapter non-null.
     */
    private void prepareRecyclerView() {
        recycler_view.setHasFixedSize(true);
        recycler_view.setClipToPadding(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recycler_view.setLayoutManager(linearLayoutManager);
        studentListAdapter = new StudentRecyclerViewAdapter(this, new ArrayList<>());
        recycler_view.setAdapter(studentListAdapter);
    }

}
