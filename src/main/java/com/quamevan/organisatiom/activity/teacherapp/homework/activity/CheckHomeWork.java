/*
 * Builds a two-tab screen over a ViewPager, reusing the activity_notification layout with its
 * title text replaced. The unchecked-homework page comes first and the checked page second.
 */
package com.quamevan.organisatiom.activity.teacherapp.homework.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.adapters.ViewPagerAdapter;
import com.quamevan.organisatiom.activity.teacherapp.homework.fragment.CheckedHomework;
import com.quamevan.organisatiom.activity.teacherapp.homework.fragment.UnCheckedHomework;
import com.quamevan.organisatiom.activity.teacherapp.helper.BaseAppCompatActivity;

/**
 * Check Homework menu entry: mark students' homework, and see what was checked.
 */
public class CheckHomeWork extends BaseAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView comes before super.onCreate, so the layout's views already exist when the
        // base class's onCreate runs.
        setContentView(R.layout.activity_notification);
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.title)).setText(R.string.homework_toolbar_check);

        ViewPager viewPager = findViewById(R.id.viewpager);
        // Tabs take the order of the addFragment calls: index 0 is UnCheckedHomework and index 1
        // is CheckedHomework.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new UnCheckedHomework(), getString(R.string.check), "");
        adapter.addFragment(new CheckedHomework(), getString(R.string.checked), "");
        viewPager.setAdapter(adapter);
        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        // MODE_FIXED spreads both tabs over the full width instead of letting the strip scroll.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
    }
}
