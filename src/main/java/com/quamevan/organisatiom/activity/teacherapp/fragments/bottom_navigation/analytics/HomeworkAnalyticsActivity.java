/*
 * Shows homework analytics as two swipeable tabs, one holding HomeworkGivenAnalyticsFragment and
 * one HomeworkNotGivenAnalyticsFragment, under a title set from a string resource. onCreate
 * inflates the layout, looks up the views, then wires a ViewPagerAdapter into the ViewPager and
 * the TabLayout. While the screen is started, a local broadcast receiver listening for the "1000"
 * action shows an alert dialog with the broadcast's title and message, then calls
 * requestSeenMessage. The toolbar home item closes the screen.
 */
package com.quamevan.organisatiom.activity.teacherapp.fragments.bottom_navigation.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.adapters.ViewPagerAdapter;
import com.quamevan.organisatiom.activity.teacherapp.fragments.bottom_navigation.homework_analytics.HomeworkGivenAnalyticsFragment;
import com.quamevan.organisatiom.activity.teacherapp.fragments.bottom_navigation.homework_analytics.HomeworkNotGivenAnalyticsFragment;
import com.quamevan.organisatiom.activity.teacherapp.helper.BaseAppCompatActivity;
import com.quamevan.organisatiom.activity.teacherapp.json.SeenMessageRequest;

public class HomeworkAnalyticsActivity extends BaseAppCompatActivity {
    private TextView title;
    private ViewPager viewPager;
    private TabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_homework_analytics);
        // Must run before the title and tab calls below, because they use the fields it fills and
        // those fields would otherwise be null.
        initialiseLayout();

        title.setText(R.string.homework_analysis);
        prepareTab();

        super.onCreate(savedInstanceState);
    }

    private void prepareTab() {
        // The adapter has to be set first, because setupWithViewPager builds its tabs from the
        // pager's adapter and its page titles.
        setupViewPager(viewPager);

        tabLayout.setupWithViewPager(viewPager);
        // Fixed mode gives both tabs an equal share of the bar instead of letting them scroll.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
    }

    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new HomeworkGivenAnalyticsFragment(), getResources().getString(R.string.homework_given), "");
        adapter.addFragment(new HomeworkNotGivenAnalyticsFragment(), getResources().getString(R.string.homework_not_given), "");

        viewPager.setAdapter(adapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered here but unregistered in both onPause and onStop, so broadcasts are handled
        // only from onStart until the first onPause.
        LocalBroadcastManager.getInstance(this).registerReceiver(mNotificationReceiver, new IntentFilter("1000"));
    }

    @Override
    public void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mNotificationReceiver);
    }

    protected BroadcastReceiver mNotificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Skips both the dialog and the seen call while the activity is finishing, so no
            // dialog is built against a closing activity.
            if (!HomeworkAnalyticsActivity.this.isFinishing()) {
                AlertDialog.Builder builder;
                builder = new AlertDialog.Builder(HomeworkAnalyticsActivity.this);

                builder.setTitle(intent.getStringExtra("title"));
                builder.setMessage(intent.getStringExtra("message"));
                // The empty listener leaves the button with only the dialog's own dismiss
                // behaviour.
                builder.setPositiveButton(getResources().getString(R.string.dismiss), (dialog, which) -> {

                });
                builder.create().show();

                // Runs right after show() returns, not when the user dismisses the dialog.
                SeenMessageRequest seenMessageRequest = new SeenMessageRequest(context);
                seenMessageRequest.requestSeenMessage();
            }
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the toolbar's up arrow, and finishing closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void initialiseLayout() {
        title = findViewById(R.id.title);
        viewPager = findViewById(R.id.viewpager);
        tabLayout = findViewById(R.id.tabs);
    }

    @Override
    protected void onPause() {

        LocalBroadcastManager.getInstance(this).unregisterReceiver(mNotificationReceiver);
        super.onPause();
    }
}
