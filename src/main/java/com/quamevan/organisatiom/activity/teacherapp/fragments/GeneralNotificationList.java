/*
 * Lists "general" notifications in a paged RecyclerView and also hosts an attachment picker for
 * camera, gallery or PDF. The first resume builds the adapter and loads data: offline it reads a
 * JSON cache from default SharedPreferences, online it asks the server for offset 0. Each parsed
 * page is appended before a single footer placeholder row, and scrolling to that footer requests
 * the next page. After each parsed page the real rows are written back to the cache. selectImage
 * stores a callback and launches a picker; onActivityResult turns the result into a Uri in
 * addedImagePaths and notifies that callback.
 */
package com.quamevan.organisatiom.activity.teacherapp.fragments;

import android.Manifest;
import android.app.Activity;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.quamevan.organisatiom.activity.teacherapp.adapters.NotificationListAdapter;
import com.quamevan.organisatiom.activity.teacherapp.classes.ConnectionManager;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.interfaces.JSONResponseHolder;
import com.quamevan.organisatiom.activity.teacherapp.json.AllNotificationList;
import com.quamevan.organisatiom.activity.teacherapp.models.AllNotificationModel;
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

public class GeneralNotificationList extends Fragment implements NotificationListAdapter.RefreshAfterSubmit {

    /**
     * Offset sent with the next page request; it counts the real notifications loaded so far.
     */
    private int jsonRequest = 0;
    /**
     * True from the start of a request until its response arrives, so scroll events cannot start a
     * second load for the same page.
     */
    private boolean isLoading = false;
    /**
     * Cleared when a page comes back empty, which stops further scroll-triggered loads until
     * refreshSubmit resets it.
     */
    private boolean hasMore = true;
    private NotificationListAdapter notificationListAdapter;
    private RecyclerView notificationList;
    /**
     * Shared with the adapter; once any page is parsed, its last element is the footer placeholder
     * rather than a notification.
     */
    private List<AllNotificationModel> allNotificationModelList;
    /**
     * Set by createImageFile before the camera starts and read back in onActivityResult to find
     * the photo the camera wrote.
     */
    private String cameraFilePath;
    /**
     * 0 until the first load, then 1: onResume loads only once, and refreshSubmit acts only after
     * that first load.
     */
    private int count = 0;
    /**
     * Collects a Uri for every attachment picked through selectImage, in the order they were
     * chosen.
     */
    public ArrayList<Uri> addedImagePaths = new ArrayList<>();
    /**
     * Supplied by selectImage and invoked from onActivityResult; it is null until selectImage has
     * been called.
     */
    private OnPhotoSelected onPhotoSelected;
    private Bitmap bitmap;
    private RelativeLayout no_data_placeholder;

    @Override
    public void onResume() {
        super.onResume();
        // Later resumes keep the existing list, offset and adapter instead of reloading.
        if (count == 0) {
            allNotificationModelList = new ArrayList<>();
            notificationListAdapter = new NotificationListAdapter(GeneralNotificationList.this, allNotificationModelList, this);
            notificationList.setAdapter(notificationListAdapter);
            getGeneralNotificationList();
            count = 1;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the container's layout params are not applied to the root.
        View view = View.inflate(getActivity(), R.layout.notification_list, null);
        notificationList = view.findViewById(R.id.notification_list);
        no_data_placeholder = view.findViewById(R.id.no_data_placeholder);

        notificationList.setClipToPadding(false);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        notificationList.setLayoutManager(linearLayoutManager);
        // When the view is recreated while the fragment keeps its data, the existing adapter is
        // reattached instead of starting over.
        if (notificationListAdapter != null)
            notificationList.setAdapter(notificationListAdapter);

        notificationList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(final RecyclerView recyclerView, int dx, int dy) {
                // Reaching the last row, which is the footer placeholder, requests the next page
                // at the current offset without a dialog. The event can fire more than once while
                // scrolling at the bottom, so it is skipped while a page is loading or none remain.
                if (!isLoading && hasMore && linearLayoutManager.findLastCompletelyVisibleItemPosition() == allNotificationModelList.size() - 1) {
                    prepareNotificationList(jsonRequest, false);
                }
            }
        });
        return view;
    }

    private void getGeneralNotificationList() {
        boolean netAvailable = new ConnectionManager(getActivity()).isNetworkAvailable();
        if (!netAvailable) {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
            try {
                // When the cached text fails to parse as JSON, the catch below falls back to a
                // server request with a dialog.
                JSONObject jsonObject = new JSONObject(sharedPreferences.getString("general_notification_list", ""));
                if (jsonObject.has("status")) {
                    // The cache stores "message" as a JSON array; getString returns its text,
                    // which is parsed again here. The offset becomes the cached row count, so 120
                    // cached rows make the next page start at 120.
                    String messag = jsonObject.getString("message");
                    JSONArray cached = new JSONArray(messag);
                    jsonRequest = cached.length();
                    parseNotificationList(cached);
                }
            } catch (JSONException e) {
                prepareNotificationList(jsonRequest, true);
            }

        } else {
            // Online loads always start from offset 0 with the progress dialog shown.
            prepareNotificationList(0, true);
        }
    }

    /**
     * request is the row offset, sent as a string with the "general" list type. showDialog is true
     * for the first load and false for scroll-triggered pages.
     */
    private void prepareNotificationList(final int request, final boolean showDialog) {
        isLoading = true;
        final SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(getActivity(), 5);
        sweetAlertDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
        sweetAlertDialog.setTitleText(getString(R.string.getting_notification_list));
        if (showDialog)
            sweetAlertDialog.show();
        AllNotificationList allNotificationList = new AllNotificationList(getActivity());
        allNotificationList.requestAllNotificationList(sweetAlertDialog, "general", String.valueOf(request), showDialog, new JSONResponseHolder() {
            @Override
            public void onResponse(String status, String message) {
                // Cleared before the status check, so a failed response also allows the next
                // scroll to retry.
                isLoading = false;
                if (status.equals("true")) {
                    if (showDialog)
                        sweetAlertDialog.dismissWithAnimation();
                    try {
                        final JSONArray jsonArray = new JSONArray(message);
                        // For example, an offset of 50 plus a 50-row page gives 100 for the next
                        // request.
                        jsonRequest = jsonRequest + jsonArray.length();
                        // An empty page marks the end of the list and is not parsed, but the
                        // empty-state view is still updated.
                        hasMore = jsonArray.length() > 0;
                        if (jsonArray.length() > 0)
                            parseNotificationList(jsonArray);
                        setEmptyDataMessage();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // On failure the dialog is switched to another alert type and its title shows
                    // the server's message.
                    sweetAlertDialog.changeAlertType(3);
                    sweetAlertDialog.setTitleText(message);
                }
            }
        });
    }

    /**
     * Appends a page to the shared list and keeps exactly one footer at the end by removing the
     * old one first. A missing key in any row throws JSONException, which the outer catch logs;
     * rows added before it stay, and the footer, refresh and cache save are skipped for that page.
     */
    private void parseNotificationList(JSONArray jsonArray) {
        try {
            int length = jsonArray.length();
            if (length > 0) {
                try {
                    if (!allNotificationModelList.isEmpty()) {
                        // Drops the previous footer so the new rows follow the real ones; a list
                        // holding only cached or loaded rows always ends with this footer.
                        allNotificationModelList.remove(allNotificationModelList.size() - 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                for (int i = 0; i < length; i++) {
                    final JSONObject jsonObject = jsonArray.getJSONObject(i);
                    AllNotificationModel notificationModel = new AllNotificationModel();
                    // Eleven keys are read with getString; they are the same keys
                    // saveNotificationDataToSharedPrefrence writes, so cached rows parse the same
                    // way as server rows.
                    notificationModel.setId(jsonObject.getString("id"));
                    notificationModel.setTitle(jsonObject.getString("header"));
                    notificationModel.setMessage(jsonObject.getString("message"));
                    notificationModel.setAddedBy(jsonObject.getString("send_by"));
                    notificationModel.setAddedTo(jsonObject.getString("send_to"));
                    notificationModel.setDate(jsonObject.getString("date"));
                    notificationModel.setIsSeen(jsonObject.getString("is_seen"));
                    notificationModel.setSeenDate(jsonObject.getString("seen_date"));
                    notificationModel.setImage(jsonObject.getString("image"));
                    notificationModel.setImageThumb(jsonObject.getString("image_thumb"));
                    notificationModel.setParentsAvailability(jsonObject.getString("can_attend"));
                    allNotificationModelList.add(notificationModel);
                }
                // Footer placeholder whose fields hold literal key names as filler; the adapter
                // shows it as the last row.
                AllNotificationModel notificationModel = new AllNotificationModel();
                notificationModel.setId("id");
                notificationModel.setTitle("header");
                notificationModel.setMessage("message");
                notificationModel.setAddedBy("added_by");
                notificationModel.setDate("date");
                notificationModel.setImage("image");
                notificationModel.setImageThumb("image_thumb");
                notificationModel.setParentsAvailability("can_attend");
                // A page of 50 or more rows shows the footer's progress bar and a shorter page
                // hides it, so a 50-row page shows it and a 37-row page does not.
                if (jsonArray.length() >= 50) {
                    notificationModel.setProgressBarVisible(true);
                } else {
                    notificationModel.setProgressBarVisible(false);
                }
                allNotificationModelList.add(notificationModel);
                notificationList.getAdapter().notifyDataSetChanged();
                setEmptyDataMessage();
                // Saved after every page, so the cache grows with each page loaded while online.
                saveNotificationDataToSharedPrefrence();
            } else {
                try {
                    // With an empty page only the footer's spinner is hidden. On an empty list
                    // get(-1) throws, and the catch logs it.
                    allNotificationModelList.get(allNotificationModelList.size() - 1).setProgressBarVisible(false);
                    notificationList.getAdapter().notifyDataSetChanged();
                    setEmptyDataMessage();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void saveNotificationDataToSharedPrefrence() {
        // Skipped once the fragment is detached, because the preferences are reached through the
        // activity.
        if (getActivity() != null) {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
            JSONObject jsonObject = new JSONObject();
            try {
                // The "status" key is what getGeneralNotificationList checks before trusting the
                // cache.
                jsonObject.put("status", "true");
                JSONArray jsonArray = new JSONArray();
                // The bound stops one short of the list size to leave out the footer placeholder;
                // with 3 rows plus the footer, indices 0 to 2 are saved.
                for (int i = 0; i < allNotificationModelList.size() - 1; i++) {
                    AllNotificationModel notificationModel = allNotificationModelList.get(i);
                    JSONObject object = new JSONObject();
                    object.put("id", notificationModel.getId());
                    object.put("send_by", notificationModel.getAddedBy());
                    object.put("header", notificationModel.getTitle());
                    object.put("message", notificationModel.getMessage());
                    object.put("send_to", notificationModel.getAddedTo());
                    object.put("date", notificationModel.getDate());
                    object.put("is_seen", notificationModel.getIsSeen());
                    object.put("seen_date", notificationModel.getSeenDate());
                    object.put("image", notificationModel.getImage());
                    object.put("image_thumb", notificationModel.getImageThumb());
                    object.put("can_attend", notificationModel.getParentsAvailability());
                    jsonArray.put(object);
                }
                jsonObject.put("message", jsonArray);
                editor.putString("general_notification_list", jsonObject.toString());
                editor.apply();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void setEmptyDataMessage() {
        // The footer counts as an adapter row, so a count of 1 (footer only) or 0 shows the
        // placeholder. One notification plus the footer gives 2 and hides it.
        if (notificationList.getAdapter().getItemCount() > 1) {
            no_data_placeholder.setVisibility(View.GONE);
        } else {
            no_data_placeholder.setVisibility(View.VISIBLE);
            ImageView imageView = no_data_placeholder.findViewById(R.id.no_data_holder_iv);
            Glide.with(getContext()).load(R.mipmap.no_notification).into(imageView);
            ((TextView) no_data_placeholder.findViewById(R.id.no_data_header)).setText(R.string.no_gen_notif);
            ((TextView) no_data_placeholder.findViewById(R.id.no_data_footer)).setText(R.string.nothing_in_gen_notif);

        }
    }

    @Override
    public void refreshSubmit() {
        // Acts only after the first load. It resets the offset and hasMore, swaps in a fresh list
        // and adapter, and reloads from offset 0 or from the cache.
        if (count == 1) {
            jsonRequest = 0;
            hasMore = true;
            allNotificationModelList = new ArrayList<>();
            notificationListAdapter = new NotificationListAdapter(GeneralNotificationList.this, allNotificationModelList);
            notificationList.setAdapter(notificationListAdapter);
            getGeneralNotificationList();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes 1, 2 and 3 are the camera, gallery and PDF pickers that selectImage
        // starts. A cancelled result skips the inner break and falls into the next case, where the
        // repeated requestCode check keeps that case's code from running.
        super.onActivityResult(requestCode, resultCode, data);
        String imagePath;
        switch (requestCode) {
            case 1:
                if (requestCode == 1 && resultCode != Activity.RESULT_CANCELED) {
                    //Code to handle the image posting [if cancelled then do nothing else do the following code]
                    if (resultCode == Activity.RESULT_OK) {
                        try {

                            // The camera returns no data because it wrote to the EXTRA_OUTPUT
                            // file; getImagePath returns the path that createImageFile stored
                            // before launch.
                            cameraFilePath = getImagePath();
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 124);
                                else
                                    cameraFilePath = getImagePath();
                            } else {
                                cameraFilePath = getImagePath();
                            }
                            // The decoded bitmap goes to the callback for preview, and the file
                            // Uri is then added. A null path makes requireNonNull throw, and the
                            // catch logs it.
                            bitmap = BitmapFactory.decodeFile(cameraFilePath);
                            if (bitmap != null) {
                                onPhotoSelected.afterPhotoSelected(bitmap);
                            }
                            String filePath = cameraFilePath;
                            filePath = Objects.requireNonNull(filePath);
                            Uri uri = Uri.fromFile(new File(filePath));
                            addedImagePaths.add(uri);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                }
            case 2:
                if (requestCode == 2 && resultCode != Activity.RESULT_CANCELED) {
                    if (resultCode == Activity.RESULT_OK) {
                        // The content Uri is decoded for preview first, then FilePath converts it
                        // to a file path. If that path is null, the preview callback has already
                        // run but no Uri is added.
                        Uri mImageUri = data.getData();
                        try {

                            Bitmap bm = MediaStore.Images.Media.getBitmap(
                                    getActivity().getContentResolver(), mImageUri);
                            if (bm != null) {
                                onPhotoSelected.afterPhotoSelected(bm);
                            }
                            imagePath = FilePath.getPath(getActivity(), data.getData());
                            imagePath = Objects.requireNonNull(imagePath);
                            Uri uri = Uri.fromFile(new File(imagePath));
                            addedImagePaths.add(uri);

                        } catch (IOException | NullPointerException ioException) {
                            ioException.printStackTrace();
                        }

                    }
                    break;
                }

            case 3: // Select PDF
                if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
                    //Get pdf path.
                    try {
                        Uri selectedUri = data.getData();
                        // A Uri whose text names a .pdf, .png or .jpg and passes
                        // Util.checkFileType is added as is. Any other Uri is resolved to a file
                        // path through FilePath and checked again, and a non-matching type shows a
                        // warning toast.
                        if (selectedUri.toString().contains(".pdf") || selectedUri.toString().contains(".png") || selectedUri.toString().contains(".jpg")) {
                            if (Util.checkFileType(selectedUri).equalsIgnoreCase(".pdf") || Util.checkFileType(selectedUri).equalsIgnoreCase(".png") || Util.checkFileType(selectedUri).equalsIgnoreCase(".jpg")) {
                                addedImagePaths.add(selectedUri);
                                onPhotoSelected.afterPdfSelected();
                            } else {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                    // Get the path
                                    String uriPath = FilePath.getPath(getActivity(), selectedUri);
                                    Uri newUri = Uri.fromFile(new File(uriPath));
                                    if (Util.checkFileType(newUri).equalsIgnoreCase(".pdf") || Util.checkFileType(newUri).equalsIgnoreCase(".png") || Util.checkFileType(newUri).equalsIgnoreCase(".jpg")) {
                                        addedImagePaths.add(newUri);
                                        onPhotoSelected.afterPdfSelected();
                                        Util.showDebug(uriPath);
                                    } else {
                                        Util.CustomToast.show(getString(R.string.sel_img_pdf), Util.CustomToast.WARNING);
                                    }
                                }
                            }
                        } else {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                // Get the path
                                String uriPath = FilePath.getPath(getActivity(), selectedUri);
                                Uri newUri = Uri.fromFile(new File(uriPath));
                                if (Util.checkFileType(newUri).equalsIgnoreCase(".pdf") || Util.checkFileType(newUri).equalsIgnoreCase(".png") || Util.checkFileType(newUri).equalsIgnoreCase(".jpg")) {
                                    addedImagePaths.add(newUri);
                                    onPhotoSelected.afterPdfSelected();
                                    Util.showDebug(uriPath);
                                } else {
                                    Util.CustomToast.show(getString(R.string.sel_img_pdf), Util.CustomToast.WARNING);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }

    }

    public String getImagePath() {
        return cameraFilePath;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1: {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // Create the File where the photo should go
                    File photoFile = null;
                    try {
                        photoFile = createImageFile();
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getActivity(),
                                "com.quamevan.organisatiom.activity.teacherapp.provider", photoFile));
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                    // If the file could not be created, the intent still starts, but without an
                    // output Uri.
                    startActivityForResult(takePictureIntent, 1);

                } else {
                    Util.CustomToast.show(getString(R.string.access_req), Util.CustomToast.WARNING);
                }
            }
        }

    }

    /**
     * Creates an empty, uniquely named file in the public DCIM/Camera folder, with a "JPEG_" plus
     * timestamp prefix; createTempFile adds its own unique part before ".jpg". The path is kept in
     * cameraFilePath so onActivityResult can read the photo written there.
     */
    public File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM), "Camera");
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        cameraFilePath = image.getAbsolutePath();
        return image;
    }

    /**
     * Stores the callback, then offers three choices whose indices follow the options array: 0
     * gallery (code 2), 1 camera (code 1), 2 PDF (code 3).
     */
    public void selectImage(OnPhotoSelected onPhotoSelected) {
        this.onPhotoSelected = onPhotoSelected;

        final CharSequence[] options = {getString(R.string.photo_lib), getString(R.string.cam), getString(R.string.pdf)};
        AlertDialog.Builder builder = new AlertDialog.Builder(
                getContext());
        builder.setTitle(R.string.select_pic_from);
        builder.setItems(options, (dialog, item) -> {

            if (item == 1) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Without camera permission, all three permissions are requested with code 1,
                    // and the camera is launched from onRequestPermissionsResult instead.
                    if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
                        ((AppCompatActivity) getActivity()).requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                    else {
                        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // Create the File where the photo should go
                        File photoFile = null;
                        try {
                            photoFile = createImageFile();
                            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getContext(),
                                    "com.quamevan.organisatiom.activity.teacherapp.provider", photoFile));
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }
                        startActivityForResult(takePictureIntent, 1);
                    }
                } else {
                    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // Create the File where the photo should go
                    File photoFile = null;
                    try {
                        photoFile = createImageFile();
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile((AppCompatActivity) getContext(),
                                "com.quamevan.organisatiom.activity.teacherapp.provider", photoFile));
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                    startActivityForResult(takePictureIntent, 1);
                }
            } else if (item == 0) {
                Intent photoPickerIntent = new Intent();
                photoPickerIntent.setType("image/*");
                photoPickerIntent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(photoPickerIntent, 2);
            } else if (item == 2) {
                // Only application/pdf is requested here; a device with no app to handle the
                // chooser gets a toast instead of a crash.
                Intent pdf = new Intent(Intent.ACTION_GET_CONTENT);
                pdf.addCategory(Intent.CATEGORY_OPENABLE);
                pdf.setType("application/pdf");
                try {
                    startActivityForResult(Intent.createChooser(pdf, getString(R.string.select_file_to_upload)), 3);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(getContext(), getString(R.string.install_file_manager), Toast.LENGTH_SHORT).show();
                }
            }
        });
        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.create().show();
    }

    /**
     * afterPhotoSelected receives the decoded bitmap from the camera or gallery. afterPdfSelected
     * takes no argument and is called after the picked file's Uri is appended to addedImagePaths.
     */
    public interface OnPhotoSelected {
        void afterPdfSelected();

        void afterPhotoSelected(Bitmap bitmap);
    }

}
