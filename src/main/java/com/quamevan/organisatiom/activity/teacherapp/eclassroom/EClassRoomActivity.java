package com.quamevan.organisatiom.activity.teacherapp.eclassroom;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.adapters.ViewPagerAdapter;
import com.quamevan.organisatiom.activity.teacherapp.eclassroom.addquestion.EClassroomQuestionAnswerFragment;
import com.quamevan.organisatiom.activity.teacherapp.eclassroom.evaluate.EClassroomEvaluateBaseFragment;
import com.quamevan.organisatiom.activity.teacherapp.examdetail.AddExamDetailFragment;
import com.quamevan.organisatiom.activity.teacherapp.examdetail.ViewExamDetailListFragment;

/**
 * E-classroom tabs: add an exam detail, the exam details, add questions, evaluate. The toolbar's
 * filter item (R.id.menuFilter) reopens the question tab's filter.
 */
public class EClassRoomActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses activity_notification. That layout must contain toolbar, title, viewpager and
        // tabs, or the lookups below return null.
        setContentView(R.layout.activity_notification);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null only after setSupportActionBar, so the order of these
        // two lines matters.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The title is shown in the layout's own TextView instead of the action bar's.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((TextView) findViewById(R.id.title)).setText(R.string.e_classroom);

        ViewPager viewPager = findViewById(R.id.viewpager);
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // Tab positions follow the order of these calls: add exam detail 0, exam details 1,
        // question 2, evaluate 3.
        adapter.addFragment(new AddExamDetailFragment(), getString(R.string.ecr_tab_add_exam_detail), "");
        adapter.addFragment(new ViewExamDetailListFragment(), getString(R.string.ecr_tab_exam_details), "");
        adapter.addFragment(new EClassroomQuestionAnswerFragment(), getString(R.string.question), "");
        adapter.addFragment(new EClassroomEvaluateBaseFragment(), getString(R.string.ecr_tab_evaluate), "");
        viewPager.setAdapter(adapter);
        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        // Scrollable mode keeps the four labels from being squeezed on narrow screens.
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The filter item is added in code with no icon, so it appears as text or in the overflow
        // menu.
        menu.add(Menu.NONE, R.id.menuFilter, Menu.NONE, R.string.filter);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up closes this screen instead of navigating to a parent activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        // Items not handled here, menuFilter among them, are left to super and to the fragments'
        // own handling.
        return super.onOptionsItemSelected(item);
    }
}
