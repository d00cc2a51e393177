/*
 * Lets a teacher choose a class and section, optionally through faculty and batch first, plus a
 * date; it then shows one editable row per subject and submits what was entered. Spinner
 * selections cascade through onItemSelected into prepareSubjectPdrList and getDailyReport. These
 * fill homeworkModelList and feedbackModelList, which the recycler adapter shares and displays.
 * Row data comes first from a weekly JSON array that getAllPDRPage caches in default shared
 * preferences, then from a per-day server request when the cache has no match, and, without a
 * connection, from copies saved on the device. sendDailyReport turns the filled rows into a JSON
 * payload and either posts it or queues it offline, and a toolbar badge counts the queued reports.
 */
package com.quamevan.organisatiom.activity.teacherapp.dailyreport.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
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
import com.quamevan.organisatiom.activity.teacherapp.classes.ConnectionManager;
import com.quamevan.organisatiom.activity.teacherapp.dailyreport.adapter.PdrRecyclerViewAdapterNew;
import com.quamevan.organisatiom.activity.teacherapp.dailyreport.util.OfflineDailyReportUtil;
import com.quamevan.organisatiom.activity.teacherapp.helper.MyApplication;
import com.quamevan.organisatiom.activity.teacherapp.helper.UserUtil;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util.CustomToast;
import com.quamevan.organisatiom.activity.teacherapp.helper.Utilities;
import com.quamevan.organisatiom.activity.teacherapp.helper.access_level.AccessSubject;
import com.quamevan.organisatiom.activity.teacherapp.meridian.adapters.PdrRecyclerViewAdapter;
import com.quamevan.organisatiom.activity.teacherapp.meridian.json.AddPdrRequest;
import com.quamevan.organisatiom.activity.teacherapp.meridian.json.GetPdrRequest;
import com.quamevan.organisatiom.activity.teacherapp.meridian.json.NotFoundPdrRequest;
import com.quamevan.organisatiom.activity.teacherapp.meridian.models.FeedbackModel;
import com.quamevan.organisatiom.activity.teacherapp.meridian.models.HomeworkModel;
import com.quamevan.organisatiom.activity.teacherapp.models.AddHomeworkModel;
import com.quamevan.organisatiom.activity.teacherapp.services.SharedPrefsUtil;
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own listener for all four spinners and for the date and submit views, so
 * onItemSelected and onClick branch on the id of the view that fired.
 */
public class AddDailyReport extends Fragment implements
        AdapterView.OnItemSelectedListener, View.OnClickListener {

    /**
     * Subject names for the currently selected section, taken from the section model; each name
     * becomes one homework row when the rows are rebuilt.
     */
    List<String> subjectList = new ArrayList<>();
    private RecyclerView recyclerView;
    /**
     * One row model per subject, matched to report entries by exact subject name. The adapter
     * holds this same list, so it is changed in place and followed by notifyDataSetChanged, and it
     * is only reassigned when a new adapter is built.
     */
    private List<HomeworkModel> homeworkModelList;
    /**
     * Feedback entries for the matched cached day, passed to the adapter together with the
     * homework rows; getDailyReport clears it on every load.
     */
    private List<FeedbackModel> feedbackModelList;
    private AppCompatCheckBox notification;
    private TextView tvDate;
    private RelativeLayout no_data_placeholder, parentNoDataRl;
    private LinearLayout facultyBatchLL;
    private Button submit;
    /**
     * Set from the current date when the layout is built and replaced by each date picker choice;
     * it must equal the cached entries' "date" string exactly for a cache match.
     */
    private String selectedDate = "";
    /**
     * Guards the reload in onResume; it starts false, and only a true value makes onResume call
     * getDailyReport.
     */
    private boolean isSpinnerInt = false;
    private String selectedGrade = "";
    private String selectedSection = "";
    /**
     * Read from the "user_school" preference; one school name, compared without regard to case,
     * makes the payload and the parsers use the "method" key instead of "homework" for the
     * homework text.
     */
    private String schoolName = "";
    SharedPreferences prefs;

    /* Spinners */
    Spinner spProgram, spBatch, spGrade, spSection;
    /**
     * Names taken from the selected faculty, batch, grade and section models; spinnerClass and
     * spinnerSection identify the report to load, request and submit.
     */
    String spinnerClass, spinnerSection, spinnerFaculty, spinnerBatch;
    SpinnerHelperForClassSectionSubject spinnerHelper;
    /**
     * Menu item whose action view holds the offline counter; it stays null until
     * onCreateOptionsMenu runs, so code that touches it must check for null first.
     */
    private MenuItem offlineDailyReport;


    public AddDailyReport() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Needed so that onCreateOptionsMenu is called and the offline counter item exists.
        setHasOptionsMenu(true);
        View rootview = inflater.inflate(R.layout.fragment_add_daily_report, container, false);
        prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        schoolName = prefs.getString("user_school", "");
        initialiseLayout(rootview);
        // Starts the weekly download at once, so that later getDailyReport calls can usually find
        // the day in the cache instead of asking the server.
        getAllPDRPage();
        return rootview;
    }

    @Override
    public void onResume() {
        // The menu may not be created yet on the first resume; updateOfflineCounter dereferences
        // the item and its action view, so it runs only once the item exists.
        if (offlineDailyReport != null) {
            updateOfflineCounter();
        }
        super.onResume();
        if (isSpinnerInt) {
            getDailyReport(selectedGrade, selectedSection, selectedDate);
        }
    }

    /**
     * Shows the number of queued offline reports on the menu badge, and hides the item completely
     * when the queue is empty, so a zero is never displayed.
     */
    private void updateOfflineCounter() {
        TextView cartCount = offlineDailyReport.getActionView().findViewById(R.id.counter);
        if (SharedPrefsUtil.getDailyReportForOfflineSend(getContext()).size() > 0) {
            offlineDailyReport.setVisible(true);
            cartCount.setText(String.valueOf(SharedPrefsUtil.getDailyReportForOfflineSend(getContext()).size()));
        } else {
            offlineDailyReport.setVisible(false);
        }
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Removing items the host has already added leaves only this screen's menu after
        // inflation.
        menu.clear();
        inflater.inflate(R.menu.menu_daily_report, menu);
        offlineDailyReport = menu.findItem(R.id.offline_daily_report_count);
        // Starts hidden, and updateOfflineCounter then shows it only if reports are waiting to be
        // sent.
        offlineDailyReport.setVisible(false);
        updateOfflineCounter();
    }

    /**
     * Initialise layout elements of Daily Report
     *
     * @param rootView current rootView
     */
    private void initialiseLayout(View rootView) {
        spProgram = rootView.findViewById(R.id.spFaculty);
        spBatch = rootView.findViewById(R.id.spBatch);
        spGrade = rootView.findViewById(R.id.spGrade);
        spSection = rootView.findViewById(R.id.spSection);
        facultyBatchLL = rootView.findViewById(R.id.facultyBatchLL);
        tvDate = rootView.findViewById(R.id.tvDate);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        recyclerView.setVisibility(View.GONE);
        submit = rootView.findViewById(R.id.submit);
        no_data_placeholder = rootView.findViewById(R.id.no_data_placeholder);
        parentNoDataRl = rootView.findViewById(R.id.parentNoDataRl);
        notification = rootView.findViewById(R.id.notification);
        notification.setVisibility(View.INVISIBLE);
        // The date shown on the label is also returned and kept as the initial selectedDate, so
        // the first load uses today's date.
        selectedDate = new Util().setCurrentDate(tvDate);
        // Listeners are attached before the spinners are filled, so the selection events produced
        // by filling them reach onItemSelected and start the cascade. Those handlers use
        // homeworkModelList and the adapter that prepareRecyclerView creates, so both must exist
        // before a section is chosen.
        initListener(rootView);
        initSpinners();
        prepareRecyclerView();
    }

    /**
     * Initialise Listener elements of Daily Report
     *
     * @param rootView current rootView
     */
    private void initListener(View rootView) {
        spProgram.setOnItemSelectedListener(this);
        spBatch.setOnItemSelectedListener(this);
        spGrade.setOnItemSelectedListener(this);
        spSection.setOnItemSelectedListener(this);
        tvDate.setOnClickListener(this);
        submit.setOnClickListener(this);
    }

    /**
     * Initialise spinner elements of Daily Report
     */

    private void initSpinners() {
        prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        spinnerHelper = new SpinnerHelperForClassSectionSubject();
        spinnerHelper.init(requireContext(), false, false, false);
        // With faculty and batch enabled, the cascade runs faculty, then batch, then grade, then
        // section. Otherwise the faculty/batch row is hidden and the helper fills the grade
        // spinner directly, so the chain starts at grade.
        boolean facultyBatch = prefs.getBoolean("use_faculty_batch", false);
        if (facultyBatch) {
            facultyBatchLL.setVisibility(View.VISIBLE);
            spinnerHelper.prepareFacultySpinner(spProgram, 0);
        } else {
            facultyBatchLL.setVisibility(View.GONE);
            spinnerHelper.prepareFacultySpinner(spGrade, 0);
        }
    }

    /**
     * Overriding the event onClick to perform different task based on clicked event
     * the onClick Listener method
     *
     * @param view current view of the layout
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvDate:
                // The picker callback stores the new date before reloading, so the report request
                // and a later submit use the same date.
                new Util().openDatePicker(getContext(), tvDate, selectedDate -> {
                    this.selectedDate = selectedDate;
                    getDailyReport(spinnerClass, spinnerSection, selectedDate);
                });
                break;
            case R.id.submit:
                // A class name containing "Class" (case-sensitive) or a section equal to "Section"
                // (any case) counts as no real choice, and the submit stops with a warning instead
                // of sending.
                if (spinnerClass.contains("Class")) {
                    CustomToast.show(getString(R.string.select_valid_class_Sec), CustomToast.WARNING);
                } else if (spinnerSection.equalsIgnoreCase("Section")) {
                    CustomToast.show(getString(R.string.select_valid_class_Sec), CustomToast.WARNING);
                } else {
                    sendDailyReport();
                }
                break;
        }
    }

    /**
     * Function to post Daily Report using API call
     */
    private void sendDailyReport() {
        final SweetAlertDialog progressDialog = new SweetAlertDialog(getContext(), SweetAlertDialog.PROGRESS_TYPE);
        progressDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
        progressDialog.setTitleText(getString(R.string.submitting_daily_rep));
        progressDialog.show();
        AddHomeworkModel obj = new AddHomeworkModel();
        obj.setClasses(spinnerClass);
        obj.setSection(spinnerSection);
        obj.setDate(selectedDate);
        // The checkbox state is sent as the text "true" or "false", not as a boolean.
        obj.setNotification(String.valueOf(notification.isChecked()));
        JSONArray arrayHomework = new JSONArray();
        for (int i = 0; i < homeworkModelList.size(); i++) {
            HomeworkModel model = homeworkModelList.get(i);
            JSONObject objHomework = new JSONObject();
            try {
                // Rows with a null or empty chapter are left out. For example, with three subjects
                // where only one has a chapter, the homework array holds a single object.
                if (model.getChapter() == null || model.getChapter().equalsIgnoreCase("")) {
                    continue;
                }
                try {
                    objHomework.put("subject", model.getSubject());
                    // This matches the school check used by the parsers below, so a school's
                    // entries are written and read back under the same key.
                    if (schoolName.equalsIgnoreCase("Northbrook Hospitality Academy")) {
                        objHomework.put("method", model.getHomework());
                    } else {
                        objHomework.put("homework", model.getHomework());
                    }
                    objHomework.put("chapter", model.getChapter());
                    objHomework.put("class_activity", model.getClassActivity());
                    objHomework.put("learning_achievement", model.getLearningAchievement());
                    objHomework.put("comment", model.getComment());
                    arrayHomework.put(objHomework);
                } catch (JSONException e) {
                    e.printStackTrace();
                    CustomToast.somethingWentWrongToast();

                }
            } catch (Exception e) {
                // A failing row only shows a toast and is skipped; the remaining rows are still
                // added to the payload.
                CustomToast.somethingWentWrongToast();
                continue;
            }
        }
        // The homework array is stored as a JSON string inside the model, not as a nested array.
        obj.setHomework(arrayHomework.toString());
        if (new ConnectionManager(getActivity().getApplicationContext()).isNetworkAvailable()) {
            new AddPdrRequest(getContext()).requestAddPdr(progressDialog, obj,
                    (status, output) -> {
                        progressDialog.dismissWithAnimation();
                        // Success is reported as the text "true"; any other status shows the
                        // returned output to the user.
                        if (status.equals("true")) {
                            // Resets a static flag shared with the older adapter class, as
                            // getDailyReport also does before a load.
                            PdrRecyclerViewAdapter.isHomework = false;
                            CustomToast.show(getString(R.string.added_successfully), CustomToast.SUCCESS);
                        } else {
                            CustomToast.show(output, CustomToast.SUCCESS);
                        }
                    });
        } else {
            CustomToast.show(getString(R.string.saved_offline), CustomToast.SUCCESS);
            // The queued report is what OfflineDailyReportUtil.getDailyReportForOfflineSend later
            // reads when getDailyReport runs without a connection, and what updateOfflineCounter
            // counts.
            SharedPrefsUtil.addDailyReportForOfflineSend(obj, getContext());
            updateOfflineCounter();
        }
    }


    /**
     * Overriding the event onItemSelected to perform different task based on the parent
     *
     * @param adapterView current adapterView
     * @param itemSelect  current view
     * @param i           position of the selected
     * @param id          id to uniquely identify the item
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View itemSelect, int i, long id) {
        // Each level fills the spinner below it with position 0 selected, which fires this method
        // again for that spinner. A faculty change therefore runs on through batch, grade and
        // section until the report is loaded.
        switch (adapterView.getId()) {
            case R.id.spFaculty:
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
                    // When both names equal the default "faculty" and "batch" labels (any case),
                    // the grade spinner gets the helper's full grade list; otherwise it gets only
                    // the classes of the chosen batch.
                    if (spinnerFaculty.equalsIgnoreCase("faculty") && spinnerBatch.equalsIgnoreCase("batch")) {
                        spinnerHelper.setGradeSpinner(spinnerHelper.getSpinnerDataStartFromGrade(), spGrade,0);
                    }else{
                        spinnerHelper.setGradeSpinner(batchModel.getClassList(), spGrade,0);
                    }
                }
                break;
            case R.id.spGrade:
                if (spGrade.getSelectedItem() != null) {
                    ClassSectionModel classSectionModel = (ClassSectionModel) spGrade.getItemAtPosition(i);
                    // The section spinner is filled before spinnerClass is assigned. This works
                    // because the section selection event that reads spinnerClass arrives as a
                    // separate callback.
                    spinnerHelper.setSectionSpinner(classSectionModel.getAccessSectionList(), spSection,0);
                    spinnerClass = classSectionModel.getGradeName();
                }
                break;
            case R.id.spSection:
                if (spSection.getSelectedItem() != null) {
                    SectionSubjectModel sectionSubjectModel = (SectionSubjectModel) spSection.getItemAtPosition(i);
                    spinnerSection= sectionSubjectModel.getSectionName();
                    // The subject list is replaced rather than added to, so rows from the previous
                    // section never remain.
                    subjectList.clear();
                    subjectList.addAll(sectionSubjectModel.getAccessSubjectList());
                    // Rows are rebuilt with empty values first, and getDailyReport then fills them
                    // for the new class, section and date.
                    prepareSubjectPdrList();
                    getDailyReport(spinnerClass, spinnerSection, selectedDate);
                }
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    /**
     * Returns the subject names for a class and section with duplicates removed, in first-seen
     * order. The flag chooses between all accessible subjects and those with attendance access, so
     * two entries named the same subject give one name.
     */
    public List<String> prepareSubjectSpinner(boolean school, String className, String sectionName) {
        List<AccessSubject> spinnerData;
        if (school) {
            spinnerData = new UserUtil().getAccessibleSubjects(className, sectionName);
        } else {
            spinnerData = new UserUtil().getAccessibleSubjectsWithAttendanceAccess(className, sectionName);
        }

        List<String> subjectStringList = new ArrayList<>();

        for (AccessSubject accessSubject : spinnerData) {
            if (!subjectStringList.contains(accessSubject.getSubjectName()))
                subjectStringList.add(accessSubject.getSubjectName());
        }
        return subjectStringList;
    }

    /**
     * Prepare the Recycler view with use of Linear Layout Manager and its adapter
     */
    private void prepareRecyclerView() {
        // Builds the adapter with new row and feedback lists. On first creation subjectList is
        // empty, so the list starts empty and the placeholder is shown until a section is chosen.
        recyclerView.setHasFixedSize(true);
        recyclerView.setClipToPadding(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        homeworkModelList = new ArrayList<>();
        feedbackModelList = new ArrayList<>();

        for (int i = 0; i < subjectList.size(); i++) {
            HomeworkModel model = new HomeworkModel();
            model.setHomework("");
            model.setSubject(subjectList.get(i));
            homeworkModelList.add(model);
        }
        // The adapter keeps references to these two lists, which is why every later update changes
        // them in place and then notifies the adapter.
        PdrRecyclerViewAdapterNew adapter = new PdrRecyclerViewAdapterNew(getContext(), homeworkModelList, feedbackModelList, schoolName);
        recyclerView.setAdapter(adapter);
        noDataPlaceHolderSetUp();
    }

    /**
     * Rebuild the homework list from the current subject list and update the
     * no data placeholder
     */
    private void prepareSubjectPdrList() {
        // Clearing and refilling the existing list keeps the adapter's reference valid; assigning
        // a new list here would leave the adapter showing the old one.
        homeworkModelList.clear();
        for (int i = 0; i < subjectList.size(); i++) {
            HomeworkModel model = new HomeworkModel();
            model.setHomework("");
            model.setSubject(subjectList.get(i));
            homeworkModelList.add(model);
        }
        recyclerView.getAdapter().notifyDataSetChanged();
        noDataPlaceHolderSetUp();
    }

    /**
     * Place holder for Daily Report for No Data Found
     */
    private void noDataPlaceHolderSetUp() {
        // An empty row list means the section has no subjects: submit is hidden and the
        // placeholder image and texts are shown in place of the list.
        if (homeworkModelList.isEmpty()) {
            submit.setVisibility(View.GONE);
            parentNoDataRl.setVisibility(View.VISIBLE);
            no_data_placeholder.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.INVISIBLE);
            ImageView no_data_placeholder_iv = no_data_placeholder.findViewById(R.id.no_data_holder_iv);
            Glide.with(getContext()).load(R.mipmap.no_data_found_placeholder).into(no_data_placeholder_iv);
            TextView no_data_placeholder_header_tv = no_data_placeholder.findViewById(R.id.no_data_header);
            no_data_placeholder_header_tv.setText(R.string.no_sub);
            TextView no_data_placeholder_footer_tv = no_data_placeholder.findViewById(R.id.no_data_footer);
            no_data_placeholder_footer_tv.setText(R.string.nothing_in_daily_report);
        } else {
            submit.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            no_data_placeholder.setVisibility(View.GONE);
            parentNoDataRl.setVisibility(View.GONE);
        }
    }

    /**
     * Download the weekly daily reports and cache them in the shared preferences
     */
    private void getAllPDRPage() {
        // The dialog is passed to the request without being shown here; only a successful response
        // changes anything, and a failed one leaves the earlier cache in place.
        SweetAlertDialog progressDialog = new SweetAlertDialog(getContext(), SweetAlertDialog.PROGRESS_TYPE);
        new GetPdrRequest(getContext()).requestWeeklyPdr(progressDialog, (status, output) -> {
            if (status.equals("true")) {
                // The default preferences from the application context are the same file that
                // getDailyReport reads the "weekly_pdr_content" key from.
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MyApplication
                        .getInstance().getApplicationContext());
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("weekly_pdr_content", output);
                editor.apply();
            }
        });
    }

    /**
     * Fill the daily report of the given class, section and date from the cached weekly
     * content, requesting it from the server when it is not cached, and apply offline data
     * when there is no internet connection
     *
     * @param spinnerClass   class available to the faculty teacher
     * @param spinnerSection section available to the faculty teacher
     * @param selectedDate   currently selected date at the top of the page of daily report
     */
    private void getDailyReport(String spinnerClass, String spinnerSection, String selectedDate) {
        // Works through three sources in order: the cached weekly array, the per-day server
        // request when no cached day matches, and local copies when there is no connection. Each
        // source overwrites rows by subject name, so later sources win for the subjects they
        // contain.
        PdrRecyclerViewAdapter.isHomework = false;
        feedbackModelList.clear();
        recyclerView.setVisibility(View.VISIBLE);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        String weeklyDailyReport = prefs.getString("weekly_pdr_content", "");
        try {
            JSONArray WeeklyPdrContentArray = new JSONArray(weeklyDailyReport);
            for (int i = 0; i < WeeklyPdrContentArray.length(); i++) {
                JSONObject dayObject = WeeklyPdrContentArray.getJSONObject(i);
                String dateWeekly = dayObject.getString("date");
                String classWeekly = dayObject.getString("class");
                String sectionWeekly = dayObject.getString("section");
                // A cached day matches only when class, section and date are all exactly equal,
                // case-sensitive. For example, with cached entries for 4/A and 5/A and a choice of
                // 5/A, entry 0 misses and blanks the rows, entry 1 matches, fills the rows and
                // breaks, and no server call is made.
                if (spinnerClass.equals(classWeekly) && sectionWeekly.equals(spinnerSection) && dateWeekly.equals(selectedDate)) {
                    String homeworkArrayString = dayObject.getString("homework");
                    JSONArray homeworkArray = new JSONArray(homeworkArrayString);
                    String feedbackArrayString = dayObject.getString("feedback");
                    JSONArray feedbackArray = new JSONArray(feedbackArrayString);
                    // Feedback entries are appended to the list, which is cleared at the start of
                    // each report load.
                    for (int j = 0; j < feedbackArray.length(); j++) {
                        JSONObject feedbackObject = feedbackArray.getJSONObject(j);
                        FeedbackModel model = new FeedbackModel();
                        String id = feedbackObject.getString("id");
                        String name = feedbackObject.getString("name");
                        String classFeedbackt = feedbackObject.getString("class");
                        String sectionFeedback = feedbackObject.getString("section");
                        String feedback = feedbackObject.getString("feedback");
                        String addedDate = feedbackObject.getString("added_date");
                        model.setId(id);
                        model.setName(name);
                        model.setClasses(classFeedbackt);
                        model.setSection(sectionFeedback);
                        model.setFeedback(feedback);
                        model.setAddedDate(addedDate);
                        feedbackModelList.add(model);
                    }
                    // Each row scans the day's homework entries until one has the same subject.
                    // Entries that do not match blank the row along the way, so a row keeps values
                    // only if a matching entry is found; the break stops the first match from
                    // being blanked.
                    for (int j = 0; j < homeworkModelList.size(); j++) {
                        HomeworkModel model = homeworkModelList.get(j);
                        String subject = model.getSubject();
                        for (int k = 0; k < homeworkArray.length(); k++) {
                            JSONObject homeworkObject = homeworkArray.getJSONObject(k);
                            String subjectHomework = homeworkObject.getString("subject");
                            if (subject.equals(subjectHomework)) {
                                if (schoolName.equalsIgnoreCase("Northbrook Hospitality Academy")) {
                                    model.setHomework(homeworkObject.getString("method"));
                                } else {
                                    model.setHomework(homeworkObject.getString("homework"));
                                }
                                model.setChapter(homeworkObject.getString("chapter"));
                                model.setClassActivity(homeworkObject.getString("class_activity"));
                                model.setLearningAchievement(homeworkObject.getString("learning_achievement"));
                                model.setComment(homeworkObject.getString("comment"));
                                break;
                            } else {
                                model.setHomework("");
                                model.setChapter("");
                                model.setClassActivity("");
                                model.setLearningAchievement("");
                                model.setComment("");
                            }
                        }
                    }
                    recyclerView.getAdapter().notifyDataSetChanged();
                    break;
                }
                // Reached only for a cached day that does not match, so every row is blanked
                // before the next entry is checked. This stops values from an earlier selection
                // from staying on screen.
                for (int j = 0; j < homeworkModelList.size(); j++) {
                    HomeworkModel model = homeworkModelList.get(j);
                    model.setHomework("");
                    model.setChapter("");
                    model.setClassActivity("");
                    model.setLearningAchievement("");
                    model.setComment("");
                }
                recyclerView.getAdapter().notifyDataSetChanged();
                // The server is asked only after the last cached entry has been checked without a
                // match, or at once when the cached array is empty.
                if (i == WeeklyPdrContentArray.length() - 1) {
                    requestForNotFoundDailyReport();
                }
            }
            if (WeeklyPdrContentArray.length() == 0) requestForNotFoundDailyReport();
        } catch (JSONException e) {
            for (int j = 0; j < homeworkModelList.size(); j++) {
                HomeworkModel model = homeworkModelList.get(j);
                model.setHomework("");
                model.setChapter("");
                model.setClassActivity("");
                model.setLearningAchievement("");
                model.setComment("");
            }
            recyclerView.getAdapter().notifyDataSetChanged();
            requestForNotFoundDailyReport();
        }
        // Without a connection, two local copies are applied in turn: first the server response
        // saved for this class, section and date by requestForNotFoundDailyReport, then the report
        // queued offline for the same day.
        if (!new Utilities(getContext()).hasInternetConnection()) {
            String dailyReportForOfflineSend = OfflineDailyReportUtil.getDailyReportForOfflineSendSavedForClass
                    (selectedDate, spinnerSection, spinnerClass);
            if (!dailyReportForOfflineSend.isEmpty()) {
                try {
                    JSONObject jsonObject = new JSONObject(dailyReportForOfflineSend);
                    // The saved server response is an object holding a "homework" array, while the
                    // queued copy read below is parsed directly as an array.
                    JSONArray homeworkArray = jsonObject.getJSONArray("homework");
                    for (int j = 0; j < homeworkArray.length(); j++) {
                        for (int m = 0; m < homeworkModelList.size(); m++) {
                            HomeworkModel model = homeworkModelList.get(m);
                            String dayHomeworkSubject = model.getSubject();

                            for (int k = 0; k < homeworkArray.length(); k++) {
                                JSONObject homeworkObject = homeworkArray.getJSONObject(k);
                                String subjectHomework = homeworkObject.getString("subject");
                                // The first entry with the row's subject fills the row; rows with
                                // no matching entry keep whatever the earlier steps set.
                                if (dayHomeworkSubject.equals(subjectHomework)) {
                                    if (schoolName.equalsIgnoreCase("Northbrook Hospitality Academy")) {
                                        model.setHomework(homeworkObject.getString("method"));
                                    } else {
                                        model.setHomework(homeworkObject.getString("homework"));
                                    }
                                    model.setChapter(homeworkObject.getString("chapter"));
                                    model.setClassActivity(homeworkObject.getString("class_activity"));
                                    model.setLearningAchievement(homeworkObject.getString("learning_achievement"));
                                    model.setComment(homeworkObject.getString("comment"));
                                    break;
                                }

                            }
                        }
                    }
                    recyclerView.getAdapter().notifyDataSetChanged();
                } catch (Exception e) {
                    // A parse failure leaves the rows as the earlier steps set them and only shows
                    // an error toast.
                    CustomToast.show(getContext().getResources().getString(R.string.something_went_wrong), CustomToast.ERROR);
                }
            }

            // Applied after the saved server copy, so the teacher's unsent entries for a subject
            // replace the server values for that subject.
            String currentDailyReportForOfflineSend = OfflineDailyReportUtil.getDailyReportForOfflineSend(selectedDate, spinnerSection, spinnerClass);
            if (!currentDailyReportForOfflineSend.isEmpty()) {
                try {
                    JSONArray homeworkArray = new JSONArray(currentDailyReportForOfflineSend);
                    for (int j = 0; j < homeworkArray.length(); j++) {
                        for (int m = 0; m < homeworkModelList.size(); m++) {
                            HomeworkModel model = homeworkModelList.get(m);
                            String dayHomeworkSubject = model.getSubject();

                            for (int k = 0; k < homeworkArray.length(); k++) {
                                JSONObject homeworkObject = homeworkArray.getJSONObject(k);
                                String subjectHomework = homeworkObject.getString("subject");
                                // Same subject matching and key choice as above; a failure parsing
                                // this queued copy is ignored, and the rows stay as already
                                // filled.
                                if (dayHomeworkSubject.equals(subjectHomework)) {
                                    if (schoolName.equalsIgnoreCase("Northbrook Hospitality Academy")) {
                                        model.setHomework(homeworkObject.getString("method"));
                                    } else {
                                        model.setHomework(homeworkObject.getString("homework"));
                                    }
                                    model.setChapter(homeworkObject.getString("chapter"));
                                    model.setClassActivity(homeworkObject.getString("class_activity"));
                                    model.setLearningAchievement(homeworkObject.getString("learning_achievement"));
                                    model.setComment(homeworkObject.getString("comment"));
                                    break;
                                }
                            }
                        }
                    }
                    recyclerView.getAdapter().notifyDataSetChanged();
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * Request the daily report from the server when it is not found in the cached weekly content
     */

    private void requestForNotFoundDailyReport() {
        // The request uses the fragment fields spinnerClass, spinnerSection and selectedDate, not
        // getDailyReport's arguments, so those fields must already hold the selection being
        // loaded.
        final SweetAlertDialog progressDialog = new SweetAlertDialog(getContext(), SweetAlertDialog.PROGRESS_TYPE);
        progressDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
        progressDialog.setTitleText(getString(R.string.req_daily_report));
        progressDialog.show();
        new NotFoundPdrRequest(getContext()).requestNotFoundDailyReport(progressDialog, spinnerClass, spinnerSection, selectedDate,
                (status, output) -> {
                    progressDialog.dismissWithAnimation();
                    if (status.equals("true")) {
                        // The response is saved before parsing, keyed by date, section and class,
                        // so a later offline getDailyReport for the same day can read it back even
                        // if parsing here fails.
                        OfflineDailyReportUtil.saveDailyReportForOfflineSendSavedForClass(selectedDate, spinnerSection, spinnerClass, output);
                        try {
                            JSONObject jsonObject = new JSONObject(output);
                            JSONArray homeworkArray = jsonObject.getJSONArray("homework");
                            for (int j = 0; j < homeworkArray.length(); j++) {
                                for (int m = 0; m < homeworkModelList.size(); m++) {
                                    HomeworkModel model = homeworkModelList.get(m);
                                    String dayHomeworkSubject = model.getSubject();

                                    for (int k = 0; k < homeworkArray.length(); k++) {
                                        JSONObject homeworkObject = homeworkArray.getJSONObject(k);
                                        String subjectHomework = homeworkObject.getString("subject");
                                        // The first response entry with the row's subject fills
                                        // it, using the same school-dependent homework key; rows
                                        // without a match are not changed.
                                        if (dayHomeworkSubject.equals(subjectHomework)) {
                                            if (schoolName.equalsIgnoreCase("Northbrook Hospitality Academy")) {
                                                model.setHomework(homeworkObject.getString("method"));
                                            } else {
                                                model.setHomework(homeworkObject.getString("homework"));
                                            }
                                            model.setChapter(homeworkObject.getString("chapter"));
                                            model.setClassActivity(homeworkObject.getString("class_activity"));
                                            model.setLearningAchievement(homeworkObject.getString("learning_achievement"));
                                            model.setComment(homeworkObject.getString("comment"));
                                            break;
                                        }

                                    }
                                }
                            }
                            recyclerView.getAdapter().notifyDataSetChanged();
                        } catch (JSONException e) {
                            CustomToast.show(getString(R.string.par_err), CustomToast.WARNING);
                            e.printStackTrace();
                        }
                    } else if (new Utilities(MyApplication.getInstance().getApplicationContext()).hasInternetConnection()) {
                        // On failure while online every row is blanked and the feedback list is
                        // cleared, so nothing from a previous selection stays visible.
                        for (int j = 0; j < homeworkModelList.size(); j++) {
                            HomeworkModel model = homeworkModelList.get(j);
                            model.setHomework("");
                            model.setChapter("");
                            model.setClassActivity("");
                            model.setLearningAchievement("");
                            model.setComment("");
                        }
                        feedbackModelList.clear();
                        recyclerView.getAdapter().notifyDataSetChanged();
                    }
                });
    }
}
