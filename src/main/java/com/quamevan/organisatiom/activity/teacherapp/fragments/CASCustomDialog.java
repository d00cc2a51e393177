/*
 * Opens a dialog pinned to the bottom of the screen that loads one student's CAS objective marks
 * and lets the teacher edit and submit them. Its arguments carry the student object and the grade,
 * section, year, exam and subject, which are used both to load the marks and to submit them. Once
 * the activity is created, the window is sized and the marks are requested. An empty reply shows a
 * placeholder; otherwise initView builds the list adapter from the marks, the full marks and the
 * star count. The adapter passes edited marks back through returnData into marksToSubmit, and the
 * submit button serialises that list to JSON and sends it, closing the dialog on success.
 */
package com.quamevan.organisatiom.activity.teacherapp.fragments;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.adapters.CASResultAddMarksStudentRecyclerViewAdapter;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.interfaces.JSONResponseHolder;
import com.quamevan.organisatiom.activity.teacherapp.interfaces.casInterfaces.CasStudentListInterface;
import com.quamevan.organisatiom.activity.teacherapp.json.CasExamAndYearRequest;
import com.quamevan.organisatiom.activity.teacherapp.json.JsonGeneralEvaluation;
import com.quamevan.organisatiom.activity.teacherapp.models.CASModelStudentListStudentOption;
import com.quamevan.organisatiom.activity.teacherapp.models.CASStudentMarksModel;
import com.quamevan.organisatiom.activity.teacherapp.models.CasResultModel;
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CASCustomDialog extends DialogFragment implements CASResultAddMarksStudentRecyclerViewAdapter.ReturnDataToCASCuStomDialog {

    private View view;
    LinearLayout llClearALl;
    private String subject_id;
    private String exam;
    private String section;
    private String year;
    private String grade;
    /**
     * Replaced wholesale by the server reply in requestMarks; the initial empty list is only used
     * until then.
     */
    List<CASStudentMarksModel> casResultMarks = new ArrayList<>();
    private RelativeLayout no_data_placeholder;
    private RelativeLayout parentNoDataRL;
    private RelativeLayout recyclerViewRl;
    private CASModelStudentListStudentOption studentModel;
    private String fullMarks;
    /**
     * Passed to the adapter; it is 7 when the argument is missing.
     */
    private int starCount;
    /**
     * Always the same list instance; returnData replaces its contents.
     */
    List<CASStudentMarksModel> marksToSubmit = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dialog_custom_general_evaluation, container);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Missing string arguments default to an empty string.
            studentModel = (CASModelStudentListStudentOption) bundle.getSerializable("student_object");
            subject_id = bundle.getString("subject_id", "");
            exam = bundle.getString("exam", "");
            section = bundle.getString("section", "");
            grade = bundle.getString("grade", "");
            year = bundle.getString("year", "");
            starCount = bundle.getInt("starCount", 7);

        }

        llClearALl = view.findViewById(R.id.llClearALl);
        llClearALl.setVisibility(View.GONE);


        no_data_placeholder = view.findViewById(R.id.no_data_placeholder);
        parentNoDataRL = view.findViewById(R.id.parentNoDataRL);
        recyclerViewRl = view.findViewById(R.id.recyclerViewRl);

        // The title feature is requested while the view is built, before the dialog window gets
        // its content, because Android rejects requestFeature after content is added.
        Objects.requireNonNull(getDialog().getWindow()).requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().setCancelable(true);
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle arg0) {
        super.onActivityCreated(arg0);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        // Full screen width and 70% of screen height; for example, a 2000 px screen gives a 1400
        // px dialog.
        int height = (int) (displayMetrics.heightPixels * 0.7);
        Objects.requireNonNull(getDialog().getWindow()).setLayout(width, height);
        // The marks are requested only after onCreateView has read the arguments that the request
        // sends.
        requestMarks();

    }

    /**
     * Called only for a non-empty marks reply, because the adapter needs casResultMarks and
     * fullMarks from that reply.
     */
    private void initView() {

        TextView tvStudentName = view.findViewById(R.id.tvStudentName);
        tvStudentName.setText(studentModel.getName());

        RecyclerView recyclerView = view.findViewById(R.id.geCategoryRecycleView);
        //set layout manager
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);

        // The adapter gets this dialog as its callback, so edited marks come back through
        // returnData.
        CASResultAddMarksStudentRecyclerViewAdapter recyclerViewAdapter = new CASResultAddMarksStudentRecyclerViewAdapter(casResultMarks, getContext(), fullMarks, this, starCount);

        //setting the adapter on the RecyclerView
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(recyclerViewAdapter);

        view.findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The adapter's static flag decides; when it is false, a toast explains that a
                // mark exceeds the full mark and nothing is sent.
                if (CASResultAddMarksStudentRecyclerViewAdapter.isValidSumit) {
                    SweetAlertDialog pDialog = new SweetAlertDialog(getContext(), SweetAlertDialog.PROGRESS_TYPE);
                    pDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
                    pDialog.setTitleText("Submitting Marks");
                    pDialog.setCanceledOnTouchOutside(false);
                    pDialog.show();

                    prepareDataToSendToServer();

                    JsonGeneralEvaluation generalEvaluation = new JsonGeneralEvaluation(getContext());
                    // The payload is built from marksToSubmit when this call is made; the parents'
                    // user id identifies the student to the server.
                    generalEvaluation.submitCASStudentMarks(grade, section, year,
                            exam, subject_id, prepareDataToSendToServer(), studentModel.getParents_user_id(),
                            new JSONResponseHolder() {
                                @Override
                                public void onResponse(String responseMessage, String response) {

                                    // The progress dialog is dismissed for every reply.
                                    pDialog.dismissWithAnimation();

                                    // Both branches read "message"; a reply that is not JSON or
                                    // lacks that key falls through to the generic toast. Only a
                                    // successful reply closes the dialog.
                                    try {
                                        JSONObject object = new JSONObject(response);
                                        if (responseMessage.equalsIgnoreCase("true")) {
                                            Util.CustomToast.show(object.getString("message"), Util.CustomToast.SUCCESS);
                                            dismiss();
                                        } else {
                                            Util.CustomToast.show(object.getString("message"), Util.CustomToast.ERROR);
                                        }

                                    } catch (Exception e) {
                                        Util.CustomToast.somethingWentWrongToast();
                                    }


                                }
                            });
                } else {
                    Util.CustomToast.show("Some fields contain mark greater than full mark", Util.CustomToast.ERROR);
                }
            }
        });

    }

    /**
     * Each entry becomes an object with "cas_question_id" and "marks" keys, so two edited
     * questions give a two-element array and an empty list gives "[]"; an entry whose put fails is
     * left out.
     */
    private String prepareDataToSendToServer() {

        JSONArray jsonArray = new JSONArray();

        for (CASStudentMarksModel object : marksToSubmit) {
            JSONObject jsonObject = new JSONObject();
            try {

                jsonObject.put("cas_question_id", object.getId());
                jsonObject.put("marks", object.getObtain_marks());
                jsonArray.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonArray.toString();
    }

    private void requestMarks() {

        // Only the marks and failure callbacks act; the other two are empty.
        new CasExamAndYearRequest(getContext()).requestCasStudentObjectives(new CasStudentListInterface() {
            @Override
            public void onResponse(String responseMessage, List<CasResultModel.Message> response) {


            }

            @Override
            public void onResponseCASStudentMarks(String responseMessage, List<CASStudentMarksModel> response, String full_marks) {
                casResultMarks = response;
                fullMarks = full_marks;
                // An empty reply hides the list container and fills the placeholder image and
                // texts instead.
                if (casResultMarks.isEmpty()) {
                    recyclerViewRl.setVisibility(View.GONE);
                    parentNoDataRL.setVisibility(View.VISIBLE);
                    no_data_placeholder.setVisibility(View.VISIBLE);
                    ImageView noDataPlaceHolder = no_data_placeholder.findViewById(R.id.no_data_holder_iv);
                    Glide.with(getContext()).load(R.mipmap.no_assignment_placeholder).into(noDataPlaceHolder);

                    TextView noDataHeader = no_data_placeholder.findViewById(R.id.no_data_header);
                    noDataHeader.setText("No Objective List");

                    TextView noDataFooter = no_data_placeholder.findViewById(R.id.no_data_footer);
                    noDataFooter.setText("Looks like you dont have anything in your selected option.");
                } else {
                    recyclerViewRl.setVisibility(View.VISIBLE);
                    parentNoDataRL.setVisibility(View.GONE);
                    no_data_placeholder.setVisibility(View.GONE);
                    initView();
                }


            }

            @Override
            public void onResponseStudentOption(String responseMessage, List<CASModelStudentListStudentOption> response) {

            }

            @Override
            public void onResponseStudentOptionFailed(String responseMessage, String response) {
                // A failure shows the server text and leaves the layout unchanged.
                Util.CustomToast.show(response, Util.CustomToast.ERROR);
            }

        }, grade, section, year, exam, subject_id, studentModel.getParents_user_id());
    }

    @Override
    public void returnData(List<CASStudentMarksModel> listToSubmit) {
        try {
            marksToSubmit.clear();
            marksToSubmit.addAll(listToSubmit);
        }catch (Exception e){

            e.printStackTrace();
        }

    }
}
