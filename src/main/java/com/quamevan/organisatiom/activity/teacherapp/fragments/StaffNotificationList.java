/*
 * Shows staff notifications in a paged RecyclerView and also lets a host pick attachments from the
 * gallery, the camera or a document chooser. onCreateView builds the list and a scroll listener,
 * and the first onResume starts the load. getStaffNotificationList reads the cached list from
 * default SharedPreferences when offline, or asks the server for the first page through
 * StaffNotificationRequest. Each page is parsed into models that are appended ahead of a trailing
 * load-more row, and reaching that row requests the next page at offset jsonRequest. selectImage
 * stores the callback and starts an intent, and onActivityResult passes the bitmap or Uri to that
 * callback and to addedImagePaths.
 */
package com.quamevan.organisatiom.activity.teacherapp.fragments;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quamevan.organisatiom.activity.teacherapp.FilePath;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.adapters.StaffNotificationListAdapter;
import com.quamevan.organisatiom.activity.teacherapp.classes.ConnectionManager;
import com.quamevan.organisatiom.activity.teacherapp.helper.MyApplication;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.interfaces.JSONResponseHolder;
import com.quamevan.organisatiom.activity.teacherapp.json.StaffNotificationRequest;
import com.quamevan.organisatiom.activity.teacherapp.models.StaffNotificationModel;
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static android.app.Activity.RESULT_OK;

/**
 * Keeps its paging state in fields rather than in the adapter, so the list, the offset and the
 * loading flag must stay in step with the rows the adapter shows.
 */
public class StaffNotificationList extends Fragment {

    /**
     * Offset for the next page request: the number of notifications received so far from the cache
     * and the server combined.
     */
    private int jsonRequest = 0;
    /**
     * Callback set by selectImage; onActivityResult calls it without a null check, so selectImage
     * must run before any picker result arrives.
     */
    private OnPhotoSelected onPhotoSelected;
    /**
     * Backing list shared with the adapter; after any page has been parsed, its last element is
     * the load-more row rather than a real notification.
     */
    private List<StaffNotificationModel> allNotificationModelList;
    private RecyclerView notificationList;
    private RelativeLayout no_data_placeholder;
    private Bitmap bitmap;
     /**
      * Absolute path of the photo file that createImageFile made for the camera intent, read back
      * when request code 1 returns.
      */
     private String cameraFilePath;

    /**
     * Implemented by the caller of selectImage: afterPhotoSelected receives a decoded gallery or
     * camera image, and afterPdfSelected is called once an accepted document Uri has been added to
     * addedImagePaths.
     */
    public interface OnPhotoSelected {
        void afterPhotoSelected(Bitmap image);

        void afterPdfSelected();
    }
    /**
     * Accumulates every picked attachment Uri across selections; this class only ever adds to it.
     */
    public ArrayList<Uri> addedImagePaths = new ArrayList<>();


    /**
     * Zero until the first onResume, which builds the list and starts the load; later resumes
     * reuse the loaded list.
     */
    private int count = 0;
    /**
     * Set while a page request is in flight so the scroll listener does not start a second one.
     */
    private boolean isLoading = false;

    /**
     * On the first resume the list is created before the adapter is attached and the fetch begins,
     * so the parse methods always find an adapter. Later resumes only reattach an adapter that is
     * missing, keeping the loaded rows and offset.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (count == 0) {
            allNotificationModelList = new ArrayList<>();
            notificationList.setAdapter(new StaffNotificationListAdapter(getActivity(), allNotificationModelList,this));
            getStaffNotificationList();
            count = 1;
        } else if (notificationList.getAdapter() == null) {
            notificationList.setAdapter(new StaffNotificationListAdapter(getActivity(), allNotificationModelList,this));
        }
    }

    /**
     * The view is inflated without a parent or container; paging is driven by the scroll listener
     * registered here, and loading does not start until onResume.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View mView = View.inflate(getActivity(), R.layout.notification_list, null);
        notificationList = mView.findViewById(R.id.notification_list);
        no_data_placeholder = mView.findViewById(R.id.no_data_placeholder);
        notificationList.setClipToPadding(false);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        notificationList.setLayoutManager(linearLayoutManager);

        // The state-change override only calls super; onScrolled below does the paging.
        notificationList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Fires on every scroll tick while the last item, the load-more row, is fully
                // visible; a new page is requested only when no request is in flight. With an
                // empty list, size() - 1 is -1, and when nothing is completely visible the layout
                // manager also returns -1, which triggers a load.
                if (!isLoading && linearLayoutManager.findLastCompletelyVisibleItemPosition() == allNotificationModelList.size() - 1)
                    prepareNotificationList(jsonRequest, false);
            }
        });
        return mView;
    }

    /**
     * Offline, the cached list is shown and jsonRequest is set to its length, so a later scroll
     * asks the server for items after the cached ones. Online, the first page is requested at
     * offset 0 with the progress dialog shown.
     */
    private void getStaffNotificationList() {
        if (!(new ConnectionManager(getActivity()).isNetworkAvailable())) {
            SharedPreferences androidSP = PreferenceManager.getDefaultSharedPreferences(getActivity());
            try {
                // The cache holds an object with a status flag and the notification array under
                // "message", in the shape that saveNotificationDataToSharedPrefrence writes.
                JSONObject Object = new JSONObject(androidSP.getString("staff_notification_list", ""));
                if (Object.has("status")) {
                    String message = Object.getString("message");
                    // getString returns the stored array in text form, which is parsed again here
                    // into a JSONArray.
                    JSONArray cached = new JSONArray(message);
                    jsonRequest = cached.length();
                    parseNotificationList(cached);
                }
            } catch (JSONException e) {
                // When the cached value cannot be parsed, a request is made anyway at the current
                // offset even though no network was reported.
                prepareNotificationList(jsonRequest, true);
            }
        } else {
            prepareNotificationList(0, true);
        }
    }


    /**
     * position is sent to the server as the paging offset. showprogress is true for the first load
     * and false for scroll-triggered pages, so later pages load without a blocking dialog.
     */
    private void prepareNotificationList(int position, final boolean showprogress) {
        // Cleared only inside the response callback, so the scroll listener stays blocked until
        // the server answers.
        isLoading = true;
        final SweetAlertDialog pDialog = new SweetAlertDialog(getActivity(), 5);
        pDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
        pDialog.setTitleText(getString(R.string.getting_notification_list));
        if (showprogress) {
            pDialog.show();
        }

        StaffNotificationRequest notificationListRequest = new StaffNotificationRequest(getActivity());
        // The dialog is handed to the request whether or not it was shown here.
        notificationListRequest.requestStaffNotificationList(pDialog, String.valueOf(position), showprogress, new JSONResponseHolder() {
            @Override
            public void onResponse(String status, String result) {
                isLoading = false;
                if (status.equals("true")) {
                    if (showprogress)
                        pDialog.dismissWithAnimation();

                    try {
                        JSONArray jsonArray = new JSONArray(result);
                        // Advances the offset by the page size before parsing; for example, two
                        // pages of 50 and 20 items leave jsonRequest at 70 and the list at 71 rows
                        // including the load-more row.
                        jsonRequest = jsonRequest + jsonArray.length();

                        // An empty page is not parsed, so the list and its load-more row stay
                        // unchanged.
                        if (jsonArray.length() > 0) {
                            parseNotificationList(jsonArray);
                        }

                        setEmptyDataMessage();

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Util.CustomToast.somethingWentWrongToast();
                    }
                } else {
                    // On failure the same dialog is switched to another alert type and shows the
                    // server's text as its title.
                    pDialog.changeAlertType(3);
                    pDialog.setTitleText(result);
                }
            }
        });
    }


    /**
     * Replaces the trailing load-more row with the new notifications, appends a fresh load-more
     * row, refreshes the adapter and placeholder, and rewrites the cache with the whole list. An
     * empty array only hides the progress bar on the current last row.
     */
    private void parseNotificationList(JSONArray jsonArray) {
        try {
            int len = jsonArray.length();
            Log.d("Staff Notification", "Server Response : " + jsonArray);
            if (len > 0) {
                try {
                    // Drops the previous load-more row; on the very first page the list is empty,
                    // remove(-1) throws, and the exception is caught so parsing continues.
                    allNotificationModelList.remove(allNotificationModelList.size() - 1);
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }
                for (int i = 0; i < len; i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    StaffNotificationModel notificationModel = new StaffNotificationModel();
                    // Every key read here must be present; a missing one throws JSONException,
                    // which the outer catch turns into a toast after the rows added so far have
                    // stayed in the list.
                    notificationModel.setId(jsonObject.getString("id"));
                    notificationModel.setTitle(jsonObject.getString("header"));
                    notificationModel.setMessage(jsonObject.getString("message"));
                    notificationModel.setAddedBy(jsonObject.getString("send_by"));
                    notificationModel.setAddedTo(jsonObject.getString("send_to"));
                    notificationModel.setDate(jsonObject.getString("date"));
                    notificationModel.setImage(jsonObject.getString("image"));
                    notificationModel.setImageThumb(jsonObject.getString("image_thumb"));
                    notificationModel.setIsSeen(jsonObject.getString("is_seen"));
                    notificationModel.setSeenDate(jsonObject.getString("seen_date"));

                    allNotificationModelList.add(notificationModel);
                }

                // Placeholder row that the adapter shows last; its fields hold fixed text rather
                // than data.
                StaffNotificationModel loadMoreStaffNotificationModel = new StaffNotificationModel();
                loadMoreStaffNotificationModel.setId("id");
                loadMoreStaffNotificationModel.setTitle("header");
                loadMoreStaffNotificationModel.setMessage("message");
                loadMoreStaffNotificationModel.setAddedBy("added_by");
                loadMoreStaffNotificationModel.setImage("image");
                loadMoreStaffNotificationModel.setImageThumb("image_thumb");
                loadMoreStaffNotificationModel.setDate("date");
                loadMoreStaffNotificationModel.setSeenDate("seen_date");
                // A page of 50 or more items is taken to mean more may follow, so the progress bar
                // shows; a shorter page hides it. For example, 50 items shows it and 20 hides it.
                if (jsonArray.length() >= 50)
                    loadMoreStaffNotificationModel.setProgressBarVisible(true);
                else
                    loadMoreStaffNotificationModel.setProgressBarVisible(false);
                allNotificationModelList.add(loadMoreStaffNotificationModel);
                notificationList.getAdapter().notifyDataSetChanged();
                setEmptyDataMessage();
                // Saves after every non-empty page, so the cache always holds the full list, not
                // just the latest page.
                saveNotificationDataToSharedPrefrence();
            } else {
                try {
                    // With an empty list, get(-1) throws, and the catch shows a toast instead of
                    // updating the row.
                    allNotificationModelList.get(allNotificationModelList.size() - 1).setProgressBarVisible(false);
                    notificationList.getAdapter().notifyDataSetChanged();
                    setEmptyDataMessage();
                } catch (Exception e) {
                    e.printStackTrace();
                    Util.CustomToast.somethingWentWrongToast();
                }
            }
        } catch (Exception e) {
            Util.CustomToast.somethingWentWrongToast();
            e.printStackTrace();
        }
    }

    /**
     * Writes the list in the same object shape that getStaffNotificationList reads. It uses the
     * application context, but skips saving once the fragment is no longer attached to an
     * activity.
     */
    private void saveNotificationDataToSharedPrefrence() {
        if (getActivity() != null) {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(MyApplication.getInstance().getApplicationContext()).edit();
            JSONObject object = new JSONObject();
            try {
                object.put("status", "true");
                JSONArray array = new JSONArray();
                // Stops one short of the end so the trailing load-more row is not cached; the
                // send_to and seen_date values are saved too, because parseNotificationList
                // requires every key when reading the cache back.
                for (int i = 0; i < allNotificationModelList.size() - 1; i++) {
                    StaffNotificationModel notificationModel = allNotificationModelList.get(i);
                    JSONObject obj = new JSONObject();
                    obj.put("id", notificationModel.getId());
                    obj.put("send_by", notificationModel.getAddedBy());
                    obj.put("header", notificationModel.getTitle());
                    obj.put("message", notificationModel.getMessage());
                    obj.put("date", notificationModel.getDate());
                    obj.put("is_seen", notificationModel.getIsSeen());
                    obj.put("image", notificationModel.getImage());
                    obj.put("image_thumb", notificationModel.getImageThumb());
                    obj.put("send_to", notificationModel.getAddedTo());
                    obj.put("seen_date", notificationModel.getSeenDate());
                    array.put(obj);
                }
                object.put("message", array);
                editor.putString("staff_notification_list", object.toString());
                editor.apply();
            } catch (JSONException e) {
                e.printStackTrace();
                Util.CustomToast.somethingWentWrongToast();
            }
        }
    }

    /**
     * The adapter count includes the load-more row, so a count of 1 or less means there are no
     * real notifications and the placeholder is filled and shown.
     */
    private void setEmptyDataMessage() {
        if (notificationList.getAdapter().getItemCount() > 1) {
            no_data_placeholder.setVisibility(View.GONE);
        } else {
            no_data_placeholder.setVisibility(View.VISIBLE);
            ImageView iv = no_data_placeholder.findViewById(R.id.no_data_holder_iv);
            // Glide needs a context, so the image is skipped if the fragment is detached; the
            // texts are still set.
            if (getContext() != null)
                Glide.with(getContext()).load(R.mipmap.no_notification).into(iv);
            TextView header_tv = no_data_placeholder.findViewById(R.id.no_data_header);
            header_tv.setText(R.string.no_staff_notif);
            TextView body_tv = no_data_placeholder.findViewById(R.id.no_data_footer);
            body_tv.setText(R.string.nothing_in_your_staff_notif);
        }
    }

     /**
      * Request codes match those started from selectImage and onRequestPermissionsResult: 1 for
      * the camera, 2 for the gallery and 3 for the document chooser. Each case repeats its code
      * check, and results other than RESULT_OK are ignored.
      */
     @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (requestCode == 1 && resultCode == RESULT_OK) {
                    try {
                        // getImagePath returns cameraFilePath itself, so each assignment in this
                        // block keeps the path createImageFile stored before the camera started.
                        cameraFilePath = getImagePath();
                        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
                            if (ContextCompat.checkSelfPermission(getContext(),
                                    Manifest.permission.READ_EXTERNAL_STORAGE)
                                    != PackageManager.PERMISSION_GRANTED) {
                                // The permission request does not pause this method; decoding
                                // below goes ahead straight away either way.
                                requestPermissions(
                                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 124);
                            } else {
                                cameraFilePath = getImagePath();
                            }
                        }else{
                            cameraFilePath = getImagePath();
                        }
                        // The camera wrote the full image to the file given as EXTRA_OUTPUT, so
                        // the bitmap is read from that path. The file Uri is added even when
                        // decoding gives null.
                        bitmap = BitmapFactory.decodeFile(cameraFilePath);
                        if (bitmap != null)
                            onPhotoSelected.afterPhotoSelected(bitmap);
                        final String convertFilePath = "" + cameraFilePath;
                        Uri uri = Uri.fromFile(new File(cameraFilePath));
                        addedImagePaths.add(uri);
                    } catch (Exception ignored) {
                        ignored.printStackTrace();
                    }
                }
                break;
            case 2:
                if (requestCode == 2 && resultCode == RESULT_OK) {
                    Uri selectedImage = data.getData();
                    try {
                        // Loads the full-size image through the content resolver before FilePath
                        // turns the content Uri into a file path for addedImagePaths.
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), selectedImage);
                        if (bitmap != null) {
                            onPhotoSelected.afterPhotoSelected(bitmap);}
                        // requireNonNull throws a NullPointerException for an unresolvable path,
                        // which is caught below; the afterPhotoSelected call above has already run.
                        final String convertFilePath = Objects.requireNonNull(FilePath.getPath(getActivity(), data.getData()));
                        Uri uri = Uri.fromFile(new File(convertFilePath));
                        addedImagePaths.add(uri);
                    } catch (IOException | NullPointerException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 3:
                if (requestCode == 3 && resultCode == RESULT_OK) {
                    try {
                        Uri uri = data.getData();
                        // First checks only whether the Uri text contains one of the accepted
                        // extensions; content Uris often carry no extension and go straight to
                        // path resolution below.
                        if (uri.toString().contains(".pdf") || uri.toString().contains(".png") || uri.toString().contains(".jpg")) {
                            // Only .pdf, .png and .jpg, as reported by Util.checkFileType, are
                            // accepted, so images picked through the PDF chooser are accepted too.
                            // In that case the content Uri itself is stored.
                            if (Util.checkFileType(uri).equalsIgnoreCase(".pdf") || Util.checkFileType(uri).equalsIgnoreCase(".png") || Util.checkFileType(uri).equalsIgnoreCase(".jpg")) {
                                addedImagePaths.add(uri);
                                onPhotoSelected.afterPdfSelected();
                            }
                            else {
                                // Otherwise the Uri is resolved to a file path and checked again,
                                // and the file Uri is stored instead. This happens only on KITKAT
                                // and later; below that, nothing is added and no warning is shown.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                    String path = FilePath.getPath(getActivity(), uri);
                                    File file = new File(path);
                                    Uri uri2 = Uri.fromFile(file);
                                    if (Util.checkFileType(uri2).equalsIgnoreCase(".pdf") || Util.checkFileType(uri2).equalsIgnoreCase(".png") || Util.checkFileType(uri2).equalsIgnoreCase(".jpg")) {
                                        addedImagePaths.add(uri2);
                                        onPhotoSelected.afterPdfSelected();
                                        Util.showDebug(path);
                                    } else
                                        Util.CustomToast.show(getString(R.string.select_img_pdf), Util.CustomToast.WARNING);
                                }
                            }
                        } else {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                String path = FilePath.getPath(getActivity(), uri);
                                File file = new File(path);
                                Uri uri2 = Uri.fromFile(file);
                                if (Util.checkFileType(uri2).equalsIgnoreCase(".pdf") || Util.checkFileType(uri2).equalsIgnoreCase(".png") || Util.checkFileType(uri2).equalsIgnoreCase(".jpg")) {
                                    addedImagePaths.add(uri2);
                                    onPhotoSelected.afterPdfSelected();
                                    Util.showDebug(path);
                                } else
                                    Util.CustomToast.show(getString(R.string.select_img_pdf), Util.CustomToast.WARNING);
                            }
                        }
                    } catch (Exception ignored) {
                        ignored.printStackTrace();
                    }
                }
                break;

        }
    }

    /**
     * Returns the camera output path last set by createImageFile, or null before any camera
     * launch.
     */
    public String getImagePath(){
        return  cameraFilePath;
    }

     @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 is the request selectImage makes for camera, read storage and write storage
        // together. Only the first two results are checked, so write storage may be denied.
        if (requestCode == 1) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                Intent pictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                File photoFile = null;
                try {
                    photoFile = createImageFile();
                    pictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                            FileProvider.getUriForFile(getActivity(),
                                    "com.quamevan.organisatiom.activity.teacherapp.provider",
                                    photoFile));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                startActivityForResult(pictureIntent, 1);
            } else {
                Util.CustomToast.show(getString(R.string.access_req), Util.CustomToast.WARNING);
            }
        }
    }

    /**
     * File.createTempFile adds random digits between prefix and suffix, so names follow
     * JPEG_yyyyMMdd_HHmmss_<digits>.jpg and do not collide within the same second. The DCIM/Camera
     * directory must already exist, or an IOException is thrown.
     */
    public File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = new File(
                Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DCIM), "Camera");
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
        // Remembered so the result for request code 1 can decode the file the camera wrote.
        cameraFilePath = image.getAbsolutePath();
        return image;
    }

    /**
     * Must be called before any result arrives, because it sets the callback that onActivityResult
     * uses. Each item starts an intent whose request code routes the result: gallery 2, camera 1,
     * document 3.
     */
    public void selectImage(final OnPhotoSelected onPhotoSelected) {
        this.onPhotoSelected = onPhotoSelected;
        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(getString(R.string.select_pic_from));
        builder.setItems(new CharSequence[]{getString(R.string.photo_lib), getString(R.string.cam), getString(R.string.pdf)},
                (dialog, item) -> {
                    switch (item) {
                        case 0:
                            Intent intent = new Intent();
                            intent.setType("image/*");
                            intent.setAction(Intent.ACTION_GET_CONTENT);
                            startActivityForResult(intent, 2);
                            break;
                        case 1:
                            // From Android M, the camera permission is checked at runtime. When it
                            // is missing, the three permissions are requested through the activity
                            // with code 1, and the camera launches from onRequestPermissionsResult
                            // instead.
                            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
                                if (ContextCompat.checkSelfPermission(getContext(),
                                        Manifest.permission.CAMERA)
                                        != PackageManager.PERMISSION_GRANTED) {
                                    ((AppCompatActivity) getActivity()).requestPermissions(
                                            new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                                } else {
                                    Intent pictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    File photoFile = null;
                                    try {
                                        photoFile = createImageFile();
                                        // The authority must match the app's FileProvider
                                        // declaration. getUriForFile throws
                                        // IllegalArgumentException for a file outside its
                                        // configured roots, and the IOException catch does not
                                        // handle that.
                                        pictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                                                FileProvider.getUriForFile(getContext(),
                                                        "com.quamevan.organisatiom.activity.teacherapp.provider",
                                                        photoFile));
                                    } catch (IOException ex) {
                                        ex.printStackTrace();
                                        Util.CustomToast.somethingWentWrongToast();
                                        // On failure this branch shows a toast and leaves the
                                        // switch without launching the camera.
                                        break;
                                    }
                                    startActivityForResult(pictureIntent, 1);
                                }
                            }else{
                                // Before Android M, permissions are granted at install, so the
                                // camera starts directly. Here a file error is only logged and the
                                // intent is still launched.
                                Intent pictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                File photoFile = null;
                                try {
                                    photoFile = createImageFile();
                                    pictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                                            FileProvider.getUriForFile((AppCompatActivity) getContext(),
                                                    "com.quamevan.organisatiom.activity.teacherapp.provider",
                                                    photoFile));
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                startActivityForResult(pictureIntent, 1);
                            }
                            break;
                        case 2:
                            // The chooser asks for PDF content, but the result handler also
                            // accepts .png and .jpg files.
                            Intent pdfIntent = new Intent(Intent.ACTION_GET_CONTENT);
                            pdfIntent.addCategory(Intent.CATEGORY_OPENABLE);
                            pdfIntent.setType("application/pdf");
                            try {
                                startActivityForResult(Intent.createChooser(pdfIntent, getString(R.string.select_file_to_upload)), 3);
                            } catch (ActivityNotFoundException ex) {
                                Toast.makeText(getContext(), getString(R.string.install_file_manager), Toast.LENGTH_SHORT).show();
                            }
                            break;
                    }
                });

        // Cancel closes the dialog without starting any intent, leaving the stored callback in
        // place.
        builder.setNegativeButton(getString(R.string.cancel), new
                DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        builder.create().show();
    }
}
