/*
 * Builds and submits a lesson plan for one chapter. Six chained spinners pick program and batch
 * (only in faculty-batch mode), then grade, section, subject and chapter, and each pick refills
 * the next spinner through spinnerHelper. Chapters are fetched once and filtered on the device;
 * picking one asks the server whether a plan already exists. A description and expected outcomes
 * come back as HTML from TextEditorActivity, and links, teaching methods and picked images or PDFs
 * are gathered into shared fields and adapters. Submit runs validation, then uploads the local
 * files, writes their public URLs back into the attachment entries, and only then posts the form
 * map.
 */
package com.quamevan.organisatiom.activity.teacherapp.courseplan.add;

import android.app.Activity;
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
import android.view.ViewGroup;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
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
import com.quamevan.organisatiom.activity.teacherapp.courseplan.details.ViewCoursePlanLinkListDialog;
import com.quamevan.organisatiom.activity.teacherapp.courseplan.details.ViewLinkListAdapter;
import com.quamevan.organisatiom.activity.teacherapp.courseplan.model.ChapterListModel;
import com.quamevan.organisatiom.activity.teacherapp.courseplan.model.Files;
import com.quamevan.organisatiom.activity.teacherapp.courseplan.textediter.TextEditorActivity;
import com.quamevan.organisatiom.activity.teacherapp.fragments.bottom_navigation.homework_analytics.SpinnerModel;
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
 * A simple {@link Fragment} subclass.
 */
public class AddLessonPlanFragment extends Fragment implements AdapterView.OnItemSelectedListener, AddedImageForLessonPlanRecyclerViewAdapter.ImagePickerListener, ViewLinkListAdapter.OnLinkDeleteClickListener {

    /**
     * Holds the program and batch spinners; initView shows it only when the "use_faculty_batch"
     * preference is true.
     */
    LinearLayout collegeBatchSpinnerView;
    /**
     * Each of these spinners reports to onItemSelected, which tells them apart by view id and
     * fills the next one in the chain.
     */
    Spinner spProgram, spBatch, spGrade, spSection, spSubject, spChapter;
    EditText etCode, etCredit, etTeachingDuration;
    TextView addLinks, viewAddedLinks, addDescription, addExpectedOutComes;
    WebView editorExpectedOutComes, editorDescription;
    RecyclerView recyclerViewImages, rvTeachingMethods;
    /**
     * Built in initSpinners and used by onItemSelected to load each following spinner's list at
     * position 0.
     */
    SpinnerHelperForClassSectionSubject spinnerHelper;

    /**
     * Its list of Files entries is what the upload reads and what prepareFilesListToSubmit turns
     * into the "files" parameter.
     */
    AddedImageForLessonPlanRecyclerViewAdapter imageListAdapter;
    // Empty until the teaching-methods request succeeds, so a submit before then sends no methods.
    TeachingMethodAdapter teachingMethodAdapter = new TeachingMethodAdapter(new ArrayList<>(), new ArrayList<>());
    /**
     * Set from spinner picks in onItemSelected and sent as they are by prepareSubmitData and
     * checkLessonPlanExist; each stays null until its spinner has fired.
     */
    String spinnerClass, spinnerSection, spinnerSubject, spinnerChapterId, spinnerFaculty, spinnerBatch;

    SharedPreferences prefs;
    ViewCoursePlanLinkListDialog bottomSheetFragment;
    /**
     * Every chapter from the chapter request, kept so that a subject change can filter chapters
     * without a new request.
     */
    ArrayList<ChapterListModel> chapterList = new ArrayList<>();
    /**
     * Link texts typed in the add-link dialog, removed by index from the link sheet, and posted as
     * a JSON array.
     */
    ArrayList<String> usefulLinks = new ArrayList<>();

    /**
     * One request code for all four editor launches; the "path" extra in the result says which
     * field the HTML belongs to.
     */
    int TextEditorReceiverConstant = 109;
    /**
     * HTML from the editor, or "" when the field is not set; an empty result or a successful
     * submit resets it to "".
     */
    String editorDescriptionValue = "";
    String editorExpectedOutComesValue = "";
    private Bitmap bitmap;
    private ImageView selectedImage;
    private String cameraFilePath;

    /**
     * Each picked file's local URI is added here, but upload and submit read the image adapter's
     * list instead.
     */
    ArrayList<Uri> addedImagePaths = new ArrayList<>();
    String coursePlanId;

    /**
     * Edit icons that reopen the editor with the field's current HTML.
     */
    ImageView descEdit, eOutcomeEdit;

    public AddLessonPlanFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Only inflates, without attaching to the container; views are looked up later in
     * onViewCreated.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_add_lesson_plan, container, false);
    }

    /**
     * Setup runs in a fixed order: prefs first, because initView and initSpinners read
     * "use_faculty_batch"; views next, because the spinner and list setup needs them.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        initView(view);
        initSpinners();
        initImageRV();
        // The teaching-methods and chapter requests both start here. The chapter filter depends on
        // the chapters having arrived; until the methods arrive, a submit sends none.
        getTeachingMethods();
        getChapterListFromApi();

        // The links sheet opens only when there is at least one link. It gets the list as a
        // serializable argument and reports deletions back through onLinkDeleteCalled.
        viewAddedLinks.setOnClickListener(v -> {

            if (usefulLinks.size() > 0) {
                bottomSheetFragment = new ViewCoursePlanLinkListDialog();
                bottomSheetFragment.setListener(this);
                Bundle args = new Bundle();
                args.putSerializable("linksList", usefulLinks);
                bottomSheetFragment.setArguments(args);
                bottomSheetFragment.show(getChildFragmentManager(), bottomSheetFragment.getTag());
            }

        });

    }

    /**
     * Finds every view and wires the click handlers. Registering this fragment on all six spinners
     * is what routes their picks into onItemSelected.
     */
    private void initView(View view) {
        editorExpectedOutComes = view.findViewById(R.id.editorExpectedOutComes);
        editorDescription = view.findViewById(R.id.editorDescription);

        spProgram = view.findViewById(R.id.spProgram);
        spProgram.setOnItemSelectedListener(this);

        spBatch = view.findViewById(R.id.spBatch);
        spBatch.setOnItemSelectedListener(this);

        spGrade = view.findViewById(R.id.spGrade);
        spGrade.setOnItemSelectedListener(this);

        spSection = view.findViewById(R.id.spSection);
        spSection.setOnItemSelectedListener(this);

        spSubject = view.findViewById(R.id.spSubject);
        spSubject.setOnItemSelectedListener(this);

        spChapter = view.findViewById(R.id.spChapter);
        spChapter.setOnItemSelectedListener(this);

        collegeBatchSpinnerView = view.findViewById(R.id.collegeBatchSpinnerView);
        // Hiding the row in the other mode works with initSpinners, which then fills spGrade
        // first, so the chain starts at grade.
        if (prefs.getBoolean("use_faculty_batch", false)) {
            collegeBatchSpinnerView.setVisibility(View.VISIBLE);
        } else {
            collegeBatchSpinnerView.setVisibility(View.GONE);
        }

        etCode = view.findViewById(R.id.etCode);
        etCredit = view.findViewById(R.id.etCredit);
        etTeachingDuration = view.findViewById(R.id.etTeachingDuration);
        addLinks = view.findViewById(R.id.addLinks);
        viewAddedLinks = view.findViewById(R.id.viewAddedLinks);
        addDescription = view.findViewById(R.id.addDescription);
        addExpectedOutComes = view.findViewById(R.id.addExpectedOutComes);
        recyclerViewImages = view.findViewById(R.id.recycler_view_added_image);
        rvTeachingMethods = view.findViewById(R.id.rvTeachingMethods);
        descEdit = view.findViewById(R.id.descEdit);
        eOutcomeEdit = view.findViewById(R.id.eOutcomeEdit);

        Button submitBtn = view.findViewById(R.id.buttonDone);
        // Submit order is validation, then uploadEditedImageToS3, which posts the form itself once
        // the files are uploaded, or at once when there are none.
        submitBtn.setOnClickListener(v -> {
            if (formValidation()) {
                uploadEditedImageToS3();
            }
        });

        // Shows the starting count, 0; updateLinkCount rewrites this label after each add or
        // delete.
        viewAddedLinks.setText("View Added Links (" + usefulLinks.size() + ")");

        // Add opens an empty editor. The edit icons below also send "isEdit" and the stored HTML
        // so the editor starts from it. All results arrive in onActivityResult under request code
        // 109.
        addDescription.setOnClickListener(v -> {
            Intent intent = new Intent(requireContext(), TextEditorActivity.class);
            intent.putExtra("path", "addDescription");
            startActivityForResult(intent, TextEditorReceiverConstant);
        });

        addExpectedOutComes.setOnClickListener(v -> {
            Intent intent = new Intent(requireContext(), TextEditorActivity.class);
            intent.putExtra("path", "addExpectedOutComes");
            startActivityForResult(intent, TextEditorReceiverConstant);
        });

        descEdit.setOnClickListener(v -> {
            Intent intent = new Intent(requireContext(), TextEditorActivity.class);
            intent.putExtra("path", "addDescription");
            intent.putExtra("isEdit", true);
            intent.putExtra("htmlValues", editorDescriptionValue);
            startActivityForResult(intent, TextEditorReceiverConstant);
        });
        eOutcomeEdit.setOnClickListener(v -> {
            Intent intent = new Intent(requireContext(), TextEditorActivity.class);
            intent.putExtra("path", "addExpectedOutComes");
            intent.putExtra("isEdit", true);
            intent.putExtra("htmlValues", editorExpectedOutComesValue);
            startActivityForResult(intent, TextEditorReceiverConstant);
        });

        addLinks.setOnClickListener(v -> addAddLinkDialog());
    }

    /**
     * Fills the first spinner of the chain with the faculty data. In faculty-batch mode that is
     * spProgram; otherwise the same call fills spGrade, so batch and program are skipped.
     */
    private void initSpinners() {
        spinnerHelper = new SpinnerHelperForClassSectionSubject();
        spinnerHelper.init(requireContext(), false, false, false);
        if (prefs.getBoolean("use_faculty_batch", false)) {
            spinnerHelper.prepareFacultySpinner(spProgram, 0);
        } else {
            spinnerHelper.prepareFacultySpinner(spGrade, 0);
        }

    }

    /**
     * Sets up the attachment strip as a horizontal list with 16 px spacing. The adapter gets this
     * fragment as its listener, so its pick button calls onImagePickClick.
     */
    private void initImageRV() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerViewImages.setLayoutManager(layoutManager);
        recyclerViewImages.setHasFixedSize(true);
        recyclerViewImages.addItemDecoration(new EqualSpacingDecoration(16, 0));
        imageListAdapter = new AddedImageForLessonPlanRecyclerViewAdapter(this);
        recyclerViewImages.setAdapter(imageListAdapter);
    }

    /**
     * Runs when the teaching-methods request succeeds. It puts in a new adapter with the loaded
     * methods and an empty selection, which replaces the empty one made at field setup.
     */
    private void initTeachingMethodRV(ArrayList<SpinnerModel> teachingMethodList) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        rvTeachingMethods.setLayoutManager(layoutManager);
        rvTeachingMethods.setHasFixedSize(true);
        rvTeachingMethods.addItemDecoration(new EqualSpacingDecoration(16, 0));
        teachingMethodAdapter = new TeachingMethodAdapter(teachingMethodList, new ArrayList<>());
        rvTeachingMethods.setAdapter(teachingMethodAdapter);

    }

    /**
     * Forwards each pick to the next spinner in the chain. Filling the next spinner's list gives
     * it a selection at position 0, which cascades the same way down to the chapter.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        Log.d("Spinner test", "spinner selected");
        // A spinner tagged "positionSet" is ignored here, so whatever sets that tag can change a
        // selection without refilling the spinners after it.
        if (parent.getTag() != null && ((String) parent.getTag()).equalsIgnoreCase("positionSet")) {
            return;
        }

        switch (parent.getId()) {

            // Program pick: keeps the faculty name, which the batch case compares later, and loads
            // that faculty's batches into spBatch.
            case R.id.spProgram:
                if (spProgram.getSelectedItem() != null) {
                    FacultyModel facultyModel = (FacultyModel) spProgram.getItemAtPosition(position);
                    spinnerFaculty = facultyModel.getName();
                    spinnerHelper.setBatchSpinner(facultyModel.getBatchList(), spBatch, 0);
                }
                break;


            case R.id.spBatch:
                if (spBatch.getSelectedItem() != null) {
                    BatchModel batchModel = (BatchModel) spBatch.getItemAtPosition(position);
                    spinnerBatch = batchModel.getName();
                    // When the faculty name is "faculty" and the batch name is "batch" (any case),
                    // the grade list comes from getSpinnerDataStartFromGrade rather than from the
                    // batch's own class list.
                    if (spinnerFaculty.equalsIgnoreCase("faculty") && spinnerBatch.equalsIgnoreCase("batch")) {
                        spinnerHelper.setGradeSpinner(spinnerHelper.getSpinnerDataStartFromGrade(), spGrade, 0);
                    } else {
                        spinnerHelper.setGradeSpinner(batchModel.getClassList(), spGrade, 0);
                    }
                }
                break;


            case R.id.spGrade:
                if (spGrade.getSelectedItem() != null) {
                    // The grade name becomes the "class" value, used both for chapter filtering
                    // and in the submitted map.
                    ClassSectionModel classSectionModel = (ClassSectionModel) spGrade.getItemAtPosition(position);
                    spinnerClass = classSectionModel.getGradeName();
                    spinnerHelper.setSectionSpinner(classSectionModel.getAccessSectionList(), spSection, 0);
                }
                break;

            case R.id.spSection:
                if (spSection.getSelectedItem() != null) {
                    // The section name is stored, and the section's subject list fills spSubject.
                    SectionSubjectModel sectionSubjectModel = (SectionSubjectModel) spSection.getItemAtPosition(position);
                    spinnerSection = sectionSubjectModel.getSectionName();
                    spinnerHelper.setSubjectSpinner(sectionSubjectModel.getAccessSubjectList(), spSubject, 0);
                }
                break;

            case R.id.spSubject:
                if (spSubject.getSelectedItem() != null) {
                    spinnerSubject = (String) spSubject.getItemAtPosition(position);
                    // Chapters are filtered from the list already fetched in onViewCreated. If
                    // that request has not returned yet, the chapter spinner is left empty until
                    // it does.
                    initChapterAdapter(getRequiredChapterListLocally(spinnerClass, spinnerSubject));
                }
                break;

            case R.id.spChapter:
                // Keeps the chosen chapter's id and checks with the server whether a plan exists
                // for this class, section, subject and chapter. The check runs on each chapter
                // pick, including the first one made when a new chapter list is set.
                spinnerChapterId = ((SpinnerModel) parent.getSelectedItem()).getId();
                checkLessonPlanExist();
                break;
            default:
                break;

        }
    }


    /**
     * Returns cameraFilePath as stored; it stays null unless something assigns it.
     */
    public String getImagePath() {
        return this.cameraFilePath;
    }

    /**
     * For request code 83, every denied permission is handled in turn. If the system would not
     * show a rationale, Util.openPermissionAlert shows an alert with a fixed title. Otherwise the
     * whole set is asked for again under code 1, but only if Util.checkPermissions reports that
     * they are not all held. Results for code 1, or any code other than 83, go to the default
     * branch. Example: permissions [A, B] with A denied and rationale shown leads to a new request
     * for both A and B under code 1.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {


        switch (requestCode) {
            case 83: {
                for (int i = 0; i < permissions.length; i++) {
                    String permission = permissions[i];

                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        // user rejected the permission
                        boolean showRationale = shouldShowRequestPermissionRationale(permission);
                        if (!showRationale) {

                            Util.openPermissionAlert(requireContext(), "Location Permission Required");
                        } else {
                            if (!Util.checkPermissions(requireContext(), permissions)) {
                                ActivityCompat.requestPermissions(getActivity(), permissions, 1);
                            }
                        }
                    }
                }
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Gathers only the entries added by this one result, so each updateImagePaths call gets
        // just the new files.
        ArrayList<Files> newLst = new ArrayList<>();
        // images picked from the album
        if (requestCode == 27 && resultCode == Activity.RESULT_OK) {

            // Each returned URI is turned into a file path by FilePath.getPath and then into a
            // file URI, so the upload can open it with new File(uri.getPath()).
            ArrayList<Uri> path = data.getParcelableArrayListExtra("intent_path");
            for (Uri uriPath : path) {
                String filePath = FilePath.getPath(requireContext(), uriPath);
                Uri localFileUri = Uri.fromFile(new File(filePath));
                addedImagePaths.add(localFileUri);
                Util.showDebug(filePath);
                // New entries start with caption, type and file set to ""; "file" gets the public
                // URL after upload and stays "" if no upload result matches.
                Files files = new Files();
                files.setLocalFiles(localFileUri);
                files.setCaption("");
                files.setType("");
                files.setFile("");
                newLst.add(files);
            }

            imageListAdapter.updateImagePaths(newLst);

        }

        if (requestCode == 234 && resultCode == Activity.RESULT_OK) {
            // Camera results use the same steps as album results but read the "image_capture"
            // extra.
            ArrayList<Uri> path = data.getParcelableArrayListExtra("image_capture");
            for (Uri uriPath : path) {
                String filePath = FilePath.getPath(requireContext(), uriPath);
                Uri localFileUri = Uri.fromFile(new File(filePath));
                addedImagePaths.add(localFileUri);
                Util.showDebug(filePath);
                Files files = new Files();
                files.setLocalFiles(localFileUri);
                files.setCaption("");
                files.setType("");
                files.setFile("");
                newLst.add(files);
            }

            imageListAdapter.updateImagePaths(newLst);

        }

        if (requestCode == 42141 && resultCode == Activity.RESULT_OK) {
            // This result carries plain file paths in "EXTRA_IMAGE_PATH", so they become file URIs
            // directly, without FilePath.getPath.
            ArrayList<String> path = data.getStringArrayListExtra("EXTRA_IMAGE_PATH");

            for (String uriPath : path) {
                Uri localFileUri = Uri.fromFile(new File(uriPath));
                addedImagePaths.add(localFileUri);
                Files files = new Files();
                files.setLocalFiles(localFileUri);
                files.setCaption("");
                files.setType("");
                files.setFile("");
                newLst.add(files);
            }

            imageListAdapter.updateImagePaths(newLst);

        }

        // Handles the document chooser from showFileChooser. Any exception while resolving the
        // pick is printed, and the pick is dropped.
        if (requestCode == 126) {

            try {

                Uri uri = data.getData();
                // A picked document whose URI already ends in .pdf, .png or .jpg is taken at once,
                // resolved to a local file the upload can open by path. Anything else is first
                // resolved to a file path and checked again, so files of other types are rejected
                // with a warning.
                if (Util.checkFileType(uri).equalsIgnoreCase(".pdf") || Util.checkFileType(uri).equalsIgnoreCase(".png") || Util.checkFileType(uri).equalsIgnoreCase(".jpg")) {
                    Uri localFileUri = Uri.fromFile(new File(FilePath.getPath(requireContext(), uri)));
                    addedImagePaths.add(localFileUri);
                    Files files = new Files();
                    files.setLocalFiles(localFileUri);
                    files.setCaption("");
                    files.setType("");
                    files.setFile("");
                    newLst.add(files);
                    imageListAdapter.updateImagePaths(newLst);
                } else {

                    // The second check runs only on KitKat and later; on older versions a URI
                    // without one of the three endings adds nothing.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        // For versions above or equal to KitKat
                        String filePath = FilePath.getPath(requireContext(), uri);
                        Uri localFileUri = Uri.fromFile(new File(filePath));
                        // Example: a content URI without an extension resolves to
                        // "/storage/…/notes.pdf", passes here and is added; a ".docx" path gets
                        // the warning toast instead.
                        if (Util.checkFileType(localFileUri).equalsIgnoreCase(".pdf") || Util.checkFileType(localFileUri).equalsIgnoreCase(".png") || Util.checkFileType(localFileUri).equalsIgnoreCase(".jpg")) {
                            addedImagePaths.add(localFileUri);
                            Files files = new Files();
                            files.setLocalFiles(localFileUri);
                            files.setCaption("");
                            files.setType("");
                            files.setFile("");
                            newLst.add(files);
                            imageListAdapter.updateImagePaths(newLst);

                            Util.showDebug(filePath);
                            Log.e("file Q", addedImagePaths.toString());
                        } else {
                            Util.CustomToast.show("Please select Image or PDF", Util.CustomToast.WARNING);
                        }
                    }
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The editor's "path" extra picks the field and its "htmlContents" picks show or clear.
        // Non-empty HTML replaces the prompt with a WebView showing it. Empty HTML puts back the
        // prompt with "not added" text and keeps the edit icon visible.
        if (requestCode == TextEditorReceiverConstant && resultCode == Activity.RESULT_OK) {
            String fieldType = data.getStringExtra("path");
            String content = data.getStringExtra("htmlContents");
            if (fieldType.equalsIgnoreCase("addDescription") && !content.equalsIgnoreCase("")) {
                addDescription.setVisibility(View.GONE);
                editorDescription.setVisibility(View.VISIBLE);
                editorDescriptionValue = data.getStringExtra("htmlContents");
                showDataInWebView(editorDescription, editorDescriptionValue);
                showDescriptionWebView();
            } else if (fieldType.equalsIgnoreCase("addDescription") && content.equalsIgnoreCase("")) {
                addDescription.setVisibility(View.VISIBLE);
                editorDescription.setVisibility(View.GONE);
                editorDescriptionValue = "";
                hideDescriptionWebView();
            } else if (fieldType.equalsIgnoreCase("addExpectedOutComes") && !content.equalsIgnoreCase("")) {
                addExpectedOutComes.setVisibility(View.GONE);
                editorExpectedOutComes.setVisibility(View.VISIBLE);
                editorExpectedOutComesValue = data.getStringExtra("htmlContents");
                showDataInWebView(editorExpectedOutComes, editorExpectedOutComesValue);
                showExpectedOutComesWebView();
            } else {
                addExpectedOutComes.setVisibility(View.VISIBLE);
                editorExpectedOutComes.setVisibility(View.GONE);
                editorExpectedOutComesValue = "";
                hideExpectedOutComesWebView();
            }
        }
    }

    /**
     * Builds the string-only form map. "files" is a JSON array string of {caption, file} objects,
     * and links and teaching methods are JSON arrays turned into text. Example: links "a" and "b"
     * become the value ["a","b"].
     */
    private HashMap<String, String> prepareSubmitData() {
        HashMap<String, String> param = new HashMap<>();
        param.put("class", spinnerClass);
        param.put("section", spinnerSection);
        param.put("subject", spinnerSubject);
        param.put("chapter_id", spinnerChapterId);
        param.put("teaching_minutes", etTeachingDuration.getText().toString());
        param.put("description", editorDescriptionValue);
        param.put("expected_outcomes", editorExpectedOutComesValue);
        param.put("files", prepareFilesListToSubmit());
        param.put("website_links", prepareLinkListToSubmit().toString());
        param.put("teaching_methods", prepareTeachingMethodsToSubmit().toString());

        Log.d("Add lession plan", "Add response : " + param);
        return param;
    }

    /**
     * Posts the form. On a true status it shows the server's message and resets the form through
     * updateViewOnAddSuccess; otherwise it shows the message as an error and keeps every entry.
     */
    private void submitLessonPlan(HashMap<String, String> param) {
        ApiRequest apiRequest = new ApiRequest(requireContext());
        apiRequest.postRequestWithInterFace(1, "https://portal.example/school/guruAppJson/addLessonPlan", param, model -> {
            Util.showDebug(model.getData().toString());
            if (model.getStatus()) {
                Util.CustomToast.show(model.getData().toString(), Util.CustomToast.SUCCESS);
                updateViewOnAddSuccess();
            } else {
                Util.CustomToast.show(model.getData().toString(), Util.CustomToast.ERROR);
            }

        });

    }

    /**
     * Reads the adapter's current entries, so it must run after upload has filled each "file" URL.
     * An entry that throws JSONException is skipped, and the others are still sent.
     */
    private String prepareFilesListToSubmit() {
        JSONArray jsonArray = new JSONArray();

        for (Files assignments : imageListAdapter.getFilePaths()) {
            try {
                JSONObject object = new JSONObject();
                object.put("caption", assignments.getCaption());
                object.put("file", assignments.getFile());
                jsonArray.put(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonArray.toString();
    }

    private JSONArray prepareLinkListToSubmit() {
        JSONArray jsonArray = new JSONArray();

        for (String assignments : usefulLinks) {
            jsonArray.put(assignments);
        }
        return jsonArray;
    }

    /**
     * Sends only the ids and names that the teaching-method adapter reports as chosen; this is
     * empty until the methods request has filled the adapter.
     */
    private JSONArray prepareTeachingMethodsToSubmit() {
        JSONArray jsonArray = new JSONArray();

        for (String assignments : teachingMethodAdapter.getSelectedTeachingMethods()) {
            jsonArray.put(assignments);
        }
        return jsonArray;
    }

    /**
     * Prepares every entry that has a local file. Non-PNG files are passed through
     * ImageUtil.compressImage, and the resulting file name is stored on the entry so upload
     * results can be matched back to it.
     */
    private void uploadEditedImageToS3() {

        List<File> fileList = new ArrayList<>();
        List<String> fileNameList = new ArrayList<>();


        for (Files assignments : imageListAdapter.getFilePaths()) {
            if (assignments.getLocalFiles() != null) {
                File compressedFile = new File(String.valueOf(assignments.getLocalFiles().getPath()));
                String fileType = Util.checkFileType(assignments.getLocalFiles());
                if (!fileType.equalsIgnoreCase(".png")) {
                    compressedFile = ImageUtil.compressImage(compressedFile, fileType);
                }
                fileNameList.add(compressedFile.getName());
                fileList.add(compressedFile);
                assignments.setLocalFileNames(compressedFile.getName());
            }
        }

        // With no local files at all, the form is posted at once and no upload runs.
        if (fileList.size() > 0) {
            S3FileUpload s3FileUpload = new S3FileUpload();
            s3FileUpload.uploadAssignments(fileNameList, fileList, "lesson_plan", new S3FileUpload.AssignmentFilesUploadedListener() {
                @Override
                public void onUploadComplete(List<S3SignedUrlModel> resList) {
                    ArrayList<String> fileUrlList = new ArrayList<>();
                    for (S3SignedUrlModel model : resList) {
                        fileUrlList.add(model.getPublic_url());
                        for (Files assignments : imageListAdapter.getFilePaths()) {
                            if (assignments.getLocalFiles() != null && assignments.getLocalFileNames().equalsIgnoreCase(model.getFile())) {
                                assignments.setFile(model.getPublic_url());
                            }
                        }

                    }
                    submitLessonPlan(prepareSubmitData());
                }

                @Override
                public void onUploadError() {
                    showRetryDialog("Error", "File Upload Failed", "s3file");
                }
            });
        } else {
            submitLessonPlan(prepareSubmitData());
        }

    }

    /**
     * Any value other than "server" makes Retry run the upload again; "server" makes Retry only
     * close the dialog. The only caller here passes "s3file".
     */
    public void showRetryDialog(String title, String msg, String value) {
        AlertDialog.Builder alertDialogBuilder1 = new AlertDialog.Builder(requireContext(), R.style.CustomAlertDialog_Notification);
        alertDialogBuilder1.setTitle(title);
        alertDialogBuilder1.setMessage(msg);
        alertDialogBuilder1.setPositiveButton("Retry", (dialog, which) -> {
            if (!value.equals("server")) {
                retryUploadS3Image();
            }
            dialog.dismiss();
        });
        AlertDialog alertDialog1 = alertDialogBuilder1.create();
        alertDialog1.show();
    }

    public void retryUploadS3Image() {
        uploadEditedImageToS3();
    }

    /**
     * Turns each server item's "id" and "title" into a SpinnerModel. If parsing stops partway, the
     * items read before the error are still loaded and a parsing toast appears. Example: a third
     * item without "title" leaves two methods. A false status only shows the server message, and
     * the empty adapter stays.
     */
    private void getTeachingMethods() {
        ApiRequest apiRequest = new ApiRequest(requireContext());
        apiRequest.postRequestWithInterFace(1, "https://portal.example/school/guruAppJson/teachingMethodsList", new HashMap<>(), model -> {
            Util.showDebug(model.getData().toString());
            if (model.getStatus()) {

                ArrayList<SpinnerModel> list = new ArrayList<>();
                try {
                    JSONArray jsonArray = new JSONArray(model.getData().toString());
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        String id = object.getString("id");
                        String name = object.getString("title");

                        list.add(new SpinnerModel(id, name));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Util.CustomToast.parsingErrorToast();
                }

                // The adapter with the methods replaces the empty one only when the request
                // succeeds.
                initTeachingMethodRV(list);

            } else {
                Util.CustomToast.show(model.getData().toString(), Util.CustomToast.ERROR);
            }
        });

    }


    @Override
    public void onImagePickClick(ArrayList<Files> filePath) {
        // Passes the count of current attachments so the dialog can limit album picks.
        openFilePickerDialog(filePath.size());
    }

    /**
     * Shows three ways to add a file: camera, album and document chooser. Each of them closes the
     * dialog once started; the album option does this only when it actually opens.
     */
    private void openFilePickerDialog(int filePathSize) {
        Dialog dialog = new Dialog(requireContext());


        LayoutInflater factory = LayoutInflater.from(requireContext());
        final View view = factory.inflate(R.layout.dialog_file_selector, null);
        dialog.setContentView(view);

        LinearLayout llCamera = dialog.findViewById(R.id.llCamera);
        LinearLayout llPdf = dialog.findViewById(R.id.llPdf);
        LinearLayout llimage = dialog.findViewById(R.id.llimage);

        llCamera.setOnClickListener((v) -> {
            Intent intent = new Intent(getContext(), CustomCameraActivity.class);
            getActivity().startActivityForResult(intent, 234);
            dialog.dismiss();
        });

        llimage.setOnClickListener((v) -> {

            // The album opens only while fewer than 8 attachments exist. Each pick takes 1 to 5
            // images, without GIFs and without the in-picker camera.
            if (filePathSize < 8) {
                FishBun.with(getActivity())
                        .setImageAdapter(new GlideAdapter())
                        .setMaxCount(5)
                        .setMinCount(1)
                        .setPickerSpanCount(3)
                        .setAlbumSpanCount(2, 3)
                        .setButtonInAlbumActivity(false)
                        .setCamera(false)
                        .exceptGif(true)
                        .setReachLimitAutomaticClose(true)
                        .setAllViewTitle("All")
                        .textOnNothingSelected("Please select image")
                        .startAlbum();

                dialog.dismiss();
            } else {
                Util.CustomToast.show("You have reached select limit", Util.CustomToast.INFO);
            }
        });

        llPdf.setOnClickListener((v) -> {
            showFileChooser();
            dialog.dismiss();

        });

        // The dialog's submit button only closes it; files are added when the results come back.
        dialog.findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });


        dialog.show();
    }

    /**
     * Asks for any openable file of any MIME type; filtering to PDF, PNG and JPG happens in the
     * code-126 branch of onActivityResult. If no app can handle the intent, a toast is shown.
     */
    private void showFileChooser() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");

        try {
            startActivityForResult(Intent.createChooser(intent, "Select a File to Upload"), 126);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(requireContext(), "Please install a File Manager.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onImageDeleteClicked(int position, String imageName) {

    }

    /**
     * Reuses the caption dialog layout for link entry. Done appends the field text as entered,
     * closes the dialog and updates the count label.
     */
    public void addAddLinkDialog() {

        final AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());

        LayoutInflater inflater = LayoutInflater.from(requireContext());
        View dialogView = inflater.inflate(R.layout.dialog_assignment_caption_add, null);
        builder.setView(dialogView);

        final EditText caption = dialogView.findViewById(R.id.etCaption);
        final Button doneBtn = dialogView.findViewById(R.id.btnDone);

        AlertDialog dialog = builder.create();
        dialog.show();
        doneBtn.setOnClickListener(v -> {
            usefulLinks.add(caption.getText().toString());
            dialog.dismiss();
            updateLinkCount();
        });


    }

    private void updateLinkCount() {
        viewAddedLinks.setText("View Added Links (" + usefulLinks.size() + ")");
    }

    /**
     * listSize is the sheet's count before this delete. At 1 the sheet is closed, because removing
     * the last link empties it. Example: listSize 1 closes the sheet, removes index 0 and the
     * label shows 0.
     */
    @Override
    public void onLinkDeleteCalled(int position, int listSize) {
        if (listSize < 2) {
            bottomSheetFragment.dismiss();
        }
        usefulLinks.remove(position);
        updateLinkCount();
    }

    /**
     * Checks code, credit and duration in that order and stops at the first empty one with its
     * toast; only emptiness is checked.
     */
    private boolean formValidation() {

        if (etCode.getText().toString().isEmpty()) {
            Toast.makeText(requireContext(), "Subject Code Required", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (etCredit.getText().toString().isEmpty()) {
            Toast.makeText(requireContext(), "Credit Hour Required", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (etTeachingDuration.getText().toString().isEmpty()) {
            Toast.makeText(requireContext(), "Teaching Duration Required", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    /**
     * Clears the typed fields, editor HTML, links, teaching-method picks and attachments after a
     * successful submit. Spinner picks and the loaded chapters stay, so another plan can be
     * entered for the same selection.
     */
    private void updateViewOnAddSuccess() {

        etCode.getText().clear();
        etCredit.getText().clear();
        etTeachingDuration.getText().clear();

        editorExpectedOutComes.setVisibility(View.GONE);
        editorDescription.setVisibility(View.GONE);
        editorExpectedOutComesValue = "";
        editorDescriptionValue = "";
        addDescription.setVisibility(View.VISIBLE);
        addExpectedOutComes.setVisibility(View.VISIBLE);

        usefulLinks.clear();
        updateLinkCount();

        teachingMethodAdapter.resetTeachingMethods();

        // Passes an empty list to the image adapter, which empties the attachment strip.
        imageListAdapter.addImagePaths(new ArrayList<>());
    }

    /**
     * Clears and refills chapterList from the server's items. If any item lacks a field, the catch
     * ends the loop and keeps only the chapters read before it; a false status changes nothing.
     */
    private void getChapterListFromApi() {
        ApiRequest apiRequest = new ApiRequest(requireContext());
        apiRequest.postRequestWithInterFace(1, "https://portal.example/school/guruAppJson/chapterList", new HashMap<>(), model -> {
            Util.showDebug(model.getData().toString());
            if (model.getStatus()) {

                try {
                    chapterList.clear();
                    JSONArray jsonArray = new JSONArray(model.getData().toString());
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        String id = object.getString("id");
                        String chapterId = object.getString("chapter_id");
                        String name = object.getString("name");
                        // This slot of the model gets the fixed text "learningHour"; the server's
                        // response is not read for it.
                        String hours = "learningHour";
                        String classL = object.getString("class");
                        String subjectId = object.getString("subject_id");
                        String subjectName = object.getString("subject_name");

                        chapterList.add(new ChapterListModel(id, chapterId, name, hours, classL, subjectId, subjectName));
                    }
                    // A subject chosen before the chapters came gets its chapters now.
                    if (spinnerSubject != null) initChapterAdapter(getRequiredChapterListLocally(spinnerClass, spinnerSubject));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Keeps the chapters whose class and subject name match, ignoring case, as id/name pairs.
     * Example: class "5" and subject "Math" match a chapter with class "5" and subject_name
     * "MATH". A null class or subject matches nothing, because equalsIgnoreCase(null) is false.
     */
    private ArrayList<SpinnerModel> getRequiredChapterListLocally(String classGrade, String subject) {
        ArrayList<SpinnerModel> lst = new ArrayList<>();

        for (ChapterListModel model : chapterList) {
            if (model.getClassL().equalsIgnoreCase(classGrade) && model.getSubjectName().equalsIgnoreCase(subject)) {
                lst.add(new SpinnerModel(model.getId(), model.getName()));
            }
        }

        return lst;
    }

    /**
     * Sets a new adapter on every call. An empty list leaves spChapter with no item, so no chapter
     * pick or existence check follows.
     */
    private void initChapterAdapter(ArrayList<SpinnerModel> fileteredList) {
        ArrayAdapter<SpinnerModel> adapter = new SpinnerAdapter(requireContext()).spinnerAdapterSpinnerModel();
        adapter.addAll(fileteredList);
        spChapter.setAdapter(adapter);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Sends the same four selection values that the submit uses. A true status is taken to mean a
     * plan exists, and the server's message is shown as a toast and in a modal dialog; a false
     * status shows nothing.
     */
    private void checkLessonPlanExist() {
        HashMap<String, String> param = new HashMap<>();
        param.put("class", spinnerClass);
        param.put("section", spinnerSection);
        param.put("subject", spinnerSubject);
        param.put("chapter_id", spinnerChapterId);
        ApiRequest apiRequest = new ApiRequest(requireContext());
        apiRequest.postRequestWithInterFace(1, "https://portal.example/school/guruAppJson/checkLessonPlanExists", param, model -> {
            Util.showDebug(model.getData().toString());
            if (model.getStatus()) {
                Util.CustomToast.show(model.getData().toString(), Util.CustomToast.SUCCESS);
                showLessonPlanExistDialog("", model.getData().toString());
            }
        });

    }

    /**
     * The dialog cannot be cancelled, so it stays until Ok is pressed; the caller passes an empty
     * title.
     */
    public void showLessonPlanExistDialog(String title, String msg) {
        AlertDialog.Builder alertDialogBuilder1 = new AlertDialog.Builder(requireContext(), R.style.CustomAlertDialog_Notification);
        alertDialogBuilder1.setTitle(title);
        alertDialogBuilder1.setMessage(msg);
        alertDialogBuilder1.setCancelable(false);
        alertDialogBuilder1.setPositiveButton("Ok", (dialog, which) -> dialog.dismiss());
        AlertDialog alertDialog1 = alertDialogBuilder1.create();
        alertDialog1.show();
    }

    /**
     * Renders the editor's HTML with no base URL, declared as UTF-8 text/html.
     */
    private void showDataInWebView(WebView webView, String data) {
        webView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
    }

    private void showDescriptionWebView() {
        editorDescription.setVisibility(View.VISIBLE);
        addDescription.setVisibility(View.GONE);
        descEdit.setVisibility(View.VISIBLE);
    }

    /**
     * Besides hiding the WebView, this rewrites the prompt to "Description not added" and keeps
     * the edit icon, so the field can be reopened with its empty value.
     */
    private void hideDescriptionWebView() {
        editorDescription.setVisibility(View.GONE);
        addDescription.setText("Description not added");
        addDescription.setVisibility(View.VISIBLE);
        descEdit.setVisibility(View.VISIBLE);
    }

    private void showExpectedOutComesWebView() {
        editorExpectedOutComes.setVisibility(View.VISIBLE);
        addExpectedOutComes.setVisibility(View.GONE);
        eOutcomeEdit.setVisibility(View.VISIBLE);
    }

    /**
     * Mirrors hideDescriptionWebView for outcomes, setting the prompt to "Expected Outcomes not
     * added".
     */
    private void hideExpectedOutComesWebView() {
        editorExpectedOutComes.setVisibility(View.GONE);
        addExpectedOutComes.setText("Expected Outcomes not added");
        addExpectedOutComes.setVisibility(View.VISIBLE);
        eOutcomeEdit.setVisibility(View.VISIBLE);
    }
}
