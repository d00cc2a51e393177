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
import com.quamevan.organisatiom.activity.teacherapp.fragments.BusAbscent;
import com.quamevan.organisatiom.activity.teacherapp.fragments.BusAttendance;

/**
 * Hosts the bus attendance tabs: taking attendance for a route and shift, and the absentees.
 */
public class BusAttendanceAbscents extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((TextView) findViewById(R.id.title)).setText(R.string.bus_attendance);

        ViewPager viewPager = findViewById(R.id.viewpager);
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new BusAttendance(), getString(R.string.menu_attendance), "");
        adapter.addFragment(new BusAbscent(), getString(R.string.abscent), "");
        viewPager.setAdapter(adapter);
        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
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
