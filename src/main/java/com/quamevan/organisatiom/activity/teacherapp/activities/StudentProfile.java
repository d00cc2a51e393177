package com.quamevan.organisatiom.activity.teacherapp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.adapters.ViewPagerAdapter;
import com.quamevan.organisatiom.activity.teacherapp.fragments.student_profile.Appreciation;
import com.quamevan.organisatiom.activity.teacherapp.fragments.student_profile.AttendanceReport;
import com.quamevan.organisatiom.activity.teacherapp.fragments.student_profile.GeneralInformation;
import com.quamevan.organisatiom.activity.teacherapp.fragments.student_profile.LeaveNotesInformation;
import com.quamevan.organisatiom.activity.teacherapp.fragments.student_profile.Merits;
import com.quamevan.organisatiom.activity.teacherapp.fragments.student_profile.Notification;
import com.quamevan.organisatiom.activity.teacherapp.fragments.student_profile.Remarks;
import com.quamevan.organisatiom.activity.teacherapp.fragments.student_profile.ReportCardWebView;
import com.quamevan.organisatiom.activity.teacherapp.fragments.student_profile.StudentHomeworkRecord;
import com.quamevan.organisatiom.activity.teacherapp.fragments.student_profile.Suggestion;
import com.quamevan.organisatiom.activity.teacherapp.models.StudentModel;
import com.quamevan.organisatiom.activity.teacherapp.studentreport.disciplinaryreport.addreport.AddDisciplinaryReportActivity;
import com.quamevan.organisatiom.activity.teacherapp.studentreport.disciplinaryreport.viewreport.StudentDisciplinaryViewReportFragment;

/**
 * Tabs about one student, from the "student_model" extra; each tab gets the student's id as its
 * "student_id" argument. With "show_only_student_info" = "1" only the details tab is shown;
 * otherwise the menu also adds a disciplinary record for the student.
 */
public class StudentProfile extends AppCompatActivity {
    private static final int MENU_ADD_RECORD = 1;
    private String studentId;
    private boolean onlyInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_profile);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        StudentModel studentModel = (StudentModel) getIntent().getSerializableExtra("student_model");
        studentId = studentModel != null ? studentModel.getId() : "";
        if (studentModel != null)
            toolbar.setTitle(studentModel.getName());
        onlyInfo = "1".equals(getIntent().getStringExtra("show_only_student_info"));

        ViewPager viewPager = findViewById(R.id.viewpager);
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new GeneralInformation(), getString(R.string.sp_general), studentId);
        if (!onlyInfo) {
            adapter.addFragment(new AttendanceReport(), getString(R.string.sp_attendance), studentId);
            adapter.addFragment(new StudentHomeworkRecord(), getString(R.string.sp_homework), studentId);
            adapter.addFragment(new Merits(), getString(R.string.sp_merits), studentId);
            adapter.addFragment(new ReportCardWebView(), getString(R.string.sp_report_card), studentId);
            adapter.addFragment(new Notification(), getString(R.string.sp_notifications), studentId);
            adapter.addFragment(new Remarks(), getString(R.string.sp_remarks), studentId);
            adapter.addFragment(new LeaveNotesInformation(), getString(R.string.sp_leave_notes), studentId);
            adapter.addFragment(new Suggestion(), getString(R.string.sp_suggestions), studentId);
            adapter.addFragment(new Appreciation(), getString(R.string.sp_appreciations), studentId);
            adapter.addFragment(new StudentDisciplinaryViewReportFragment(), getString(R.string.sp_records), studentId);
        }
        viewPager.setAdapter(adapter);
        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (!onlyInfo)
            menu.add(Menu.NONE, MENU_ADD_RECORD, Menu.NONE, R.string.sp_add_record);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        if (item.getItemId() == MENU_ADD_RECORD) {
            startActivity(new Intent(this, AddDisciplinaryReportActivity.class).putExtra("studentIds", "[\"" + studentId + "\"]"));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
