/*
 * Fills a read-only detail view for one event from the launching intent's extras. The title and
 * description are rendered as HTML, and both dates are converted to the device's time zone before
 * they are compared. The image view is hidden when no image URL was given.
 */
package com.quamevan.organisatiom.activity.teacherapp.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.classes.AppConstants;

/**
 * Shows one timeline event from the extras that TimelineRecyclerViewAdapter puts: eventTitle,
 * eventDesc, eventStartDate, eventEndDate (GMT "yyyy-MM-dd HH:mm:ss") and eventImage.
 */
public class EventDetail extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_detail);
        Bundle extras = getIntent().getExtras();
        // Without extras there is nothing to show. The return matters because finish() does not
        // stop the rest of onCreate from running.
        if (extras == null) {
            finish();
            return;
        }
        String title = extras.getString("eventTitle", "");
        String description = extras.getString("eventDesc", "");
        // Both dates are converted before the check below, so equality is tested on the displayed
        // strings. A start and end that convert to the same text show one date.
        String startDate = AppConstants.changeGmtDateToCurrentTimeZone(extras.getString("eventStartDate", ""));
        String endDate = AppConstants.changeGmtDateToCurrentTimeZone(extras.getString("eventEndDate", ""));
        String image = extras.getString("eventImage", "");

        // The same HTML-decoded title goes to the window title and to the on-screen heading.
        setTitle(AppConstants.fromHtml(title));
        ((TextView) findViewById(R.id.eventTitle)).setText(AppConstants.fromHtml(title));
        // A one-day event, or one without a readable end date, shows the start date alone.
        ((TextView) findViewById(R.id.eventDate)).setText(endDate.isEmpty() || endDate.equals(startDate)
                ? startDate : startDate + " - " + endDate);
        ((TextView) findViewById(R.id.eventDescription)).setText(AppConstants.fromHtml(description));
        ImageView eventImage = findViewById(R.id.eventImage);
        // An empty URL hides the view entirely, so the layout leaves no blank space for a missing
        // picture.
        if (image.isEmpty()) {
            eventImage.setVisibility(View.GONE);
        } else {
            Glide.with(this).load(image).into(eventImage);
        }
    }
}
