/*
 * Shows lesson plans picked through a chain of spinners, loading all chapters first and then the
 * plans that match the chosen filters. When the view is created, a loading dialog appears and the
 * chapter list is requested. That reply fills chapterList and starts the spinner chain, which
 * begins at program or at grade depending on the use_faculty_batch preference. Each selection in
 * onItemSelected stores a value in a field and fills the next spinner; the chapter choices are
 * filtered locally from chapterList. Picking a chapter closes the dialog and posts the stored
 * class, section, subject and chapter to fetch plans, which the adapter lists and which open a
 * detail screen when tapped.
 */
package com.quamevan.organisatiom.activity.teacherapp.courseplan.viewlist;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.model.BatchModel;
import com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.model.ClassSectionModel;
import com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.model.FacultyModel;
import com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.model.SectionSubjectModel;
import com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.spinner.SpinnerHelperForClassSectionSubject;
import com.quamevan.organisatiom.activity.teacherapp.adapters.SpinnerAdapter;
import com.quamevan.organisatiom.activity.teacherapp.classes.AppConstants;
import com.quamevan.organisatiom.activity.teacherapp.courseplan.details.LessonPlanDetailActivity;
import com.quamevan.organisatiom.activity.teacherapp.courseplan.model.ChapterListModel;
import com.quamevan.organisatiom.activity.teacherapp.courseplan.model.Files;
import com.quamevan.organisatiom.activity.teacherapp.courseplan.model.LessonPlanList;
import com.quamevan.organisatiom.activity.teacherapp.fragments.bottom_navigation.homework_analytics.SpinnerModel;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.network.ApiRequest;
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the listener for all six spinners and as the adapter's click callback, so every
 * selection and every tap on a plan is handled in this one class.
 */
public class LessonPlanListFragment extends Fragment implements AdapterView.OnItemSelectedListener,LessonPlanAdapter.OnLessonPlanListClicked {

    RecyclerView lessonPlanListRV;
    RelativeLayout relativeNoDataRl;
    RelativeLayout no_data_placeholder;

    /**
     * Grade, section, subject and chapter make up the chain that is always used; program and batch
     * come before grade only when the faculty/batch preference is on.
     */
    Spinner spGrade, spSection, spSubject, spChapter;
    Spinner spProgram, spBatch;

    /**
     * Values chosen through the spinner chain; getLessonPlanList sends them as its request
     * parameters, so each must be set by its spinner before a chapter is chosen.
     */
    String spinnerClass, spinnerSection, spinnerSubjectName, spinnerChapterId;

    /**
     * Holds every chapter from the chapter reply; the subject step filters it by class and subject
     * name to fill the chapter spinner.
     */
    ArrayList<ChapterListModel> chapterList = new ArrayList<>();

    SpinnerHelperForClassSectionSubject spinnerHelper;
    LessonPlanAdapter lessonPlanAdapter;
    /**
     * Holds the current loading dialog; getLessonPlanList replaces it with a new one, so later
     * dismiss calls reach only the newest dialog.
     */
    private SweetAlertDialog sweetAlertDialog;
    SharedPreferences prefs;
    LinearLayout collegeBatchSpinnerView;
    /**
     * Display names of the chosen faculty and batch; the batch step compares them with "faculty"
     * and "batch" to detect the default entries.
     */
    String spinnerFaculty;
    String spinnerBatch;

    public LessonPlanListFragment() {
        // Required empty public constructor
    }


    /**
     * Only inflates the layout; all view lookups and wiring wait for onViewCreated, when the view
     * exists.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_lesson_plan_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Preferences must be read before initUi, which checks use_faculty_batch to show or hide
        // the batch row.
        prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sweetAlertDialog = new SweetAlertDialog(getContext(), SweetAlertDialog.PROGRESS_TYPE);
        AppConstants.loading(sweetAlertDialog, getContext());
        // initUi and initRV run before the request so the spinners and the adapter exist when the
        // reply starts the selection chain.
        initUi(view);
        initRV();
        getChapterListFromApi();
    }

    private void initUi(View view) {
        lessonPlanListRV = view.findViewById(R.id.lessonPlanListRV);
        relativeNoDataRl = view.findViewById(R.id.relativeNoDataRl);
        no_data_placeholder = view.findViewById(R.id.no_data_placeholder);
        spProgram = view.findViewById(R.id.spProgram);
        // Every spinner shares this fragment as its listener; onItemSelected tells them apart by
        // view id.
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
        collegeBatchSpinnerView=view.findViewById(R.id.collegeBatchSpinnerView);

        // The same preference decides in initSpinner which spinner starts the chain, so the
        // visible row and the first spinner filled always match.
        if (prefs.getBoolean("use_faculty_batch",false)){
            collegeBatchSpinnerView.setVisibility(View.VISIBLE);
        }else{
            collegeBatchSpinnerView.setVisibility(View.GONE);
        }
    }

    private void initRV() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        lessonPlanListRV.setLayoutManager(layoutManager);
        // The adapter gets this fragment as its click callback, which routes taps on plans to
        // onLessonPlanClick.
        lessonPlanAdapter = new LessonPlanAdapter(this);
        lessonPlanListRV.setAdapter(lessonPlanAdapter);
    }

    /**
     * Runs only from the chapter reply, so the chain cannot reach the subject step before
     * chapterList has been filled.
     */
    private void initSpinner() {
        spinnerHelper = new SpinnerHelperForClassSectionSubject();
        spinnerHelper.init(requireContext(), true, true, false);

        if (prefs.getBoolean("use_faculty_batch",false)){
            // With faculty/batch on, the chain runs program, batch, grade, section, subject,
            // chapter; otherwise it starts directly at grade.
            spinnerHelper.prepareFacultySpinner(spProgram, 0); // Faculty spinner prepared
        }else{
            spinnerHelper.prepareFacultySpinner(spGrade, 0); // Grade spinner prepared
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Each case stores the chosen value and refills the next spinner down the chain; a
        // selection on that spinner comes back here for the next level.
        switch (parent.getId()) {
            case R.id.spProgram:
                // The null check skips this step while the program spinner has nothing selected.
                if (spProgram.getSelectedItem() != null) {
                    FacultyModel facultyModel = (FacultyModel) spProgram.getItemAtPosition(position);
                    spinnerFaculty = facultyModel.getName();
                    ArrayList<BatchModel> batchList = facultyModel.getBatchList();
                    //Prepare Spinner with this batchList
                    spinnerHelper.setBatchSpinner(batchList, spBatch, 0);
                }
                break;
            case R.id.spBatch:
                if (spBatch.getSelectedItem() != null) {
                    BatchModel batchModel = (BatchModel) spBatch.getItemAtPosition(position);
                    spinnerBatch = batchModel.getName();
                    // spinnerFaculty is read just below, so the program step must already have
                    // run; this case only comes into play when the faculty/batch row is in use.
                    ArrayList<ClassSectionModel> classList = batchModel.getClassList();

                    //If the user selects faculty and batch both spinner will have default data
                    if (spinnerFaculty.equalsIgnoreCase("faculty") && spinnerBatch.equalsIgnoreCase("batch")){
                        //Default data will be visible on all spinners when user select faculty and batch both
                        spinnerHelper.setGradeSpinner(spinnerHelper.getSpinnerDataStartFromGrade(), spGrade, 0);
                    }else{
                        //Prepare Spinner with this classList
                        spinnerHelper.setGradeSpinner(classList, spGrade, 0);
                    }
                }
                break;
            case R.id.spGrade:
                // The grade name is the class filter for the chapter search and the class
                // parameter of the plan request.
                ClassSectionModel classSectionModel = (ClassSectionModel) parent.getSelectedItem();
                spinnerClass = classSectionModel.getGradeName();
                // Copies the model's section list, so whatever the helper does with its list does
                // not reach the model.
                ArrayList<SectionSubjectModel> accessSectionList = new ArrayList<>(classSectionModel.getAccessSectionList());
                //Prepare Spinner with this SectionList
                spinnerHelper.setSectionSpinner(accessSectionList, spSection, 0);
                break;
            case R.id.spSection:
                SectionSubjectModel sectionSubjectModel = (SectionSubjectModel) parent.getSelectedItem();
                spinnerSection = sectionSubjectModel.getSectionName();
                ArrayList<String> accessSubjectList = new ArrayList<>(sectionSubjectModel.getAccessSubjectList());
                //Prepare Spinner with this SubjectList
                spinnerHelper.setSubjectSpinner(accessSubjectList, spSubject, 0);
                break;
            case R.id.spSubject:
                // The subject name chooses the chapters together with the class chosen earlier;
                // the section is not part of the chapter match.
                spinnerSubjectName = (String) parent.getSelectedItem();
                ArrayList<SpinnerModel> reqChapterList = getRequiredChapterListLocally(spinnerClass, spinnerSubjectName, spinnerSection);
                initChapterAdapter(reqChapterList);
                break;
            case R.id.spChapter:
                SpinnerModel spinnerModel = (SpinnerModel) parent.getSelectedItem();
                spinnerChapterId = spinnerModel.getId();
                // The current dialog is closed before getLessonPlanList puts a new one in the
                // field; swapping the order would close the new dialog and leave the first one
                // open.
                sweetAlertDialog.dismissWithAnimation();
                getLessonPlanList();
                break;
        }
    }

    /**
     * Sends no parameters and expects the whole chapter list as a JSON array in the reply data.
     */
    private void getChapterListFromApi() {
        HashMap<String, String> params = new HashMap<>();
        ApiRequest apiRequest = new ApiRequest(requireContext());
        // 1 = POST
        apiRequest.postRequestWithInterFace(1, "https://www.school-portal.example/school/guruAppJson/chapterList", params, model -> {
            // A reply that comes after the screen was left has nothing to show.
            if (!isAdded()) return;
            Util.showDebug(model.getData().toString());

            if (model.getStatus()) {
                try {
                    // Clearing first means a repeated reply replaces the chapters rather than
                    // adding duplicates.
                    chapterList.clear();
                    // The reply data is parsed again from its string form; a value that is not an
                    // array, or an entry missing any key read below, throws, and the exception is
                    // only printed, so initSpinner below is not reached.
                    JSONArray chapterArray = new JSONArray(model.getData().toString());
                    for (int i = 0; i < chapterArray.length(); i++) {
                        JSONObject chapterObj = chapterArray.getJSONObject(i);
                        String id = chapterObj.getString("id");
                        String chapterId = chapterObj.getString("chapter_id");
                        String name = chapterObj.getString("name");
                        // The key "class" holds the chapter's grade, which
                        // getRequiredChapterListLocally matches against the chosen grade name.
                        String chapter_type = chapterObj.getString("class");
                        String subject_id = chapterObj.getString("subject_id");
                        String subject_name = chapterObj.getString("subject_name");
                        ChapterListModel chapterListModel = new ChapterListModel(id, chapterId, name, "learningHour", chapter_type, subject_id, subject_name);
                        chapterList.add(chapterListModel);
                    }
                    // Starting the chain only after the loop ensures the subject step filters a
                    // complete chapterList.
                    initSpinner();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else{
                Util.CustomToast.show(getString(R.string.no_chap_added), Util.CustomToast.WARNING);
                // Without chapters the spinners still offer "All", whose selection closes the
                // loading dialog and lists the plans.
                initSpinner();
            }
        });
    }

    /**
     * Builds the chapter spinner items. A subject of "All" gives a single "All" entry whatever the
     * section is, so the first two branches give the same result. Any other subject keeps the
     * chapters whose class and subject name both match, ignoring case. For example, with class "5"
     * and subject "Maths", a chapter stored with class "5" and subject "maths" is kept, and one
     * with class "6" is dropped. With no match the list comes back empty.
     */
    private ArrayList<SpinnerModel> getRequiredChapterListLocally(String inSelectedClass, String inSelectedSubjectName, String spinnerSection) {
        ArrayList<SpinnerModel> chapterListRequired = new ArrayList<>();
        if (inSelectedSubjectName.equalsIgnoreCase("All") && spinnerSection.equalsIgnoreCase("All")){//Default Case
            chapterListRequired.add(new SpinnerModel("All", "All"));
        }else if (inSelectedSubjectName.equalsIgnoreCase("All")){
            chapterListRequired.add(new SpinnerModel("All", "All"));
        }else{
            for (ChapterListModel chapModel : chapterList) {
                if (chapModel.getClassL().equalsIgnoreCase(inSelectedClass) &&
                        chapModel.getSubjectName().equalsIgnoreCase(inSelectedSubjectName)) {
                    chapterListRequired.add(new SpinnerModel(chapModel.getId(), chapModel.getName()));
                }
            }
        }

        return chapterListRequired;
    }

    /**
     * Each call builds a new adapter instead of updating the old one, so the spinner shows only
     * the list for the current subject.
     */
    private void initChapterAdapter(ArrayList<SpinnerModel> reqChapterList) {
        SpinnerAdapter spinnerAdapter = new SpinnerAdapter(requireContext());
        ArrayAdapter<SpinnerModel> chapterListAdapter = spinnerAdapter.spinnerAdapterSpinnerModel();
        chapterListAdapter.addAll(reqChapterList);
        spChapter.setAdapter(chapterListAdapter);
    }

    /**
     * Each call creates and shows a new loading dialog and keeps it in the same field. The
     * response handler closes it on every path shown here; a screen gone by then took its dialog
     * with it.
     */
    private void getLessonPlanList() {
        // Each request gets its own dialog; the reply handler closes it on each of its paths.
        sweetAlertDialog = new SweetAlertDialog(getContext(), SweetAlertDialog.PROGRESS_TYPE);
        AppConstants.loading(sweetAlertDialog, getContext());
        HashMap<String, String> params = new HashMap<>();
        // The parameters are read from the fields at send time, so they match the latest choices
        // in the spinner chain; is_active is always sent as "1".
        params.put("class", spinnerClass);
        params.put("section", spinnerSection);
        params.put("subject_name", spinnerSubjectName);
        params.put("chapter_id", spinnerChapterId);
        params.put("is_active", "1");

        ApiRequest request = new ApiRequest(requireContext());
        // 1 = POST
        request.postRequestWithInterFace(1, "https://www.school-portal.example/school/guruAppJson/lessonPlanList", params,
                responseModel -> {
                    // Same guard as in the chapter reply: it stops the view and context calls
                    // below from running once the fragment is detached.
                    if (!isAdded()) return;
                    Util.showDebug(responseModel.getData().toString());
                    if (responseModel.getStatus()) {
                        try {
                            // The list is shown before parsing; parseLessonPlanList hides it again
                            // if the array turns out to be empty.
                            lessonPlanListRV.setVisibility(View.VISIBLE);
                            no_data_placeholder.setVisibility(View.GONE);
                            relativeNoDataRl.setVisibility(View.GONE);
                            JSONArray lessonPlanListData = new JSONArray(responseModel.getData().toString());
                            parseLessonPlanList(lessonPlanListData);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Closes the dialog when the data is not a JSON array; the list stays
                            // visible with whatever the adapter already held.
                            sweetAlertDialog.dismissWithAnimation();
                        }
                    } else {
                        // A false status shows the same placeholder as an empty array in
                        // parseLessonPlanList.
                        sweetAlertDialog.dismissWithAnimation();
                        lessonPlanListRV.setVisibility(View.GONE);
                        relativeNoDataRl.setVisibility(View.VISIBLE);
                        no_data_placeholder.setVisibility(View.VISIBLE);
                        ImageView placeholderImage = no_data_placeholder.findViewById(R.id.no_data_holder_iv);
                        Glide.with(getContext()).load(R.mipmap.no_assignment_placeholder).into(placeholderImage);
                        TextView placeholderHeader = no_data_placeholder.findViewById(R.id.no_data_header);
                        placeholderHeader.setText(R.string.no_lesson_plan);
                        TextView placeholderFooter = no_data_placeholder.findViewById(R.id.no_data_footer);
                        placeholderFooter.setText(R.string.nothing_in_lesson_plan);
                    }
                });
    }

    /**
     * Turns the reply array into LessonPlanList items for the adapter, or shows the no-plan
     * placeholder when the array is empty; both paths close the dialog at the end.
     */
    private void parseLessonPlanList(JSONArray lessonPlanListData) {
        ArrayList<LessonPlanList> lessonPlanLists = new ArrayList<>();
        if (lessonPlanListData.length() == 0) {
            lessonPlanListRV.setVisibility(View.GONE);
            relativeNoDataRl.setVisibility(View.VISIBLE);
            no_data_placeholder.setVisibility(View.VISIBLE);
            ImageView placeholderImage = no_data_placeholder.findViewById(R.id.no_data_holder_iv);
            Glide.with(getContext()).load(R.mipmap.no_assignment_placeholder).into(placeholderImage);
            TextView placeholderHeader = no_data_placeholder.findViewById(R.id.no_data_header);
            placeholderHeader.setText(R.string.no_lesson_plan);
            TextView placeholderFooter = no_data_placeholder.findViewById(R.id.no_data_footer);
            placeholderFooter.setText(R.string.nothing_in_lesson_plan);
        } else {
            // The catch sits outside the loop, so an entry missing a required key stops parsing
            // there; entries parsed before it are still passed to the adapter.
            try {
                for (int i = 0; i < lessonPlanListData.length(); i++) {
                    JSONObject obj = lessonPlanListData.getJSONObject(i);
                    String id = obj.getString("id");
                    String course_plan_id = obj.getString("course_plan_id");
                    String aClass = obj.getString("class");
                    String section = obj.getString("section");
                    String subject = obj.getString("subject");
                    String chapter = obj.getString("chapter");
                    String description = obj.getString("description");
                    String expectedOutComes = obj.getString("expected_outcomes");
                    String teachingMinutes = obj.getString("teaching_minutes");
                    String teachingDates = obj.getString("teaching_date");
                    String addedBy = obj.getString("added_by");
                    String addedById = obj.getString("added_by_id");
                    String from = obj.getString("from");

                    ArrayList<String> websiteLinksList = new ArrayList<>();
                    // For an absent key or a JSON null, isNull returns true, so the plan gets an
                    // empty list instead of failing.
                    if (!obj.isNull("website_links")) {
                        JSONArray websiteLinksArray = obj.getJSONArray("website_links");
                        for (int j = 0; j < websiteLinksArray.length(); j++) {
                            websiteLinksList.add(websiteLinksArray.getString(j));
                        }
                    }
                    ArrayList<Files> filesList = new ArrayList<>();
                    if (!obj.isNull("files")) {
                        JSONArray filesArray = obj.getJSONArray("files");
                        for (int k = 0; k < filesArray.length(); k++) {
                            String captionText = filesArray.getJSONObject(k).getString("caption");
                            String filesText = filesArray.getJSONObject(k).getString("file");
                            // Each file comes from the reply's caption and file values, with no
                            // local file and an empty type.
                            Files f = new Files();
                            f.setCaption(captionText);
                            f.setFile(filesText);
                            f.setLocalFiles(null);
                            f.setType("");
                            filesList.add(f);
                        }
                    }
                    ArrayList<String> teachingMethodsList = new ArrayList<>();
                    if (!obj.isNull("teaching_methods")) {
                        JSONArray teMethodsArray = obj.getJSONArray("teaching_methods");
                        for (int m = 0; m < teMethodsArray.length(); m++) {
                            // Only the title of each teaching method is kept; any other fields in
                            // those objects are dropped.
                            String title = teMethodsArray.getJSONObject(m).getString("title");
                            teachingMethodsList.add(title);
                        }
                    }

                    LessonPlanList list = new LessonPlanList(id, course_plan_id, aClass, section, subject,
                            chapter, description, expectedOutComes, teachingMinutes, teachingDates, addedBy, addedById, websiteLinksList, filesList, teachingMethodsList, from);
                    lessonPlanLists.add(list);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            lessonPlanAdapter.add(lessonPlanLists);
        }
        // Runs after either branch, so the dialog made by getLessonPlanList is closed whether or
        // not plans were found.
        sweetAlertDialog.dismissWithAnimation();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onLessonPlanClick(LessonPlanList lessonPlanList) {
        //Open details
        Intent lessonPlanDetailIntent = new Intent(getActivity(), LessonPlanDetailActivity.class);
        // The whole plan model is passed under the key "coursePlanDetail" for the detail screen to
        // read.
        lessonPlanDetailIntent.putExtra("coursePlanDetail", lessonPlanList);
        startActivity(lessonPlanDetailIntent);
    }

}
