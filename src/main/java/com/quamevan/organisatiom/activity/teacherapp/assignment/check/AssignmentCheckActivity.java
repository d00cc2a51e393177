/*
 * Fetches the submissions of one assignment by posting its id, then parses the reply into
 * AssignmentCheckModel rows. It hands those rows, together with the assignment's maximum points,
 * to AssignmentCheckRVAdapter. The activity is also that adapter's RefreshAssignmentListListener,
 * so a graded submission's points are written back into the submissions list. onResume asks the
 * adapter to refresh its open dialog. The Edit menu item appears only when the intent carries
 * "givenAssignment", and it forwards the launching extras to the edit screen.
 */
package com.quamevan.organisatiom.activity.teacherapp.assignment.check;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.assignment.given_assignemts.GivenAssignmentUpdateActivity;
import com.quamevan.organisatiom.activity.teacherapp.assignment.listener.RefreshAssignmentListListener;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.network.ApiRequest;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The submissions of one assignment (extra "assignmentId", title "assignmentSubject"); each row's
 * Check button opens the check dialog of AssignmentCheckRVAdapter. Opened from the given list
 * (extras "givenAssignment", "notesAssignmentType"), its Edit item opens the assignment's edit
 * screen.
 */
public class AssignmentCheckActivity extends AppCompatActivity implements RefreshAssignmentListListener {

    /**
     * Stays null until a reply parses successfully; every use of it outside getSubmissions checks
     * for null first.
     */
    private AssignmentCheckRVAdapter adapter;
    /**
     * Replaced wholesale by the parsed reply. The positions reported through the listener index
     * into this list.
     */
    private List<AssignmentCheckModel> submissions = new ArrayList<>();
    private RecyclerView rvSubmissions;
    /**
     * This class only ever makes it visible, for a failed status or for an empty list.
     */
    private TextView tvNoData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assignment_check);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("assignmentSubject"));
        rvSubmissions = findViewById(R.id.rvSubmissions);
        rvSubmissions.setLayoutManager(new LinearLayoutManager(this));
        tvNoData = findViewById(R.id.tvNoData);
        // The request runs on each onCreate, so recreating the activity, for example on rotation,
        // fetches the list again.
        getSubmissions();
    }

    @Override
    protected void onResume() {
        // onResume also runs straight after onCreate, before the request has answered. That is why
        // the adapter can still be null here.
        super.onResume();
        // Back from the image annotator: the open dialog shows the annotated files.
        if (adapter != null) adapter.notifySubmittedAssignmentAdapter();
    }

    /**
     * Reply data: {"points": max points ("0" when not scored), "submissions": [AssignmentCheckModel]}.
     */
    private void getSubmissions() {
        HashMap<String, String> params = new HashMap<>();
        // The id comes from the "assignmentId" extra; a missing extra puts null into the map.
        params.put("assignment_id", getIntent().getStringExtra("assignmentId"));
        new ApiRequest(this).postRequestWithInterFace(1, "https://www.school-portal.example/school/guruAppJson/getAssignmentSubmissions", params, model -> {
            // When the status is false, the reply's data is shown as the message instead of being
            // parsed.
            if (!model.getStatus()) {
                showNoData(model.getData().toString());
                return;
            }
            try {
                // The data is turned into text and parsed again, so it must print as a JSON
                // object. A missing "submissions" or "points" key throws JSONException into the
                // catch below.
                JSONObject data = new JSONObject(model.getData().toString());
                // Gson gets the element type from the anonymous TypeToken subclass, since a plain
                // List class would lose AssignmentCheckModel.
                submissions = new Gson().fromJson(data.getJSONArray("submissions").toString(), new TypeToken<List<AssignmentCheckModel>>() {
                }.getType());
                // points stays a string, for example "0" for an unscored assignment. It is read
                // only after submissions has already been replaced, so a missing "points" key
                // leaves the new list in place but creates no adapter.
                adapter = new AssignmentCheckRVAdapter(this, data.getString("points"), this);
                rvSubmissions.setAdapter(adapter);
                // The adapter is set even for an empty list, and the empty case then also shows
                // the no-submissions message.
                adapter.addData(submissions);
                if (submissions.isEmpty()) showNoData(getString(R.string.no_sub_assignment));
            } catch (Exception e) {
                e.printStackTrace();
                Util.CustomToast.parsingErrorToast();
            }
        });
    }

    private void showNoData(String message) {
        tvNoData.setText(message);
        tvNoData.setVisibility(View.VISIBLE);
    }

    @Override
    public void refreshAssignmentListOnSubmit(int position, String remarks, String status, String points) {
        // Only the points are stored; remarks and status are ignored here. position must be a
        // valid index into submissions.
        submissions.get(position).setObtained_points(points);
    }

    @Override
    public void refreshAssignmentListOnCancel(int position) {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The Edit item is created in code, and its id is the one matched in
        // onOptionsItemSelected.
        if (getIntent().hasExtra("givenAssignment")) menu.add(Menu.NONE, R.id.edit_assignment, Menu.NONE, R.string.edit);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        if (item.getItemId() == R.id.edit_assignment) {
            // The three extras are forwarded exactly as received, so any extra missing from this
            // intent arrives at the edit screen as null.
            startActivity(new Intent(this, GivenAssignmentUpdateActivity.class)
                    .putExtra("givenAssignment", getIntent().getSerializableExtra("givenAssignment"))
                    .putExtra("assignmentSubject", getIntent().getStringExtra("assignmentSubject"))
                    .putExtra("notesAssignmentType", getIntent().getStringExtra("notesAssignmentType")));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
