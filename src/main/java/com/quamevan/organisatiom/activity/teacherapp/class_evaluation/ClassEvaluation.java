/*
 * Builds a two-tab screen: the evaluation form fragment and the evaluation log fragment sit in a
 * ViewPager with a TabLayout bound to it, under a toolbar whose title is set by hand.
 */
package com.quamevan.organisatiom.activity.teacherapp.class_evaluation;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.adapters.ViewPagerAdapter;
import com.quamevan.organisatiom.activity.teacherapp.class_evaluation.fragments.ClassEvaluationForm;
import com.quamevan.organisatiom.activity.teacherapp.class_evaluation.fragments.ClassEvaluationLogs;

/**
 * Hosts the class evaluation form and its logs as two tabs.
 */
public class ClassEvaluation extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The notification screen's layout is reused; it supplies the toolbar, title, viewpager
        // and tabs ids used below.
        setContentView(R.layout.activity_notification);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because the toolbar was just installed as the
        // action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((TextView) findViewById(R.id.title)).setText(R.string.class_evaluation);

        ViewPager viewPager = findViewById(R.id.viewpager);
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // Pages are added in tab order, the form first; the third argument is an empty string for
        // both.
        adapter.addFragment(new ClassEvaluationForm(), getString(R.string.class_evaluation_form), "");
        adapter.addFragment(new ClassEvaluationLogs(), getString(R.string.class_evaluation_logs), "");
        viewPager.setAdapter(adapter);
        TabLayout tabLayout = findViewById(R.id.tabs);
        // The tabs are built from the pager's adapter and stay in step with swipes.
        tabLayout.setupWithViewPager(viewPager);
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
