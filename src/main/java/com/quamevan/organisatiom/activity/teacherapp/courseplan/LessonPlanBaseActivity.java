/*
 * Screen with two tabs: the lesson plan list and a form to add one. onCreate builds the toolbar
 * and pager. The two callbacks below hand every activity result and permission answer to each
 * fragment the fragment manager currently holds, which is how the add tab gets its camera, album
 * and permission outcomes.
 */
package com.quamevan.organisatiom.activity.teacherapp.courseplan;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.adapters.ViewPagerAdapter;
import com.quamevan.organisatiom.activity.teacherapp.courseplan.add.AddLessonPlanFragment;
import com.quamevan.organisatiom.activity.teacherapp.courseplan.viewlist.LessonPlanListFragment;

/**
 * Lesson plans: the list (a plan opens its detail) and a tab to add one. The add tab starts the
 * camera and the album picker from this activity, so their results and permission answers are
 * passed on to the tabs.
 */
public class LessonPlanBaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }
        ((TextView) findViewById(R.id.title)).setText(R.string.lesson_plan);

        ViewPager viewPager = findViewById(R.id.viewpager);
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // Tab index 0 is the list and index 1 the add form, following the order of these
        // addFragment calls.
        adapter.addFragment(new LessonPlanListFragment(), getString(R.string.lesson_plans), "");
        adapter.addFragment(new AddLessonPlanFragment(), getString(R.string.add_lesson_plan), "");
        viewPager.setAdapter(adapter);
        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        // MODE_FIXED shows both tabs at once with equal widths instead of a scrolling strip.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each fragment receives every result, including ones requested by another fragment, so
        // each must check requestCode itself. A fragment not currently added is not in this list
        // and gets nothing.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Runtime permission answers fan out the same way: all fragments see the request code and
        // must ignore codes they did not ask for.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen; other items fall through to the default handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
