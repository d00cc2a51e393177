/*
 * Shows a titled screen with two swipeable tabs, one page for group attendance and one for
 * absentees. It first finds the views, then builds a pager adapter with both fragments and binds
 * the tab strip to the pager.
 */
package com.quamevan.organisatiom.activity.teacherapp.group_attendance;

import android.os.Bundle;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.adapters.ViewPagerAdapter;
import com.quamevan.organisatiom.activity.teacherapp.helper.BaseAppCompatActivity;

public class GroupAttendance extends BaseAppCompatActivity {

    private TextView title;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The layout is set and the views are looked up before super.onCreate, so the base
        // activity's onCreate already runs with this content view in place.
        setContentView(R.layout.activity_group_attendance);
        initialiseLayout();
        super.onCreate(savedInstanceState);

        title.setText(R.string.group_attendance);

        initTab();
    }


    private void initialiseLayout() {

        title = findViewById(R.id.title);
        viewPager = findViewById(R.id.viewpager);
        tabLayout = findViewById(R.id.tabs);
    }

    private void initTab() {

        setupViewPager(viewPager);
        // Tabs are built from the adapter set just above, one per added fragment with its string
        // title; fixed mode spreads them evenly across the width.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
    }

    private void setupViewPager(ViewPager viewPager) {

        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());

        adapter.addFragment(new GroupAttendanceFragment(), getResources().getString(R.string.group_attendance), "");
        adapter.addFragment(new GroupAttendanceAbsenteeFragment(), getResources().getString(R.string.group_attendance_absentee), "");

        viewPager.setAdapter(adapter);
    }
}
