/*
 * Lets a teacher edit an existing e-classroom question received as a serialized EditQuestionModel,
 * either as text or as an image with a caption, together with its points and, for objective
 * questions, its answer options. onCreate fills the form from the model, and the two mode rows
 * switch between the text and image layouts. Picked or captured images arrive through
 * onActivityResult and go either into the static filePath list or into the answer adapter.
 * Submitting first validates, then runs a chain: upload a newly picked question image to S3, then
 * upload answer images, then send one update request; on success it flags
 * AllAddedQuestionsActivity to reload and finishes.
 */
package com.quamevan.organisatiom.activity.teacherapp.eclassroom.addquestion;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.quamevan.organisatiom.activity.teacherapp.FilePath;
import com.quamevan.organisatiom.activity.teacherapp.Image_util.ImageUtil;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.S3FileUpload;
import com.quamevan.organisatiom.activity.teacherapp.amazon.S3SignedUrlModel;
import com.quamevan.organisatiom.activity.teacherapp.classes.AppConstants;
import com.quamevan.organisatiom.activity.teacherapp.eclassroom.model.submit.AnswerModel;
import com.quamevan.organisatiom.activity.teacherapp.helper.AppController;
import com.quamevan.organisatiom.activity.teacherapp.helper.CustomCameraActivity;
import com.quamevan.organisatiom.activity.teacherapp.helper.EqualSpacingRecyclerViewItemDecorationLinearLayout;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.models.JSONModel;
import com.quamevan.organisatiom.activity.teacherapp.network.retrofit.ApiClient;
import com.quamevan.organisatiom.activity.teacherapp.network.retrofit.RetrofitApiService;
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog;
import com.sangcomz.fishbun.FishBun;
import com.sangcomz.fishbun.adapter.image.impl.GlideAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditAddedQuestionActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Holds Uris of newly picked question images. It is static, so every instance of this activity
     * shares one list. An empty list in image mode means the stored questionImageUrl is kept.
     */
    public static ArrayList<Uri> filePath = new ArrayList<>();
    private Toolbar toolbar;
    TextView title;
    private AddAnswerAdapter addAnswerAdapter;
    private CheckBox cbImage;
    private ImageView iv_add_answer;
    private TextView tv_add_answer;
    private CheckBox cbText;
    private EditText etCaption;
    private EditText etQuestion, etPoints;
    private ImageView iv_question_image;
    private RelativeLayout rl_add_image;
    /**
     * Starts as the stored image URL from the model and is replaced by the first uploaded URL when
     * a new image is picked. retReq sends it in every update request, in either mode.
     */
    private String questionImageUrl = "";
    private RecyclerView rvAddAnswer;
    private LinearLayout llbtm, captionViewForImage, llFilter, textCheck, imageCheck, answersLayout;
    /**
     * Set only by addTextQuestion and addImageQuestion; validation and submitQuestion branch on
     * it, while retReq reads cbText instead.
     */
    private String type = "1";
    //type 0:image 1:text
    EditQuestionModel questionDetail;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_edit_added_question);
        // The intent must carry this extra, because the next line dereferences it and would throw
        // if it were missing.
        questionDetail = (EditQuestionModel) getIntent().getSerializableExtra("questionDetail");
        questionImageUrl = questionDetail.geteImage();
        // initView must run before the adapter is used below, because it creates addAnswerAdapter;
        // initToolbar in turn needs the toolbar that initView finds.
        initView();
        initToolbar();
        etQuestion.setText(questionDetail.geteName());
        etPoints.setText(questionDetail.getePoints());
        //for Objective Question
        if (questionDetail.geteQuestionType().equalsIgnoreCase("1")) {
            // Question type "1" loads the stored options into the adapter. Any other type hides
            // the answer section, and validation then skips the option checks.
            addAnswerAdapter.addPreviousAnswer(questionDetail.answerModel);
        } else {
            hideObjectiveAnswers();
        }


        // eType "1" is a text question. Either branch calls a mode setter that sets type and
        // clears filePath, so the form starts with no newly picked image.
        if (questionDetail.geteType().equalsIgnoreCase("1")) {
            //Question is Text Type
            cbText.setChecked(true);
            cbImage.setChecked(false);
            addTextQuestion();
            captionViewForImage.setVisibility(View.GONE);
        } else {
            //Question is Image Type
            cbImage.setChecked(true);
            cbText.setChecked(false);
            addImageQuestion();
            // In image mode the stored name is shown as the caption, which retReq later sends as
            // the title.
            etCaption.setText(questionDetail.geteName());
            captionViewForImage.setVisibility(View.VISIBLE);
            if (questionDetail.geteImage() != null && !questionDetail.geteImage().isEmpty()) {
                // A stored URL ending in .pdf shows a fixed PDF icon instead of being loaded with
                // Glide.
                if (questionDetail.geteImage().endsWith(".pdf")) {
                    iv_question_image.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_pdf_png_new));
                } else {
                    Glide.with(this).load(questionDetail.geteImage()).into(iv_question_image);
                }
                iv_question_image.setVisibility(View.VISIBLE);
                // With a stored image the placeholder is hidden, but tapping the image itself
                // still opens the picker through onClick.
                rl_add_image.setVisibility(View.GONE);

            } else {
                iv_question_image.setVisibility(View.GONE);
                rl_add_image.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Uses the toolbar as the action bar with an up arrow that onOptionsItemSelected handles, and
     * blanks the title. The status bar colour is set only on Lollipop and later, where that window
     * call exists.
     */
    private void initToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        Window window = getWindow();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }
        toolbar.setPadding(0, 0, 30, 0);
        title.setText("");
    }

    /**
     * Binds the views and registers this activity as the click listener for the mode rows, the
     * image area, submit and add-answer, then builds the answer list.
     */
    private void initView() {
        toolbar = findViewById(R.id.toolbarVW);
        title = findViewById(R.id.title);
        cbImage = findViewById(R.id.cbImage);
        iv_add_answer = findViewById(R.id.iv_add_answer);
        tv_add_answer = findViewById(R.id.tv_add_answer);
        cbText = findViewById(R.id.cbText);
        etQuestion = findViewById(R.id.etQuestion);
        etCaption = findViewById(R.id.etCaption);
        iv_question_image = findViewById(R.id.iv_question_image);
        rl_add_image = findViewById(R.id.rl_add_image);
        etPoints = findViewById(R.id.etPoints);
        rvAddAnswer = findViewById(R.id.rvAddAnswer);
        llbtm = findViewById(R.id.llbtm);
        captionViewForImage = findViewById(R.id.captionViewForImage);
        iv_question_image.setOnClickListener(this);
        rl_add_image.setOnClickListener(this);
        textCheck = findViewById(R.id.textCheck);
        imageCheck = findViewById(R.id.imageCheck);
        answersLayout = findViewById(R.id.answersLayout);
        textCheck.setOnClickListener(this);
        imageCheck.setOnClickListener(this);
        llFilter = findViewById(R.id.llFilter);
        findViewById(R.id.btn_submit).setOnClickListener(this);
        findViewById(R.id.tv_add_answer).setOnClickListener(this);
        prepareAddAnswerRecycleView();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textCheck:
                // The mode switches only when the other mode is checked, so tapping the active row
                // just keeps it checked. Switching calls a setter that clears filePath, which
                // discards any newly picked question image.
                if (cbImage.isChecked()) {
                    cbImage.setChecked(false);
                    captionViewForImage.setVisibility(View.GONE);
                    addTextQuestion();
                    etQuestion.requestFocus();
                }
                cbText.setChecked(true);
                break;
            case R.id.imageCheck:
                if (cbText.isChecked()) {
                    cbText.setChecked(false);
                    captionViewForImage.setVisibility(View.VISIBLE);
                    // Switching to image mode hides the current image and shows the add
                    // placeholder even when a stored URL exists; questionImageUrl is kept, so
                    // validation still passes without a new pick.
                    addImageQuestion();
                    etCaption.requestFocus();
                }
                cbImage.setChecked(true);
                break;
            case R.id.iv_question_image:
            case R.id.rl_add_image:
                addImage();
                break;
            case R.id.tv_add_answer:
                etQuestion.clearFocus();
                etPoints.clearFocus();
                etCaption.clearFocus();

                // Focus is cleared from the question fields before a blank AnswerModel row is
                // appended to the adapter.
                addAnswerAdapter.addNewAnswer(new AnswerModel());
                break;
            case R.id.btn_submit:
                // Submission starts only when every validation check passes; each failing check
                // shows its own dialog.
                boolean isQuestionValid = questionSubmitValidation();
                if (isQuestionValid) {
                    submitQuestion();
                }
                break;
        }
    }

    /**
     * Shows the text field and hides both image views; clearing filePath drops any image picked
     * while in image mode.
     */
    private void addTextQuestion() {
        etQuestion.setVisibility(View.VISIBLE);
        rl_add_image.setVisibility(View.GONE);
        iv_question_image.setVisibility(View.GONE);
        type = "1";
        filePath.clear();
    }

    /**
     * Hides the text field and shows only the add-image placeholder, so a stored image is not
     * displayed after switching.
     */
    private void addImageQuestion() {
        filePath.clear();
        etQuestion.setVisibility(View.GONE);
        type = "0";
        rl_add_image.setVisibility(View.VISIBLE);
        iv_question_image.setVisibility(View.GONE);
    }


    /**
     * The adapter receives this activity as its context and is attached with equal-spacing
     * decoration before onCreate loads any stored answers into it.
     */
    private void prepareAddAnswerRecycleView() {
        addAnswerAdapter = new AddAnswerAdapter(EditAddedQuestionActivity.this);
        rvAddAnswer.addItemDecoration(new EqualSpacingRecyclerViewItemDecorationLinearLayout());
        rvAddAnswer.setAdapter(addAnswerAdapter);
    }

    /**
     * Shows a chooser dialog with camera and gallery rows, with the PDF row hidden. The camera row
     * starts CustomCameraActivity under request code 234, whose result onActivityResult reads from
     * the image_capture extra.
     */
    private void addImage() {
        final Dialog dialog = new Dialog(this);
        final View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_file_selector,
                null, false);
        dialog.setContentView(dialogView);
        final LinearLayout cameraLayout = (LinearLayout) dialog.findViewById(R.id.llCamera);
        final LinearLayout pdfLayout = (LinearLayout) dialog.findViewById(R.id.llPdf);
        pdfLayout.setVisibility(View.GONE);
        final LinearLayout imageLayout =(LinearLayout) dialog.findViewById(R.id.llimage);

        cameraLayout.setOnClickListener((v) -> {
            startActivityForResult(new Intent(EditAddedQuestionActivity.this, CustomCameraActivity.class), 234);
            dialog.dismiss();
        });

        imageLayout.setOnClickListener(v -> {
            // The gallery picker opens only while fewer than 8 Uris are held. It allows exactly
            // one image per pick and excludes GIFs.
            if (filePath.size() < 8) {
                FishBun.with(EditAddedQuestionActivity.this)
                        .setImageAdapter(new GlideAdapter())
                        .setMaxCount(1)
                        .setMinCount(1)
                        .setPickerSpanCount(3)
                        .setAlbumSpanCount(2, 3)
                        .setButtonInAlbumActivity(false)
                        .setCamera(false)
                        .exceptGif(true)
                        .setReachLimitAutomaticClose(true)
                        .setAllViewTitle(getString(R.string.all))
                        .textOnNothingSelected(getString(R.string.pls_sel_img))
                        .startAlbum();
                dialog.dismiss();
            } else {
                Util.CustomToast.show(getString(R.string.reached_selected_limit), Util.CustomToast.INFO);
            }
        });


        pdfLayout.setOnClickListener(view -> dialog.dismiss());

        // The dialog's submit button only closes the chooser; the choice itself happens through
        // the camera and gallery rows.
        dialog.findViewById(R.id.submit).setOnClickListener((v) -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Shows a non-cancelable progress dialog and starts the submit chain. The same dialog is
     * passed down so that whichever step ends the chain, whether an upload error or the server
     * response, dismisses it.
     */
    private void submitQuestion() {
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(EditAddedQuestionActivity.this, SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
        sweetAlertDialog.setTitleText(getString(R.string.adding_ques_answer));
        sweetAlertDialog.setCanceledOnTouchOutside(false);
        sweetAlertDialog.show();
        // Only image mode with newly picked Uris uploads here; image mode with an empty filePath
        // keeps the stored questionImageUrl and goes straight to the answers.
        if (type.equalsIgnoreCase("0")) {
            List<File> files = new ArrayList<>();
            List<String> fileNames = new ArrayList<>();
            for (Uri path : filePath) {
                Log.e("uri is", path.toString());
                String selectedListFileExt = Util.checkFileType(path);

                File source = Util.VedaFileUtils.createFile(selectedListFileExt, path);
                Log.e("file", source.toString());
                Util.showDebug(getString(R.string.before_compress) + source.length());
                // Files with a .jpg extension are compressed before upload; other types are sent
                // as created.
                if (selectedListFileExt.equalsIgnoreCase(".jpg")) {
                    File compressedFile = ImageUtil.compressImage(source, selectedListFileExt);
                    source = compressedFile;
                    Util.showDebug(getString(R.string.after_compress) + source.length());
                }

                files.add(source);
                fileNames.add(source.getName());
            }

            if (files.size() > 0) {
                new S3FileUpload().uploadAssignments(fileNames, files, "assignment", new S3FileUpload.AssignmentFilesUploadedListener() {
                    @Override
                    public void onUploadComplete(List<S3SignedUrlModel> s3SignedUrlModels) {
                        ArrayList<String> files = new ArrayList<>();
                        for (S3SignedUrlModel model : s3SignedUrlModels) {
                            files.add(model.getPublic_url());
                            Util.showDebug(model.getPublic_url());
                        }

                        Util.showDebug(String.valueOf(files));
                        // Only the first returned URL becomes the question image; any other
                        // uploaded files are not referenced.
                        questionImageUrl = files.get(0);
                        // The answer upload starts only after the question upload completes, so
                        // questionImageUrl is already set when retReq reads it.
                        submitAnswer(sweetAlertDialog);
                    }

                    @Override
                    public void onUploadError() {
                        sweetAlertDialog.dismiss();
                        Util.CustomToast.show(getString(R.string.upload_err), Util.CustomToast.WARNING);
                    }
                });
            } else {
                submitAnswer(sweetAlertDialog);
            }
        } else {
            submitAnswer(sweetAlertDialog);
        }
    }


    /**
     * Builds and sends the update request from the current form. The title is the question text in
     * text mode or the caption in image mode, the type is "1" or "0" from cbText, blank points
     * become "0", and the answers come from createAnswerJsonArray. The app and user ids come from
     * AppConstants.returnJSONField.
     */
    private void retReq(SweetAlertDialog sweetAlertDialog) {
        RetrofitApiService apiService = ApiClient.getClient().create(RetrofitApiService.class);
        JSONModel jsonModel = AppConstants.returnJSONField(AppController.getInstance().getApplicationContext());
        String questionTitle;
        if (cbText.isChecked()) {
            questionTitle = etQuestion.getText().toString();
        } else {
            questionTitle = etCaption.getText().toString();
        }

        // The question id is appended to the endpoint path; the exam detail, category and question
        // type are taken unchanged from questionDetail.
        Call<Object> call =
                apiService.updateEQuestionAnswer("https://www.school-portal.example/school/guruAppEclassroom/updateQuestion/"+questionDetail.geteId(), jsonModel.getAppId(),
                        jsonModel.getAppUserId(), questionDetail.geteLearningExamDetailId(), questionDetail.geteCategoryId(),
                         questionDetail.geteQuestionType(),
                        cbText.isChecked() ? "1" : "0", " ", questionTitle, questionImageUrl,
                        (!etPoints.getText().toString().isEmpty()) ? etPoints.getText().toString() : "0",
                        createAnswerJsonArray());
        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                sweetAlertDialog.dismiss();
                Util.showDebug(new Gson().toJson(response.body()));
                try {
                    // The body is re-serialized with Gson so that org.json can read it. A missing
                    // status or message key lands in the catch block and shows the parsing error
                    // toast.
                    JSONObject object = new JSONObject(new Gson().toJson(response.body()));
                    if (object.getString("status").equalsIgnoreCase("true")) {
                        if (type.equalsIgnoreCase("0")) {
                            iv_question_image.setVisibility(View.GONE);
                        }
                        etPoints.setText("");
                        etQuestion.setText("");
                        etCaption.setText("");
                        // The form and the shared filePath are reset before the screen closes, so
                        // the static list is empty for the next instance.
                        filePath.clear();
                        addAnswerAdapter.clearData();
                        onUpdateSuccess();
                        Util.CustomToast.show(object.getString("message"), Util.CustomToast.SUCCESS);
                    } else {
                        Util.CustomToast.show(object.getString("message"), Util.CustomToast.WARNING);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Util.CustomToast.parsingErrorToast();
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                sweetAlertDialog.dismiss();
                Util.CustomToast.somethingWentWrongToast();
            }
        });
    }

    /**
     * Sets the static flag on AllAddedQuestionsActivity so that it reloads its list, then closes
     * this screen.
     */
    private void onUpdateSuccess(){
       AllAddedQuestionsActivity.needToUpdateData=true;
       finish();

    }

    /**
     * Collects image-type answers ("0") that have a newly picked file, converts and compresses
     * them the same way as the question image, and records each file name on its model so that
     * uploads can be matched back. Answers without a new file keep their existing image value.
     */
    private void submitAnswer(SweetAlertDialog sweetAlertDialog) {
        List<File> files = new ArrayList<>();
        List<String> fileNames = new ArrayList<>();
        for (AnswerModel model : addAnswerAdapter.getAnswerModelList()) {
            if (model.getType().equalsIgnoreCase("0") && model.getFilePath() != null) {
                Log.e("uri is", model.getFilePath().toString());
                String selectedListFileExt = Util.checkFileType(model.getFilePath());

                File source = Util.VedaFileUtils.createFile(selectedListFileExt, model.getFilePath());
                Log.e("file", source.toString());
                Util.showDebug(getString(R.string.before_compress) + source.length());
                if (selectedListFileExt.equalsIgnoreCase(".jpg")) {
                    File compressedFile = ImageUtil.compressImage(source, selectedListFileExt);
                    source = compressedFile;
                    Util.showDebug(getString(R.string.after_compress) + source.length());
                }

                files.add(source);
                fileNames.add(source.getName());
                model.setFileName(source.getName());
            }
        }
        if (files.size() > 0) {
            new S3FileUpload().uploadAssignments(fileNames, files, "assignment",
                    new S3FileUpload.AssignmentFilesUploadedListener() {
                        @Override
                        public void onUploadComplete(List<S3SignedUrlModel> s3SignedUrlModels) {
                            ArrayList<String> files = new ArrayList<>();
                            for (S3SignedUrlModel model : s3SignedUrlModels) {
                                for (AnswerModel answerModel : addAnswerAdapter.getAnswerModelList()) {
                                    // Each uploaded file is matched, ignoring case, to the first
                                    // answer whose recorded file name equals it, and that answer
                                    // gets the public URL. For example, answers named a.jpg and
                                    // b.jpg receive the URLs whose file is a.jpg and b.jpg; an
                                    // upload with no matching name is ignored.
                                    if (model.getFile().equalsIgnoreCase(answerModel.getFileName())) {
                                        answerModel.setImage(model.getPublic_url());
                                        break;
                                    }
                                }


                            }

                            Util.showDebug(String.valueOf(files));
                            // retReq runs only after the answer images have URLs, since
                            // createAnswerJsonArray reads getImage() from each model.
                            retReq(sweetAlertDialog);
                        }

                        @Override
                        public void onUploadError() {
                            sweetAlertDialog.dismiss();
                            Util.CustomToast.show(getString(R.string.upload_err), Util.CustomToast.WARNING);
                        }
                    });
        } else {
            retReq(sweetAlertDialog);
        }
    }

    /**
     * Serialises every adapter row in list order, including its answer id and selection flag. If
     * any put throws, the whole result is an empty array rather than a partial one.
     */
    private JSONArray createAnswerJsonArray() {
        JSONArray array = null;
        try {
            array = new JSONArray();
            for (AnswerModel model : addAnswerAdapter.getAnswerModelList()) {
                JSONObject object = new JSONObject();
                object.put("answer_text", model.getAnswer_text());
                object.put("is_selected", model.getIs_selected());
                object.put("image", model.getImage());
                object.put("type", model.getType());
                object.put("id", model.getAnsId());

                array.put(object);
            }
        } catch (Exception e) {
            array = new JSONArray();

            e.printStackTrace();
        }
        return array;
    }


    /**
     * Reverses hideObjectiveAnswers by making the list, its container and the add-answer controls
     * visible.
     */
    private void showObjectiveAnswers() {
        rvAddAnswer.setVisibility(View.VISIBLE);
        answersLayout.setVisibility(View.VISIBLE);
        iv_add_answer.setVisibility(View.VISIBLE);
        tv_add_answer.setVisibility(View.VISIBLE);
    }

    /**
     * The list and its container are GONE, but the add-answer icon and text are INVISIBLE, so they
     * keep their layout space.
     */
    private void hideObjectiveAnswers() {
        rvAddAnswer.setVisibility(View.GONE);
        answersLayout.setVisibility(View.GONE);
        iv_add_answer.setVisibility(View.INVISIBLE);
        tv_add_answer.setVisibility(View.INVISIBLE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Up navigation closes the screen without saving and without setting the reload flag.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 27 && resultCode == Activity.RESULT_OK) {
            ArrayList<Uri> imagePathList = data.getParcelableArrayListExtra("intent_path");
            for (Uri imagePath : imagePathList) {
                String filePath1 = FilePath.getPath(EditAddedQuestionActivity.this, imagePath);
                Uri capturedImage = Uri.fromFile(new File(filePath1));
                if (AddAnswerAdapter.isAnswerImage) {
                    addAnswerAdapter.addImagePath(capturedImage);
                } else {
                    // For the question image, filePath is cleared before each add, so after codes
                    // 27 and 234 it holds only the last image of the batch.
                    filePath.clear();
                    Glide.with(this).load(capturedImage).into(iv_question_image);
                    rl_add_image.setVisibility(View.GONE);
                    iv_question_image.setVisibility(View.VISIBLE);
                    filePath.add(capturedImage);
                }
                Util.showDebug(filePath1);
            }
        }
        // Here the result code is checked inside the request-code branch, so a cancelled camera
        // changes nothing.
        if (requestCode == 234) {
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<Uri> imagePathList = data.getParcelableArrayListExtra("image_capture");
                for (Uri imagePath : imagePathList) {
                    String filePath1 = FilePath.getPath(EditAddedQuestionActivity.this, imagePath);
                    Uri capturedImage = Uri.fromFile(new File(filePath1));
                    if (AddAnswerAdapter.isAnswerImage) {
                        addAnswerAdapter.addImagePath(capturedImage);
                    } else {
                        filePath.clear();
                        Glide.with(EditAddedQuestionActivity.this).load(capturedImage).into(iv_question_image);
                        rl_add_image.setVisibility(View.GONE);
                        iv_question_image.setVisibility(View.VISIBLE);
                        filePath.add(capturedImage);
                    }
                    Util.showDebug(filePath1);
                }
            }


        }
        if (requestCode == 42141 && resultCode == Activity.RESULT_OK) {
            ArrayList<String> imagePathList = data.getStringArrayListExtra("EXTRA_IMAGE_PATH");
            for (String imagePath : imagePathList) {
                Uri capturedImage = Uri.fromFile(new File(imagePath));
                if (AddAnswerAdapter.isAnswerImage) {
                    addAnswerAdapter.addImagePath(capturedImage);
                } else {
                    // This branch appends without clearing filePath, so repeated results add more
                    // Uris; submitQuestion uploads them all but keeps only the first URL.
                    rl_add_image.setVisibility(View.GONE);
                    iv_question_image.setVisibility(View.VISIBLE);
                    filePath.add(capturedImage);
                    Glide.with(EditAddedQuestionActivity.this).load(capturedImage).into(iv_question_image);
                }
            }

        }
    }


    /**
     * Text mode needs question text. Image mode needs a newly picked image in filePath or a
     * stored image URL. Points
     * must be non-blank in both modes.
     */
    private boolean questionSubmitValidation() {
        if (type.equalsIgnoreCase("1")) {
            if (etQuestion.getText().toString().isEmpty()) {
                showDialog("", getString(R.string.pls_add_quest));
                return false;
            }
        } else {
            if (filePath.isEmpty() && (questionImageUrl == null || questionImageUrl.isEmpty())) {
                showDialog("", getString(R.string.pls_add_img_of_quest));
                return false;
            }
        }

        if (etPoints.getText().toString().trim().isEmpty()) {
            showDialog("", getString(R.string.pls_add_pts));
            return false;
        }

        // Objective questions also check their options. An option counts when a text option has
        // non-blank text, or when an image option has a stored image or a picked file. At least
        // two must count, every row must count, and at least one must have is_selected "1".
        // Example: three rows, two filled, one selected gives a count of 2, which passes the first
        // check but fails the second with pls_add_ans.
        if (questionDetail.geteQuestionType().equalsIgnoreCase("1")) {
            int correctOption = 0;
            boolean isCorrectOptionSelected = false;
            for (AnswerModel model : addAnswerAdapter.getAnswerModelList()) {

                if (model.getIs_selected().equalsIgnoreCase("1")) {
                    isCorrectOptionSelected = true;
                }
                boolean empty;
                if (model.getType().equalsIgnoreCase("1")) {
                    // The flag named empty is true when the option has content, and only then does
                    // the count rise.
                    empty = !model.getAnswer_text().trim().isEmpty();
                } else {
                    empty = !(model.getImage().trim().isEmpty() && (model.getFilePath() == null || model.getFilePath().toString().trim().isEmpty()));
                }
                if (empty) {
                    correctOption++;
                }

            }
            if (!(correctOption > 1)) {
                showDialog("", getString(R.string.pls_add_ans_opt));
                return false;
            } else if (correctOption < addAnswerAdapter.getAnswerModelList().size()) {
                showDialog("", getString(R.string.pls_add_ans));
                return false;
            } else if (!isCorrectOptionSelected) {
                showDialog("", getString(R.string.pls_sel_correct_ans));
                return false;
            }
        }

        return true;
    }

    /**
     * Shows a non-cancelable alert that only the OK button dismisses; every caller in this class
     * passes an empty title.
     */
    private void showDialog(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(getString(R.string.ok), (dialog, id) -> dialog.dismiss());

        AlertDialog alert = builder.create();
        alert.show();
    }
}
