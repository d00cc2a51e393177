/*
 * Builds the tabbed screen from the "notesAssignmentType" extra, treating a missing extra as "A".
 * The type picks the toolbar title and decides whether a third, submitted tab is added. The same
 * type string is passed on to the new and given tab fragments. The tabs are attached through a
 * ViewPagerAdapter and a fixed-mode TabLayout, and the toolbar's Up button closes the activity.
 */
package com.quamevan.organisatiom.activity.teacherapp.assignment;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.adapters.ViewPagerAdapter;
import com.quamevan.organisatiom.activity.teacherapp.assignment.given_assignemts.GivenAssignmentList;

/**
 * Assignments (extra "notesAssignmentType" "A": new, given and submitted tabs) or reading
 * materials ("N": new and given tabs).
 */
public class AssignmentActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        String notesAssignmentType = getIntent().getStringExtra("notesAssignmentType");
        if (notesAssignmentType == null) notesAssignmentType = "A";
        // The comparison ignores case, so "a" also counts as an assignment. Any other value, such
        // as "N", gets the reading-materials title and only two tabs.
        boolean isAssignment = notesAssignmentType.equalsIgnoreCase("A");

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The action bar exists here only because the toolbar was installed on the line above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((TextView) findViewById(R.id.title)).setText(isAssignment ? R.string.assignments : R.string.reading_materials);

        ViewPager viewPager = findViewById(R.id.viewpager);
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new NewAssignmentFragment(notesAssignmentType), getString(R.string.assignment_tab_new), "");
        adapter.addFragment(new GivenAssignmentList(notesAssignmentType), getString(R.string.assignment_tab_given), "");
        if (isAssignment) {
            adapter.addFragment(new SubmittedAssignmentListFragment(), getString(R.string.assignment_tab_submitted), "");
        }
        // Every page is added before setAdapter, so the pager sees its final count (2 or 3) from
        // the start.
        viewPager.setAdapter(adapter);
        TabLayout tabLayout = findViewById(R.id.tabs);
        // setupWithViewPager creates one tab for each adapter page and labels it with that page's
        // title.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the Up arrow enabled in onCreate. Finishing the activity returns to
        // the screen that opened it.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
