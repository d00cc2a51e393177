/*
 * Lets a teacher choose a class section and a user type, load the evaluation areas for that choice
 * into a list, and submit them. On view creation it binds the views and attaches the list adapter.
 * It then shows a loading dialog, requests the user types, registers itself on all five spinners
 * and seeds the first spinner of the chain. Each selection fills the next spinner, from faculty to
 * batch to grade to section. A section or user-type selection requests the evaluation areas, which
 * close the dialog and go into the adapter. Submit sends the adapter's current models as Gson
 * JSON, with the stored user type id, class name and section id.
 */
package com.quamevan.organisatiom.activity.teacherapp.class_evaluation.fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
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
import com.quamevan.organisatiom.activity.teacherapp.class_evaluation.ClassEvaluationRequest;
import com.quamevan.organisatiom.activity.teacherapp.class_evaluation.JsonUserTypeResponseHolder;
import com.quamevan.organisatiom.activity.teacherapp.class_evaluation.RVClassEvaluationFormAdapter;
import com.quamevan.organisatiom.activity.teacherapp.class_evaluation.model.EvaluationAreaModel;
import com.quamevan.organisatiom.activity.teacherapp.class_evaluation.model.UserTypeModel;
import com.quamevan.organisatiom.activity.teacherapp.helper.MyApplication;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.interfaces.JSONResponseHolder;
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog;

import java.util.ArrayList;
import java.util.List;

public class ClassEvaluationForm extends Fragment implements AdapterView.OnItemSelectedListener, View.OnClickListener {

    SharedPreferences prefs;
    private LinearLayout facultyBatchLL;
    Spinner spProgram, spBatch, spGrade, spSection;
    SpinnerHelperForClassSectionSubject spinnerHelper;
    private RecyclerView rv_EvaluationForm;


    private Spinner spUserType;
    /**
     * Spinner entries are added in this list's order, so a spinner position is read as an index
     * into this list to find the user type id.
     */
    private List<UserTypeModel> userTypeModelList = new ArrayList<>();
    /**
     * The adapter is built over this initial list; later responses reassign the field, but they
     * reach the adapter only through addData.
     */
    private List<EvaluationAreaModel> evaluationAreaModels = new ArrayList<>();
    private RVClassEvaluationFormAdapter rvClassEvaluationFormAdapter;
    /**
     * Loading dialog opened in setUp; a successful user-type response leaves it open, and only the
     * user-type error path or an evaluation-area response dismisses it.
     */
    private SweetAlertDialog sweetAlertDialog;
    
    private Button submit;
    
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_class_evaluation_form, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: the views must be bound before the adapter is attached, and the adapter
        // must exist before setUp can start requests whose callbacks call addData.
        initializeLayout(view);
        setAdapterForRecyclerView();
        setUp();
    }


    private void initializeLayout(View view) {
        facultyBatchLL = view.findViewById(R.id.facultyBatchLLClassEvaluation);
        spProgram = view.findViewById(R.id.spFaculty);
        spBatch = view.findViewById(R.id.spBatch);
        spGrade = view.findViewById(R.id.spGrade);
        spSection = view.findViewById(R.id.spSection);
        spUserType = view.findViewById(R.id.spUserType);
        submit = view.findViewById(R.id.submit);
        submit.setOnClickListener(this);
        rv_EvaluationForm = view.findViewById(R.id.rv_EvaluationForm);
    }

    private void setAdapterForRecyclerView() {
        rv_EvaluationForm.setLayoutManager(new LinearLayoutManager(getContext()));
        rvClassEvaluationFormAdapter = new RVClassEvaluationFormAdapter(evaluationAreaModels);
        rv_EvaluationForm.setAdapter(rvClassEvaluationFormAdapter);
    }

    private void setUp() {

        sweetAlertDialog = new SweetAlertDialog(getContext(), 3);
        sweetAlertDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
        sweetAlertDialog.changeAlertType(5);
        sweetAlertDialog.setTitleText(getString(R.string.getting_cls_evaluation));
        sweetAlertDialog.show();

        new ClassEvaluationRequest(getContext()).requestGetCEUserType(new JsonUserTypeResponseHolder() {
            @Override
            public void onResponse(String status, List<UserTypeModel> userTypeModelList) {
                // Any status other than "true", compared case-insensitively, shows the
                // no-user-type toast, leaves the list and spinner unchanged, and keeps the loading
                // dialog open.
                if (status.equalsIgnoreCase("true")) {
                    ClassEvaluationForm.this.userTypeModelList = userTypeModelList;
                    final ArrayAdapter<String> arrayAdapter = new SpinnerAdapter(MyApplication.getInstance()
                            .getAppContext()).spinnerAdapter();
                    for (UserTypeModel typeModel : userTypeModelList) {
                        arrayAdapter.add(typeModel.getName());
                    }
                    spUserType.setAdapter(arrayAdapter);
                } else
                    Util.CustomToast.show(MyApplication.getInstance().getAppContext()
                            .getString(R.string.no_user_type_found), Util.CustomToast.ERROR);
            }

            @Override
            public void onErrorResponse(String status, String message) {
                if (sweetAlertDialog.isShowing())
                    sweetAlertDialog.dismiss();
                Util.CustomToast.show(message, Util.CustomToast.ERROR);
            }
        });

        //OnItemSelectedListener
        spProgram.setOnItemSelectedListener(this);
        spBatch.setOnItemSelectedListener(this);
        spGrade.setOnItemSelectedListener(this);
        spSection.setOnItemSelectedListener(this);
        spUserType.setOnItemSelectedListener(this);

        //init spinners
        initSpinners();
    }

    private void initSpinners() {
        prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        spinnerHelper = new SpinnerHelperForClassSectionSubject();
        spinnerHelper.init(requireContext(), false, false, false);
        // When the preference is absent it defaults to false: the faculty/batch row is hidden and
        // the grade spinner is seeded directly, so the chain starts at grade instead of program.
        if (prefs.getBoolean("use_faculty_batch", false)) {
            facultyBatchLL.setVisibility(View.VISIBLE);
            spinnerHelper.prepareFacultySpinner(spProgram, 0);
        } else {
            facultyBatchLL.setVisibility(View.GONE);
            spinnerHelper.prepareFacultySpinner(spGrade, 0);
        }
    }

    //faculty
    String spinnerFaculty;
    //batch
    String spinnerBatch;
    //class
    String spinnerClass;
    //section
    String spinnerSection;

    /**
     * Both stay null until a section is selected; the user-type case checks sectionId, and
     * spinnerClass, before sending a request.
     */
    String sectionId;
    String userTypeId;

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Dispatch is by the spinner's view id; each case ignores the event when its spinner has
        // no selected item.
        switch (adapterView.getId()) {
            case R.id.spFaculty:
                if (spProgram.getSelectedItem() != null) {
                    FacultyModel facultyModel = (FacultyModel) spProgram.getItemAtPosition(position);
                    spinnerFaculty = facultyModel.getName();
                    spinnerHelper.setBatchSpinner(facultyModel.getBatchList(), spBatch, 0);
                }
                break;
            case R.id.spBatch:
                if (spBatch.getSelectedItem() != null) {
                    BatchModel batchModel1 = (BatchModel) spBatch.getItemAtPosition(position);
                    spinnerBatch = batchModel1.getName();
                    // Names are compared case-insensitively: faculty "Faculty" with batch "BATCH"
                    // fills grades from the helper's full grade data, while any other pair uses
                    // the selected batch's own class list.
                    if (spinnerFaculty.equalsIgnoreCase("faculty") && spinnerBatch.equalsIgnoreCase("batch")) {
                        spinnerHelper.setGradeSpinner(spinnerHelper.getSpinnerDataStartFromGrade(), spGrade, 0);
                    } else
                        spinnerHelper.setGradeSpinner(batchModel1.getClassList(), spGrade, 0);
                }
                break;
            case R.id.spGrade:
                if (spGrade.getSelectedItem() != null) {
                    final ClassSectionModel gradeSubject = (ClassSectionModel) spGrade.getItemAtPosition(position);
                    // The grade name, not an id, is kept as spinnerClass and later sent as the
                    // class for both the fetch and the submit.
                    spinnerHelper.setSectionSpinner(gradeSubject.getAccessSectionList(), spSection, 0);
                    spinnerClass = gradeSubject.getGradeName();
                }
                break;
            case R.id.spSection:
                if (spSection.getSelectedItem() != null) {
                    final SectionSubjectModel sectionSubjectModel = (SectionSubjectModel) spSection.getItemAtPosition(position);
                    spinnerSection = sectionSubjectModel.getSectionName();

                    //user type id
                    if (userTypeModelList.isEmpty()) {
                        userTypeId = "";
                    } else {
                        final UserTypeModel userTypeModel = userTypeModelList.get(spUserType.getSelectedItemPosition());
                        userTypeId = String.valueOf(userTypeModel.getId());
                    }

                    sectionId = sectionSubjectModel.getSectionId();
                    // A new fetch is made for every section selection, including the automatic one
                    // made when the section spinner is refilled.
                    getEvaluationArea(userTypeId, spinnerClass, sectionId);
                }
                break;

            case R.id.spUserType:
                // A user-type selection before any section is chosen, such as the one that can
                // fire once the adapter is set, triggers no fetch.
                if (spinnerClass == null || sectionId == null)
                    break;
                final UserTypeModel userTypeModel = userTypeModelList.get(spUserType.getSelectedItemPosition());
                userTypeId = String.valueOf(userTypeModel.getId());
                getEvaluationArea(userTypeId, spinnerClass, sectionId);
                break;

        }
    }

    /**
     * The callback ignores status. It stores the data, dismisses the loading dialog and hands the
     * data to the adapter, so every grade, section or user-type change issues another request.
     */
    private void getEvaluationArea(String userTypeId, String spinnerClass, String sectionId) {
        new ClassEvaluationRequest(getContext()).requestGetEvaluationArea(userTypeId, spinnerClass,
                sectionId, (status, data) -> {
                    evaluationAreaModels = data;
                    sweetAlertDialog.dismiss();
                    rvClassEvaluationFormAdapter.addData(data);
                });
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submit:
                // A static flag on the adapter class. When it is false, the error about marks
                // above the full mark is shown and nothing is sent.
                if (RVClassEvaluationFormAdapter.isValidUpload) {
                    // Submission also needs loaded user types; without them only an error toast
                    // appears.
                    if (!userTypeModelList.isEmpty()) {
                        final SweetAlertDialog submitClassEv = new SweetAlertDialog(getContext(), 3);
                        submitClassEv.getProgressHelper().setBarColor(R.color.colorPrimary);
                        submitClassEv.changeAlertType(5);
                        submitClassEv.setTitleText(getString(R.string.submtng_cls_evaluation));
                        submitClassEv.show();
                        // The models are read back from the adapter, so any values changed in the
                        // list are sent, not the field set by the last fetch.
                        final List<EvaluationAreaModel> evaluationAreaModels = rvClassEvaluationFormAdapter.getEvaluationAreaModels();

                        // The ids and class name are those stored by the most recent spinner
                        // selections.
                        new ClassEvaluationRequest(getContext()).requestAddNewEvaluation(userTypeId,
                                spinnerClass, sectionId, new Gson().toJson(evaluationAreaModels),
                                new JSONResponseHolder() {
                                    @Override
                                    public void onResponse(String status, String message) {
                                        // The progress dialog closes before the toast, and the
                                        // server message is shown on both outcomes: "true" as
                                        // success, anything else as a warning.
                                        submitClassEv.dismiss();
                                        if (status.equalsIgnoreCase("true"))
                                            Util.CustomToast.show(message, Util.CustomToast.SUCCESS);
                                        else
                                            Util.CustomToast.show(message, Util.CustomToast.WARNING);
                                    }
                                });
                    } else {
                        Util.CustomToast.show(getString(R.string.no_user_type_found), Util.CustomToast.ERROR);
                    }
                } else {
                    Util.CustomToast.show(getString(R.string.marks_higher_than_full_mark), Util.CustomToast.ERROR);
                }
                break;
        }
    }
}
