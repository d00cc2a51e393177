/*
 * Screen for CCA attendance, with two tabs: an attendance page and an absentee page. Both sit in a
 * ViewPager joined to a TabLayout, so swiping and tapping tabs stay in step. When the absentee tab
 * is selected, its fragment's onResume is run again.
 */
package com.quamevan.organisatiom.activity.teacherapp.brunei.cca.Activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.adapters.ViewPagerAdapter;
import com.quamevan.organisatiom.activity.teacherapp.brunei.cca.Fragments.CCAAbsenteeFragment;
import com.quamevan.organisatiom.activity.teacherapp.brunei.cca.Fragments.CCAAttendanceFragment;
import com.quamevan.organisatiom.activity.teacherapp.helper.BaseAppCompatActivity;

public class CCABaseActivity extends BaseAppCompatActivity {
    private TextView title;
    private ViewPager viewPagerForAttendance;
    private TabLayout tabLayoutAttendance;
    private ViewPagerAdapter viewPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout and view lookups happen before super.onCreate. The title text and tabs are
        // set up after it, using those views.
        setContentView(R.layout.activity_cca_base);
        initView();
        super.onCreate(savedInstanceState);
        title.setText(R.string.cca_attendance_title);
        prepareTab();
    }

    private void initView() {
        title = findViewById(R.id.title);
        viewPagerForAttendance = findViewById(R.id.viewPagerForAttendance);
        tabLayoutAttendance = findViewById(R.id.tabLayoutAttendance);
    }

    private void prepareTab() {
        // The pager gets its adapter before setupWithViewPager, so the tabs can take their titles
        // from the adapter's fragments.
        setupViewPager(viewPagerForAttendance);
        tabLayoutAttendance.setupWithViewPager(viewPagerForAttendance);
        // Fixed mode gives the two tabs equal width instead of scrolling.
        tabLayoutAttendance.setTabMode(TabLayout.MODE_FIXED);
    }

    private void setupViewPager(final ViewPager viewPager) {
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewPagerAdapter.addFragment(new CCAAttendanceFragment(), getString(R.string.attendance), "");
        viewPagerAdapter.addFragment(new CCAAbsenteeFragment(), getString(R.string.absentee), "");
        viewPager.setAdapter(viewPagerAdapter);
        viewPagerAdapter.notifyDataSetChanged();
        // Only index 1, the absentee page, has a reaction. The fragment object is fetched through
        // the adapter's instantiateItem and onResume is called on it directly each time that tab
        // is selected. Selecting index 0 does nothing extra.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                if (position == 1) {
                    CCAAbsenteeFragment absenteeFragment = (CCAAbsenteeFragment) viewPager.getAdapter().instantiateItem(viewPager, position);
                    absenteeFragment.onResume();
                    viewPager.getAdapter().notifyDataSetChanged();
                }
            }
        });
    }
}
