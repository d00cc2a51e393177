/*
 * Shows a single image with an optional toolbar title and an optional caption. Glide loads the
 * image from whatever "imageURL" holds, and a blank caption hides its view. The up arrow closes
 * the screen.
 */
package com.quamevan.organisatiom.activity.teacherapp.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.quamevan.organisatiom.activity.teacherapp.R;

/**
 * One image full screen, zoomable. Extras: "imageURL" (a URL or a local file path), "title" and
 * "imageCaption", both optional.
 */
public class FullImage_Single extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_image_single);

        // An empty Bundle stands in for missing extras, so every lookup below simply returns null.
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        String title = extras.getString("title");

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            // A missing title becomes an empty string, so the toolbar shows nothing rather than
            // the app's default label.
            getSupportActionBar().setTitle(title != null ? title : "");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        ImageView image = findViewById(R.id.ivFullImage);
        Glide.with(this).load(extras.getString("imageURL")).into(image);

        // The caption is put as a Serializable, which holds a String.
        String caption = extras.getString("imageCaption");
        TextView tvCaption = findViewById(R.id.tvCaption);
        // Null, empty or whitespace-only captions hide the caption view.
        if (caption == null || caption.trim().isEmpty()) {
            tvCaption.setVisibility(View.GONE);
        } else {
            tvCaption.setText(caption);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
