/*
 * Shows two lists in one RecyclerView and swaps the adapter when the tab changes. onCreate wires
 * the scroll and tab listeners, then fetches the first batch of staff notes and the user's own
 * notes at once, each request with its own progress dialog. Staff notes arrive in batches of up to
 * 50 and are fed to StaffsLeaveNotesListAdapter, with staffNotesCount, hasMore and loading guiding
 * further fetches. The user's notes are held in myNotes and shown by a fresh
 * StaffLeaveNoteRecycleAdapter. parse turns each reply into notes, or into an error shown in that
 * request's dialog.
 */
package com.quamevan.organisatiom.activity.teacherapp.staff.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.network.ApiRequest;
import com.quamevan.organisatiom.activity.teacherapp.staff.adapter.StaffLeaveNoteRecycleAdapter;
import com.quamevan.organisatiom.activity.teacherapp.staff.adapter.StaffsLeaveNotesListAdapter;
import com.quamevan.organisatiom.activity.teacherapp.staff.modal.StaffLeaveNoteModal;
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Two tabs: the staff's leave notes, which the user may approve or decline, and the user's own
 * leave notes with their status. The first tab loads a further page when scrolled to its end.
 */
public class StaffLeaveNote extends AppCompatActivity {

    private static final String STAFF_NOTES_URL = "https://www.schoolapp.example/school/guruAppJson/staffLeaveNotes";
    private static final String MY_NOTES_URL = "https://www.schoolapp.example/school/guruAppJson/myStaffLeaveNotes";

    private RecyclerView recyclerView;
    private TextView noData;
    private StaffsLeaveNotesListAdapter staffNotesAdapter;
    private final List<StaffLeaveNoteModal> myNotes = new ArrayList<>();
    /**
     * staffNotesCount is the number of staff notes received so far and doubles as the offset sent
     * as "page". hasMore goes false after a short or failed batch, and loading blocks a second
     * request while one is pending.
     */
    private int staffNotesCount = 0;
    private boolean hasMore = true, loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staff_leave_note);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.menu_staff_leave_note);

        recyclerView = findViewById(R.id.recycler_view);
        noData = findViewById(R.id.no_data);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        staffNotesAdapter = new StaffsLeaveNotesListAdapter(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // Fetches more only while the staff tab is showing and its last row is visible.
                // The loading check in requestStaffNotes keeps repeated scroll events from sending
                // duplicate requests.
                if (rv.getAdapter() == staffNotesAdapter && hasMore
                        && layoutManager.findLastVisibleItemPosition() == staffNotesAdapter.getItemCount() - 1) {
                    requestStaffNotes();
                }
            }
        });

        TabLayout tabs = findViewById(R.id.tabs);
        tabs.addTab(tabs.newTab().setText(R.string.tab_staff_leave_notes));
        tabs.addTab(tabs.newTab().setText(R.string.tab_my_leave_notes));
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        showTab(0);
        requestStaffNotes();
        requestMyNotes();
    }

    private void showTab(int position) {
        if (position == 0) {
            recyclerView.setAdapter(staffNotesAdapter);
        } else {
            recyclerView.setAdapter(new StaffLeaveNoteRecycleAdapter(this, myNotes));
        }
        // Recomputed on each call, so the empty message follows the adapter just set and its
        // current count.
        noData.setVisibility(recyclerView.getAdapter().getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    private void requestStaffNotes() {
        if (loading)
            return;
        loading = true;
        HashMap<String, String> params = new HashMap<>();
        // Sends the running count, not a page number: after batches of 50 and 50 the next request
        // sends 100.
        params.put("page", String.valueOf(staffNotesCount));
        SweetAlertDialog dialog = showProgress();
        new ApiRequest(this).postRequestWithInterFace(1, STAFF_NOTES_URL, params, response -> {
            loading = false;
            // Cleared before parsing, so a failed reply leaves no request pending; hasMore = false
            // is what then stops further scroll fetches.
            List<StaffLeaveNoteModal> notes = parse(dialog, response.getStatus(), response.getData().toString());
            if (notes != null) {
                // A short page means the last one.
                hasMore = notes.size() >= 50;
                // The second argument is true only for the first batch, while the count is still
                // 0.
                staffNotesAdapter.getData(notes, staffNotesCount == 0);
                staffNotesCount += notes.size();
                // Refreshes the empty message only if this tab is showing; otherwise showTab(0)
                // would switch the list back to staff notes.
                if (recyclerView.getAdapter() == staffNotesAdapter)
                    showTab(0);
            } else {
                hasMore = false;
            }
        });
    }

    private void requestMyNotes() {
        SweetAlertDialog dialog = showProgress();
        new ApiRequest(this).postRequestWithInterFace(1, MY_NOTES_URL, new HashMap<>(), response -> {
            List<StaffLeaveNoteModal> notes = parse(dialog, response.getStatus(), response.getData().toString());
            if (notes != null) {
                // Replaces the list's contents rather than the list itself, and redraws only when
                // tab 1 is showing, so a reply never pulls the user off the staff tab.
                myNotes.clear();
                myNotes.addAll(notes);
                if (recyclerView.getAdapter() != staffNotesAdapter)
                    showTab(1);
            }
        });
    }

    private SweetAlertDialog showProgress() {
        SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        dialog.getProgressHelper().setBarColor(R.color.colorPrimary);
        dialog.setTitleText(getString(R.string.getting_data));
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    /**
     * The notes in the reply, or null after showing the server's message.
     */
    private List<StaffLeaveNoteModal> parse(SweetAlertDialog dialog, boolean status, String data) {
        // The dialog is not dismissed on failure; it turns into an error whose title is the
        // reply's data text.
        if (!status) {
            dialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
            dialog.setTitleText(data);
            return null;
        }
        dialog.dismissWithAnimation();
        // Gson needs the TypeToken subclass to keep the List element type, and a data text of null
        // parses to null, which callers treat like a failure.
        return new Gson().fromJson(data, new TypeToken<List<StaffLeaveNoteModal>>() {
        }.getType());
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
