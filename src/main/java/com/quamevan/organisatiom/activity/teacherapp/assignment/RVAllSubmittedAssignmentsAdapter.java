/*
 * Lists students' submitted assignments for a teacher and lets each one be graded in a dialog.
 * Tapping a row's check button opens a dialog that loads that submission's files into one shared
 * RVSubmittedAssignments. The dialog prefills points, remarks and description, and offers a status
 * spinner. Submitting posts the grade through ApiRequest; on success the response handler patches
 * the row in the held list, swaps annotated image URLs into the submission's files, clears the
 * shared annotated-image list and temp files, and tells the RefreshAssignmentListListener. The
 * fields updatedPosition and updatedStatus carry the row and status from the submit click to that
 * response handler.
 */
package com.quamevan.organisatiom.activity.teacherapp.assignment;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.adapters.SpinnerAdapter;
import com.quamevan.organisatiom.activity.teacherapp.assignment.check.AssignmentCheckModel;
import com.quamevan.organisatiom.activity.teacherapp.assignment.check.RVSubmittedAssignments;
import com.quamevan.organisatiom.activity.teacherapp.assignment.check.SubmittedAssignmentFullImage;
import com.quamevan.organisatiom.activity.teacherapp.assignment.listener.RefreshAssignmentListListener;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.homeworkv2.EqualSpacingDecoration;
import com.quamevan.organisatiom.activity.teacherapp.network.ApiRequest;
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RVAllSubmittedAssignmentsAdapter extends RecyclerView.Adapter<RVAllSubmittedAssignmentsAdapter.VHSubmittedAssignment> {
    private Context context;
    /**
     * One file-list adapter is created with this adapter and reused by every dialog; each time a
     * dialog opens, its data is replaced with the chosen submission's files.
     */
    private RVSubmittedAssignments rvSubmittedAssignments;
    private ArrayList<SubmittedAssignmentModel> assignmentModelArrayList;
    private Dialog dialog;
    /**
     * Set on submit before the request goes out; the response handler reads these fields, not the
     * click's locals, to know which row and status to patch.
     */
    private int updatedPosition = 0;
    private String updatedStatus = "0";
    private Double maxPoints = 0D;
    private SweetAlertDialog sweetAlertDialog;
    private RefreshAssignmentListListener refreshAssignmentListener;

    public RVAllSubmittedAssignmentsAdapter(Context context, RefreshAssignmentListListener refreshAssignmentListener) {
        this.context = context;
        this.refreshAssignmentListener = refreshAssignmentListener;
        this.rvSubmittedAssignments = new RVSubmittedAssignments(context);
    }

    /**
     * Keeps the caller's list itself, not a copy, so the in-place edits made after a successful
     * submit also change the caller's list.
     */
    public void addData(ArrayList<SubmittedAssignmentModel> assignmentModelArrayList) {
        this.assignmentModelArrayList = assignmentModelArrayList;
        notifyDataSetChanged();
    }

    /**
     * Lets the host refresh the open dialog's file thumbnails after an image has been annotated.
     */
    public void notifySubmittedImageDialog() {
        rvSubmittedAssignments.notifyImageAnnotated();
    }

    @NonNull
    @Override
    public VHSubmittedAssignment onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VHSubmittedAssignment(LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_submitted_assignments_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VHSubmittedAssignment holder, int position) {
        SubmittedAssignmentModel assignmentModel = assignmentModelArrayList.get(position);
        holder.tvSubjectName.setText(assignmentModel.getSubject());
        holder.tvTitle.setText(assignmentModel.getTitle());
        holder.tvSubmittedBy.setText(context.getString(R.string.submitted_by) + assignmentModel.getStudent_name());

        // A value that is a bare yyyy-MM-dd date goes through formatDateForDisplay; any other
        // text, such as a date followed by a time, goes through convertIntoDateAndTime.
        if (assignmentModel.getDeadLine().matches("^\\d{4}\\-(0[1-9]|1[012])\\-(0[1-9]|[12][0-9]|3[01])$")) {
            holder.tvDeadline.setText(context.getString(R.string.deadline) + new Util().formatDateForDisplay(assignmentModel.getDeadLine()));
        } else {
            holder.tvDeadline.setText(context.getString(R.string.deadline) + new Util().convertIntoDateAndTime(assignmentModel.getDeadLine()));
        }

        if (assignmentModel.getSubmitted_date().matches("^\\d{4}\\-(0[1-9]|1[012])\\-(0[1-9]|[12][0-9]|3[01])$")) {
            holder.tvSubmittedOn.setText(context.getString(R.string.sub_on) + new Util().formatDateForDisplay(assignmentModel.getSubmitted_date()));
        } else {
            holder.tvSubmittedOn.setText(context.getString(R.string.sub_on) + new Util().convertIntoDateAndTime(assignmentModel.getSubmitted_date()));
        }

        holder.tvAssignedBy.setText(context.getString(R.string.assigned_by) + assignmentModel.getAssigned_by());
        // Every branch of the switch below overwrites this text, including the default branch for
        // unknown codes.
        holder.tvStatus.setText(assignmentModel.getStatus());

        // Status codes: "0" shows pending in grey, "1" shows re-do in red and "2" shows approved
        // in green; any other code shows blank grey text. The spinner in the check dialog maps
        // back to the same codes.
        switch (assignmentModel.getChecked_status()) {
            case "0":
                holder.tvStatus.setText(R.string.sts_pending);
                holder.tvStatus.setTextColor(context.getResources().getColor(R.color.grey));
                break;
            case "1":
                holder.tvStatus.setText(R.string.sts_redo);
                holder.tvStatus.setTextColor(context.getResources().getColor(R.color.colorRed));
                break;
            case "2":
                holder.tvStatus.setText(R.string.sts_approved);
                holder.tvStatus.setTextColor(context.getResources().getColor(R.color.green));
                break;
            default:
                holder.tvStatus.setText("");
                holder.tvStatus.setTextColor(context.getResources().getColor(R.color.grey));
        }
    }

    @Override
    public int getItemCount() {
        // Zero until addData supplies a list.
        return assignmentModelArrayList != null ? assignmentModelArrayList.size() : 0;
    }

    //Assignment check dialog
    private void assignmentCheckDialog(int position) {
        // A new Dialog is built each time and stored in the field so the response handler can
        // dismiss the one currently shown.
        dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_assignment_check);

        RecyclerView rvSubmittedFiles = dialog.findViewById(R.id.rvAttachedFiles);
        rvSubmittedFiles.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        rvSubmittedFiles.setHasFixedSize(true);

        // Passed as is, with no dp-to-pixel conversion.
        int spacingInPixels = 16;
        rvSubmittedFiles.addItemDecoration(new EqualSpacingDecoration(spacingInPixels, RecyclerView.HORIZONTAL));

        // Reloads the shared file adapter with this submission's files and id before it is
        // attached below.
        rvSubmittedAssignments.addData(assignmentModelArrayList.get(position).getFile(), assignmentModelArrayList.get(position).getId());

        SpinnerAdapter spinnerAdapter = new SpinnerAdapter(context);
        ArrayAdapter<String> tSpinnerAdapter = spinnerAdapter.spinnerAdapter();
        // These labels must match the cases in the submit switch exactly: Approved maps to "2",
        // Re-do to "1" and Pending to "0".
        tSpinnerAdapter.add("Approved");
        tSpinnerAdapter.add("Re-do");
        tSpinnerAdapter.add("Pending");

        rvSubmittedFiles.setAdapter(rvSubmittedAssignments);

        EditText editText = dialog.findViewById(R.id.etRemarks);
        LinearLayout pointlL = dialog.findViewById(R.id.pointlL);
        TextView tvPoint = dialog.findViewById(R.id.tvPoint);
        TextView descriptiontv = dialog.findViewById(R.id.descriptiontv);
        EditText etPoint = dialog.findViewById(R.id.etPoint);
        Spinner spinner = dialog.findViewById(R.id.spStatus);
        Button btnSubmit = dialog.findViewById(R.id.btnSubmit);
        Button btnCancel = dialog.findViewById(R.id.btnCancel);

        // An exception here, such as a non-numeric max_points in Double.valueOf, skips the
        // remaining prefills in this block, but the dialog still opens.
        try {
            tvPoint.setText(context.getString(R.string.pts_max) +
                    assignmentModelArrayList.get(position).getMax_points() + ")");

            maxPoints = Double.valueOf(assignmentModelArrayList.get(position).getMax_points());
            etPoint.setText(assignmentModelArrayList.get(position).getObtained_points());

            editText.setText(assignmentModelArrayList.get(position).getRemarks());

            if (assignmentModelArrayList.get(position).getDescription().isEmpty()) {
                descriptiontv.setText(R.string.no_description);
            } else {
                descriptiontv.setText(assignmentModelArrayList.get(position).getDescription());
            }

            // getMax_points returns "0" when the field is absent, so a missing maximum also hides
            // the points row; INVISIBLE keeps the row's space in the layout.
            if (assignmentModelArrayList.get(position).getMax_points().equalsIgnoreCase("0")) {
                pointlL.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        spinner.setAdapter(tSpinnerAdapter);

        btnSubmit.setOnClickListener(view -> {
            String updatedStatus = "";

            // A "Status" selection only shows a warning and returns without a request; a label
            // matching no case is submitted with an empty status.
            switch (spinner.getSelectedItem().toString()) {
                case "Approved":
                    updatedStatus = "2";
                    break;
                case "Pending":
                    updatedStatus = "0";
                    break;
                case "Re-do":
                    updatedStatus = "1";
                    break;
                case "Status":
                    Util.CustomToast.show(context.getString(R.string.sel_assignment_sts), Util.CustomToast.WARNING);
                    return;
            }

            // Must be stored before the request starts, because the response handler reads these
            // fields.
            this.updatedPosition = position;
            this.updatedStatus = updatedStatus;

            checkAssignmentWithAnnotationV3(assignmentModelArrayList.get(position).getId(),
                    editText.getText().toString(),
                    updatedStatus,
                    etPoint.getText().toString(),
                    position);
        });

        // Cancel reports the row to the listener before closing. Because setCancelable(false) is
        // set below, back presses and outside taps don't close the dialog, so only these buttons
        // do.
        btnCancel.setOnClickListener(view -> {
            refreshAssignmentListener.refreshAssignmentListOnCancel(position);
            dialog.dismiss();
        });

        // However the dialog closes, the static list of annotated images is emptied so it does not
        // carry over into the next submission's dialog.
        dialog.setOnDismissListener(dialogInterface ->
                SubmittedAssignmentFullImage.annotatedSubmittedImages.clear());

        dialog.setCancelable(false);
        dialog.show();
    }

    //Submit To Veda Server With Annotation V3
    private void checkAssignmentWithAnnotationV3(String submittedAssignmentId, String remarks, String Status,
                                                 String point, int position) {

        // The progress dialog stays up until the response handler dismisses it, on either outcome.
        sweetAlertDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
        sweetAlertDialog.setTitleText(context.getString(R.string.submitting));
        sweetAlertDialog.setCanceledOnTouchOutside(false);
        sweetAlertDialog.show();

        // Passes empty lists for file URLs and names, so the file and file_name parameters are
        // left out of this request.
        submitToVedaServer(submittedAssignmentId, remarks, Status, point, new ArrayList<>(), new ArrayList<>(), position);
    }

    //Submit To Veda Server V3
    private void submitToVedaServer(String submittedAssignmentId, String remarks, String Status, String point,
                                    List<String> fileUrl, List<String> fileName, int position) {

        HashMap<String, String> map = new HashMap<>();
        map.put("submitted_assignment_id", submittedAssignmentId);
        map.put("remarks", remarks);
        map.put("status", Status);

        // obtained_points is sent unless it is exactly "0"; for example, "7.5" and an empty field
        // are both sent, but "0" is not.
        if (!point.equalsIgnoreCase("0")) {
            map.put("obtained_points", point);
        }

        // When names are given, the URLs and the names are each sent as one JSON array string, for
        // example ["a.jpg","b.jpg"].
        if (fileName.size() > 0) {
            String image = new Gson().toJson(fileUrl);
            String image_name = new Gson().toJson(fileName);

            map.put("file_name", image_name);
            map.put("file", image);
        }

        Util.showDebug(context.getString(R.string.params) + new Gson().toJson(map));

        new ApiRequest(context).postRequestWithInterFace(1, "https://schoolportal.example/school/guruAppJson/checkSubmittedAssignmentV3",
                map, eventBusResponseModel -> {
                    sweetAlertDialog.dismissWithAnimation();
                    // On failure only a warning toast shows, and the check dialog stays open with
                    // its inputs so the teacher can submit again.
                    if (eventBusResponseModel.getStatus()) {
                        dialog.dismiss();
                        // Patches the in-memory row so the list shows the new status and remarks
                        // without a reload.
                        assignmentModelArrayList.get(updatedPosition).setChecked_status(updatedStatus);
                        assignmentModelArrayList.get(updatedPosition).setRemarks(remarks);

                        //update image in list
                        ArrayList<AssignmentCheckModel.SubmittedFiles> futureFiles =
                                assignmentModelArrayList.get(updatedPosition).getFile();
                        int doodleEditedImagePosition = 0;
                        // Image files are matched to annotated images in order: the n-th file
                        // whose type is "image" (in any case) takes the URL of the n-th entry in
                        // annotatedSubmittedImages. For files [pdf, image, image], entries 0 and 1
                        // go to files 1 and 2. The list must hold at least as many entries as
                        // there are image files, or get throws.
                        for (int position1 = 0; position1 < futureFiles.size(); position1++) {
                            AssignmentCheckModel.SubmittedFiles submittedFiles = futureFiles.get(position1);

                            if (submittedFiles.getType().equalsIgnoreCase("image")) {
                                submittedFiles.setFile(SubmittedAssignmentFullImage.annotatedSubmittedImages.get(doodleEditedImagePosition).getUrl());
                                doodleEditedImagePosition++;
                            }
                        }

                        // Cleared only after the loop above has read it; the file adapter then
                        // redraws.
                        SubmittedAssignmentFullImage.annotatedSubmittedImages.clear();
                        rvSubmittedAssignments.notifyImageAnnotated();
                        fileName.clear();
                        fileUrl.clear();
                        notifyDataSetChanged();

                        //clear annotated files
                        Util.VedaFileUtils.clearDoodleEditedImage(context);
                        Util.VedaFileUtils.deleteTempFiles();
                        Util.CustomToast.show(eventBusResponseModel.getData().toString(), Util.CustomToast.SUCCESS);
                        // Passes the status chosen in the dialog and the raw points text,
                        // including "0".
                        refreshAssignmentListener.refreshAssignmentListOnSubmit(position, remarks, Status, point);

                    } else {
                        Util.CustomToast.show(eventBusResponseModel.getData().toString(), Util.CustomToast.WARNING);
                    }
                });
    }

    /**
     * Holds a row's views; only the check button, not the whole row, opens the grading dialog.
     */
    class VHSubmittedAssignment extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvSubjectName, tvTitle, tvSubmittedBy, tvDeadline, tvSubmittedOn, tvAssignedBy, tvStatus;

        public VHSubmittedAssignment(@NonNull View itemView) {
            super(itemView);

            itemView.findViewById(R.id.btnCheck).setOnClickListener(VHSubmittedAssignment.this);
            tvSubjectName = itemView.findViewById(R.id.tvName);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvSubmittedBy = itemView.findViewById(R.id.tvSubmittedBy);
            tvDeadline = itemView.findViewById(R.id.tvDeadline);
            tvSubmittedOn = itemView.findViewById(R.id.tvSubmittedOn);
            tvAssignedBy = itemView.findViewById(R.id.tvAssignedBy);
            tvStatus = itemView.findViewById(R.id.tvStatus);
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btnCheck) {
                // The position is read at click time, so it reflects rows that moved since
                // binding.
                assignmentCheckDialog(getAdapterPosition());
            }
        }
    }
}
