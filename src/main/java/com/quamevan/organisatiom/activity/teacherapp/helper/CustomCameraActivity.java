/*
 * Asks for the camera permission when it is missing, then opens the system camera on a
 * FileProvider Uri for a new file in the app's external Pictures folder. photoFile is the state
 * these steps share: openCamera sets it, it is kept across recreation, and onActivityResult
 * returns it when the file is non-empty and deletes it otherwise. Each failure ends in
 * RESULT_CANCELED and finish().
 */
package com.quamevan.organisatiom.activity.teacherapp.helper;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.quamevan.organisatiom.activity.teacherapp.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Takes one photo with the device camera into the app's Pictures folder. On success the result
 * holds the "image_capture" extra, a list with the photo's file Uri; otherwise the result is
 * cancelled.
 */
public class CustomCameraActivity extends AppCompatActivity {

    private static final int REQUEST_CAPTURE = 1;
    private static final int REQUEST_CAMERA_PERMISSION = 2;

    private File photoFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Recreated while the camera was open; its result still comes to onActivityResult.
            photoFile = (File) savedInstanceState.getSerializable("photoFile");
            // Returning here keeps the camera from being opened a second time after recreation.
            return;
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else {
            // The answer arrives in onRequestPermissionsResult, which opens the camera or cancels.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CAMERA_PERMISSION) return;
        // An empty grantResults means the request was interrupted, and that is treated as a
        // denial.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else {
            cancel(R.string.permission_needed);
        }
    }

    private void openCamera() {
        try {
            File folder = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            // The millisecond time stamp gives each capture its own file name.
            photoFile = new File(folder, "IMG_" + System.currentTimeMillis() + ".jpg");
            // The authority must be this package name plus ".provider"; if no such provider serves
            // this folder, getUriForFile throws IllegalArgumentException, which the catch below
            // handles.
            Uri output = FileProvider.getUriForFile(this, getPackageName() + ".provider", photoFile);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
            // Lets the camera app write the photo to the content Uri.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(intent, REQUEST_CAPTURE);
        } catch (ActivityNotFoundException | IllegalArgumentException | SecurityException e) {
            e.printStackTrace();
            cancel(R.string.cannot_start_camera);
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("photoFile", photoFile);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAPTURE) return;
        // A zero-length file means the camera wrote nothing, even when it returned RESULT_OK.
        if (resultCode == RESULT_OK && photoFile != null && photoFile.length() > 0) {
            ArrayList<Uri> images = new ArrayList<>();
            images.add(Uri.fromFile(photoFile));
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("image_capture", images));
            finish();
        } else {
            // Removes the empty or partial file left by a cancelled or failed capture.
            if (photoFile != null) photoFile.delete();
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    private void cancel(int message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        setResult(RESULT_CANCELED);
        finish();
    }
}
