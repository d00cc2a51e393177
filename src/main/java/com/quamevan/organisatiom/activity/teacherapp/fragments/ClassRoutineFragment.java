/*
 * Shows the class timetable for one class and section as a tab per weekday. On creation it
 * requests the routine and stores the raw JSON under "class_routine" in default preferences. Every
 * display re-parses that stored string, keeping entries whose class and section names match.
 * Choices come from a filter panel whose spinners are filled by
 * SpinnerHelperForClassSectionSubject: program, batch, grade, section when "use_faculty_batch" is
 * set, otherwise grade then section. The spinnerClass and spinnerSection fields carry those
 * choices between listener calls until apply. setClassRoutineTab then fills the ViewPager with a
 * page per day opened at today, or shows a no-data placeholder.
 */
package com.quamevan.organisatiom.activity.teacherapp.fragments;

import android.annotation.SuppressLint;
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

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.model.BatchModel;
import com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.model.ClassSectionModel;
import com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.model.FacultyModel;
import com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.model.SectionSubjectModel;
import com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.spinner.SpinnerHelperForClassSectionSubject;
import com.quamevan.organisatiom.activity.teacherapp.adapters.RoutineAdapter;
import com.quamevan.organisatiom.activity.teacherapp.adapters.SpinnerAdapter;
import com.quamevan.organisatiom.activity.teacherapp.classes.AppConstants;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.interfaces.JSONResponseHolder;
import com.quamevan.organisatiom.activity.teacherapp.json.ClassRoutineRequest;
import com.quamevan.organisatiom.activity.teacherapp.models.ClassRoutine;
import com.quamevan.organisatiom.activity.teacherapp.models.ClassRoutineDetail;
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClassRoutineFragment extends Fragment implements AdapterView.OnItemSelectedListener {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private Spinner grade,section;
    private RelativeLayout no_data_placeholder;
    private RelativeLayout dataLayout;
    private List<ClassRoutine> classRoutineList;
    private ArrayAdapter<String> sectionAdapter;
    private Map<String,List<String>> hashMap;
    private LinearLayout filterView;


    private LinearLayout filterDialog, collegeBatchSpinnerView;
    private Spinner spProgram, spBatch, spSection, spDate, spGrade, spSubject;
    /**
     * Filled in by onItemSelected as each filter spinner changes; spinnerFaculty must be set by a
     * program selection before a batch selection reads it.
     */
    String spinnerFaculty, spinnerDate, spinnerClass, spinnerSection, spinnerSubject, spinnerBatch;
    SpinnerHelperForClassSectionSubject spinnerHelper;
    SharedPreferences prefs;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root=View.inflate(getActivity(),R.layout.class_routine,null);
       // classRoutineList is still null here and is assigned before setClassRoutineTab calls
       // size() on it. Being empty, the first screen is the no-data placeholder until a class and
       // section are chosen. The request only stores data and does not redraw.
       initialiseLayout(root);
       initialiseListeners();
       requestForClassRoutine();
       classRoutineList=new ArrayList<>();
        setClassRoutineTab();
        return root;
    }

    private void initialiseLayout(View root)
    {
        tabLayout=(TabLayout)root.findViewById(R.id.tabLayout);
        viewPager=(ViewPager)root.findViewById(R.id.view_pager);

        grade=(Spinner)root.findViewById(R.id.grade);
        section=(Spinner)root.findViewById(R.id.section);
        no_data_placeholder=(RelativeLayout)root.findViewById(R.id.no_data_placeholder);
        dataLayout=(RelativeLayout)root.findViewById(R.id.dataLayout);
        filterView=(LinearLayout)root.findViewById(R.id.filterView);
        // The panel's visibility also decides whether a section pick loads at once or waits for
        // apply.
        root.findViewById(R.id.filterLayout).setOnClickListener(v->{
            filterView.setVisibility(View.VISIBLE);
        });
        root.findViewById(R.id.cancel).setOnClickListener(v->{
            filterView.setVisibility(View.GONE);
        });
        root.findViewById(R.id.filterApply).setOnClickListener(v->{
           // spinnerSection stays null until a section is picked in the filter, so pressing apply
           // first shows the warning instead.
           if (spinnerSection != null && !spinnerSection.equals("Section")) {
                // Rebuilds the list from the stored JSON with the filter choices, e.g. class "5"
                // and section "A", and redraws the tabs.
                classRoutineList = getClassRoutineFromJson(spinnerClass, spinnerSection);
                setClassRoutineTab();
               filterView.setVisibility(View.GONE);
            } else {
                Util.CustomToast.show(getString(R.string.pls_sel_class), Util.CustomToast.WARNING);
            }
        });

        initSpinnerDialog(root);

    }


    private void initSpinnerDialog(View root) {
        // Points at the same view as filterView; onItemSelected reads its visibility through this
        // field.
        filterDialog = root.findViewById(R.id.filterView);
        spProgram = root.findViewById(R.id.spProgram);
        spBatch = root.findViewById(R.id.spBatch);
        spGrade = root.findViewById(R.id.spGrade);
        spSection = root.findViewById(R.id.spSection);
        collegeBatchSpinnerView = root.findViewById(R.id.collegeBatchSpinnerView);

        spProgram.setOnItemSelectedListener(this);
        spBatch.setOnItemSelectedListener(this);
        spGrade.setOnItemSelectedListener(this);
        spSection.setOnItemSelectedListener(this);

        initGradeSectionAdapter();
    }

    private void initGradeSectionAdapter() {
        prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        spinnerHelper = new SpinnerHelperForClassSectionSubject();
        spinnerHelper.init(requireContext(), false, false, false);
        // With faculty/batch mode the chain starts at the program spinner and the batch row is
        // visible; otherwise grades go straight into spGrade and the program/batch row is hidden.
        if (prefs.getBoolean("use_faculty_batch",false)) {
            collegeBatchSpinnerView.setVisibility(View.VISIBLE);
            spinnerHelper.prepareFacultySpinner(spProgram,0);
        } else {
            collegeBatchSpinnerView.setVisibility(View.GONE);
            spinnerHelper.prepareFacultySpinner(spGrade,0);
        }
    }

    private void initialiseListeners(){
        // These spinners share the fragment's listener, so their selections are routed by view id
        // in onItemSelected like the filter spinners.
        grade.setOnItemSelectedListener(this);
        section.setOnItemSelectedListener(this);
    }
    private void prepareGradeSectionAdapter()
    {
        ArrayAdapter<String> gradeAdapter=new SpinnerAdapter(getActivity()).spinnerAdapter();
        hashMap= AppConstants.getAuthenticatedSection(getActivity());
        gradeAdapter.add("Class");
        for (String name : hashMap.keySet()) {
            gradeAdapter.add(name);
        }
        grade.setAdapter(gradeAdapter);


        sectionAdapter =new SpinnerAdapter(getActivity()).spinnerAdapter();
        sectionAdapter.add("Section");
        section.setAdapter(sectionAdapter);
        section.setEnabled(false);
    }




    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        switch (adapterView.getId()){
            // The "Class" placeholder is ignored. Clearing the adapter also drops the "Section"
            // placeholder. When the chosen class has sections, the first real one is selected and
            // the routine loads without a separate section pick.
            case R.id.grade:
                if(!grade.getSelectedItem().toString().equals("Class"))
                {
                    section.setEnabled(true);
                    sectionAdapter.clear();
                    List<String> sections= hashMap.get(grade.getSelectedItem().toString());
                    if (sections != null) {
                        for(String section:sections)
                        {
                            sectionAdapter.add(section);
                        }
                    }
                    section.setAdapter(sectionAdapter);
                    if(!section.getSelectedItem().toString().equals("Section"))
                    {
                            classRoutineList=getClassRoutineFromJson(grade.getSelectedItem().toString(),section.getSelectedItem().toString());
                            setClassRoutineTab();
                    }
                }

                break;
            case R.id.section:
                if(!grade.getSelectedItem().toString().equals("Class") && !section.getSelectedItem().toString().equals("Section"))
                {
                    classRoutineList=getClassRoutineFromJson(grade.getSelectedItem().toString(),section.getSelectedItem().toString());
                    setClassRoutineTab();
                }

                break;
            case R.id.spBatch:
                if (spBatch.getSelectedItem() != null) {
                    BatchModel batchModel = (BatchModel) spBatch.getItemAtPosition(i);
                    spinnerBatch = batchModel.getName();
                    // When both program and batch are the placeholder names "faculty" and "batch"
                    // (any case), the helper's full grade list is used. Otherwise only the chosen
                    // batch's classes are offered.
                    if (spinnerFaculty.equalsIgnoreCase("faculty") && spinnerBatch.equalsIgnoreCase("batch")) {
                        spinnerHelper.setGradeSpinner(spinnerHelper.getSpinnerDataStartFromGrade(), spGrade, 0);
                    } else {
                        spinnerHelper.setGradeSpinner(batchModel.getClassList(), spGrade, 0);
                    }
                }
                break;
            case R.id.spGrade:
                if (spGrade.getSelectedItem() != null) {
                    // Only the grade name is kept; the section spinner is refilled with that
                    // grade's accessible sections starting at position 0.
                    ClassSectionModel classSectionModel = (ClassSectionModel) spGrade.getItemAtPosition(i);
                    spinnerClass = classSectionModel.getGradeName();
                    spinnerHelper.setSectionSpinner(classSectionModel.getAccessSectionList(), spSection, 0);
                }
                break;
            case R.id.spProgram:
                if (spProgram.getSelectedItem() != null) {
                    FacultyModel facultyModel = (FacultyModel) spProgram.getItemAtPosition(i);
                    // Stored for the batch case above; choosing a program refills the batch
                    // spinner, which in turn drives the grade and section spinners.
                    spinnerFaculty = facultyModel.getName();
                    spinnerHelper.setBatchSpinner(facultyModel.getBatchList(), spBatch, 0);
                }
                break;
            case R.id.spSection:
                if (spSection.getSelectedItem() != null) {
                    SectionSubjectModel sectionSubjectModel = (SectionSubjectModel) spSection.getItemAtPosition(i);
                    spinnerSection = sectionSubjectModel.getSectionName();
                    // While the filter panel is open, the routine loads on "apply" instead
                    if (filterDialog.getVisibility() != View.VISIBLE) {
                        classRoutineList=getClassRoutineFromJson(spinnerClass,spinnerSection);
                        setClassRoutineTab();
                    }
                }
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    private void requestForClassRoutine()
    {
        // A modal loading dialog that cannot be dismissed by touching outside while the request
        // runs.
        SweetAlertDialog sweetAlertDialog=new SweetAlertDialog(getActivity(),5);
        sweetAlertDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
        sweetAlertDialog.setTitleText(getString(R.string.getting_class_routine));
        sweetAlertDialog.setCanceledOnTouchOutside(false);
        sweetAlertDialog.show();

        new ClassRoutineRequest(getActivity()).requestClassRoutine(sweetAlertDialog, new JSONResponseHolder() {
         @Override
            public void onResponse(String result, String data) {
                // On "true" the raw payload is saved for getClassRoutineFromJson. The getActivity
                // check skips saving if the fragment is no longer attached when the callback
                // arrives. Otherwise the dialog turns into an error showing data.
                if(result.equals("true"))
                {
                    sweetAlertDialog.dismissWithAnimation();
                    if(getActivity()!=null)
                    {
                        SharedPreferences.Editor editor= PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
                        editor.putString("class_routine",data);
                        editor.commit();
                    }
                }
                else {
                    sweetAlertDialog.changeAlertType(3);
                    sweetAlertDialog.setTitleText(data);
                }

            }
        });
    }

    /**
     * Builds one page per ClassRoutine and selects today's tab. Today's weekday is formatted in
     * English, e.g. "Monday", and compared ignoring case with the lowercased day_name. With days
     * [sunday, monday, tuesday] on a Monday, IndexOftheDay ends at 1. With no match it stays 0,
     * opening the first tab.
     */
    private void setClassRoutineViewPager(ViewPager viewPager, List<ClassRoutine> classRoutineList) {
        RoutineAdapter adapter = new RoutineAdapter(getChildFragmentManager());

        @SuppressLint("SimpleDateFormat") SimpleDateFormat spf = new SimpleDateFormat("EEEE", Locale.ENGLISH);
        Date newDate = new Date(System.currentTimeMillis());
        String day_name = spf.format(newDate);

        List<String> daysName = new ArrayList<>();

        //To capture index of today day
        int IndexOftheDay = 0;

        for (int i = 0; i < classRoutineList.size(); i++) {
            ClassRoutine classRoutine = classRoutineList.get(i);

            // Four parallel lists, one entry per period at the same index, handed together to
            // ClassRoutinePages.
            List<String> subjectList = new ArrayList<>();
            List<String> startTimeList = new ArrayList<>();
            List<String> endTimeList = new ArrayList<>();
            List<String> teacherList = new ArrayList<>();
            daysName.add(classRoutine.getDay_name());

            if (classRoutine.getDay_name().equalsIgnoreCase(day_name)) {
                //Store today day index
                IndexOftheDay = i;
            }
            List<ClassRoutineDetail> list = classRoutine.getDetailList();
            for (int j = 0; j < list.size(); j++) {
                ClassRoutineDetail routineDetail = list.get(j);
                String subject = routineDetail.getSubject();
                String startTime = routineDetail.getStartTime();
                String endTime = routineDetail.getEndTime();
                String teacher = routineDetail.getTeacherName();
                subjectList.add(subject);
                startTimeList.add(startTime);
                endTimeList.add(endTime);
                teacherList.add(teacher);

            }
            // daysName grows by one each loop, so daysName.get(i) is this routine's own day name,
            // used as the tab title.
            adapter.addClassFragment(new ClassRoutinePages(subjectList, startTimeList, endTimeList, teacherList), daysName.get(i));
        }
        viewPager.setAdapter(adapter);


        //Open the tab of today's day
        try {
            // Any exception while selecting the tab only shows the generic error toast; the pages
            // stay set.
            if (IndexOftheDay <= viewPager.getAdapter().getCount()) {
                viewPager.setCurrentItem(IndexOftheDay);

            }

        }catch (Exception e){
            Util.CustomToast.somethingWentWrongToast();
        }

    }
    /**
     * With nothing stored, the empty default makes the JSONArray constructor throw, giving an
     * empty list and so the placeholder. Matching is exact and case-sensitive on both names. A
     * missing key throws JSONException, which ends the loop and returns only the entries parsed
     * before it.
     */
    private List<ClassRoutine> getClassRoutineFromJson(String tempGrade,String tempSection){
        SharedPreferences sharedPreferences=PreferenceManager.getDefaultSharedPreferences(getActivity());
        String classRoutine=sharedPreferences.getString("class_routine","");
        List<ClassRoutine> classRoutineList_=new ArrayList<>();
        JSONArray jsonArray;
        try{
            jsonArray=new JSONArray(classRoutine);

            for (int i=0;i<jsonArray.length();i++){
                JSONObject jsonObject=jsonArray.getJSONObject(i);
                ClassRoutine classRoutine_ = new ClassRoutine();

                String class_name=jsonObject.getString("class");
                String section_name=jsonObject.getString("section");
                String day=jsonObject.getString("day");
                String day_name=jsonObject.getString("day_name");
                if(class_name.equals(tempGrade) && section_name.equals(tempSection))
                {
                    classRoutine_.setGrade(class_name);
                    classRoutine_.setSection(section_name);
                    classRoutine_.setDay(day);
                    // Lowercased here; setClassRoutineViewPager compares ignoring case and uses
                    // this form as the tab title.
                    classRoutine_.setDay_name(day_name.toLowerCase());


                    List<ClassRoutineDetail> classRoutineDetailList=new ArrayList<>();

                    JSONArray detailJsonArray=jsonObject.getJSONArray("detail");
                    for (int j=0;j<detailJsonArray.length();j++)
                    {
                        JSONObject detailJsonObj=detailJsonArray.getJSONObject(j);
                        String subject=detailJsonObj.getString("subject");
                        String start_time=detailJsonObj.getString("start_time");
                        String end_time=detailJsonObj.getString("end_time");
                        String teacher=detailJsonObj.getString("teacher");

                        ClassRoutineDetail classRoutineDetail=new ClassRoutineDetail();
                        classRoutineDetail.setSubject(subject);
                        classRoutineDetail.setStartTime(start_time);
                        classRoutineDetail.setEndTime(end_time);
                        classRoutineDetail.setTeacherName(teacher);
                        classRoutineDetailList.add(classRoutineDetail);
                    }

                    classRoutine_.setDetailList(classRoutineDetailList);


                    classRoutineList_.add(classRoutine_);
                }


            }
        }catch (JSONException e){
            e.printStackTrace();
        }


        return classRoutineList_;

    }

    private void setClassRoutineTab(){
        // An empty adapter is set first, so a previous selection's pages are cleared even when the
        // new list is empty. With data it is replaced by the child-manager adapter in
        // setClassRoutineViewPager.
        RoutineAdapter adapter=new RoutineAdapter(getFragmentManager());
        viewPager.setAdapter(adapter);
        if(classRoutineList.size()>0){

            dataLayout.setVisibility(View.VISIBLE);
            no_data_placeholder.setVisibility(View.GONE);

            setClassRoutineViewPager(viewPager,classRoutineList);
            // Tabs are rebuilt from the pager's new adapter so their titles are the day names.
            tabLayout.setupWithViewPager(viewPager);

        }
        else {
            no_data_placeholder.setVisibility(View.VISIBLE);
            dataLayout.setVisibility(View.GONE);

            // The placeholder image and both texts are set again on every empty result.
            ImageView noDataPlaceHolder = (ImageView) no_data_placeholder.findViewById(R.id.no_data_holder_iv);
            Glide.with(getContext())
                    .load(R.mipmap.no_data_found_placeholder)
                    .into(noDataPlaceHolder);

            TextView  tvData = (TextView)no_data_placeholder.findViewById(R.id.no_data_header);
            TextView  tvDataFooter = (TextView)no_data_placeholder.findViewById(R.id.no_data_footer);
            tvData .setText(R.string.no_cls_routine);
            tvDataFooter.setText(R.string.nothing_in_cls_routine);

        }



    }
}
