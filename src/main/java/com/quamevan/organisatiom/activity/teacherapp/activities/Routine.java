/*
 * Shows the teacher's routines in three tabs: a ViewPagerAdapter is filled, attached to the
 * ViewPager, and the TabLayout takes its titles from that pager. It reuses the notification
 * screen's layout for the toolbar, title, pager and tabs. Up closes the screen.
 */
package com.quamevan.organisatiom.activity.teacherapp.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.adapters.ViewPagerAdapter;
import com.quamevan.organisatiom.activity.teacherapp.fragments.ClassRoutineFragment;
import com.quamevan.organisatiom.activity.teacherapp.fragments.ExamRoutineFragment;
import com.quamevan.organisatiom.activity.teacherapp.fragments.MyRoutineFragment;

/**
 * Hosts the routine tabs: the teacher's own week, a class's routine and the exam routines.
 */
public class Routine extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the notification layout, so that layout must keep the toolbar, title, viewpager and
        // tabs ids.
        setContentView(R.layout.activity_notification);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((TextView) findViewById(R.id.title)).setText(R.string.routine);

        ViewPager viewPager = findViewById(R.id.viewpager);
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // Tab order follows the order in which pages are added.
        adapter.addFragment(new MyRoutineFragment(), getString(R.string.my_routine), "");
        adapter.addFragment(new ClassRoutineFragment(), getString(R.string.class_routine), "");
        adapter.addFragment(new ExamRoutineFragment(), getString(R.string.exam_routine), "");
        viewPager.setAdapter(adapter);
        TabLayout tabLayout = findViewById(R.id.tabs);
        // No tab mode is set here, unlike Notification, so the layout's setting applies.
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
