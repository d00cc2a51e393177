/*
 * Provides the screen where a teacher writes one exam question, with optional answer options, and
 * posts it to the e-classroom backend. On creation it loads exams and categories. A cascade of
 * faculty, batch, grade, section and subject spinners then supplies the names used to fetch exam
 * details, and pressing done copies the chosen filter into a summary line and reveals the question
 * form. A question is either text (type "1") or one image (type "0"); picked images arrive through
 * onActivityResult and go either into the static filePath list or, when
 * AddAnswerAdapter.isAnswerImage is set, into the answer adapter. Submitting validates, uploads
 * the question image, then uploads the answer images, and only then calls retReq, which sends one
 * Retrofit request and resets the form on success.
 */
package com.quamevan.organisatiom.activity.teacherapp.eclassroom.addquestion;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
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
import com.quamevan.organisatiom.activity.teacherapp.eclassroom.model.ExamDetailParseModel;
import com.quamevan.organisatiom.activity.teacherapp.eclassroom.model.ExamParseModel;
import com.quamevan.organisatiom.activity.teacherapp.eclassroom.model.submit.AnswerModel;
import com.quamevan.organisatiom.activity.teacherapp.fragments.bottom_navigation.homework_analytics.SpinnerModel;
import com.quamevan.organisatiom.activity.teacherapp.helper.AppController;
import com.quamevan.organisatiom.activity.teacherapp.helper.CustomCameraActivity;
import com.quamevan.organisatiom.activity.teacherapp.helper.EqualSpacingRecyclerViewItemDecorationLinearLayout;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.helper.Utilities;
import com.quamevan.organisatiom.activity.teacherapp.models.JSONModel;
import com.quamevan.organisatiom.activity.teacherapp.network.ApiRequest;
import com.quamevan.organisatiom.activity.teacherapp.network.retrofit.ApiClient;
import com.quamevan.organisatiom.activity.teacherapp.network.retrofit.RetrofitApiService;
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog;
import com.sangcomz.fishbun.FishBun;
import com.sangcomz.fishbun.adapter.image.impl.GlideAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Implements both listener interfaces, so every spinner and clickable view wired in initView
 * reports to one onItemSelected and one onClick, and each of those switches on the view id.
 */
public class EClassroomQuestionAnswerFragment extends Fragment implements AdapterView.OnItemSelectedListener, View.OnClickListener {
    private Spinner spGrade;
    private Spinner spSection;
    private Spinner spSubject;
    private Spinner spExam;
    private Spinner spCategory;
    private Spinner spExamYear;
    private Spinner spExamDetail;
    private TextView tv_add_answer;
    private ImageView iv_add_answer;
    private EditText etQuestion;
    private EditText etPoints;
    private EditText etCaption;
    private RelativeLayout rl_add_image;
    private ImageView iv_question_image;
    private RecyclerView rvAddAnswer;
    private NestedScrollView tv_nested_scroll_view;
    private List<SpinnerModel> examList = new ArrayList<>();
    private List<SpinnerModel> categoryList = new ArrayList<>();
    private ArrayAdapter<String> gradeAdapter;
    private ArrayAdapter<String> sectionAdapter;
    private ArrayAdapter<String> subjectAdapter;
    private Spinner spObjective, subjectiveSpinner;
    private TextView tvSelectedOptions;

    private LinearLayout llFilter, imageCheck, textCheck;

    private LinearLayout filterLayout;
    private LinearLayout captionViewForImage;
    private LinearLayout answersLayout;
    /**
     * Order matters here: index 0 is "Objective" and index 1 is "Subjective". The spObjective
     * branch of onItemSelected selects subjectiveSpinner by these indexes.
     */
    private String[] examTypeList = {"Objective", "Subjective"};
    /**
     * "1" means a text question read from etQuestion, and "0" means an image question taken from
     * filePath. It is set by addTextQuestion and addImageQuestion, and it is read by validation,
     * submitQuestion and retReq.
     */
    private String type = "1";
    private CheckBox cbText, cbImage;
    private TextView tvfilter, hideFilterView;
    private LinearLayout llbtm;
    /**
     * Static, so it is shared by every instance of this fragment and outlives any single one.
     * addTextQuestion, addImageQuestion and a successful retReq clear it, and validation of an
     * image question needs it to be non-empty.
     */
    public static ArrayList<Uri> filePath = new ArrayList<>();//for question
    private AddAnswerAdapter addAnswerAdapter;
    /**
     * Exam text from the last getExamDetail response. It is only used in the summary line built
     * when btn_done is pressed.
     */
    private String examDetail="";
    /**
     * Stays empty until the year spinner reports a selection; it is sent unchanged as the "year"
     * field of getExamDetail.
     */
    String selectedNepaliDate="";
    private String questionImageUrl = ""; // for uploading the question image

    LinearLayout collegeBatchSpinnerView;
    Spinner spFaculty, spBatch;
    SharedPreferences prefs;
    SpinnerHelperForClassSectionSubject spinnerHelper;
    String spinnerBatch;
    String spinnerFaculty;
    String spinnerClass;
    String spinnerSection;
    String spinnerSubject;
    /**
     * Fragments need a public no-argument constructor so the framework can recreate them, which is
     * why it is kept even though it is empty.
     */
    public EClassroomQuestionAnswerFragment(){

    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_e_classroom_question_answer, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Registers for the options menu so that onOptionsItemSelected receives menuFilter taps.
        setHasOptionsMenu(true);
        super.onViewCreated(view, savedInstanceState);
        // Starts the exam and category request before initView runs. Its callback fills spExam,
        // spCategory and spExamYear, which initView assigns, so it must not run before initView
        // returns.
        getExamCategory();
        initView(view);
        initListener();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,  Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 27 && resultCode == Activity.RESULT_OK) {
            ArrayList<Uri> returnValue = data.getParcelableArrayListExtra("intent_path");
            for (Uri image:
                    returnValue) {
                String filePath1 = FilePath.getPath(getActivity(), image);
                Uri uri = Uri.fromFile(new File(filePath1));
                // The static AddAnswerAdapter.isAnswerImage flag routes each image: true hands it
                // to the answer row through addImagePath; false replaces the question image. The
                // question list is cleared before adding, so it holds only the last image picked.
                if (AddAnswerAdapter.isAnswerImage) {

                    addAnswerAdapter.addImagePath(uri);
                } else {
                    // It means we need question image

                    filePath.clear();

                    Glide.with(requireContext()).load(uri).into(iv_question_image);
                    rl_add_image.setVisibility(View.GONE);
                    iv_question_image.setVisibility(View.VISIBLE);
                    filePath.add(uri);

                }
                Util.showDebug(filePath1);
            }
        }
        // Result of the Android 13+ photo picker started in addImage. There is no resultCode
        // check; if data is null, data.getData() throws NullPointerException, which the catch
        // prints, so nothing is added.
        if (requestCode == 999) {
            try {
                String dataPath = FilePath.getPath(getActivity(), data.getData());
                Uri uri = Uri.fromFile(new File(dataPath));
                if (AddAnswerAdapter.isAnswerImage) {

                    addAnswerAdapter.addImagePath(uri);
                } else {
                    // It means we need question image

                    filePath.clear();

                    Glide.with(requireContext()).load(uri).into(iv_question_image);
                    rl_add_image.setVisibility(View.GONE);
                    iv_question_image.setVisibility(View.VISIBLE);
                    filePath.add(uri);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Result of CustomCameraActivity, which addImage starts with code 234. It carries the
        // captured Uris under "image_capture" and routes them in the same way as the gallery
        // results.
        if (requestCode == 234 && resultCode == Activity.RESULT_OK) {
            ArrayList<Uri> returnValue = data.getParcelableArrayListExtra("image_capture");
            for (Uri image:
                    returnValue) {
                String filePath1 = FilePath.getPath(getActivity(), image);
                Uri uri = Uri.fromFile(new File(filePath1));
                if (AddAnswerAdapter.isAnswerImage) {

                    addAnswerAdapter.addImagePath(uri);
                } else {
                    filePath.clear();

                    Glide.with(requireContext()).load(uri).into(iv_question_image);
                    rl_add_image.setVisibility(View.GONE);
                    iv_question_image.setVisibility(View.VISIBLE);
                    filePath.add(uri);
                }
                Util.showDebug(filePath1);
            }
        }
        // Takes plain file paths under "EXTRA_IMAGE_PATH". Unlike the other branches, filePath is
        // not cleared before adding, so several paths accumulate and the preview shows the last
        // one.
        if (requestCode == 42141 && resultCode == Activity.RESULT_OK) {
            ArrayList<String> selectedPaths = data.getStringArrayListExtra("EXTRA_IMAGE_PATH");
            for (String path:
                    selectedPaths) {
                Uri uri = Uri.fromFile(new File(path));
                if (AddAnswerAdapter.isAnswerImage) {
                    addAnswerAdapter.addImagePath(uri);
                } else {
                    rl_add_image.setVisibility(View.GONE);
                    iv_question_image.setVisibility(View.VISIBLE);
                    filePath.add(uri);
                    Glide.with(requireContext()).load(uri).into(iv_question_image);
                }
            }

        }

    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Looks up every view and registers this fragment as the click or selection listener. The
     * adapters and the answer list are then prepared, and the spinner cascade is started last
     * through initSpinnerDialog.
     */
    private void initView(View view) {
        cbImage = view.findViewById(R.id.cbImage);
        iv_add_answer = view.findViewById(R.id.iv_add_answer);
        tv_add_answer = view.findViewById(R.id.tv_add_answer);
        hideFilterView = view.findViewById(R.id.hideFilterView);
        hideFilterView.setOnClickListener(this);
        tvfilter = view.findViewById(R.id.tvfilter);
        tvfilter.setOnClickListener(this);
        cbText = view.findViewById(R.id.cbText);
        etQuestion = view.findViewById(R.id.etQuestion);
        iv_question_image = view.findViewById(R.id.iv_question_image);
        rl_add_image = view.findViewById(R.id.rl_add_image);
        etPoints = view.findViewById(R.id.etPoints);
        etCaption = view.findViewById(R.id.etCaption);
        rvAddAnswer = view.findViewById(R.id.rvAddAnswer);
        llbtm = view.findViewById(R.id.llbtm);
        tv_nested_scroll_view = view.findViewById(R.id.tv_nested_scroll_view);
        rl_add_image.setOnClickListener(this);
        iv_question_image.setOnClickListener(this);

        spGrade = view.findViewById(R.id.spGrade);
        spSection = view.findViewById(R.id.spSection);
        spSubject = view.findViewById(R.id.spSubject);
        spExam = view.findViewById(R.id.spExam);
        spCategory = view.findViewById(R.id.spQuestionType);
        spExamYear = view.findViewById(R.id.spYear);
        spExamDetail = view.findViewById(R.id.spExamDetail);
        spExamDetail.setOnItemSelectedListener(this);

        tvSelectedOptions = view.findViewById(R.id.tvSelectedOptions);
        spObjective = view.findViewById(R.id.spObjective);
        subjectiveSpinner = view.findViewById(R.id.subjectiveSpinner);
        textCheck = view.findViewById(R.id.textCheck);
        imageCheck = view.findViewById(R.id.imageCheck);
        answersLayout = view.findViewById(R.id.answersLayout);
        textCheck.setOnClickListener(this);
        imageCheck.setOnClickListener(this);
        spObjective.setOnItemSelectedListener(this);
        subjectiveSpinner.setOnItemSelectedListener(this);
        spExamYear.setOnItemSelectedListener(this);

        llFilter = view.findViewById(R.id.llFilter);
        filterLayout = view.findViewById(R.id.filterLayout);
        spGrade.setOnItemSelectedListener(this);
        spSection.setOnItemSelectedListener(this);
        spSubject.setOnItemSelectedListener(this);
        spExam.setOnItemSelectedListener(this);
        spCategory.setOnItemSelectedListener(this);
        view.findViewById(R.id.btn_get_exam_detail).setOnClickListener(this);
        view.findViewById(R.id.btn_submit).setOnClickListener(this);
        view.findViewById(R.id.btn_done).setOnClickListener(this);
        view.findViewById(R.id.tv_add_answer).setOnClickListener(this);
        view.findViewById(R.id.tvQuestionsList).setOnClickListener(this);
        captionViewForImage = view.findViewById(R.id.captionViewForImage);


        // One adapter instance backs both spObjective and subjectiveSpinner, so both offer the
        // same two entries in the same order.
        ArrayAdapter<String> objectiveSubjectiveAdapter = new SpinnerAdapter(requireContext()).spinnerAdapter();
        objectiveSubjectiveAdapter.addAll(examTypeList);
        spObjective.setAdapter(objectiveSubjectiveAdapter);
        subjectiveSpinner.setAdapter(objectiveSubjectiveAdapter);


        // Starts with an empty adapter; getExamDetail replaces it with one holding the fetched
        // details.
        ArrayAdapter<ExamDetailParseModel> examDetailAdapter = new SpinnerAdapter(requireContext()).spinnerEClassRoomExamDetail();
        spExamDetail.setAdapter(examDetailAdapter);

        // Must run before any picker result arrives, because onActivityResult, validation and
        // submission all use addAnswerAdapter.
        prepareAddAnswerRecycleView();
        initSpinnerDialog(view);

    }

    private void initSpinnerDialog(View view) {
        spFaculty = view.findViewById(R.id.spFaculty);
        spBatch = view.findViewById(R.id.spBatch);

        collegeBatchSpinnerView = view.findViewById(R.id.collegeBatchSpinnerView);

        spFaculty.setOnItemSelectedListener(this);
        spBatch.setOnItemSelectedListener(this);

        initGradeSectionAdapter();
    }

    /**
     * The "use_faculty_batch" preference chooses where the cascade starts. When it is true, the
     * faculty/batch row is shown and spFaculty is prepared. Otherwise the row is hidden and
     * spGrade is passed to the same prepare call instead.
     */
    private void initGradeSectionAdapter() {
        prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        spinnerHelper = new SpinnerHelperForClassSectionSubject();

        spinnerHelper.init(requireContext(),false,false,false);
        if(prefs.getBoolean("use_faculty_batch",false)){
            collegeBatchSpinnerView.setVisibility(View.VISIBLE);
            spinnerHelper.prepareFacultySpinner(spFaculty,0);
        }else {
            collegeBatchSpinnerView.setVisibility(View.GONE);
            spinnerHelper.prepareFacultySpinner(spGrade,0);
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Selection events from a spinner whose tag is "positionSet" (ignoring case) are dropped
        // before any branch runs.
        if (adapterView.getTag() != null && ((String) adapterView.getTag()).equalsIgnoreCase("positionSet")) {
            return;
        }

        // Each cascade branch records the chosen name and fills the next spinner starting at
        // position 0: faculty to batch, batch to grade, grade to section, section to subject. The
        // names stored in spinnerClass, spinnerSection and spinnerSubject are later sent as the
        // class_id, section_id and subject_id fields.
        switch (adapterView.getId()) {
            case R.id.spSection:
                if(spSection.getSelectedItem() != null){
                    SectionSubjectModel subjectModel = (SectionSubjectModel) spSection.getItemAtPosition(i);
                    spinnerSection = subjectModel.getSectionName();
                    spinnerHelper.setSubjectSpinner(subjectModel.getAccessSubjectList(), spSubject, 0);
                }
                break;
            case R.id.spSubject:
                if(spSubject.getSelectedItem() != null){
                    spinnerSubject = (String) spSubject.getItemAtPosition(i);
                }
                break;
            case R.id.spGrade:
                if(spGrade.getSelectedItem() != null){
                    ClassSectionModel classSectionModel = (ClassSectionModel) spGrade.getItemAtPosition(i);
                    spinnerClass = classSectionModel.getGradeName();
                    spinnerHelper.setSectionSpinner(classSectionModel.getAccessSectionList(), spSection, 0);
                }
                break;
            case R.id.spBatch:
                // The selected BatchModel decides the grade list. When the faculty name equals
                // "faculty" and the batch name equals "batch" (case ignored), the helper's list
                // from getSpinnerDataStartFromGrade is used; otherwise the batch's own class list
                // is used.
                if(spBatch.getSelectedItem() != null){
                    BatchModel batchModel = (BatchModel) spBatch.getItemAtPosition(i);
                    spinnerBatch = batchModel.getName();
                    if(spinnerFaculty.equalsIgnoreCase("faculty") && spinnerBatch.equalsIgnoreCase("batch")){
                        spinnerHelper.setGradeSpinner(spinnerHelper.getSpinnerDataStartFromGrade(), spGrade,0);
                    }else{
                        spinnerHelper.setGradeSpinner(batchModel.getClassList(), spGrade,0);
                    }
                }
                break;
            case R.id.spFaculty:
                if(spFaculty.getSelectedItem() != null){
                    FacultyModel facultyModel = (FacultyModel) spFaculty.getItemAtPosition(i);

                    spinnerFaculty = facultyModel.getName();
                    spinnerHelper.setBatchSpinner(facultyModel.getBatchList(), spBatch, 0);
                }
                break;

            // Mirrors the choice into subjectiveSpinner by index: "Subjective" selects 1, anything
            // else selects 0. When the position actually changes, this triggers the
            // subjectiveSpinner branch below, which shows or hides the answer list.
            case R.id.spObjective:
                if (spObjective.getSelectedItem() != null) {

                    if (spObjective.getSelectedItem().toString().equalsIgnoreCase("subjective")) {

                        subjectiveSpinner.setSelection(1);

                        iv_add_answer.setVisibility(View.INVISIBLE);

                        tv_add_answer.setVisibility(View.INVISIBLE);

                    } else {
                        subjectiveSpinner.setSelection(0);
                        iv_add_answer.setVisibility(View.VISIBLE);

                        tv_add_answer.setVisibility(View.VISIBLE);

                    }
                }
                break;
            // Validation and retReq read this spinner, not spObjective. Choosing "Subjective"
            // hides the add-answer controls and the answer list, and any other choice shows them.
            case R.id.subjectiveSpinner:
                if (subjectiveSpinner.getSelectedItem() != null) {
                    if (subjectiveSpinner.getSelectedItem().toString().equalsIgnoreCase("subjective")) {
                        iv_add_answer.setVisibility(View.INVISIBLE);
                        tv_add_answer.setVisibility(View.INVISIBLE);
                        hideObjectiveAnswers();
                    }else{
                        iv_add_answer.setVisibility(View.VISIBLE);
                        tv_add_answer.setVisibility(View.VISIBLE);
                        showObjectiveAnswers();
                    }
                }
                break;
            case R.id.spYear:
                // Stores the display text of the chosen year; this string is what getExamDetail
                // sends as the year.
                selectedNepaliDate = spExamYear.getSelectedItem().toString();
                break;
            case R.id.spExamDetail:
                // A null selection means the detail spinner has no entries, for example after
                // getExamDetail returned an empty subject list, so only a warning toast is shown.
                if (spExamDetail.getSelectedItem() == null) {
                    Util.CustomToast.show(getString(R.string.no_exm_detail_found), Util.CustomToast.WARNING);
                }
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Posts an empty parameter map. It expects data shaped like
     * {"exams":[...],"categories":[...]}, parses both arrays with Gson into SpinnerModel lists,
     * and fills the year, exam and category spinners from them. Any parse error is printed, which
     * leaves those spinners as they were.
     */
    private void getExamCategory() {
        new ApiRequest(requireContext()).postRequestWithInterFace(1, "https://school.example/school/guruAppEclassroom/getExamAndCategory", new HashMap<>(), model -> {
            Util.showDebug(model.getData().toString());

            try {

                JSONObject jsonObject = new JSONObject(model.getData().toString());
                // getString returns the nested array as JSON text, and the anonymous TypeToken
                // gives Gson the generic List<SpinnerModel> type it needs to build the list.
                examList = new GsonBuilder().create().fromJson(jsonObject.getString("exams"), new com.google.gson.reflect.TypeToken<List<SpinnerModel>>() {

                }.getType());
                categoryList = new GsonBuilder().create().fromJson(jsonObject.getString("categories"), new com.google.gson.reflect.TypeToken<List<SpinnerModel>>() {

                }.getType());

                //  *********bikram sambat date gnenrate*******************//

                Utilities utilities = new Utilities(getContext());
                utilities.setNepaliDateSpinner(spExamYear);

                ArrayAdapter<SpinnerModel> examAdapter = new SpinnerAdapter(requireContext()).spinnerAdapterSpinnerModel();
                examAdapter.addAll(examList);
                spExam.setAdapter(examAdapter);


                ArrayAdapter<SpinnerModel> categoryAdapter = new SpinnerAdapter(requireContext()).spinnerAdapterSpinnerModel();
                categoryAdapter.addAll(categoryList);
                spCategory.setAdapter(categoryAdapter);

            } catch (Exception e) {
                e.printStackTrace();

            }
        });
    }
    /**
     * Fetches the exam details for the chosen exam, year, class, section and subject. It then
     * replaces the detail spinner's adapter, which in turn drives the summary and the exam-detail
     * id used on submit.
     */
    private void getExamDetail() {
        // If any of the four spinners has no selection, the method does nothing and no request or
        // message is produced.
        if (spExam.getSelectedItem() != null && spGrade.getSelectedItem() != null && spSection.getSelectedItem() != null && spSubject.getSelectedItem() != null) {
            HashMap<String, String> data = new HashMap<>();
            data.put("exam_id", ((SpinnerModel) spExam.getSelectedItem()).getId());
            data.put("year", selectedNepaliDate);
            // These are the names captured in onItemSelected, not model ids, for example the grade
            // name from ClassSectionModel.getGradeName().
            data.put("class_id", spinnerClass);
            data.put("section_id", spinnerSection);
            data.put("subject_id", spinnerSubject);
            new ApiRequest(requireContext()).postRequestWithInterFace(1, "https://school.example/school/guruAppEclassroom/getExamDetail", data, model -> {
                try {
                    String resp = model.getData().toString();
                    ExamParseModel data1 = new GsonBuilder().create().fromJson(resp, new com.google.gson.reflect.TypeToken<ExamParseModel>() {

                    }.getType());

                    // Kept for the btn_done summary line; it is overwritten on each successful
                    // fetch.
                    examDetail = data1.getExam();

                    ArrayAdapter<ExamDetailParseModel> examDetailAdapter = new SpinnerAdapter(requireContext()).spinnerEClassRoomExamDetail();
                    // Only the first subject entry's details are shown. An empty list leaves the
                    // detail spinner empty.
                    if (data1.getExamSubjectParseModelList().size() > 0) {
                        examDetailAdapter.addAll(data1.getExamSubjectParseModelList().get(0).getExamDetailParseModelList());
                    }
                    spExamDetail.setAdapter(examDetailAdapter);
                    Util.showDebug(new Gson().toJson(data1));
                } catch (Exception e) {
                    e.printStackTrace();

                }
            });
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Shows the filter panel and hides the question form until btn_done or hideFilterView
        // closes the panel again.
        if (item.getItemId() == R.id.menuFilter) {
            llFilter.setVisibility(View.VISIBLE);
            tv_nested_scroll_view.setVisibility(View.GONE);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            // Switches to a text question only when the image box is currently checked, so tapping
            // text while text is already active just re-checks it and keeps filePath.
            case R.id.textCheck:
                if (cbImage.isChecked()) {
                    cbImage.setChecked(false);
                    captionViewForImage.setVisibility(View.GONE);
                    addTextQuestion();
                    etQuestion.requestFocus();
                }
                cbText.setChecked(true);

                break;
            // Switches to an image question only when the text box is currently checked;
            // addImageQuestion clears filePath and hides etQuestion.
            case R.id.imageCheck:
                if (cbText.isChecked()) {
                    cbText.setChecked(false);
                    captionViewForImage.setVisibility(View.VISIBLE);
                    addImageQuestion();
                    etCaption.requestFocus();

                }
                cbImage.setChecked(true);
                break;

            case R.id.rl_add_image:
            case R.id.iv_question_image:
                addImage();
                break;

            // Requires a selected exam detail; without one the tap is ignored and the filter panel
            // stays open.
            case R.id.btn_done:

                if (spExamDetail.getSelectedItem() == null) {
                    return;
                }
                // Builds one summary line from string resources and the current selections, for
                // example class, section, exam name, subject, examDetail and the chapter name of
                // the selected detail.
                tvSelectedOptions.setText(getString(R.string.clsss)+spinnerClass + "-" + spinnerSection + getString(R.string.exm) +
                        ((SpinnerModel) spExam.getSelectedItem()).getName() + getString(R.string.sbj)+spinnerSubject + getString(R.string.exm_detail) + examDetail + getString(R.string.chptr) +
                        ((ExamDetailParseModel) spExamDetail.getSelectedItem()).getChapter_name());

                llFilter.setVisibility(View.GONE);
                llbtm.setVisibility(View.VISIBLE);
                tv_nested_scroll_view.setVisibility(View.VISIBLE);
                break;
            case R.id.hideFilterView:
                llFilter.setVisibility(View.GONE);
                break;
            case R.id.tvQuestionsList:

                if (spExamDetail.getSelectedItem() == null) {
                    return;
                }

                // Passes the selected ExamDetailParseModel id as "examId" so
                // AllAddedQuestionsActivity can list the questions already added to that detail.
                Intent intent = new Intent(getActivity(), AllAddedQuestionsActivity.class);
                intent.putExtra("examId", ((ExamDetailParseModel) spExamDetail.getSelectedItem()).getId());
                startActivity(intent);

                break;
            case R.id.tvfilter:
                filterLayout.setVisibility(View.VISIBLE);
                llFilter.setVisibility(View.VISIBLE);

                break;

            case R.id.btn_get_exam_detail:

                getExamDetail();

                break;

            case R.id.btn_submit:

                // Nothing is sent unless questionSubmitValidation passes; a failed check shows its
                // own dialog.
                if (questionSubmitValidation()) {
                    submitQuestion();
                }

                break;
            case R.id.
                    tv_add_answer:
                // add a new empty answer row
                etQuestion.clearFocus();
                etPoints.clearFocus();
                etCaption.clearFocus();

                // Appends a blank AnswerModel row. Its fields are filled through the adapter and
                // later read by validation, submitAnswer and createAnswerJsonArray.
                addAnswerAdapter.addNewAnswer(new AnswerModel());
                break;
        }
    }

    /**
     * Shows a source chooser with the PDF row hidden. Both pickers are started on the host
     * activity, so the result codes used here (234 and 999) come back to onActivityResult.
     */
    private void addImage() {
        Dialog dialog = new Dialog(requireContext());
        LayoutInflater layoutInflater = LayoutInflater.from(requireContext());
        View root = layoutInflater.inflate(R.layout.dialog_file_selector, null, false);

        dialog.setContentView(root);
        LinearLayout llCamera = dialog.findViewById(R.id.llCamera);
        LinearLayout llPdf = dialog.findViewById(R.id.llPdf);
        llPdf.setVisibility(View.GONE);
        LinearLayout llimage = dialog.findViewById(R.id.llimage);

        llCamera.setOnClickListener(view1 -> {
            Intent i = new Intent(requireActivity(), CustomCameraActivity.class);
            // The camera branch has no count check, unlike the gallery branch below.
            requireActivity().startActivityForResult(i, 234);
            dialog.dismiss();
        });

        llimage.setOnClickListener(view1 -> {

            // Counts only question images held in filePath: with 8 or more, the toast is shown and
            // no picker opens.
            if (filePath.size() < 8) {

                // On Android 13 (TIRAMISU) and newer, the system photo picker is used with request
                // code 999. Older versions use FishBun, limited to exactly one image.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    Intent intent = new Intent(MediaStore.ACTION_PICK_IMAGES);
                    requireActivity().startActivityForResult(intent, 999);
                } else {
                    FishBun.with(requireActivity()).setImageAdapter(new GlideAdapter())
                            .setMaxCount(1).setMinCount(1)
                            .setPickerSpanCount(3) /*selectable column numbers*/
                            .setAlbumSpanCount(2, 3) /*set 2 if portraitMode else set 3*/
                            .setButtonInAlbumActivity(false) /*if set true, button inside picker will appear*/
                            .setCamera(false) /*if true, camera button will be shown*/
                            .exceptGif(true) /*if true, gif image will not shown on the picker*/
                            .setReachLimitAutomaticClose(true) /*automatically close picker if user reach limit*/
                            .setAllViewTitle(getString(R.string.all))
                            .textOnNothingSelected(getString(R.string.pls_sel_img))
                            .startAlbum();


                    dialog.dismiss();

                }
            } else {
                Util.CustomToast.show(getString(R.string.reached_selected_limit), Util.CustomToast.INFO);
            }


        });

        llPdf.setOnClickListener(view1 -> dialog.dismiss());

        dialog.findViewById(R.id.submit).setOnClickListener(view1 -> dialog.dismiss());

        dialog.show();
    }


    /**
     * Sets the text mode: type "1", only the question field visible, and any previously picked
     * question image dropped.
     */
    private void addTextQuestion() {
        etQuestion.setVisibility(View.VISIBLE);
        rl_add_image.setVisibility(View.GONE);
        iv_question_image.setVisibility(View.GONE);
        type = "1";
        filePath.clear();
    }
    /**
     * Sets the image mode: type "0", the add-image box shown, and the preview hidden until a
     * picker result sets it.
     */
    private void addImageQuestion() {
        filePath.clear();
        etQuestion.setVisibility(View.GONE);
        type = "0";
        rl_add_image.setVisibility(View.VISIBLE);
        iv_question_image.setVisibility(View.GONE);
    }
    private void prepareAddAnswerRecycleView() {
        addAnswerAdapter = new AddAnswerAdapter(requireActivity());
        rvAddAnswer.addItemDecoration(new EqualSpacingRecyclerViewItemDecorationLinearLayout());
        rvAddAnswer.setAdapter(addAnswerAdapter);
    }

    /*Submit question With answer..*/
    private void submitQuestion() {
        SweetAlertDialog pDialog = new SweetAlertDialog(requireContext(), 5);
        pDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
        pDialog.setTitleText(getString(R.string.adding_ques_answer));
        pDialog.setCanceledOnTouchOutside(false);
        pDialog.show();

        // Image questions upload first. Each Uri becomes a File named by its detected extension;
        // ".heic" is converted to JPEG and then compressed, ".jpg" is compressed, and other
        // extensions are uploaded unchanged.
        if (type.equalsIgnoreCase("0")) {
            List<File> fileList = new ArrayList<>();
            List<String> fileNames = new ArrayList<>();
            for (Uri path :
                    filePath) {

                Log.e("uri is", path.toString());
                String extension = Util.checkFileType(path);
                File file = Util.VedaFileUtils.createFile(extension, path);

                Log.e("file", file.toString());
                Util.showDebug(getString(R.string.before_compress) + file.length());

                if (extension.equalsIgnoreCase(".heic")) {
                    file = ImageUtil.compressImage(ImageUtil.convertToJpg(file, file.getAbsolutePath()), ".jpg");
                }
                if (extension.equalsIgnoreCase(".jpg")) {
                    file = ImageUtil.compressImage(file, extension);
                    Util.showDebug(getString(R.string.after_compress) + file.length());
                }

                fileList.add(file);
                fileNames.add(file.getName());

            }

            // Uploads under the "assignment" folder. Only the completion callback continues the
            // chain; on error a warning toast is shown.
            new S3FileUpload().uploadAssignments(fileNames, fileList, "assignment", new S3FileUpload.AssignmentFilesUploadedListener() {
                @Override
                public void onUploadComplete(List<S3SignedUrlModel> uploadedFileUrls) {

                    ArrayList<String> publicLinks = new ArrayList<>();

                    for (S3SignedUrlModel obj :
                            uploadedFileUrls) {

                        publicLinks.add(obj.getPublic_url());


                        Util.showDebug(obj.getPublic_url());
                    }

                    Util.showDebug(String.valueOf(publicLinks));

                    // Only the first public URL becomes the question image. With one picked image,
                    // for example, publicLinks holds one entry and that URL is sent by retReq.
                    questionImageUrl = publicLinks.get(0);
                    submitAnswer(pDialog);

                }

                @Override
                public void onUploadError() {
                    Util.CustomToast.show(getString(R.string.upload_err), Util.CustomToast.WARNING);
                }
            });

        } else {
            // Text questions skip the upload and go straight to the answer uploads.
            submitAnswer(pDialog);
        }


    }

    /**
     * Sends the whole question in one Retrofit call. The app and user ids come from AppConstants,
     * the exam-detail and category ids from the spinners, and the answers from
     * createAnswerJsonArray. It must run after both uploads, because it reads questionImageUrl and
     * each answer's image URL.
     */
    private void retReq(SweetAlertDialog pDialog) {
        Retrofit retrofit = ApiClient.getClient();
        RetrofitApiService eClassroomApiService = retrofit.create(RetrofitApiService.class);
        JSONModel jsonModel = AppConstants.returnJSONField(AppController.getInstance().getApplicationContext());
        String csatId = "";
        // The question text depends on cbText: when it is checked the question field is sent,
        // otherwise the image caption is sent.
        if (cbText.isChecked()) {
            csatId = etQuestion.getText().toString();
        } else {
            csatId = etCaption.getText().toString();
        }
        // Objective maps to "1" and anything else to "2", read from subjectiveSpinner. An empty
        // points field is sent as "0".
        Call<Object> call3 = eClassroomApiService.postEQuestionAnswer(jsonModel.getAppId(), jsonModel.getAppUserId(), ((ExamDetailParseModel) spExamDetail.getSelectedItem()).getId(), ((SpinnerModel) spCategory.getSelectedItem()).getId(), subjectiveSpinner.getSelectedItem().toString().equalsIgnoreCase("objective") ? "1" : "2", type, " ", csatId, questionImageUrl, etPoints.getText().toString().isEmpty() ? "0" : etPoints.getText().toString(), createAnswerJsonArray());

        call3.enqueue(new Callback<Object>() {

            @Override

            public void onResponse(Call<Object> call, Response<Object> response) {

                pDialog.dismiss();

                Util.showDebug(new Gson().toJson(response.body()));

                try {
                    JSONObject jsonObject = new JSONObject(new Gson().toJson(response.body()));

                    // The body is turned back into JSON through Gson. JSONObject.getString returns
                    // "true" for both a boolean true and the string "true", so either form counts
                    // as success.
                    if (jsonObject.getString("status").equalsIgnoreCase("true")) {

                        // On success, the text fields, question images and answer rows are reset,
                        // but the filter selections are kept, so the next question goes to the
                        // same exam detail. Image mode shows the add-image box again.
                        if (type.equalsIgnoreCase("0")) {
                            rl_add_image.setVisibility(View.VISIBLE);
                            iv_question_image.setVisibility(View.GONE);
                        }
                        etPoints.setText("");
                        etQuestion.setText("");
                        etCaption.setText("");
                        filePath.clear();
                        addAnswerAdapter.clearData();

                        Util.CustomToast.show(jsonObject.getString("message"), Util.CustomToast.SUCCESS);

                    } else {

                        Util.CustomToast.show(jsonObject.getString("message"), Util.CustomToast.WARNING);
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                    Util.CustomToast.parsingErrorToast();
                }


            }


            @Override

            public void onFailure(Call<Object> call, Throwable t) {
                // A network failure only dismisses the progress dialog and shows a generic toast;
                // the form keeps its content so it can be submitted again.
                pDialog.dismiss();
                Util.CustomToast.somethingWentWrongToast();

            }

        });
    }


    /**
     * Gathers every answer of type "0", prepares its file the same way as the question image, and
     * records the file name on the AnswerModel. Then it uploads them all together, or calls retReq
     * directly when no answer has an image.
     */
    private void submitAnswer(SweetAlertDialog pDialog) {
        List<File> fileList = new ArrayList<>();
        List<String> fileNames = new ArrayList<>();


        for (AnswerModel obj :
                addAnswerAdapter.getAnswerModelList()) {

            if (obj.getType().equalsIgnoreCase("0")) {

                Log.e("uri is", obj.getFilePath().toString());
                String extension = Util.checkFileType(obj.getFilePath());
                File file = Util.VedaFileUtils.createFile(extension, obj.getFilePath());

                Log.e("file", file.toString());
                Util.showDebug(getString(R.string.before_compress) + file.length());

                if (extension.equalsIgnoreCase(".heic")) {
                    file = ImageUtil.compressImage(ImageUtil.convertToJpg(file, file.getAbsolutePath()), ".jpg");
                }
                if (extension.equalsIgnoreCase(".jpg")) {
                    file = ImageUtil.compressImage(file, extension);
                    Util.showDebug(getString(R.string.after_compress) + file.length());
                }

                fileList.add(file);
                fileNames.add(file.getName());
                // The stored name is the key used to match each upload result back to its answer
                // row below.
                obj.setFileName(file.getName());

            }
        }


        if (fileList.size() > 0) {
            new S3FileUpload().uploadAssignments(fileNames, fileList, "assignment", new S3FileUpload.AssignmentFilesUploadedListener() {
                @Override
                public void onUploadComplete(List<S3SignedUrlModel> uploadedFileUrls) {

                    ArrayList<String> publicLinks = new ArrayList<>();

                    for (S3SignedUrlModel obj :
                            uploadedFileUrls) {

                        // For each uploaded file, sets its public URL on the first answer whose
                        // stored file name equals the result's file, ignoring case. For example,
                        // answers B ("b.jpg") and C ("c.jpg") each receive the URL whose getFile()
                        // names their file.
                        for (AnswerModel answerModel :
                                addAnswerAdapter.getAnswerModelList()) {
                            if (obj.getFile().equalsIgnoreCase(answerModel.getFileName())) {
                                answerModel.setImage(obj.getPublic_url());
                                break;
                            }
                        }

                    }

                    Util.showDebug(String.valueOf(publicLinks));
                    // Called only after every answer image has its URL, so createAnswerJsonArray
                    // can include them.
                    retReq(pDialog);
                }

                @Override
                public void onUploadError() {
                    Util.CustomToast.show(getString(R.string.upload_err), Util.CustomToast.WARNING);
                }
            });
        } else {
            retReq(pDialog);
        }

    }

    /**
     * Serialises each answer row into an object with answer_text, is_selected, image and type, in
     * adapter order. If an exception occurs, an empty array is returned.
     */
    private JSONArray createAnswerJsonArray() {
        try {
            JSONArray jsonArray = new JSONArray();
            for (AnswerModel obj :
                    addAnswerAdapter.getAnswerModelList()) {
                JSONObject jsonObject = new JSONObject();
                // JSONObject.put with a null value removes the key, so null fields are left out of
                // that answer's object.
                jsonObject.put("answer_text", obj.getAnswer_text());
                jsonObject.put("is_selected", obj.getIs_selected());
                jsonObject.put("image", obj.getImage());
                jsonObject.put("type", obj.getType());

                jsonArray.put(jsonObject);
            }
            return jsonArray;
        } catch (Exception e) {
            e.printStackTrace();
            return new JSONArray();
        }
    }

    // Helper method to show the objective answers
    private void showObjectiveAnswers() {
        rvAddAnswer.setVisibility(View.VISIBLE);
        answersLayout.setVisibility(View.VISIBLE);
    }

    // Helper method to hide the objective answers
    private void hideObjectiveAnswers() {
        rvAddAnswer.setVisibility(View.GONE);
        answersLayout.setVisibility(View.GONE);
    }

    /**
     * Checks the question first, then the points, and then (for objective questions only) the
     * answers; it stops at the first failure and shows its message.
     */
    private boolean questionSubmitValidation() {
        // Text mode needs a non-empty question field; image mode needs at least one entry in
        // filePath.
        if (type.equalsIgnoreCase("1")) {
            if (etQuestion.getText().toString().isEmpty()) {
                showDialog("", getString(R.string.pls_add_quest));
                return false;
            }
        } else {

            if (filePath.isEmpty()) {
                showDialog("", getString(R.string.pls_add_img_of_quest));
                return false;
            }
        }

        // Points are trimmed before the empty check, so whitespace alone counts as missing.
        if (etPoints.getText().toString().trim().isEmpty()) {
            showDialog("", getString(R.string.pls_add_pts));
            return false;
        }

        // Subjective questions skip every answer check. For objective ones, isAnySelected is set
        // true when the current answer has no content: for text answers, trimmed text that is
        // empty; for image answers, no uploaded image and no file path.
        if (subjectiveSpinner.getSelectedItem().toString().equalsIgnoreCase("objective")) {
            boolean isAnySelected = false;
            boolean affirmative = false;
            int atleastTwo = 0;
            int emptyAnswers = 0;

            for (AnswerModel answerModel :
                    addAnswerAdapter.getAnswerModelList()) {
                if (answerModel.getIs_selected().equalsIgnoreCase("1")) {
                    affirmative = true;
                }
                if (answerModel.getType().equalsIgnoreCase("1")) {
                    isAnySelected = answerModel.getAnswer_text().trim().isEmpty();
                } else {
                    isAnySelected = answerModel.getImage().trim().isEmpty() && (answerModel.getFilePath() == null || answerModel.getFilePath().toString().trim().isEmpty());
                }

                // Each answer adds to exactly one counter, filled (atleastTwo) or empty
                // (emptyAnswers), while affirmative records whether any answer has is_selected
                // "1".
                if (!isAnySelected) {
                    atleastTwo++;
                } else {
                    emptyAnswers++;
                }
            }
            // The order decides the message. With three answers where one is blank, filled is 2
            // and empty is 1, so the first check passes and pls_add_ans is shown. With one filled
            // answer and nothing else, pls_add_ans_opt is shown.
            if (atleastTwo < 2) {
                showDialog("", getString(R.string.pls_add_ans_opt));
                return false;
            }
            if (emptyAnswers > 0) {
                showDialog("", getString(R.string.pls_add_ans));
                return false;
            }
            if (!affirmative) {
                showDialog("", getString(R.string.pls_sel_correct_ans));
                return false;
            }
        }
        return true;
    }

    /**
     * Shows a non-cancellable alert that closes only through its OK button; every caller here
     * passes an empty title.
     */
    private void showDialog(String title, String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        builder.setTitle(title)
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton(getString(R.string.ok), (dialog, which) -> dialog.dismiss());
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }


    private void initListener() {

    }

}
