/*
 * Builds a tabbed screen: a ViewPagerAdapter is filled by addTabs, attached to the ViewPager, and
 * the TabLayout takes its tabs and titles from that pager. addTabs adds the three student
 * notification lists and then calls addStaffTabs for the four staff lists, so the tab order
 * follows the call order. Both methods are protected, so a subclass can override them to change
 * the tab set without touching onCreate. The tab mode is chosen only after the adapter holds all
 * its pages.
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
import com.quamevan.organisatiom.activity.teacherapp.fragments.CustomNotificationList;
import com.quamevan.organisatiom.activity.teacherapp.fragments.GeneralNotificationList;
import com.quamevan.organisatiom.activity.teacherapp.fragments.RemarksList;
import com.quamevan.organisatiom.activity.teacherapp.fragments.RemarksNotificationList;
import com.quamevan.organisatiom.activity.teacherapp.fragments.StaffNotificationList;
import com.quamevan.organisatiom.activity.teacherapp.fragments.StaffReceivedNotificationList;
import com.quamevan.organisatiom.activity.teacherapp.fragments.StaffSenddNotificationList;

/**
 * Hosts the notification tabs: those sent to students, then the staff inbox, staff-specific
 * notifications received and sent, and the remarks sent by the user.
 */
public class Notification extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((TextView) findViewById(R.id.title)).setText(R.string.menu_notification);

        ViewPager viewPager = findViewById(R.id.viewpager);
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // Pages are added before the adapter is attached, so the pager and the tab strip see every
        // page when they first read it.
        addTabs(adapter);
        viewPager.setAdapter(adapter);
        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        // With the seven tabs added here the count is above 3, so the tabs scroll. A subclass that
        // adds three or fewer gets fixed tabs instead.
        tabLayout.setTabMode(adapter.getCount() > 3 ? TabLayout.MODE_SCROLLABLE : TabLayout.MODE_FIXED);
    }

    protected void addTabs(ViewPagerAdapter adapter) {
        // Each tab's third argument to addFragment is passed as an empty string.
        adapter.addFragment(new GeneralNotificationList(), getString(R.string.tab_general), "");
        adapter.addFragment(new CustomNotificationList(), getString(R.string.tab_custom), "");
        adapter.addFragment(new RemarksNotificationList(), getString(R.string.tab_remarks), "");
        addStaffTabs(adapter);
    }

    /**
     * Overriding only this method changes the four staff tabs and keeps the three student tabs
     * from addTabs.
     */
    protected void addStaffTabs(ViewPagerAdapter adapter) {
        adapter.addFragment(new StaffNotificationList(), getString(R.string.tab_school), "");
        adapter.addFragment(new StaffReceivedNotificationList(), getString(R.string.tab_received), "");
        adapter.addFragment(new StaffSenddNotificationList(), getString(R.string.tab_sent), "");
        adapter.addFragment(new RemarksList(), getString(R.string.tab_my_remarks), "");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up just closes the screen.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
