/*
 * Loads and shows, for one exam, which students of a class and section attended it and which did
 * not. onCreate reads the exam model, class and section from the launching Intent, shows a
 * progress dialog and POSTs them to the student-list endpoint. The response callback dismisses
 * that dialog, then either parses the data into two student lists or shows the returned message in
 * an error dialog. The parsed lists go to prepareTab, which gives each list its own fragment in a
 * two-page ViewPager with linked tabs. A local broadcast receiver, registered in onStart and
 * removed in onPause and onStop, pops up incoming notifications while the screen is in front.
 */
package com.quamevan.organisatiom.activity.teacherapp.eclassroom.evaluate.studentlist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.eclassroom.evaluate.studentlist.adapter.ECRStudentListViewPagerAdapter;
import com.quamevan.organisatiom.activity.teacherapp.eclassroom.model.ExamDetailParseModel;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.json.SeenMessageRequest;
import com.quamevan.organisatiom.activity.teacherapp.network.ApiRequest;
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EClassroomStudentListActivity extends AppCompatActivity {
    private Toolbar toolbar;
    private TextView title;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ECRStudentListViewPagerAdapter adapter;

    /**
     * Holds whichever dialog is current: the progress dialog from showProgressDialog, later
     * replaced by the error dialog from showErrorDialog. The response callback dismisses whatever
     * it holds, so it must be set before getStudentList runs.
     */
    SweetAlertDialog sweetAlertDialog;

    /**
     * Exam chosen on the previous screen; its id is sent as exam_detail_id and stamped on every
     * parsed student, so it must be in the Intent or getStudentList throws a NullPointerException.
     */
    ExamDetailParseModel examDetailModel;
    String className;
    String classSection;

    /**
     * Turns each matching local broadcast into a dialog built from its title and message extras,
     * then reports the notification as seen.
     */
    protected BroadcastReceiver mNotificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Both the dialog and the seen request are skipped once the activity is finishing, so
            // nothing is shown or marked for a closing screen.
            if (!isFinishing()) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(EClassroomStudentListActivity.this);
                alertDialogBuilder.setTitle(intent.getStringExtra("title"));
                alertDialogBuilder.setMessage(intent.getStringExtra("message"));
                // The button needs no action of its own because an AlertDialog closes itself when
                // a button is clicked.
                alertDialogBuilder.setPositiveButton(getResources().getString(R.string.dismiss), (dialog, which) -> {

                });
                alertDialogBuilder.create().show();
                //Mark the notification as seen
                SeenMessageRequest seenMessageRequest = new SeenMessageRequest(context);
                seenMessageRequest.requestSeenMessage();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_e_classroom_student_list);
        // The extra keys must match those the launching screen puts: the exam model as a
        // Serializable under examDetailModel, and class and section as plain strings.
        examDetailModel= (ExamDetailParseModel) getIntent().getSerializableExtra("examDetailModel");
        className= getIntent().getStringExtra("class");
        classSection= getIntent().getStringExtra("section");

        // Views are looked up first because the toolbar is installed and the title set right
        // after.
        initialiseLayout();
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The built-in title is hidden so that the custom title TextView in the toolbar shows the
        // screen name instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        //Status Bar Color
        Window window = getWindow();
        // setStatusBarColor only exists from Lollipop onward, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        //Giving extra space right side
        toolbar.setPadding(0, 0, 30, 0);
        title.setText(R.string.e_classroom);
        // The progress dialog is created before the request is sent so that every branch of the
        // callback has a dialog to dismiss.
        showProgressDialog();
        getStudentList();    //http request to fetch the student list
    }

    private void initialiseLayout() {
        toolbar = findViewById(R.id.toolbar);
        title = findViewById(R.id.title);
        viewPager = findViewById(R.id.viewpager);
        tabLayout = findViewById(R.id.tabs);
    }

    /**
     * The pages are built first and the tabs linked afterwards, because setupWithViewPager takes
     * each tab title from the adapter; MODE_FIXED shows both tabs at once across the full width.
     */
    private void prepareTab(ArrayList<ECRStudentModel> presentStudentList,ArrayList<ECRStudentModel> absentStudentList) {
        setupViewPager(viewPager, presentStudentList,absentStudentList);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
    }

    /**
     * Each list is wrapped in ECRStudentListModel and passed to its fragment under the key
     * studentList. The order of the addFragment calls fixes the tab order: attended students are
     * page 0 and absent students page 1. Titles are upper-cased with the default locale.
     */
    private void setupViewPager(ViewPager viewPager, ArrayList<ECRStudentModel> presentStudentList, ArrayList<ECRStudentModel> absentStudentList) {
        adapter = new ECRStudentListViewPagerAdapter(getSupportFragmentManager());

        EClassroomExamAttendedStudentListFragment examAttendedFragment = new EClassroomExamAttendedStudentListFragment();
        Bundle examAttendedBundle = new Bundle();
        examAttendedBundle.putSerializable("studentList", new ECRStudentListModel(presentStudentList));
        examAttendedFragment.setArguments(examAttendedBundle);

        adapter.addFragment(examAttendedFragment, getString(R.string.attended).toUpperCase());

        EClassroomExamMissedStudentListFragment examMissedFragment = new EClassroomExamMissedStudentListFragment();
        Bundle examMissedBundle = new Bundle();
        examMissedBundle.putSerializable("studentList", new ECRStudentListModel(absentStudentList));
        examMissedFragment.setArguments(examMissedBundle);
        adapter.addFragment(examMissedFragment,getString(R.string.absnt).toUpperCase());
        viewPager.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        new Util().freeMemory();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen and returns to the one below it.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    //ON STOP
    @Override
    protected void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mNotificationReceiver);
    }

    //ON START
    @Override
    protected void onStart() {
        // Only local broadcasts sent with the action string "1000" reach the receiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(mNotificationReceiver, new IntentFilter("1000"));
        super.onStart();
    }

    //ON PAUSE
    @Override
    protected void onPause() {
        // The receiver is removed here as well as in onStop, so it stops listening as soon as the
        // screen leaves the foreground.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mNotificationReceiver);
        super.onPause();
    }

    //ON RESUME
    @Override
    protected void onResume() {
        super.onResume();
    }

    //onActivityResult
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sends class, section and exam id as POST parameters, and the callback receives the parsed
     * response model.
     */
    private void getStudentList() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("class", className);
        params.put("section", classSection);
        params.put("exam_detail_id", examDetailModel.getId());
        final ApiRequest apiRequest = new ApiRequest(EClassroomStudentListActivity.this);
        apiRequest.postRequestWithInterFace(1, "https://www.school-portal.example/school/guruAppEclassroom/getStudentsList", params, model -> {
            try {
                // Each branch dismisses the progress dialog first: a true status passes the data
                // to parseStudentListJson, while a false status shows the data text as the error
                // message.
                if (model.getStatus()) {
                    sweetAlertDialog.dismissWithAnimation();
                    parseStudentListJson(model.getData().toString());
                } else {
                    sweetAlertDialog.dismissWithAnimation();
                    showErrorDialog(model.getData().toString());
                }
            } catch (Exception e) {
                sweetAlertDialog.dismissWithAnimation();
                e.printStackTrace();
            }
        });
    }

    /**
     * Builds two lists of ECRStudentModel, one from attending and one from not_attending, and tags
     * each student with the current exam id. Every student needs all seven keys, or getString
     * throws JSONException. On Android's org.json a JSON null, such as total_marks_obtained in the
     * sample, comes back from getString as the text "null", which the present-list adapter later
     * shows as 0.0.
     */
    public void parseStudentListJson(String jsonResponse) {
        Util.showDebug("parseStudentListJson" + jsonResponse);
        /*
        Response
        {
           "attending": [
                {
                        "id": "...",
                        "parents_user_id": "...",
                        "name": "...",
                        "sms_mobile_no": "...",
                        "total_marks_obtained": null,
                        "subjective_marks": "2.17",
                        "objective_marks": "10.00"
                    }
            ],
            "not_attending": [
                {
                        "id": "...",
                        "parents_user_id": "...",
                        "name": "...",
                        "sms_mobile_no": "...",
                        "total_marks_obtained": null,
                        "subjective_marks": "2.17",
                        "objective_marks": "10.00"
                    }
            ]
        }
         */

        //Student present list
        ArrayList<ECRStudentModel> presentList=new ArrayList<>();
        ArrayList<ECRStudentModel> absentList =new ArrayList<>();
        try {
            JSONObject jsonObject=new JSONObject(jsonResponse);
            JSONArray jsonArray = jsonObject.getJSONArray("attending");
            //Iterate over the data // Attending Student List
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject data = jsonArray.getJSONObject(i);
                String id= data.getString("id");
                String parentsUserId= data.getString("parents_user_id");
                String name= data.getString("name");
                String smsMobileNo= data.getString("sms_mobile_no");
                String totoalMarksObtained= data.getString("total_marks_obtained");
                String subjectiveMarksObtained= data.getString("subjective_marks");
                String objectiveMarksObtained= data.getString("objective_marks");
                ECRStudentModel studentModel=new ECRStudentModel(id,parentsUserId,name,smsMobileNo,totoalMarksObtained,subjectiveMarksObtained,objectiveMarksObtained,examDetailModel.getId());
                presentList.add(studentModel);
            }
            //Iterate over the data // NOT Attending Student List
            JSONArray jsonArrayAbsent = jsonObject.getJSONArray("not_attending");
            for (int i = 0; i < jsonArrayAbsent.length(); i++) {
                JSONObject data = jsonArrayAbsent.getJSONObject(i);
                String id= data.getString("id");
                String parentsUserId= data.getString("parents_user_id");
                String name= data.getString("name");
                String smsMobileNo= data.getString("sms_mobile_no");
                String totoalMarksObtained= data.getString("total_marks_obtained");
                String subjectiveMarksObtained= data.getString("subjective_marks");
                String objectiveMarksObtained= data.getString("objective_marks");
                ECRStudentModel absentStudentModel=new ECRStudentModel(id,parentsUserId,name,smsMobileNo,totoalMarksObtained,subjectiveMarksObtained,objectiveMarksObtained,examDetailModel.getId());
                absentList.add(absentStudentModel);
            }
            // Tabs are built only after both arrays parse, so a missing array or key in either one
            // shows the parsing-error toast and neither tab.
            prepareTab(presentList,absentList);
            Util.showDebug(new Gson().toJson(jsonResponse));
        } catch (JSONException e) {
            e.printStackTrace();
            Util.CustomToast.parsingErrorToast();
        }
    }

    /**
     * A progress dialog that an outside tap cannot close; it stays up until the request callback
     * dismisses it.
     */
    private void showProgressDialog() {
        sweetAlertDialog = new SweetAlertDialog(EClassroomStudentListActivity.this, SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
        sweetAlertDialog.setTitleText(getString(R.string.getting_student_list));
        sweetAlertDialog.setCanceledOnTouchOutside(false);
        sweetAlertDialog.show();
    }
    /**
     * Replaces the field with an error dialog titled with the server's message, which an outside
     * tap likewise cannot close.
     */
    private void showErrorDialog(String message) {
        sweetAlertDialog = new SweetAlertDialog(EClassroomStudentListActivity.this, SweetAlertDialog.ERROR_TYPE);
        sweetAlertDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
        sweetAlertDialog.setTitleText(message);
        sweetAlertDialog.setCanceledOnTouchOutside(false);
        sweetAlertDialog.show();
    }


    /**
     * Adds Objective and Subjective tabs by hand and makes the tab bar visible. Selecting the
     * first tab scrolls the pager smoothly to page 0, and selecting any other tab scrolls it to
     * page 1.
     */
    public void tabClickListeners() {
        //Tab selection listener
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.objective)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.subjective)));
        tabLayout.setVisibility(View.VISIBLE);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    viewPager.setCurrentItem(0, true);
                } else {
                    viewPager.setCurrentItem(1, true);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

    }

}
