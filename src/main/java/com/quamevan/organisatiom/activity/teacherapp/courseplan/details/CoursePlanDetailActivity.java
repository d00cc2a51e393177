/*
 * Shows one course plan, passed in as the "coursePlanDetail" extra, on a read-only form: code,
 * credits, teaching minutes, HTML description and expected outcomes in web views, and a count of
 * its website links. onCreate reads the plan first, then builds the views and the cascading
 * spinners, then finds the plan's class and subject positions so the spinners land on them.
 * Selections run program, then batch, then grade, then subject, and picking a subject locks all
 * four. The text editor and the link-list bottom sheet report back through onActivityResult and
 * onLinkDeleteCalled. Submitting posts the form fields and links as a map, though the done button
 * is left invisible.
 */
package com.quamevan.organisatiom.activity.teacherapp.courseplan.details;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;

import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.model.BatchModelV2;
import com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.model.ClassSubjectModel;
import com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.model.FacultyModelV2;
import com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.spinner.SpinnerHelperForClassSubject;
import com.quamevan.organisatiom.activity.teacherapp.courseplan.model.CoursePlanList;
import com.quamevan.organisatiom.activity.teacherapp.courseplan.textediter.TextEditorActivity;
import com.quamevan.organisatiom.activity.teacherapp.helper.BaseAppCompatActivity;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.network.ApiRequest;
import com.quamevan.organisatiom.activity.teacherapp.network.EventBusResponseModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CoursePlanDetailActivity extends BaseAppCompatActivity implements AdapterView.OnItemSelectedListener, ViewLinkListAdapter.OnLinkDeleteClickListener {
    /**
     * Website links of the plan; the counter label, the bottom sheet and the submitted JSON are
     * all built from this list.
     */
    ArrayList<String> usefulLinks = new ArrayList<>();
    /**
     * Request code shared by both editor launches and checked in onActivityResult; the returned
     * "path" extra tells which field was edited.
     */
    int TextEditorReceiverConstant = 109;
    String spinnerSubject;
    String spinnerClass;
    String spinnerBatch;
    String spinnerFaculty;
    SharedPreferences prefs;
    /**
     * One-shot positions from the plan; the grade and subject callbacks reset them to 0 after
     * first use, so later cascades start at the first item.
     */
    int spinnerPreviousClassPosition = 0, spinnerPreviousSubjectPosition = 0;
    CoursePlanList coursePlanList;
    EditText etCode, etCredit, etTeachingDuration;
    /**
     * Current HTML of the two rich-text fields; "" means not set, which shows the placeholder text
     * instead of the web view.
     */
    String editorDescriptionValue = "", editorExpectedOutComesValue = "";
    Spinner spProgram, spBatch, spGrade, spSubject;
    WebView editorExpectedOutComes, editorDescription;
    private Toolbar toolbar;
    private TextView title;
    ViewCoursePlanLinkListDialog bottomSheetFragment;
    LinearLayout collegeBatchSpinnerView;
    SpinnerHelperForClassSubject spinnerHelper;
    TextView addLinks, viewAddedLinks, addDescription, addExpectedOutComes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_course_plan_detail);
        // prefs must be set before initView, which reads "use_faculty_batch" to show or hide the
        // program and batch row.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        coursePlanList = (CoursePlanList) getIntent().getSerializableExtra("coursePlanDetail");
        initView();
        super.onCreate(savedInstanceState);
        title.setText(R.string.course_plan_details);
        // initSpinner must come before setSpinnerToPreviousValue, which reads the data loaded by
        // the spinner helper.
        initSpinner();
        setSpinnerToPreviousValue();
        // The non-faculty grade spinner was filled before the plan's class position was known, so
        // it is moved there now; with faculty batches the batch callback applies the position.
        if (!prefs.getBoolean("use_faculty_batch", false)) {
            spGrade.setSelection(spinnerPreviousClassPosition);
        }
        setView();

        viewAddedLinks.setOnClickListener(v -> {
            // With no links the sheet is not opened, since there would be nothing to list.
            if (usefulLinks.size() > 0) {
                bottomSheetFragment = new ViewCoursePlanLinkListDialog();
                // The activity is the delete listener, so deletions in the sheet update
                // usefulLinks and the counter here.
                bottomSheetFragment.setListener(CoursePlanDetailActivity.this);
                Bundle classAndSubjectModelBundle = new Bundle();
                classAndSubjectModelBundle.putSerializable("linksList", usefulLinks);
                bottomSheetFragment.setArguments(classAndSubjectModelBundle);
                bottomSheetFragment.show(getSupportFragmentManager(), bottomSheetFragment.getTag());
            }
        });
    }

    /**
     * Fills the form from the plan and wires the edit and add-link buttons, then hides or disables
     * them so the screen stays read-only.
     */
    private void setView() {
        etCode.setText(coursePlanList.getCode());
        etCredit.setText(coursePlanList.getCredits());
        etTeachingDuration.setText(coursePlanList.getTeachingMinutes());

        // A non-empty value is kept in the field and rendered; an empty one shows the "not added"
        // placeholder.
        if (!coursePlanList.getExpectedOutcomes().isEmpty()) {
            editorExpectedOutComesValue = coursePlanList.getExpectedOutcomes();
            showDataInWebView(editorExpectedOutComes, editorExpectedOutComesValue);
        } else {
            hideExpectedOutComesWebView();
        }

        if (!coursePlanList.getDescription().isEmpty()) {
            editorDescriptionValue = coursePlanList.getDescription();
            showDataInWebView(editorDescription, editorDescriptionValue);
        } else {
            hideDescriptionWebView();
        }

        // Cleared before copying so a repeat call does not duplicate the plan's links.
        usefulLinks.clear();
        usefulLinks.addAll(coursePlanList.getWebsiteLinks());
        // The label ends with the count and a closing bracket, e.g. three links give the
        // view_add_links text followed by "3)".
        viewAddedLinks.setText(getString(R.string.view_add_links) + usefulLinks.size() + ")");

        findViewById(R.id.descEdit).setOnClickListener(v -> {
            //starting the activity for desc
            Intent intent = new Intent(CoursePlanDetailActivity.this, TextEditorActivity.class);
            intent.putExtra("path", "addDescription");
            intent.putExtra("isEdit", true);
            intent.putExtra("htmlValues", editorDescriptionValue);
            // The current HTML goes to the editor so it opens with the existing text; the result
            // comes back to onActivityResult.
            startActivityForResult(intent, TextEditorReceiverConstant);
        });

        findViewById(R.id.eOutcomeEdit).setOnClickListener(v -> {
            //starting the activity for out comes
            Intent intent = new Intent(CoursePlanDetailActivity.this, TextEditorActivity.class);
            intent.putExtra("path", "addExpectedOutComes");
            intent.putExtra("isEdit", true);
            intent.putExtra("htmlValues", editorExpectedOutComesValue);
            startActivityForResult(intent, TextEditorReceiverConstant);
        });

        addLinks.setOnClickListener(v -> addAddLinkDialog());

        // Both edit buttons and add-link are switched off after wiring, so the listeners stay set
        // but cannot be reached.
        findViewById(R.id.descEdit).setVisibility(View.GONE);
        findViewById(R.id.eOutcomeEdit).setVisibility(View.GONE);
        addLinks.setEnabled(false);
    }

    /**
     * Binds the views and sets this activity as item listener on all four spinners so the cascade
     * in onItemSelected runs.
     */
    private void initView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        title = (TextView) findViewById(R.id.title);
        editorExpectedOutComes = (WebView) findViewById(R.id.editorExpectedOutComes);
        editorDescription = (WebView) findViewById(R.id.editorDescription);
        spProgram = (Spinner) findViewById(R.id.spProgram);
        spProgram.setOnItemSelectedListener(this);
        spBatch = (Spinner) findViewById(R.id.spBatch);
        spBatch.setOnItemSelectedListener(this);
        spGrade = (Spinner) findViewById(R.id.spGrade);
        spGrade.setOnItemSelectedListener(this);
        spSubject = (Spinner) findViewById(R.id.spSubject);
        spSubject.setOnItemSelectedListener(this);
        collegeBatchSpinnerView = (LinearLayout) findViewById(R.id.collegeBatchSpinnerView);

        // The program and batch spinners are only shown in faculty-batch mode; otherwise the grade
        // spinner is filled directly.
        if (prefs.getBoolean("use_faculty_batch", false)) {
            collegeBatchSpinnerView.setVisibility(View.VISIBLE);
        } else {
            collegeBatchSpinnerView.setVisibility(View.GONE);
        }

        etCode = (EditText) findViewById(R.id.etCode);
        etCredit = (EditText) findViewById(R.id.etCredit);
        etTeachingDuration = (EditText) findViewById(R.id.etTeachingDuration);
        addLinks = (TextView) findViewById(R.id.addLinks);
        viewAddedLinks = (TextView) findViewById(R.id.viewAddedLinks);
        addDescription = (TextView) findViewById(R.id.addDescription);
        addExpectedOutComes = (TextView) findViewById(R.id.addExpectedOutComes);


        Button doneButton = (Button) findViewById(R.id.buttonDone);

        // Submits only when formValidation passes, sending the map from prepareSubmitData.
        doneButton.setOnClickListener(v -> {
            if (formValidation()) {
                HashMap<String, String> lessonPlanSubmitData = prepareSubmitData();
                submitLessonPlan(lessonPlanSubmitData);
            }
        });

        // The done button and the three text fields are disabled here, which keeps the form
        // read-only.
        doneButton.setVisibility(View.INVISIBLE);
        etCode.setEnabled(false);
        etCredit.setEnabled(false);
        etTeachingDuration.setEnabled(false);
    }

    /**
     * Finds the index of the plan's class in the spinner data (case-insensitive) and then the
     * index of its subject in that class's subject list. E.g. class at index 2 and subject at
     * index 1 of that class give positions 2 and 1. If the class is not found, the subject list
     * stays empty and both positions stay 0.
     */
    private void setSpinnerToPreviousValue() {
        List<ClassSubjectModel> classSubjectModelList = spinnerHelper.getSpinnerData();
        List<String> subjectList = new ArrayList<>();
        for (int i = 0; i < classSubjectModelList.size(); i++) {
            if (coursePlanList.getClassL().equalsIgnoreCase(classSubjectModelList.get(i).getGradeName())) {
                spinnerPreviousClassPosition = i;
                subjectList.addAll(classSubjectModelList.get(i).getAccessSubjectList());
                // Stops at the first matching class, so only that class's subjects are searched.
                break;
            }
        }

        for (int i = 0; i < subjectList.size(); i++) {
            if (coursePlanList.getSubject().equalsIgnoreCase(subjectList.get(i))) {
                spinnerPreviousSubjectPosition = i;
                break;
            }
        }
    }

    /**
     * Posts the form map to the update endpoint for this plan's id and shows the server's message
     * as a success or error toast based on the returned status.
     */
    private void submitLessonPlan(HashMap<String, String> lessonPlanSubmitData) {
        String url = "https://www.school-portal.example/school/guruAppJson/updateCoursePlan/" + coursePlanList.getId();

        ApiRequest apiRequest = new ApiRequest(this);
        // 1 is the POST request method
        apiRequest.postRequestWithInterFace(1, url, lessonPlanSubmitData, (EventBusResponseModel<String> model) -> {
            Util.showDebug(model.getData().toString());
            if (model.getStatus()) {
                Util.CustomToast.show(model.getData().toString(), Util.CustomToast.SUCCESS);
            } else {
                Util.CustomToast.show(model.getData().toString(), Util.CustomToast.ERROR);
            }
        });
    }

    /**
     * Class and subject come from the spinner selections, not from the plan object, so they are
     * set only once the cascade has run.
     */
    private HashMap<String, String> prepareSubmitData() {
        HashMap<String, String> submitData = new HashMap<>();
        submitData.put("class", spinnerClass);
        submitData.put("subject", spinnerSubject);
        submitData.put("code", etCode.getText().toString());
        submitData.put("credits", etCredit.getText().toString());
        submitData.put("teaching_minutes", etTeachingDuration.getText().toString());
        submitData.put("description", editorDescriptionValue);
        submitData.put("expected_outcomes", editorExpectedOutComesValue);
        // The links are sent as the text of a JSON object.
        submitData.put("website_link", prepareLinkListToSubmit().toString());
        return submitData;
    }

    /**
     * Builds a JSON object keyed by 1-based position, e.g. ["a", "b"] becomes {"1":"a","2":"b"};
     * an empty list gives {}.
     */
    private JSONObject prepareLinkListToSubmit() {
        JSONObject jsonObject = new JSONObject();
        int position = 1;
        for (String s : usefulLinks) {
            try {
                jsonObject.put(String.valueOf(position), s);
                // The counter only moves after a successful put, so keys stay consecutive.
                position += 1;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonObject;
    }

    /**
     * In faculty-batch mode the program spinner starts at 0 and the batch callback later fills the
     * grade spinner; otherwise the grade spinner is filled directly with
     * spinnerPreviousClassPosition, which is still 0 at this point.
     */
    private void initSpinner() {
        spinnerHelper = new SpinnerHelperForClassSubject();
        spinnerHelper.init(this, false);

        if(prefs.getBoolean("use_faculty_batch",false)){
            spinnerHelper.prepareFacultySpinner(spProgram, 0);
        }else{
            spinnerHelper.prepareFacultySpinner(spGrade, spinnerPreviousClassPosition);
        }
    }

    /**
     * Shows a dialog with one text field; on done the typed text is appended to usefulLinks as is
     * and the counter is refreshed.
     */
    public void addAddLinkDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View subjectLayout = LayoutInflater.from(this).inflate(R.layout.dialog_assignment_caption_add, null);
        builder.setView(subjectLayout);

        EditText etCaption = (EditText) subjectLayout.findViewById(R.id.etCaption);
        Button submit = (Button) subjectLayout.findViewById(R.id.btnDone);

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        submit.setOnClickListener(v -> {
            usefulLinks.add(etCaption.getText().toString());
            alertDialog.dismiss();
            updateLinkCount();
        });
    }

    private void updateLinkCount() {
        viewAddedLinks.setText(getString(R.string.view_add_links) + usefulLinks.size() + ")");
    }

    /**
     * listSize is the size before removal, so a value below 2 means the last link is going and the
     * sheet is closed instead of staying empty.
     */
    @Override
    public void onLinkDeleteCalled(int position, int listSize) {
        if (listSize < 2) {
            bottomSheetFragment.dismiss();
        }
        usefulLinks.remove(position);
        updateLinkCount();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results with another request code or a cancel are ignored.
        if (requestCode == TextEditorReceiverConstant && resultCode == RESULT_OK) {
            String path = data.getStringExtra("path");
            String htmlContents = data.getStringExtra("htmlContents");

            // set data based on the incoming path
            if (path.equalsIgnoreCase("addDescription") && !htmlContents.equalsIgnoreCase("")) {
                addDescription.setVisibility(View.GONE);
                editorDescription.setVisibility(View.VISIBLE);
                editorDescriptionValue = data.getStringExtra("htmlContents");
                showDataInWebView(editorDescription, editorDescriptionValue);
                showDescriptionWebView();
            } else if (path.equalsIgnoreCase("addDescription") && htmlContents.equalsIgnoreCase("")) {
                addDescription.setVisibility(View.VISIBLE);
                editorDescription.setVisibility(View.GONE);
                editorDescriptionValue = "";
                hideDescriptionWebView();
            } else if (path.equalsIgnoreCase("addExpectedOutComes") && !htmlContents.equalsIgnoreCase("")) {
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

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // A spinner tagged "positionSet" is skipped, so its selection events do not start the
        // cascade.
        if (parent.getTag() != null && ((String) parent.getTag()).equalsIgnoreCase("positionSet")) {
            return;
        }

        switch (parent.getId()) {
            case R.id.spProgram:
                // Choosing a program fills the batch spinner with that program's batches, starting
                // at the first.
                if (spProgram.getSelectedItem() != null) {
                    FacultyModelV2 facultyModel = (FacultyModelV2) spProgram.getItemAtPosition(position);
                    spinnerFaculty = facultyModel.getName();
                    spinnerHelper.setBatchSpinner(facultyModel.getBatchList(), spBatch, 0);
                }
                break;

            case R.id.spBatch:
                if (spBatch.getSelectedItem() != null) {
                    BatchModelV2 batchModelV2 = (BatchModelV2) spBatch.getItemAtPosition(position);
                    spinnerBatch = batchModelV2.getName();
                    // Relies on spinnerFaculty being set by an earlier program selection. The
                    // "faculty"/"batch" pair uses the helper's full grade list; any other batch
                    // uses its own class list.
                    if (spinnerFaculty.equalsIgnoreCase("faculty") && spinnerBatch.equalsIgnoreCase("batch")) {
                        // The grade spinner is moved to the plan's class position, which is how
                        // faculty-batch mode reaches the plan's class.
                        spinnerHelper.setGradeSpinner(spinnerHelper.getSpinnerDataStartFromGrade(), spGrade, spinnerPreviousClassPosition);
                    } else {
                        spinnerHelper.setGradeSpinner(batchModelV2.getClassList(), spGrade, spinnerPreviousClassPosition);
                    }
                }
                break;

            case R.id.spGrade:
                if (spGrade.getSelectedItem() != null) {
                    ClassSubjectModel classSubjectModel = (ClassSubjectModel) spGrade.getItemAtPosition(position);
                    spinnerHelper.setSubjectSpinner(classSubjectModel.getAccessSubjectList(), spSubject, spinnerPreviousSubjectPosition);
                    spinnerClass = classSubjectModel.getGradeName();
                    // Reset so a later grade change does not reuse the plan's class position.
                    spinnerPreviousClassPosition = 0;
                }
                break;

            case R.id.spSubject:
                spinnerSubject = (String) spSubject.getItemAtPosition(position);
                // Picking a subject ends the cascade, so every spinner is locked and the plan's
                // class and subject stay shown.
                spinnerPreviousSubjectPosition = 0;
                disableAllDropDown();
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Checks code, credits and teaching minutes in that order; only the first empty one gets a
     * toast and the method returns false.
     */
    private boolean formValidation() {
        if (etCode.getText().toString().isEmpty()) {
            Toast.makeText(this, getString(R.string.sub_code_required), Toast.LENGTH_SHORT).show();
            return false;
        } else if (etCredit.getText().toString().isEmpty()) {
            Toast.makeText(this, getString(R.string.credit_hour_req), Toast.LENGTH_SHORT).show();
            return false;
        } else if (etTeachingDuration.getText().toString().isEmpty()) {
            Toast.makeText(this, getString(R.string.teaching_dur_req), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Loads the string as HTML in UTF-8 with no base URL.
     */
    private void showDataInWebView(WebView wv, String webData) {
        wv.loadDataWithBaseURL(null, webData, "text/html", "utf-8", null);
    }

    private void showDescriptionWebView() {
        editorDescription.setVisibility(View.VISIBLE);
        addDescription.setVisibility(View.GONE);
    }

    /**
     * Also sets the placeholder text, so the empty state reads as "not added" and not as the add
     * prompt.
     */
    private void hideDescriptionWebView() {
        editorDescription.setVisibility(View.GONE);
        addDescription.setText(getString(R.string.desc_not_added));
        addDescription.setVisibility(View.VISIBLE);
    }

    private void showExpectedOutComesWebView() {
        editorExpectedOutComes.setVisibility(View.VISIBLE);
        addExpectedOutComes.setVisibility(View.GONE);
    }

    private void hideExpectedOutComesWebView() {
        editorExpectedOutComes.setVisibility(View.GONE);
        addExpectedOutComes.setText(getString(R.string.expected_outcomes_not_added));
        addExpectedOutComes.setVisibility(View.VISIBLE);
    }

    private void disableAllDropDown() {
        spProgram.setEnabled(false);
        spBatch.setEnabled(false);
        spGrade.setEnabled(false);
        spSubject.setEnabled(false);
    }
}
