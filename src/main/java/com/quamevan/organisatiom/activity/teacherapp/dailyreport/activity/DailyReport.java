/*
 * Activity with three fixed tabs for daily reports: adding the day's report, a list for one date,
 * and a list over a date range. Unlike the course plan screens, it does no toolbar setup of its
 * own and only fills the title and the pager.
 */
package com.quamevan.organisatiom.activity.teacherapp.dailyreport.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.adapters.ViewPagerAdapter;
import com.quamevan.organisatiom.activity.teacherapp.dailyreport.fragment.AddDailyReport;
import com.quamevan.organisatiom.activity.teacherapp.dailyreport.fragment.DailyReportList;
import com.quamevan.organisatiom.activity.teacherapp.dailyreport.fragment.DailyReportsByDateRange;
import com.quamevan.organisatiom.activity.teacherapp.helper.BaseAppCompatActivity;

/**
 * Daily Report menu entry: add the day's report, and read reports by date or over a range.
 */
public class DailyReport extends BaseAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view is set before super.onCreate, so the layout's views already exist when
        // the base class's onCreate runs.
        setContentView(R.layout.activity_notification);
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.title)).setText(R.string.dr_full);

        ViewPager viewPager = findViewById(R.id.viewpager);
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // Tab order is add, by date, date range, matching these calls; MODE_FIXED below gives the
        // three tabs equal width.
        adapter.addFragment(new AddDailyReport(), getString(R.string.tab_add_report), "");
        adapter.addFragment(new DailyReportList(), getString(R.string.tab_by_date), "");
        adapter.addFragment(new DailyReportsByDateRange(), getString(R.string.tab_date_range), "");
        viewPager.setAdapter(adapter);
        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
    }
}
