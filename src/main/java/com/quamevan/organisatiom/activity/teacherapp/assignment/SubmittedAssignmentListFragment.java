/*
 * Shows a teacher the assignments students have submitted, filtered either by grade, section and
 * subject or by group, and further by review status, year and optional category, loading more rows
 * as the list is scrolled. Spinner selections cascade through SpinnerHelperForClassSectionSubject,
 * and the later ones call getSubmittedAssignmentList, which posts a request whose response comes
 * back through EventBus to onMessageEvent. That handler appends rows to assignmentModelArrayList
 * and advances the page offset, so the two methods share isRequestInProgress, page and type.
 * Categories are fetched with a direct callback when the view is first resumed. Review edits made
 * through the adapter return via RefreshAssignmentListListener and patch rows in place.
 */
package com.quamevan.organisatiom.activity.teacherapp.assignment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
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
import com.quamevan.organisatiom.activity.teacherapp.assignment.check.AssignmentCheckModel;
import com.quamevan.organisatiom.activity.teacherapp.assignment.check.SubmittedAssignmentFullImage;
import com.quamevan.organisatiom.activity.teacherapp.assignment.listener.RefreshAssignmentListListener;
import com.quamevan.organisatiom.activity.teacherapp.fragments.bottom_navigation.homework_analytics.SpinnerModel;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.helper.Utilities;
import com.quamevan.organisatiom.activity.teacherapp.network.ApiRequest;
import com.quamevan.organisatiom.activity.teacherapp.network.EventBusResponseModel;
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubmittedAssignmentListFragment extends Fragment implements AdapterView.OnItemSelectedListener, View.OnClickListener, CompoundButton.OnCheckedChangeListener, RefreshAssignmentListListener {
    private RecyclerView rvDataList;
    private RelativeLayout recyclerViewRL, no_data_placeholder;
    private Spinner spSubject, spFilter, spNepaliDate, spGroup, spAssignmentCategory;
    private Spinner grade;
    private RVAllSubmittedAssignmentsAdapter rvAllSubmittedAssignmentsAdapter;
    private ArrayAdapter<String> sectionAdapter, subjectAdapter;
    private SweetAlertDialog sweetAlertDialog;

    /**
     * Set just before a list request is posted and cleared when its response arrives, so scroll
     * events and selections cannot start a second request while one is in flight.
     */
    private boolean isRequestInProgress = false;
    /**
     * Sent as the "page" parameter but holds an item offset rather than a page number: selections
     * reset it to 0 and each response adds its row count, so two responses of 10 rows make it 20.
     */
    private int page = 0;

    /**
     * Rows accumulated across responses; an init request clears it, and positions reported by the
     * adapter's callbacks index into it.
     */
    private ArrayList<SubmittedAssignmentModel> assignmentModelArrayList = new ArrayList<>();
    private LinearLayout llProgressBar, groupWiseCheckboxLayout, assignmentCategoryView,facultyBatchLL;
    private RelativeLayout classSpinnerLayout, sectionSpinnerLayout, groupSpinnerLayout;
    /**
     * While true, the scroll listener stops asking for more rows.
     */
    private boolean lastPage = false;
    private AppCompatCheckBox groupWiseCheckbox;

    /**
     * Either "classType" or "groupType"; it decides which spinners must have a selection before a
     * request is sent and which parameters are filled.
     */
    String type="classType";
    /**
     * The spinner* names are taken from the cascade callbacks and sent as request parameters;
     * groupId stays "All" until a named group is picked, and selectedNepaliDate is sent as "year".
     */
    String spinnerClass,spinnerFaculty,spinnerBatch,spinnerSection,spinnerSubject, groupId="All",selectedNepaliDate="";
    /**
     * Maps group keys to the names shown in spGroup; it is rebuilt each time group mode is entered
     * and searched by value when a group is selected.
     */
    Map<String,String> groupList;
    Spinner spBatch,spGrade,spProgram,spSection;
    SharedPreferences prefs;

    SpinnerHelperForClassSectionSubject spinnerHelper;

    /**
     * "0" stands for the "General Assignment" entry that is prepended to the category list; while
     * it is selected, no category_id parameter is sent.
     */
    String assignmentCategoryId = "0";
    /**
     * Reset in onViewCreated so that a recreated view fetches the categories again on its first
     * resume.
     */
    private boolean isAssignmentCategoryAlreadyFetch = false;
    /**
     * Holds the subjects of the selected section so that switching back from group mode can refill
     * the subject spinner without reselecting a section.
     */
    List<String> accessSubjectListForSwitchGroup = new ArrayList<>();

    /**
     * True between onResume and onPause; selection callbacks reload the list only while it is
     * true, so selections made before the first resume do not start requests.
     */
    boolean isFragmentVisible = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_submitted_assignment_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        spProgram = view.findViewById(R.id.spFaculty);
        spBatch = view.findViewById(R.id.spBatch);
        facultyBatchLL = view.findViewById(R.id.facultyBatchLL);

        spGrade = view.findViewById(R.id.spGrade);
        spSection = view.findViewById(R.id.spSection);
        spSubject = view.findViewById(R.id.spSubject);
        spFilter=view.findViewById(R.id.spFilter);
        spGroup=view.findViewById(R.id.spGroup);
        spNepaliDate=view.findViewById(R.id.spNepaliDate);
        rvDataList = view.findViewById(R.id.rvDataList);
        no_data_placeholder = view.findViewById(R.id.no_data_placeholder);
        recyclerViewRL = view.findViewById(R.id.recyclerViewRL);
        llProgressBar = view.findViewById(R.id.llProgressBar);

        groupWiseCheckboxLayout = view.findViewById(R.id.groupWiseCheckboxLayout);
        classSpinnerLayout = view.findViewById(R.id.classSpinnerLayout);
        sectionSpinnerLayout = view.findViewById(R.id.sectionSpinnerLayout);
        groupSpinnerLayout = view.findViewById(R.id.groupSpinnerLayout);

        groupWiseCheckbox = view.findViewById(R.id.groupWiseCheckbox);

        //assignment category spinner
        spAssignmentCategory = view.findViewById(R.id.spAssignmentCategory);
        spAssignmentCategory.setOnItemSelectedListener(this);
        assignmentCategoryView = view.findViewById(R.id.assignment_category);

        // The adapter gets this fragment as its RefreshAssignmentListListener, which is how review
        // results reach imageUpdateOnListLogic.
        rvAllSubmittedAssignmentsAdapter = new RVAllSubmittedAssignmentsAdapter(getContext(), this);
        rvDataList.setAdapter(rvAllSubmittedAssignmentsAdapter);

        rvDataList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // More rows are requested when the last fully visible row is the last loaded one;
                // for example, with 20 rows loaded, index 19 coming into view triggers a non-init
                // request that sends page=20.
                if (((LinearLayoutManager) rvDataList.getLayoutManager()).findLastCompletelyVisibleItemPosition()
                        == assignmentModelArrayList.size() - 1 && !lastPage) {
                    llProgressBar.setVisibility(View.VISIBLE);
                    getSubmittedAssignmentList(false);
                }
            }
        });

        initialiseListeners();

        prepareGradeSectionAdapter();//spinner filter data

        // Forces onResume to fetch categories for this view even if an earlier view of the
        // fragment had fetched them.
        isAssignmentCategoryAlreadyFetch = false;
    }

    private void initSpinners() {
        prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());

        spinnerHelper = new SpinnerHelperForClassSectionSubject();
        spinnerHelper.init(requireContext(), false,false,false);


        // The "use_faculty_batch" preference decides where the cascade starts: at the faculty
        // spinner with the faculty and batch row shown, or, with that row hidden, the same helper
        // call aims at spGrade so the cascade begins at grade level.
        if(prefs.getBoolean("use_faculty_batch",false)){
            facultyBatchLL.setVisibility(View.VISIBLE);
            spinnerHelper.prepareFacultySpinner(spProgram,0);
        }else{
            facultyBatchLL.setVisibility(View.GONE);

            spinnerHelper.prepareFacultySpinner(spGrade,0);
        }
    }
    /**
     * Listeners are attached before initSpinners loads spinner data, so the cascade callbacks are
     * in place when the first items are set.
     */
    private void initialiseListeners() {
        spProgram.setOnItemSelectedListener(this);
        spBatch.setOnItemSelectedListener(this);
        spGrade.setOnItemSelectedListener(this);
        spSection.setOnItemSelectedListener(this);
        spSubject.setOnItemSelectedListener(this);

        spFilter.setOnItemSelectedListener(this);
        spGroup.setOnItemSelectedListener(this);
        spNepaliDate.setOnItemSelectedListener(this);

        groupWiseCheckbox.setOnCheckedChangeListener(this);
        groupWiseCheckboxLayout.setOnClickListener(this);

        initSpinners();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Selections made programmatically are tagged and ignored
        if (parent.getTag() != null && ((String) parent.getTag()).equalsIgnoreCase("positionSet")) {
            return;
        }
        // Selections cascade: faculty fills batch, batch fills grade, grade fills section, section
        // fills subject. Only the subject, filter, category, group and date selections reload the
        // list, and only while the fragment is resumed.
        switch (parent.getId()) {
            case R.id.spFaculty:
                if (spProgram.getSelectedItem() != null) {
                    FacultyModel selected = (FacultyModel) spProgram.getItemAtPosition(position);
                    spinnerFaculty = selected.getName();
                    spinnerHelper.setBatchSpinner(selected.getBatchList(),spBatch,0);
                }
                break;
            case R.id.spBatch:
                if (spBatch.getSelectedItem() != null) {
                    BatchModel selected = (BatchModel) spBatch.getItemAtPosition(position);

                    spinnerBatch = selected.getName();
                    // When both faculty and batch are the placeholder entries "faculty" and
                    // "batch", the grade spinner gets the helper's full grade list instead of the
                    // batch's class list.
                    if(spinnerFaculty.equalsIgnoreCase("faculty") && spinnerBatch.equalsIgnoreCase("batch")){
                        spinnerHelper.setGradeSpinner(spinnerHelper.getSpinnerDataStartFromGrade(),spGrade,0);
                    }else{
                        spinnerHelper.setGradeSpinner(selected.getClassList(),spGrade,0);
                    }
                }
                break;
            case R.id.spGrade:
                if (spGrade.getSelectedItem() != null) {
                    ClassSectionModel selected = (ClassSectionModel) spGrade.getItemAtPosition(position);

                    // A grade selection refills the section spinner with that grade's accessible
                    // sections, starting at position 0, which in turn drives the section case
                    // below.
                    spinnerHelper.setSectionSpinner(selected.getAccessSectionList(),spSection,0);
                    spinnerClass = selected.getGradeName();
                }
                break;
            case R.id.spSection:
                if (spSection.getSelectedItem() != null) {
                    SectionSubjectModel selected = (SectionSubjectModel) spSection.getItemAtPosition(position);

                    // The subjects are copied into the kept list rather than referenced, so group
                    // mode can later restore them even after the section spinner changes.
                    accessSubjectListForSwitchGroup.clear();
                    accessSubjectListForSwitchGroup.addAll(selected.getAccessSubjectList());

                    spinnerHelper.setSubjectSpinner(accessSubjectListForSwitchGroup,spSubject,0);
                    spinnerSection = selected.getSectionName();
                }
                break;
            case R.id.spSubject:
                if (spSubject.getSelectedItem() != null) {
                    spinnerSubject= (String) spSubject.getItemAtPosition(position);
                    // Each case that reloads resets the offset and passes init=true, so the
                    // request starts again from row 0 and the accumulated rows are discarded.
                    page = 0;
                    if(isFragmentVisible)
                        getSubmittedAssignmentList(true);
                }
                break;

            case R.id.spFilter:
                page = 0;
                if(isFragmentVisible)
                    getSubmittedAssignmentList(true);
                break;

            case R.id.spAssignmentCategory:
                if (spAssignmentCategory != null) {
                    // The id is read from the SpinnerModel entry; selecting "General Assignment"
                    // gives "0", which drops the category_id parameter.
                    assignmentCategoryId = ((SpinnerModel) spAssignmentCategory.getSelectedItem()).getId();
                    page = 0;
                    if(isFragmentVisible)
                        getSubmittedAssignmentList(true);
                }
                break;

            // Maps the displayed group name back to its key by scanning values; with duplicate
            // names the last match wins. A name not found leaves groupId unchanged. This case
            // resets the offset and reloads the list.
            case R.id.spGroup:
                if (spGroup.getSelectedItem().toString().equalsIgnoreCase("All")) {
                    groupId = "All";
                } else {
                    String spValue = String.valueOf(spGroup.getSelectedItem());
                    Log.e("groupname",spValue);
                    for (Object name : groupList.keySet()) {

                        String key = name.toString();
                        String value = groupList.get(name);
                        if (value.equals(spValue)) {
                            groupId = key;
                        }
                    }

                }
                page = 0;
                if(isFragmentVisible)
                    getSubmittedAssignmentList(true);
                break;
            case R.id.spNepaliDate:
                // The selected item's text is sent unchanged as the "year" parameter.
                selectedNepaliDate = spNepaliDate.getSelectedItem().toString();
                page = 0;
                if(isFragmentVisible)
                    getSubmittedAssignmentList(true);
                break;



        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }


    /**
     * Brings the layouts and type into line with the checkbox's current state without changing the
     * checkbox itself.
     */
    private void checkInitialCheck()
    {
        if (groupWiseCheckbox.isChecked()) {
            classSpinnerLayout.setVisibility(View.GONE);
            groupSpinnerLayout.setVisibility(View.VISIBLE);
            sectionSpinnerLayout.setVisibility(View.GONE);
            type = "groupType";
            groupList = Util.prepareGroupSpinnerWithAll(spGroup);
            if(subjectAdapter!=null) subjectAdapter.clear();
            subjectAdapter = new Util().prepareSubjectSpinnerWithAll(spSubject);
        } else {
            classSpinnerLayout.setVisibility(View.VISIBLE);
            groupSpinnerLayout.setVisibility(View.GONE);
            sectionSpinnerLayout.setVisibility(View.VISIBLE);
            type = "classType";
            new Util().prepareGradeSpinnerAdapterWithALlSelector(grade);
        }
    }


    /**
     * Flips group mode by reading the checkbox's current state and setting the opposite state.
     * Entering group mode rebuilds the group map and an "All" subject spinner; leaving it restores
     * the saved section subjects. Either way the offset is reset. No request is made here, so the
     * list reloads only if a resulting spinner selection reaches onItemSelected while the fragment
     * is visible.
     */
    private void onGroupOnlineCheckChanged() {
        if (groupWiseCheckbox.isChecked()) {

            groupWiseCheckbox.setChecked(false);
            classSpinnerLayout.setVisibility(View.VISIBLE);
            groupSpinnerLayout.setVisibility(View.GONE);
            sectionSpinnerLayout.setVisibility(View.VISIBLE);
            type = "classType";
            if(accessSubjectListForSwitchGroup!=null){
                spinnerHelper.setSubjectSpinner(accessSubjectListForSwitchGroup,spSubject,0);
            }
            page = 0;
        } else {
            groupWiseCheckbox.setChecked(true);
            classSpinnerLayout.setVisibility(View.GONE);
            groupSpinnerLayout.setVisibility(View.VISIBLE);
            sectionSpinnerLayout.setVisibility(View.GONE);
            type = "groupType";
            groupList = Util.prepareGroupSpinnerWithAll(spGroup);
            if(subjectAdapter!=null) subjectAdapter.clear();
            subjectAdapter = new Util().prepareSubjectSpinnerWithAll(spSubject);
            page = 0;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        isFragmentVisible = true;
        // Categories are fetched only once per view; the flag is set even before the asynchronous
        // response arrives, so a failed fetch is not retried on later resumes.
        if (getView() != null){
            if(!isAssignmentCategoryAlreadyFetch){
                getAssignmentCategory();
            }
            isAssignmentCategoryAlreadyFetch = true;
        }


        // Runs on every resume, not just the first one.
        rvAllSubmittedAssignmentsAdapter.notifySubmittedImageDialog();
    }

    @Override
    public void onPause() {
        super.onPause();
        isFragmentVisible = false;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Paired with the unregister call in onStop, so list responses are delivered here only
        // while the fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();

        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusResponseModel eventBusResponseModel) {

        // The bus can carry responses from other requests; only responses from the submitted-list
        // endpoint are handled.
        if (eventBusResponseModel.getEndpoint().equalsIgnoreCase("https://www.school-portal.example/school/guruAppJson/getSubmittedAssignmentList")) {

            // The in-progress flag and progress views are cleared for every response, successful
            // or not.
            isRequestInProgress = false;
            llProgressBar.setVisibility(View.GONE);

            // The dialog is created only by an init request, so it may still be null here.
            if (sweetAlertDialog != null) {
                sweetAlertDialog.dismissWithAnimation();
            }

            // If the status is false, the rows and offset are left as they were, so the previous
            // list stays on screen.
            if (eventBusResponseModel.getStatus()) {

                // The data is a JSON array string, and each element is parsed into a
                // SubmittedAssignmentModel.
                ArrayList<SubmittedAssignmentModel> gsonData = (ArrayList<SubmittedAssignmentModel>) new GsonBuilder().create()
                        .fromJson((String) eventBusResponseModel.getData(), new TypeToken<List<SubmittedAssignmentModel>>() {
                        }.getType());

                Log.e("submitted ass resp",new Gson().toJson(gsonData));

                // The offset grows by the number of rows received; for example, a first response
                // of 15 rows makes the next scroll request send page=15, and an empty response
                // leaves it unchanged.
                page = page + gsonData.size();

                assignmentModelArrayList.addAll(gsonData);

                if (!assignmentModelArrayList.isEmpty()) {

                    no_data_placeholder.setVisibility(View.GONE);
                    recyclerViewRL.setVisibility(View.VISIBLE);

                    // The adapter is handed the whole accumulated list, not only the rows just
                    // received.
                    rvAllSubmittedAssignmentsAdapter.addData(assignmentModelArrayList);

                } else {
                    // no data available
                    recyclerViewRL.setVisibility(View.GONE);
                    no_data_placeholder.setVisibility(View.VISIBLE);

                    ImageView no_image_placeholder = no_data_placeholder.findViewById(R.id.no_data_holder_iv);
                    Glide.with(getContext()).load(R.mipmap.no_assignment_placeholder).into(no_image_placeholder);

                    TextView noDataText = no_data_placeholder.findViewById(R.id.no_data_header);
                    noDataText.setText(R.string.no_sub_assignment);

                    TextView footer = no_data_placeholder.findViewById(R.id.no_data_footer);
                    footer.setText(R.string.nothing_in_your_submitted_assignment_list);

                }
                Util.showDebug(getString(R.string.assignmnt) + new Gson().toJson(assignmentModelArrayList));
                Util.showDebug(getString(R.string.page) + page);

            }
        }

    }


    /**
     * The checks run in order: a request already in flight, no filter selection, then the
     * selections required by the current mode. A failed check returns without any request, dialog
     * or change to the offset.
     */
    private void getSubmittedAssignmentList(Boolean init) {
        if (isRequestInProgress) {
            return;
        }

        if (spFilter.getSelectedItem() == null) {
            return;
        }

        if (type.equalsIgnoreCase("classType")) {
            if (spSubject.getSelectedItem() == null) {
                return;
            }
            if (spSection.getSelectedItem() == null) {
                return;
            }
            if (spGrade.getSelectedItem() == null) {
                return;
            }
            // spinnerSection and spinnerSubject are set only from spinner callbacks; until those
            // have run they are null, and nothing is requested yet.
            if (spinnerSection == null || spinnerSection.equalsIgnoreCase("Section")) {
                return;
            }
            if (spinnerSubject == null || spinnerSubject.equalsIgnoreCase("Subject")) {
                return;
            }
        } else {
            if (spGroup.getSelectedItem() == null) {
                return;
            }
        }

        // The flag is set only after every check has passed, so an early return never leaves it
        // stuck.
        isRequestInProgress = true;

        // An init request shows a modal progress dialog and clears the accumulated rows before
        // posting, so the response replaces the list instead of extending it; the adapter is
        // refreshed only when the response arrives.
        if (init) {
            sweetAlertDialog = new SweetAlertDialog(getContext(), SweetAlertDialog.PROGRESS_TYPE);
            sweetAlertDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
            sweetAlertDialog.setTitleText(getString(R.string.getting_data));
            sweetAlertDialog.setCanceledOnTouchOutside(false);
            sweetAlertDialog.show();
            assignmentModelArrayList.clear();
        }
        HashMap<String, String> params = new HashMap<>();
        // Class mode sends grade and section names with an empty group_id; group mode sends only
        // groupId, with class and section left blank.
        if (type.equalsIgnoreCase("classType")) {
            params.put("class", spinnerClass);
            params.put("section", spinnerSection);
            params.put("mode", "class");
            params.put("group_id", "");
        } else {
            params.put("class", "");
            params.put("section", "");
            params.put("mode", "group");
            params.put("group_id", groupId);
        }
        params.put("year", selectedNepaliDate);
        params.put("filter", spFilter.getSelectedItem().toString());
        // The item offset built up by earlier responses, or 0 after any selection change.
        params.put("page", String.valueOf(page));
        params.put("subject", spinnerSubject);

        if(!assignmentCategoryId.equalsIgnoreCase("0")){
            params.put("category_id", assignmentCategoryId);
        }

        Util.showDebug(getString(R.string.prms_sub_lst) + new Gson().toJson(params));
        // The result is not returned here; it arrives later in onMessageEvent on the main thread.
        new ApiRequest(getContext()).postRequest(1, "https://www.school-portal.example/school/guruAppJson/getSubmittedAssignmentList", params);
    }


    /**
     * Each filter label is sent unchanged as the "filter" parameter, and "All" comes first so it
     * is the starting selection.
     */
    private void prepareGradeSectionAdapter() {

        ArrayAdapter<String> sfAdapter = new SpinnerAdapter(getContext()).spinnerAdapter();
        sfAdapter.add("All");
        sfAdapter.add("Pending");
        sfAdapter.add("Approved");
        sfAdapter.add("Re-do");
        spFilter.setAdapter(sfAdapter);

        Utilities utilities = new Utilities(getContext());
        // Fills the year spinner that supplies selectedNepaliDate.
        utilities.setNepaliDateSpinner(spNepaliDate);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // A tap on the surrounding layout toggles group mode through the same path as the
            // checkbox.
            case R.id.groupWiseCheckboxLayout:
                onGroupOnlineCheckChanged();
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()){
            case R.id.groupWiseCheckbox:
                if(isChecked)
                {
                    groupWiseCheckbox.setChecked(false);
                }else
                {
                    groupWiseCheckbox.setChecked(true);
                }
                onGroupOnlineCheckChanged();
                break;

            default:
                break;
        }
    }

    private void getAssignmentCategory() {
        HashMap<String, String> params = new HashMap<>();
        ApiRequest apiRequest = new ApiRequest(getContext());
        // Unlike the list request, this one delivers its response to a callback instead of through
        // EventBus.
        apiRequest.postRequestWithInterFace(1, "https://www.school-portal.example/school/guruAppJson/getAssignmentCategory", params, response -> {
            if (response.getStatus()) {
                Log.d("GET_ASSIGNMENT_CATEGORY", "Data : " + response.getData().toString());
                parseAssignmentCategoryResponse(response.getData().toString());
            } else {
                // The message "Assignment Category Not Found" hides the category row without a
                // toast; any other failure text is shown as a warning, and the row and
                // assignmentCategoryId stay as they were.
                if (!response.getData().toString().equalsIgnoreCase("Assignment Category Not Found")) {
                    Util.CustomToast.show(response.getData().toString(), Util.CustomToast.WARNING);
                } else {
                    assignmentCategoryView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Each array element must have "id" and "category_name". A JSONException ends the loop, but
     * categories parsed before the bad element are still used.
     */
    private void parseAssignmentCategoryResponse(String data) {

        List<SpinnerModel> categories = new ArrayList<>(); // Drop down value
        JSONArray jsonArray;
        try {
            jsonArray = new JSONArray(data);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String id = jsonObject.getString("id");
                String category_name = jsonObject.getString("category_name");

                SpinnerModel spinnerModel = new SpinnerModel(id, category_name);
                categories.add(spinnerModel);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // With at least one category, "General Assignment" with id "0" is inserted at index 0 so
        // the default selection applies no category filter; for example, two categories from the
        // server give three spinner entries.
        if (categories.size() > 0) {
            SpinnerModel spinnerModel = new SpinnerModel("0","General Assignment");
            categories.add(0,spinnerModel);

            ArrayAdapter<SpinnerModel> adapter = new SpinnerAdapter(requireContext()).spinnerAdapterSpinnerModel();
            adapter.addAll(categories);
            spAssignmentCategory.setAdapter(adapter);
            assignmentCategoryView.setVisibility(View.VISIBLE);
        } else {
            assignmentCategoryView.setVisibility(View.GONE);
        }

    }

    /**
     * On submit, the reviewer's remarks, status and points are compared against the row, along
     * with any annotated images.
     */
    @Override
    public void refreshAssignmentListOnSubmit(int position, String remarks, String checked_status, String obtained_points) {
        imageUpdateOnListLogic(position, remarks, checked_status, obtained_points,true);
    }

    @Override
    public void refreshAssignmentListOnCancel(int position) {
        // On cancel, isSubmitBtn is false, so only annotated image changes are applied to the row.
        imageUpdateOnListLogic(position, "", "", "",false);
    }

    private void imageUpdateOnListLogic(int position, String remarks, String checked_status, String obtained_points,boolean isSubmitBtn) {

        // The position must be a valid index into assignmentModelArrayList.
        SubmittedAssignmentModel clickedSubmittedAssignmentModel = assignmentModelArrayList.get(position);
        boolean isAnnotated = false;
        // Only fields that differ are written, and any difference marks the row for a redraw.
        if(isSubmitBtn)
        {
            if(!clickedSubmittedAssignmentModel.getRemarks().equals(remarks))
            {
                clickedSubmittedAssignmentModel.setRemarks(remarks);
                isAnnotated = true;
            }

            if(!clickedSubmittedAssignmentModel.getChecked_status().equals(checked_status))
            {
                clickedSubmittedAssignmentModel.setChecked_status(checked_status);
                isAnnotated = true;
            }

            if(!clickedSubmittedAssignmentModel.getObtained_points().equals(obtained_points))
            {
                clickedSubmittedAssignmentModel.setObtained_points(obtained_points);
                isAnnotated = true;
            }
        }


        // Annotated images line up with the row's image files by order: the k-th file of type
        // "image" uses the k-th annotated entry, and non-image files do not advance the counter.
        // For example, files [pdf, image, image] use entries 0 and 1. If there are no annotated
        // images, every file is skipped.
        int indexOfImageFile = 0;
        for (int indexOfFiles = 0; indexOfFiles < clickedSubmittedAssignmentModel.getFile().size(); indexOfFiles++) {
            AssignmentCheckModel.SubmittedFiles submittedFiles = clickedSubmittedAssignmentModel.getFile().get(indexOfFiles);
            if (!submittedFiles.getType().equalsIgnoreCase("image") || SubmittedAssignmentFullImage.annotatedSubmittedImages.size() == 0)
                continue;

            SubmittedAssignmentFullImage.AnnotatedImage annotatedImage = SubmittedAssignmentFullImage.annotatedSubmittedImages.get(indexOfImageFile);
            if(annotatedImage.isUrlChanged())
            {
                submittedFiles.setFile(annotatedImage.getUrl());
                isAnnotated = true;
            }
            indexOfImageFile++;
        }


        // The list is redrawn and scrolled to the edited row only when something changed, so an
        // unchanged review causes no refresh.
        if(isAnnotated)
        {
            rvAllSubmittedAssignmentsAdapter.notifyDataSetChanged();
            rvDataList.smoothScrollToPosition(position);
        }
    }

}
