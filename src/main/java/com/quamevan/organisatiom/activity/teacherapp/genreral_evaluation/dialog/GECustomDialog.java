/*
 * Bottom-sheet style dialog that shows one student's marks for each evaluation category and lets
 * the user submit or clear them. `onCreateView` reads the student, the objective, subject, exam,
 * section, grade, year and category list from the arguments and sets up the window.
 * `onActivityCreated` then sizes the window and calls `initView`, which fills a
 * `GECategoryRecycleViewAdapter` and wires both buttons. Submit is blocked while the static
 * `GECategoryRecycleViewAdapter.isValidSumit` is false. Otherwise it posts the student's non-empty
 * submit entries as JSON and then calls the dismiss listener. Clear asks for confirmation, calls
 * the delete endpoint and blanks the local marks. Closing the dialog always blanks the category
 * marks.
 */
package com.quamevan.organisatiom.activity.teacherapp.genreral_evaluation.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.genreral_evaluation.GECategoryRecycleViewAdapter;
import com.quamevan.organisatiom.activity.teacherapp.genreral_evaluation.model.GEStudentsList;
import com.quamevan.organisatiom.activity.teacherapp.genreral_evaluation.model.GeneralEvaluationQuestionsModel;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.json.JsonGeneralEvaluation;
import com.quamevan.organisatiom.activity.teacherapp.network.ApiRequest;
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

public class GECustomDialog extends DialogFragment {

    /**
     * Comes from the "student_object" argument. `initView` dereferences it without a null check,
     * so the arguments must include it.
     */
    private GEStudentsList.Message studentModel;
    private View view;

    private String grade, section, subject_id, exam, objectiveId, year;
    /**
     * Comes from "category_list". Its `obtainedMarks` are blanked after a successful clear and
     * whenever the dialog is dismissed.
     */
    private List<GeneralEvaluationQuestionsModel.Message.SubjectList.Objective.Category> categoryList;
    /**
     * Optional callback that the caller sets before showing the dialog. It runs once the submit
     * response arrives.
     */
    private setDismissDialog setDismissDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dialog_custom_general_evaluation, container);
        Bundle bundle = getArguments();
        // Without arguments, every field stays null and `initView` fails on the student.
        if (bundle != null) {
            studentModel = (GEStudentsList.Message) bundle.getSerializable("student_object");
            objectiveId = bundle.getString("objective_id", "");
            subject_id = bundle.getString("subject_id", "");
            exam = bundle.getString("exam", "");
            section = bundle.getString("section", "");
            grade = bundle.getString("grade", "");
            year = bundle.getString("year", "");
            categoryList = (List<GeneralEvaluationQuestionsModel.Message.SubjectList.Objective.Category>) bundle.getSerializable("category_list");

        }

        // `requestFeature` has to run before the dialog's content is set, which happens only after
        // `onCreateView` returns, so the title bar is removed here.
        Objects.requireNonNull(getDialog().getWindow()).requestFeature(Window.FEATURE_NO_TITLE);
        Objects.requireNonNull(getDialog().getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().setCancelable(true);
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        int width, height;


        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        width = displayMetrics.widthPixels;
        // The window spans the full screen width and 70% of its height. On a 1080 x 2000 px screen
        // it is 1080 x 1400.
        height = (int) (displayMetrics.heightPixels * 0.7);
        Objects.requireNonNull(getDialog().getWindow()).setLayout(width, height);
        // Runs after `onCreateView`, so the student, ids and category list are already loaded.
        initView();


    }

    private void initView() {
        // `canEdit` of 0 disables both Submit and Clear and gives Submit the disabled background.
        if (studentModel.getCanEdit() == 0) {
            view.findViewById(R.id.btnSubmit).setEnabled(false);
            view.findViewById(R.id.llClearALl).setEnabled(false);
            view.findViewById(R.id.btnSubmit).setBackgroundResource(R.drawable.btn_bg_disabled_v2);
        }

        ((TextView) view.findViewById(R.id.tvStudentName)).setText(studentModel.getStudent_name());

        RecyclerView geCategoryRecycleView = view.findViewById(R.id.geCategoryRecycleView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        geCategoryRecycleView.setLayoutManager(layoutManager);
        geCategoryRecycleView.setHasFixedSize(true);


        GECategoryRecycleViewAdapter geCategoryRecycleViewAdapter = new GECategoryRecycleViewAdapter(getContext());
        geCategoryRecycleView.setNestedScrollingEnabled(false);
        geCategoryRecycleView.setAdapter(geCategoryRecycleViewAdapter);

        // Passes the same category list and student object that the clear handler later resets.
        geCategoryRecycleViewAdapter.addData(categoryList, studentModel);

        view.findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the adapter's static flag, which reflects the most recent validation of
                // entered marks.
                if (GECategoryRecycleViewAdapter.isValidSumit) {

                    SweetAlertDialog waitingDialog = new SweetAlertDialog(getContext(), SweetAlertDialog.PROGRESS_TYPE);
                    waitingDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
                    waitingDialog.setTitleText("Submitting Marks");
                    waitingDialog.setCanceledOnTouchOutside(false);
                    waitingDialog.show();

                    // A null submit list is reported as empty marks, and no request is sent.
                    List<GEStudentsList.GeneralEvaluation> studentsList = studentModel.getSubmitList();
                    if (studentsList == null) {
                        Util.CustomToast.show("Please don't keep the marks empty.", Util.CustomToast.ERROR);
                        waitingDialog.dismissWithAnimation();
                        return;
                    }

                    // The callback first closes the progress dialog, then runs the dismiss
                    // listener, then shows the server's "message" text. A response without that
                    // key, or one that is not JSON, shows the generic error toast.
                    new JsonGeneralEvaluation(getContext()).postGeneralEvaluation(
                            grade, section, year, exam, subject_id, objectiveId,
                            prepareDataToSendToServer(studentsList), studentModel.getStudent_id(), (endPoint, response) -> {
                                waitingDialog.dismissWithAnimation();
                                if (setDismissDialog != null)
                                    setDismissDialog.onDismiss();

                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    Util.CustomToast.show(jsonObject.getString("message"), Util.CustomToast.SUCCESS);
                                } catch (Exception ex) {
                                    Util.CustomToast.somethingWentWrongToast();
                                }

                            });
                } else {
                    Util.CustomToast.show("Some fields contain mark greater than full mark", Util.CustomToast.ERROR);
                }
            }

            // drops entries without marks, then serialises the rest to JSON
            private String prepareDataToSendToServer(List<GEStudentsList.GeneralEvaluation> submitList) {
                // Walks backwards so each removal doesn't shift the entries still to visit. For
                // [a:"", b:"5", c:""], i=2 removes c, i=1 keeps b and i=0 removes a, leaving [b].
                // The entries are removed from the given list itself.
                for (int i = submitList.size() - 1; i >= 0; i--) {
                    if (submitList.get(i).getMarks().equalsIgnoreCase("")) {
                        submitList.remove(i);
                    }
                }
                return new Gson().toJson(submitList);
            }
        });

        view.findViewById(R.id.llClearALl).setOnClickListener(view -> {

            // Nothing is sent until the user confirms; "no" only closes the alert.
            new AlertDialog.Builder(getContext())
                    .setMessage("Are you sure you want to clear marks?")
                    .setPositiveButton(android.R.string.yes, (dialogInterface, i) -> {
                        SweetAlertDialog waitingDialog = new SweetAlertDialog(getContext(), SweetAlertDialog.PROGRESS_TYPE);
                        waitingDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
                        waitingDialog.setTitleText("Clearing Marks");
                        waitingDialog.setCanceledOnTouchOutside(false);
                        waitingDialog.show();

                        // The delete request sends only the objective id and the student id.
                        HashMap<String, String> rpmList = new HashMap<>();
                        rpmList.put("objective", objectiveId);
                        rpmList.put("student_id", studentModel.getStudent_id());

                        ApiRequest apiRequest = new ApiRequest(getContext());
                        apiRequest.postRequestWithInterFace(1, "https://www.school-portal.example/school/guruAppResult/deleteGeneralEvaluationMarks", rpmList,
                                model -> {
                                    waitingDialog.dismissWithAnimation();
                                    // The handler acts only on a response whose endpoint matches
                                    // the delete URL it posted to.
                                    if (model.getEndpoint().equalsIgnoreCase("https://www.school-portal.example/school/guruAppResult/deleteGeneralEvaluationMarks")) {
                                        if (model.getStatus()) {
                                            Util.showDebug(model.getData().toString());
                                            // Blanks marks in the student's evaluation list, in
                                            // its submit list and in every category, so the
                                            // refreshed rows show empty fields.
                                            for (GEStudentsList.GeneralEvaluation generalEvaluation : studentModel.getGeneralEvaluationList()) {
                                                generalEvaluation.setMarks("");
                                            }

                                            // Skipped if the submit list is null, for example when
                                            // nothing was entered before clearing.
                                            if (studentModel.getSubmitList() != null) {
                                                for (GEStudentsList.GeneralEvaluation generalEvaluation: studentModel.getSubmitList()){
                                                    generalEvaluation.setMarks("");
                                                }
                                            }

                                            for (GeneralEvaluationQuestionsModel.Message.SubjectList.Objective.Category category : categoryList) {
                                                category.setObtainedMarks("");
                                            }

                                            // Refreshes the rows, then hands the same lists, now
                                            // blanked, back to the adapter.
                                            geCategoryRecycleViewAdapter.notifyDataSetChanged();
                                            geCategoryRecycleViewAdapter.addData(categoryList, studentModel);

                                            Util.CustomToast.show(model.getData().toString(), Util.CustomToast.SUCCESS);
                                        } else
                                            Util.CustomToast.show(model.getData().toString(), Util.CustomToast.WARNING);
                                    }
                                });
                    }).setNegativeButton(android.R.string.no, null).show();
        });

    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs whenever the dialog closes, whether after a submit, through the listener, or on
        // cancel. It blanks every category's obtained marks, and throws if no category list was
        // supplied.
        for (GeneralEvaluationQuestionsModel.Message.SubjectList.Objective.Category category : categoryList) {
            category.setObtainedMarks("");
        }
    }

    /**
     * Should be called before `show` so the callback exists when the submit response arrives.
     */
    public void setDismissListener(setDismissDialog setDismissDialog) {
        this.setDismissDialog = setDismissDialog;
    }

    /**
     * Single callback with no arguments, invoked from the submit response handler.
     */
    public interface setDismissDialog {
        void onDismiss();
    }
}
