/*
 * Shows a submitted assignment's images as a swipeable full-screen pager, lets the teacher draw on
 * the current page in DoodleActivity, and hands each edited file to
 * AnnotatedImageUpdateOnBackground for upload. An edit runs from the ivEdit click, through
 * ImageDownloader when the image has no local Uri, to startImageEditV3, then onActivityResult and
 * updateView, which queues the upload. The background helper reports back through the
 * ImageUploadOnBackgroundListener callbacks; each callback redraws the uploading/failed banner
 * through checkIsCheckedImageOfflineSavedV2, which may also raise a retry dialog. The static list
 * annotatedSubmittedImages must be filled before launch, because onCreate reads it to build the
 * pages, the title and the caption.
 */
package com.quamevan.organisatiom.activity.teacherapp.assignment.check;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.ViewPager;

import cn.hzw.doodle.DoodleActivity;
import cn.hzw.doodle.DoodleParams;

import com.google.gson.Gson;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.S3FileUpload;
import com.quamevan.organisatiom.activity.teacherapp.amazon.S3SignedUrlModel;
import com.quamevan.organisatiom.activity.teacherapp.assignment.assignmentapihelper.AnnotatedImageUpdateOnBackground;
import com.quamevan.organisatiom.activity.teacherapp.assignment.assignmentapihelper.CheckLocalCountModel;
import com.quamevan.organisatiom.activity.teacherapp.assignment.assignmentapihelper.ImageUploadOnBackgroundListener;
import com.quamevan.organisatiom.activity.teacherapp.classes.AppConstants;
import com.quamevan.organisatiom.activity.teacherapp.download_util.ImageDownloader;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.helper.Utilities;
import com.quamevan.organisatiom.activity.teacherapp.network.ApiRequest;
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SubmittedAssignmentFullImage extends AppCompatActivity implements View.OnClickListener,
        ImageDownloader.DownloadSuccessListener, ImageUploadOnBackgroundListener {

    public static final int DS_PHOTO_EDITOR_REQUEST_CODE = 200;
    /**
     * Passed to verifyStoragePermissionsAndPerformOperation. onRequestPermissionsResult does not
     * compare request codes, so it treats every permission result the same way.
     */
    private static final int REQUEST_EXTERNAL_STORAGE_CODE = 1000;
    /**
     * The one source of pages, indexed by pager position. Its order fixes the page indexes used by
     * the title, the caption, the edit and the upload calls. Being static, it outlives this
     * activity instance, and setupViewPager reads it without clearing it.
     */
    public static List<AnnotatedImage> annotatedSubmittedImages = new ArrayList<>();
    /**
     * Runs parallel to annotatedSubmittedImages by index. setupViewPager rebuilds it, and
     * updateView replaces the entry at the current tab with the edited file's Uri.
     */
    public static ArrayList<Uri> imageUriList = new ArrayList<>();
    /**
     * Runs parallel to annotatedSubmittedImages by index. An entry holds the URL that
     * updateImageFromUrl delivered for that position, or an empty string until then.
     */
    public static ArrayList<String> updatedImageUrlList = new ArrayList<>();
    public static final String OUTPUT_PHOTO_DIRECTORY = AppConstants.TEMP_FILES_PATH;
    private ImageView rotateOption;
    private ViewPager mViewPager;
    private ViewPagerAdapter adapter;
    private int pos;
    private Toolbar toolbar;
    /**
     * viewForImageUploadFailed is the banner container. uploadingProgressView and failedRetryView
     * are its two rows, and uploadErrorSeparateView divides them; the show* methods toggle all
     * four together.
     */
    private LinearLayout viewForImageUploadFailed, uploadingProgressView, failedRetryView;
    private TextView retryImageUpdate, imageUploadBackgroundMessageTV, uploadingImageCount;
    private View uploadErrorSeparateView;
    /**
     * Kept as fields so the next call can dismiss a dialog that is still showing before it builds
     * a new one, which stops repeated banner checks from stacking dialogs.
     */
    AlertDialog goBackPreventDialog, preventNewAnnotationDialog;
    /**
     * editingImageUrl holds the remote URL of the image sent to the editor. updateView and
     * updateChangedUrl find the image by comparing against it, ignoring case, so every image with
     * an equal URL is updated.
     */
    private String submittedAssignmentId, editingImageUrl = "";
    /**
     * A single progress dialog field shared by the edit, upload and retry flows. Each flow
     * replaces it with a new instance, and the callbacks dismiss whichever instance is current.
     */
    private SweetAlertDialog sweetAlertDialog;
    private TextView imageCaptionTv;
    private AnnotatedImageUpdateOnBackground imageUploadOnBackground;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submitted_assignment_full_image);
        Window window = getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }

        // Write permission is requested only on Android 9 and lower; newer versions skip the
        // request entirely.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            verifyStoragePermissionsAndPerformOperation(REQUEST_EXTERNAL_STORAGE_CODE);
        }
        // The launching intent must carry extras. getInt returns 0 for a missing "position", and
        // getString returns null for a missing id, which later makes syncEditedImageToVeda show
        // the id-not-found toast.
        Bundle extras = getIntent().getExtras();
        pos = extras.getInt("position");
        submittedAssignmentId = extras.getString("submittedAssignmentId");
        int submittedAlbumId = extras.getInt("albumId");
        // Runs after pos is read, because the toolbar title and caption are taken from
        // annotatedSubmittedImages at pos.
        configureToolbar();

        rotateOption = findViewById(R.id.rotateOption);
        mViewPager = findViewById(R.id.view_pager);
        viewForImageUploadFailed = findViewById(R.id.viewForImageUploadFailed);
        uploadingProgressView = findViewById(R.id.uploadingProgressView);
        failedRetryView = findViewById(R.id.failedRetryView);
        retryImageUpdate = findViewById(R.id.retryImageUpdate);
        imageUploadBackgroundMessageTV = findViewById(R.id.imageUploadBackgroundMessageTV);
        uploadingImageCount = findViewById(R.id.uploadingImageCount);
        uploadErrorSeparateView = findViewById(R.id.uploadErrorSeparateView);
        findViewById(R.id.ivEdit).setOnClickListener(this);
        // The adapter must hold its pages before setCurrentItem moves the pager to pos.
        setupViewPager(mViewPager);

        mViewPager.setCurrentItem(pos);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Page indexes are zero-based and the title is one-based: selecting index 2 of 5
                // images shows "3/5". The size check keeps the caption lookup inside the list.
                toolbar.setTitle((i + 1) + "/" + annotatedSubmittedImages.size());
                if (i < annotatedSubmittedImages.size()) {
                    imageCaptionTv.setText(annotatedSubmittedImages.get(i).getCaption());
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // The fragment at the current position is cast to FullscreenImageVIewFragment.
        // setupViewPager creates that type for each new page and also reuses any page restored by
        // tag.
        rotateOption.setOnClickListener(view -> ((FullscreenImageVIewFragment) adapter.getCurrentFragment(mViewPager.getCurrentItem())).rotateOnCLick());

        imageUploadOnBackground = new AnnotatedImageUpdateOnBackground();
        // The activity is passed both as context and as the listener that receives the upload
        // callbacks.
        imageUploadOnBackground.init(this, SubmittedAssignmentFullImage.this);
        retryImageUpdate.setOnClickListener(view -> {
            // The banner is redrawn from the saved state first; the retry then runs with false,
            // where the dialog retries pass true.
            checkIsCheckedImageOfflineSavedV2();
            imageUploadOnBackground.doRetryWorkOnBackground(false);
        });

        // Runs after the helper is set up, and discards upload entries that an earlier session
        // left in preferences.
        clearPreviouslyRemainsData();

    }

    private void clearPreviouslyRemainsData() {
        // Writes an empty JSON array under the preference key; apply() saves it asynchronously.
        // removeLocallySavedDataAndGoBack resets the same key.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        editor.putString("checkedAssignmentDataLocallySaved", "[]");
        editor.apply();
    }

    /**
     * Rebuilds the two static parallel lists from scratch, one entry per image.
     * updatedImageUrlList starts with an empty string at each index until updateImageFromUrl fills
     * it. A page the system restored after a rotation is the one the pager shows again (it finds
     * it by its tag), so that page is kept in the adapter's list instead of a new, unattached one.
     */
    private void setupViewPager(ViewPager viewPager) {
        imageUriList.clear();
        updatedImageUrlList.clear();
        adapter = new ViewPagerAdapter(getSupportFragmentManager());
        int index = 0;
        for (AnnotatedImage item : annotatedSubmittedImages) {
            imageUriList.add(item.getUri());
            updatedImageUrlList.add("");
            Fragment restored = getSupportFragmentManager().findFragmentByTag("android:switcher:" + viewPager.getId() + ":" + index);
            adapter.addFragment(restored != null ? restored : new FullscreenImageVIewFragment(), item.getUrl(), item.getUri(), item.getCaption(), index);
            index++;
        }
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(2);
    }

    protected BroadcastReceiver mNotificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A finishing activity gets no dialog, since its window is closing. Otherwise the
            // broadcast's title and message extras are shown, and the button only closes the
            // dialog.
            if (!isFinishing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(SubmittedAssignmentFullImage.this);
                builder.setTitle(intent.getStringExtra("title"));
                builder.setMessage(intent.getStringExtra("message"));
                builder.setPositiveButton(getResources().getString(R.string.dismiss), (di, i) -> {
                });
                builder.create().show();
            }
        }
    };

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with the registration in onStart, so the receiver is live only between onStart and
        // onStop.
        LocalBroadcastManager.getInstance(SubmittedAssignmentFullImage.this).unregisterReceiver(
                mNotificationReceiver);
    }

    @Override
    protected void onStart() {
        // The receiver is registered before super.onStart and is removed again in onStop, so it
        // stays registered while a prompt pauses the visible screen.
        LocalBroadcastManager.getInstance(SubmittedAssignmentFullImage.this).registerReceiver(
                (mNotificationReceiver), new IntentFilter("1000"));
        super.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        try {
            // The helper's model chooses the route. A failed sync opens the retry-or-abandon
            // dialog; uploads still running show a blocking notice; only a clean state lets the
            // screen close. If the check throws, the exception is printed and the press does
            // nothing.
            CheckLocalCountModel checkModel = imageUploadOnBackground.checkIsThereAssignmentDataForUpdate();
            if (checkModel.isHasFailedSync()) {
                forceUpdateFailedPreviousImagesOnBackPress();
            } else if (checkModel.getUploadOnProgress() > 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(R.string.pls_wait_img_upload_on_progress);
                builder.setPositiveButton(getResources().getString(R.string.ok), (dialog, which) -> dialog.dismiss());
                builder.create().show();
            } else {
                super.onBackPressed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void configureToolbar() {
        toolbar = findViewById(R.id.imageAppBar);
        setSupportActionBar(toolbar);
        // The title, the background colour and the caption view are set up only when the support
        // action bar exists, so imageCaptionTv is assigned only in this branch.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
            // For pos 0 and three images the title reads "1/3"; an empty list gives "1/0".
            setTitle((pos + 1) + "/" + annotatedSubmittedImages.size());
            imageCaptionTv = findViewById(R.id.imageCaption);
            try {
                // The size check covers an empty list. A pos beyond the list size throws inside
                // get and is caught below, which leaves the caption blank.
                if (annotatedSubmittedImages.size() > 0) {
                    imageCaptionTv.setText(annotatedSubmittedImages.get(pos).getCaption());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's up arrow goes through onBackPressed, so it gets the same upload checks
            // as the system back key.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivEdit:
                // Its not possible to allow new image annotation when upload failed
                if (!checkIsCheckedImageOfflineSavedV2().getForceToUpdateLocallySavedData()) {
                    // A progress dialog that cannot be cancelled. startImageEditV3, onFailure or
                    // the no-internet branch dismisses it.
                    sweetAlertDialog = new SweetAlertDialog(SubmittedAssignmentFullImage.this, SweetAlertDialog.PROGRESS_TYPE);
                    sweetAlertDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
                    sweetAlertDialog.setTitleText(getString(R.string.loadingg));
                    sweetAlertDialog.setCanceledOnTouchOutside(false);
                    sweetAlertDialog.setCancelable(false);
                    sweetAlertDialog.show();
                    // A null Uri means the image exists only remotely. ImageDownloader fetches it
                    // first and continues in onSuccess or onFailure. An image with a local Uri
                    // goes straight to the editor.
                    if (annotatedSubmittedImages.get(mViewPager.getCurrentItem()).getUri() == null) {
                        Utilities utilities = new Utilities(SubmittedAssignmentFullImage.this);
                        if (utilities.hasInternetConnection()) {
                            new ImageDownloader(SubmittedAssignmentFullImage.this).execute(annotatedSubmittedImages.get(mViewPager.getCurrentItem()).getUrl());
                        } else {
                            sweetAlertDialog.dismissWithAnimation();
                            Util.CustomToast.noInternetConnectionToast();
                        }
                    } else {
                        try {
                            if (mViewPager.getCurrentItem() < annotatedSubmittedImages.size()) {
                                startImageEditV3(annotatedSubmittedImages.get(mViewPager.getCurrentItem()).getUri());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
        }
    }

    /**
     * Finds each image whose URL matches editingImageUrl and gives it the edited Uri. It swaps the
     * entry at the current tab in imageUriList, where remove then add at one index keeps the list
     * size, and redraws that page. It then shows the uploading row and queues the upload. The tab
     * index is the pager's current item, so the pager is expected to show the page that was
     * edited.
     */
    private void updateView(Uri imageUri) {
        for (AnnotatedImage annotatedImage : annotatedSubmittedImages) {
            if (annotatedImage.getUrl().equalsIgnoreCase(editingImageUrl)) {
                annotatedImage.setUri(imageUri);
                int currentTab = mViewPager.getCurrentItem();
                imageUriList.remove(currentTab);
                imageUriList.add(currentTab, imageUri);
                ((FullscreenImageVIewFragment) adapter.getCurrentFragment(currentTab)).updateImage(imageUri);
                viewForImageUploadFailed.setVisibility(View.VISIBLE);
                uploadingProgressView.setVisibility(View.VISIBLE);
                failedRetryView.setVisibility(View.GONE);
                // The file is passed with its pre-edit URL and the tab index it belongs to.
                imageUploadOnBackground.uploadCheckedImageOnBackground(submittedAssignmentId, imageUri, annotatedImage.getUrl(), currentTab);
            }
        }
    }

    // Permission check
    private void verifyStoragePermissionsAndPerformOperation(int requestPermissionCode) {
        // Check if we have write permission
        int writePermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The permission is requested only when it is not granted yet; the answer arrives in
        // onRequestPermissionsResult.
        if (writePermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestPermissionCode);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A denial, or an empty result array, shows a dialog that cannot be cancelled and whose
        // only button asks for the permission again; after a denial with "never ask again" (no
        // rationale), where a new request is denied at once, it opens the app's settings instead.
        if (grantResults.length <= 0
                || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
            builder.setMessage(R.string.per_to_edit_photo_in_your_device);
            builder.setPositiveButton(R.string.update_permission, (di, i) -> {
                if (grantResults.length <= 0 || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                    verifyStoragePermissionsAndPerformOperation(REQUEST_EXTERNAL_STORAGE_CODE);
                else
                    Util.openFileSettingForPermission(this);
            });
            builder.setCancelable(false);
            builder.create().show();
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // DS_PHOTO_EDITOR_REQUEST_CODE is the code startImageEditV3 passes to DoodleActivity. A
        // result with an empty path is ignored.
        if (resultCode == RESULT_OK && requestCode == DS_PHOTO_EDITOR_REQUEST_CODE) {
            // With RESULT_OK, data is read without a null check, so the editor must always return
            // an intent.
            String imagePath = data.getStringExtra(DoodleActivity.KEY_IMAGE_PATH);
            if (TextUtils.isEmpty(imagePath)) {
                return;
            }
            // Parsing a plain file path gives a Uri without a scheme, whose getPath() returns that
            // path again; startImageEditV3 and checkAssignmentWithAnnotationV3 rely on this when
            // they read the path back.
            Uri editedUri = Uri.parse(imagePath);
            updateView(editedUri);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * One image of the submission. It holds the remote url, a local uri that stays null until an
     * edit sets it, the caption, and urlChanged, which updateChangedUrl sets once the server
     * accepts a replacement.
     */
    public static class AnnotatedImage {
        private String url;
        private Uri uri;
        private String caption;
        private boolean urlChanged = false;

        public AnnotatedImage(String url, String caption, Uri uri) {
            this.url = url;
            this.uri = uri;
            this.caption = caption;
        }

        public String getUrl() {
            return url;
        }

        public Uri getUri() {
            return uri;
        }

        /**
         * Returns the value it stores, so a caller can use the new URL in the same expression.
         */
        public String setUrl(String url) {
            this.url = url;
            return url;
        }

        public void setUri(Uri uri) {
            this.uri = uri;
        }

        public String getCaption() {
            return caption;
        }

        public boolean isUrlChanged() {
            return urlChanged;
        }

        public void setUrlChanged(boolean urlChanged) {
            this.urlChanged = urlChanged;
        }
    }

    /**
     * Holds the page fragments in the order of annotatedSubmittedImages. addFragment gives each
     * page its URL, local path, index and a "path" value through the arguments bundle.
     */
    public class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private List<String> imageCaptionList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance stored in the list, so ViewPager shows the fragments that
            // setupViewPager supplied.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String imageUrl, Uri imagePath, String caption, int position) {
            Bundle bundle = new Bundle();
            bundle.putString("image_url", imageUrl);
            bundle.putParcelable("image_path", imagePath);
            bundle.putInt("position", position);
            bundle.putString("path", "assignment");
            fragment.setArguments(bundle);
            mFragmentList.add(fragment);
            imageCaptionList.add(caption);
        }

        public Fragment getCurrentFragment(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Reads the caption straight from annotatedSubmittedImages; an index beyond that list
            // throws.
            return annotatedSubmittedImages.get(position).getCaption();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes ViewPager treat every page as gone whenever notifyDataSetChanged
            // is called, so each page is removed and created again.
            return POSITION_NONE;
        }

    }

    @Override
    public void onSuccess(Uri uri) {
        // The downloaded file goes straight to the editor without being stored on the
        // AnnotatedImage, so it only becomes the image's uri once updateView runs after the edit.
        startImageEditV3(uri);
    }

    /**
     * Called on the UI thread when the download fails; runOnUiThread then shows the toast at once.
     */
    @Override
    public void onFailure() {
        // The progress dialog shown by onClick is closed before the warning toast appears.
        sweetAlertDialog.dismissWithAnimation();
        runOnUiThread(() -> Util.CustomToast.show(getString(R.string.img_download_failed), Util.CustomToast.WARNING));
    }

    /**
     * Remembers which image is being edited by its URL. onActivityResult only returns a file path,
     * and updateView matches on this URL. The request code DS_PHOTO_EDITOR_REQUEST_CODE must match
     * the check in onActivityResult.
     */
    private void startImageEditV3(Uri uri) {
        sweetAlertDialog.dismissWithAnimation();
        // The current page is read when the editor is launched; updateView later matches on this
        // URL, not on the page index.
        editingImageUrl = annotatedSubmittedImages.get(mViewPager.getCurrentItem()).getUrl();
        DoodleParams params = new DoodleParams();
        params.mIsFullScreen = true;
        // DoodleActivity receives a file path taken from uri.getPath(), so the Uri must point to a
        // file on disk.
        params.mImagePath = uri.getPath();
        params.mPaintUnitSize = 3;
        params.mPaintColor = Color.RED;
        params.mSupportScaleItem = true;
        DoodleActivity.startActivityForResult(this, params, DS_PHOTO_EDITOR_REQUEST_CODE);
    }

    /**
     * Uploads one edited file through S3FileUpload under "assignment". The first returned public
     * URL is passed to syncEditedImageToVeda, and an upload error or a missing connection opens
     * the retry dialog. A null imageUri leaves the lists empty, so no upload starts.
     */
    private void checkAssignmentWithAnnotationV3(Uri imageUri, String oldUrl) {
        try {
            sweetAlertDialog = new SweetAlertDialog(SubmittedAssignmentFullImage.this, SweetAlertDialog.PROGRESS_TYPE);
            sweetAlertDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
            sweetAlertDialog.setTitleText(getString(R.string.submitting));
            sweetAlertDialog.setCanceledOnTouchOutside(false);
            sweetAlertDialog.show();
            List<File> imagesList;
            List<String> fileNameList;
            List<String> oldUrls;
            imagesList = new ArrayList<>();
            fileNameList = new ArrayList<>();
            oldUrls = new ArrayList<>();
            if (imageUri != null) {
                // String.valueOf turns a null path into the text "null" rather than throwing here.
                File file = new File(String.valueOf(imageUri.getPath()));
                fileNameList.add(file.getName());
                oldUrls.add(oldUrl);
                imagesList.add(file);
                Util.showDebug(getString(R.string.img_path) + file.getAbsolutePath());
            }

            Utilities utilities = new Utilities(this);
            if (utilities.hasInternetConnection()) {
                if (fileNameList.size() > 0) {
                    S3FileUpload s3FileUpload = new S3FileUpload();
                    s3FileUpload.uploadAssignments(fileNameList, imagesList, "assignment",
                            new S3FileUpload.AssignmentFilesUploadedListener() {
                                @Override
                                public void onUploadComplete(List<S3SignedUrlModel> s3SignedUrlModels) {
                                    List<String> imgUploadList = new ArrayList<>();
                                    for (S3SignedUrlModel s3SignedUrlModel : s3SignedUrlModels) {
                                        imgUploadList.add(s3SignedUrlModel.getPublic_url());
                                        Util.showDebug(getString(R.string.after_upload) + s3SignedUrlModel.getPublic_url());
                                    }
                                    // One file is sent per call, so only the first returned model
                                    // is used.
                                    syncEditedImageToVeda(oldUrl, imgUploadList.get(0));
                                }

                                @Override
                                public void onUploadError() {
                                    sweetAlertDialog.dismiss();
                                    Util.CustomToast.show(getString(R.string.upload_err), Util.CustomToast.WARNING);
                                    setUploadFailedAlert(imageUri, oldUrl);
                                }
                            });
                }
            } else {
                sweetAlertDialog.dismiss();
                setUploadFailedAlert(imageUri, oldUrl);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Retry runs the whole upload again with the same file and old URL; dismiss closes without
     * further action.
     */
    private void setUploadFailedAlert(Uri imageUri, String oldUrl) {
        AlertDialog.Builder builder = new AlertDialog.Builder(SubmittedAssignmentFullImage.this);
        builder.setMessage(getString(R.string.img_upload_failed));
        builder.setPositiveButton(getResources().getString(R.string.retry), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                checkAssignmentWithAnnotationV3(imageUri, oldUrl);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.dismiss), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * This retry covers only the server update step: it reuses the already-uploaded path and
     * uploads nothing again.
     */
    private void setUploadFailedVedaAlert(String oldUrl, String imgPath) {
        AlertDialog.Builder builder = new AlertDialog.Builder(SubmittedAssignmentFullImage.this);
        builder.setMessage(getString(R.string.img_upload_failed));
        builder.setPositiveButton(getResources().getString(R.string.retry), (dialog, which) -> {
            sweetAlertDialog = new SweetAlertDialog(SubmittedAssignmentFullImage.this, SweetAlertDialog.PROGRESS_TYPE);
            sweetAlertDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
            sweetAlertDialog.setTitleText(getString(R.string.uploading));
            sweetAlertDialog.setCanceledOnTouchOutside(false);
            sweetAlertDialog.show();
            syncEditedImageToVeda(oldUrl, imgPath);
            dialog.dismiss();
        });
        builder.setNegativeButton(getResources().getString(R.string.dismiss), (dialog, which) -> {
            dialog.dismiss();
        });
        builder.create().show();
    }


    /**
     * Sends the old and new image URLs for this assignment id. On success it points the model at
     * the new URL, clears the doodle image and temp files, and shows a success toast. On failure
     * it opens the retry dialog and shows the server's data as a warning. Without a connection it
     * goes straight to the retry dialog.
     */
    private void syncEditedImageToVeda(String oldUrl, String imgPath) {
        Utilities utilities = new Utilities(SubmittedAssignmentFullImage.this);
        if (utilities.hasInternetConnection()) {
            if (submittedAssignmentId != null) {
                String url = "https://www.school-portal.example/school/guruAppJson/updateSubmittedAssignmentImage/" + submittedAssignmentId;
                HashMap<String, String> params = new HashMap<>();
                params.put("old_file", oldUrl);
                params.put("file", imgPath);
                Util.showDebug("params" + new Gson().toJson(params));
                ApiRequest apiRequest = new ApiRequest(SubmittedAssignmentFullImage.this);
                // 1 is the POST request method
                apiRequest.postRequestWithInterFace(1, url, params, alphaResponseModel -> {
                    sweetAlertDialog.dismissWithAnimation();
                    if (alphaResponseModel.getStatus()) {
                        // updateChangedUrl matches on editingImageUrl, not on the oldUrl passed
                        // here.
                        updateChangedUrl(imgPath);
                        Util.VedaFileUtils.clearDoodleEditedImage(this);
                        Util.VedaFileUtils.deleteTempFiles();
                        Util.CustomToast.show(getString(R.string.img_updated_successfully), Util.CustomToast.SUCCESS);
                    } else {
                        setUploadFailedVedaAlert(oldUrl, imgPath);
                        Util.CustomToast.show(alphaResponseModel.getData().toString(), Util.CustomToast.WARNING);
                    }
                });
            } else {
                Util.CustomToast.show(getString(R.string.assignment_id_not_found), Util.CustomToast.WARNING);
            }
        } else {
            sweetAlertDialog.dismiss();
            setUploadFailedVedaAlert(oldUrl, imgPath);
        }
    }

    /**
     * Points the matching images at the new remote URL and clears their local Uri, so the next
     * edit of that image downloads it again. After this the image's URL no longer equals
     * editingImageUrl, so a second call finds no match.
     */
    private void updateChangedUrl(String imgPath) {
        for (AnnotatedImage annotatedImage : annotatedSubmittedImages) {
            if (annotatedImage.getUrl().equalsIgnoreCase(editingImageUrl)) {
                annotatedImage.setUrl(imgPath);
                annotatedImage.setUri(null);
                annotatedImage.setUrlChanged(true);
            }
        }
    }

    private void forceUpdateFailedPreviousImages() {
        // A dialog that is still showing is closed first, so repeated banner checks leave one
        // dialog on screen.
        if (preventNewAnnotationDialog != null) {
            if (preventNewAnnotationDialog.isShowing()) {
                preventNewAnnotationDialog.dismiss();
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(SubmittedAssignmentFullImage.this);
        builder.setMessage(R.string.many_failed_upload_detected);
        builder.setPositiveButton(getResources().getString(R.string.retry), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                sweetAlertDialog = new SweetAlertDialog(SubmittedAssignmentFullImage.this, SweetAlertDialog.PROGRESS_TYPE);
                sweetAlertDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
                sweetAlertDialog.setTitleText(getString(R.string.submitting));
                sweetAlertDialog.setCanceledOnTouchOutside(false);
                sweetAlertDialog.show();
                // Retry passes true to the helper and shows a progress dialog, which
                // updateViewFromBackgroundApiCalled dismisses when the next callback arrives.
                imageUploadOnBackground.doRetryWorkOnBackground(true);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.dismiss), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        preventNewAnnotationDialog = builder.create();
        preventNewAnnotationDialog.show();
    }

    /**
     * The back-press variant of the retry dialog: retry works the same way, but dismiss abandons
     * the saved upload data and leaves the screen.
     */
    private void forceUpdateFailedPreviousImagesOnBackPress() {
        if (goBackPreventDialog != null) {
            if (goBackPreventDialog.isShowing()) {
                goBackPreventDialog.dismiss();
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(SubmittedAssignmentFullImage.this);
        builder.setMessage(R.string.failed_upload_detected);
        builder.setPositiveButton(getResources().getString(R.string.retry), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                sweetAlertDialog = new SweetAlertDialog(SubmittedAssignmentFullImage.this, SweetAlertDialog.PROGRESS_TYPE);
                sweetAlertDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
                sweetAlertDialog.setTitleText(getString(R.string.submitting));
                sweetAlertDialog.setCanceledOnTouchOutside(false);
                sweetAlertDialog.show();
                imageUploadOnBackground.doRetryWorkOnBackground(true);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.dismiss), (dialog, which) -> {
            dialog.dismiss();
            removeLocallySavedDataAndGoBack();
        });
        goBackPreventDialog = builder.create();
        goBackPreventDialog.show();
    }

    private void removeLocallySavedDataAndGoBack() {
        // The edited image and the saved upload list are cleared before onBackPressed runs again,
        // so the exit still passes the helper's check.
        Util.VedaFileUtils.clearDoodleEditedImage(this);
        // remove data
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(SubmittedAssignmentFullImage.this).edit();
        editor.putString("checkedAssignmentDataLocallySaved", "[]");
        editor.apply();
        onBackPressed();
    }

    public void updateViewFromBackgroundApiCalled() {
        Log.d("Annotate image", "Image upload flow status updateViewFromBackgroundApiCalled");
        try {
            // Listener callbacks may arrive on a worker thread; runOnUiThread posts the view
            // changes to the main thread, or runs them at once when already there.
            runOnUiThread(() -> {
                if (sweetAlertDialog != null && sweetAlertDialog.isShowing()) {
                    sweetAlertDialog.dismissWithAnimation();
                }
                checkIsCheckedImageOfflineSavedV2();
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Annotate image", "Image upload flow status Exception " + e.getLocalizedMessage());
        }

    }

    @Override
    public void onImageUploadSuccess() {
        // All four listener callbacks do the same thing: close any progress dialog and redraw the
        // banner from the helper's counts.
        updateViewFromBackgroundApiCalled();
    }

    @Override
    public void onImageUploadFailed() {
        updateViewFromBackgroundApiCalled();
    }

    @Override
    public void onNewImageUploadStart() {
        updateViewFromBackgroundApiCalled();
    }

    @Override
    public void showRetryOnImageUploadFailed() {
        updateViewFromBackgroundApiCalled();
    }

    @Override
    public void updateImageFromUrl(String url, int position) {
        // Remove then add at the same index replaces the entry and keeps the list size; the
        // position must lie inside the list, or remove throws.
        updatedImageUrlList.remove(position);
        updatedImageUrlList.add(position, url);
        // new Handler() is bound to the calling thread's Looper, so this callback must arrive on a
        // thread that has one. After one second it redraws the banner and gives the page at that
        // position the new URL.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                checkIsCheckedImageOfflineSavedV2();
                ((FullscreenImageVIewFragment) adapter.getCurrentFragment(position)).updateImageWithNewUrl(url);
            }
        }, 1000);

    }

    /**
     * Redraws the banner from the helper's counts. In the forced case it hides the banner when no
     * upload is running and opens the retry dialog. A plain failed sync shows the failed count and
     * switches between the progress and retry rows. Otherwise it hides the banner.
     */
    private CheckLocalCountModel checkIsCheckedImageOfflineSaved() {
        CheckLocalCountModel checkModel;
        try {
            checkModel = imageUploadOnBackground.checkIsThereAssignmentDataForUpdate();
            if (checkModel.isHasFailedSync() && checkModel.getForceToUpdateLocallySavedData()) {
                if (checkModel.getUploadOnProgress() == 0) {
                    viewForImageUploadFailed.setVisibility(View.GONE);
                } else {
                    viewForImageUploadFailed.setVisibility(View.VISIBLE);
                }
                forceUpdateFailedPreviousImages();
            } else if (checkModel.isHasFailedSync()) {
                imageUploadBackgroundMessageTV.setText(getString(R.string.failed_to_upload) + checkModel.getFailedCount() + getString(R.string.image_s));
                if (checkModel.getUploadOnProgress() > 0) {
                    failedRetryView.setVisibility(View.GONE);
                    uploadingProgressView.setVisibility(View.VISIBLE);
                } else {
                    failedRetryView.setVisibility(View.VISIBLE);
                    uploadingProgressView.setVisibility(View.GONE);
                }
                viewForImageUploadFailed.setVisibility(View.VISIBLE);
            } else {
                viewForImageUploadFailed.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception is printed, and a model built from false, false and zero counts is
            // returned instead of the error.
            checkModel = new CheckLocalCountModel(false, false, 0, 0);
        }
        return checkModel;
    }

    /**
     * Picks one banner layout from the two counts. For example, 2 uploading and 1 failed shows
     * both rows with the separator; 0 and 3 shows only the failed row; 2 and 0 shows only the
     * uploading row. The forced case also opens the retry dialog. A failed sync with both counts
     * at zero leaves the banner as it was.
     */
    private CheckLocalCountModel checkIsCheckedImageOfflineSavedV2() {
        CheckLocalCountModel checkModel;
        try {
            checkModel = imageUploadOnBackground.checkIsThereAssignmentDataForUpdate();
            int uploadOnProgress = checkModel.getUploadOnProgress();
            int failedCount = checkModel.getFailedCount();
            if (checkModel.isHasFailedSync() && checkModel.getForceToUpdateLocallySavedData()) {
                if (uploadOnProgress > 0 && failedCount > 0) {
                    showLoadingErrorCount(uploadOnProgress, failedCount);
                } else if (failedCount > 0) {
                    showUploadFailedImageCount(failedCount);
                } else if (uploadOnProgress > 0) {
                    showUploadingImageCount(uploadOnProgress);
                }
                forceUpdateFailedPreviousImages();
            } else if (checkModel.isHasFailedSync()) {
                if (uploadOnProgress > 0 && failedCount > 0) {
                    showLoadingErrorCount(uploadOnProgress, failedCount);
                } else if (failedCount > 0) {
                    showUploadFailedImageCount(failedCount);
                } else if (uploadOnProgress > 0) {
                    showUploadingImageCount(uploadOnProgress);
                }
            } else if (uploadOnProgress > 0) {
                showUploadingImageCount(uploadOnProgress);
            } else {
                viewForImageUploadFailed.setVisibility(View.GONE);
                Log.d("Annotate image", "Image upload flow status hide loading error view");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Annotate image", "Image upload flow status checkIsCheckedImageOfflineSavedV2 Exception");
            checkModel = new CheckLocalCountModel(false, false, 0, 0);
        }
        return checkModel;
    }

    private void showUploadingImageCount(int uploadOnProgress) {
        // With 2 uploads running, the row shows "2" followed by the uploading string. The
        // separator and the retry row are hidden.
        Log.d("Annotate image", "Image upload flow status showUploadingImageCount");
        // Show only uploading
        uploadingImageCount.setText(uploadOnProgress + getString(R.string.img_S_uploading));
        failedRetryView.setVisibility(View.GONE);
        uploadErrorSeparateView.setVisibility(View.GONE);
        uploadingProgressView.setVisibility(View.VISIBLE);
        viewForImageUploadFailed.setVisibility(View.VISIBLE);
    }

    private void showUploadFailedImageCount(int failedCount) {
        // Only the failed row is shown, with the count placed between the failure text and "
        // image/s.".
        Log.d("Annotate image", "Image upload flow status showUploadFailedImageCount");
        // Show only failed
        imageUploadBackgroundMessageTV.setText(getString(R.string.failed_to_upload) + failedCount + " image/s.");
        failedRetryView.setVisibility(View.VISIBLE);
        uploadingProgressView.setVisibility(View.GONE);
        uploadErrorSeparateView.setVisibility(View.GONE);
        viewForImageUploadFailed.setVisibility(View.VISIBLE);
    }

    private void showLoadingErrorCount(int uploadOnProgress, int failedCount) {
        // This is the only layout that shows the separator, because both rows are visible
        // together.
        Log.d("Annotate image", "Image upload flow status showLoadingErrorCount");
        // show both loading error
        uploadingImageCount.setText(uploadOnProgress + getString(R.string.img_S_uploading));
        imageUploadBackgroundMessageTV.setText(getString(R.string.failed_to_upload) + failedCount + getString(R.string.image_s));
        failedRetryView.setVisibility(View.VISIBLE);
        uploadingProgressView.setVisibility(View.VISIBLE);
        uploadErrorSeparateView.setVisibility(View.VISIBLE);
        viewForImageUploadFailed.setVisibility(View.VISIBLE);
    }


}
