/*
 * Builds the homework screen as two tabs over a ViewPager, reusing the activity_notification
 * layout with its own title. The first tab adds homework and the second lists what was given.
 */
package com.quamevan.organisatiom.activity.teacherapp.homeworkv2;

import android.os.Bundle;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.adapters.ViewPagerAdapter;
import com.quamevan.organisatiom.activity.teacherapp.homeworkv2.fragments.AddHomeworkV2;
import com.quamevan.organisatiom.activity.teacherapp.homeworkv2.fragments.HomeworkListV2;
import com.quamevan.organisatiom.activity.teacherapp.helper.BaseAppCompatActivity;

/**
 * Homework menu entry: give homework, and browse or edit what was given.
 */
public class HomeworkV2 extends BaseAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so its views exist while the base class's
        // onCreate runs.
        setContentView(R.layout.activity_notification);
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.title)).setText(R.string.menu_homework);

        ViewPager viewPager = findViewById(R.id.viewpager);
        // Page order follows the addFragment calls: AddHomeworkV2 at index 0 opens first, and
        // HomeworkListV2 is at index 1.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new AddHomeworkV2(), getString(R.string.add_homework), "");
        adapter.addFragment(new HomeworkListV2(), getString(R.string.homework_given), "");
        viewPager.setAdapter(adapter);
        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        // Fixed mode shares the width between the two tabs and does not scroll.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
    }
}
