package com.quamevan.organisatiom.activity.teacherapp.assignment;

import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.quamevan.organisatiom.activity.teacherapp.R;

/**
 * Full-screen view of one picked or uploaded image. Callers set imageUri (a local file) or
 * imageUrl (a remote file) just before starting it; the extras give the "title" and an
 * "imageCaption".
 */
public class AssignmentImageDetail extends AppCompatActivity {

    /**
     * Static fields, set by the caller before starting this screen. They live only as long as the
     * process, so after a process restart both are null and no image loads.
     */
    public static Uri imageUri;
    public static String imageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assignment_image_detail);
        Bundle extras = getIntent().getExtras();
        String title = extras == null ? "" : extras.getString("title", "");
        Object caption = extras == null ? null : extras.getSerializable("imageCaption");
        setTitle(title);
        ((TextView) findViewById(R.id.imageTitle)).setText(title);
        ((TextView) findViewById(R.id.imageCaption)).setText(caption == null ? "" : caption.toString());

        // Each caller sets only one of the two, so the other may still hold an earlier image;
        // both are cleared in onDestroy once this screen is finished.
        ImageView image = findViewById(R.id.detailImage);
        // When both are set, the local file wins over the remote one.
        if (imageUri != null)
            Glide.with(this).load(imageUri).into(image);
        else if (imageUrl != null)
            Glide.with(this).load(imageUrl).into(image);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing only on finish keeps the image for a screen recreated after rotation.
        if (isFinishing()) {
            imageUri = null;
            imageUrl = null;
        }
    }
}
