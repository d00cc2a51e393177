/*
 * Shows one album's images in a five-column grid, built from the gallery JSON cached in default
 * shared preferences under "gallery_response", and lets the user add a photo from the camera
 * (request code 1) or a content picker (request code 2). Each picked photo's file Uri is queued in
 * addedImagePaths and previewed in a caption dialog; confirming it uploads the queued files
 * through S3FileUpload and registers the first public URL, the album id and the caption through
 * UploadPhotoRequest. On success the gallery is fetched again, the cache overwritten and the grid
 * rebuilt from it. A result with request code 125 removes deleted image ids from the list before
 * refreshing the cache. A local broadcast receiver, registered while the activity is started,
 * shows incoming messages as dialogs.
 */
package com.quamevan.organisatiom.activity.teacherapp.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.recyclerview.RecyclerViewPreloader;
import com.bumptech.glide.util.ViewPreloadSizeProvider;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.quamevan.organisatiom.activity.teacherapp.FilePath;
import com.quamevan.organisatiom.activity.teacherapp.Image_util.ImageUtil;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.S3FileUpload;
import com.quamevan.organisatiom.activity.teacherapp.adapters.AlbummagesRecyclerViewAdapter;
import com.quamevan.organisatiom.activity.teacherapp.amazon.S3SignedUrlModel;
import com.quamevan.organisatiom.activity.teacherapp.classes.AlbumImageGridDecoration;
import com.quamevan.organisatiom.activity.teacherapp.helper.MyApplication;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.interfaces.JSONResponseHolder;
import com.quamevan.organisatiom.activity.teacherapp.json.GalleryRequest;
import com.quamevan.organisatiom.activity.teacherapp.json.SeenMessageRequest;
import com.quamevan.organisatiom.activity.teacherapp.json.UploadPhotoRequest;
import com.quamevan.organisatiom.activity.teacherapp.models.AlbumImagesModel;
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog;

import java.io.ByteArrayOutputStream;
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

/**
 * Implements OnClickListener so the camera and gallery floating buttons share one onClick switch
 * keyed on view id.
 */
public class AlbumsImage extends AppCompatActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private TextView title;
    private FloatingActionMenu floatingActionMenu;
    private FloatingActionButton camera, gallery;
    /**
     * Absolute path of the camera's target file; createImageFile sets it before the camera starts
     * and onActivityResult reads it back through getImagePath, so the capture result depends on
     * this field holding the path between the two calls.
     */
    private String selectedImagePath = "";
    private int tempCount = 0;
    /**
     * On Android 13 (TIRAMISU) and later the media read permissions replace the storage ones;
     * CAMERA is in both sets.
     */
    private String[] permissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
            ? new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_IMAGES}
            : new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Album id from the launching intent; it selects the album in the cached JSON and is sent with
     * each upload.
     */
    private String id;
    /**
     * Stays null until prepareRecyclerView finds a matching album, and is replaced by a new list
     * on every rebuild; the deletion branch of onActivityResult edits it in place.
     */
    private List<AlbumImagesModel> albumImagesModelList;
    /**
     * Each camera or gallery result adds one Uri here and immediately opens the caption dialog;
     * the list is cleared after each upload attempt and when that dialog is cancelled.
     */
    ArrayList<Uri> addedImagePaths = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_albums_image);
        // The launching intent is expected to carry "album_id", since prepareRecyclerView compares
        // it with equals.
        id = getIntent().getStringExtra("album_id");
        initialiseLayout();
        initialiseListeners();
        // Must run after initialiseLayout has found the toolbar and before the getSupportActionBar
        // calls, which return null until an action bar is set.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        Window window = this.getWindow();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }
        title.setText(getIntent().getStringExtra("album_name"));
        floatingActionMenu.setClosedOnTouchOutside(true);
        // Starts without a fixed size; prepareRecyclerView switches this to true once an adapter
        // is attached.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        recyclerView.setHasFixedSize(false);
        registerForContextMenu(recyclerView);
        // Builds the grid from the cached preferences only, so opening the screen makes no network
        // request.
        prepareRecyclerView(id);
        // Asks for all the permissions together whenever any of them is missing; request code 83
        // has no result handler in this class, so denial is not acted on here.
        if (!Util.checkPermissions(this, permissions)) {
            ActivityCompat.requestPermissions(this, permissions, 83);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initialiseLayout() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // The decoration is added once here, so later adapter rebuilds in prepareRecyclerView do
        // not stack extra decorations.
        recyclerView.addItemDecoration(new AlbumImageGridDecoration(6));
        title = (TextView) findViewById(R.id.title);
        floatingActionMenu = (FloatingActionMenu) findViewById(R.id.floatingactionmenu);
        camera = (FloatingActionButton) findViewById(R.id.photo);
        gallery = (FloatingActionButton) findViewById(R.id.gallery);
    }

    private void initialiseListeners() {
        camera.setOnClickListener(this);
        gallery.setOnClickListener(this);
    }

    /**
     * Parses the cached array, takes the first entry whose "album_id" equals id, and maps each
     * element of its "content" into an AlbumImagesModel. Each match builds a new list and adapter.
     * If no album matches, or the cache does not parse as JSON, nothing is replaced and the grid
     * keeps its previous adapter; parse errors are only printed.
     */
    private void prepareRecyclerView(String id) {
        String gallery_response = PreferenceManager.getDefaultSharedPreferences(this)
                .getString("gallery_response", "");
        try {
            JSONArray jsonArray = new JSONArray(gallery_response);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String albumId = jsonObject.getString("album_id");
                if (id.equals(albumId)) {
                    albumImagesModelList = new ArrayList<>();
                    // The content is read as text and then parsed a second time into its own
                    // array.
                    JSONArray contentArray = new JSONArray(jsonObject.getString("content"));
                    for (int j = 0; j < contentArray.length(); j++) {
                        JSONObject imageObject = contentArray.getJSONObject(j);
                        AlbumImagesModel albumImagesModel = new AlbumImagesModel();
                        String caption = imageObject.getString("caption");
                        String image = imageObject.getString("image");
                        String image_thumb = imageObject.getString("image_thumb");
                        String image_id = imageObject.getString("image_id");
                        albumImagesModel.setCaption(caption);
                        albumImagesModel.setImagePath(image);
                        albumImagesModel.setThumbPath(image_thumb);
                        albumImagesModel.setImageId(image_id);
                        albumImagesModelList.add(albumImagesModel);
                    }
                    AlbummagesRecyclerViewAdapter albummagesRecyclerViewAdapter = new AlbummagesRecyclerViewAdapter(this,
                            albumImagesModelList);
                    final ViewPreloadSizeProvider<String> viewPreloadSizeProvider = new ViewPreloadSizeProvider<>();
                    // Lets Glide preload images for up to 30 items beyond the visible ones, using
                    // view sizes supplied by the ViewPreloadSizeProvider.
                    RecyclerViewPreloader<String> preloader = new RecyclerViewPreloader<>(
                            Glide.with(this), albummagesRecyclerViewAdapter,
                            viewPreloadSizeProvider, 30);
                    recyclerView.setAdapter(albummagesRecyclerViewAdapter);
                    recyclerView.addOnScrollListener(preloader);
                    // With the adapter attached, content changes no longer make the RecyclerView
                    // re-measure its own size.
                    recyclerView.setHasFixedSize(true);
                    // Only the first matching album is used.
                    break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.photo:
                floatingActionMenu.close(true);
                // On Android M and later the camera starts whenever the device reports a camera
                // feature; on older versions it also needs an activity that can resolve the
                // capture intent, otherwise the no-camera toast is shown.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    if (checkCameraHardware(AlbumsImage.this)) {
                        takePhoto();
                    } else {
                        Util.CustomToast.show(getResources().getString(R.string.no_camera_detected), Util.CustomToast.ERROR);
                    }
                } else {
                    if (checkCameraHardware(AlbumsImage.this)) {
                        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                            takePhoto();
                        } else {
                            Util.CustomToast.show(getResources().getString(R.string.no_camera_detected), Util.CustomToast.ERROR);
                        }
                    }
                }
                break;

            case R.id.gallery:
                floatingActionMenu.close(true);
                // The picker result returns with request code 2 and is handled by the gallery
                // branch of onActivityResult.
                Intent intent = new Intent();
// Show only images, no videos or anything else
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
// Always show the chooser (if there are multiple options available)
                startActivityForResult(Intent.createChooser(intent, getString(R.string.select_picture)), 2);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera result: the capture intent wrote into the file made by createImageFile, so the
        // path comes from selectedImagePath rather than from the returned intent. The permission
        // request with code 124 is only issued here; decoding continues in the same call whatever
        // the permission state.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                selectedImagePath = getImagePath();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int hasWriteExternalStoragePermission = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
                    if (hasWriteExternalStoragePermission != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                                124);
                    } else {
                        selectedImagePath = getImagePath();
                    }
                } else {
                    selectedImagePath = getImagePath();
                }
                try {
                    // decodeFile returns null when the file cannot be decoded; a null path makes
                    // requireNonNull throw, and the catch shows the generic error toast.
                    Bitmap bitmap = decodeFile(selectedImagePath);
                    File file = new File(Objects.requireNonNull(selectedImagePath));
                    String filePath = file.getAbsolutePath();
                    Uri outputFileUri = Uri.fromFile(new File(filePath));
                    addedImagePaths.add(outputFileUri);
                    sendDataToServer(bitmap);
                } catch (Exception e) {
                    Util.CustomToast.somethingWentWrongToast();
                }
            }
        } else if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    // The bitmap is only used for the caption preview; the file path resolved by
                    // FilePath.getPath is what gets queued, and a null path throws into the catch.
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), data.getData());
                    File file = new File(Objects.requireNonNull(FilePath.getPath(this, data.getData())));
                    String filePath = file.getAbsolutePath();
                    Uri outputFileUri = Uri.fromFile(new File(filePath));
                    addedImagePaths.add(outputFileUri);
                    sendDataToServer(bitmap);
                } catch (Exception e) {
                    Util.CustomToast.somethingWentWrongToast();
                }
            }
        } else if (requestCode == 125) {
            // Result carrying "delete_image_list": for each deleted id the first model with that
            // image id is removed. The break right after remove stops the for-each before it
            // advances over the changed list, and index tracks the position by hand because the
            // loop has no counter. The grid is then redrawn from the edited list and the cache
            // refreshed.
            if (resultCode == Activity.RESULT_OK) {
                List<String> deleteImageList = (List<String>) data.getSerializableExtra("delete_image_list");
                for (String deletedId : deleteImageList) {
                    int index = 0;
                    for (AlbumImagesModel albumImagesModel : albumImagesModelList) {
                        if (albumImagesModel.getImageId().equals(deletedId)) {
                            albumImagesModelList.remove(index);
                            break;
                        } else {
                            index++;
                        }
                    }
                }
                recyclerView.getAdapter().notifyDataSetChanged();
                // Refreshes only the cached JSON in the background with no dialog; the grid
                // already reflects the deletions, so it is not rebuilt here.
                getGallery();
            }
        }
    }

    /**
     * Overwrites the cache only when the request reports status "true"; any other status leaves
     * the old cache in place.
     */
    private void getGallery() {
        new GalleryRequest(this).requestGallery(null, (status, response) -> {
            if (status.equals("true")) {
                SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(this).edit();
                edit.putString("gallery_response", response);
                edit.apply();
            }
        });
    }

    /**
     * Shows a progress dialog, then turns each queued Uri into a File through Util, compresses
     * files of type ".jpg" with ImageUtil and uploads them all through S3FileUpload; the public
     * URLs it returns go to uploadPhoto together with the same dialog. With an empty queue it
     * calls uploadPhoto directly with no URLs.
     */
    public void uploadImageBase64V2(String caption) {
        @SuppressLint("WrongConstant") SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(this,
                5);
        sweetAlertDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
        sweetAlertDialog.setTitleText("Adding Photo");
        sweetAlertDialog.setCanceledOnTouchOutside(false);
        sweetAlertDialog.show();
        if (addedImagePaths.size() > 0) {
            List<File> files = new ArrayList<>();
            List<String> fileNames = new ArrayList<>();
            for (Uri picUri : addedImagePaths) {
                String fileType = Util.checkFileType(picUri);
                File file = Util.VedaFileUtils.createFile(fileType, picUri);
                Util.showDebug("before compress" + file.length());
                // The type check ignores case; other types are uploaded as created, without
                // compression.
                if (fileType.equalsIgnoreCase(".jpg")) {
                    File compressedFile = ImageUtil.compressImage(file, fileType);
                    Util.showDebug("after compress" + compressedFile.length());
                    file = compressedFile;
                }
                files.add(file);
                fileNames.add(file.getName());
            }
            new S3FileUpload().uploadAssignments(fileNames, files, "updateStaffImageV2",
                    new S3FileUpload.AssignmentFilesUploadedListener() {
                        @Override
                        public void onUploadComplete(List<S3SignedUrlModel> s3SignedUrlModels) {
                            // URLs are collected in the order S3FileUpload returns its models.
                            ArrayList<String> fileUrlList = new ArrayList<>();
                            for (S3SignedUrlModel s3SignedUrlModel : s3SignedUrlModels) {
                                fileUrlList.add(s3SignedUrlModel.getPublic_url());
                                Util.showDebug(s3SignedUrlModel.getPublic_url());
                            }
                            Util.showDebug(String.valueOf(fileUrlList));
                            uploadPhoto(fileUrlList, sweetAlertDialog, caption);

                        }

                        @Override
                        public void onUploadError() {
                            // On upload error the progress dialog is closed and the queue is
                            // cleared.
                            sweetAlertDialog.dismiss();
                            addedImagePaths.clear();
                            Util.CustomToast.show("Upload Error..", Util.CustomToast.WARNING);
                        }
                    });
        } else {
            uploadPhoto(new ArrayList<>(), sweetAlertDialog, caption);
        }
    }

    private void uploadPhoto(ArrayList<String> fileUrlList, SweetAlertDialog sweetAlertDialog, String caption) {
        // Only the first URL is sent as the photo path; with no URLs an empty path is sent.
        String profilePicPath;
        if (fileUrlList.size() > 0)
            profilePicPath = fileUrlList.get(0);
        else profilePicPath = "";
        new UploadPhotoRequest(AlbumsImage.this)
                .requestUploadPhoto(sweetAlertDialog, profilePicPath, id, caption,
                        new JSONResponseHolder() {
                            @Override
                            public void onResponse(String status, String data) {
                                // On success the same dialog is handed to getGalleryResponse,
                                // which dismisses it and rebuilds the grid; on failure the dialog
                                // is switched to an error state showing the upload error text. The
                                // queue is cleared in both cases.
                                if (status.equals("true")) {
                                    getGalleryResponse(sweetAlertDialog);
                                    addedImagePaths.clear();
                                } else {
                                    sweetAlertDialog.changeAlertType(3);
                                    sweetAlertDialog.setTitleText(getString(R.string.error_uploading_photo));
                                    addedImagePaths.clear();
                                }
                            }
                        });
    }

    /**
     * Does not contact the server itself: it shows the preview and a caption field, and the upload
     * starts only when the OK image is tapped. Cancelling the dialog clears the queue so a
     * cancelled pick is not uploaded with the next one.
     */
    private void sendDataToServer(final Bitmap bitmap) {
        AlertDialog.Builder builder = new AlertDialog.Builder(AlbumsImage.this);
        View view = View.inflate(AlbumsImage.this, R.layout.caption_dialog, null);
        ImageView imageView = view.findViewById(R.id.photo);
        ImageView ok = view.findViewById(R.id.ok_image);
        EditText caption = view.findViewById(R.id.caption);
        imageView.setImageBitmap(bitmap);
        builder.setView(view);
        final AlertDialog alertDialog = builder.create();
        alertDialog.setOnCancelListener(dialogInterface -> addedImagePaths.clear());
        alertDialog.show();
        ok.setOnClickListener(view1 -> {
            // dismiss, unlike cancel, does not fire the cancel listener, so the queue survives
            // into uploadImageBase64V2.
            alertDialog.dismiss();

            uploadImageBase64V2(caption.getText().toString());
        });

    }

    /**
     * Compresses the bitmap with the given format and quality and returns it as Base64 with
     * DEFAULT flags, which wrap the output into lines; any exception yields an empty string.
     */
    public String encodeToBase64(Bitmap image, Bitmap.CompressFormat compressFormat, int quality) {
        try {
            ByteArrayOutputStream byteArrayOS = new ByteArrayOutputStream();
            image.compress(compressFormat, quality, byteArrayOS);
            return Base64.encodeToString(byteArrayOS.toByteArray(), Base64.DEFAULT);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * On status "true" the dialog is dismissed, the response cached and the grid rebuilt from the
     * new cache; otherwise the dialog is switched to an error state with the response text as its
     * title.
     */
    private void getGalleryResponse(SweetAlertDialog sweetAlertDialog) {
        new GalleryRequest(this).requestGallery(sweetAlertDialog, (status, response) -> {
            if (status.equals("true")) {
                sweetAlertDialog.dismissWithAnimation();
                SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(this).edit();
                edit.putString("gallery_response", response);
                edit.apply();
                prepareRecyclerView(id);
            } else {
                sweetAlertDialog.changeAlertType(3);
                sweetAlertDialog.setTitleText(response);
            }
        });
    }


    private boolean checkCameraHardware(Context context) {
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            // this device has a camera
            return true;
        } else {
            // no camera on this device
            return false;
        }
    }

    /**
     * The output file must exist before the camera starts, because the capture writes into it
     * through a FileProvider Uri whose authority has to match the app's declared provider. The
     * result comes back with request code 1.
     */
    private void takePhoto() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            // If the file cannot be created, the camera is not started.
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "com.quamevan.organisatiom.activity.teacherapp.provider", createImageFile()));
        } catch (IOException ex) {
            // Error occurred while creating the File
            ex.printStackTrace();
            Util.CustomToast.somethingWentWrongToast();
            return;
        }
        startActivityForResult(takePictureIntent, 1);
    }

    /**
     * Creates the capture file in the public DCIM/Camera folder. createTempFile inserts generated
     * characters between the prefix and the ".jpg" suffix, so two captures in the same second
     * still get different names. If the folder cannot be written, it throws IOException, which
     * takePhoto catches. As a side effect the path is stored in selectedImagePath for
     * onActivityResult.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        File photo = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
        selectedImagePath = photo.getAbsolutePath();
        return photo;
    }

    /**
     * Points at a fixed "image.jpg" inside a "DCIM" folder under the app's external pictures
     * directory, returns a FileProvider Uri for it and records its path in selectedImagePath, so
     * repeated calls reuse the same file name.
     */
    public Uri setImageUri() {
        // Store image in dcim
        File file = new File(new ContextWrapper(MyApplication.getInstance().getAppContext())
                .getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/DCIM/", "image.jpg");
        Uri imgUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", file);
        selectedImagePath = file.getAbsolutePath();
        return imgUri;
    }


    public String getImagePath() {
        return selectedImagePath;
    }

    /**
     * Catching Throwable makes errors such as OutOfMemoryError during decoding yield null as well;
     * BitmapFactory itself returns null for files it cannot decode.
     */
    public Bitmap decodeFile(String path) {//you can provide file path here
        Bitmap bitmapLoaded = null;
        try {
            bitmapLoaded = BitmapFactory.decodeFile(path);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return bitmapLoaded;
    }

    /**
     * Shows the broadcast's "title" and "message" extras in a dialog whose button only closes it,
     * then reports the message as seen through SeenMessageRequest; nothing happens while the
     * activity is finishing.
     */
    protected BroadcastReceiver mNotificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!isFinishing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(AlbumsImage.this);
                builder.setTitle(intent.getStringExtra("title"));
                builder.setMessage(intent.getStringExtra("message"));
                String positiveText = getResources().getString(R.string.dismiss);
                builder.setPositiveButton(positiveText,
                        (dialog, which) -> {
                        });
                AlertDialog dialog = builder.create();
                dialog.show();
                SeenMessageRequest seenMessageRequest = new SeenMessageRequest(context);
                seenMessageRequest.requestSeenMessage();
            }
        }
    };

    @Override
    protected void onStop() {
        super.onStop();
        // The receiver is also removed in onPause; LocalBroadcastManager ignores removal of a
        // receiver that is not registered, so this second call does nothing.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mNotificationReceiver);
    }

    @Override
    protected void onStart() {
        // Listens for local broadcasts with action "1000" from the moment the activity starts.
        LocalBroadcastManager.getInstance(this).registerReceiver(mNotificationReceiver, new IntentFilter("1000"));
        super.onStart();
    }

    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mNotificationReceiver);
        super.onPause();
    }
}
