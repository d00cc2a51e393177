/*
 * Shows the teacher's albums in a three-column grid and lets the user create or delete albums from
 * it. When the network is available, onCreate shows a progress dialog and calls getGallery, which
 * caches the server's raw JSON under "gallery_response" in the default shared preferences and then
 * builds the grid through prepareRecyclerView. When offline, onCreate reads that cache instead.
 * The adapter's callbacks send create and delete requests: a create reloads the whole gallery,
 * while a delete removes one entry in place. A local broadcast receiver, registered in onStart,
 * shows incoming title and message alerts and reports them as seen.
 */
package com.quamevan.organisatiom.activity.teacherapp.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.recyclerview.RecyclerViewPreloader;
import com.bumptech.glide.util.ViewPreloadSizeProvider;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.adapters.AlbumRecyclerViewAdapter;
import com.quamevan.organisatiom.activity.teacherapp.classes.ConnectionManager;
import com.quamevan.organisatiom.activity.teacherapp.helper.EqualSpacingRecyclerViewItemDecoration;
import com.quamevan.organisatiom.activity.teacherapp.json.AddAlbumRequest;
import com.quamevan.organisatiom.activity.teacherapp.json.GalleryRequest;
import com.quamevan.organisatiom.activity.teacherapp.json.SeenMessageRequest;
import com.quamevan.organisatiom.activity.teacherapp.models.AlbumModel;
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Album extends AppCompatActivity {


    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private TextView title;
    private RelativeLayout no_data_placeholder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);

        initialiseLayout();

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        Window window = getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }

        title.setText(R.string.albums);
        // Three columns, matching the span count given to the spacing decoration in
        // initialiseLayout.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setHasFixedSize(false);

        // Online launches always fetch fresh data, and offline launches fall back to the last
        // successful response.
        if (new ConnectionManager(Album.this).isNetworkAvailable()) {
            // The same dialog is handed to getGallery so its callback can dismiss it, or reuse it
            // to show the error text.
            final SweetAlertDialog dialog = new SweetAlertDialog(Album.this, 5);
            dialog.getProgressHelper().setBarColor(R.color.colorPrimary);
            dialog.setTitleText(getString(R.string.getting_album_content));
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            getGallery(dialog);
        } else {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
            // A missing or unparsable cache is absorbed by the catch in prepareRecyclerView,
            // leaving a grid with only the blank first entry.
            String response = sharedPreferences.getString("gallery_response", "");
            prepareRecyclerView(response);
        }
    }

    private void initialiseLayout() {
        toolbar = findViewById(R.id.toolbar);
        recyclerView = findViewById(R.id.recycler_view);
        // Added here, once, because prepareRecyclerView may run several times and would otherwise
        // add spacing again each time.
        recyclerView.addItemDecoration(new EqualSpacingRecyclerViewItemDecoration(3, 20, true, 0));
        title = findViewById(R.id.title);
    }

    /**
     * Builds a new list on each call, with a blank entry at index 0 followed by one entry per JSON
     * element, then attaches a new adapter.
     */
    private void prepareRecyclerView(String response) {
        final List<AlbumModel> albumArrayList = initialiseAlbum();
        try {
            JSONArray jsonArray = new JSONArray(response);

            // On a JSONException, elements parsed before the failure are kept. For example, if
            // element 2 lacks "content", the list holds the blank entry plus elements 0 and 1.
            for (int i = 0; i < jsonArray.length(); i++) {
                AlbumModel albumModel = new AlbumModel();
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                albumModel.setAlbumName(jsonObject.getString("album_name"));
                albumModel.setCoverImage(jsonObject.getString("cover_img"));
                albumModel.setContent(jsonObject.getString("content"));
                albumModel.setId(jsonObject.getString("album_id"));
                albumArrayList.add(albumModel);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // First callback: it receives the name typed for a new album. On success it reuses the
        // same dialog for getGallery, which dismisses it and rebuilds the whole grid from the new
        // server response.
        AlbumRecyclerViewAdapter adapter = new AlbumRecyclerViewAdapter(this, albumArrayList, albumName -> {
            final SweetAlertDialog dialog = new SweetAlertDialog(Album.this, 5);
            dialog.getProgressHelper().setBarColor(R.color.colorPrimary);
            dialog.setTitleText(getString(R.string.creating_your_album));
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            new AddAlbumRequest(Album.this).requestAddAlbum(dialog, albumName, (result, message) -> {
                if (result.equals("true")) {
                    getGallery(dialog);
                } else {
                    dialog.changeAlertType(3);
                    dialog.setTitleText(message);
                }
            });
        }, (image, position, confirm) -> {

            // Deletion only proceeds when the adapter passes confirm as true, and then only after
            // the user accepts the confirmation dialog.
            if (confirm) {
                AlertDialog.Builder builder = new AlertDialog.Builder(Album.this);
                builder.setMessage(R.string.confirm_album_delete_message);
                builder.setPositiveButton(R.string.ok,  (dialog, which) -> {
                    final SweetAlertDialog alertDialog = new SweetAlertDialog(Album.this, 5);
                    alertDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
                    alertDialog.setTitleText(getString(R.string.deleting_your_album));
                    alertDialog.setCanceledOnTouchOutside(false);
                    alertDialog.show();

                    new AddAlbumRequest(Album.this).requestDeleteAlbum(alertDialog, image, (result, message) -> {
                        // The server reports success as the string "true", and any other result
                        // shows the returned message in the dialog.
                        if (result.equals("true")) {
                            alertDialog.dismissWithAnimation();
                            // The position indexes the same list that starts with the blank entry.
                            // Removing from that list and notifying the identical position keeps
                            // the adapter's indices aligned with it.
                            albumArrayList.remove(position);
                            Objects.requireNonNull(recyclerView.getAdapter()).notifyItemRemoved(position);
                        } else {
                            alertDialog.changeAlertType(3);
                            alertDialog.setTitleText(message);
                        }
                    });
                });
                builder.create().show();
            }
        });
        // The sizes come from the item views once laid out, and the preloader fetches images for
        // up to 30 items ahead of the scroll direction, using the adapter as its model provider.
        ViewPreloadSizeProvider<String> sizeProvider =
                new ViewPreloadSizeProvider<>();
        RecyclerViewPreloader<String> preloader =
                new RecyclerViewPreloader<>(
                        Glide.with(this),
                        adapter,
                        sizeProvider,
                        30);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(preloader);
        // Turned on only after the adapter is attached. Before this, the grid was set to a size
        // that could change.
        recyclerView.setHasFixedSize(true);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow simply closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sends the gallery request. Its callback either caches the response and rebuilds the grid, or
     * turns the dialog into an error display.
     */
    private void getGallery(final SweetAlertDialog sweetAlertDialog) {
        new GalleryRequest(Album.this).requestGallery(sweetAlertDialog, (result, message) -> {

            if (result.equals("true")) {
                sweetAlertDialog.dismissWithAnimation();
                // The raw string is stored before parsing, so a later offline launch rebuilds
                // exactly what was last shown.
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
                editor.putString("gallery_response", message);
                editor.apply();
                prepareRecyclerView(message);
            } else {
                // The dialog is kept open and switched to show the server's message, rather than
                // being dismissed.
                sweetAlertDialog.changeAlertType(3);
                sweetAlertDialog.setTitleText(message);
            }
        });
    }

    /**
     * Returns a new list whose first element has empty name, cover, content and id, so server
     * albums start at index 1.
     */
    private List<AlbumModel> initialiseAlbum() {
        List<AlbumModel> albumArrayList = new ArrayList<>();
        albumArrayList.clear();
        AlbumModel albumModel = new AlbumModel();
        albumModel.setContent("");
        albumModel.setAlbumName("");
        albumModel.setCoverImage("");
        albumModel.setId("");
        albumArrayList.add(albumModel);

        return albumArrayList;
    }

    /**
     * Shows the intent's "title" and "message" extras in a dialog, then sends a seen-message
     * request.
     */
    protected BroadcastReceiver mNotificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Skips the dialog when the activity is closing, since it would need a window that is
            // going away.
            if (!isFinishing()) {
                //show alert dialog
                AlertDialog.Builder builder = new AlertDialog.Builder(Album.this);
                builder.setTitle(intent.getStringExtra("title"));
                builder.setMessage(intent.getStringExtra("message"));
                builder.setPositiveButton(getResources().getString(R.string.dismiss), (dialogInterface, i) -> {

                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
                new SeenMessageRequest(context).requestSeenMessage();
            }
        }
    };

    @Override
    protected void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mNotificationReceiver);
    }

    @Override
    protected void onStart() {
        // Registered before super.onStart so alerts with action "1000" can arrive as soon as the
        // screen starts.
        LocalBroadcastManager.getInstance(this).registerReceiver(mNotificationReceiver,
                new IntentFilter("1000"));
        super.onStart();
    }

    @Override
    protected void onPause() {
        // Unregistering here means alerts are only shown between onStart and the next onPause.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mNotificationReceiver);
        super.onPause();
    }
}
