/*
 * Shows the exam routine for one class as swipeable tabs, one tab per exam, each page listing that
 * exam's subjects, dates and times. On activity creation the fragment requests the whole routine
 * once through Volley and stores the raw response in default shared preferences under
 * "exam_routine". Later class choices never refetch: they parse that cached text, keep only the
 * entries whose "class" matches, and rebuild the pager and tabs through setExamRoutineTab. The
 * class comes either from the grade spinner or from a filter panel whose spinners, filled by
 * SpinnerHelperForClassSectionSubject, cascade from program to batch to grade when faculty and
 * batch mode is on. Selection callbacks record the chosen names in fields that the Apply button
 * and later callbacks read.
 */
package com.quamevan.organisatiom.activity.teacherapp.fragments;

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
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.model.BatchModel;
import com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.model.ClassSectionModel;
import com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.model.FacultyModel;
import com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.spinner.SpinnerHelperForClassSectionSubject;
import com.quamevan.organisatiom.activity.teacherapp.adapters.SpinnerAdapter;
import com.quamevan.organisatiom.activity.teacherapp.classes.AppConstants;
import com.quamevan.organisatiom.activity.teacherapp.helper.AppController;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.models.ExamRoutine;
import com.quamevan.organisatiom.activity.teacherapp.models.ExamRoutineDetail;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single onItemSelected serves the grade spinner and the three filter spinners, telling them
 * apart by the AdapterView's view id.
 */
public class ExamRoutineFragment extends Fragment implements AdapterView.OnItemSelectedListener {

    private View view;

    private TabLayout examRoutineTab;
    private Spinner grade;
    private ViewPager examRoutineViewpager;
    private RelativeLayout dataLayout, no_data_placeholder;
    /**
     * Holds the routines of the currently chosen class. It starts empty and is replaced, not
     * appended to, by each parse.
     */
    private List<ExamRoutine> examRoutineList = new ArrayList<>();
    private SharedPreferences sharedPreferences;
    private Spinner spProgram,spBatch,spGrade, spSection, spDate, spSubject;
    private LinearLayout filterView;
    private LinearLayout filterDialog,collegeBatchSpinnerView;
    /**
     * These hold the names chosen in the filter spinners. spinnerFaculty is set by a program
     * selection and read by a later batch selection, and spinnerClass is the class that Apply
     * filters by.
     */
    String spinnerFaculty,spinnerBatch, spinnerClass,spinnerSection,spinnerDate;
    SpinnerHelperForClassSectionSubject spinnerHelper;
    String spinnerSubject;
    SharedPreferences prefs;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.exam_routine_fragment, container, false);
        initializeViews();
        initialiseListeners();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        // The request runs asynchronously, so the callback writes the cache later. commit writes
        // the raw response synchronously, and the JSON's own "status" is checked only when the
        // cache is parsed.
        getExamRoutineFromServer(new ExamRoutineDataHolder() {
            @Override
            public void setRoutineDataHolder(String status, String examRoutine) {
                if (status.equals("true")) {
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("exam_routine", examRoutine);
                    editor.commit();
                }
            }
        });
        // The list is still empty here, so this first call shows the no-data placeholder. Routines
        // appear once a class is picked after the response has been cached.
        setExamRoutineTab();
    }

    private void initialiseListeners() {
        grade.setOnItemSelectedListener(this);

    }

    private void prepareGradeAdapter() {

        // The first item, "Class", is a placeholder that onItemSelected and the Apply button treat
        // as no selection. The remaining items are the keys of the authenticated class-section
        // map, in that map's iteration order.
        ArrayAdapter<String> classAdapter = new SpinnerAdapter(getActivity())
                .spinnerAdapter();
        Map<String, List<String>> gradeMap = AppConstants.getAuthenticatedSection(getActivity());
        classAdapter.add("Class");
        for (String grade : gradeMap.keySet()) {
            classAdapter.add(grade);
        }
        grade.setAdapter(classAdapter);
    }

    private void initializeViews() {
        examRoutineTab = (TabLayout) view.findViewById(R.id.examRoutineTab);
        grade = (Spinner) view.findViewById(R.id.grade);
        examRoutineViewpager = (ViewPager) view.findViewById(R.id.examRoutineViewPager);
        dataLayout = view.findViewById(R.id.dataLayout);
        no_data_placeholder = view.findViewById(R.id.no_data_placeholder);
        filterView = view.findViewById(R.id.filterView);

        // The filter panel is shown and hidden by visibility only, so its spinner choices persist
        // between openings.
        view.findViewById(R.id.filterLayout).setOnClickListener(view1 -> {
            filterView.setVisibility(View.VISIBLE);
        });
        view.findViewById(R.id.cancel).setOnClickListener(view1 -> {
            filterView.setVisibility(View.GONE);
        });

        // Apply needs a real class. With one, it refilters from the cache, rebuilds the tabs and
        // closes the panel; otherwise it warns and leaves the panel open.
        view.findViewById(R.id.filterApply).setOnClickListener(view1 -> {
            if (spinnerClass != null && !spinnerClass.equals("Class")) {
                examRoutineList = getExamRoutineFromJson(spinnerClass);
                setExamRoutineTab();
                filterView.setVisibility(View.GONE);
            } else {
                Util.CustomToast.show(getString(R.string.pls_sel_class), Util.CustomToast.WARNING);
            }
        });
        initSpinnerDialog(view);

    }

    private void initSpinnerDialog(View view) {
        // filterDialog and filterView refer to the same layout. onItemSelected reads its
        // visibility to decide whether a grade choice applies at once.
        filterDialog = view.findViewById(R.id.filterView);
        spProgram = view.findViewById(R.id.spProgram);
        spBatch = view.findViewById(R.id.spBatch);
        spGrade = view.findViewById(R.id.spGrade);
        collegeBatchSpinnerView = view.findViewById(R.id.collegeBatchSpinnerView);
        spProgram.setOnItemSelectedListener(this);
        spBatch.setOnItemSelectedListener(this);
        spGrade.setOnItemSelectedListener(this);
        initGradeSectionAdapter();
    }

    private void initGradeSectionAdapter() {
        prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        spinnerHelper = new SpinnerHelperForClassSectionSubject();
        spinnerHelper.init(requireContext(), false, false, false);
        // With "use_faculty_batch" on, the program spinner is filled, and batch and grade follow
        // from its selection. Otherwise the grade spinner itself is filled through
        // prepareFacultySpinner and the program and batch row is hidden.
        if (prefs.getBoolean("use_faculty_batch", false)) {
            collegeBatchSpinnerView.setVisibility(View.VISIBLE);
            spinnerHelper.prepareFacultySpinner(spProgram, 0);

        } else {
            collegeBatchSpinnerView.setVisibility(View.GONE);
            spinnerHelper.prepareFacultySpinner(spGrade, 0);
        }
    }

    private void setExamRoutineViewpager(ViewPager viewPager, List<ExamRoutine> model) {

        // The pages are child fragments of this fragment, so they are managed by
        // getChildFragmentManager.
        ExamRoutineFragment.RoutineAdapter adapter = new ExamRoutineFragment.RoutineAdapter(getChildFragmentManager());
        List<String> fragName = new ArrayList<>();
        // For each exam, one page is built from four index-aligned lists: detail j supplies entry
        // j of subject, date, start and end. For example, an exam with three subjects yields a
        // three-row page, and two matching exams yield two tabs titled with their exam names.
        for (int i = 0; i < model.size(); i++) {
            ExamRoutine examRoutine = model.get(i);
            List<String> subjectName = new ArrayList<>();
            List<String> examDate = new ArrayList<>();
            List<String> examStartTime = new ArrayList<>();
            List<String> examEndTime = new ArrayList<>();
            fragName.add(examRoutine.getExam());
            List<ExamRoutineDetail> detailList = examRoutine.getExamRoutine_detailList();
            for (int j = 0; j < detailList.size(); j++) {
                ExamRoutineDetail examRoutineDetail = detailList.get(j);
                subjectName.add(examRoutineDetail.getSubject());
                examDate.add(examRoutineDetail.getExamDate());
                examStartTime.add(examRoutineDetail.getExamStartTime());
                examEndTime.add(examRoutineDetail.getExamEndTime());
            }
            adapter.addExamFragment(new ExamRoutinePages(subjectName, examDate, examStartTime, examEndTime), fragName.get(i));
        }
        viewPager.setAdapter(adapter);
    }

    private void setExamRoutineTab() {
        // Setting a fresh empty adapter first clears the pages of any earlier class, so an empty
        // result leaves no stale tabs behind the placeholder. A non-empty result replaces this
        // adapter again in setExamRoutineViewpager.
        ExamRoutineFragment.RoutineAdapter adapter = new ExamRoutineFragment.RoutineAdapter(getFragmentManager());
        examRoutineViewpager.setAdapter(adapter);
        if (examRoutineList.size() > 0) {
            dataLayout.setVisibility(View.VISIBLE);
            no_data_placeholder.setVisibility(View.GONE);
            setExamRoutineViewpager(examRoutineViewpager, examRoutineList);
            // setupWithViewPager rebuilds the tabs from the adapter's page titles, which are the
            // exam names.
            examRoutineTab.setupWithViewPager(examRoutineViewpager);
        } else {
            dataLayout.setVisibility(View.GONE);
            no_data_placeholder.setVisibility(View.VISIBLE);
            ImageView no_data_holder_iv = no_data_placeholder.findViewById(R.id.no_data_holder_iv);
            Glide.with(getContext()).load(R.mipmap.no_data_found_placeholder).into(no_data_holder_iv);
            TextView no_data_header = no_data_placeholder.findViewById(R.id.no_data_header);
            TextView no_data_footer = no_data_placeholder.findViewById(R.id.no_data_footer);
            no_data_header.setText(R.string.no_exam_routine);
            no_data_footer.setText(R.string.nothing_in_exam_routine);
        }
    }

    private void getExamRoutineFromServer(final ExamRoutineDataHolder examRoutineDataHolder) {
        String ROUTINE_EXAM_URL;
        // The request address is a fixed base path followed by the app id taken from the app's
        // JSON configuration.
        String templateId = AppConstants.returnJSONField(getActivity()).getAppId();
        ROUTINE_EXAM_URL = "https://www.school-portal.example/school/json/examRoutinePortal/" + templateId;
        StringRequest stringRequest = new StringRequest(ROUTINE_EXAM_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                examRoutineDataHolder.setRoutineDataHolder("true", response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors are only printed and the callback is not called, so the cache keeps
                // whatever an earlier response stored.
                error.printStackTrace();
            }
        });
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    private List<ExamRoutine> getExamRoutineFromJson(String grade) {
        // The expected shape is an object with "status" and a "message" array of exams, each with
        // its fields and a "detail" array of subjects. Text that is not a JSON object, as before
        // any response is cached, or any missing field throws JSONException. The catch then
        // returns the exams collected up to that point.
        String exam_routine = sharedPreferences.getString("exam_routine", "");
        List<ExamRoutine> ExamRoutineList = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(exam_routine);
            String status = jsonObject.getString("status");
            if (status.equals("true")) {
                JSONArray jsonArray = jsonObject.getJSONArray("message");
                for (int i = 0; i < jsonArray.length(); i++) {
                    ExamRoutine examRoutine = new ExamRoutine();
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    // The top-level fields are read for each exam before the class check, so an
                    // exam of another class with a missing field still ends the parse.
                    String id = jsonObject1.getString("id");
                    String exam = jsonObject1.getString("exam");
                    String description = jsonObject1.getString("description");
                    String className = jsonObject1.getString("class");
                    String exam_start = jsonObject1.getString("exam_start");
                    String exam_end = jsonObject1.getString("exam_end");
                    examRoutine.setId(id);
                    examRoutine.setExam(exam);
                    examRoutine.setDescription(description);
                    examRoutine.setGrade(className);
                    examRoutine.setExamStart(exam_start);
                    examRoutine.setExamEnd(exam_end);
                    // Matching is an exact, case-sensitive comparison with the chosen class name,
                    // so choosing "Five" keeps exams whose "class" is "Five" and skips "five".
                    // Only matching exams get their details parsed and added.
                    if (grade.equals(jsonObject1.getString("class"))) {
                        List<ExamRoutineDetail> examRoutineDetailList = new ArrayList<>();
                        JSONArray jsonArray1 = jsonObject1.getJSONArray("detail");
                        for (int j = 0; j < jsonArray1.length(); j++) {
                            JSONObject jsonObject2 = jsonArray1.getJSONObject(j);
                            ExamRoutineDetail examRoutineDetail = new ExamRoutineDetail();
                            String subject = jsonObject2.getString("subject");
                            String date_time = jsonObject2.getString("date_time");
                            // Marks and date_time are stored on the detail, but the pages receive
                            // only subject, date, and start and end times.
                            String full_marks = jsonObject2.getString("full_marks");
                            String pass_marks = jsonObject2.getString("pass_marks");
                            String exam_date = jsonObject2.getString("exam_date");
                            String exam_start_time = jsonObject2.getString("exam_start_time");
                            String exam_end_time = jsonObject2.getString("exam_end_time");
                            examRoutineDetail.setSubject(subject);
                            examRoutineDetail.setDate_time(date_time);
                            examRoutineDetail.setFullMarks(full_marks);
                            examRoutineDetail.setPassMarks(pass_marks);
                            examRoutineDetail.setExamDate(exam_date);
                            examRoutineDetail.setExamStartTime(exam_start_time);
                            examRoutineDetail.setExamEndTime(exam_end_time);
                            examRoutineDetailList.add(examRoutineDetail);
                        }
                        examRoutine.setExamRoutine_detailList(examRoutineDetailList);
                        ExamRoutineList.add(examRoutine);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ExamRoutineList;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        switch (adapterView.getId()) {
            case R.id.grade:
                // Selecting the "Class" placeholder is skipped, so the current tabs stay.
                if (!grade.getSelectedItem().toString().equals("Class")) {
                    examRoutineList = getExamRoutineFromJson(grade.getSelectedItem().toString());
                    setExamRoutineTab();
                }
                break;

            case R.id.spProgram:
                // getSelectedItem is null when the spinner has no items. The chosen program's
                // batches refill the batch spinner from position 0.
                if (spProgram.getSelectedItem() != null) {
                    FacultyModel facultyModel = (FacultyModel) spProgram.getItemAtPosition(i);
                    spinnerFaculty = facultyModel.getName();
                    spinnerHelper.setBatchSpinner(facultyModel.getBatchList(), spBatch, 0);
                }
                break;
            case R.id.spBatch:
                if (spBatch.getSelectedItem() != null) {

                    BatchModel batchModel = (BatchModel) spBatch.getItemAtPosition(i);
                    spinnerBatch = batchModel.getName();
                    // When program and batch are both on their placeholder names "faculty" and
                    // "batch", compared ignoring case, the grade spinner gets the helper's full
                    // grade list. Otherwise it gets only that batch's classes.
                    if (spinnerFaculty.equalsIgnoreCase("faculty") && spinnerBatch.equalsIgnoreCase("batch")) {
                        spinnerHelper.setGradeSpinner(spinnerHelper.getSpinnerDataStartFromGrade(), spGrade, 0);
                    } else {
                        spinnerHelper.setGradeSpinner(batchModel.getClassList(), spGrade, 0);
                    }
                }

                break;
            case R.id.spGrade:
                if (spGrade.getSelectedItem() != null) {
                    ClassSectionModel classSectionModel = (ClassSectionModel) spGrade.getItemAtPosition(i);
                    spinnerClass = classSectionModel.getGradeName();
                    // While the filter panel is open, a grade choice only records spinnerClass and
                    // waits for Apply. With the panel hidden, it refilters at once.
                    if (filterDialog.getVisibility() != View.VISIBLE) {
                        examRoutineList = getExamRoutineFromJson(spinnerClass);
                        setExamRoutineTab();
                    }

                }
                break;

        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * The pager adapter works over two parallel lists that addExamFragment fills together, so
     * getItem and getPageTitle use the same index. The count comes from the title list.
     */
    class RoutineAdapter extends FragmentStatePagerAdapter {

        private final List<Fragment> examFragmentList = new ArrayList<>();
        private final List<String> examTitleList = new ArrayList<>();

        RoutineAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Pages appear in the order they are added, which is the exam order of the parsed list.
         */
        void addExamFragment(Fragment fragment, String examTitle) {
            examFragmentList.add(fragment);
            examTitleList.add(examTitle);
        }

        @Override
        public Fragment getItem(int i) {
            return examFragmentList.get(i);
        }

        @Override
        public int getCount() {
            return examTitleList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return examTitleList.get(position);
        }
    }

    /**
     * This is the callback for getExamRoutineFromServer. Status is "true" on a successful
     * response, and the second argument carries the raw response text.
     */
    public interface ExamRoutineDataHolder {
        void setRoutineDataHolder(String status, String title);
    }
}
