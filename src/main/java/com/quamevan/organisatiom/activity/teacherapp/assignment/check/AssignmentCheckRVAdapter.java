/*
 * Lists the submissions for one assignment as rows showing the student name, the formatted
 * submission date and a colour-coded check status, and lets the teacher grade each submission in a
 * modal dialog. A row's Check button builds the dialog, loads that submission's files into one
 * shared nested adapter, prefills points, remarks and description, and offers a status spinner.
 * Submit stores the chosen row and status code in updatedPosition and updatedStatus, shows a
 * progress dialog and posts the form. The response callback then reads those fields to patch the
 * model in place, refresh the rows and notify the refresh listener.
 */
package com.quamevan.organisatiom.activity.teacherapp.assignment.check;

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
import com.quamevan.organisatiom.activity.teacherapp.assignment.listener.RefreshAssignmentListListener;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.homeworkv2.EqualSpacingDecoration;
import com.quamevan.organisatiom.activity.teacherapp.network.ApiRequest;
import com.quamevan.organisatiom.activity.teacherapp.network.EventBusResponseModel;
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AssignmentCheckRVAdapter extends RecyclerView.Adapter<AssignmentCheckRVAdapter.VHAssignmentCheck> {
    /**
     * addData stores this list by reference, so the in-place status and remarks updates after a
     * submit also change the caller's objects.
     */
    private List<AssignmentCheckModel> assignmentCheckModelList;
    private Context context;
    /**
     * One nested adapter serves the whole list; it is created in the constructor and refilled
     * through addData each time a dialog opens.
     */
    private RVSubmittedAssignments rvSubmittedAssignments;
    private SweetAlertDialog sweetAlertDialog;
    /**
     * Holds the most recently opened dialog; the response handlers dismiss this field, so a
     * successful response closes only the latest dialog.
     */
    private Dialog dialog;
    /**
     * The assignment's maximum points. The string "0" hides the points field in the dialog and
     * leaves obtained_points out of the request.
     */
    private String points;
    private RefreshAssignmentListListener refreshAssignmentListener;
    /**
     * Both fields are set on each Submit click and read when a response arrives, which ties the
     * response to the row and status code the teacher picked.
     */
    private int updatedPosition = 0;
    private String updatedStatus = "0";

    RefreshAfterSubmit refreshAfterSubmit;

    public AssignmentCheckRVAdapter(Context context, String points, RefreshAssignmentListListener refreshAssignmentListener) {
        this.context = context;
        this.points = points;
        this.refreshAssignmentListener = refreshAssignmentListener;
        rvSubmittedAssignments = new RVSubmittedAssignments(context);
    }

    public void addData(List<AssignmentCheckModel> assignmentCheckModelList) {
        this.assignmentCheckModelList = assignmentCheckModelList;
        notifyDataSetChanged();
    }

    public void notifySubmittedAssignmentAdapter() {
        if (rvSubmittedAssignments != null)
            rvSubmittedAssignments.notifyImageAnnotated();
    }

    @NonNull
    @Override
    public VHAssignmentCheck onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VHAssignmentCheck(LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_assignment_check_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VHAssignmentCheck holder, int position) {
        holder.tvStudentName.setText(assignmentCheckModelList.get(position).getStudent_name());
        Util util = new Util();
        holder.tvSubmittedDate.setText(util.formatDateForDisplay(assignmentCheckModelList.get(position).getSubmitted_date()));

        // Turns the status code into a label and colour: "0" is Pending in grey, "1" is Re-do in
        // red, "2" is Approved in green, and anything else is an empty grey label.
        switch (assignmentCheckModelList.get(position).getChecked_status()) {
            case "0":
                holder.tvStatus.setText("Status: Pending");
                holder.tvStatus.setTextColor(context.getResources().getColor(R.color.grey));
                break;
            case "1":
                holder.tvStatus.setText("Status: Re-do");
                holder.tvStatus.setTextColor(context.getResources().getColor(R.color.colorRed));
                break;
            case "2":
                holder.tvStatus.setText("Status: Approved");
                holder.tvStatus.setTextColor(context.getResources().getColor(R.color.green));
                break;
            default:
                holder.tvStatus.setText("");
                holder.tvStatus.setTextColor(context.getResources().getColor(R.color.grey));
        }
    }


    @Override
    public int getItemCount() {
        if (assignmentCheckModelList == null) return 0;
        else return assignmentCheckModelList.size();
    }

    class VHAssignmentCheck extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvStudentName, tvSubmittedDate, tvStatus;

        VHAssignmentCheck(@NonNull View itemView) {
            super(itemView);
            tvStudentName = itemView.findViewById(R.id.tvStudentName);
            tvSubmittedDate = itemView.findViewById(R.id.tvSubmittedDate);
            tvStatus = itemView.findViewById(R.id.tvStatus);
            // Only the Check button opens the dialog; tapping elsewhere on the row does nothing.
            itemView.findViewById(R.id.btnCheck).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btnCheck:
                    assignmentCheckDialog(getAdapterPosition());
                    break;
            }
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull VHAssignmentCheck holder) {
        super.onViewAttachedToWindow(holder);
        // Registration follows the holders: the adapter subscribes when a row view attaches and
        // unsubscribes when one detaches. The isRegistered guard avoids the EventBus error raised
        // when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull VHAssignmentCheck holder) {
        super.onViewDetachedFromWindow(holder);
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusResponseModel eventBusResponseModel) {
        // Acts only on results for the check-submitted-assignment endpoint. On success it closes
        // the dialog and applies updatedStatus to the row at updatedPosition; on failure it shows
        // the server's message as a warning and leaves the dialog open.
        if (eventBusResponseModel.getEndpoint().equalsIgnoreCase("https://www.school-portal.example/school/guruAppJson/checkSubmittedAssignment")) {
            if (eventBusResponseModel.getStatus()) {
                dialog.dismiss();

                assignmentCheckModelList.get(updatedPosition).setChecked_status(updatedStatus);
                notifyDataSetChanged();
                Util.CustomToast.show((String) eventBusResponseModel.getData(), Util.CustomToast.SUCCESS);
            } else
                Util.CustomToast.show((String) eventBusResponseModel.getData(), Util.CustomToast.WARNING);
        }
    }

    /**
     * Builds a fresh Dialog on each call and keeps it in the dialog field so the submit callback
     * can dismiss it.
     */
    private void assignmentCheckDialog(int position) {
        dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_assignment_check);
        RecyclerView rvFile = dialog.findViewById(R.id.rvAttachedFiles);
        rvFile.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        rvFile.setHasFixedSize(true);
        rvFile.addItemDecoration(new EqualSpacingDecoration(16, 0));
        // Loads this submission's file list and id into the shared nested adapter before that
        // adapter is attached to rvFile below.
        rvSubmittedAssignments.addData(assignmentCheckModelList.get(position).getSubmittedFiles(),
                assignmentCheckModelList.get(position).getId());


        SpinnerAdapter spinnerAdapter = new SpinnerAdapter(context);
        ArrayAdapter<String> adapter = spinnerAdapter.spinnerAdapter();
        adapter.add("Approved");
        adapter.add("Re-do");
        adapter.add("Pending");

        rvFile.setAdapter(rvSubmittedAssignments);
        EditText etRemarks = dialog.findViewById(R.id.etRemarks);
        LinearLayout pointLayout = dialog.findViewById(R.id.pointlL);
        TextView tvPoint = dialog.findViewById(R.id.tvPoint);
        TextView tvDescription = dialog.findViewById(R.id.descriptiontv);
        EditText etPoint = dialog.findViewById(R.id.etPoint);
        Spinner spStatus = dialog.findViewById(R.id.spStatus);
        Button btnSubmit = dialog.findViewById(R.id.btnSubmit);
        Button btnCancel = dialog.findViewById(R.id.btnCancel);
        // Any exception here, such as one from a null description, is only logged and skips the
        // remaining prefill steps, including hiding the points layout.
        try {
            tvPoint.setText("Point (Max: " + points + ")");
            etPoint.setText(assignmentCheckModelList.get(position).getObtained_points());
            etRemarks.setText(assignmentCheckModelList.get(position).getRemarks());
            if (assignmentCheckModelList.get(position).getDescription().isEmpty())
                tvDescription.setText("No description");
            else
                tvDescription.setText(assignmentCheckModelList.get(position).getDescription());
            // With points "0" the layout becomes INVISIBLE rather than GONE, so it still takes its
            // space.
            if (points.equalsIgnoreCase("0"))
                pointLayout.setVisibility(View.INVISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        spStatus.setAdapter(adapter);


        btnSubmit.setOnClickListener(v -> {
            // Turns the spinner text into the status code sent to the server: Approved becomes
            // "2", Re-do "1" and Pending "0". The "Status" item stops with a warning, and any
            // other text is sent as an empty code.
            String status = spStatus.getSelectedItem().toString();
            switch (status) {
                case "Status":
                    Util.CustomToast.show("Select assignment status", Util.CustomToast.WARNING);
                    return;
                case "Approved":
                    status = "2";
                    break;
                case "Re-do":
                    status = "1";
                    break;
                case "Pending":
                    status = "0";
                    break;
                default:
                    status = "";
            }
            // Stored before the request because the network callback runs later and reads these
            // fields.
            updatedPosition = position;
            updatedStatus = status;

            checkAssignmentWithAnnotationV3(assignmentCheckModelList.get(position).getId(), etRemarks.getText().toString(),
                    status, etPoint.getText().toString(), position);

        });
        btnCancel.setOnClickListener(v -> {
            // Reports the row position to the listener before closing the dialog.
            refreshAssignmentListener.refreshAssignmentListOnCancel(position);
            dialog.dismiss();
        });
        dialog.setOnDismissListener(dialog -> {
            // Runs on every dismissal, after success or Cancel, and empties the static
            // annotatedSubmittedImages collection before the next dialog opens.
            SubmittedAssignmentFullImage.annotatedSubmittedImages.clear();
        });
        // The dialog is not cancelable, so back presses and outside taps do nothing; only Cancel
        // or a successful submit closes it.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Shows a blocking progress dialog, kept in a field so the response callback can dismiss it,
     * then submits with two empty upload lists.
     */
    private void checkAssignmentWithAnnotationV3(String id, String remarks, String status, String point,
                                                 int position) {
        // type 5: progress dialog
        sweetAlertDialog = new SweetAlertDialog(context, 5);
        sweetAlertDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
        sweetAlertDialog.setTitleText("Submitting...");
        sweetAlertDialog.setCanceledOnTouchOutside(false);
        sweetAlertDialog.show();

        submitToVedaServer(id, remarks, status, point, new ArrayList<>(), new ArrayList<>(), position);
    }

    private void submitToVedaServer(String id, String remarks, String status, String point, List<String> allUrlList,
                                    List<String> allFileList, int position) {
        // Builds the form body: submitted_assignment_id, remarks and status always, and
        // obtained_points only when the maximum is not "0". With a maximum of "10" and 7 entered,
        // the map holds four keys; with a maximum of "0" it holds three.
        HashMap<String, String> map = new HashMap<>();
        map.put("submitted_assignment_id", id);
        map.put("remarks", remarks);
        map.put("status", status);
        if (!points.equalsIgnoreCase("0"))
            map.put("obtained_points", point);
        // allFileList holds local file names and allUrlList the uploaded URLs at matching indexes,
        // and both are sent as JSON arrays. The only shown caller passes empty lists, so it skips
        // this block.
        if (allFileList.size() > 0) {
            String file_name = new Gson().toJson(allUrlList);
            map.put("file_name", new Gson().toJson(allFileList));
            map.put("file", file_name);
        }
        ApiRequest apiRequest = new ApiRequest(context);
        apiRequest.postRequestWithInterFace(1, "https://www.school-portal.example/school/guruAppJson/checkSubmittedAssignmentV3", map, model -> {
            sweetAlertDialog.dismissWithAnimation();
            // On success the row at updatedPosition gets the new status and remarks in place;
            // obtained_points is not written back to the model.
            if (model.getStatus()) {
                dialog.dismiss();
                assignmentCheckModelList.get(updatedPosition).setChecked_status(updatedStatus);
                assignmentCheckModelList.get(updatedPosition).setRemarks(remarks);
                // Replaces each attached file whose name matches allFileList[i] with
                // allUrlList[i]. For example, with allFileList ["a.jpg"] and allUrlList ["u1"], a
                // file named a.jpg becomes u1. A missing URL at that index is caught and logged.
                for (AssignmentCheckModel.SubmittedFiles fileModel : assignmentCheckModelList.get(updatedPosition).getSubmittedFiles()) {
                    for (int i = 0; i < allFileList.size(); i++) {
                        String serverSync = allFileList.get(i);
                        if (fileModel.getFile().equalsIgnoreCase(serverSync)) {
                            try {
                                fileModel.setFile(allUrlList.get(i));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            Util.showDebug(serverSync);
                            break;
                        }
                    }
                }
                rvSubmittedAssignments.notifyImageAnnotated();

                notifyDataSetChanged();
                // Temporary files are deleted only after a successful submit; on failure they stay
                // and the dialog remains open.
                Util.VedaFileUtils.deleteTempFiles();
                Util.CustomToast.show(model.getData().toString(), Util.CustomToast.SUCCESS);
                refreshAssignmentListener.refreshAssignmentListOnSubmit(position, remarks, status, point);
            } else Util.CustomToast.show(model.getData().toString(), Util.CustomToast.WARNING);
        });

    }

    public interface RefreshAfterSubmit {
        void refreshAfterSubmit();
    }
}
