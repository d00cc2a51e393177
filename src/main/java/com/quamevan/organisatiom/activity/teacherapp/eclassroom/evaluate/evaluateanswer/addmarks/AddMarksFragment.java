/*
 * A bottom sheet where the teacher enters marks for one student's answer, checks them against a
 * maximum, and posts them to the server. onCreateView reads the studentId, examDetailId and
 * maxPoints strings from the arguments. onViewCreated shows the maximum and sets up the submit
 * button, which calls giveMarks only for valid input. giveMarks shows a progress dialog and posts
 * the marks. Its callback closes that dialog, shows a success or error dialog, and then closes the
 * sheet. setListener must be called before a successful response arrives, because the success path
 * calls the listener with no null check.
 */
package com.quamevan.organisatiom.activity.teacherapp.eclassroom.evaluate.evaluateanswer.addmarks;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.eclassroom.listener.OnMarksUpdateSuccessListener;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.network.ApiRequest;
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog;

import java.util.HashMap;
import java.util.Locale;

public class AddMarksFragment extends BottomSheetDialogFragment {
    EditText entryMarks;
    Button submitMarks;
    TextView maxPoints;
    /**
     * The maximum is kept as the raw argument string and parsed again at each use, so it must hold
     * a number: a null or non-numeric value makes onViewCreated throw.
     */
    String maxPointsS;
    String studentId;
    String examDetailId;
    private SweetAlertDialog sweetAlertDialog;
    /**
     * Receives the typed marks text after the server reports success; set through setListener.
     */
    OnMarksUpdateSuccessListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            studentId =  getArguments().getString("studentId");
            examDetailId =  getArguments().getString("examDetailId");
            maxPointsS =  getArguments().getString("maxPoints");

        }
        return inflater.inflate(R.layout.fragment_add_marks, container, false);
    }

    public void setListener(OnMarksUpdateSuccessListener listener) {
        this.listener = listener;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        maxPoints = view.findViewById(R.id.maxPoints);
        entryMarks = view.findViewById(R.id.entryMarks);
        submitMarks = view.findViewById(R.id.submitMarks);

        // The maximum is formatted with one decimal and Locale.US, so the separator is always a
        // dot. For example "10" shows as "10.0" and "7.25" as "7.3", followed by a closing
        // parenthesis.
        maxPoints.setText(getString(R.string.add_points_max_point) + String.format(Locale.US,"%.1f", Double.parseDouble(maxPointsS)) + ")");

        submitMarks.setOnClickListener(v -> {
            // Empty input is rejected before parsing, and non-numeric text is rejected when
            // Double.parseDouble throws. The upper bound is inclusive, so marks equal to the
            // maximum pass.
            boolean validMarks;
            try {
                validMarks = !entryMarks.getText().toString().isEmpty() && (Double.parseDouble(entryMarks.getText().toString()) <= Double.parseDouble(maxPointsS));
            } catch (NumberFormatException e) {
                validMarks = false;
            }
            // Invalid input leaves the sheet open with an info toast, so the teacher can correct
            // the value and submit again.
            if (validMarks) {
                giveMarks();
            } else {
                Util.CustomToast.show(getString(R.string.pls_enter_marks_below_or_equal_to_max_points), Util.CustomToast.INFO);
            }
        });
    }


    /**
     * Sends the marks exactly as typed, not the parsed double, so "07.50" is posted as "07.50".
     * The student and question ids come straight from the arguments.
     */
    private void giveMarks() {
        String userId = studentId;
        String questionId = examDetailId;
        String marks = entryMarks.getText().toString();

        HashMap<String, String> params = new HashMap<>();
        params.put("student_id", userId);
        params.put("question_id", questionId);
        params.put("marks", marks);

        // The progress dialog is stored in sweetAlertDialog before the request starts, because the
        // callback dismisses that same field on both outcomes.
        showLoadingDialog();

        new ApiRequest(requireContext())
                .postRequestWithInterFace(1, "https://www.app-host.example/school/guruAppEclassroom/giveMarks", params, model -> {
                    try {
                        if (model.getStatus()) {
                            String msg = model.getData().toString();
                            sweetAlertDialog.dismissWithAnimation();
                            // The listener gets the marks string captured before the request, not
                            // anything read back from the response.
                            listener.OnMarksUpdateSuccess(marks);
                            showSuccessDialog(msg);
                        } else {
                            String msg = model.getData().toString();
                            sweetAlertDialog.dismissWithAnimation();
                            showErrorDialog(msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
    }

    /**
     * Each call replaces the shared sweetAlertDialog field. Touches outside the dialog do not
     * close it, so the progress dialog stays until the callback dismisses it.
     */
    private void showLoadingDialog() {
        sweetAlertDialog = new SweetAlertDialog(requireContext(), SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
        sweetAlertDialog.setTitleText(getString(R.string.updating_marks));
        sweetAlertDialog.setCanceledOnTouchOutside(false);
        sweetAlertDialog.show();
    }

    /**
     * Overwrites the field that held the progress dialog, which the callback has already
     * dismissed. dismiss() then closes the bottom sheet right after the success dialog appears.
     */
    private void showSuccessDialog(String msg) {
        sweetAlertDialog = new SweetAlertDialog(requireContext(), SweetAlertDialog.SUCCESS_TYPE);
        sweetAlertDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
        sweetAlertDialog.setTitleText(msg);
        sweetAlertDialog.setCanceledOnTouchOutside(false);
        sweetAlertDialog.show();
        dismiss();
    }

    /**
     * Closes the sheet just as the success path does, so after a failure the teacher must reopen
     * it to retry.
     */
    private void showErrorDialog(String msg) {
        sweetAlertDialog = new SweetAlertDialog(requireContext(), SweetAlertDialog.ERROR_TYPE);
        sweetAlertDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
        sweetAlertDialog.setTitleText(msg);
        sweetAlertDialog.setCanceledOnTouchOutside(false);
        sweetAlertDialog.show();
        dismiss();
    }
}
