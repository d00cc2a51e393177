/*
 * Lets a teacher pick class, section, subject, exam and year from chained spinners, loads the
 * matching exam details page by page from the school portal, and opens the student list for a
 * tapped exam detail. Exam and category choices are requested once when the view is created. The
 * class, section and subject spinners are filled through SpinnerHelperForClassSectionSubject, and
 * each pick in onItemSelected stores a name field and refills the next spinner. The fetch button
 * resets paging and calls getExamDetail, and reaching the end of a full page calls it again with
 * the next offset. Each reply is appended to examDetailList and passed to the adapter through
 * prepareAddAnswerRecycleView.
 */
package com.quamevan.organisatiom.activity.teacherapp.eclassroom.evaluate;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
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
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.model.BatchModel;
import com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.model.ClassSectionModel;
import com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.model.FacultyModel;
import com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.model.SectionSubjectModel;
import com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.spinner.SpinnerHelperForClassSectionSubject;
import com.quamevan.organisatiom.activity.teacherapp.adapters.SpinnerAdapter;
import com.quamevan.organisatiom.activity.teacherapp.eclassroom.evaluate.adapter.ECREvaluateExamDetailAdapter;
import com.quamevan.organisatiom.activity.teacherapp.eclassroom.evaluate.adapter.ECRExamDetailOnClickListener;
import com.quamevan.organisatiom.activity.teacherapp.eclassroom.evaluate.studentlist.EClassroomStudentListActivity;
import com.quamevan.organisatiom.activity.teacherapp.eclassroom.model.ExamDetailParseModel;
import com.quamevan.organisatiom.activity.teacherapp.eclassroom.model.ExamParseModel;
import com.quamevan.organisatiom.activity.teacherapp.fragments.bottom_navigation.homework_analytics.SpinnerModel;
import com.quamevan.organisatiom.activity.teacherapp.helper.EqualSpacingRecyclerViewItemDecorationLinearLayout;
import com.quamevan.organisatiom.activity.teacherapp.helper.UserUtil;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.helper.Utilities;
import com.quamevan.organisatiom.activity.teacherapp.helper.access_level.AccessSubject;
import com.quamevan.organisatiom.activity.teacherapp.network.ApiRequest;
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class EClassroomEvaluateBaseFragment extends Fragment implements AdapterView.OnItemSelectedListener, View.OnClickListener, ECRExamDetailOnClickListener {
    /**
     * Static, so a single list is shared by every instance of this fragment and outlives each of
     * them.
     */
    public static ArrayList<Uri> filePath = new ArrayList<>();
    private Spinner spGrade, spSection, spSubject, spExam, spCategory, spExamDetail;
    private TextView sClass, subject;

    private ImageView filterIcon;
    private EditText etQuestion, etPoints;
    private ImageView iv_question_image;
    private RelativeLayout rl_add_image;
    private Spinner spObjective, date;
    private RecyclerView examListRV;
    private CheckBox cbText, cbImage;

    private java.util.List<SpinnerModel> examList = new ArrayList<>(), categoryList = new ArrayList<>();
    /**
     * The spObjective case compares the selected text with "subjective" ignoring case, so these
     * labels must keep that spelling.
     */
    private String[] examTypeList = new String[]{"Objective", "Subjective"};

    private LinearLayout llbtm;
    private NestedScrollView tv_nested_scroll_view;
    private ImageView iv_add_answer;
    LinearLayout collegeBatchSpinnerView;

    private String type = "1";/*exam type*/
    String spinnerBatch;
    String spinnerClass;
    String spinnerSection;
    String spinnerFaculty;
    String spinnerSubject;
    Spinner spFaculty;
    Spinner spBatch;
    private LinearLayout filterTop, llFilter;
    private ArrayAdapter<String> gradeAdapter;
    private ArrayAdapter<String> sectionAdapter;
    private ArrayAdapter<String> subjectAdapter;
    private ECREvaluateExamDetailAdapter examDetailAdapter;
    private SweetAlertDialog sweetAlertDialog;
    /**
     * Set from ExamParseModel.getExam() on each successful fetch, so a later page overwrites the
     * value from an earlier one.
     */
    private String examDetail = "";
    private TextView tvSelectedOptions, tv_add_answer;
    /**
     * Latch for the scroll listener. It is set to 1 when a load is triggered with the last item in
     * view and goes back to 0 once the last item leaves view, so a single arrival at the end
     * starts at most one request.
     */
    private int counter = 0;
    LinearLayoutManager linearLayoutManager;

    /**
     * Page index for getExamDetail. At 0 the first request uses the bare URL; it rises by one
     * after each successful page and is set back to 0 by the fetch button.
     */
    private int offset = 0;
    /**
     * Text of the item chosen in the date spinner, sent to the server as "year". It stays empty
     * until that spinner reports a selection.
     */
    String selectedNepaliDate = "";

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view and the framework attaches
        // it to the container.
        return inflater.inflate(R.layout.fragment_e_classroom_evaluate_base, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Opts in to options-menu callbacks, so onCreateOptionsMenu below is called.
        setHasOptionsMenu(true);
        super.onViewCreated(view, savedInstanceState);
        getExamCategory();
        initView(view);
    }

    private void initView(View view) {
        filterTop = view.findViewById(R.id.filterTop);
        cbImage = view.findViewById(R.id.cbImage);
        iv_add_answer = view.findViewById(R.id.iv_add_answer);
        tv_add_answer = view.findViewById(R.id.tv_add_answer);
        cbText = view.findViewById(R.id.cbText);
        etQuestion = view.findViewById(R.id.etQuestion);
        iv_question_image = view.findViewById(R.id.iv_question_image);
        rl_add_image = view.findViewById(R.id.rl_add_image);
        etPoints = view.findViewById(R.id.etPoints);
        examListRV = view.findViewById(R.id.examListRV);
        llbtm = view.findViewById(R.id.llbtm);
        tv_nested_scroll_view = view.findViewById(R.id.tv_nested_scroll_view);
        spGrade = view.findViewById(R.id.spGrade);

        spSection = view.findViewById(R.id.spSection);
        spSubject = view.findViewById(R.id.spSubject);
        spExam = view.findViewById(R.id.spExam);
        spCategory = view.findViewById(R.id.spYear);
        spExamDetail = view.findViewById(R.id.spExamDetail);
        subject = view.findViewById(R.id.subject);
        sClass = view.findViewById(R.id.sClass);
        filterIcon = view.findViewById(R.id.filterIcon);
        filterIcon.setOnClickListener(this);
        tvSelectedOptions = view.findViewById(R.id.tvSelectedOptions);

        spObjective = view.findViewById(R.id.spObjective);
        date = view.findViewById(R.id.date);
        llFilter = view.findViewById(R.id.llFilter);

        spGrade.setOnItemSelectedListener(this);
        spSection.setOnItemSelectedListener(this);
        spSubject.setOnItemSelectedListener(this);
        spExam.setOnItemSelectedListener(this);

        date.setOnItemSelectedListener(this);
        view.findViewById(R.id.btn_get_exam_detail).setOnClickListener(this);

        new SpinnerAdapter(requireContext()).spinnerAdapter()
                .addAll(examTypeList);

        new Utilities(getContext()).setNepaliDateSpinner(date);

        // Created here, before the scroll listener or the fetch button can use it. The fetch
        // button clears this same list rather than replacing it, so the one object stays in use
        // for the fragment's life.
        examDetailList = new ArrayList<>();

        initRecyclerView();

        examListRV.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();

                // load the next page once the last item is visible and the current page is full
                if (lastVisibleItemPosition == examDetailList.size() - 1 && counter == 0) {
                    counter = 1;
                    try {
                        // Page-size check. With 40 items loaded, 40 % 20 == 0, so the next page is
                        // requested; with 35 items the last page came back short, so nothing more
                        // is fetched.
                        if (examDetailList.size() % 20 == 0)
                            getExamDetail();
                    } catch (Exception e) {
                        // An exception from starting the request is printed and dropped, so
                        // scrolling carries on unaffected.
                        e.printStackTrace();
                    }
                }
                // The latch is re-armed only when the last item is out of view, so the user must
                // scroll away from the end and back before another load can start.
                if (lastVisibleItemPosition != examDetailList.size() - 1) {
                    counter = 0;
                }
            }
        });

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


    SharedPreferences prefs;
    SpinnerHelperForClassSectionSubject spinnerHelper;


    private void initGradeSectionAdapter() {
        // The default preference "use_faculty_batch" decides where the chain starts. When it is
        // true, the faculty and batch row is shown and the helper fills spFaculty; otherwise that
        // row is hidden and the helper is aimed at spGrade, so selection starts at the spGrade
        // case of onItemSelected.
        prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        spinnerHelper = new SpinnerHelperForClassSectionSubject();
        spinnerHelper.init(requireContext(), false, false, false);

        if (prefs.getBoolean("use_faculty_batch", false)) {
            collegeBatchSpinnerView.setVisibility(View.VISIBLE);
            spinnerHelper.prepareFacultySpinner(spFaculty, 0);
        } else {
            collegeBatchSpinnerView.setVisibility(View.GONE);
            spinnerHelper.prepareFacultySpinner(spGrade, 0);
        }
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {


        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * linearLayoutManager is kept in a field because the scroll listener reads its last visible
     * position. The adapter gets this fragment as its click listener, so taps on a row arrive in
     * onExamDetailClicked.
     */
    private void initRecyclerView() {
        linearLayoutManager = new LinearLayoutManager(requireContext());
        examListRV.setLayoutManager(linearLayoutManager);
        examListRV.addItemDecoration(new EqualSpacingRecyclerViewItemDecorationLinearLayout());
        examDetailAdapter = new ECREvaluateExamDetailAdapter(this);
        examListRV.setAdapter(examDetailAdapter);
    }


    /**
     * Chooses between replacing and appending by offset, which getExamDetail has already raised on
     * success. Offset 1 with items means the first page just arrived, so the adapter's list is
     * replaced. Offset 0 with an empty list, the "No Exam Detail Found" reply before any page,
     * replaces with nothing and hides the list. Every other case, such as offset 3 after the third
     * page, goes to addNewExamList. On the success path the argument is the whole accumulated
     * examDetailList, not just the new page.
     */
    private void prepareAddAnswerRecycleView(ArrayList<ExamDetailParseModel> examDetailList) {
        if (offset == 0 && examDetailList.isEmpty()) {
            examDetailAdapter.updateOnNoExamList(examDetailList);
            examListRV.setVisibility(View.GONE);
        } else if (offset == 1 && !examDetailList.isEmpty()) {
            examDetailAdapter.updateOnNoExamList(examDetailList);
            examListRV.setVisibility(View.VISIBLE);
        } else {
            examDetailAdapter.addNewExamList(examDetailList);
            examListRV.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Posts an empty parameter map and expects data with "exams" and "categories" keys. Each value
     * is read as a string and parsed by Gson into a SpinnerModel list. Both lists replace the
     * fields and fill fresh adapters on spExam and spCategory, the view with id spYear. Any parse
     * error is printed and leaves the spinners unchanged.
     */
    private void getExamCategory() {
        HashMap<String, String> map = new HashMap<>();
        new ApiRequest(requireContext()).postRequestWithInterFace(1, "https://www.school-portal.example/school/guruAppEclassroom/getExamAndCategory", map, model -> {
            Util.showDebug(model.getData().toString());
            try {
                JSONObject object = new JSONObject(model.getData().toString());

                examList = new GsonBuilder().create().fromJson(object.getString("exams"), new TypeToken<List<SpinnerModel>>() {
                }.getType());
                categoryList = new GsonBuilder().create().fromJson(object.getString("categories"), new TypeToken<List<SpinnerModel>>() {
                }.getType());

                ArrayAdapter<SpinnerModel> spinnerAdapter = new SpinnerAdapter(requireContext()).spinnerAdapterSpinnerModel();
                spinnerAdapter.addAll(examList);
                spExam.setAdapter(spinnerAdapter);

                ArrayAdapter<SpinnerModel> categoryAdapter = new SpinnerAdapter(requireContext()).spinnerAdapterSpinnerModel();
                categoryAdapter.addAll(categoryList);
                spCategory.setAdapter(categoryAdapter);

            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }


    ArrayList<ExamDetailParseModel> examDetailList;

    /**
     * Requires a selection in spExam, spGrade, spSection and spSubject; if any is missing it only
     * dismisses a showing dialog and returns. It reads sweetAlertDialog, so a dialog must already
     * exist, which the fetch button ensures before the first call.
     */
    private void getExamDetail() {
        if (spExam.getSelectedItem() == null || spGrade.getSelectedItem() == null || spSection.getSelectedItem() == null || spSubject.getSelectedItem() == null) {
            if (sweetAlertDialog.isShowing())
                sweetAlertDialog.dismissWithAnimation();
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("exam_id", ((SpinnerModel) spExam.getSelectedItem()).getId());
        map.put("year", "2077");
        // Class, section and subject are sent as the names stored by onItemSelected, not read from
        // the spinners here, so they reflect the last selection event.
        map.put("class_id", spinnerClass);
        map.put("section_id", spinnerSection);
        map.put("subject_id", spinnerSubject);
        // A HashMap keeps one value per key, so this second "year" entry replaces the one above
        // and the request carries selectedNepaliDate.
        map.put("year", selectedNepaliDate);

        String url = "https://www.school-portal.example/school/guruAppEclassroom/getExamDetail";
        // After the first page the offset is added as a path segment: offset 2, for example, adds
        // "/2" to the URL.
        if (offset != 0)
            url = "https://www.school-portal.example/school/guruAppEclassroom/getExamDetail/" + offset;

        new ApiRequest(requireContext()).postRequestWithInterFace(1, url, map, model -> {
            try {
                if (model.getStatus()) {
                    sweetAlertDialog.dismissWithAnimation();
                    String s = model.getData().toString();
                    ExamParseModel examModel = new GsonBuilder().create().fromJson(s, new TypeToken<ExamParseModel>() {
                    }.getType());

                    examDetail = examModel.getExam();
                    // Only the first subject entry of the reply is used, and its details are
                    // appended so earlier pages stay in the list. An empty subject list throws
                    // here and lands in the outer catch, which dismisses the dialog.
                    examDetailList.addAll(examModel.getExamSubjectParseModelList().get(0).getExamDetailParseModelList());

                    // The filter panel is hidden and the summary bar shown. offset is raised
                    // before prepareAddAnswerRecycleView because that method reads it to tell the
                    // first page from later ones.
                    llFilter.setVisibility(View.GONE);
                    filterTop.setVisibility(View.VISIBLE);
                    offset++;
                    prepareAddAnswerRecycleView(examDetailList);
                    Util.showDebug(new Gson().toJson(examModel));
                } else {
                    sweetAlertDialog.dismissWithAnimation();
                    try {
                        // Only this exact reply, compared ignoring case, empties the list; any
                        // other failure text leaves the shown list as it is before the error
                        // dialog appears.
                        if (model.getData().toString().equalsIgnoreCase("No Exam Detail Found")) {
                            prepareAddAnswerRecycleView(new ArrayList<>());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    // If the subject is still the placeholder "Subject" or empty, the localized
                    // select-subject message is shown instead of the server's text.
                    if (spinnerSubject.equalsIgnoreCase("Subject") || spinnerSubject.equalsIgnoreCase("")) {
                        showErrorDialog(getString(R.string.pls_select_sub));
                    } else {
                        showErrorDialog(model.getData().toString());
                    }
                }
            } catch (Exception e) {
                sweetAlertDialog.dismissWithAnimation();
                e.printStackTrace();
            }
        });

    }

    /**
     * Each call builds a new dialog and stores it in sweetAlertDialog, replacing the earlier
     * reference; getExamDetail dismisses whatever is stored there.
     */
    private void showProgressDialog(String msg) {
        sweetAlertDialog = new SweetAlertDialog(requireContext(), SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
        sweetAlertDialog.setTitleText(msg);
        sweetAlertDialog.setCanceledOnTouchOutside(false);
        sweetAlertDialog.show();
    }

    /**
     * Also stored in sweetAlertDialog, so a later getExamDetail call acts on this error dialog
     * rather than an earlier progress dialog.
     */
    private void showErrorDialog(String msg) {
        sweetAlertDialog = new SweetAlertDialog(requireContext(), SweetAlertDialog.ERROR_TYPE);
        sweetAlertDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
        sweetAlertDialog.setTitleText(msg);
        sweetAlertDialog.setCanceledOnTouchOutside(false);
        sweetAlertDialog.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.filterIcon:
                // Toggles the filter panel between shown and gone.
                if (llFilter.getVisibility() != View.VISIBLE) {
                    llFilter.setVisibility(View.VISIBLE);
                } else
                    llFilter.setVisibility(View.GONE);
                break;
            case R.id.btn_get_exam_detail:
                if (spSubject.getSelectedItem() != null)
                    subject.setText(spSubject.getSelectedItem().toString());
                // The header is the class5 string followed by class and section joined by a dash;
                // for class "Five" and section "A" the label ends in "Five-A".
                sClass.setText(getString(R.string.class5) + spinnerClass + "-" + spinnerSection);
                // Paging state is reset before the request, so the reply is handled as a first
                // page. The progress dialog must be shown before getExamDetail, because that
                // method dismisses sweetAlertDialog on every outcome.
                counter = 0;
                offset = 0;
                examDetailList.clear();
                showProgressDialog(getString(R.string.getting_exm_data));
                getExamDetail();
                break;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // A spinner whose tag is the string "positionSet", in any case, is ignored here, so
        // selection events from it do not change the stored names or refill other spinners.
        if (adapterView.getTag() != null && ((String) adapterView.getTag()).equalsIgnoreCase("positionSet")) {
            return;
        }
        // Each case records the chosen name in a field and refills the next spinner in the
        // faculty, batch, grade, section, subject order through spinnerHelper, starting it at
        // position 0.
        switch (adapterView.getId()) {
            case R.id.spFaculty:
                if (spFaculty.getSelectedItem() != null) {
                    FacultyModel modela = (FacultyModel) spFaculty.getItemAtPosition(i);
                    spinnerFaculty = modela.getName();
                    spinnerHelper.setBatchSpinner(modela.getBatchList(), spBatch, 0);
                }
                break;
            case R.id.spBatch:
                if (spBatch.getSelectedItem() != null) {
                    BatchModel modela = (BatchModel) spBatch.getItemAtPosition(i);
                    spinnerBatch = modela.getName();

                    // When both picks are the placeholder items "faculty" and "batch", the grade
                    // spinner gets the helper's full grade list instead of the chosen batch's own
                    // classes.
                    if (spinnerFaculty.equalsIgnoreCase("faculty")
                            && spinnerBatch.equalsIgnoreCase("batch")) {
                        spinnerHelper.setGradeSpinner(spinnerHelper.getSpinnerDataStartFromGrade(), spGrade, 0);
                    } else {
                        spinnerHelper.setGradeSpinner(modela.getClassList(), spGrade, 0);
                    }
                }
                break;
            case R.id.spGrade:
                if (spGrade.getSelectedItem() != null) {
                    ClassSectionModel modela = (ClassSectionModel) spGrade.getItemAtPosition(i);
                    spinnerClass = modela.getGradeName();
                    spinnerHelper.setSectionSpinner(modela.getAccessSectionList(), spSection, 0);
                }
                break;
            case R.id.spSection:
                if (spSection.getSelectedItem() != null) {
                    SectionSubjectModel modela = (SectionSubjectModel) spSection.getItemAtPosition(i);
                    spinnerSection = modela.getSectionName();
                    spinnerHelper.setSubjectSpinner(modela.getAccessSubjectList(), spSubject, 0);
                }
                break;
            case R.id.spSubject:
                if (spSubject.getSelectedItem() != null) {
                    // Subject items are plain Strings, unlike the model objects in the cases
                    // above, so the cast here is to String.
                    spinnerSubject = (String) spSubject.getItemAtPosition(i);
                }
                break;


            case R.id.spExamDetail:
                Log.d("Spinner test", "spExamDetail called");
                if (spExamDetail.getSelectedItem() == null) {
                    Util.CustomToast.show(getString(R.string.no_exm_detail_found), Util.CustomToast.WARNING);
                }
                break;
            case R.id.date:
                // Stores the chosen year text for the next getExamDetail request; the list is not
                // reloaded until the fetch button is pressed.
                selectedNepaliDate = date.getSelectedItem().toString();
                break;
            case R.id.spObjective:
                Log.d("Spinner test", "spObjective called");
                if (spObjective.getSelectedItem() != null) {
                    if (spObjective.getSelectedItem().toString().equalsIgnoreCase("subjective")) {
                        iv_add_answer.setVisibility(View.INVISIBLE);
                        tv_add_answer.setVisibility(View.INVISIBLE);
                    } else {
                        iv_add_answer.setVisibility(View.VISIBLE);
                        tv_add_answer.setVisibility(View.VISIBLE);
                    }
                }
                break;

        }
    }


    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Opens EClassroomStudentListActivity with the tapped detail under "examDetailModel" and the
     * last selected class and section names under "class" and "section".
     */
    @Override
    public void onExamDetailClicked(ExamDetailParseModel modelData) {
        Intent intent = new Intent(getActivity(), EClassroomStudentListActivity.class);
        intent.putExtra("examDetailModel", modelData);
        intent.putExtra("class", spinnerClass);
        intent.putExtra("section", spinnerSection);
        startActivity(intent);
    }
    /**
     * access chooses the UserUtil query: getAccessibleSubjects when true, the attendance-access
     * variant when false. Subject names are deduplicated in first-seen order, so Math, Science,
     * Math gives [Math, Science]. contains scans the list each time, so the work grows with the
     * square of the number of subjects.
     */
    public List<String> prepareSubjectSpinner(boolean access, String sClass, String sSection) {
        List<AccessSubject> accessSubjectModelList;
        if (access) {
            accessSubjectModelList = new UserUtil().getAccessibleSubjects(sClass, sSection);
        } else {
            accessSubjectModelList = new UserUtil().getAccessibleSubjectsWithAttendanceAccess(sClass, sSection);
        }
        List<String> subList = new ArrayList<>();
        for (AccessSubject a : accessSubjectModelList) {
            if (!subList.contains(a.getSubjectName())) {
                subList.add(a.getSubjectName());
            }
        }
        return subList;
    }
}
