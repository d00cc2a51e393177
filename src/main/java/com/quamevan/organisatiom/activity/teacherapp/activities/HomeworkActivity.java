/*
 * Sets up three homework tabs in a ViewPager inside the layout shared with other tab screens:
 * giving homework, homework by date and homework over a date range. Tabs appear in the order the
 * fragments are added.
 */
package com.quamevan.organisatiom.activity.teacherapp.activities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.adapters.ViewPagerAdapter;
import com.quamevan.organisatiom.activity.teacherapp.fragments.Homework;
import com.quamevan.organisatiom.activity.teacherapp.fragments.HomeworkAllFragment;
import com.quamevan.organisatiom.activity.teacherapp.homework.fragment.HomeworkRangeFragment;
import com.quamevan.organisatiom.activity.teacherapp.helper.BaseAppCompatActivity;

/**
 * Older homework screen: give homework per subject, see it by date or over a date range.
 */
public class HomeworkActivity extends BaseAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the base class's onCreate runs with the
        // views already inflated.
        setContentView(R.layout.activity_notification);
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.title)).setText(R.string.menu_homework);

        ViewPager viewPager = findViewById(R.id.viewpager);
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new Homework(), getString(R.string.add_homework), "");
        adapter.addFragment(new HomeworkAllFragment(), getString(R.string.tab_by_date), "");
        adapter.addFragment(new HomeworkRangeFragment(), getString(R.string.tab_date_range), "");
        viewPager.setAdapter(adapter);
        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        // Fixed mode spreads the three tabs evenly across the width instead of scrolling them.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
    }
}
