/*
 * Loads leave notes from the server in pages that begin at an offset, turns each JSON object into
 * a model in a list shared with the adapter, and ends the list with a footer item. A scroll
 * listener asks for the next page once that footer is visible and flagged. Every page is appended
 * to a raw JSON array that is rewritten to preferences, and an offline start shows that cached
 * array instead. A loading flag keeps requests from overlapping.
 */
package com.quamevan.organisatiom.activity.teacherapp.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.adapters.LeaveNoteListAdapter;
import com.quamevan.organisatiom.activity.teacherapp.classes.AppConstants;
import com.quamevan.organisatiom.activity.teacherapp.classes.ConnectionManager;
import com.quamevan.organisatiom.activity.teacherapp.courseplan.model.Files;
import com.quamevan.organisatiom.activity.teacherapp.json.LeaveNoteNotificationList;
import com.quamevan.organisatiom.activity.teacherapp.models.LeaveNoteNotificationModel;
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Student leave notes, a page of 50 at a time, with a trailing placeholder that the adapter shows
 * as the loading footer. Notes can be answered with "absent_note" access, only read otherwise.
 */
public class LeaveNote extends AppCompatActivity {

    private RecyclerView leaveNoteList;
    private RelativeLayout noDataPlaceholder;
    /**
     * The same list instance is passed to the adapter, so changing it and calling
     * notifyDataSetChanged updates the screen. When non-empty, its last element is the footer
     * rather than a note.
     */
    private final List<LeaveNoteNotificationModel> leaveNotes = new ArrayList<>();
    /**
     * All raw note objects received so far; the whole array is rewritten to the cache after each
     * page.
     */
    private JSONArray loaded = new JSONArray();
    /**
     * Count of notes received, sent as the next page's start; after two full pages it is 100.
     */
    private int offset = 0;
    /**
     * Set before a request and cleared in its callback, because onScrolled fires many times while
     * the footer stays visible.
     */
    private boolean loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_note);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.menu_leave_note);

        leaveNoteList = findViewById(R.id.leave_note_list);
        noDataPlaceholder = findViewById(R.id.no_data_placeholder);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        leaveNoteList.setLayoutManager(layoutManager);
        // Notes can be answered only when the access features contain "absent_note".
        boolean acceptType = AppConstants.getAccessFeatures(this).contains("absent_note");
        leaveNoteList.setAdapter(new LeaveNoteListAdapter(this, leaveNotes, acceptType));
        leaveNoteList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Fires when the footer is the last visible item and its flag is set, meaning the
                // previous page was full. Repeated calls during one scroll are dropped by the
                // loading check.
                if (!leaveNotes.isEmpty() && leaveNotes.get(leaveNotes.size() - 1).isProgressBarVisible()
                        && layoutManager.findLastVisibleItemPosition() == leaveNotes.size() - 1) {
                    requestLeaveNotes(false);
                }
            }
        });

        // Online, the first page is loaded with a visible dialog; offline, the cache is shown
        // without any request.
        if (new ConnectionManager(this).isNetworkAvailable()) {
            requestLeaveNotes(true);
        } else {
            // Offline: the notes saved by the last load.
            try {
                // Defaults to "[]", so with no cache the list stays empty and the placeholder
                // shows. A parse failure is only logged.
                JSONArray cached = new JSONArray(PreferenceManager.getDefaultSharedPreferences(this)
                        .getString(AppConstants.LEAVE_NOTE_LIST, "[]"));
                parseLeaveNotes(cached);
                loaded = cached;
                // Keeps offset equal to the number of cached notes.
                offset = cached.length();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            setEmptyDataMessage();
        }
    }

    /**
     * showDialog is true for the first load. Later pages load silently, and their dialog appears
     * only if the request fails.
     */
    private void requestLeaveNotes(boolean showDialog) {
        if (loading)
            return;
        loading = true;
        SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        dialog.getProgressHelper().setBarColor(R.color.colorPrimary);
        dialog.setTitleText(getString(R.string.getting_data));
        dialog.setCanceledOnTouchOutside(false);
        if (showDialog)
            dialog.show();
        new LeaveNoteNotificationList(this).requestLeaveNoteNotificationList(dialog, String.valueOf(offset), showDialog, (status, message) -> {
            // Cleared on success and on failure, so a failed page can be retried by scrolling
            // again.
            loading = false;
            if (status.equals("true")) {
                if (showDialog)
                    dialog.dismissWithAnimation();
                try {
                    JSONArray page = new JSONArray(message);
                    // Advances by the page size, so a page of 50 moves offset from 0 to 50.
                    offset += page.length();
                    parseLeaveNotes(page);
                    // Raw objects are appended in arrival order, and the full accumulated array is
                    // saved, so the cache grows with every page.
                    for (int i = 0; i < page.length(); i++)
                        loaded.put(page.get(i));
                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
                    editor.putString(AppConstants.LEAVE_NOTE_LIST, loaded.toString()).apply();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                setEmptyDataMessage();
            } else {
                // On failure the dialog turns into an error showing the message; a silent load
                // shows it only now.
                dialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                dialog.setTitleText(message);
                if (!showDialog)
                    dialog.show();
            }
        });
    }

    /**
     * Drops the old footer, appends the page's notes, then adds a new footer. A first page of 50
     * gives 50 notes plus a flagged footer; a second page of 12 gives 62 notes plus an unflagged
     * footer, which stops further loads. An empty first page leaves the list empty with no footer.
     */
    private void parseLeaveNotes(JSONArray page) throws JSONException {
        if (!leaveNotes.isEmpty())
            leaveNotes.remove(leaveNotes.size() - 1);
        for (int i = 0; i < page.length(); i++) {
            JSONObject note = page.getJSONObject(i);
            LeaveNoteNotificationModel model = new LeaveNoteNotificationModel();
            // Each of these keys is required: a missing one throws JSONException, which both
            // callers catch and log, and notes already added stay in the list.
            model.setId(note.getString("id"));
            model.setStudentName(note.getString("student_name"));
            model.setStudentClass(note.getString("student_class"));
            model.setStudentSection(note.getString("student_section"));
            model.setCause(note.getString("cause"));
            model.setDetail(note.getString("detail"));
            model.setAbsentFrom(note.getString("absent_from"));
            model.setAbsentTo(note.getString("absent_to"));
            model.setLeaveNoteSentOn(note.getString("leave_note_sent_on"));
            model.setApprovedStatus(note.getString("approved_status"));
            model.setRemarks(note.getString("remarks"));
            ArrayList<Files> images = new ArrayList<>();
            // Images are optional; when the array is missing, the note gets an empty list. Each
            // file's type is set to "".
            JSONArray imagesArray = note.optJSONArray("images");
            for (int j = 0; imagesArray != null && j < imagesArray.length(); j++) {
                Files file = new Files();
                file.setFile(imagesArray.getJSONObject(j).getString("file"));
                file.setCaption(imagesArray.getJSONObject(j).getString("caption"));
                file.setType("");
                images.add(file);
            }
            model.setImagesList(images);
            leaveNotes.add(model);
        }
        if (!leaveNotes.isEmpty()) {
            LeaveNoteNotificationModel footer = new LeaveNoteNotificationModel();
            // A page of at least 50 notes is taken as full, so another page may follow.
            footer.setProgressBarVisible(page.length() >= 50);
            leaveNotes.add(footer);
        }
        // A full refresh, because the footer was removed and replaced.
        leaveNoteList.getAdapter().notifyDataSetChanged();
    }

    private void setEmptyDataMessage() {
        // The footer is added only alongside notes, so a non-empty list means at least one note is
        // shown.
        if (!leaveNotes.isEmpty()) {
            noDataPlaceholder.setVisibility(View.GONE);
            return;
        }
        noDataPlaceholder.setVisibility(View.VISIBLE);
        Glide.with(this).load(R.mipmap.no_notes_placeholder).into((ImageView) noDataPlaceholder.findViewById(R.id.no_data_holder_iv));
        ((TextView) noDataPlaceholder.findViewById(R.id.no_data_header)).setText(R.string.no_leave_notes);
        ((TextView) noDataPlaceholder.findViewById(R.id.no_data_footer)).setText(R.string.nothing_in_your_leave_notes);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
