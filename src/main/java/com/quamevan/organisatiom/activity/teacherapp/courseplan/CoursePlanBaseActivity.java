/*
 * Screen hosting the course plan list as the single tab of a ViewPager. onCreate sets up the
 * toolbar with an up arrow and a fixed title, then builds the pager, and pressing up closes the
 * activity.
 */
package com.quamevan.organisatiom.activity.teacherapp.courseplan;

import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.adapters.ViewPagerAdapter;
import com.quamevan.organisatiom.activity.teacherapp.courseplan.viewlist.CoursePlanListFragment;

/**
 * Course plans of a chosen grade; a plan opens its detail for viewing and updating.
 */
public class CoursePlanBaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shares the activity_notification layout, which supplies the toolbar, title TextView,
        // pager and tabs looked up below.
        setContentView(R.layout.activity_notification);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here only because setSupportActionBar ran just before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // setStatusBarColor exists from Lollipop (API 21) on; older devices keep the theme's
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }
        ((TextView) findViewById(R.id.title)).setText(R.string.course_plan);

        ViewPager viewPager = findViewById(R.id.viewpager);
        // Tabs appear in the order fragments are added; here there is one, titled with the same
        // string as the screen.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new CoursePlanListFragment(), getString(R.string.course_plan), "");
        viewPager.setAdapter(adapter);
        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow enabled in onCreate; finishing returns to the screen
        // that started this one.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
