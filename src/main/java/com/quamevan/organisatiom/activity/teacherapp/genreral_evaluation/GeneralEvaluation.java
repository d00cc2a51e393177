/*
 * Lets a teacher choose a class, section, year and exam, loads the evaluation subjects, objectives
 * and categories for that choice, and shows the matching student list in one of two modes fixed at
 * creation by the stored "ge_type" value. Spinner selections cascade through onItemSelected:
 * faculty, then batch, then grade, then section. The load button then fetches subjects into the
 * shared data field, and the subject picks its objectives. In student mode the objective loads
 * students directly; in category mode it fills categories, which load students with full and pass
 * marks. Parallel id lists mirror each spinner's positions, so every request reads ids by the
 * selected position. A sort dialog reorders whichever student list is loaded, and category-mode
 * marks are posted from the submit menu item.
 */
package com.quamevan.organisatiom.activity.teacherapp.genreral_evaluation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.model.BatchModel;
import com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.model.ClassSectionModel;
import com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.model.FacultyModel;
import com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.model.SectionSubjectModel;
import com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.spinner.SpinnerHelperForClassSectionSubject;
import com.quamevan.organisatiom.activity.teacherapp.adapters.SpinnerAdapter;
import com.quamevan.organisatiom.activity.teacherapp.genreral_evaluation.model.GECategoryStudentsList;
import com.quamevan.organisatiom.activity.teacherapp.genreral_evaluation.model.GEStudentsList;
import com.quamevan.organisatiom.activity.teacherapp.genreral_evaluation.model.GeneralEvaluationQuestionsModel;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.json.CasExamAndYearRequest;
import com.quamevan.organisatiom.activity.teacherapp.json.JsonGeneralEvaluation;
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for the reselect text and the load button, and as the item-selected
 * listener for every spinner, dispatching on the view id.
 */
public class GeneralEvaluation extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {
	private Toolbar toolbar;
	private Spinner examType;
	private Spinner section;
	private Spinner year;
	private Button submit;
	private Spinner grade;
	private CardView classSectionExamSelectView;
	private CardView questionSelector;
	private Spinner subject_spinner;
	private Spinner objective_spinner;
	private RecyclerView rvStudentList;
	private TextView rvSelectSpinner;
	private TextView title;
	private TextView selectedClass;
	private SharedPreferences sharedPreferences;
	/**
	 * Becomes true once a question request returns at least one subject; until then the reselect
	 * text only shows a warning.
	 */
	private Boolean hasQuestion = false;
	/**
	 * Index 0 is the "0" placeholder that matches "Select Objective" in questionAdapter, so a
	 * spinner position maps straight to its objective id.
	 */
	private List<String> objectiveIdList = new ArrayList<>();
	/**
	 * Holds no placeholder, so position 0 is the first real category in category_spinner.
	 */
	private List<String> categoryIdList = new ArrayList<>();
	/**
	 * Filled in the same order as subjectAdapter, so the subject spinner position indexes the
	 * subject id.
	 */
	private List<String> subjectIdList = new ArrayList<>();

	/**
	 * Stays null until the first student-mode load; it is the same object handed to the student
	 * adapter, so sorting it in place reorders what is shown.
	 */
	private List<GEStudentsList.Message> studentModelList;
	/**
	 * Set by the category-mode load callback, sorted by the sort dialog and serialized with Gson
	 * when marks are submitted.
	 */
	private List<GECategoryStudentsList.Message> studentModelListByCategory;

	private ProgressBar progressBar;
	private GeneralEvaluationStudentBasedRecyclerViewAdapter generalEvaluationStudentBasedRecyclerViewAdapter;
	private ArrayAdapter<String> subjectAdapter;
	private ArrayAdapter<String> questionAdapter;
	private ArrayAdapter<String> category_adapter;
	private Spinner category_spinner;
	/**
	 * Latest question response; objective, category and bundle lookups all search it by the
	 * current spinner selections.
	 */
	private GeneralEvaluationQuestionsModel.Message data;
	private MenuItem submitItem;
	private MenuItem sortItem;
	/**
	 * Sort key chosen during this activity's life; when empty the dialog falls back to the stored
	 * "sort_selected" preference.
	 */
	private String lastSort = "";
    /**
     * Static, so the value outlives this instance and keeps the last successfully parsed
     * category's marks when a later parse fails.
     */
    public static Double categoryFullMarks = (double) 0;
    public static Double categoryPassMarks = (double) 0;
	private RVCategoryBasedFormAdapter rvCategoryBasedFormAdapter;

	/**
	 * Decides once, in initialiseLayout, which adapter and which load path the screen uses.
	 */
	private Boolean isCategoryBased = false;

	/**
	 * Shows the broadcast's "title" and "message" extras in a dialog, skipped while the activity
	 * is finishing so no dialog is attached to a closing window.
	 */
	protected BroadcastReceiver mNotificationReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (!isFinishing()){
				AlertDialog.Builder builder = new AlertDialog.Builder(GeneralEvaluation.this);
				builder.setTitle(intent.getStringExtra("title"));

				builder.setMessage(intent.getStringExtra("message"));
				builder.setPositiveButton(getResources().getString(R.string.dismiss),new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface di,int i) {
						return;
					}
				});
				AlertDialog alert11 = builder.create();
				alert11.show();
			}
		}
	};
	private RelativeLayout rl_selectingView;
	Spinner spGrade;
	Spinner spSection;
	Spinner spProgram;
	Spinner spBatch;
	private LinearLayout facultyBatchLL;
	SpinnerHelperForClassSectionSubject spinnerHelper;
	/**
	 * These five strings hold the names picked in the cascading spinners and are sent as request
	 * parameters; each stays null until its spinner first reports a selection.
	 */
	String spinnerFaculty;
	String spinnerBatch;
	String spinnerClass;
	String spinnerSection;
	String spinnerSubject;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_general_evaluation);
		// Must run before initialiseListener, which reads isCategoryBased to decide whether the
		// category spinner gets a listener.
		initialiseLayout();
		initialiseListener();

		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
		}
		// Assigned after initialiseLayout, which therefore reads preferences through its own call;
		// initSpinners below depends on this field being set.
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

		title.setText(R.string.general_evaluation);
		// The year and exam spinners stay empty until this request succeeds, and the progress bar
		// stays up until then.
		getYearAndTerminalExam();
		initSpinners();
	}

	private void getYearAndTerminalExam() {
		// On success the callback text is a JSON object with a single "year" and an "exams" array;
		// on failure the same text is shown as an info toast.
		new CasExamAndYearRequest(this).requestExamGeneralEvaluation((isSuccess, jsonObject) -> {
			if (isSuccess.equals("true")) {
				rl_selectingView.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.GONE);

				List<String> years = new ArrayList<>();
				List<String> terminal_list = new ArrayList<>();
				try {
					JSONObject obj = new JSONObject(jsonObject);

					// Only one year is offered, so the year spinner always has a single entry
					// after success.
					years.add(obj.getString("year"));

					// Each array element becomes one exam name, in server order, in the exam
					// spinner.
					JSONArray terminalObj = new JSONArray(obj.getString("exams"));
					for (int j = 0; j < terminalObj.length(); j++) {
						terminal_list.add(terminalObj.getString(j));
					}

					prepareSpinnerAdapter(years, terminal_list);
					// The selection card is revealed only after both spinners hold data.
					classSectionExamSelectView.setVisibility(View.VISIBLE);

				} catch (JSONException e) {
					e.printStackTrace();
					// A malformed response leaves the selection card hidden and shows the generic
					// error toast.
					Util.CustomToast.somethingWentWrongToast();
				}
			} else {
				Util.CustomToast.show(jsonObject, Util.CustomToast.INFO);
			}
		});
	}

	private void initialiseLayout() {
		// Any stored value other than "Student" (case ignored) switches to category mode, which
		// also shows the category spinner row.
		String ge_type_stored = PreferenceManager.getDefaultSharedPreferences(GeneralEvaluation.this).getString(Util.generateUserSpecificKey("ge_type"), "Student");
		if (!ge_type_stored.equalsIgnoreCase("Student")){
			isCategoryBased = true;
			findViewById(R.id.rl_sub_objective_spinner).setVisibility(View.VISIBLE);
		}else{
			isCategoryBased = false;
			findViewById(R.id.rl_sub_objective_spinner).setVisibility(View.GONE);
		}
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		title = (TextView) findViewById(R.id.title);
		examType = (Spinner) findViewById(R.id.exam_type);
		spProgram = findViewById(R.id.spFaculty);
		spBatch = findViewById(R.id.spBatch);
		spSection = findViewById(R.id.section);
		spGrade = findViewById(R.id.grade);

		subject_spinner = (Spinner) findViewById(R.id.subject_spinner);
		objective_spinner = (Spinner) findViewById(R.id.objectiveSpinner);
		category_spinner = (Spinner) findViewById(R.id.category_spinner);
		rvSelectSpinner = (TextView) findViewById(R.id.reSelectTextView);
		classSectionExamSelectView = (CardView) findViewById(R.id.classSectionExamSelectView);
		questionSelector = (CardView) findViewById(R.id.questionSelector);
		rvStudentList = (RecyclerView) findViewById(R.id.rvStudentList);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		rl_selectingView = (RelativeLayout) findViewById(R.id.rl_selectingView);
		year = (Spinner) findViewById(R.id.date);
		submit = (Button) findViewById(R.id.submit);
		selectedClass = (TextView) findViewById(R.id.selected_class);
		// Only the adapter for the active mode is created; the other stays null for the activity's
		// lifetime.
		if (isCategoryBased){
			initRecycleViewCategoryBased();
		}else{
			initRecycleViewStudentBased();
		}
	}

	private void initSpinners() {
		facultyBatchLL = findViewById(R.id.facultyBatchLL);
		spinnerHelper = new SpinnerHelperForClassSectionSubject();
		// When "use_faculty_batch" is set the cascade starts at the faculty spinner, otherwise the
		// same helper call fills the grade spinner directly.
		spinnerHelper.init(this, false, true, false);

		if (sharedPreferences.getBoolean("use_faculty_batch", false)) {
			facultyBatchLL.setVisibility(View.VISIBLE);
			spinnerHelper.prepareFacultySpinner(spProgram, 0);
		} else {
			facultyBatchLL.setVisibility(View.GONE);
			spinnerHelper.prepareFacultySpinner(spGrade, 0);
		}
	}


	private void prepareSpinnerAdapter(List<String> years, List<String> terminalExam) {
		ArrayAdapter<String> yearAdapter = new SpinnerAdapter(GeneralEvaluation.this).spinnerAdapter();

		for (String year : years) {
			yearAdapter.add(year);
		}
		year.setAdapter(yearAdapter);

		ArrayAdapter<String> examTypeAdapter = new SpinnerAdapter(GeneralEvaluation.this).spinnerAdapter();

		for (String exam : terminalExam) {
			examTypeAdapter.add(exam);
		}
		examType.setAdapter(examTypeAdapter);

		// The subject, category and objective adapters are first created here, and examType gets
		// items only here, so the exam null check in onClick also ensures these adapters exist.
		subjectAdapter = new SpinnerAdapter(GeneralEvaluation.this).spinnerAdapter();
		category_adapter = new SpinnerAdapter(GeneralEvaluation.this).spinnerAdapter();
		questionAdapter = new SpinnerAdapter(GeneralEvaluation.this).spinnerAdapterTwoLines();

	}

	private void initialiseListener() {
		rvSelectSpinner.setOnClickListener(this);
		spProgram.setOnItemSelectedListener(this);
		spBatch.setOnItemSelectedListener(this);
		spGrade.setOnItemSelectedListener(this);
		spSection.setOnItemSelectedListener(this);
		objective_spinner.setOnItemSelectedListener(this);
		// In student mode the category spinner never reports selections.
		if (isCategoryBased) category_spinner.setOnItemSelectedListener(this);
		subject_spinner.setOnItemSelectedListener(this);
		examType.setOnItemSelectedListener(this);
		submit.setOnClickListener(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.menu_result, menu);
		// These items are kept so the load callbacks can show them later; submit stays hidden
		// until a category list has loaded.
		submitItem = menu.findItem(R.id.action_submit);
		sortItem = menu.findItem(R.id.action_sort);
		submitItem.setVisible(false);
		return true;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		if (id == android.R.id.home) {
			super.onBackPressed();
			return true;
		}
		if (id == R.id.action_submit) {

			// RVCategoryBasedFormAdapter.isValidUpload is a static flag; when false the upload is
			// refused with a marks-above-full-marks toast.
			if(RVCategoryBasedFormAdapter.isValidUpload){
				sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
				sweetAlertDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
				sweetAlertDialog.setTitleText(getString(R.string.submitting_general_evaluation));
				sweetAlertDialog.setCanceledOnTouchOutside(false);
				sweetAlertDialog.show();
				// Ids are read from the parallel lists at each spinner's selected position, and
				// the student rows are serialized with Gson as the payload.
				new JsonGeneralEvaluation(this).postGeneralEvaluationByCategory((isSuccess, json) -> {

					if (isSuccess.equalsIgnoreCase("true")) {
						Util.CustomToast.show(json, Util.CustomToast.SUCCESS);
					} else {
						Util.CustomToast.show(json, Util.CustomToast.ERROR);
					}
					// The progress dialog is dismissed after either outcome so it never stays on
					// screen.
					sweetAlertDialog.dismiss();
				}, spinnerClass, spinnerSection, year.getSelectedItem().toString(),
						examType.getSelectedItem().toString(), subjectIdList.get(subject_spinner.getSelectedItemPosition()),
						objectiveIdList.get(objective_spinner.getSelectedItemPosition()),
						categoryIdList.get(category_spinner.getSelectedItemPosition()),
						new Gson().toJson(studentModelListByCategory));
			}else{
				Util.CustomToast.show(getString(R.string.marks_higher_than_full_marks), Util.CustomToast.ERROR);
			}

		}

		if (id == R.id.action_sort) {
			AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
			View mView = View.inflate(this, R.layout.attendance_sort_dialog, null);

			LinearLayout name = mView.findViewById(R.id.name);
			LinearLayout rollNoLayout = mView.findViewById(R.id.roll_no);
			LinearLayout classRollNoLayout = mView.findViewById(R.id.class_roll_no_parent);
			LinearLayout cpMaleSort = mView.findViewById(R.id.llMaleSort);
			LinearLayout cpSection = mView.findViewById(R.id.section);
			LinearLayout cpFemaleSort = mView.findViewById(R.id.llfemaleSort);

			AppCompatRadioButton cpSectionCheckBox = mView.findViewById(R.id.cpSection);
			AppCompatRadioButton nameCheckBox = mView.findViewById(R.id.name_button);
			AppCompatRadioButton rollNo = mView.findViewById(R.id.roll_button);
			AppCompatRadioButton classRollNo = mView.findViewById(R.id.class_roll_no);
			AppCompatRadioButton checkMaleBoy = mView.findViewById(R.id.cpMaleSort);
			AppCompatRadioButton checkFemaleGirl = mView.findViewById(R.id.cpfeMaleSort);

			// The section option is made visible here, so all six sort choices are offered.
			cpSection.setVisibility(View.VISIBLE);
			builder1.setView(mView);
			final AlertDialog dialogs = builder1.create();
			dialogs.show();

			// Falls back to the stored preference only when nothing was picked yet in this
			// activity; an unknown key checks the name option.
			if (lastSort.isEmpty()) {
				lastSort = sharedPreferences.getString(Util.generateUserSpecificKey("sort_selected"), "");
			}
			// The restored choice is checked before any listener below is attached, so restoring
			// it neither closes the dialog nor triggers a sort.
			if (lastSort.equalsIgnoreCase("name")) {
				nameCheckBox.setChecked(true);
			} else if (lastSort.equalsIgnoreCase("roll")) {
				rollNo.setChecked(true);
			} else if (lastSort.equalsIgnoreCase("class_roll_no")) {
				classRollNo.setChecked(true);
			} else if (lastSort.equalsIgnoreCase("cpMaleSort")) {
				checkMaleBoy.setChecked(true);
			} else if (lastSort.equalsIgnoreCase("cpFemaleSort")) {
				checkFemaleGirl.setChecked(true);
			} else if (lastSort.equalsIgnoreCase("section")) {
				cpSectionCheckBox.setChecked(true);
			} else {
				nameCheckBox.setChecked(true);
			}

			// Each option can be chosen by tapping its row or its radio button; both paths record
			// lastSort, close the dialog and sort.
			cpMaleSort.setOnClickListener(view -> {
				dialogs.dismiss();
				lastSort = "cpMaleSort";
				sortStudent("cpMaleSort");
			});
			cpSection.setOnClickListener(view -> {
				dialogs.dismiss();
				lastSort = "section";
				sortStudent("section");
			});
			checkMaleBoy.setOnCheckedChangeListener((button, b) -> {
				dialogs.dismiss();
				lastSort = "cpMaleSort";
				sortStudent("cpMaleSort");
			});
			cpFemaleSort.setOnClickListener(view -> {
				dialogs.dismiss();
				lastSort = "cpFemaleSort";
				sortStudent("cpFemaleSort");
			});
			checkFemaleGirl.setOnCheckedChangeListener((button, b) -> {
				dialogs.dismiss();
				lastSort = "cpFemaleSort";
				sortStudent("cpFemaleSort");
			});
			cpSectionCheckBox.setOnCheckedChangeListener((compoundButton, b) -> {
				if (b) {
					dialogs.dismiss();
					lastSort = "section";
					sortStudent("section");
				}
			});
			nameCheckBox.setOnCheckedChangeListener((compoundButton, b) -> {
				if (b) {
					dialogs.dismiss();
					lastSort = "name";
					sortStudent("name");
				}
			});
			rollNo.setOnCheckedChangeListener((compoundButton, b) -> {
				dialogs.dismiss();
				lastSort = "roll";
				sortStudent("roll");
			});
			rollNoLayout.setOnClickListener(v -> {
				dialogs.dismiss();
				lastSort = "roll";
				sortStudent("roll");
			});
			name.setOnClickListener(v -> {
				dialogs.dismiss();
				lastSort = "name";
				sortStudent("name");
			});
			classRollNoLayout.setOnClickListener(v -> {
				dialogs.dismiss();
				lastSort = "class_roll_no";
				sortStudent("class_roll_no");
			});
			classRollNo.setOnClickListener(v -> {
				dialogs.dismiss();
				lastSort = "class_roll_no";
				sortStudent("class_roll_no");
			});
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Sorts in place whichever list matches the current mode; an unrecognised key leaves the order
	 * unchanged but still refreshes the list.
	 */
	private void sortStudent(String roll) {
		switch (roll) {
			case "name":
				if (isCategoryBased){
					// String compareTo is case-sensitive, so uppercase-initial names come before
					// lowercase-initial ones.
					Collections.sort(studentModelListByCategory, (s1, s2) -> (s1.getStudent_name().compareTo(s2.getStudent_name())));
				}else{
					Collections.sort(studentModelList, (s1, s2) -> (s1.getStudent_name().compareTo(s2.getStudent_name())));
				}
				break;
			case "roll":
				if (isCategoryBased){
					// Ordered by student id, not by a roll number field.
					Collections.sort(studentModelListByCategory, (s1, s2) -> (s1.getStudent_id().compareTo(s2.getStudent_id())));
				}else{
					Collections.sort(studentModelList, (s1, s2) -> (s1.getStudent_id().compareTo(s2.getStudent_id())));
				}
				break;
			case "section":
				if (isCategoryBased){
					Collections.sort(studentModelListByCategory, (s1, s2) -> (s1.getSection().compareTo(s2.getSection())));
				}else{
					Collections.sort(studentModelList, (s1, s2) -> (s1.getSection().compareTo(s2.getSection())));
				}
				break;
			case "class_roll_no":
				try {
					if (isCategoryBased){
						// Class roll numbers are compared as integers, so "9" precedes "10"; a
						// non-numeric value throws and shows the roll-not-found toast.
						Collections.sort(studentModelListByCategory, (s1, s2)->(Integer.valueOf(s1.getClass_roll_no()).compareTo
								(Integer.valueOf(s2.getClass_roll_no()))));
					}else{
						Collections.sort(studentModelList, (s1, s2)->(Integer.valueOf(s1.getClass_roll_no()).compareTo
								(Integer.valueOf(s2.getClass_roll_no()))));
					}

				} catch (NumberFormatException e) {
					Util.CustomToast.show(getResources().getString(R.string.roll_no_not_found), Util.CustomToast.ERROR);
					e.printStackTrace();
				}
				break;
			// Student mode only: sorts by name, then puts female or girl entries first with
			// everyone else after, keeping name order inside each group; for example A(male),
			// B(female), C(female) becomes B, C, A.
			case "cpFemaleSort":
				try {
					List<GEStudentsList.Message> studentInfoModels = new ArrayList<>();
					List<GEStudentsList.Message> studentInfoModelBoy = new ArrayList<>();
					if (!isCategoryBased){
						Collections.sort(studentModelList, (s1, s2) -> (s1.getStudent_name().compareTo(s2.getStudent_name())));
						for (GEStudentsList.Message studentInformation : studentModelList) {
							Log.d("Gender Value", ("Gender: ")+studentInformation.getGender());
							// A null gender throws here before clear() runs, so the list stays in
							// name order and the gender-not-found toast is shown.
							if (studentInformation.getGender().equalsIgnoreCase("female") || studentInformation.getGender().equalsIgnoreCase("Girl")) {
								studentInfoModelBoy.add(studentInformation);
							} else {
								studentInfoModels.add(studentInformation);
							}
						}
						// The list is cleared and refilled in place rather than replaced, so it
						// remains the same object the adapter was given.
						studentModelList.clear();
					}
					if (!isCategoryBased){
						studentModelList.addAll(studentInfoModelBoy);
						studentModelList.addAll(studentInfoModels);
					}

				} catch (Exception e) {
					e.printStackTrace();
					Util.CustomToast.show(getResources().getString(R.string.gender_not_found), Util.CustomToast.ERROR);
				}
				break;
			// Mirror of the female sort: male or boy entries first, every other gender after, each
			// group in name order; in category mode nothing is reordered.
			case "cpMaleSort":
				try {
					List<GEStudentsList.Message> studentInfoModels = new ArrayList<>();
					List<GEStudentsList.Message> studentInfoModelBoy = new ArrayList<>();
					if (!isCategoryBased){
						Collections.sort(studentModelList, (s1, s2) -> (s1.getStudent_name().compareTo(s2.getStudent_name())));
						for (GEStudentsList.Message studentInformation : studentModelList) {
							if (studentInformation.getGender().equalsIgnoreCase("Male") || studentInformation.getGender().equalsIgnoreCase("Boy")) {
								studentInfoModels.add(studentInformation);
							} else {
								studentInfoModelBoy.add(studentInformation);
							}
						}
						studentModelList.clear();
					}
					if (!isCategoryBased){
						studentModelList.addAll(studentInfoModels);
						studentModelList.addAll(studentInfoModelBoy);
					}


				} catch (Exception e) {
					e.printStackTrace();
					Util.CustomToast.show(getResources().getString(R.string.gender_not_found), Util.CustomToast.ERROR);
				}
				break;

			default:
				break;


		}
		// Refreshes whichever adapter initialiseLayout attached, so rows are redrawn in the new
		// order.
		rvStudentList.getAdapter().notifyDataSetChanged();

	}

	@Override
	public void onClick(View view) {


		switch (view.getId()) {
			case R.id.reSelectTextView:
				// Toggles between the class-selection card and the subject/objective card; the
				// text is set to name the card the next tap will show.
				if (hasQuestion) {
					if (classSectionExamSelectView.getVisibility() == View.VISIBLE) {
						classSectionExamSelectView.setVisibility(View.GONE);
						questionSelector.setVisibility(View.VISIBLE);
						rvSelectSpinner.setText(getResources().getString(R.string.select_class_and_section));
					} else {
						classSectionExamSelectView.setVisibility(View.VISIBLE);
						questionSelector.setVisibility(View.GONE);
						rvSelectSpinner.setText(R.string.sel_objective);
					}

				} else {
					Util.CustomToast.show(getString(R.string.no_que_for_sel_class), Util.CustomToast.WARNING);
				}
				break;

			case R.id.submit:
				// An exam can be selected only after the year request succeeded, which also
				// guarantees the subject adapters exist for the response.
				if (examType.getSelectedItem() != null) {
					sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
					sweetAlertDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
					sweetAlertDialog.setTitleText(getString(R.string.getting_student_list));
					sweetAlertDialog.setCanceledOnTouchOutside(false);
					sweetAlertDialog.show();
					getGeneralEvaluationQuestions();
				} else {
					Util.CustomToast.show(getString(R.string.select_exam), Util.CustomToast.WARNING);
				}
				break;
		}
	}
	private SweetAlertDialog sweetAlertDialog;

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long l) {
		switch (parent.getId()) {
			// Changing subject empties the loaded students first, then rebuilds the objective list
			// for the new subject.
			case R.id.subject_spinner:
				try {

					if (studentModelList != null) {
						studentModelList.clear();
					}
					if (isCategoryBased){
						rvCategoryBasedFormAdapter.addStudents(new ArrayList<>());
					}else{
						generalEvaluationStudentBasedRecyclerViewAdapter.addStudentList(new ArrayList<>());
					}

					// subjectAdapter is null until the year request succeeds, so early selections
					// skip the objective rebuild.
					if (subjectAdapter != null) {
						prepareObjectiveSpinners(subject_spinner.getSelectedItem().toString());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case R.id.objectiveSpinner:
				// In category mode an objective only fills the category spinner; students load
				// once a category is chosen.
				if (isCategoryBased){
					if (category_adapter != null) {
						prepareCategorySpinner(subject_spinner.getSelectedItem().toString(), objective_spinner.getSelectedItem().toString());
					}

				}else{
					// Student mode loads students for any real objective; the placeholder entry at
					// position 0 clears the list instead.
					if (!objective_spinner.getSelectedItem().toString().equalsIgnoreCase("Select Objective")) {
						getGEStudentBasedList();
					} else {
						if (isCategoryBased) {
							if (studentModelListByCategory!= null){
								studentModelListByCategory.clear();
								rvCategoryBasedFormAdapter.addStudents(new ArrayList<>());
							}
						} else {
							if (studentModelList != null) {
								studentModelList.clear();
							}
							generalEvaluationStudentBasedRecyclerViewAdapter.addStudentList(new ArrayList<>());
						}
					}
				}

				break;

			case R.id.category_spinner:
				// Loads students for the chosen category, then logs the selection for debugging.
				if (!category_spinner.getSelectedItem().toString().equalsIgnoreCase("Select Category")) {

				getGECategoryBasedStudentList();
				}
				Util.showDebug(getString(R.string.sub_obj_selected) + category_spinner.getSelectedItem().toString());
				break;
			// Picking a grade fills the section spinner from that grade's section list and records
			// the grade name.
			case R.id.grade:
			case R.id.spGrade:
				if (spGrade.getSelectedItem() != null) {
					ClassSectionModel sectionModel = (ClassSectionModel) spGrade.getItemAtPosition(position);
					spinnerHelper.setSectionSpinner(sectionModel.getAccessSectionList(), spSection, 0);
					spinnerClass = sectionModel.getGradeName();
				}
				break;
			case R.id.section:
			case R.id.spSection:
				// Only the section name is kept; it is a required field for checkNotNull and every
				// request.
				if (spSection.getSelectedItem() != null) {
					SectionSubjectModel sectionSubjectModel = (SectionSubjectModel) spSection.getItemAtPosition(position);
					spinnerSection = sectionSubjectModel.getSectionName();

				}
				break;
			case R.id.spBatch:
				if (spBatch.getSelectedItem() != null) {
					BatchModel batchModel = (BatchModel) spBatch.getItemAtPosition(position);
					spinnerBatch = batchModel.getName();
					// spinnerFaculty must already be set by a faculty selection; when both names
					// equal the literal "faculty" and "batch", the grade spinner gets the helper's
					// full grade list instead of the batch's classes.
					if (spinnerFaculty.equalsIgnoreCase("faculty") && spinnerBatch.equalsIgnoreCase("batch")) {

						spinnerHelper.setGradeSpinner(spinnerHelper.getSpinnerDataStartFromGrade(), spGrade, 0);
					} else {
						spinnerHelper.setGradeSpinner(batchModel.getClassList(), spGrade, 0);
					}
				}
				break;
			case R.id.spFaculty:
				// Picking a faculty records its name and fills the batch spinner, which continues
				// the cascade.
				if (spProgram.getSelectedItem() != null) {
					FacultyModel facultyModel = (FacultyModel) spProgram.getItemAtPosition(position);
					spinnerFaculty = facultyModel.getName();
					spinnerHelper.setBatchSpinner(facultyModel.getBatchList(), spBatch, 0);
				}

				break;
		}

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	/**
	 * Requests subjects for the chosen class, section, year and exam; the callback fills the
	 * subject spinner and closes the progress dialog.
	 */
	private void getGeneralEvaluationQuestions() {
		if (checkNotNull()) {
			new JsonGeneralEvaluation(GeneralEvaluation.this).requestGeneralEvaluationCategory((isSuccess, message) -> {
				prepareSubjectSpinners(message.getMessage());
				if (sweetAlertDialog != null) {
					sweetAlertDialog.dismissWithAnimation();
				}
			}, spinnerClass, spinnerSection, year.getSelectedItem().toString(), examType.getSelectedItem().toString());
		} else {
			Util.CustomToast.somethingWentWrongToast();
		}
		// Runs right after the request is issued on both branches, so the progress dialog opened
		// in onClick is also closed when checkNotNull fails.
		sweetAlertDialog.cancel();

	}

	/**
	 * True only when both spinners exist and have selections and both class and section names have
	 * been picked in the cascade.
	 */
	private Boolean checkNotNull() {
		if (year == null) {
			return false;
		}
		if (examType == null) {
			return false;
		}
		if (spinnerClass == null) {
			return false;
		}
		if (spinnerSection == null) {
			return false;
		}
		if (year.getSelectedItem() == null) {
			return false;
		}

		return examType.getSelectedItem() != null;
	}

	/**
	 * Shows a progress dialog, then requests students for the selected subject and objective ids;
	 * the callback keeps the list, gives it to the adapter and shows the sort item.
	 */
	private void getGEStudentBasedList() {
		sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
		sweetAlertDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
		sweetAlertDialog.setTitleText(getString(R.string.getting_student_list));
		sweetAlertDialog.setCanceledOnTouchOutside(false);
		sweetAlertDialog.show();
		new JsonGeneralEvaluation(GeneralEvaluation.this).requestGeneralEvaluationStudentDetail((isSuccess, studentModels) -> {
			// The field and the adapter share this list object, which is what lets sortStudent
			// reorder the displayed rows in place.
			studentModelList = studentModels;
			generalEvaluationStudentBasedRecyclerViewAdapter.addStudentList(studentModels);
			sortItem.setVisible(true);
			sweetAlertDialog.dismissWithAnimation();
		}, spinnerClass, spinnerSection, year.getSelectedItem().toString(), examType.getSelectedItem().toString(), subjectIdList.get(subject_spinner.getSelectedItemPosition()), objectiveIdList.get(objective_spinner.getSelectedItemPosition()));
	}
	private void getGECategoryBasedStudentList() {
		sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
		sweetAlertDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
		sweetAlertDialog.setTitleText(getString(R.string.getting_student_list));
		sweetAlertDialog.setCanceledOnTouchOutside(false);
		sweetAlertDialog.show();
		// The category is found from data by the current spinner positions; it may be null when
		// nothing matches.
		GeneralEvaluationQuestionsModel.Message.SubjectList.Objective.Category category = getObjectiveCategory();
		try{
			// A null category or unparsable number lands in the catch, leaving the static marks at
			// their previous values; if only the pass mark fails, the full mark is already
			// updated.
			categoryFullMarks = Double.parseDouble(category.getFull_marks());
			categoryPassMarks = Double.parseDouble(category.getPass_marks());
		}catch (Exception e){
			e.printStackTrace();
		}

		// The label shows the raw text values, for example "F.M : 50 P.M :20".
		if(category != null){
			TextView tvFmPm = findViewById(R.id.tvFmPm);
			tvFmPm.setText("F.M : "+category.getFull_marks()+" P.M :"+category.getPass_marks());
		}

		// On response the list is stored and given to the category adapter, and both sort and
		// submit become available.
		new JsonGeneralEvaluation(GeneralEvaluation.this).requestGeneralEvaluationStudentDetailByCategory((isSuccess, studentModels) -> {
			studentModelListByCategory = studentModels;
			rvCategoryBasedFormAdapter.addStudents(studentModels);
			sortItem.setVisible(true);
			submitItem.setVisible(true);
			sweetAlertDialog.dismissWithAnimation();
		}, spinnerClass, spinnerSection, year.getSelectedItem().toString(), examType.getSelectedItem().toString(), subjectIdList.get(subject_spinner.getSelectedItemPosition()), objectiveIdList.get(objective_spinner.getSelectedItemPosition()), categoryIdList.get(category_spinner.getSelectedItemPosition()));
	}

	/**
	 * Subject Spinners is prepared for returned subjectlist
	 **/
	private void prepareSubjectSpinners(GeneralEvaluationQuestionsModel.Message subjectList) {

		// Kept for the later objective and category lookups, which search it by the current
		// spinner selections.
		data = subjectList;

		// The category and objective adapters are also cleared so entries from a previous class or
		// exam do not remain.
		subjectAdapter.clear();
		category_adapter.clear();
		questionAdapter.clear();
		subjectIdList.clear();
		int subjectCount = 0;
		// Adapter entries and subjectIdList are filled in the same order, keeping positions
		// aligned.
		for (GeneralEvaluationQuestionsModel.Message.SubjectList subject : subjectList.getSubjectList()) {
			subjectCount++;
			subjectAdapter.add(subject.getSubjectName());
			subjectIdList.add(String.valueOf(subject.getSubject()));
		}

		// With no subjects the class-selection card stays visible and hasQuestion blocks the
		// reselect toggle.
		if (subjectCount > 0) {
			hasQuestion = true;

			classSectionExamSelectView.setVisibility(View.GONE);
			questionSelector.setVisibility(View.VISIBLE);
			rvSelectSpinner.setVisibility(View.VISIBLE);
			selectedClass.setText(getString(R.string.cls) + spinnerClass + " - " + spinnerSection + ", " + examType.getSelectedItem().toString());
		} else {
			hasQuestion = false;
			Util.CustomToast.show(getString(R.string.no_ques__for_sel_class_sec), Util.CustomToast.WARNING);
		}

		// Set even when empty, so a class with no questions leaves the subject spinner blank.
		subject_spinner.setAdapter(subjectAdapter);
	}

	/**
	 * Prepare Spinners for Objectives
	 **/
	private void prepareObjectiveSpinners(String subjectName) {
		// Both the id list and adapter restart with the "Select Objective" placeholder paired with
		// id "0" so positions stay aligned.
		objectiveIdList.clear();
		questionAdapter.clear();
		questionAdapter.add("Select Objective");
		objectiveIdList.add("0");
		// Matching is by subject name, case ignored, and stops at the first subject with that
		// name.
		for (GeneralEvaluationQuestionsModel.Message.SubjectList subject : data.getSubjectList()) {
			if (subject.getSubjectName().equalsIgnoreCase(subjectName)) {
				for (GeneralEvaluationQuestionsModel.Message.SubjectList.Objective objective : subject.getObjectives()) {
					questionAdapter.add(objective.getObjective());
					objectiveIdList.add(objective.getObjectiveId());
					// The adapter is attached only when the subject has at least one objective.
					objective_spinner.setAdapter(questionAdapter);
				}
				break;
			}
		}
		// Position 1 is the first real objective after the placeholder, so the objective listener
		// can react to a real objective rather than the placeholder.
		objective_spinner.setSelection(1);


	}

	/**
	 * Finds the objective by subject and objective name, case ignored, and lists its categories
	 * with ids in matching order; no placeholder entry is added.
	 */
	private void prepareCategorySpinner(String subjectName, String objectiveName) {
		categoryIdList.clear();
		category_adapter.clear();
		for (GeneralEvaluationQuestionsModel.Message.SubjectList subject : data.getSubjectList()) {
			if (subject.getSubjectName().equalsIgnoreCase(subjectName)) {
				for (GeneralEvaluationQuestionsModel.Message.SubjectList.Objective objective : subject.getObjectives()) {
					if (objective.getObjective().equalsIgnoreCase(objectiveName)) {
						for (GeneralEvaluationQuestionsModel.Message.SubjectList.Objective.Category category : objective.getCategoryList()) {

							category_adapter.add(category.getCategory_name());
							categoryIdList.add(category.getCategory_id());
							// The adapter is attached only when the objective has at least one
							// category.
							category_spinner.setAdapter(category_adapter);

						}
						break;
					}
				}
				break;
			}
		}
		// Selects the first category so its student list can be loaded without another pick.
		category_spinner.setSelection(0);

	}

	/**
	 * Builds the selection parameters plus the matched objective's category list; when the subject
	 * or objective id is not found, an empty Bundle is returned.
	 */
	public Bundle getObjective() {
		Bundle bundle = new Bundle();
			for (GeneralEvaluationQuestionsModel.Message.SubjectList subject : data.getSubjectList()) {
				// Subjects are matched by id here, unlike prepareObjectiveSpinners, which matches
				// by name.
				if (String.valueOf(subject.getSubject()).equalsIgnoreCase(subjectIdList.get(subject_spinner.getSelectedItemPosition()))) {
					for (GeneralEvaluationQuestionsModel.Message.SubjectList.Objective objective : subject.getObjectives()) {
						if (objective.getObjectiveId().equalsIgnoreCase(objectiveIdList.get(objective_spinner.getSelectedItemPosition()))) {
							bundle.putString("objective_id", objective.getObjectiveId());
							bundle.putString("subject_id", subjectIdList.get(subject_spinner.getSelectedItemPosition()));
							bundle.putString("exam", examType.getSelectedItem().toString());
							bundle.putString("section", spinnerSection);
							bundle.putString("year", year.getSelectedItem().toString());
							bundle.putString("grade", spinnerClass);
							// The category list is stored as a Serializable under "category_list".
							bundle.putSerializable("category_list", (Serializable) objective.getCategoryList());
							break;
						}
					}
					break;
				}
			}

		return bundle;
	}

	/**
	 * Student-mode list setup; the same RecyclerView gets either this adapter or the category one,
	 * never both.
	 */
	private void initRecycleViewStudentBased() {
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		rvStudentList.setLayoutManager(linearLayoutManager);
		rvStudentList.setHasFixedSize(true);

		generalEvaluationStudentBasedRecyclerViewAdapter = new GeneralEvaluationStudentBasedRecyclerViewAdapter(GeneralEvaluation.this);
		rvStudentList.setNestedScrollingEnabled(false);
		rvStudentList.setAdapter(generalEvaluationStudentBasedRecyclerViewAdapter);
	}

	/**
	 * Category-mode list setup; this adapter's static isValidUpload flag gates the submit action.
	 */
	private void initRecycleViewCategoryBased() {
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		rvStudentList.setLayoutManager(linearLayoutManager);
		rvStudentList.setHasFixedSize(true);

		rvCategoryBasedFormAdapter = new RVCategoryBasedFormAdapter(GeneralEvaluation.this);
		rvStudentList.setNestedScrollingEnabled(false);
		rvStudentList.setAdapter(rvCategoryBasedFormAdapter);
	}

	/**
	 * Resolves the selected category by subject id, objective id and category id from the parallel
	 * lists; returns null when data is not loaded yet or no id matches.
	 */
	public GeneralEvaluationQuestionsModel.Message.SubjectList.Objective.Category getObjectiveCategory(){
		if (data == null){
			return null;
		}else{
			for (GeneralEvaluationQuestionsModel.Message.SubjectList subject : data.getSubjectList()) {
				if (String.valueOf(subject.getSubject()).equalsIgnoreCase(subjectIdList.get(subject_spinner.getSelectedItemPosition()))) {
					for (GeneralEvaluationQuestionsModel.Message.SubjectList.Objective objective : subject.getObjectives()) {
						if (objective.getObjectiveId().equalsIgnoreCase(objectiveIdList.get(objective_spinner.getSelectedItemPosition()))) {

						for (GeneralEvaluationQuestionsModel.Message.SubjectList.Objective.Category
								category: objective.getCategoryList()){

							if(category.getCategory_id().equalsIgnoreCase(categoryIdList.get(category_spinner.getSelectedItemPosition()))){
								return category;
							}
						}
						}
					}
					// Only the first subject whose id matches is searched; no later subject with
					// the same id is checked.
					break;
				}
			}
		}
	return null;
}


}
