/*
 * Shows the detail entries of one asset category, picked by "catId" from a serialized category
 * list passed in the launching intent, and lets the user open or download each entry. A row tap
 * sends image entries to a full-image screen and every other type to a PDF viewer. The adapter's
 * custom click callback starts a download instead, after a connectivity check and a look-up of the
 * URL in a per-user set of downloaded URLs. Downloads run in an AsyncTask that writes a
 * timestamped file into a per-user folder and, on success, adds the URL to that set. The set is
 * stored in default shared preferences under "downloadedSet" followed by the username.
 */
package com.quamevan.organisatiom.activity.teacherapp.activities;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.adapters.DownloadDetailAdapter;
import com.quamevan.organisatiom.activity.teacherapp.helper.FileDownloader;
import com.quamevan.organisatiom.activity.teacherapp.helper.MyApplication;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.helper.Utilities;
import com.quamevan.organisatiom.activity.teacherapp.interfaces.OnCustomClickListener;
import com.quamevan.organisatiom.activity.teacherapp.models.Assets;
import com.quamevan.organisatiom.activity.teacherapp.models.AssetsDetail;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AssetsDetails extends AppCompatActivity implements OnCustomClickListener {

    private Toolbar toolbar;

    private ListView assetsDetailListView;
    /**
     * Starts empty and is replaced by the matched category's list. Both the row-tap listener and
     * OnCustomClick index into it with adapter positions, so it must stay the same list the
     * adapter was built with.
     */
    private List<AssetsDetail> detailModelList = new ArrayList<>();

    private SharedPreferences prefs;
    private String userName;
    private ProgressDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_details);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Defaults to an empty string when no username is stored. The value becomes part of both
        // the preferences key for the downloaded set and the download folder path, so each user
        // gets separate entries.
        userName = prefs.getString("username", "");

        setStatusBarColor();
        initializeView();
        configureToolbar();

        setAssetsDetailList();

    }

    @Override
    protected void onDestroy() {
        // Dismisses a progress dialog that a running download may still show, so the dialog is not
        // left attached to a destroyed window.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
        super.onDestroy();
    }

    private void setStatusBarColor() {
        Window window = getWindow();
        // Window.setStatusBarColor exists only from API 21, so older devices keep the theme's
        // status bar colour.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        }

    }

    private void setAssetsDetailList() {
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // Expects the launching intent to carry "assetsList" (a serialized list of Assets) and
        // "catId".
        List<Assets> assetsList = (List<Assets>) extras.getSerializable("assetsList");
        int catId = extras.getInt("catId");
        if (assetsList != null) {
            for (int i = 0; i < assetsList.size(); i++) {
                Assets assets = assetsList.get(i);
                // The category id is stored as a string, so it is parsed here; a non-numeric id
                // throws NumberFormatException. Each match replaces the list, adapter and title,
                // so the last matching category wins. For example, with catId 3 and categories
                // "1", "3", "3", the third one is shown. With no match, no adapter is set and the
                // title stays the "downloads" string from configureToolbar.
                if (catId == Integer.parseInt(assets.getCatId())) {
                    detailModelList = assets.getAssetsDetailList();
                    DownloadDetailAdapter adapter = new DownloadDetailAdapter(this, detailModelList, this);
                    assetsDetailListView.setAdapter(adapter);
                    setTitle(assets.getName());
                }
            }

        }

        // The listener is attached even when no category matched, in which case the list view has
        // no rows to tap.
        assetsDetailListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> p, View v, int pos,
                                    long id) {

                AssetsDetail assetsDetail = detailModelList.get(pos);


                // Only the exact type "image" goes to the image screen; any other type, including
                // an unexpected one, is opened as a PDF.
                if (assetsDetail.getType().equals("image")) {
                    AssetsDetail assetsDetailModel = detailModelList.get(pos);
                    String url1 = assetsDetailModel.getFileUrl();
                    String caption = assetsDetailModel.getCaption();
                    // The id must be numeric or parsing throws. The whole list is passed along
                    // with the tapped entry's id, URL and caption.
                    int assetsId = Integer.parseInt(assetsDetail.getId());

                    Intent in = new Intent(getApplicationContext(), FullImage_Single.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("detailModelList", (Serializable) detailModelList);
                    bundle.putInt("assetId", assetsId);
                    bundle.putString("title", assetsDetailModel.getCaption());
                    bundle.putString("imageURL", url1);
                    bundle.putString("imageCaption", caption);
                    in.putExtras(bundle);
                    startActivity(in);

                } else {
                    String pdfPath = assetsDetail.getFileUrl();
                    Intent in = new Intent(getApplicationContext(), ViewPDF.class);
                    in.putExtra("pdfPath", pdfPath);
                    startActivity(in);
                }


            }
        });

    }

    private void initializeView() {
        toolbar = findViewById(R.id.downloadDetailToolbar);
        assetsDetailListView = findViewById(R.id.detailListView);
    }

    private void configureToolbar() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            setTitle(getResources().getString(R.string.downloads));
            toolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void OnCustomClick(View view, int position) {
        // Reached through the adapter's callback rather than the row listener. Here the position
        // means "download this entry", not "open it".
        AssetsDetail assetsDetailModel = detailModelList.get(position);
        String fileUrl = assetsDetailModel.getFileUrl();
        String fileType = assetsDetailModel.getType();
        String fileCaption = assetsDetailModel.getCaption();

        Utilities utilities = new Utilities(this);
        // Connectivity is checked first, so when offline the downloaded set is not consulted and
        // only the alert appears.
        if (utilities.hasInternetConnection()) {

            // The check is an exact string match on the file URL, so the same file served from a
            // different URL counts as not downloaded.
            if (getDownloadedSetFromPrefs(fileUrl)) {
                //already downloaded
                setAlreadyDownloaded_Dialog(fileUrl, fileCaption, fileType, view);
            } else {
                //not yet downloaded
                downloadAsset(fileUrl, fileCaption, fileType, view);
            }
        } else {
            setAlert(getResources().getString(R.string.noInternetConnection));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 123: {
                // A denial only produces a warning toast; a grant triggers nothing further here.
                if (!(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    Util.CustomToast.show(getResources().getString(R.string.noPerToCreateFile),
                            Util.CustomToast.WARNING);
                }
                break;
            }
        }
    }

    private void getPermission(String url, String caption, String fileType, View view) {
        //------Requesting Permissions
        if (ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    123);
        } else {
            //--WE have permission already
            if (view instanceof ImageView) {
                downloadAsset(url, caption, fileType, view);
            }
        }

    }

    private void downloadAsset(String fileUrl, String fileCaption, String fileType, View view) {
        // Each call creates a new task instance, because an AsyncTask can be executed only once.
        // The clicked view travels with it so the icon can be tinted on success.
        new DownloadFile(this, fileUrl, fileCaption, fileType, view).execute();
    }

    /**
     * Both branches build the same folder, <external Pictures dir>/<app name>/Files/<username>,
     * and differ only in the extension: png for "image", pdf otherwise. The name is prefixed with
     * Date.toString(), so a caption "Notes" of type pdf becomes "<date text>-Notes.pdf". Repeated
     * downloads then get new files rather than overwriting, except when two land in the same
     * second. Returns null when the folder cannot be created.
     */
    private File createFile(String fileType, String fileCaption) {
        ContextWrapper cw = new ContextWrapper(MyApplication.getInstance().getAppContext());
        File dir;
        String fileName;
        if (fileType.equals("image")) {
            File sdCard = cw.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            dir = new File(sdCard + "/" +
                    getResources().getString(R.string.app_name) +
                    "/Files/" + userName);

            fileName = fileCaption + "." + "png";
            // mkdirs creates any missing parent folders. A false result with the folder still
            // absent ends the method with null.
            if (!dir.exists()) {

                if (!dir.mkdirs()) {
                    return null;
                }
            }
            return new File(dir.getPath() + File.separator
                    + new Date().toString() + "-" + fileName);
        } else {
            File sdCard = cw.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            dir = new File(sdCard + "/" +
                    getResources().getString(R.string.app_name) +
                    "/Files/" + userName);

            fileName = fileCaption + "." + "pdf";
            if (!dir.exists()) {

                if (!dir.mkdirs()) {
                    return null;
                }
            }
            return new File(dir.getPath() + File.separator
                    + new Date().toString() + "-" + fileName);
        }
    }

    /**
     * Reads the current user's set; when none is stored, the empty list makes the answer false.
     * The set is copied into a list before the membership test.
     */
    private Boolean getDownloadedSetFromPrefs(String fileUrl) {
        Set<String> downloadedSet;
        List<String> setContent = new ArrayList<>();
        downloadedSet = prefs.getStringSet("downloadedSet" + userName, null);
        if (downloadedSet != null) {
            setContent = new ArrayList<>(downloadedSet);
        }
        if (setContent.contains(fileUrl)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Shows a blocking progress dialog, writes the file off the main thread, then, once the file is
     * written, reports success, tints the clicked icon and records the URL; a failed download only
     * reports the failure.
     */
    private class DownloadFile extends AsyncTask<String, Void, Boolean> {
        private String fileUrl;
        private String fileType;
        private String fileCaption;
        /**
         * Stays null when the clicked view is not an ImageView, in which case the success tint is
         * skipped but the URL is still recorded.
         */
        private ImageView imageView;
        private Context mContext;

        DownloadFile(Context context, String fileUrl, String fileCaption, String fileType, View view) {
            this.mContext = context;
            this.fileUrl = fileUrl;
            this.fileType = fileType;
            this.fileCaption = fileCaption;
            if (view instanceof ImageView) {
                imageView = (ImageView) view;
            }
        }

        @Override
        protected void onPreExecute() {
            // The dialog is stored in the activity's shared pDialog field, so onDestroy,
            // showpDialog and hidepDialog all act on the dialog created by the most recently
            // started task.
            super.onPreExecute();
            //---creating progress dialog---
            pDialog = new ProgressDialog(mContext);
            pDialog.setMessage(getResources().getString(R.string.downloading));
            showpDialog();
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            // Returns null when the folder cannot be made, and that null is still handed to the
            // downloader, which then reports a failure.
            File file = createFile(fileType, fileCaption);
            return FileDownloader.downloadFile(fileUrl, file);
        }

        @Override
        protected void onPostExecute(Boolean downloaded) {
            super.onPostExecute(downloaded);
            hidepDialog();
            // The success toast and the downloaded mark are given only when the file was saved.
            if (!downloaded) {
                Util.CustomToast.show(getResources().getString(R.string.something_went_wrong),
                        Util.CustomToast.ERROR);
                return;
            }
            Util.CustomToast.show(getResources().getString(R.string.DownloadSuccessful),
                    Util.CustomToast.SUCCESS);
            if (imageView != null) {
                // The green tint marks the row's icon as downloaded for as long as this view is
                // shown.
                imageView.setColorFilter(Color.parseColor("#009866"));
            }
            setDownloaded();
        }

        /**
         * Reads the stored set, copies it into a list, adds the URL and writes a newly built
         * HashSet, so the set returned by getStringSet is never modified in place. The HashSet
         * collapses duplicates, so downloading a URL again adds no second entry. apply() saves
         * asynchronously, and the same default preferences back the activity's prefs.
         */
        private void setDownloaded() {
            SharedPreferences downloads_prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
            SharedPreferences.Editor editor = downloads_prefs.edit();
            Set<String> downloadedSet;
            List<String> setContent = new ArrayList<>();
            if (downloads_prefs.contains("downloadedSet" + userName)) {
                downloadedSet = downloads_prefs.getStringSet("downloadedSet" + userName, null);
                setContent = new ArrayList<>(downloadedSet);
            }
            setContent.add(fileUrl);
            //adding to set content set to prefs
            Set<String> assetsSet = new HashSet<String>();
            assetsSet.addAll(setContent);
            editor.putStringSet("downloadedSet" + userName, assetsSet);
            editor.apply();
        }
    }

    /**
     * Shown when the URL is already in the downloaded set. "Download again" starts a new download,
     * which createFile saves under a new timestamped name beside the earlier copy.
     */
    private void setAlreadyDownloaded_Dialog(final String fileUrl, final String fileCaption,
                                             final String fileType, final View view) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(getResources().getString(R.string.alreadyDownloaded));
        alert.setMessage(getResources().getString(R.string.replaceDownload));
        alert.setPositiveButton(getResources().getString(R.string.downloadAgain),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        downloadAsset(fileUrl, fileCaption, fileType, view);

                    }
                });
        alert.setNegativeButton(getResources().getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        alert.create().show();
    }

    //--Function for error alert
    private void setAlert(String msg) {
        // Used for the no-internet message; its single OK button only closes the dialog.
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setMessage(msg);
        alert.setPositiveButton(getResources().getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        alert.create().show();
    }

    //Function to show progress dialog
    private void showpDialog() {
        // Relies on pDialog having been created in onPreExecute before this is called.
        if (!pDialog.isShowing())
            pDialog.show();
    }

    //function to hide progress dialog
    private void hidepDialog() {
        // Called from onPostExecute on both success and failure, so the dialog always closes once
        // the task finishes.
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

}
