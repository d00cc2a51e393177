package com.quamevan.organisatiom.activity.teacherapp.activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.adapters.ViewPagerAdapter;
import com.quamevan.organisatiom.activity.teacherapp.fragments.AttendanceTaken;
import com.quamevan.organisatiom.activity.teacherapp.fragments.HomeworkGiven;
import com.quamevan.organisatiom.activity.teacherapp.fragments.NotificationReceived;
import com.quamevan.organisatiom.activity.teacherapp.fragments.NotificationSent;
import com.quamevan.organisatiom.activity.teacherapp.fragments.ParentsVisit;
import com.quamevan.organisatiom.activity.teacherapp.fragments.RemarksSent;
import com.quamevan.organisatiom.activity.teacherapp.fragments.StaffProfileDetails;
import com.quamevan.organisatiom.activity.teacherapp.models.StaffModel;

/**
 * Tabs about one staff member, from the "staff_model" extra; each tab gets the staff user id
 * under the "student_id" argument, the key the tabs read.
 */
public class StaffProfile extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_profile);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        StaffModel staffModel = (StaffModel) getIntent().getSerializableExtra("staff_model");
        String staffId = staffModel != null ? staffModel.getUserId() : "";
        getSupportActionBar().setTitle(staffModel != null ? staffModel.getName() : getString(R.string.staff_profile_title));

        ViewPager viewPager = findViewById(R.id.viewpager);
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new StaffProfileDetails(), getString(R.string.stp_profile), staffId);
        adapter.addFragment(new AttendanceTaken(), getString(R.string.stp_attendance), staffId);
        adapter.addFragment(new HomeworkGiven(), getString(R.string.stp_homework), staffId);
        adapter.addFragment(new NotificationReceived(), getString(R.string.stp_received), staffId);
        adapter.addFragment(new NotificationSent(), getString(R.string.stp_sent), staffId);
        adapter.addFragment(new ParentsVisit(), getString(R.string.stp_parents_visit), staffId);
        adapter.addFragment(new RemarksSent(), getString(R.string.stp_remarks), staffId);
        viewPager.setAdapter(adapter);
        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
