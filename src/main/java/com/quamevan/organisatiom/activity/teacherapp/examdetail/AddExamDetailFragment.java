/*
 * Builds a form for creating an exam detail and posts it to the school server. On view creation it
 * binds the widgets, starts two background requests (one for exam names and one for the full
 * chapter list), fills the exam-type spinner and prepares the group spinner. The single
 * onItemSelected handler stores each spinner choice in a string field and refills the next spinner
 * in the chain: faculty, batch, class, section, subject, or class straight to subject for student
 * groups. The chapter spinner is filled by filtering the cached chapter list by class and subject,
 * and submit is disabled when nothing matches. On submit, validateForm gates prepareSubmitData,
 * whose map submitExamDetail posts; the shared sweetAlertDialog field holds whichever progress or
 * error dialog was created last.
 */
package com.quamevan.organisatiom.activity.teacherapp.examdetail;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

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
import com.quamevan.organisatiom.activity.teacherapp.classes.ConnectionManager;
import com.quamevan.organisatiom.activity.teacherapp.courseplan.model.ChapterListModel;
import com.quamevan.organisatiom.activity.teacherapp.fragments.bottom_navigation.homework_analytics.SpinnerModel;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.helper.Utilities;
import com.quamevan.organisatiom.activity.teacherapp.interfaces.DateSelectedListener;
import com.quamevan.organisatiom.activity.teacherapp.network.ApiRequest;
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Registered as the selection listener of all ten spinners bound in initUi, so onItemSelected
 * tells them apart by view id.
 */
public class AddExamDetailFragment extends Fragment implements AdapterView.OnItemSelectedListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private Spinner spExamName, spExamType, spExamYear, spExamChapter, spGroup;
    private EditText  etExamDetailTitle, etExamPoint, etExamDescription;
    private CheckBox notifyStudent, randomOrderQuestion, displayExam, allowRetest, negativeMarks;
    LinearLayout classSpinnerLayout, groupSpinnerLayout, collegeBatchSpinnerView;
    AppCompatButton submit;
    /**
     * Starts as "0" and is refreshed from reviewGroup by onRadioButtonClicked right before submit;
     * if no review option is checked, the earlier value is kept.
     */
    String reviewAllowType = "0";
    RadioGroup reviewGroup,evaluateAnswerRG;
    TextView startTime, endTime, startDate, endDate;
    /**
     * Each holds the last value reported by its picker callback; the submit map is built from the
     * TextView texts.
     */
    String startTimeValue, endTimeValue, startDateValue, endDateValue;
    Spinner spProgram,spBatch, spClass, spSection, spSubject;
    /**
     * Current spinner selections, each null until its spinner reports a selection;
     * prepareSubmitData copies them into the request map as they are, so an unset one is sent as a
     * null value.
     */
    String spinnerExamType, spinnerExamName, spinnerSection, spinnerSubject, spinnerChapterId, spinnerClass, spinnerExamYear,spinnerExamChapter, spinnerFaculty, spinnerBatch, spinnerGroup;
    private List<SpinnerModel> examList = new ArrayList<>();
    private List<SpinnerModel> categoryList = new ArrayList<>();
    /**
     * Maps group keys to the labels shown in spGroup; selection handling looks a label up to
     * recover its key.
     */
    Map<String, String> groupList;
    SharedPreferences prefs;
    SpinnerHelperForClassSectionSubject spinnerHelper;
    /**
     * Every chapter from the chapter-list reply, downloaded once and then filtered locally for
     * each class and subject pair.
     */
    ArrayList<ChapterListModel> chapterList = new ArrayList<>();
    int chapterListApiCallCount=0;
    /**
     * Shared by the progress dialog and every error dialog; each show method replaces the
     * reference, and callers add the Retry button to the dialog just created.
     */
    private SweetAlertDialog sweetAlertDialog;

    /**
     * Both strings go into the argument bundle, so they survive fragment recreation and are read
     * back in onCreate.
     */
    public static AddExamDetailFragment newInstance(String param1, String param2) {
        AddExamDetailFragment fragment = new AddExamDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_add_exam_detail, container, false);
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must be set before initUi, because initUi and initSpinners read the use_faculty_batch
        // preference from it.
        prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        initUi(view);
        // Both requests run asynchronously and may finish in either order; the chapter reply
        // reapplies a subject choice that was made before it arrived.
        getExamCategory();
        getChapterListFromApi();
        // The exam-type adapter is set here, and the spinner's first selection gives
        // spinnerExamType its value, which the class and subject handlers and prepareSubmitData
        // compare.
        initExamTypeSpinner();
        // Runs after initUi because spGroup must already be bound; the returned map is the key
        // lookup used for group selections.
        groupList = Util.prepareGroupSpinner(spGroup);
        // A tap posts only when validation passes, and each tap builds a fresh map from the
        // current state.
        submit.setOnClickListener(v -> {
            if (validateForm()){
                submitExamDetail(prepareSubmitData());
            }
        });
    }
    /**
     * Checks only the title and the exam time; the first empty field shows its toast and stops.
     * Text made only of spaces is not empty, so it passes.
     */
    private boolean validateForm(){
        if (etExamDetailTitle.getText().toString().isEmpty()){
            Toast.makeText(requireContext(), "Title is required", Toast.LENGTH_SHORT).show();
            return false;
        }else if (etExamPoint.getText().toString().isEmpty()){
            Toast.makeText(requireContext(), "Exam time is required", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
    /**
     * Binds every view, registers this fragment on the ten spinners, sets default times and dates,
     * wires the pickers and finally starts the spinner chain.
     */
    private void initUi(View view){
        spExamName = view.findViewById(R.id.spExamName);
        spExamName.setOnItemSelectedListener(this);
        spExamType = view.findViewById(R.id.spExamType);
        spExamType.setOnItemSelectedListener(this);
        spExamYear = view.findViewById(R.id.spExamYear);
        spExamYear.setOnItemSelectedListener(this);
        spExamChapter = view.findViewById(R.id.spExamChapter);
        spExamChapter.setOnItemSelectedListener(this);
        spGroup = view.findViewById(R.id.spGroup);
        spGroup.setOnItemSelectedListener(this);

        collegeBatchSpinnerView = view.findViewById(R.id.collegeBatchSpinnerView);

        etExamDetailTitle = view.findViewById(R.id.etExamDetailTitle);
        etExamPoint = view.findViewById(R.id.etExamPoint);
        etExamDescription = view.findViewById(R.id.etExamDescription);

        classSpinnerLayout = view.findViewById(R.id.classSpinnerLayout);
        groupSpinnerLayout = view.findViewById(R.id.groupSpinnerLayout);

        notifyStudent = view.findViewById(R.id.notifyStudent);
        randomOrderQuestion= view.findViewById(R.id.randomOrderQuestion);
        displayExam= view.findViewById(R.id.displayExam);
        allowRetest= view.findViewById(R.id.allowRetest);
        negativeMarks= view.findViewById(R.id.negativeMarks);
        submit= view.findViewById(R.id.submit);
        reviewGroup = view.findViewById(R.id.reviewGroup);
        evaluateAnswerRG = view.findViewById(R.id.evaluateAnswerRG);
        startTime= view.findViewById(R.id.startTime);
        endTime= view.findViewById(R.id.endTime);
        startDate= view.findViewById(R.id.startDate);
        endDate= view.findViewById(R.id.endDate);

        // The program spinner is bound to the spFaculty id, so its selections arrive under that
        // case in onItemSelected.
        spProgram = view.findViewById(R.id.spFaculty);
        spProgram.setOnItemSelectedListener(this);
        spBatch = view.findViewById(R.id.spBatch);
        spBatch.setOnItemSelectedListener(this);
        spClass = view.findViewById(R.id.spClass);
        spClass.setOnItemSelectedListener(this);
        spSection = view.findViewById(R.id.spSection);
        spSection.setOnItemSelectedListener(this);
        spSubject = view.findViewById(R.id.spSubject);
        spSubject.setOnItemSelectedListener(this);

        // The same preference decides in initSpinners whether the chain starts at faculty or at
        // grade, so the visible row and the chain always agree.
        if (prefs.getBoolean("use_faculty_batch", false)){
            collegeBatchSpinnerView.setVisibility(View.VISIBLE);
        }else {
            collegeBatchSpinnerView.setVisibility(View.GONE);
        }

        // The defaults are 10:00 and 17:00 shown in AM/PM form; prepareSubmitData converts the
        // text back with AMPMTo24HourTime, so the displayed format must survive that round trip.
        startTime.setText(new Util().Hour24ToAMPMTime("10:00:00"));
        endTime.setText(new Util().Hour24ToAMPMTime("17:00:00"));
        // openDatePicker later splits this text on "-" and reads year, month and day in that
        // order, so the current-date text must follow that layout.
        startDate.setText(new Util().setCurrentDate(startDate));
        endDate.setText(new Util().setCurrentDate(endDate));

        // The picker callback only stores the chosen value; the request reads the TextView text
        // instead.
        startTime.setOnClickListener(view1 -> {
            new Util().openTimePicker(getContext(),startTime, startTimeValue -> {
                AddExamDetailFragment.this.startTimeValue= startTimeValue;
            });
        });
        endTime.setOnClickListener(view1 -> {
            new Util().openTimePicker(getContext(),endTime, endTimeValue -> {
                AddExamDetailFragment.this.endTimeValue= endTimeValue;
            });
        });
        // openDatePicker writes the chosen date both through this callback and into the TextView,
        // using the same text.
        startDate.setOnClickListener(view1 -> {
            openDatePicker(getContext(), startDate, startDateValue -> {
                AddExamDetailFragment.this.startDateValue= startDateValue;
            });
        });
        endDate.setOnClickListener(view1 -> {
            openDatePicker(getContext(), endDate, endDateValue -> {
                AddExamDetailFragment.this.endDateValue= endDateValue;
            });
        });
        initSpinners();
    }
    /**
     * The helper fills the first spinner with position 0 selected; its selection callback then
     * drives the rest of the chain through onItemSelected.
     */
    private void initSpinners() {
        spinnerHelper = new SpinnerHelperForClassSectionSubject();
        spinnerHelper.init(requireContext(), false, false, false);
        if (prefs.getBoolean("use_faculty_batch", false)){
            spinnerHelper.prepareFacultySpinner(spProgram, 0);
            // batch to grade to section to subject
        }else {
            spinnerHelper.prepareGradeSpinner(spClass, 0);
            // grade to section to subject
        }
    }
    /**
     * The label Student Group is compared, ignoring case, in onItemSelected,
     * onGroupOnlineCheckChanged and prepareSubmitData, so renaming it means changing all of them.
     */
    private void initExamTypeSpinner(){
        // Spinner Drop down elements
        ArrayAdapter<String> arrayAdapter = new SpinnerAdapter(requireContext()).spinnerAdapter();
        arrayAdapter.add("Class/Section");
        arrayAdapter.add("Student Group");
        spExamType.setAdapter(arrayAdapter);
    }
    /**
     * Fetches exam names and categories with an empty parameter map; the year spinner is filled
     * only once the reply parses, so it stays empty until then.
     */
    private void getExamCategory() {
        if (new ConnectionManager(requireContext()).isNetworkAvailable()) {
            new ApiRequest(requireContext()).postRequestWithInterFace(1, "https://www.school-portal.example/school/guruAppEclassroom/getExamAndCategory", new HashMap<>(), model -> {
                // A reply that comes after the screen was left has nothing to show.
                if (!isAdded()) return;
                Util.showDebug(model.getData().toString());
                try {
                    JSONObject jsonObject = new JSONObject(model.getData().toString());
                    Log.d("Exam category", "Response : " + jsonObject);
                    Gson gson = new GsonBuilder().create();

                    // getString on an array value returns its JSON text, which Gson then parses; a
                    // missing key throws and lands in the catch block with the Retry dialog.
                    examList = gson.fromJson(jsonObject.getString("exams"), new TypeToken<List<SpinnerModel>>() {
                    }.getType());
                    categoryList = gson.fromJson(jsonObject.getString("categories"), new TypeToken<List<SpinnerModel>>() {
                    }.getType());
                    // The year list is set here and not in initUi, so a failed reply leaves it
                    // empty until Retry succeeds.
                    new Utilities(getContext()).setNepaliDateSpinner(spExamYear);
                    ArrayAdapter<SpinnerModel> arrayAdapter = new SpinnerAdapter(requireContext()).spinnerAdapterSpinnerModel();
                    arrayAdapter.addAll(examList);
                    spExamName.setAdapter(arrayAdapter);
                    ArrayAdapter<SpinnerModel> categoryArrayAdapter = new SpinnerAdapter(requireContext()).spinnerAdapterSpinnerModel();
                    // The category adapter is filled but not attached to any spinner in this code.
                    categoryArrayAdapter.addAll(categoryList);
                } catch (Exception e) {
                    e.printStackTrace();
                    Util.CustomToast.parsingErrorToast();
                    // A failed request or a reply that does not parse is sent again only when the
                    // user taps Retry.
                    showErrorDialog(getString(R.string.something_went_wrong));
                    sweetAlertDialog.setConfirmButton(R.string.retry, dialog -> {
                        dialog.dismissWithAnimation();
                        getExamCategory();
                    });
                }
            });
        } else {
            Util.CustomToast.noInternetConnectionToast();
            // With no network the request is sent again only when the user taps Retry.
            showErrorDialog(getString(R.string.noInternetConnection));
            sweetAlertDialog.setConfirmButton(R.string.retry, dialog -> {
                dialog.dismissWithAnimation();
                getExamCategory();
            });
        }
    }

    /**
     * Loads every chapter as a JSON array; each object must have id, chapter_id, name, class,
     * subject_id and subject_name, or getString throws and the catch path runs.
     */
    private void getChapterListFromApi() {
        if (new ConnectionManager(requireContext()).isNetworkAvailable()) {
            new ApiRequest(requireContext()).postRequestWithInterFace(1, "https://www.school-portal.example/school/guruAppJson/chapterList", new HashMap<>(), model -> {
                if (!isAdded()) return;
                Util.showDebug(model.getData().toString());
                // When the status is false, the reply data is shown as the error text.
                if (model.getStatus()) {
                    try {
                        chapterList.clear();
                        JSONArray jsonArray = new JSONArray(model.getData().toString());
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            String id = jsonObject.getString("id");
                            String chapterId = jsonObject.getString("chapter_id");
                            String name = jsonObject.getString("name");
                            // The course-hour field is filled with this literal text, not with a
                            // value from the reply.
                            String courseHour = "learningHour";
                            String mClass = jsonObject.getString("class");
                            String subjectId = jsonObject.getString("subject_id");
                            String subjectName = jsonObject.getString("subject_name");
                            chapterList.add(new ChapterListModel(id, chapterId, name, courseHour, mClass, subjectId, subjectName));
                        }
                        // A subject chosen before the chapters came gets its chapters now.
                        if (spinnerSubject != null) onItemSelected(spSubject, null, spSubject.getSelectedItemPosition(), 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Util.CustomToast.parsingErrorToast();
                        // Retried at once on parse errors, with no bound. chapterList is cleared
                        // first, so a half-parsed response never leaves stale chapters mixed in.
                        getChapterListFromApi();
                    }
                } else {
                    // A failed request is sent again only when the user taps Retry.
                    showErrorDialog(model.getData().toString());
                    sweetAlertDialog.setConfirmButton(R.string.retry, dialog -> {
                        dialog.dismissWithAnimation();
                        getChapterListFromApi();
                    });
                }
            });
        } else {
            Util.CustomToast.noInternetConnectionToast();
            // As in getExamCategory, offline the request is sent again only on Retry.
            showErrorDialog(getString(R.string.noInternetConnection));
            sweetAlertDialog.setConfirmButton(R.string.retry, dialog -> {
                dialog.dismissWithAnimation();
                getChapterListFromApi();
            });
        }
    }
    /**
     * Replaces the chapter adapter outright; with an empty list the spinner has no item to select,
     * which is why the subject handler disables submit in that case.
     */
    private void initChapterAdapter(ArrayList<SpinnerModel> reqList){
        ArrayAdapter<SpinnerModel> arrayAdapter = new SpinnerAdapter(requireContext()).spinnerAdapterSpinnerModel();
        arrayAdapter.addAll(reqList);
        spExamChapter.setAdapter(arrayAdapter);
    }
    /**
     * Keeps chapters whose class and subject name both match, ignoring case; for example, class
     * Five with subject SCIENCE matches a chapter stored as five and Science. Each match becomes a
     * SpinnerModel of the chapter's id and name, not its chapter_id. A null class or subject never
     * matches, because equalsIgnoreCase(null) is false, so the result is empty.
     */
    private ArrayList<SpinnerModel> getRequiredChapterListLocally(String classVal, String subjectVal) {
        ArrayList<SpinnerModel> reqChapterList = new ArrayList<>();
        for (ChapterListModel model : chapterList) {
            if (model.getClassL().equalsIgnoreCase(classVal) && model.getSubjectName().equalsIgnoreCase(subjectVal)) {
                reqChapterList.add(new SpinnerModel(model.getId(), model.getName()));
            }
        }
        return reqChapterList;
    }
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Any spinner whose tag equals positionSet, ignoring case, is skipped entirely, so no
        // field changes and no later spinner is refilled; a tag that is not a String would throw
        // here.
        if (adapterView.getTag()!=null && ((String) adapterView.getTag()).equalsIgnoreCase("positionSet")){
            return;
        }
        // Each chain case refills the next spinner with position 0, and that spinner's own
        // callback carries the chain one step further.
        switch (adapterView.getId()) {
            case R.id.spBatch:
                if (spBatch.getSelectedItem()!=null) {
                    BatchModel batchModel = (BatchModel) spBatch.getItemAtPosition(position);
                    spinnerBatch = batchModel.getName();
                    // spinnerFaculty must already be set by the spFaculty case, which comes
                    // earlier in the chain. When the faculty and batch names are literally faculty
                    // and batch, the grade list comes from the helper's full grade data rather
                    // than from the batch's class list.
                    if (spinnerFaculty.equalsIgnoreCase("faculty") && spinnerBatch.equalsIgnoreCase("batch")) {
                        spinnerHelper.setGradeSpinner(spinnerHelper.getSpinnerDataStartFromGrade(), spClass, 0);
                    }else {
                        spinnerHelper.setGradeSpinner(batchModel.getClassList(), spClass, 0);
                    }
                }
                break;
            case R.id.spClass:
                if (spClass.getSelectedItem()!=null) {
                    ClassSectionModel classSectionModel = (ClassSectionModel) spClass.getItemAtPosition(position);
                    spinnerClass = classSectionModel.getGradeName();
                    // Student groups have no section, so the class goes straight to all of its
                    // subjects and the section spinner is not refilled.
                    if (spinnerExamType.equalsIgnoreCase("Student Group")){
                        spinnerHelper.setSubjectSpinner(spinnerHelper.getAllSubjectList(spinnerClass), spSubject, 0);
                    }else {
                        spinnerHelper.setSectionSpinner(classSectionModel.getAccessSectionList(), spSection, 0);
                    }
                }
                break;
            case R.id.spSection:
                if (spSection.getSelectedItem()!=null) {
                    SectionSubjectModel sectionSubjectModel = (SectionSubjectModel) spSection.getItemAtPosition(position);
                    spinnerSection= sectionSubjectModel.getSectionName();
                    // The chosen section's subjects feed the subject spinner, which then filters
                    // chapters by class and subject.
                    spinnerHelper.setSubjectSpinner(sectionSubjectModel.getAccessSubjectList(), spSubject, 0);
                }
                break;
            case R.id.spExamYear:
                spinnerExamYear = (String) adapterView.getSelectedItem();
                break;
            case R.id.spExamName:
                spinnerExamName = ((SpinnerModel) adapterView.getSelectedItem()).getId();
                break;
            case R.id.spExamType:
                // Switching type swaps which selection layout is visible; fields set earlier under
                // the other type keep their values.
                spinnerExamType = (String) adapterView.getSelectedItem();
                onGroupOnlineCheckChanged();
                break;
            case R.id.spFaculty:
                if (spProgram.getSelectedItem() != null) {
                    FacultyModel facultyModel = (FacultyModel) spProgram.getItemAtPosition(position);
                    spinnerFaculty = facultyModel.getName();
                    spinnerHelper.setBatchSpinner(facultyModel.getBatchList(), spBatch, 0);
                }
                break;
            case R.id.spSubject:
                if (spSubject.getSelectedItem()!=null) {
                    // Subject items are plain strings, the name that is matched against chapter
                    // subject names.
                    spinnerSubject = (String) spSubject.getItemAtPosition(position);
                    // Chapters are filtered from the list already downloaded, matched by class
                    // name and subject name ignoring case. If that list has not arrived yet, the
                    // result is empty until it does.
                    ArrayList<SpinnerModel> requiredChapterListLocally = getRequiredChapterListLocally(spinnerClass, spinnerSubject);
                    // Submit is enabled only while at least one chapter matches the current class
                    // and subject.
                    disableSubmitButton(requiredChapterListLocally.isEmpty());
                    initChapterAdapter(requiredChapterListLocally);
                }
                break;
            case R.id.spExamChapter:
                // Fires only while the chapter adapter has items, so spinnerChapterId follows the
                // latest non-empty chapter list.
                SpinnerModel spinnerModel = (SpinnerModel) adapterView.getSelectedItem();
                spinnerChapterId = spinnerModel.getId();
                break;
            case R.id.spGroup:
                // Looks up the key whose label equals the shown text. If no label matches,
                // spinnerGroup keeps its old value; if several do, the last one the map's
                // iteration yields wins.
                String group = String.valueOf(spGroup.getSelectedItem());
                for (Object key: groupList.keySet()) {
                    if (groupList.get(key).equals(group)){
                        spinnerGroup=(String) key;
                    }
                }
                break;
        }
    }
    /**
     * Besides disabling clicks, the button is dimmed to 0.4 alpha and restored to full opacity
     * when enabled again.
     */
    private void disableSubmitButton(boolean disable){
        if (disable){
            submit.setEnabled(false);
            submit.setAlpha(0.4f);
        }else {
            submit.setEnabled(true);
            submit.setAlpha(1f);
        }
    }
    /**
     * Exactly one of the class layout and the group layout is visible at any time, chosen by the
     * exam type.
     */
    private void onGroupOnlineCheckChanged(){
        if (spinnerExamType.equalsIgnoreCase("Student Group")) {
            classSpinnerLayout.setVisibility(View.GONE);
            groupSpinnerLayout.setVisibility(View.VISIBLE);
        } else {
            classSpinnerLayout.setVisibility(View.VISIBLE);
            groupSpinnerLayout.setVisibility(View.GONE);
        }
    }
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
    /**
     * Student Group sends the group key with type 1; the other type sends the section with type 0.
     * Only one of the group and section keys is ever present. Dates go as shown, while times are
     * converted back to 24-hour text.
     */
    private HashMap<String, String> prepareSubmitData(){
        HashMap<String, String> map = new HashMap<>();
        if (spinnerExamType.equalsIgnoreCase("Student Group")) {
            map.put("group", spinnerGroup);
            map.put("type","1");
        } else {
            map.put("section", spinnerSection);
            map.put("type","0");
        }
        map.put("class", spinnerClass);
        map.put("subject_id", spinnerSubject);
        map.put("chapter_id", spinnerChapterId);
        map.put("exam_id", spinnerExamName);
        map.put("year", spinnerExamYear);
        map.put("title", etExamDetailTitle.getText().toString());
        map.put("start_date", startDate.getText().toString());
        map.put("end_date", endDate.getText().toString());
        map.put("start_time", new Util().AMPMTo24HourTime(startTime.getText().toString()));
        map.put("end_time", new Util().AMPMTo24HourTime(endTime.getText().toString()));
        map.put("exam_time", etExamPoint.getText().toString());
        map.put("description", etExamDescription.getText().toString());

        // Each option key is added only when its box is checked, and then always with "1"; an
        // unchecked option is left out of the map rather than sent as "0".
        if (notifyStudent.isChecked()){
            String checkValue = notifyStudent.isChecked()? "1":"0";
            map.put("notify", checkValue);
        }if (randomOrderQuestion.isChecked()){
            String checkValue = randomOrderQuestion.isChecked()? "1":"0";
            map.put("random", checkValue);
        }if (displayExam.isChecked()){
            String checkValue = displayExam.isChecked()? "1":"0";
            map.put("show_hide", checkValue);
        }if (negativeMarks.isChecked()){
            String checkValue = negativeMarks.isChecked()? "1":"0";
            map.put("negative_marking", checkValue);
        }if (allowRetest.isChecked()){
            String checkValue = allowRetest.isChecked()? "1":"0";
            map.put("retest", checkValue);
        }
        // Must run before the next line, so review reflects the radio button checked at the moment
        // of submission.
        onRadioButtonClicked();
        map.put("review", reviewAllowType);
        Log.d("Exam detail", "Response : " +map.toString());
        return map;
    }
    /**
     * Returns true only when evaluateEnable is checked; with nothing checked the id is -1, so it
     * falls to default and returns false.
     */
    public boolean isEvaluationEnable(){
        switch (evaluateAnswerRG.getCheckedRadioButtonId()) {
            case R.id.evaluateEnable:
                return true;
            case R.id.evaluateDisable:
            default:
                return false;
        }
    }
    /**
     * Maps the review options to codes: after exam to 1, after deadline to 0, not allowed to 2.
     * With nothing checked, the earlier value is kept.
     */
    public void onRadioButtonClicked() {

        // Get the selected Radio Button
        switch (reviewGroup.getCheckedRadioButtonId()) {
            case R.id.allowAfterExam:
                reviewAllowType = "1";
                break;
            case R.id.allowAfterDeadline:
                reviewAllowType = "0";
                break;
            case R.id.notAllowed:
                reviewAllowType = "2";
                break;
            default:
                break;
        }
    }
    /**
     * The progress dialog is stored in the shared field, and that field is dismissed when the
     * reply arrives; the server's message is shown as a success or error toast either way.
     */
    private void submitExamDetail(HashMap<String,String > params){
        showProgressDialog(getString(R.string.submit_exam_detail));
        new ApiRequest(requireContext()).postRequestWithInterFace(1, "https://www.school-portal.example/school/guruAppEclassroom/addExamDetail", params, model -> {
            Util.showDebug(model.getData().toString());
            if (model.getStatus()) {
                Util.CustomToast.show(model.getData().toString(), Util.CustomToast.SUCCESS);
                // Only a successful post resets the form; after a failure the entered values stay
                // so the user can resubmit.
                updateViewOnAddSuccess();
                sweetAlertDialog.dismissWithAnimation();
            } else {
                Util.CustomToast.show(model.getData().toString(), Util.CustomToast.ERROR);
                sweetAlertDialog.dismissWithAnimation();
            }
        });
    }
    /**
     * Restores the text fields, the default times, today's dates and the unchecked options;
     * spinner selections, radio groups and the picker-value fields keep their current values.
     */
    private void updateViewOnAddSuccess(){
        etExamDetailTitle.getText().clear();
        etExamPoint.getText().clear();
        etExamDescription.getText().clear();
        startTime.setText(new Util().Hour24ToAMPMTime("10:00:00"));
        endTime.setText(new Util().Hour24ToAMPMTime("17:00:00"));
        startDate.setText(new Util().setCurrentDate(startDate));
        endDate.setText(new Util().setCurrentDate(endDate));
        notifyStudent.setChecked(false);
        randomOrderQuestion.setChecked(false);
        displayExam.setChecked(false);
        negativeMarks.setChecked(false);
        allowRetest.setChecked(false);
    }
    /**
     * Opens a date dialog starting at the date shown in tvDate and writes the chosen date back in
     * year-month-day form.
     */
    public void openDatePicker(Context context, TextView tvDate, DateSelectedListener dateSelectedListener) {
        final Calendar myCalendar = Calendar.getInstance();
        // Changes the default locale for the whole process, so the formatter below writes English
        // digits and later default-locale formatting anywhere in the app is affected too.
        Locale.setDefault(Locale.ENGLISH);
        String currentDate = tvDate.getText().toString();
        // The text must have exactly three numeric parts, or the parsing below throws
        // NumberFormatException or ArrayIndexOutOfBoundsException.
        String[] arr = currentDate.split("-");

        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                String myFormat = "yyyy-MM-dd";
                SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.getDefault());
                // The listener receives the formatted text first, then the TextView is set to that
                // same text.
                dateSelectedListener.OnDateSelected(sdf.format(myCalendar.getTime()));
                tvDate.setText(sdf.format(myCalendar.getTime()));
            }
        };

        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -30);
        calendar.getTime();

        // DatePickerDialog(Context context, OnDateSetListener listener, int year, int month,int dayOfMonth)
        DatePickerDialog datePickerDialog = new DatePickerDialog(context, date, Integer.parseInt(arr[0]), Integer.parseInt(arr[1]) - 1, Integer.parseInt(arr[2]));

        // Days before the current moment cannot be picked, although the starting date read from
        // the text may itself be earlier.
        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis());

        datePickerDialog.show();
    }
    /**
     * Replaces the shared dialog reference; touching outside does not close it, so it stays until
     * the reply handler dismisses it.
     */
    private void showProgressDialog(String title){
        sweetAlertDialog = new SweetAlertDialog(requireContext(), SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
        sweetAlertDialog.setTitleText(title);
        sweetAlertDialog.setCanceledOnTouchOutside(false);
        sweetAlertDialog.show();
    }
    /**
     * Also replaces the shared reference, which lets the caller attach the Retry button to this
     * dialog right after it is shown; touching outside does not close it.
     */
    private void showErrorDialog(String msg){
        sweetAlertDialog = new SweetAlertDialog(requireContext(), SweetAlertDialog.ERROR_TYPE);
        sweetAlertDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
        sweetAlertDialog.setTitleText(msg);
        sweetAlertDialog.setCanceledOnTouchOutside(false);
        sweetAlertDialog.show();
    }
}
