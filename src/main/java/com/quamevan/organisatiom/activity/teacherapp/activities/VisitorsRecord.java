/*
 * Records visitor check-ins: the screen holds a student search and a form for other visitors, and
 * a radio group flips a ViewFlipper between its pages. On create it builds the arrival, leave,
 * date and staff spinners from a staff list cached in preferences, then refreshes that cache from
 * the staff request and rebuilds the arrival spinners. Student searches, by typed name or through
 * the faculty, batch, grade and section cascade, refill studentModelList, which the RecyclerView
 * adapter shares by reference. A student click opens a relation chooser and then a staff picker
 * dialog, and showCheckInDialog builds a full-screen parent form. Both forms turn their fields
 * into a VisitorCheckIn sent through checkInVisitor, and a local broadcast receiver shows each
 * received notification as an alert.
 */
package com.quamevan.organisatiom.activity.teacherapp.activities;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.model.BatchModel;
import com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.model.ClassSectionModel;
import com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.model.FacultyModel;
import com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.model.SectionSubjectModel;
import com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.spinner.SpinnerHelperForClassSectionSubject;
import com.quamevan.organisatiom.activity.teacherapp.adapters.RVStaffListCustomAlert;
import com.quamevan.organisatiom.activity.teacherapp.adapters.SpinnerAdapter;
import com.quamevan.organisatiom.activity.teacherapp.adapters.StudentSearchRecyclerViewAdapter;
import com.quamevan.organisatiom.activity.teacherapp.interfaces.OnVisitorStudentClick;
import com.quamevan.organisatiom.activity.teacherapp.json.SearchListRequest;
import com.quamevan.organisatiom.activity.teacherapp.json.SeenMessageRequest;
import com.quamevan.organisatiom.activity.teacherapp.json.StaffListRequest;
import com.quamevan.organisatiom.activity.teacherapp.json.StudentListRequest;
import com.quamevan.organisatiom.activity.teacherapp.json.VisitorCheckInRequest;
import com.quamevan.organisatiom.activity.teacherapp.models.StaffModel;
import com.quamevan.organisatiom.activity.teacherapp.models.StudentModel;
import com.quamevan.organisatiom.activity.teacherapp.models.VisitorCheckIn;
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the single listener for its spinners, radio group, search icon layout, button clicks,
 * student-row clicks and the check-in dialog's show and dismiss events, so each callback
 * dispatches on the view or dialog that raised it.
 */
public class VisitorsRecord extends AppCompatActivity implements RadioGroup.OnCheckedChangeListener,
        AdapterView.OnItemSelectedListener, ViewTreeObserver.OnGlobalLayoutListener, View.OnClickListener, OnVisitorStudentClick, DialogInterface.OnShowListener, DialogInterface.OnDismissListener {

    private Toolbar toolbar;
    private TextView title;
    private Spinner searchBy, time, hour, minute, staff, date;
    private AppCompatRadioButton parents;
    /**
     * Stays 0 until the first onCheckedChanged call and is 1 afterwards. Pages only flip once it
     * is 1, so the first radio change, such as the one parents.setChecked(true) in onCreate raises
     * when the button starts unchecked, only arms the flipper.
     */
    private int count = 0;
    private EditText search,parentsName,remarks,phone;
    private LinearLayout searchParent, searchClassSection,facultyBatchLL;
    private RelativeLayout searchIcon, no_data_placeholder;
    private RecyclerView recyclerView;
    /**
     * Created once in prepareRecyclerView and handed to the adapter; later code clears and refills
     * this same list and then notifies the adapter, so assigning a new list here would detach it
     * from what is displayed.
     */
    private List<StudentModel> studentModelList;
    private ImageView searchStudent;
    private ArrayAdapter<String> sectionAdapter;
    private Map<String, List<String>> hashMap;
    private ProgressBar progressBar;
    private Spinner leaveHour, leaveMinute, leaveTime;
    private ViewFlipper viewFlipper;
    private RadioGroup radioGroup;
    private Button checkIn;
    /**
     * Tag of the last selected staff row, written by both the main staff spinner and the dialog's
     * staff spinner; each check-in sends whatever the latest of those selections left here, and it
     * stays null until one fires.
     */
    private String staffId;
    private Boolean onCreated = false;

    SharedPreferences prefs;
    Spinner spProgram, spBatch, spGrade, spSection;
    /**
     * Names taken from the cascade's selections: spinnerFaculty is read when a batch is chosen and
     * spinnerClass when a section is chosen, so each depends on the level above having been
     * selected first.
     */
    String spinnerFaculty, spinnerBatch, spinnerClass, spinnerSection;
    SpinnerHelperForClassSectionSubject spinnerHelper;




    /**
     * Order matters: views are looked up before listeners attach to them, and prepareRecyclerView
     * creates studentModelList and the adapter that onItemSelected clears. That works because
     * spinner selection callbacks run on the first layout pass, after onCreate returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visitors_record);

        initialiseLayout();
        initialiseListeners();
        initSpinners();

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // setStatusBarColor exists only from Lollipop (API 21), so older devices keep the theme's
        // status bar color.
        Window window = this.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));

        title.setText(R.string.visitors);
        parents.setChecked(true);

        prepareSpinnerAdapter();
        // Both calls pass the same staff and date spinners, so their adapters are built twice and
        // the second set is the one kept; only the hour, minute and AM/PM spinners differ between
        // arrival and leave.
        prepareTimeAndStaffSpinner(hour, minute, time, staff, date);
        prepareTimeAndStaffSpinner(leaveHour, leaveMinute, leaveTime, staff, date);
        prepareRecyclerView();
        // The staff spinners above were filled from the cached "staff_list" preference; the fresh
        // list saved by this request refills them.
        requestForStaffApi();

    }

    /**
     * Binds every view field from activity_visitors_record; the listener, spinner and recycler
     * setup that follows uses these fields, so it must run first in onCreate.
     */
    private void initialiseLayout(){

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        title = (TextView) findViewById(R.id.title);
        searchBy = (Spinner) findViewById(R.id.search_by);
        hour = (Spinner) findViewById(R.id.hour);
        minute = (Spinner) findViewById(R.id.minute);
        time = (Spinner) findViewById(R.id.time);
        leaveHour = (Spinner) findViewById(R.id.leav_hour);
        leaveMinute = (Spinner) findViewById(R.id.leave_minute);
        leaveTime = (Spinner) findViewById(R.id.leave_time);
        staff = (Spinner) findViewById(R.id.staff);
        parents = (AppCompatRadioButton) findViewById(R.id.parents);
        search = (EditText) findViewById(R.id.searchET);
        searchClassSection = (LinearLayout) findViewById(R.id.search_class_section);

        facultyBatchLL = (LinearLayout) findViewById(R.id.facultyBatchLLVisitor);

        searchIcon = (RelativeLayout) findViewById(R.id.search_icon);
        searchParent = (LinearLayout) findViewById(R.id.search_parent);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        searchStudent = (ImageView) findViewById(R.id.search_student);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        no_data_placeholder = (RelativeLayout) findViewById(R.id.no_data_placeholder);
        viewFlipper = (ViewFlipper) findViewById(R.id.view_flipper);
        radioGroup = (RadioGroup) findViewById(R.id.radio_group);
        checkIn = (Button) findViewById(R.id.check_in);
        date = (Spinner) findViewById(R.id.date);
        parentsName = (EditText) findViewById(R.id.parents_name);
        remarks = (EditText) findViewById(R.id.remarks);
        phone = (EditText) findViewById(R.id.phone);
        spProgram = (Spinner) findViewById(R.id.spFaculty);
        spBatch = (Spinner) findViewById(R.id.spBatch);
        spGrade = (Spinner) findViewById(R.id.spGrade);
        spSection = (Spinner) findViewById(R.id.spSection);

    }

    /**
     * Registers this activity for every spinner, so onItemSelected receives search-by, cascade,
     * staff and date events alike. The global layout listener stays registered and runs on every
     * layout pass.
     */
    private void initialiseListeners(){
        spProgram.setOnItemSelectedListener(this);
        spBatch.setOnItemSelectedListener(this);
        spGrade.setOnItemSelectedListener(this);
        spSection.setOnItemSelectedListener(this);
        searchBy.setOnItemSelectedListener(this);
        radioGroup.setOnCheckedChangeListener(this);
        searchIcon.getViewTreeObserver().addOnGlobalLayoutListener(this);
        searchStudent.setOnClickListener(this);
        staff.setOnItemSelectedListener(this);
        checkIn.setOnClickListener(this);
        date.setOnItemSelectedListener(this);

    }

    /**
     * When the use_faculty_batch preference is true the faculty and batch row is shown and the
     * cascade starts at spProgram. Otherwise the row is hidden and spGrade is handed to
     * prepareFacultySpinner, so the cascade starts from the grade spinner; onItemSelected fills
     * each next level as its parent changes.
     */
    private void initSpinners(){

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        spinnerHelper = new SpinnerHelperForClassSectionSubject();
        spinnerHelper.init(this, false, false, false);
        if (prefs.getBoolean("use_faculty_batch", false)){
            facultyBatchLL.setVisibility(View.VISIBLE);
            spinnerHelper.prepareFacultySpinner(spProgram, 0);
        }else {
            facultyBatchLL.setVisibility(View.GONE);
            spinnerHelper.prepareFacultySpinner(spGrade, 0);
        }

    }

    /**
     * Index 0 is "Name", so the name search shows first. onItemSelected compares the selected text
     * with the literal "Name", so renaming that entry changes which branch runs.
     */
    private void prepareSpinnerAdapter() {
        String[] searchByArray = new String[]{"Name", "Class And Section"};
        ArrayAdapter<String> adapter = new SpinnerAdapter(VisitorsRecord.this).spinnerAdapter();
        for (int i = 0; i < searchByArray.length; i++) {
            adapter.add(searchByArray[i]);
        }
        searchBy.setAdapter(adapter);   //search by
    }

    /**
     * The parameters shadow the fields of the same names, letting one method fill the main form's
     * arrival and leave spinners as well as the dialog's. Hour and minute get a placeholder at
     * index 0, AM/PM has none, staff comes from the cached list and date from getDate.
     */
    private void prepareTimeAndStaffSpinner(Spinner hour, Spinner minute, Spinner time, Spinner staff, Spinner date) {
        String[] hourArray = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"};
        ArrayAdapter<String> adapter = new SpinnerAdapter(VisitorsRecord.this).spinnerAdapter();
        // Index 0 placeholders: check-in treats "Hour" or "Minute" on the leave spinners as no
        // leave time, and makeCurrentTimeSelected relies on them failing to parse. They also keep
        // positions aligned, so hour "3" sits at index 3.
        adapter.add("Hour");
        for (int i = 0; i < hourArray.length; i++) {
            adapter.add(hourArray[i]);
        }
        hour.setAdapter(adapter);   //hour adapter set

        // Steps of 5 from 0 to 55. makeCurrentTimeSelected snaps the current minute onto one of
        // these values.
        String[] minuteArray = new String[]{"0", "5", "10", "15", "20", "25", "30", "35", "40", "45", "50", "55"};
        adapter = new SpinnerAdapter(VisitorsRecord.this).spinnerAdapter();
        adapter.add("Minute");
        for (int i = 0; i < minuteArray.length; i++) {
            adapter.add(minuteArray[i]);
        }
        minute.setAdapter(adapter); //minute spinner set


        String[] amPm = new String[]{"AM", "PM"};
        adapter = new SpinnerAdapter(VisitorsRecord.this).spinnerAdapter();
        for (int i = 0; i < amPm.length; i++) {
            adapter.add(amPm[i]);
        }
        time.setAdapter(adapter);   // am pm set

        // getStaffList rereads the preference on each call, so calling this again after
        // requestForStaffApi saves a new list shows it. onItemSelected reads staffId from the
        // selected staff view's tag.
        List<StaffModel> staffModelList = getStaffList();
        adapter = new SpinnerAdapter(VisitorsRecord.this).customSpinnerAdapter(staffModelList,false);
        for (StaffModel staffModel : staffModelList) {
            adapter.add(staffModel.getName());
        }
        staff.setAdapter(adapter);

        // Today's date comes first, so a freshly set adapter starts on today.
        List<String> dateList = getDate();
        adapter = new SpinnerAdapter(VisitorsRecord.this).spinnerAdapter();
        for (String s : dateList) {
            adapter.add(s);
        }
        date.setAdapter(adapter);

    }

    /**
     * Returns 32 strings in yyyy-MM-dd, today first and then the 31 days before it, newest to
     * oldest, because the loop runs for i from 30 down to 0. Calendar.MONTH is zero-based, hence
     * the + 1, and subtracting from DAY_OF_YEAR rolls across month and year boundaries.
     */
    private List<String> getDate() {
        Calendar dateCal = Calendar.getInstance();
        String day = String.valueOf(dateCal.get(Calendar.DAY_OF_MONTH));
        String month = String.valueOf(dateCal.get(Calendar.MONTH) + 1);
        String year = String.valueOf(dateCal.get(Calendar.YEAR));
        // Month and day are not zero-padded here, for example month 3 day 7 gives year-3-7;
        // fromatDate turns that into year-03-07.
        String date = year + "-" + month + "-" + day;
        List<String> dateList = new ArrayList<>();
        dateList.add(fromatDate(date));

        for (int i = 30; i >= 0; i--) {
            dateCal.add(Calendar.DAY_OF_YEAR, -1);
            day = String.valueOf(dateCal.get(Calendar.DAY_OF_MONTH));
            month = String.valueOf(dateCal.get(Calendar.MONTH) + 1);
            year = String.valueOf(dateCal.get(Calendar.YEAR));
            date = year + "-" + month + "-" + day;
            dateList.add(fromatDate(date));

        }

        return dateList;
    }

    /**
     * Parses the unpadded year-month-day text and reformats it with two-digit month and day. When
     * parsing, SimpleDateFormat accepts one or two digits for MM and d here because a hyphen or
     * the end of text follows each field. A ParseException yields an empty string, which then
     * appears as an empty date entry.
     */
    private String fromatDate(String date) {
        Date date1;
        String format;
        try {
            date1 = new SimpleDateFormat("yyyy-MM-d", Locale.ENGLISH).parse(date);
            format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(date1);
        } catch (ParseException e) {
            format = "";
            e.printStackTrace();
        }
        return format;
    }

    /**
     * Reads the "staff_list" preference as a JSON array of groups, each holding its members under
     * "staff", and flattens every group into one list of name and userId pairs in order,
     * duplicates included. A missing preference defaults to "[]" and gives an empty list; a
     * JSONException stops parsing and returns the entries read so far.
     */
    private List<StaffModel> getStaffList() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        String staffData = preferences.getString("staff_list", "[]");
        List<StaffModel> staffModels = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(staffData);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject staffObj = jsonArray.getJSONObject(i);
                // getString returns a nested array's JSON text as well, so the group's "staff"
                // value can be a real array or a string holding one; either way it is reparsed
                // here.
                String staff = staffObj.getString("staff");
                JSONArray staffArray = new JSONArray(staff);
                for (int j = 0; j < staffArray.length(); j++) {
                    JSONObject object = staffArray.getJSONObject(j);
                    StaffModel staffModel = new StaffModel();
                    staffModel.setName(object.getString("name"));
                    staffModel.setUserId(object.getString("userId"));
                    staffModels.add(staffModel);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return staffModels;
    }

    /**
     * Covers the screen with a progress dialog that an outside touch cannot cancel. On success the
     * response text is saved as staff_list and the arrival spinners are rebuilt; on failure the
     * same dialog turns into a warning showing the message.
     */
    private void requestForStaffApi() {
        SweetAlertDialog pd = new SweetAlertDialog(VisitorsRecord.this, SweetAlertDialog.PROGRESS_TYPE);
        pd.getProgressHelper().setBarColor(R.color.colorPrimary);
        pd.setTitleText(getString(R.string.getting_staff_list));
        pd.setCanceledOnTouchOutside(false);
        pd.show();
        StaffListRequest staffListRequest = new StaffListRequest(VisitorsRecord.this);
        staffListRequest.requestStaffList(pd, (success, message) -> {
            if (success.equals("true")) {
                SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
                SharedPreferences.Editor editor = pref.edit();
                editor.putString("staff_list", message);
                // commit writes synchronously, so getStaffList inside prepareTimeAndStaffSpinner
                // reads the new list right away. Only the arrival set is rebuilt, which also
                // replaces the shared staff and date adapters; new adapters put hour and minute
                // back on their placeholders.
                editor.commit();
                prepareTimeAndStaffSpinner(hour, minute, time, staff, date);
                pd.dismissWithAnimation();
            } else {
                pd.changeAlertType(SweetAlertDialog.WARNING_TYPE);
                pd.setTitleText(message);
            }
        });
    }


    private void prepareRecyclerView(){
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        studentModelList = new ArrayList<>();
        recyclerView.setAdapter(new StudentSearchRecyclerViewAdapter(this,studentModelList));
    }


    /**
     * The toolbar's up arrow arrives as android.R.id.home and closes this screen; action_list from
     * menu_visitors_record opens VisitorsList.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        if (id == R.id.action_list) {
            startActivity(new Intent(VisitorsRecord.this, VisitorsList.class));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // onPause has already unregistered the receiver by the time onStop runs;
        // LocalBroadcastManager ignores a receiver it no longer holds, so this second call does
        // nothing.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mNotificationReceiver);
    }

    @Override
    protected void onStart() {
        // Listens for local broadcasts with action "1000". Registration happens only here, so
        // after onPause the receiver stays off until the next onStart, even if the activity
        // resumes without stopping.
        LocalBroadcastManager.getInstance(VisitorsRecord.this).registerReceiver(mNotificationReceiver,
                new IntentFilter("1000"));
        super.onStart();

    }

    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mNotificationReceiver);
        super.onPause();
    }

    /**
     * Shows each received broadcast's "title" and "message" extras in an alert with a dismiss
     * button, then sends SeenMessageRequest; both steps are skipped while the activity is
     * finishing.
     */
    protected BroadcastReceiver mNotificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, Intent intent) {
            if (!VisitorsRecord.this.isFinishing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(VisitorsRecord.this);
                builder.setTitle(intent.getStringExtra("title"));
                builder.setMessage(intent.getStringExtra("message"));
                builder.setPositiveButton(getResources().getString(R.string.dismiss), (dialog, which) -> {
                });
                AlertDialog alert = builder.create();
                alert.show();

                SeenMessageRequest seenMessageRequest = new SeenMessageRequest(context);
                seenMessageRequest.requestSeenMessage();
            }
        }
    };


    /**
     * Each selection from any registered spinner, including staff and date, first empties the
     * shared student list and refreshes the adapter, so changing any of them clears the current
     * search results before the case for that spinner runs.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        studentModelList.clear();
        recyclerView.getAdapter().notifyDataSetChanged();
        switch (parent.getId()) {
            case R.id.search_by:
                // Choosing "Class And Section" shows the cascade and the faculty and batch row and
                // hides the name search; choosing "Name" does the reverse. This visibility follows
                // the chosen search, not the use_faculty_batch preference read in initSpinners.
                String searchSelected = searchBy.getSelectedItem().toString();
                if (searchSelected.equals("Name")) {
                    searchParent.setVisibility(View.VISIBLE);
                    searchClassSection.setVisibility(View.GONE);
                    facultyBatchLL.setVisibility(View.GONE);
                } else {
                    searchClassSection.setVisibility(View.VISIBLE);
                    facultyBatchLL.setVisibility(View.VISIBLE);
                    searchParent.setVisibility(View.GONE);
                }
                break;

            case R.id.spFaculty:
                // The null check skips empty adapters. Choosing a faculty stores its name and
                // refills the batch spinner from that faculty's batches.
                if (spProgram.getSelectedItem() != null){
                    FacultyModel facultyModel = (FacultyModel) spProgram.getItemAtPosition(position);
                    spinnerFaculty = facultyModel.getName();

                    List<BatchModel> batchModelList = facultyModel.getBatchList();

                    spinnerHelper.setBatchSpinner(batchModelList, spBatch, 0);
                }

                break;

            case R.id.spBatch:
                if (spBatch.getSelectedItem() != null){
                    BatchModel batchModel = (BatchModel) spBatch.getItemAtPosition(position);
                    spinnerBatch = batchModel.getName();

                    List<ClassSectionModel> classModelList = batchModel.getClassList();

                    // When both selected names equal the literal faculty and batch entries,
                    // ignoring case, the grade list comes from the helper's default data instead
                    // of the batch's own class list. spinnerFaculty must already be set by a
                    // faculty selection, since it is dereferenced here.
                    if (spinnerFaculty.equalsIgnoreCase("faculty") && spinnerBatch.equalsIgnoreCase("batch")){ // load default data
                        classModelList = spinnerHelper.getSpinnerDataStartFromGrade();
                        spinnerHelper.setGradeSpinner(classModelList, spGrade, 0);
                    }else{
                        spinnerHelper.setGradeSpinner(classModelList, spGrade, 0);
                    }
                }
                break;

            case R.id.spGrade:
                if (spGrade.getSelectedItem() != null){
                    ClassSectionModel classSectionModel = (ClassSectionModel) spGrade.getItemAtPosition(position);
                    // Stores the grade name for the section step and refills the section spinner
                    // from the grade's accessible sections.
                    spinnerClass = classSectionModel.getGradeName();

                    List<SectionSubjectModel> sectionModelList = classSectionModel.getAccessSectionList();
                    spinnerHelper.setSectionSpinner(sectionModelList, spSection, 0);
                }
                break;


            case R.id.spSection:
                if (spSection.getSelectedItem() != null){
                    SectionSubjectModel sectionModel = (SectionSubjectModel) spSection.getItemAtPosition(position);
                    spinnerSection = sectionModel.getSectionName();

                    // Loads students only when both the section and the stored class name are
                    // non-empty, so an entry with an empty name clears the list without sending a
                    // request.
                    if (!spinnerSection.equals("") && !spinnerClass.equals("")){

                        searchStudentByClassAndSection(spinnerClass, spinnerSection);
                    }
                }
                break;

            case R.id.staff:
                // The selected staff view's tag becomes staffId; a null view leaves the previous
                // value in place.
                TextView textView = (TextView) view;
                if (textView != null) {
                    staffId = textView.getTag().toString();
                }
                break;

        }


    }

    @Override
    public void onGlobalLayout() {
        // Runs on every layout pass and copies the search field's height onto the icon container
        // so the two line up.
        searchIcon.getLayoutParams().height = search.getHeight();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            // Hides the empty-state placeholder and the keyboard before the name search; the list
            // itself is not cleared here, so old results stay until populateStudentList replaces
            // them.
            case R.id.search_student:
                no_data_placeholder.setVisibility(View.GONE);
                hideKeyBoard();
                searchStudentByText(search.getText().toString());
                break;

            case R.id.check_in:
                // Builds a check-in for a visitor of type "others" with an empty student id. Times
                // are joined as hour:minute AM/PM without padding, for example hour 3, minute 5
                // and PM give "3:5 PM". If either leave spinner still shows its placeholder the
                // leave time is sent empty, for example "Hour" with "30" gives "".
                VisitorCheckIn visitorCheckIn = new VisitorCheckIn();
                visitorCheckIn.setStudentId("");
                visitorCheckIn.setVisitorType("others");
                visitorCheckIn.setVisitorName(parentsName.getText().toString());
                visitorCheckIn.setVisitorDate(date.getSelectedItem().toString());
                visitorCheckIn.setVisitorTime(hour.getSelectedItem().toString() + ":" + minute.getSelectedItem().toString() +
                        " " + time.getSelectedItem().toString());
                visitorCheckIn.setLeaveTime((leaveHour.getSelectedItem().toString().equals("Hour")||leaveMinute.getSelectedItem().toString().equals("Minute")) ? ""
                        :  leaveHour.getSelectedItem().toString() + ":" + leaveMinute.getSelectedItem().toString() +
                        " " + leaveTime.getSelectedItem().toString());
                visitorCheckIn.setVisitingStaff(staffId);
                visitorCheckIn.setRemarks(remarks.getText().toString());
                visitorCheckIn.setPhone(phone.getText().toString());
                // Passing null for both dialogs tells checkInVisitor the request came from the
                // main form, so on success it clears the main fields instead of dismissing
                // dialogs.
                checkInVisitor(visitorCheckIn,null,null);
                break;
        }

    }

    /**
     * Shows a progress dialog, sends the check-in and reuses that dialog for the outcome. On
     * success it becomes a success alert and cleanup runs only when the user dismisses it; on
     * failure it becomes an error alert and all entered values stay.
     */
    private void checkInVisitor(VisitorCheckIn visitorCheckIn, Dialog dialog, AlertDialog ad) {
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(VisitorsRecord.this, SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
        sweetAlertDialog.setTitleText(getResources().getString(R.string.checking_in_visitor));
        sweetAlertDialog.show();

        VisitorCheckInRequest visitorCheckInRequest = new VisitorCheckInRequest(this);
        visitorCheckInRequest.requestVisitorCheckIn(sweetAlertDialog, visitorCheckIn, (success, message) -> {
            if (success.equals("true")) {
                sweetAlertDialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                sweetAlertDialog.setTitleText(message);

                // A non-null dialog means the call came from showCheckInDialog: closing the
                // success alert closes the check-in dialog and then the staff picker, whose
                // dismiss is wrapped so any exception there, such as a null ad, is only printed.
                // Otherwise the main form's name, remarks and phone are cleared.
                sweetAlertDialog.setOnDismissListener(dialog1 -> {
                    if (dialog != null) {
                        dialog.dismiss();

                        try {
                            ad.dismiss();
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }else{
                        clearFields(parentsName,remarks,phone);
                    }
                });


            } else {
                sweetAlertDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                sweetAlertDialog.setTitleText(message);
            }
        });

    }

    /**
     * The inflated menu supplies the action_list item handled in onOptionsItemSelected.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_visitors_record, menu);
        return true;
    }


    /**
     * Shows the progress bar and hides it on either outcome. The warning dialog is created but not
     * shown here; it is handed to SearchListRequest with the typed text. Only a "true" result
     * refills the list; otherwise the previous results remain.
     */
    private void searchStudentByText(String text) {
        progressBar.setVisibility(View.VISIBLE);
        SweetAlertDialog pd = new SweetAlertDialog(VisitorsRecord.this, SweetAlertDialog.WARNING_TYPE);
        pd.getProgressHelper().setBarColor(R.color.colorPrimary);
        SearchListRequest searchListRequest = new SearchListRequest(VisitorsRecord.this);
        searchListRequest.requestSearchStudent(pd, text, (success, message) -> {

            if (success.equals("true")) {
                progressBar.setVisibility(View.GONE);
                populateStudentList(message);
            } else {
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Same flow as searchStudentByText, but asks for the students of the given class and section,
     * passing null for the request's three remaining filters.
     */
    private void searchStudentByClassAndSection(String spinnerClass, String spinnerSection) {
        progressBar.setVisibility(View.VISIBLE);
        SweetAlertDialog pd = new SweetAlertDialog(VisitorsRecord.this, SweetAlertDialog.WARNING_TYPE);
        pd.getProgressHelper().setBarColor(R.color.colorPrimary);

        StudentListRequest studentListRequest = new StudentListRequest(VisitorsRecord.this);

        studentListRequest.requestStudentList(pd, spinnerClass, spinnerSection, null, null, null, (success, message) -> {
            if (success.equals("true")) {
                progressBar.setVisibility(View.GONE);
                populateStudentList(message);
            } else {
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Replaces the shared list's contents with one StudentModel per array element, mapping each
     * JSON key to its setter, for example "class" to setClasses and "f_cell" to setFatherCell.
     * Every key must be present: getString throws JSONException on a missing one, which ends the
     * loop and skips the adapter refresh and placeholder update, leaving the students parsed so
     * far in the list.
     */
    private void populateStudentList(String data) {
        try {
            studentModelList.clear();
            JSONArray jsonArray = new JSONArray(data);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject data_object = jsonArray.getJSONObject(i);
                StudentModel studentModel = new StudentModel();
                studentModel.setName(data_object.getString("name"));
                studentModel.setImage(data_object.getString("image"));
                studentModel.setPhone(data_object.getString("phone"));
                studentModel.setDobAd(data_object.getString("dob_ad"));
                studentModel.setFatherOfficePhone(data_object.getString("f_office_phone"));
                studentModel.setParentsName(data_object.getString("parents_name"));
                studentModel.setBusRoute(data_object.getString("bus_route"));
                studentModel.setFatherName(data_object.getString("father_name"));
                studentModel.setSchoolId(data_object.getString("school_id"));
                studentModel.setReligion(data_object.getString("religion"));
                studentModel.setId(data_object.getString("id"));
                studentModel.setUsername(data_object.getString("username"));
                studentModel.setFatherCell(data_object.getString("f_cell"));
                studentModel.setAddedBy(data_object.getString("added_by"));
                studentModel.setGender(data_object.getString("gender"));
                studentModel.setUserId(data_object.getString("userId"));
                studentModel.setMotherCell(data_object.getString("m_cell"));
                studentModel.setMotherOfficePhone(data_object.getString("m_office_phone"));
                studentModel.setMotherOccupation(data_object.getString("m_occupation"));
                studentModel.setAdmittedDate(data_object.getString("admitted_date"));
                studentModel.setBusStop(data_object.getString("bus_stop"));
                studentModel.setClasses(data_object.getString("class"));
                studentModel.setTeam(data_object.getString("team"));
                studentModel.setFatherOccupation(data_object.getString("f_occupation"));
                studentModel.setSection(data_object.getString("section"));
                studentModel.setDobBs(data_object.getString("dob_bs"));
                studentModel.setCast(data_object.getString("cast"));
                studentModel.setAddress(data_object.getString("address"));
                studentModel.setEmail(data_object.getString("email"));
                studentModel.setFatherOffice(data_object.getString("f_office"));
                studentModel.setMotherName(data_object.getString("mother_name"));
                studentModel.setMotherOffice(data_object.getString("m_office"));
                studentModel.setParentsUserId(data_object.getString("parents_user_id"));
                studentModelList.add(studentModel);
            }
            // Notifies once after the whole batch, then decides whether the empty-state
            // placeholder shows.
            recyclerView.getAdapter().notifyDataSetChanged();
            displayNoDataMessage();

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Uses the focused view's window token; with no focused view the call is skipped.
     */
    private void hideKeyBoard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (getCurrentFocus() != null)
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
    }

    /**
     * Shows the placeholder when the adapter reports 1 item or fewer, not only 0, and fills its
     * image, header and footer each time; a count of 2 or more hides it.
     */
    private void displayNoDataMessage() {
        if (recyclerView.getAdapter().getItemCount() <= 1) {
            no_data_placeholder.setVisibility(View.VISIBLE);
            ImageView imageView = (ImageView) no_data_placeholder.findViewById(R.id.no_data_holder_iv);
            Glide.with(this).load(R.mipmap.no_exam_results_placeholder).into(imageView);
            TextView header = (TextView) no_data_placeholder.findViewById(R.id.no_data_header);
            header.setText(R.string.no_visitor_records);
            TextView footer = (TextView) no_data_placeholder.findViewById(R.id.no_data_footer);
            footer.setText(R.string.nothing_in_visitors_rec);
        } else {
            no_data_placeholder.setVisibility(View.GONE);
        }

    }

    /**
     * Parameters shadow the fields of the same names; only the three text fields are emptied, and
     * the time, date and staff spinners keep their selections for the next visitor.
     */
    private void clearFields(EditText parentsName, EditText remarks, EditText phone) {
        parentsName.setText("");
        remarks.setText("");
        phone.setText("");
    }

	/**
	 * With parents checked the flipper slides back with showPrevious; any other option slides
	 * forward with showNext and preselects the current time on the main form's arrival spinners.
	 * Animations are swapped on each change so their direction matches the move, and both branches
	 * need count to be 1, so the first call only sets it.
	 */
	@Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        if (parents.isChecked() && count == 1) {
            hideKeyBoard();
            viewFlipper.setOutAnimation(null);
            viewFlipper.setInAnimation(null);
            viewFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_left));
            viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_out_left));
            viewFlipper.showPrevious();
        } else if (count == 1) {
            hideKeyBoard();
            viewFlipper.setOutAnimation(null);
            viewFlipper.setInAnimation(null);
            viewFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in));
            viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_out));
            viewFlipper.showNext();
            makeCurrentTimeSelected(hour, minute, time);
        }
        count = 1;
    }

    /**
     * Selects the current hour, rounded minute and AM/PM in the given spinners by looking each
     * string up in its adapter, so the adapters must hold Strings as built by
     * prepareTimeAndStaffSpinner.
     */
    private void makeCurrentTimeSelected(Spinner hour, Spinner minute, Spinner time) {

        String hour_temp, minute_temp, time_temp = "";
        Calendar cal = Calendar.getInstance(Locale.getDefault());
        // Calendar.HOUR runs 0 to 11, so 0 is shown as 12: half past noon gives HOUR 0, then "12"
        // with "PM"; AM_PM 0 means AM.
        hour_temp = String.valueOf(cal.get(Calendar.HOUR));
        if (hour_temp.equals("0"))
            hour_temp = "12";
        minute_temp = String.valueOf(cal.get(Calendar.MINUTE));
        time_temp = (cal.get(Calendar.AM_PM) == 0) ? "AM" : "PM";

        ArrayAdapter<String> adapterHour = (ArrayAdapter<String>) hour.getAdapter();
        ArrayAdapter<String> adapterMinute = (ArrayAdapter<String>) minute.getAdapter();
        ArrayAdapter<String> adapterTime = (ArrayAdapter<String>) time.getAdapter();
        String previousValue = "", presentValue = "";
        // Snaps the current minute onto the 5-minute list. Minutes ending in 3, 4, 8 or 9 round up
        // and the rest round down, for example 33 becomes 35 and 31 becomes 30; minutes past 55 become 55.
        // The "Minute" placeholder at index 0 throws NumberFormatException, which is caught, so it
        // only serves as the first previousValue.
        for (int i = 0; i < adapterMinute.getCount(); i++) {
            presentValue = adapterMinute.getItem(i);
            try {
                if (Integer.parseInt(presentValue) > Integer.parseInt(minute_temp)) {

                    if (minute_temp.endsWith("3") || minute_temp.endsWith("4") || minute_temp.endsWith("8") || minute_temp.endsWith("9"))
                        minute_temp = presentValue;
                    else
                        minute_temp = previousValue;

                    break;
                } else if (Integer.parseInt(presentValue) == Integer.parseInt(minute_temp)) {
                    minute_temp = presentValue;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            previousValue = presentValue;
        }
        // A minute of 56 to 59 never meets a larger entry, so the loop ends with the unmatched
        // number while previousValue holds "55", which is used instead.
        if (adapterMinute.getPosition(minute_temp) < 0)
            minute_temp = previousValue;

        // Because of the placeholders these positions match the values: "12" is at index 12, "35"
        // at index 8 and "PM" at index 1.
        int hourPosition = adapterHour.getPosition(hour_temp);           // Find the position of the current time in list
        int minutePosition = adapterMinute.getPosition(minute_temp);
        int timePosition = adapterTime.getPosition(time_temp);

        hour.setSelection(hourPosition);
        minute.setSelection(minutePosition);
        time.setSelection(timePosition);
    }

    /**
     * Opens a chooser with a custom bold, centered title and single-choice rows for father, mother
     * and others. Picking a row dismisses it and passes the student and the row's text, not its
     * index, to selectStaff; the prefill in showCheckInDialog compares its options text with the
     * literal "Father" and "Mother".
     */
    @Override
    public void onVisitorStudentClick(StudentModel studentModel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        TextView titleTxt = new TextView(this);
        titleTxt.setGravity(Gravity.CENTER);
        titleTxt.setPadding(10, 20, 10, 20);
        titleTxt.setTypeface(Typeface.DEFAULT, Typeface.BOLD_ITALIC);
        titleTxt.setTextSize(20);
        titleTxt.setText(R.string.select_opt);
        titleTxt.setTextColor(Color.BLACK);
        titleTxt.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        titleTxt.setAllCaps(true);
        builder.setCustomTitle(titleTxt);

        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, android.R.layout.select_dialog_singlechoice);
        arrayAdapter.add(getString(R.string.father));
        arrayAdapter.add(getString(R.string.mother));
        arrayAdapter.add(getString(R.string.others));

        builder.setNegativeButton(getString(R.string.cancel), (dialog, which) -> dialog.dismiss());

        builder.setAdapter(arrayAdapter, (dialog, which) -> {
            String name = arrayAdapter.getItem(which);
            dialog.dismiss();
            selectStaff(studentModel, name);
        });
        builder.show();
    }

    /**
     * Shows a dialog listing the cached staff with a search box. builder.show() both displays the
     * dialog and returns its instance, which is handed to RVStaffListCustomAlert together with the
     * student and the chosen option.
     */
    private void selectStaff(StudentModel studentModel, String option) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view1 = getLayoutInflater().inflate(R.layout.custom_alertdialoginforecyclerview_staff, null);

        RecyclerView recyclerView = (RecyclerView) view1.findViewById(R.id.rv_stafflist);
        SearchView searchView = (SearchView) view1.findViewById(R.id.sv_searchStaff);
        List<StaffModel> staffModelList = getStaffList();

        builder.setView(view1);
        builder.setNegativeButton(getString(R.string.cancel), (dialog, which) -> dialog.dismiss());

        AlertDialog ad = builder.show();

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        RVStaffListCustomAlert rvStaffListCustomAlert = new RVStaffListCustomAlert(this, staffModelList, option, studentModel,ad);
        recyclerView.setAdapter(rvStaffListCustomAlert);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;

            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Each text change filters the adapter through its Filter; returning false leaves
                // submit and change to SearchView's default handling.
                rvStaffListCustomAlert.getFilter().filter(s);       //for filtering the data
                return false;
            }
        });

    }

    /**
     * Builds a full-screen dialog styled with AppTheme for checking in a parent of the given
     * student, with the given staff member preselected. Its spinners are filled by the same helper
     * as the main form and the arrival time starts at the current time. This activity is its show
     * and dismiss listener, so onDismiss hides the keyboard when it closes.
     */
    public void showCheckInDialog(StudentModel studentModel, String options, StaffModel staffModel, AlertDialog ad) {
        final Dialog dialog = new Dialog(this, R.style.AppTheme);
        dialog.setOnShowListener(this);
        dialog.setOnDismissListener(this);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.others_visitor_page);

        // ADJUST_RESIZE resizes the dialog window when the keyboard opens so the lower fields can
        // stay reachable.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        //Widgets from layout file
        RelativeLayout header = (RelativeLayout) dialog.findViewById(R.id.header);
        TextView student_name = (TextView) dialog.findViewById(R.id.student_name);
        TextView visitor_name = (TextView) dialog.findViewById(R.id.visitor_name);

        EditText parents_name = (EditText) dialog.findViewById(R.id.parents_name);
        EditText phone = (EditText) dialog.findViewById(R.id.phone);
        EditText remarks = (EditText) dialog.findViewById(R.id.remarks);

        Button check_in = (Button) dialog.findViewById(R.id.check_in);
        Spinner hour = (Spinner) dialog.findViewById(R.id.hour);
        Spinner minute = (Spinner) dialog.findViewById(R.id.minute);
        Spinner time = (Spinner) dialog.findViewById(R.id.time);
        Spinner leave_hour = (Spinner) dialog.findViewById(R.id.leav_hour);
        Spinner leave_minute = (Spinner) dialog.findViewById(R.id.leave_minute);
        Spinner leave_time = (Spinner) dialog.findViewById(R.id.leave_time);
        Spinner staff = (Spinner) dialog.findViewById(R.id.staff);
        Spinner date = (Spinner) dialog.findViewById(R.id.date);

        prepareTimeAndStaffSpinner(hour, minute, time, staff, date);
        prepareTimeAndStaffSpinner(leave_hour, leave_minute, leave_time, staff, date);
        makeCurrentTimeSelected(hour, minute, time);
        visitor_name.setText(R.string.parents_name);

        // Preselects the first staff entry whose name equals the given staff member's name; with
        // duplicate names the first wins, and with no match the spinner stays on its first entry.
        if (staff.getAdapter() != null) {
            for (int i = 0; i < staff.getCount(); i++) {
                if (staff.getItemAtPosition(i).toString().equals(staffModel.getName())) {
                    staff.setSelection(i);
                    break;
                }
            }
        }

        // Father and Mother prefill the visitor's name and cell phone from the student record; any
        // other text leaves the name empty and the phone as the layout had it.
        switch (options) {
            case "Father":
                parents_name.setText(studentModel.getFatherName());
                phone.setText(studentModel.getFatherCell());
                break;
            case "Mother":
                parents_name.setText(studentModel.getMotherName());
                phone.setText(studentModel.getMotherCell());
                break;
            default:
                parents_name.setText("");
        }

        // The listener is attached before the dialog is shown, so the preselection above reaches
        // it once the spinner lays out, and its choice replaces any staffId made on the main form.
        staff.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                TextView textView = (TextView) view;
                if (textView != null) {
                    staffId = textView.getTag().toString();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Same time rules as the main form's check-in, but with type "parents" and the student's
        // userId as student id. The check-in dialog and staff picker are passed along so a
        // successful check-in closes both.
        check_in.setOnClickListener(v -> {
            VisitorCheckIn visitorCheckIn = new VisitorCheckIn();
            visitorCheckIn.setStudentId(studentModel.getUserId());
            visitorCheckIn.setVisitorType("parents");
            visitorCheckIn.setVisitorName(parents_name.getText().toString());
            visitorCheckIn.setVisitorDate(date.getSelectedItem().toString());
            visitorCheckIn.setVisitorTime(hour.getSelectedItem().toString() + ":" + minute.getSelectedItem().toString() +
                    " " + time.getSelectedItem().toString());
            visitorCheckIn.setLeaveTime((leave_hour.getSelectedItem().toString().equals("Hour")||leave_minute.getSelectedItem().toString().equals("Minute")) ? ""
                    : leave_hour.getSelectedItem().toString() + ":" + leave_minute.getSelectedItem().toString() +
                    " " + leave_time.getSelectedItem().toString());
            visitorCheckIn.setVisitingStaff(staffId);
            visitorCheckIn.setRemarks(remarks.getText().toString());
            visitorCheckIn.setPhone(phone.getText().toString());
            checkInVisitor(visitorCheckIn, dialog, ad);
        });

        ImageView cross = (ImageView) dialog.findViewById(R.id.cross);
        // Closes the dialog without sending anything; onDismiss still hides the keyboard.
        cross.setOnClickListener(v -> {
            dialog.dismiss();
        });

        student_name.setText(studentModel.getName());

        header.setVisibility(View.VISIBLE);
        // The window animation is set before show so it applies when the dialog opens.
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.show();


    }

    /**
     * Hides the keyboard after the default back handling.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        hideKeyBoard();
    }

    /**
     * Keeps the previous selections and stored names when a spinner loses its selection.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Registered through setOnShowListener in showCheckInDialog but takes no action.
     */
    @Override
    public void onShow(DialogInterface dialog) {

    }

    /**
     * Hides the keyboard when the check-in dialog closes, using the activity's focused view;
     * HIDE_NOT_ALWAYS hides it unless it was shown with SHOW_FORCED.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
