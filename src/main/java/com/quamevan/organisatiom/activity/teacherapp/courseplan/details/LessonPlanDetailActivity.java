/*
 * Shows one saved lesson plan, received as a LessonPlanList in the launching Intent, and fills a
 * form from it: teaching minutes, description and expected-outcome HTML, attached files, website
 * links, teaching methods, and a chain of spinners running from program and batch through grade,
 * section and subject to chapter. onCreate starts two server requests, one for the chapter list
 * and one for the teaching methods. It then binds the views, fills them from the plan, and works
 * out the saved spinner indexes. onItemSelected carries each spinner's choice into the next
 * spinner and applies each saved index once. Submitting validates the form and uploads any newly
 * added local files to S3. It writes the returned public URLs back into the Files models and then
 * posts an update built by prepareDataForUpdate. Fields such as usefulLinks, the two editor HTML
 * strings and the spinner* selection strings are shared state: the dialogs and callbacks change
 * them, and the submit path reads them.
 */
package com.quamevan.organisatiom.activity.teacherapp.courseplan.details;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quamevan.organisatiom.activity.teacherapp.FilePath;
import com.quamevan.organisatiom.activity.teacherapp.Image_util.ImageUtil;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.S3FileUpload;
import com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.model.BatchModel;
import com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.model.ClassSectionModel;
import com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.model.FacultyModel;
import com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.model.SectionSubjectModel;
import com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.spinner.SpinnerHelperForClassSectionSubject;
import com.quamevan.organisatiom.activity.teacherapp.adapters.SpinnerAdapter;
import com.quamevan.organisatiom.activity.teacherapp.amazon.S3SignedUrlModel;
import com.quamevan.organisatiom.activity.teacherapp.classes.AppConstants;
import com.quamevan.organisatiom.activity.teacherapp.courseplan.add.AddedImageForLessonPlanRecyclerViewAdapter;
import com.quamevan.organisatiom.activity.teacherapp.courseplan.add.TeachingMethodAdapter;
import com.quamevan.organisatiom.activity.teacherapp.courseplan.model.ChapterListModel;
import com.quamevan.organisatiom.activity.teacherapp.courseplan.model.Files;
import com.quamevan.organisatiom.activity.teacherapp.courseplan.model.LessonPlanList;
import com.quamevan.organisatiom.activity.teacherapp.courseplan.textediter.TextEditorActivity;
import com.quamevan.organisatiom.activity.teacherapp.fragments.bottom_navigation.homework_analytics.SpinnerModel;
import com.quamevan.organisatiom.activity.teacherapp.helper.BaseAppCompatActivity;
import com.quamevan.organisatiom.activity.teacherapp.helper.CustomCameraActivity;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.homeworkv2.EqualSpacingDecoration;
import com.quamevan.organisatiom.activity.teacherapp.network.ApiRequest;
import com.sangcomz.fishbun.FishBun;
import com.sangcomz.fishbun.adapter.image.impl.GlideAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the listener for the image adapter's pick and delete callbacks, for link deletion from
 * the bottom sheet, and for all six spinners, whose selections are told apart by view id in
 * onItemSelected.
 */
public class LessonPlanDetailActivity extends BaseAppCompatActivity implements AddedImageForLessonPlanRecyclerViewAdapter.ImagePickerListener, ViewLinkListAdapter.OnLinkDeleteClickListener, AdapterView.OnItemSelectedListener {


    EditText etCode, etCredit, etTeachingDuration;
    Button buttonDone;
    TextView viewAddedLinks, addLinks, addExpectedOutComes, addDescription;
    WebView editorExpectedOutComes, editorDescription;
    /**
     * Working list of links. setView seeds it from the plan, the add-link dialog appends to it and
     * onLinkDeleteCalled removes from it. prepareLinkListToSubmit serializes it when the form is
     * submitted.
     */
    ArrayList<String> usefulLinks = new ArrayList<>();
    /**
     * A new sheet is built on each tap of viewAddedLinks. onLinkDeleteCalled dismisses whichever
     * sheet was last shown.
     */
    ViewCoursePlanLinkListDialog bottomSheetFragment;
    private ImageView selectedImage;
    private Bitmap bitmap;
    private Toolbar toolbar;
    private TextView title;
    /**
     * One request code serves both editor launches; the "path" extra in the result tells
     * onActivityResult which field came back.
     */
    int TextEditorReceiverConstant = 109;
    /**
     * HTML currently shown for each editor field and later sent as is. An empty string marks the
     * field as not added.
     */
    String editorDescriptionValue = "";
    String editorExpectedOutComesValue = "";
    Spinner spProgram, spGrade, spSection, spSubject, spChapter, spBatch;
    /**
     * Saved indexes found by setSpinnerToPreviousValue and the chapter response. Each one is used
     * for the first population of its spinner and is then reset to 0 in onItemSelected.
     */
    int spinnerPreviousClassPosition = 0;
    int spinnerPreviousSectionPosition = 0;
    int spinnerPreviousSubjectPosition = 0;
    int spinnerPreviousChapterPosition = 0;

    /**
     * Filled asynchronously by getChapterListFromApi. It is created empty before the request, so
     * getRequiredChapterListLocally can iterate it before any response arrives.
     */
    ArrayList<ChapterListModel> chapterList;
    LessonPlanList coursePlanList;
    LinearLayout collegeBatchSpinnerView;
    private String cameraFilePath;
    SharedPreferences prefs;
    /**
     * Current spinner choices, written by onItemSelected and read by prepareDataForUpdate; they
     * stay null until their spinner first reports a selection.
     */
    String spinnerClass, spinnerBatch, spinnerSection, spinnerFaculty, spinnerSubject, spinnerChapterId, coursePlanId;
    SpinnerHelperForClassSectionSubject spinnerHelper;
    TeachingMethodAdapter teachingMethodAdapter;
    RecyclerView rvTeachingMethods, recycler_view_added_image;
    ArrayList<Uri> addedImagePaths = new ArrayList<>();
    AddedImageForLessonPlanRecyclerViewAdapter imageListAdapter;
    String userAuthLevel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order below matters. coursePlanList must be read before initView, which reads its
        // adder id. prefs must be set before initSpinners. initImageRV must run before setView,
        // which fills the image adapter. setSpinnerToPreviousValue needs the spinnerHelper created
        // in initSpinners.
        setContentView(R.layout.activity_lesson_plan_detail);
        // Nearly every later step dereferences this plan, so the launching Intent must carry it
        // under "coursePlanDetail".
        coursePlanList = (LessonPlanList) getIntent().getSerializableExtra("coursePlanDetail");
        // The chapter request starts first, and its response may arrive before or after the
        // spinner chain reaches the subject. For that reason both the response callback and the
        // subject branch build the chapter spinner.
        getChapterListFromApi();
        initView();
        super.onCreate(savedInstanceState);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // The same preference also decides in initSpinners whether the program spinner or the
        // grade spinner heads the chain.
        if (prefs.getBoolean("use_faculty_batch", false))
            collegeBatchSpinnerView.setVisibility(View.VISIBLE);
        else
            collegeBatchSpinnerView.setVisibility(View.INVISIBLE);

        buttonDone.setVisibility(View.INVISIBLE);

        title.setText(R.string.lesson_plan_detail);
        getTeachingMethods();
        initImageRV();
        initSpinners();
        setView();

        // The sheet opens only when at least one link exists, and it receives the list through its
        // arguments bundle.
        viewAddedLinks.setOnClickListener(v -> {
            if (usefulLinks.size() > 0) {
                bottomSheetFragment = new ViewCoursePlanLinkListDialog();
                bottomSheetFragment.setListener(this);
                Bundle bundle = new Bundle();
                bundle.putSerializable("linksList", usefulLinks);
                bottomSheetFragment.setArguments(bundle);
                bottomSheetFragment.show(getSupportFragmentManager(),
                        bottomSheetFragment.getTag());
            }
        });

        buttonDone.setOnClickListener(v -> {
            // A valid form goes to the upload step, which ends by calling submitEditedLessonPlan
            // on both its with-files and no-files paths.
            if (formValidation()) {
                uploadEditedImageToS3();
            }
        });

        Log.d("coursePlanList", "ApiRequest : Response " + coursePlanList.toString());
        setSpinnerToPreviousValue();

    }

    /**
     * Creates the spinner helper and gives it the root spinner. In faculty-batch mode the root is
     * spProgram, and batch, grade and later spinners are filled from onItemSelected. Otherwise the
     * same call targets spGrade, so the chain starts at grade.
     */
    private void initSpinners() {


        spinnerHelper = new SpinnerHelperForClassSectionSubject();
        spinnerHelper.init(this, false, false, false);

        if (prefs.getBoolean("use_faculty_batch", false)) {
            spinnerHelper.prepareFacultySpinner(spProgram, 0);
        } else {
            spinnerHelper.prepareFacultySpinner(spGrade, 0);
        }

    }

    /**
     * Copies the saved plan into the form. A non-empty HTML field is rendered in its WebView and
     * kept as the value to resubmit, while an empty one shows placeholder text instead. The
     * getters are dereferenced directly, so they must return non-null strings.
     */
    private void setView() {


        etTeachingDuration.setText(coursePlanList.getTeachingMinutes());


        if (!coursePlanList.getExpectedOutcomes().isEmpty()) {
            editorExpectedOutComesValue = coursePlanList.getExpectedOutcomes();
            showDataInWebView(editorExpectedOutComes, coursePlanList.getExpectedOutcomes());
        } else {
            hideExpectedOutComesWebView();
        }
        if (!coursePlanList.getDescription().isEmpty()) {
            editorDescriptionValue = coursePlanList.getDescription();
            showDataInWebView(editorDescription, coursePlanList.getDescription());
        } else {
            hideDescriptionWebView();
        }


        // Existing files from the plan go into the adapter. The upload and file-list steps act
        // only on entries that have a local Uri.
        imageListAdapter.addImagePaths(coursePlanList.getFiles());


        usefulLinks.clear();
        usefulLinks.addAll(coursePlanList.getWebsiteLinks());
        // The label is the resource text followed by the count and ")", so three links append
        // "3)". updateLinkCount uses the same format.
        viewAddedLinks.setText(getString(R.string.view_add_links) + usefulLinks.size() + ")");

        // Each edit button opens TextEditorActivity with a path tag, the edit flag and the current
        // HTML. The result comes back under request code 109.
        findViewById(R.id.descEdit).setOnClickListener(v -> {
            Intent intent = new Intent(LessonPlanDetailActivity.this, TextEditorActivity.class);
            intent.putExtra("path", "addDescription");
            intent.putExtra("isEdit", true);
            intent.putExtra("htmlValues", editorDescriptionValue);
            startActivityForResult(intent, TextEditorReceiverConstant);
        });

        findViewById(R.id.eOutcomeEdit).setOnClickListener(v -> {
            Intent intent = new Intent(LessonPlanDetailActivity.this, TextEditorActivity.class);
            intent.putExtra("path", "addExpectedOutComes");
            intent.putExtra("isEdit", true);
            intent.putExtra("htmlValues", editorExpectedOutComesValue);
            startActivityForResult(intent, TextEditorReceiverConstant);
        });
        // Both edit buttons are hidden and addLinks is disabled right after they are wired, so
        // these entry points do not respond on this screen.
        findViewById(R.id.descEdit).setVisibility(View.GONE);
        findViewById(R.id.eOutcomeEdit).setVisibility(View.GONE);
        addLinks.setEnabled(false);

    }

    /**
     * Binds every view and registers this activity as the selection listener for each spinner. It
     * also decides editability from who added the plan.
     */
    private void initView() {
        toolbar = findViewById(R.id.toolbar);
        title = findViewById(R.id.title);
        spProgram = findViewById(R.id.spProgram);
        spProgram.setOnItemSelectedListener(this);
        spBatch = findViewById(R.id.spBatch);
        spBatch.setOnItemSelectedListener(this);
        spGrade = findViewById(R.id.spGrade);
        spGrade.setOnItemSelectedListener(this);
        spSection = findViewById(R.id.spSection);
        spSection.setOnItemSelectedListener(this);
        spSubject = findViewById(R.id.spSubject);
        spSubject.setOnItemSelectedListener(this);
        spChapter = findViewById(R.id.spChapter);
        spChapter.setOnItemSelectedListener(this);
        collegeBatchSpinnerView = findViewById(R.id.collegeBatchSpinnerView);
        editorExpectedOutComes = findViewById(R.id.editorExpectedOutComes);
        editorDescription = findViewById(R.id.editorDescription);
        rvTeachingMethods = findViewById(R.id.rvTeachingMethods);
        recycler_view_added_image = findViewById(R.id.recycler_view_added_image);
        etCode = findViewById(R.id.etCode);
        etCredit = findViewById(R.id.etCredit);
        etTeachingDuration = findViewById(R.id.etTeachingDuration);

        addLinks = findViewById(R.id.addLinks);
        viewAddedLinks = findViewById(R.id.viewAddedLinks);
        addDescription = findViewById(R.id.addDescription);
        addExpectedOutComes = findViewById(R.id.addExpectedOutComes);
        buttonDone = findViewById(R.id.buttonDone);

        addLinks.setOnClickListener(v -> {
            addAddLinkDialog();
        });

        // Compares the plan's adder id with the app user id, ignoring case. Only a match leaves
        // the teaching-duration field enabled.
        if (coursePlanList.getAddedById().equalsIgnoreCase(AppConstants.returnJSONField(this).getAppUserId())) {
            buttonDone.setVisibility(View.VISIBLE);
            etTeachingDuration.setEnabled(true);
        } else {
            buttonDone.setVisibility(View.INVISIBLE);
            etTeachingDuration.setEnabled(false);
        }
    }

    /**
     * Walks the helper's grade list to find saved indexes. The first grade whose name matches the
     * plan's class, ignoring case, supplies its section list. The first matching section supplies
     * its subject list, and then the subject index is found. Example: grades [Grade 1, Grade 2]
     * with plan class "grade 2" give class index 1, and only Grade 2's sections are searched next.
     * If a level has no match, its index stays 0 and every later list stays empty, so the levels
     * below it keep index 0 as well.
     */
    private void setSpinnerToPreviousValue() {
        List<ClassSectionModel> classSectionModels = spinnerHelper.getSpinnerDataStartFromGrade();
        List<SectionSubjectModel> sectionSubjectModelList = new ArrayList<>();
        for (int i = 0; i < classSectionModels.size(); i++) {
            if (coursePlanList.getClassL().equalsIgnoreCase(classSectionModels.get(i).getGradeName())) {
                spinnerPreviousClassPosition = i;
                sectionSubjectModelList.addAll(classSectionModels.get(i).getAccessSectionList());
                break;
            }
        }
        List<String> subjectList = new ArrayList<>();
        for (int i = 0; i < sectionSubjectModelList.size(); i++) {
            if (coursePlanList.getSection().equalsIgnoreCase(sectionSubjectModelList.get(i).getSectionName())) {
                spinnerPreviousSectionPosition = i;
                subjectList.addAll(sectionSubjectModelList.get(i).getAccessSubjectList());
                break;
            }
        }

        for (int i = 0; i < subjectList.size(); i++) {
            if (coursePlanList.getSubject().equalsIgnoreCase(subjectList.get(i))) {
                spinnerPreviousSubjectPosition = i;
                break;
            }
        }
        // The chapter search uses the saved plan's class, subject and section,
        // and it can only find a match once the chapter list from the server has arrived.
        ArrayList<SpinnerModel> spinnerModelArrayList = getRequiredChapterListLocally(coursePlanList.getClassL(), coursePlanList.getSubject(), coursePlanList.getSection());

        for (int i = 0; i < spinnerModelArrayList.size(); i++) {
            if (coursePlanList.getChapter().equalsIgnoreCase(spinnerModelArrayList.get(i).getName())) {
                spinnerPreviousChapterPosition = i;
                break;
            }
        }


    }

    /**
     * This function is used to  setup teaching method recycler view
     */
    private void initMethodsTypeRV(ArrayList<SpinnerModel> spinnerModelArrayList, ArrayList<String> teachingMethodsIds) {


        // Lays the teaching methods out in a horizontal row with 16-unit spacing. The adapter gets
        // every method from the server together with the plan's saved method ids.
        LinearLayoutManager employeesHorizontalLayoutManager
                = new LinearLayoutManager(LessonPlanDetailActivity.this, LinearLayoutManager.HORIZONTAL, false);
        rvTeachingMethods.setLayoutManager(employeesHorizontalLayoutManager);
        rvTeachingMethods.setHasFixedSize(true);
        rvTeachingMethods.addItemDecoration(new EqualSpacingDecoration(16, LinearLayoutManager.HORIZONTAL));
        teachingMethodAdapter = new TeachingMethodAdapter(spinnerModelArrayList, teachingMethodsIds);
        rvTeachingMethods.setAdapter(teachingMethodAdapter);

    }

    /**
     * The adapter is built with this activity as its ImagePickerListener, so pick and delete taps
     * reach onImagePickClick and onImageDeleteClicked.
     */
    private void initImageRV() {
        LinearLayoutManager employeesHorizontalLayoutManager
                = new LinearLayoutManager(LessonPlanDetailActivity.this, LinearLayoutManager.HORIZONTAL, false);
        recycler_view_added_image.setLayoutManager(employeesHorizontalLayoutManager);
        recycler_view_added_image.setHasFixedSize(true);
        imageListAdapter = new AddedImageForLessonPlanRecyclerViewAdapter(LessonPlanDetailActivity.this);
        recycler_view_added_image.setAdapter(imageListAdapter);
    }

    private void getTeachingMethods() {
        // Posts with no parameters and expects a JSON array of objects that each have "id" and
        // "title".
        new ApiRequest(LessonPlanDetailActivity.this).postRequestWithInterFace(1, "https://www.school-portal.example/school/guruAppJson/teachingMethodsList", new HashMap<>(), model -> {
            Util.showDebug(model.getData().toString());
            if (model.getStatus()) {

                ArrayList<SpinnerModel> spinnerModelArrayList = new ArrayList<>();
                try {
                    JSONArray typeArray = new JSONArray(model.getData().toString());

                    for (int i = 0; i < typeArray.length(); i++) {
                        JSONObject type = typeArray.getJSONObject(i);
                        String id = type.getString("id");
                        String title = type.getString("title");
                        spinnerModelArrayList.add(new SpinnerModel(id, title));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Util.CustomToast.parsingErrorToast();
                }
                // This runs even after a parse error, with whatever entries were parsed before it,
                // so the row is still set up. A false status skips it and shows the server's data
                // as an error toast.
                initMethodsTypeRV(spinnerModelArrayList, coursePlanList.getTeachingMethodsId());
            } else {
                Util.CustomToast.show(model.getData().toString(), Util.CustomToast.ERROR);
            }
        });


    }

    private void submitEditedLessonPlan(HashMap<String, String> params) {
        // The plan id is appended to the update path. Either way, the server's data string is
        // shown as the toast text.
        String url = "https://www.school-portal.example/school/guruAppJson/updateLessonPlan/" + coursePlanList.getId();
        new ApiRequest(LessonPlanDetailActivity.this).postRequestWithInterFace(1, url, params, model -> {

            Util.showDebug(model.getData().toString());
            if (model.getStatus()) {
                try {
                    Util.CustomToast.show(model.getData().toString(), Util.CustomToast.SUCCESS);
                } catch (Exception e) {
                    e.printStackTrace();
                    Util.CustomToast.parsingErrorToast();
                }
            } else {
                Util.CustomToast.show(model.getData().toString(), Util.CustomToast.ERROR);

            }
        });
    }

    /**
     * Collects the submit body. Files go as a JSON array string. Links and teaching methods are
     * JSONArrays turned into text, so links "a" and "b" are sent as ["a","b"]. The class, section,
     * subject and chapter values come from the spinner fields that onItemSelected set.
     */
    private HashMap<String, String> prepareDataForUpdate() {
        HashMap<String, String> params = new HashMap<>();

        params.put("course_plan_id", coursePlanList.getCoursePlanId());
        params.put("teaching_minutes", etTeachingDuration.getText().toString());
        params.put("class", spinnerClass);
        params.put("section", spinnerSection);
        params.put("subject", spinnerSubject);
        params.put("chapter_id", spinnerChapterId);
        params.put("description", editorDescriptionValue);
        params.put("expected_outcomes", editorExpectedOutComesValue);
        params.put("files", prepareFilesListToSubmit());
        params.put("website_links", prepareLinkListToSubmit().toString());
        params.put("teaching_methods", prepareTeachingMethodsToSubmit().toString());
        params.put("from", coursePlanList.getFrom());
        Log.d("Submit Response", "print : " + params);

        return params;
    }


    /**
     * Lists only entries that have a local Uri, meaning files added on this screen. By the time
     * this runs, the upload callback has replaced each matching entry's file with its public URL.
     * Example: two saved files plus one new image give a one-element array holding that image's
     * caption and URL.
     */
    private String prepareFilesListToSubmit() {
        JSONArray jsonArray = new JSONArray();
        ArrayList<Files> filesList = imageListAdapter.getFilePaths();
        for (Files singleFileModel : filesList) {
            if (singleFileModel.getLocalFiles() != null) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("caption", singleFileModel.getCaption());
                    jsonObject.put("file", singleFileModel.getFile());

                    jsonArray.put(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
        return jsonArray.toString();
    }

    private JSONArray prepareLinkListToSubmit() {
        JSONArray jsonArray = new JSONArray();
        for (String link : usefulLinks
        ) {
            jsonArray.put(link);
        }
        return jsonArray;
    }

    private JSONArray prepareTeachingMethodsToSubmit() {
        JSONArray jsonArray = new JSONArray();
        for (String id : teachingMethodAdapter.getSelectedTeachingMethods()
        ) {
            jsonArray.put(id);
        }
        return jsonArray;
    }

    /**
     * Prepares each newly added file and uploads the batch. When there is nothing new, it submits
     * at once. The upload callback matches results back to models by file name and then submits
     * exactly once, after every public URL has been written.
     */
    private void uploadEditedImageToS3() {

        List<File> fileList = new ArrayList<>();
        List<String> fileNameList = new ArrayList<>();
        ArrayList<Files> filesList = imageListAdapter.getFilePaths();
        for (Files singleFileModel : filesList) {
            if (singleFileModel.getLocalFiles() != null) {

                File updatedFile = new File(String.valueOf(singleFileModel.getLocalFiles().getPath()));
                String onlyExtension = Util.checkFileType(singleFileModel.getLocalFiles());
                if (!onlyExtension.equalsIgnoreCase(".png")) {
                    // Every type except PNG goes through compression. The returned File may have a
                    // different name from the source.
                    updatedFile = ImageUtil.compressImage(updatedFile, onlyExtension);
                }
                fileNameList.add(updatedFile.getName());
                fileList.add(updatedFile);
                // The post-compression name is stored on the model because the upload result is
                // matched back against it.
                singleFileModel.setLocalFileNames(updatedFile.getName());
            }
        }

        if (fileNameList.size() > 0) {
            S3FileUpload s3FileUpload = new S3FileUpload();

            s3FileUpload.uploadAssignments(fileNameList, fileList, "lesson_plan"
                    , new S3FileUpload.AssignmentFilesUploadedListener() {
                        @Override
                        public void onUploadComplete(List<S3SignedUrlModel> s3SignedUrlModelList) {

                            ArrayList<String> s3FileURL = new ArrayList<>();
                            for (S3SignedUrlModel model : s3SignedUrlModelList) {
                                s3FileURL.add(model.getPublic_url());
                                ArrayList<Files> filesList = imageListAdapter.getFilePaths();
                                for (Files singleFileModel : filesList) {
                                    // A result is matched to a model when the model has a local
                                    // Uri and its stored name equals the result's file name,
                                    // ignoring case.
                                    if (singleFileModel.getLocalFiles() != null && singleFileModel.getLocalFileNames().equalsIgnoreCase(model.getFile())) {
                                        singleFileModel.setFile(model.getPublic_url());

                                    }
                                }
                            }
                            submitEditedLessonPlan(prepareDataForUpdate());

                        }

                        @Override
                        public void onUploadError() {
                            // The "s3file" tag makes the retry button rerun the whole upload,
                            // which prepares and compresses every local file again.
                            showRetryDialog(getString(R.string.error), getString(R.string.file_upload_failed), "s3file");
                        }
                    });

        } else {
            submitEditedLessonPlan(prepareDataForUpdate());
        }
    }

    /**
     * Shows an error dialog whose only button retries. When from is "server" the button only
     * closes the dialog; for any other tag it reruns the upload first.
     */
    public void showRetryDialog(String title, String message, String from) {
        AlertDialog.Builder builder = new AlertDialog.Builder(LessonPlanDetailActivity.this, R.style.CustomAlertDialog_Notification);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(getString(R.string.retry), (dialog, which) -> {

            if (!from.equals("server")) {
                retryUploadS3Image();
            }
            dialog.dismiss();

        });
        AlertDialog alert11 = builder.create();
        alert11.show();

    }

    public void retryUploadS3Image() {
        uploadEditedImageToS3();
    }

    /**
     * Reuses the caption dialog layout to collect one link. Whatever text is in the box, even
     * empty text, is appended to usefulLinks, and the label count is refreshed.
     */
    public void addAddLinkDialog() {

        AlertDialog.Builder mBuilder = new AlertDialog.Builder(LessonPlanDetailActivity.this);
        View mView = LayoutInflater.from(LessonPlanDetailActivity.this).inflate(R.layout.dialog_assignment_caption_add, null);
        mBuilder.setView(mView);
        final EditText editTextCaption = mView.findViewById(R.id.etCaption);
        final Button button = mView.findViewById(R.id.btnDone);
        final AlertDialog dialog = mBuilder.create();
        dialog.show();

        button.setOnClickListener(v -> {
            usefulLinks.add(editTextCaption.getText().toString());
            dialog.dismiss();
            updateLinkCount();
        });

    }


    /**
     * Checks the code, credit and duration fields in that order. The first empty one shows its
     * toast and stops the submit.
     */
    private boolean formValidation() {

        if (etCode.getText().toString().isEmpty()) {
            Toast.makeText(this, getString(R.string.sub_code_required), Toast.LENGTH_SHORT).show();
            return false;
        } else if (etCredit.getText().toString().isEmpty()) {
            Toast.makeText(this, getString(R.string.credit_hour_req), Toast.LENGTH_SHORT).show();
            return false;
        } else if (etTeachingDuration.getText().toString().isEmpty()) {
            Toast.makeText(this, getString(R.string.teaching_dur_req), Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    private void updateLinkCount() {
        viewAddedLinks.setText(getString(R.string.view_add_links) + usefulLinks.size() + ")");
    }

    /**
     * Offers three sources: the camera, handled under request 234; the album picker; and the
     * system file chooser, handled under 126. Only the album option checks the count. The check is
     * made on the count before picking, so a list of 7 entries still allows a pick of up to 5
     * more.
     */
    private void openFilePickerDialog(int imagePathSize) {
        Dialog builder = new Dialog(this);
        final View dialogLayout = LayoutInflater.from(this).inflate(R.layout.dialog_file_selector, null, false);
        builder.setContentView(dialogLayout);
        LinearLayout LLCamera = builder.findViewById(R.id.llCamera);
        LinearLayout LLPdf = builder.findViewById(R.id.llPdf);
        LinearLayout LLimage = builder.findViewById(R.id.llimage);

        LLCamera.setOnClickListener(v -> {
            Intent intentc = new Intent(this, CustomCameraActivity.class);
            startActivityForResult(intentc, 234);
            builder.dismiss();
        });


        LLimage.setOnClickListener(v -> {
            if (imagePathSize < 8) {
                FishBun.with(this)
                        .setImageAdapter(new GlideAdapter())
                        .setMaxCount(5)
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
                builder.dismiss();
            } else {
                Util.CustomToast.show(getString(R.string.reached_selected_limit), Util.CustomToast.INFO);
            }
        });


        LLPdf.setOnClickListener(v -> {
            showFileChooser();
            builder.dismiss();
        });

        // This button only closes the dialog; every source starts from its own row.
        builder.findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                builder.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Asks for any openable content of any MIME type through a chooser. Type filtering happens
     * later in onActivityResult, and a device with no handler gets a toast instead.
     */
    private void showFileChooser() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        try {
            startActivityForResult(Intent.createChooser(intent, getString(R.string.select_file_to_upload)), 126);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, getString(R.string.install_file_manager), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onImagePickClick(ArrayList<Files> filePath) {
        // The size passed here is what openFilePickerDialog uses for its album limit.
        openFilePickerDialog(filePath.size());
    }

    @Override
    public void onImageDeleteClicked(int position, String filePath) {
        // The row is removed from the adapter only after the server confirms the delete in
        // deleteImage.
        deleteImage(position, filePath);
    }


    public String getImagePath() {
        return cameraFilePath;
    }

    /**
     * For request 83, each denied permission is handled in turn. When the system will not show a
     * rationale, the app's permission alert opens. Otherwise the whole set is requested again
     * under code 1, but only if Util.checkPermissions reports it missing. That code 1 result goes
     * to super, not back into this case.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 83:
                for (int i = 0; i < permissions.length; i++) {
                    String permission = permissions[i];
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        if (!shouldShowRequestPermissionRationale(permission)) {
                            Util.openPermissionAlert(this, getString(R.string.loc_per_req));
                        } else {
                            if (!Util.checkPermissions(this, permissions))
                                ActivityCompat.requestPermissions(this, permissions, 1);
                        }
                    }
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each handled result builds Files entries with empty caption, type and file plus the
        // local Uri, and appends them through updateImagePaths. Only one request code matches per
        // call, so this list is never mixed.
        ArrayList<Files> filesList = new ArrayList<>();
        // 27: images picked from the FishBun album
        if (requestCode == 27 && resultCode == RESULT_OK) {
            ArrayList<Uri> uriArrayList = data.getParcelableArrayListExtra("intent_path");

            for (Uri uri : uriArrayList
            ) {

                // The picked Uri is resolved to a path and wrapped again as a file Uri. This lets
                // the upload step build a File from getPath().
                String fileFullPath = FilePath.getPath(this, uri);
                File file = new File(fileFullPath);
                Uri localFiles = Uri.fromFile(file);
                addedImagePaths.add(localFiles);
                Util.showDebug(fileFullPath);
                Files files = new Files();
                files.setLocalFiles(localFiles);
                files.setCaption("");
                files.setType("");
                files.setFile("");
                filesList.add(files);
            }

            imageListAdapter.updateImagePaths(filesList);
        }
        if (requestCode == 234 && resultCode == RESULT_OK) {
            // The custom camera returns its captures as a Uri list under "image_capture".
            ArrayList<Uri> uriArrayList = data.getParcelableArrayListExtra("image_capture");

            for (Uri uri : uriArrayList
            ) {
                String fileFullPath = FilePath.getPath(this, uri);
                File file = new File(fileFullPath);
                Uri localFiles = Uri.fromFile(file);
                addedImagePaths.add(localFiles);
                Util.showDebug(fileFullPath);
                Files files = new Files();
                files.setLocalFiles(localFiles);
                files.setCaption("");
                files.setType("");
                files.setFile("");
                filesList.add(files);
            }
            imageListAdapter.updateImagePaths(filesList);
        }

        // This result carries plain path strings under "EXTRA_IMAGE_PATH", which are wrapped as
        // file Uris directly.
        if (requestCode == 42141 && resultCode == RESULT_OK) {
            ArrayList<String> resultArrayList = data.getStringArrayListExtra("EXTRA_IMAGE_PATH");
            for (String path : resultArrayList
            ) {
                Uri localFiles = Uri.fromFile(new File(path));
                addedImagePaths.add(localFiles);
                Files files = new Files();
                files.setLocalFiles(localFiles);
                files.setCaption("");
                files.setType("");
                files.setFile("");
                filesList.add(files);
            }
            imageListAdapter.updateImagePaths(filesList);

        }

        // This branch does not test resultCode. Any exception, including one from a null data
        // Intent, is caught and printed below.
        if (requestCode == 126) {
            try {
                Uri uri = data.getData();
                // A Uri whose type is .pdf, .png or .jpg is kept as returned. Any other Uri is
                // resolved to a path on KitKat and later and checked again. When the second check
                // fails, a warning toast is shown and nothing is added.
                if (Util.checkFileType(uri).equalsIgnoreCase(".pdf") || Util.checkFileType(uri).equalsIgnoreCase(".png") || Util.checkFileType(uri).equalsIgnoreCase(".jpg")) {

                    addedImagePaths.add(uri);
                    Files files = new Files();
                    files.setLocalFiles(uri);
                    files.setCaption("");
                    files.setType("");
                    files.setFile("");
                    filesList.add(files);
                    imageListAdapter.updateImagePaths(filesList);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {


                    String fileFullPath = FilePath.getPath(this, uri);
                    File file = new File(fileFullPath);
                    Uri localFiles = Uri.fromFile(file);
                    if (Util.checkFileType(localFiles).equalsIgnoreCase(".pdf") || Util.checkFileType(localFiles).equalsIgnoreCase(".png") || Util.checkFileType(localFiles).equalsIgnoreCase(".jpg")) {

                        addedImagePaths.add(localFiles);
                        Files files = new Files();
                        files.setLocalFiles(localFiles);
                        files.setCaption("");
                        files.setType("");
                        files.setFile("");
                        filesList.add(files);
                        imageListAdapter.updateImagePaths(filesList);

                        Util.showDebug(fileFullPath);
                        Log.e("file Q", addedImagePaths.toString());
                    } else {
                        Util.CustomToast.show(getString(R.string.please_sel_img_pdf), Util.CustomToast.WARNING);
                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The "path" tag picks the field. Non-empty HTML is stored and rendered, while empty HTML
        // clears the stored value and shows the placeholder. The final else treats every remaining
        // case as the outcomes field being cleared.
        if (requestCode == TextEditorReceiverConstant && resultCode == RESULT_OK) {
            String path = data.getStringExtra("path");
            String htmlContents = data.getStringExtra("htmlContents");
            if (path.equalsIgnoreCase("addDescription") && !htmlContents.equalsIgnoreCase("")) {
                addDescription.setVisibility(View.GONE);
                editorDescription.setVisibility(View.VISIBLE);
                editorDescriptionValue = data.getStringExtra("htmlContents");
                showDataInWebView(editorDescription, data.getStringExtra("htmlContents"));
                showDescriptionWebView();
            } else if (path.equalsIgnoreCase("addExpectedOutComes") && !htmlContents.equalsIgnoreCase("")) {
                addExpectedOutComes.setVisibility(View.GONE);
                editorExpectedOutComes.setVisibility(View.VISIBLE);
                editorExpectedOutComesValue = data.getStringExtra("htmlContents");
                showDataInWebView(editorExpectedOutComes, data.getStringExtra("htmlContents"));
                showExpectedOutComesWebView();
            } else if (path.equalsIgnoreCase("addDescription") && htmlContents.equalsIgnoreCase("")) {
                addDescription.setVisibility(View.VISIBLE);
                editorDescription.setVisibility(View.GONE);
                editorDescriptionValue = "";
                hideDescriptionWebView();
            } else {
                addExpectedOutComes.setVisibility(View.VISIBLE);
                editorExpectedOutComes.setVisibility(View.GONE);
                editorExpectedOutComesValue = "";
                hideExpectedOutComesWebView();
            }
        }
    }

    @Override
    public void onLinkDeleteCalled(int position, int listSize) {
        // A listSize below 2 means the last link is being removed, so the sheet is closed before
        // the list becomes empty.
        if (listSize < 2) {
            bottomSheetFragment.dismiss();
        }
        usefulLinks.remove(position);
        updateLinkCount();

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // A spinner tagged "positionSet" is ignored, so setting a position programmatically on it
        // does not cascade.
        if (parent.getTag() != null && ((String) parent.getTag()).equalsIgnoreCase("positionSet"))
            return;

        switch (parent.getId()) {
            case R.id.spProgram:
                if (spProgram.getSelectedItem() != null) {
                    FacultyModel facultyModel = (FacultyModel) spProgram.getItemAtPosition(position);
                    spinnerFaculty = facultyModel.getName();
                    // The chosen program's batch list fills the batch spinner, always at index 0.
                    spinnerHelper.setBatchSpinner(facultyModel.getBatchList(), spBatch, 0);
                }
                break;

            case R.id.spBatch:
                if (spBatch.getSelectedItem() != null) {
                    BatchModel batchModel = (BatchModel) spBatch.getItemAtPosition(position);
                    spinnerBatch = batchModel.getName();
                    // When the faculty is named "faculty" and the batch "batch", ignoring case,
                    // the grade spinner gets the helper's full grade list. That is the same list
                    // setSpinnerToPreviousValue searched, so the saved class index lines up with
                    // it. Otherwise the batch's own class list is used.
                    if (spinnerFaculty.equalsIgnoreCase("faculty") && spinnerBatch.equalsIgnoreCase("batch")) {
                        spinnerHelper.setGradeSpinner(spinnerHelper.getSpinnerDataStartFromGrade(), spGrade, spinnerPreviousClassPosition);
                    } else {
                        List<ClassSectionModel> newList = batchModel.getClassList();
                        spinnerHelper.setGradeSpinner(newList, spGrade, spinnerPreviousClassPosition);
                    }

                }
                break;

            case R.id.spGrade:

                if (spGrade.getSelectedItem() != null) {
                    ClassSectionModel classSectionModel = (ClassSectionModel) spGrade.getItemAtPosition(position);
                    spinnerClass = classSectionModel.getGradeName();
                    List<SectionSubjectModel> classModelList = classSectionModel.getAccessSectionList();
                    spinnerHelper.setSectionSpinner(classModelList, spSection, spinnerPreviousSectionPosition);
                    // The saved index is reset after its first use. Example: saved section index 2
                    // is applied when the grade first reports, and any later grade change shows
                    // section 0.
                    spinnerPreviousClassPosition = 0;
                }
                break;

            case R.id.spSection:
                if (spSection.getSelectedItem() != null) {
                    SectionSubjectModel sectionModel = (SectionSubjectModel) spSection.getItemAtPosition(position);
                    spinnerSection = sectionModel.getSectionName();
                    List<String> subjectModelList = sectionModel.getAccessSubjectList();
                    spinnerHelper.setSubjectSpinner(subjectModelList, spSubject, spinnerPreviousSubjectPosition);
                    spinnerPreviousSectionPosition = 0;
                }
                break;

            case R.id.spSubject:
                if (spSubject.getSelectedItem() != null) {
                    spinnerSubject = (String) spSubject.getItemAtPosition(position);
                    // If the chapters have not arrived yet, this list is empty. The chapter
                    // response then rebuilds the spinner because spinnerSubject is set by that
                    // time.
                    initChapterAdapter(getRequiredChapterListLocally(spinnerClass, spinnerSubject, spinnerSection), spinnerPreviousChapterPosition);
                    spinnerPreviousSubjectPosition = 0;
                }
                break;

            case R.id.spChapter:

                // The id is read from the spinner's selected item rather than from position.
                SpinnerModel model = (SpinnerModel) parent.getSelectedItem();
                spinnerChapterId = model.getId();
                spinnerPreviousChapterPosition = 0;
                // Once a chapter is chosen, every spinner is disabled, which fixes the
                // class-to-chapter choice for the rest of this screen.
                disableAllDropDown();
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * Filters the cached chapters by class and subject name, ignoring case, and keeps the server's
     * order. The section argument takes no part in the filter. Example: class "5" with subject
     * "Math" returns only chapters whose class is "5" and whose subject name is "math" in any
     * case.
     */
    private ArrayList<SpinnerModel> getRequiredChapterListLocally(String spinnerClass, String spinnerSubject, String spinnerSection) {
        ArrayList<SpinnerModel> chapterNameList = new ArrayList<>();
        for (ChapterListModel chapterListModel : chapterList) {
            if (chapterListModel.getClassL().equalsIgnoreCase(spinnerClass)) {
                if (chapterListModel.getSubjectName().equalsIgnoreCase(spinnerSubject)) {
                    chapterNameList.add(new SpinnerModel(chapterListModel.getId(), chapterListModel.getName()));
                }
            }

        }
        return chapterNameList;
    }

    private void getChapterListFromApi() {
        chapterList = new ArrayList<>();
        // Posts with no parameters and expects an array of chapter objects. Each one must have
        // "id", "chapter_id", "name", "class", "subject_id" and "subject_name".
        new ApiRequest(this).postRequestWithInterFace(1, "https://www.school-portal.example/school/guruAppJson/chapterList", new HashMap<>(), model -> {
            Util.showDebug(model.getData().toString());
            if (model.getStatus()) {

                try {

                    JSONArray typeArray = new JSONArray(model.getData().toString());
                    for (int i = 0; i < typeArray.length(); i++) {
                        JSONObject type = typeArray.getJSONObject(i);
                        String countProperties = type.getString("id");
                        String position = type.getString("chapter_id");
                        String name = type.getString("name");
                        // The learning-hour value is the fixed text "learningHour" and is not read
                        // from the response.
                        String learningHour = "learningHour";
                        String clas = type.getString("class");
                        String subjectId = type.getString("subject_id");
                        String subjectName = type.getString("subject_name");
                        chapterList.add(new ChapterListModel(countProperties, position, name, learningHour, clas, subjectId, subjectName));
                    }

                } catch (Exception e) {
                    // A parse error keeps the chapters parsed before it, and the steps below still
                    // run on that partial list.
                    e.printStackTrace();
                }
                // Finds the saved chapter's index again now that chapters exist, because
                // setSpinnerToPreviousValue may have searched an empty list.
                ArrayList<SpinnerModel> savedChapters = getRequiredChapterListLocally(coursePlanList.getClassL(), coursePlanList.getSubject(), coursePlanList.getSection());
                for (int i = 0; i < savedChapters.size(); i++) {
                    if (coursePlanList.getChapter().equalsIgnoreCase(savedChapters.get(i).getName())) {
                        spinnerPreviousChapterPosition = i;
                        break;
                    }
                }
                // The chapter spinner is rebuilt only when a subject has already been chosen;
                // otherwise the subject branch of onItemSelected builds it later.
                if (spinnerSubject != null)
                    initChapterAdapter(getRequiredChapterListLocally(spinnerClass, spinnerSubject, spinnerSection), spinnerPreviousChapterPosition);

            } else {
                Util.CustomToast.show(getString(R.string.no_chap_added), Util.CustomToast.WARNING);

            }
        });
    }

    /**
     * A fresh adapter is set on each call. The selection is set only for a non-zero position,
     * because index 0 is already the first item.
     */
    private void initChapterAdapter(ArrayList<SpinnerModel> chapterList, int position) {
        ArrayAdapter<SpinnerModel> adapter = new SpinnerAdapter(LessonPlanDetailActivity.this).spinnerAdapterSpinnerModel();

        adapter.addAll(chapterList);
        spChapter.setAdapter(adapter);
        if (position != 0)
            spChapter.setSelection(position);
    }

    private void deleteImage(int position, String filePath) {
        HashMap<String, String> params = new HashMap<>();
        // The plan id, file name and "from" value identify the file to delete on the server.
        params.put("lesson_plan_id", coursePlanList.getId());
        params.put("file_name", filePath);
        params.put("from", coursePlanList.getFrom());
        new ApiRequest(LessonPlanDetailActivity.this).postRequestWithInterFace(1, "https://www.school-portal.example/school/guruAppJson/deleteLessonPlanImage", params, model -> {
            Util.showDebug(model.getData().toString());
            if (model.getStatus()) {
                try {
                    Util.CustomToast.show(model.getData().toString(), Util.CustomToast.SUCCESS);
                    // The row is removed only when the status is true, so a failed delete leaves
                    // the list as it was.
                    imageListAdapter.onPhotoDeleteSuccessfully(position);
                } catch (Exception e) {
                    e.printStackTrace();
                    Util.CustomToast.parsingErrorToast();
                }
            } else {
                Util.CustomToast.show(model.getData().toString(), Util.CustomToast.ERROR);

            }
        });
    }

    private void showDataInWebView(WebView webView, String webData) {
        // The HTML is loaded with no base URL as UTF-8 text/html.
        webView.loadDataWithBaseURL(null, webData, "text/html", "utf-8", null);
    }

    private void showDescriptionWebView() {
        editorDescription.setVisibility(View.VISIBLE);
        addDescription.setVisibility(View.GONE);
    }

    /**
     * Hides the WebView and shows the "not added" text in the add label.
     */
    private void hideDescriptionWebView() {
        editorDescription.setVisibility(View.GONE);
        addDescription.setText(R.string.desc_not_added);
        addDescription.setVisibility(View.VISIBLE);

    }

    private void showExpectedOutComesWebView() {
        editorExpectedOutComes.setVisibility(View.VISIBLE);
        addExpectedOutComes.setVisibility(View.GONE);
    }

    private void hideExpectedOutComesWebView() {
        editorExpectedOutComes.setVisibility(View.GONE);
        addExpectedOutComes.setText(R.string.expected_outcomes_not_added);
        addExpectedOutComes.setVisibility(View.VISIBLE);
    }

    /**
     * Turns off all six spinners in the class-to-chapter chain.
     */
    private void disableAllDropDown() {
        spProgram.setEnabled(false);
        spBatch.setEnabled(false);
        spGrade.setEnabled(false);
        spSection.setEnabled(false);
        spSubject.setEnabled(false);
        spChapter.setEnabled(false);

    }


}
