/*
 * Lists the files saved for the signed-in user in a folder under the app's external Pictures
 * directory and lets the user open or delete them. The username is read from default shared
 * preferences in onCreateView. Each onResume rescans the folder through loadFiles and getData,
 * rebuilding two parallel lists of absolute paths and names that item clicks and deletions index
 * by list position. A click opens a PDF in the in-app viewer, or in an external app below
 * Lollipop, and any other file in the single-image screen. The adapter's custom click leads to a
 * confirmation dialog that deletes the file and drops its row. An empty folder shows the no-data
 * placeholder instead of the list.
 */
package com.quamevan.organisatiom.activity.teacherapp.fragments;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.bumptech.glide.Glide;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.activities.FullImage_Single;
import com.quamevan.organisatiom.activity.teacherapp.activities.ViewPdf_Offline;
import com.quamevan.organisatiom.activity.teacherapp.adapters.DownloadedAssetsAdapter;
import com.quamevan.organisatiom.activity.teacherapp.helper.MyApplication;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util.CustomToast;
import com.quamevan.organisatiom.activity.teacherapp.interfaces.OnCustomClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * This fragment passes itself to DownloadedAssetsAdapter as the OnCustomClickListener, so the
 * adapter's custom click reaches OnCustomClick with the row position.
 */
public class DownloadedAssets extends Fragment implements OnCustomClickListener{

    private View view;
    private ListView downloadedAssetsListView;
    private String userName;
    private SharedPreferences prefs;

    /**
     * These are parallel lists, filled together in getData: index i in both refers to the same
     * file. The click and delete code reads or removes both at the same position.
     */
    private List<String> filePathList;
    private List<String> fileNameList;
    private DownloadedAssetsAdapter adapter;
    private RelativeLayout no_data_placeholder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_downloaded_assets, container, false);
        initializeViews();
        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // The username selects the per-user subfolder in getData. It is read here, before onResume
        // triggers the first scan.
        userName = prefs.getString("username", "");
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        filePathList = new ArrayList<>();
        fileNameList = new ArrayList<>();
        setDownloadedAssetsListView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rescanning on each resume picks up files downloaded or deleted while the fragment was in
        // the background.
        loadFiles();
    }

    private void initializeViews() {
        downloadedAssetsListView = view.findViewById(R.id.downloadedAssetsGridView);
        no_data_placeholder = view.findViewById(R.id.no_data_placeholder);
    }

    private void setDownloadedAssetsListView() {
        downloadedAssetsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                String title = fileNameList.get(position);
                String filePath = filePathList.get(position);
                // The extension is the text after the last '.', compared case-sensitively with
                // "pdf", so "notes.PDF" opens in the image screen. A path with no '.' gives the
                // whole path here.
                String fileType = filePath.substring(filePath.lastIndexOf(".") + 1);
                // The title keeps the text after the last '-' and then drops the extension, so
                // "12-notes.pdf" becomes "notes". A name without '.' after that dash keeps the
                // whole text after the dash.
                String imageTitle = title.substring(title.lastIndexOf("-")+1);
                int dotIndex = imageTitle.lastIndexOf('.');
                String imageTitle_ = dotIndex >= 0 ? imageTitle.substring(0, dotIndex) : imageTitle;

                if (fileType.equals("pdf")) {
                    // Devices below API 21 hand the file to an external PDF app. Newer ones use
                    // ViewPdf_Offline, which gets the path plus the trimmed title as both name and
                    // title.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        viewPDF(filePath);
                    } else {
                        Intent intent = new Intent(getContext(), ViewPdf_Offline.class);
                        intent.putExtra("pdfPath", filePath);
                        intent.putExtra("pdfName", imageTitle_);
                        intent.putExtra("title", imageTitle_);
                        startActivity(intent);
                    }
                }else {

                    Intent intent = new Intent(getContext(), FullImage_Single.class);
                    Bundle bundle = new Bundle();
                    // The path travels in a bundle under "imageURL" together with the caption,
                    // while the title is a plain extra. putExtras merges the bundle into the same
                    // intent.
                    bundle.putString("imageURL", filePath);
                    intent.putExtra("title", imageTitle_);
                    bundle.putSerializable("imageCaption", imageTitle_);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
    }

    private void viewPDF(String url) {
        /*
         * Below LOLLIPOP the pdf file is opened in an external viewer application
         * */
        Uri path = Uri.fromFile(new File(url));
        // A file URI with the PDF MIME type lets any installed viewer claim the intent. If none
        // does, the catch shows a warning toast instead of crashing.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(path, "application/pdf");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            CustomToast.show(getResources().getString(R.string.noAppToViewPdf), CustomToast.WARNING);
        }
    }

    private void getData() {
        ContextWrapper cw = new ContextWrapper(MyApplication.getInstance().getAppContext());
        File dir = cw.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // The folder is the external Pictures directory, then the app_name and files string
        // resources joined with no separator, then the username. A user with no folder yet, or a
        // listing that returns null, leaves both lists empty.
        File root = new File(dir + "/" + getResources().getString(R.string.app_name) + getString(R.string.files)+"/"+userName);
        // New list objects replace the old ones, so loadFiles builds a new adapter afterwards.
        // Entries come in whatever order File.listFiles returns, and subfolders are included as
        // entries.
        filePathList = new ArrayList<>();
        fileNameList = new ArrayList<>();
        if (root.isDirectory()) {
            File[] files = root.listFiles();
            if (files != null) {
                for (File child : files) {
                    filePathList.add(child.getAbsolutePath());
                    fileNameList.add(child.getName());
                }
            }
        }

    }

    @Override
    public void OnCustomClick(View view, int position) {
        // Nothing is deleted here; deletion waits for the positive button in setDialog.
        setDialog(getContext(), getResources().getString(R.string.deleteFile),
                getResources().getString(R.string.deleteMessage), position);
    }

    private void setDialog(Context mContext, String title, String msg,  final int position) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
        alertDialog.setTitle(title);
        alertDialog.setMessage(msg);
        alertDialog.setPositiveButton(getString(R.string.ok),
                                      new DialogInterface.OnClickListener() {

                                          public void onClick(DialogInterface dialog,
                                                  int which) {
                                              // The file is deleted by its path before the rows
                                              // are removed, because removal shifts later indices
                                              // and position would then point at another file.
                                              // Both lists lose the same index so they stay
                                              // aligned.
                                              dialog.dismiss();
                                              deleteFile(filePathList.get(position));
                                              filePathList.remove(position);
                                              fileNameList.remove(position);
                                              // This redraws the adapter built in the last
                                              // loadFiles. The placeholder is not shown here even
                                              // if the last row goes; that happens only on the
                                              // next scan.
                                              adapter.notifyDataSetChanged();
                                          }
                                      });
        alertDialog.create().show();
    }

    private void deleteFile(String fileUrl) {
        File fileToBeDeleted = new File(fileUrl);
        // Only regular files are deleted, and a directory or a vanished path produces no toast.
        // Success and failure of File.delete each get their own toast.
        if (fileToBeDeleted.isFile()) {
            if (fileToBeDeleted.delete()) {
                CustomToast.show(getResources().getString(R.string.fileDeleted), CustomToast.SUCCESS);
            } else {
                CustomToast.show(getResources().getString(R.string.cannotDeleteFile), CustomToast.ERROR);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // On request code 123 with a grant, the folder is rescanned; otherwise an error toast
        // appears. Only the first grant result is checked.
        if (requestCode == 123) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadFiles();
            } else {
                CustomToast.show(getResources().getString(R.string.noPerToCreateFile), CustomToast.ERROR);
            }
        }
    }

    private void loadFiles() {
        getData();
        // When files exist, a new adapter over the freshly built lists replaces the old one. An
        // empty folder hides the list and fills the placeholder with the no-files image through
        // Glide and the no-downloads texts.
        if (filePathList.size() > 0) {
            no_data_placeholder.setVisibility(View.GONE);
            downloadedAssetsListView.setVisibility(View.VISIBLE);
            adapter = new DownloadedAssetsAdapter(getContext(), filePathList, fileNameList, this);
            downloadedAssetsListView.setAdapter(adapter);
        } else {
            downloadedAssetsListView.setVisibility(View.GONE);
            no_data_placeholder.setVisibility(View.VISIBLE);
            ImageView placeholder = no_data_placeholder.findViewById(R.id.no_data_holder_iv);
            Glide.with(getContext()).load(R.mipmap.no_files_found_placeholder).into(placeholder);
            TextView header = no_data_placeholder.findViewById(R.id.no_data_header);
            header.setText(R.string.no_downloads);
            TextView footer = no_data_placeholder.findViewById(R.id.no_data_footer);
            footer.setText(R.string.nothing_in_your_downloads);
        }
    }
}
