package com.quamevan.organisatiom.activity.teacherapp.eclassroom.evaluate.evaluateanswer;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.S3FileUpload;
import com.quamevan.organisatiom.activity.teacherapp.amazon.S3SignedUrlModel;
import com.quamevan.organisatiom.activity.teacherapp.assignment.check.FullscreenImageVIewFragment;
import com.quamevan.organisatiom.activity.teacherapp.download_util.ImageDownloader;
import com.quamevan.organisatiom.activity.teacherapp.eclassroom.evaluate.evaluateanswer.adapter.ECREvaluateVPAdapter;
import com.quamevan.organisatiom.activity.teacherapp.eclassroom.evaluate.evaluateanswer.model.EvaluateImageUploadSuccess;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.network.ApiRequest;
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import cn.hzw.doodle.DoodleActivity;
import cn.hzw.doodle.DoodleParams;

/**
 * Full-screen pager over the images of one subjective answer ("imagesList", opened at
 * "position"). With "showImageEditIcon" the teacher annotates the shown image in the Doodle
 * editor; the result is uploaded and stored as that answer's image for "studentId" and
 * "questionId". Leaving returns RESULT_OK with every image's current source under "imagePath".
 */
public class EditEvaluationImageActivity extends AppCompatActivity implements ImageDownloader.DownloadSuccessListener {

    /**
     * Matched in onActivityResult to tell the Doodle editor's result apart. It must differ from
     * any other request this activity starts.
     */
    private static final int DOODLE_REQUEST_CODE = 200;
    /**
     * The annotated local copy per page, null until an image is edited; read by the pages.
     */
    public static List<Uri> imageUriList = new ArrayList<>();

    private List<AnnotatedImage> images;
    private ViewPager viewPager;
    private ECREvaluateVPAdapter adapter;
    private Toolbar toolbar;
    private TextView imageCaption;
    private String questionId, studentId;
    private SweetAlertDialog sweetAlertDialog;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submitted_assignment_full_image);
        // The extra is either one AnnotatedImage or a list of them. Both become a new ArrayList,
        // so later setSource calls act on this screen's copy.
        Serializable extra = getIntent().getSerializableExtra("imagesList");
        images = extra instanceof AnnotatedImage ? new ArrayList<>(Collections.singletonList((AnnotatedImage) extra))
                : new ArrayList<>((List<AnnotatedImage>) extra);
        questionId = getIntent().getStringExtra("questionId");
        studentId = getIntent().getStringExtra("studentId");
        // Clamped to the last page. For example, position 5 with 3 images opens index 2 and shows
        // "3/3".
        int position = Math.min(getIntent().getIntExtra("position", 0), images.size() - 1);

        toolbar = findViewById(R.id.imageAppBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        imageCaption = findViewById(R.id.imageCaption);
        viewPager = findViewById(R.id.view_pager);
        // The layout's upload-failed overlay is never used here.
        findViewById(R.id.viewForImageUploadFailed).setVisibility(View.GONE);
        View edit = findViewById(R.id.ivEdit);
        edit.setVisibility(getIntent().getBooleanExtra("showImageEditIcon", false) ? View.VISIBLE : View.GONE);
        edit.setOnClickListener(v -> downloadAndEdit());

        // The list is static and shared. It is cleared and refilled with one null per page, so
        // index i always matches page i.
        imageUriList.clear();
        adapter = new ECREvaluateVPAdapter(getSupportFragmentManager());
        for (int i = 0; i < images.size(); i++) {
            imageUriList.add(null);
            FullscreenImageVIewFragment page = new FullscreenImageVIewFragment();
            Bundle args = new Bundle();
            args.putString("image_url", images.get(i).getSource());
            args.putInt("position", i);
            args.putString("path", "eclassroom");
            page.setArguments(args);
            adapter.addFragment(page, images.get(i).getCaption());
        }
        viewPager.setAdapter(adapter);
        // Keeps every page's view alive, so rotate and updateImage act on a page that has a view,
        // not one torn down off screen.
        viewPager.setOffscreenPageLimit(images.size());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                showTitle(i);
            }
        });
        // instantiateItem hands back the fragment already added for the current page, not a new
        // one.
        findViewById(R.id.rotateOption).setOnClickListener(v ->
                ((FullscreenImageVIewFragment) adapter.instantiateItem(viewPager, viewPager.getCurrentItem())).rotateOnCLick());
        viewPager.setCurrentItem(position);
        // setCurrentItem to the page already shown does not fire onPageSelected (index 0 at
        // start), so the title is set here as well.
        showTitle(position);
    }

    private void showTitle(int position) {
        // For example, the second of five images shows "2/5".
        toolbar.setTitle((position + 1) + "/" + images.size());
        imageCaption.setText(images.get(position).getCaption());
    }

    private void downloadAndEdit() {
        sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.setTitleText(getString(R.string.loadingg));
        sweetAlertDialog.setCancelable(false);
        sweetAlertDialog.show();
        // The dialog cannot be cancelled, so it stays until onSuccess or onFailure dismisses it.
        new ImageDownloader(this).execute(images.get(viewPager.getCurrentItem()).getSource());
    }

    @Override
    public void onSuccess(Uri uri) {
        sweetAlertDialog.dismissWithAnimation();
        DoodleParams params = new DoodleParams();
        params.mIsFullScreen = true;
        // The editor reads a file path, so the downloaded copy's local path is passed, not the
        // URL.
        params.mImagePath = uri.getPath();
        params.mPaintUnitSize = 3;
        params.mPaintColor = Color.RED;
        params.mSupportScaleItem = true;
        DoodleActivity.startActivityForResult(this, params, DOODLE_REQUEST_CODE);
    }

    @Override
    public void onFailure() {
        // The dialog and toast are touched only on the UI thread.
        runOnUiThread(() -> {
            sweetAlertDialog.dismissWithAnimation();
            Util.CustomToast.show(getString(R.string.img_download_failed), Util.CustomToast.WARNING);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == DOODLE_REQUEST_CODE && resultCode == RESULT_OK) {
            String path = data.getStringExtra(DoodleActivity.KEY_IMAGE_PATH);
            // An empty path leaves the page, the shared list and the server unchanged.
            if (TextUtils.isEmpty(path)) return;
            // The page shown now is taken as the one that was edited.
            int position = viewPager.getCurrentItem();
            Uri edited = Uri.fromFile(new File(path));
            // The page shows the local file at once, before the upload has finished.
            imageUriList.set(position, edited);
            ((FullscreenImageVIewFragment) adapter.instantiateItem(viewPager, position)).updateImage(edited);
            uploadEditedImage(position, new File(path));
        }
    }

    /**
     * Uploads the annotated file, then tells the server it replaces the old image of this answer.
     */
    private void uploadEditedImage(int position, File file) {
        sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.setTitleText(getString(R.string.uploading));
        sweetAlertDialog.setCancelable(false);
        sweetAlertDialog.show();
        List<String> names = new ArrayList<>();
        names.add(file.getName());
        List<File> files = new ArrayList<>();
        files.add(file);
        new S3FileUpload().uploadAssignments(names, files, "eclassroom", new S3FileUpload.AssignmentFilesUploadedListener() {
            @Override
            public void onUploadComplete(List<S3SignedUrlModel> uploaded) {
                // Only one file is sent, so only the first entry is read.
                String url = uploaded.get(0).getPublic_url();
                HashMap<String, String> params = new HashMap<>();
                params.put("student_id", studentId);
                params.put("question_id", questionId);
                // This is still the source from before the edit, because setSource runs only after
                // the server accepts. A failed update keeps the old URL for a retry and for the
                // back result.
                params.put("old_file", images.get(position).getSource());
                params.put("file", url);
                new ApiRequest(EditEvaluationImageActivity.this).postRequestWithInterFace(1,
                        "https://www.school-portal.example/school/guruAppEclassroom/updateAnswerImage", params, model -> {
                            sweetAlertDialog.dismissWithAnimation();
                            if (model.getStatus()) {
                                images.get(position).setSource(url);
                                // The index travels as text and points into the answer's
                                // attachments.
                                EventBus.getDefault().post(new EvaluateImageUploadSuccess(String.valueOf(position), url));
                                Util.CustomToast.show(getString(R.string.img_updated_successfully), Util.CustomToast.SUCCESS);
                            } else {
                                // On a rejected update the server's data is shown, and the image
                                // keeps its old source.
                                Util.CustomToast.show(model.getData().toString(), Util.CustomToast.WARNING);
                            }
                        });
            }

            @Override
            public void onUploadError() {
                sweetAlertDialog.dismissWithAnimation();
                Util.CustomToast.show(getString(R.string.upload_err), Util.CustomToast.WARNING);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Sources are listed in page order. An image whose update failed still lists its old URL.
        ArrayList<String> sources = new ArrayList<>();
        for (AnnotatedImage image : images) sources.add(image.getSource());
        setResult(RESULT_OK, new Intent().putStringArrayListExtra("imagePath", sources));
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * One answer image: its URL and caption (the third value, a local path, is not kept).
     */
    public static class AnnotatedImage implements Serializable {
        private String source;
        private final String caption;

        /**
         * localPath is accepted but not stored.
         */
        public AnnotatedImage(String source, String caption, String localPath) {
            this.source = source;
            this.caption = caption;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getCaption() {
            return caption;
        }
    }
}
