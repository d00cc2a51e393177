/*
 * Hosts the attendance screens as tabs in a ViewPager: attendance, absent and
 * absent-by-date-range, plus a daily report tab unless lecture-based attendance is on. A
 * preference picks between the Brunei and the regular attendance and absent fragments. Leaving via
 * back or the toolbar home button is gated on Attendance.selectedCount: while it is positive the
 * user can either go back or submit, and submitting calls the UpdateAttendance callback a fragment
 * registers through setUpdateAttendance. The static isOfflineAttendance flag skips that prompt.
 * While started, a local broadcast receiver for the action "1000" shows incoming messages in a
 * dialog and sends a seen-message request.
 */
package com.quamevan.organisatiom.activity.teacherapp.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.adapters.ViewPagerAdapter;
import com.quamevan.organisatiom.activity.teacherapp.attendance.report.view.AttendanceReportFragment;
import com.quamevan.organisatiom.activity.teacherapp.brunei.attendance.AbsentBrunei;
import com.quamevan.organisatiom.activity.teacherapp.brunei.attendance.AttendanceBrunei;
import com.quamevan.organisatiom.activity.teacherapp.fragments.Abscent;
import com.quamevan.organisatiom.activity.teacherapp.fragments.AbsentByDateRange;
import com.quamevan.organisatiom.activity.teacherapp.fragments.Attendance;
import com.quamevan.organisatiom.activity.teacherapp.interfaces.UpdateAttendance;
import com.quamevan.organisatiom.activity.teacherapp.json.SeenMessageRequest;

public class AttendanceAbscents extends AppCompatActivity {

    /**
     * Static, so its value is shared by every instance and outlives this activity. This class
     * reads it but never assigns it.
     */
    public static Boolean isOfflineAttendance = false;

    private Toolbar toolbar;
    private TextView title;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    SharedPreferences prefs;

    /**
     * Null until a fragment registers itself; sendAttendances does nothing while it is null.
     */
    private UpdateAttendance updateAttendance;

    public UpdateAttendance getUpdateAttendance() {
        return updateAttendance;
    }

    public void setUpdateAttendance(UpdateAttendance updateAttendance) {
        this.updateAttendance = updateAttendance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        initialiseLayout();
        setSupportActionBar(toolbar);
        // The support action bar exists because the toolbar was just installed, so these calls do
        // not check for null.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The built-in title is hidden; the custom title TextView set below is shown instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        Window window = getWindow();
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }
        // Adds 30 pixels of right-hand padding to the toolbar.
        toolbar.setPadding(0, 0, 30, 0);
        title.setText(R.string.attendance_title);

        prepareAttendanceAndAbscent();
    }

    private void initialiseLayout(){
        toolbar = findViewById(R.id.toolbar);
        title = findViewById(R.id.title);
        viewPager = findViewById(R.id.viewpager);
        tabLayout = findViewById(R.id.tabs);
    }

    private void prepareAttendanceAndAbscent(){
        setupViewPager(viewPager);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
    }

    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // Users with leave reasons ("reason_for_leave_attendance") take attendance on the Brunei tabs.
        boolean leaveReasons = prefs.getBoolean("show_leave_reason_option", false);
        // The same preference chooses both the attendance and the absent fragment, so the two tabs
        // always come from the same set.
        Fragment attendance = leaveReasons ? new AttendanceBrunei() : new Attendance();
        adapter.addFragment(attendance, getResources().getString(R.string.menu_attendance), "");
        Fragment abscent = leaveReasons ? new AbsentBrunei() : new Abscent();
        adapter.addFragment(abscent, getResources().getString(R.string.abscent), "");

        Fragment absentByRangePage = new AbsentByDateRange();
        adapter.addFragment(absentByRangePage, getResources().getString(R.string.abscent_range), "");

        // The report tab is added only when lecture-based attendance is off, so the pager has
        // either three or four tabs.
        if (!prefs.getBoolean("isLectureBasedAttendance", false)) {
            Fragment attendanceReport = new AttendanceReportFragment();
            adapter.addFragment(attendanceReport, getString(R.string.daily_stud), "");
        }

        viewPager.setAdapter(adapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // In offline mode the unsubmitted-attendance check is skipped and the screen closes at
            // once.
            if (isOfflineAttendance) {
                finish();
                return true;
            }
            // The check reads the static count on Attendance even when the Brunei fragments are in
            // use.
            if (Attendance.selectedCount > 0) {
                AlertDialog.Builder fieldEnquiry = new AlertDialog.Builder(AttendanceAbscents.this);
                fieldEnquiry.setMessage(R.string.att_not_submitted);
                fieldEnquiry.setCancelable(true);
                fieldEnquiry.setPositiveButton(R.string.go_bac,
                        (dialog, id) -> finish()
                );

                // "Submit now" sits on the negative button; it stays on this screen and hands the
                // submission to the registered callback.
                fieldEnquiry.setNegativeButton(R.string.submit_now,
                        (dialog, id) -> sendAttendances(dialog));

                fieldEnquiry.create().show();
            } else {
                finish();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (isOfflineAttendance){
            super.onBackPressed();
        }
        else if (Attendance.selectedCount > 0) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setMessage(R.string.att_not_submt);
            alertDialog.setCancelable(true);
            alertDialog.setPositiveButton(R.string.go_bac,
                    (dialog, id) -> super.onBackPressed()
            );
            alertDialog.setNegativeButton(R.string.submit_now,
                    (dialog, id) -> sendAttendances(dialog));
            alertDialog.create().show();
        }
        else{
            super.onBackPressed();
        }
    }

    /**
     * Without a registered callback the click only closes the dialog through the dialog's own
     * button handling, and nothing is sent.
     */
    private void sendAttendances(DialogInterface dialog) {
        if (updateAttendance != null){
            updateAttendance.onUpdateAttendance();
            dialog.cancel();
        }
    }

    /**
     * The message is shown only while the activity is not finishing, since a dialog cannot be
     * shown on a closing window. The title and message come from the broadcast's "title" and
     * "message" extras.
     */
    protected BroadcastReceiver mNotificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!isFinishing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(AttendanceAbscents.this);
                builder.setTitle(intent.getStringExtra("title"));
                builder.setMessage(intent.getStringExtra("message"));
                builder.setPositiveButton(getResources().getString(R.string.dismiss),
                        (di, arg1) -> {
                        });
                builder.create().show();

                SeenMessageRequest seenMessageRequest = new SeenMessageRequest(context);
                seenMessageRequest.requestSeenMessage();
            }
        }
    };

    @Override
    protected void onStop() {
        super.onStop();
        // Unregistering a receiver that onPause already removed is a no-op in
        // LocalBroadcastManager.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mNotificationReceiver);
    }

    @Override
    protected void onStart() {
        // Registration happens only here. After onPause removes the receiver, broadcasts are
        // missed until the next onStart, even if the activity resumes in between.
        LocalBroadcastManager.getInstance(this).registerReceiver(mNotificationReceiver, new IntentFilter("1000"));
        super.onStart();
    }

    @Override
    protected void onPause() {
        // Removes the receiver as soon as the activity leaves the foreground, so a message
        // arriving while paused shows no dialog.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mNotificationReceiver);
        super.onPause();
    }

}
