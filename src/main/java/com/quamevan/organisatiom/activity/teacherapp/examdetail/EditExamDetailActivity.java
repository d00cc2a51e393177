/*
 * Loads one exam detail from the server, shows it in an editable form and posts the edited values
 * back. onCreate reads the exam passed in the intent extra "data" and a class label from "grade",
 * then initUi binds the views and calls setUiValue, which requests the full record by that exam's
 * id. The response reaches parseExamDetail, which fills every field and stores examDetailId. On
 * submit, validateForm gates prepareSubmitData, whose map goes to submitExamDetail, and the screen
 * closes only when the server reports success. The form widgets are the state shared by the load
 * and save paths: saving reads values back from the views rather than from the picker fields.
 */
package com.quamevan.organisatiom.activity.teacherapp.examdetail;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;

import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.classes.ConnectionManager;
import com.quamevan.organisatiom.activity.teacherapp.fragments.bottom_navigation.homework_analytics.SpinnerModel;
import com.quamevan.organisatiom.activity.teacherapp.helper.BaseAppCompatActivity;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.interfaces.DateSelectedListener;
import com.quamevan.organisatiom.activity.teacherapp.network.ApiRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class EditExamDetailActivity extends BaseAppCompatActivity implements AdapterView.OnItemSelectedListener {
    TextView startDate, endDate, startTime, endTime;
    RadioButton allowAfterExam, allowAfterDeadline, notAllowed;
    RadioButton evaluateEnable, evaluateDisable;
    RadioGroup reviewGroup;
    /**
     * Server code for the review rule, written by onRadioButtonClicked: "0" means after deadline,
     * "1" after exam and "2" not allowed; it starts empty.
     */
    String reviewAllowType = "";
    TextView title;
    RadioGroup evaluateAnswerRG;
    private Toolbar toolbar;
    SharedPreferences prefs;
    /**
     * Exam handed in by the caller; only its id is used, as the key for fetching the current
     * server copy.
     */
    ExamDetailModel.ExamDetail oldData;
    String spinnerFaculty;
    String spinnerBatch;
    String spinnerClass;
    String spinnerSection;
    String spinnerExamName;
    String spinnerExamType;
    String spinnerExamYear;
    String spinnerExamChapter;
    String spinnerSubject;
    String spinnerChapterId;
    LinearLayout collegeBatchSpinnerView;
    private CheckBox allowRetest, negativeMarks, notifyStudent, randomOrderQuestion, displayExam;
    EditText etExamDetailTitle, etExamTime, etExamDescription;
    AppCompatButton submit;

    private TextView spExamName,
            spExamType,
            spExamYear,
            spExamChapter,
            spProgram,
            spBatch,
            spGrade,
            spSection,
            spSubject;
    /**
     * The four date and time fields are set by the picker callbacks, but prepareSubmitData reads
     * the TextViews instead; gradeValue is the class label taken from the intent.
     */
    String startDateValue, endDateValue, startTimeValue, endTimeValue, gradeValue;
    /**
     * Set only by parseExamDetail, so it is null until the server record has loaded; it goes back
     * to the server as exam_detail_id.
     */
    String examDetailId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout and prefs must exist before initUi, which looks up views and reads the
        // use_faculty_batch preference.
        setContentView(R.layout.activity_edit_exam_detail);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        oldData = (ExamDetailModel.ExamDetail) getIntent().getSerializableExtra("data");
        gradeValue = getIntent().getStringExtra("grade");
        initUi();
        super.onCreate(savedInstanceState);
    }

    private void initUi() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        title = (TextView) findViewById(R.id.title);
        title.setText("Edit Exam Detail");
        spExamName = (TextView) findViewById(R.id.spExamName);
        spExamType = (TextView) findViewById(R.id.spExamType);
        spExamYear = (TextView) findViewById(R.id.spExamYear);
        spExamChapter = (TextView) findViewById(R.id.spExamChapter);
        collegeBatchSpinnerView = (LinearLayout) findViewById(R.id.collegeBatchSpinnerView);
        etExamDetailTitle = (EditText) findViewById(R.id.etExamDetailTitle);
        etExamTime = (EditText) findViewById(R.id.etExamTime);
        etExamDescription = (EditText) findViewById(R.id.etExamDescription);
        notifyStudent = (CheckBox) findViewById(R.id.notifyStudent);
        randomOrderQuestion = (CheckBox) findViewById(R.id.randomOrderQuestion);
        displayExam = (CheckBox) findViewById(R.id.displayExam);
        allowRetest = (CheckBox) findViewById(R.id.allowRetest);
        negativeMarks = (CheckBox) findViewById(R.id.negativeMarks);
        allowAfterExam = (RadioButton) findViewById(R.id.allowAfterExam);
        allowAfterDeadline = (RadioButton) findViewById(R.id.allowAfterDeadline);
        notAllowed = (RadioButton) findViewById(R.id.notAllowed);
        startTime = (TextView) findViewById(R.id.startTime);
        endTime = (TextView) findViewById(R.id.endTime);

        startDate = (TextView) findViewById(R.id.startDate);
        endDate = (TextView) findViewById(R.id.endDate);
        reviewGroup = (RadioGroup) findViewById(R.id.reviewGroup);
        evaluateAnswerRG = (RadioGroup) findViewById(R.id.evaluateAnswerRG);
        evaluateEnable = (RadioButton) findViewById(R.id.evaluateEnable);
        evaluateDisable = (RadioButton) findViewById(R.id.evaluateDisable);
        submit = (AppCompatButton) findViewById(R.id.submit);
        spProgram = (TextView) findViewById(R.id.spFaculty);
        spBatch = (TextView) findViewById(R.id.spBatch);
        spGrade = (TextView) findViewById(R.id.spClass);
        spSection = (TextView) findViewById(R.id.spSection);
        spSubject = (TextView) findViewById(R.id.spSubject);
        // The faculty/batch row is shown only when use_faculty_batch is true, and it is hidden
        // when the preference is unset.
        if (prefs.getBoolean("use_faculty_batch", false)) {
            collegeBatchSpinnerView.setVisibility(View.VISIBLE);

        } else {
            collegeBatchSpinnerView.setVisibility(View.GONE);
        }
        // Each picker writes the chosen text into its own TextView and also copies it into the
        // matching *Value field through the callback.
        startTime.setOnClickListener(v -> {
            Util util = new Util();
            util.openTimePicker(this, startTime, selected -> {
                startTimeValue = selected;
            });
        });
        endTime.setOnClickListener(v -> {
            Util util = new Util();
            util.openTimePicker(this, endTime, selected -> {
                endTimeValue = selected;
            });
        });
        startDate.setOnClickListener(v -> {
            openDatePicker(this, startDate, selected -> {
                startDateValue = selected;
            });
        });
        endDate.setOnClickListener(v -> {
            openDatePicker(this, endDate, selected -> {
                endDateValue = selected;
            });
        });
        // Starts the asynchronous load; the form keeps its layout defaults until the response
        // arrives.
        setUiValue();
        submit.setOnClickListener(v -> {
            if (validateForm()) {
                submitExamDetail(prepareSubmitData());
            }
        });
    }

    /**
     * Checks the title first, then the exam time, so at most one toast appears; text made only of
     * spaces counts as filled because only isEmpty is tested.
     */
    private boolean validateForm() {
        if (etExamDetailTitle.getText().toString().isEmpty()) {
            Toast.makeText(this, "Title is required", Toast.LENGTH_SHORT).show();
            return false;
        } else if (etExamTime.getText().toString().isEmpty()) {
            Toast.makeText(this, "Exam time is required", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }

    private void setUiValue() {


        HashMap<String, String> data = new HashMap<>();




        // Only the id of the exam from the intent is sent; everything shown comes from the server
        // response.
        data.put("exam_detail_id",oldData.getId());

        getSingleExamDetail(data);



    }

    public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
        switch (arg0.getId()) {

        }
    }


    public void onNothingSelected(AdapterView<?> arg0) {
    }


    private ArrayList<SpinnerModel> getRequiredChapterListLocally(String spinnerClass, String spinnerSubject) {
        ArrayList<SpinnerModel> modelArrayList = new ArrayList<>();


        return modelArrayList;
    }


    private HashMap<String, String> prepareSubmitData() {



        // Dates are sent as they appear in their views (yyyy-MM-dd after a pick, or the date part
        // loaded from the server). Times pass through Util.AMPMTo24HourTime, the counterpart of
        // the Hour24ToAMPMTime call used on load.
        HashMap<String, String> params = new HashMap<>();
        params.put("exam_detail_id", examDetailId);
        params.put("title", etExamDetailTitle.getText().toString());
        params.put("start_date", startDate.getText().toString());
        params.put("end_date", endDate.getText().toString());
        params.put("start_time", new Util().AMPMTo24HourTime(startTime.getText().toString()));
        params.put("end_time", new Util().AMPMTo24HourTime(endTime.getText().toString()));
        params.put("exam_time", etExamTime.getText().toString());
        params.put("description", etExamDescription.getText().toString());
        // Each of the five flags is added as "1" only when its box is checked; an unchecked box
        // leaves its key out of the map rather than sending "0".
        if (notifyStudent.isChecked()) {
            params.put("notify", "1");

        }
        if (randomOrderQuestion.isChecked()) {
            params.put("random", "1");
        }
        if (displayExam.isChecked()) {
            params.put("show_hide", "1");

        }
        if (negativeMarks.isChecked()) {
            params.put("negative_marking", "1");

        }
        if (allowRetest.isChecked()) {
            params.put("retest", "1");
        }
        // Refreshes reviewAllowType from the current selection before it is read.
        onRadioButtonClicked();
        params.put("review", reviewAllowType);

        // Unlike the flags, can_edit is always present: "1" when the enable button is checked,
        // otherwise "0".
        try {
            if (isEvaluationEnable()) {
                params.put("can_edit", "1");
            } else {
                params.put("can_edit", "0");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Returns true only when evaluateEnable is the checked button; with nothing checked it returns
     * false.
     */
    public boolean isEvaluationEnable() {
        boolean isEvaluationEnable = Boolean.FALSE;
        int radioButtonID = evaluateAnswerRG.getCheckedRadioButtonId();
        if (radioButtonID == R.id.evaluateEnable) {
            isEvaluationEnable = Boolean.TRUE;
        }
        return isEvaluationEnable;
    }


    public void onRadioButtonClicked() {


        // There is no default branch, so with no button checked reviewAllowType keeps its previous
        // value, which is empty on a fresh screen.
        switch (reviewGroup.getCheckedRadioButtonId()) {

            case R.id.allowAfterDeadline:
                reviewAllowType = "0";
                break;
            case R.id.allowAfterExam:
                reviewAllowType = "1";
                break;
            case R.id.notAllowed:
                reviewAllowType = "2";
                break;
        }
    }

    private void submitExamDetail(HashMap<String, String> param) {
        ApiRequest apiRequest = new ApiRequest(this);
        // On a success status the server message is shown and the activity finishes; on failure it
        // stays open with the form intact, so the user can submit again.
        apiRequest.postRequestWithInterFace(1, "https://www.school-portal.example/school/guruAppEclassroom/updateExamDetail", param, model -> {
            Util.showDebug(model.getData().toString());
            if (model.getStatus()) {
                Util.CustomToast.show(model.getData().toString(), Util.CustomToast.SUCCESS);
                finish();
            } else {
                Util.CustomToast.show(model.getData().toString(), Util.CustomToast.ERROR);
            }
        });
    }

    private void getSingleExamDetail(HashMap<String, String> param) {
        // With no network, no request is made and the form stays unfilled.
        if (new ConnectionManager(this).isNetworkAvailable()) {
            ApiRequest apiRequest = new ApiRequest(this);
            apiRequest.postRequestWithInterFace(1, "https://www.school-portal.example/school/guruAppEclassroom/getSingleExamDetail", param, model -> {
                Util.showDebug(model.getData().toString());
                if (model.getStatus()) {
                    parseExamDetail(model.getData().toString());
                } else {
                    Util.CustomToast.show(model.getData().toString(), Util.CustomToast.ERROR);
                }
            });
        } else {
            Util.CustomToast.noInternetConnectionToast();
        }
    }

    /**
     * Every getString call, including those whose results are discarded, throws JSONException when
     * its key is absent. A missing field therefore stops filling at that point and shows the
     * parsing error toast, while views set before it keep their new values.
     */
    private void parseExamDetail(String data) {
        try {
            JSONObject mainObj = new JSONObject(data);
            String id = mainObj.getString("id");
            mainObj.getString("user_id");
            mainObj.getString("added_by");
            String examType = mainObj.getString("exam_type");
            mainObj.getString("learning_exam_id");
            mainObj.getString("chapter_detail_id");
            mainObj.getString("group_id");
            String section = mainObj.getString("section");
            String title = mainObj.getString("title");
            String description = mainObj.getString("description");
            String year = mainObj.getString("year");
            String startDateTime = mainObj.getString("start_date");
            String endDateTime = mainObj.getString("end_date");
            String examTime = mainObj.getString("exam_time");
            String showHide = mainObj.getString("show_hide");
            String random = mainObj.getString("random");
            String retest = mainObj.getString("retest");
            mainObj.getString("allow_review_after_exam");
            String review = mainObj.getString("review");
            mainObj.getString("allow_review_after_deadline");
            String negativeMarking = mainObj.getString("negative_marking");
            String examName = mainObj.getString("exam_name");
            String chapterName = mainObj.getString("chapter_name");
            String subjectName = mainObj.getString("subject_name");
            examDetailId = id;
            spExamName.setText(examName);
            spinnerExamName = examName;
            // Exam type "0" is shown as Class/Section and any other value as Student Group;
            // ExamDetailAdapter uses the same "0" test.
            if (examType.equalsIgnoreCase("0")) {
                spExamType.setText("Class/Section");
            } else {
                spExamType.setText("Student Group");
            }
            spinnerExamType= examType;
            spExamYear.setText(year);
            spinnerExamYear = year;
            spExamChapter.setText(chapterName);
            spinnerChapterId = chapterName;
            // The faculty and batch views get fixed labels, not values from the response.
            spProgram.setText("Faculty");
            spBatch.setText("Batch");
            // The class comes from the intent's grade extra, not from the response.
            spGrade.setText(gradeValue);
            spinnerClass = gradeValue;
            spSection.setText(section);
            spinnerSection = section;
            spSubject.setText(subjectName);
            spinnerSubject = subjectName;
            etExamDetailTitle.setText(title);
            etExamDescription.setText(description);
            etExamTime.setText(examTime);
            // start_date and end_date must hold a date and a time separated by a space. For
            // example, "2024-03-05 10:30:00" gives the date "2024-03-05" and the time "10:30:00",
            // which Hour24ToAMPMTime formats for display.
            String[] startList = startDateTime.split(" ");
            String[] endDatelist = endDateTime.split(" ");
            startTime.setText(new Util().Hour24ToAMPMTime(startList[1]));
            endTime.setText(new Util().Hour24ToAMPMTime(endDatelist[1]));
            startDate.setText(startList[0]);
            endDate.setText(endDatelist[0]);
            // Notify is always ticked on load, whatever the server sent, so it is sent as "1"
            // unless the user unticks it.
            notifyStudent.setChecked(true);
            if (random.equalsIgnoreCase("1")) {
                randomOrderQuestion.setChecked(true);
            } else {
                randomOrderQuestion.setChecked(false);
            }if (showHide.equalsIgnoreCase("1")) {
                displayExam.setChecked(true);
            } else {
                displayExam.setChecked(false);
            }if (negativeMarking.equalsIgnoreCase("1")) {
                negativeMarks.setChecked(true);
            } else {
                negativeMarks.setChecked(false);
            }if (retest.equalsIgnoreCase("1")) {
                allowRetest.setChecked(true);
            } else {
                allowRetest.setChecked(false);
            }
            // Uses the same codes as onRadioButtonClicked; any other review value leaves every
            // button in its layout default.
            if (review.equals("2")) {
                notAllowed.setChecked(true);
            } else if (review.equals("1")) {
                allowAfterExam.setChecked(true);
            } else if (review.equals("0")) {
                allowAfterDeadline.setChecked(true);
            }
            // When can_edit is absent, evaluation defaults to enabled.
            if (mainObj.has("can_edit")) {
                String canFedit = mainObj.getString("can_edit");
                if (canFedit.equalsIgnoreCase("1")) {
                    evaluateEnable.setChecked(true);
                    evaluateDisable.setChecked(false);
                } else {
                    evaluateDisable.setChecked(true);
                    evaluateEnable.setChecked(false);
                }
            } else {
                evaluateEnable.setChecked(true);
                evaluateDisable.setChecked(false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Util.CustomToast.parsingErrorToast();
        }
    }
    /**
     * The TextView must already hold a yyyy-MM-dd date, for example "2024-03-05" gives year 2024,
     * month index 2, day 5. Other text opens the picker on today's date.
     */
    public void openDatePicker(Context context, TextView destinationTextView, DateSelectedListener dateSelectedListener) {
        // myCalendar starts at the current time. It supplies the fallback initial date and later
        // receives the picked date.
        final Calendar myCalendar = Calendar.getInstance();
        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // The picker's month is 0-based, as Calendar.MONTH expects, so 5 March arrives as
                // monthOfYear 2 and formats as "2024-03-05".
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                String myFormat = "yyyy-MM-dd";
                SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.getDefault());
                // The callback receives the formatted date before the TextView is updated.
                dateSelectedListener.OnDateSelected(sdf.format(myCalendar.getTime()));
                destinationTextView.setText(sdf.format(myCalendar.getTime()));
            }
        };
        // Changes the default locale for the whole process, not just this dialog; the formatter in
        // onDateSet, created after this runs, uses it.
        Locale.setDefault(Locale.ENGLISH);
        Calendar c = Calendar.getInstance();
        String[] dateStrings = destinationTextView.getText().toString().split("-");
        c.add(Calendar.DATE, -30);
        c.getTime();
        int initYear = myCalendar.get(Calendar.YEAR);
        int initMonth = myCalendar.get(Calendar.MONTH);
        int initDay = myCalendar.get(Calendar.DAY_OF_MONTH);
        try {
            int parsedYear = Integer.parseInt(dateStrings[0]);
            int parsedMonth = Integer.parseInt(dateStrings[1]) - 1;
            int parsedDay = Integer.parseInt(dateStrings[2]);
            // The initial values are replaced only after all three parts parse, so a partial text
            // such as "2024-03" keeps today's date in full.
            initYear = parsedYear;
            initMonth = parsedMonth;
            initDay = parsedDay;
        } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
            // Not a yyyy-MM-dd date yet; start from today.
        }
        DatePickerDialog datePickerDialog = new DatePickerDialog(context, date, initYear, initMonth,
                initDay);
        // Days before the current moment are disabled, so a past date cannot be picked.
        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis());
        datePickerDialog.show();
    }
}
