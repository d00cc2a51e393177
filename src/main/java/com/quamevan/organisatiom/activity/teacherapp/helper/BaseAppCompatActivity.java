package com.quamevan.organisatiom.activity.teacherapp.helper;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.quamevan.organisatiom.activity.teacherapp.R;

/**
 * Base of the feature screens. Subclasses set their layout before calling super.onCreate, so the
 * layout's toolbar is already there to become the action bar, with an up arrow that closes the
 * screen.
 */
public class BaseAppCompatActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The toolbar is found only if the subclass set its layout before calling super.onCreate.
        // Otherwise there is no toolbar and no up arrow.
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up just closes this screen and returns to whatever is below it on the back stack,
            // not to a declared parent.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
