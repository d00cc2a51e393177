/*
 * Shows staff leave notes in a RecyclerView and lets the user accept or decline notes that are
 * still pending. Notes enter through getData, which replaces or appends to the adapter's own list.
 * onBindViewHolder reads each note's approved status and canRespond flag to decide whether the row
 * shows a status label, the respond controls, or neither. Accepting asks for a yes/no
 * confirmation. Declining first collects remarks in a custom dialog and then confirms. Both post
 * to the server through ApiRequest behind a progress dialog, and on success they write the new
 * status into the shared list and switch the row to a status label without notifying the adapter.
 */
package com.quamevan.organisatiom.activity.teacherapp.staff.adapter;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.classes.AppConstants;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.network.ApiRequest;
import com.quamevan.organisatiom.activity.teacherapp.network.EventBusResponseModel;
import com.quamevan.organisatiom.activity.teacherapp.staff.modal.StaffLeaveNoteModal;
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StaffsLeaveNotesListAdapter extends RecyclerView.Adapter<StaffsLeaveNotesListAdapter.VHStaffsLeaveNotesListAdapter> {

    /**
     * The adapter's own list, created empty and filled only through getData; the response
     * callbacks in onBindViewHolder write status changes into its elements, so a later rebind
     * shows the new status.
     */
    private List<StaffLeaveNoteModal> staffLeaveNoteModalList;
    private AppCompatActivity activity;

    /**
     * Starts with an empty list, so getItemCount returns 0 until getData is called.
     */
    public StaffsLeaveNotesListAdapter(AppCompatActivity activity) {
        staffLeaveNoteModalList = new ArrayList<>();
        this.activity = activity;
    }

    /**
     * The notes are copied into the adapter's list and the caller's list object itself is not
     * kept. With clear true the rows are replaced (10 old notes and 5 new gives 5 rows). With
     * clear false they are appended, as when loading another page (10 + 5 gives 15). Either way
     * the whole list is redrawn.
     */
    public void getData(List<StaffLeaveNoteModal> notes, boolean clear) {
        if (clear)
            staffLeaveNoteModalList.clear();
        staffLeaveNoteModalList.addAll(notes);
        notifyDataSetChanged();
    }

    @Override
    public VHStaffsLeaveNotesListAdapter onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_row_staff_leave_notes_list, parent, false);
        return new VHStaffsLeaveNotesListAdapter(view);
    }

    @Override
    public void onBindViewHolder(final VHStaffsLeaveNotesListAdapter holder, final int position) {

        holder.tv_name.setText(staffLeaveNoteModalList.get(position).getName());

        // A closing bold tag is appended to the formatted date and the result goes through
        // AppConstants.fromHtml, so the text is treated as HTML rather than shown literally.
        holder.sent_date.setText(AppConstants.fromHtml(new Util().formatDateForDisplay(staffLeaveNoteModalList.get(position).getAdded_date()) + "</b>"));

        // The cause is optional: an empty cause hides its view so no blank line is left. getCause
        // must not return null here, because isEmpty is called on it.
        if (!staffLeaveNoteModalList.get(position).getCause().isEmpty()) {
            holder.tv_cause.setVisibility(View.VISIBLE);
            holder.tv_cause.setText(staffLeaveNoteModalList.get(position).getCause());
        } else
            holder.tv_cause.setVisibility(View.GONE);

        holder.tv_detail.setText(staffLeaveNoteModalList.get(position).getDetail());

        // The trailing " - " joins this view and the next into a range such as "from - to".
        holder.tv_absent_from.setText(new Util().formatDateForDisplay(staffLeaveNoteModalList.get(position).getAbsent_from()) + " - ");

        holder.tv_absent_to.setText(new Util().formatDateForDisplay(staffLeaveNoteModalList.get(position).getAbsent_to()));

        // When the approved status is null, the status and respond views are all hidden, because
        // the row views are reused for other notes.
        if (staffLeaveNoteModalList.get(position).getApproved_status() != null) {

            // An empty status marks a pending note; any other non-null status is a final decision,
            // shown as a label in the else branch.
            if (staffLeaveNoteModalList.get(position).getApproved_status().equals("")) {

                holder.status.setVisibility(View.GONE);

                // canRespond decides whether this user gets accept and decline controls for a
                // pending note.
                if (staffLeaveNoteModalList.get(position).getCanRespond()) {
                    holder.respondRL.setVisibility(View.VISIBLE);

                    // Both listeners are set again on every bind of a respondable note, replacing
                    // those of whatever note the reused row held before. They capture this bind's
                    // position and holder.
                    holder.approve.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            AlertDialog.Builder builder1 = new AlertDialog.Builder(holder.itemView.getContext());
                            builder1.setTitle(R.string.acpt_leave_note);
                            builder1.setMessage(R.string.wanna_leave_this_note);
                            builder1.setPositiveButton(
                                    Html.fromHtml(holder.itemView.getContext().getString(R.string.yess)),
                                    (dialog, which) -> {

                                        // The progress dialog cannot be dismissed by touching
                                        // outside it and stays up until the request answers.
                                        final SweetAlertDialog progressDialog = new SweetAlertDialog(holder.itemView.getContext(), SweetAlertDialog.PROGRESS_TYPE);
                                        progressDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
                                        progressDialog.setTitleText(holder.itemView.getContext().getString(R.string.acptng_leave_note));
                                        progressDialog.setCanceledOnTouchOutside(false);
                                        progressDialog.show();

                                        // Accept sends an empty parameter map; the note is
                                        // identified only by its id appended to the request path.
                                        HashMap<String, String> params = new HashMap<>();

                                        String url = "https://www.schoolapp.example/schoolguruAppJson/acceptStaffLeaveNote" + "/" + staffLeaveNoteModalList.get(position).getId();

                                        new ApiRequest(holder.itemView.getContext()).postRequestWithInterFace(1, url, params, new ApiRequest.APIRequestListener() {
                                            @Override
                                            public void onResponse(EventBusResponseModel eventBusResponseModel) {

                                                // Dismissed before checking the status, so the
                                                // progress dialog closes on both success and
                                                // failure.
                                                progressDialog.dismissWithAnimation();

                                                // On success the status is stored in the list
                                                // element, so a later rebind takes the
                                                // non-empty-status branch and shows "Accepted". The
                                                // row is also changed right away, because no notify
                                                // call is made.
                                                if (eventBusResponseModel.getStatus()) {

                                                    staffLeaveNoteModalList.get(position).setApproved_status("Accepted");
                                                    holder.respondRL.setVisibility(View.GONE);
                                                    holder.status.setVisibility(View.VISIBLE);
                                                    holder.statusTV.setText("Accepted");
                                                    // This is the same color the bind path uses for an
                                                    // "Accepted" status, so the row looks the same after
                                                    // a rebind.
                                                    holder.statusTV.setTextColor(Color.parseColor("#4caf50"));

                                                    // The server's data payload becomes the toast text
                                                    // for both outcomes.
                                                    Util.CustomToast.show(eventBusResponseModel.getData().toString(), Util.CustomToast.SUCCESS);

                                                } else
                                                    Util.CustomToast.show(eventBusResponseModel.getData().toString(), Util.CustomToast.WARNING);

                                            }
                                        });
                                    });
                            builder1.setNegativeButton(
                                    Html.fromHtml(holder.itemView.getContext().getString(R.string.noo)),
                                    new DialogInterface.OnClickListener() {
                                        // Closes the confirmation without sending any request.
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.cancel();
                                        }
                                    });
                            AlertDialog alert11 = builder1.create();
                            alert11.show();
                        }
                    });

                    holder.reject.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // The remarks dialog cannot be dismissed with back or an outside
                            // touch. It closes only through the close icon or after a successful
                            // decline.
                            Dialog dialogForAddingRemarks = new Dialog(holder.itemView.getContext());
                            dialogForAddingRemarks.setContentView(R.layout.decline_leave_note);
                            dialogForAddingRemarks.setCancelable(false);
                            dialogForAddingRemarks.show();

                            // These views come from the dialog's own layout, not from the row.
                            Button decline = (Button) dialogForAddingRemarks.findViewById(R.id.decline);
                            ImageView close = (ImageView) dialogForAddingRemarks.findViewById(R.id.close);
                            EditText remarksEditText = (EditText) dialogForAddingRemarks.findViewById(R.id.remarksEditText);

                            close.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialogForAddingRemarks.cancel();
                                }
                            });

                            decline.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    // Read when decline is pressed. Only isEmpty is checked, so a
                                    // single space counts as remarks. An empty field stops here
                                    // with an error toast and leaves the remarks dialog open.
                                    String remarks = remarksEditText.getText().toString();

                                    if (remarks.isEmpty()) {
                                        Util.CustomToast.show("Please Add remarks.", Util.CustomToast.ERROR);
                                    } else {
                                        AlertDialog.Builder builder1 = new AlertDialog.Builder(holder.itemView.getContext());
                                        builder1.setTitle("Decline Leave Note");
                                        builder1.setMessage("Are you sure you want to decline this leave note?");
                                        builder1.setPositiveButton(
                                                Html.fromHtml(holder.itemView.getContext().getString(R.string.yess)),
                                                (dialog, which) -> {

                                                    final SweetAlertDialog progressDialog = new SweetAlertDialog(holder.itemView.getContext(), SweetAlertDialog.PROGRESS_TYPE);
                                                    progressDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
                                                    progressDialog.setTitleText("Declining Leave Note");
                                                    progressDialog.setCanceledOnTouchOutside(false);
                                                    progressDialog.show();

                                                    HashMap<String, String> params = new HashMap<>();

                                                    // Decline sends the typed remarks together with
                                                    // notify_staff set to "1".
                                                    params.put("remarks", remarks);
                                                    params.put("notify_staff", "1");

                                                    // Like accept, the note is identified by its id
                                                    // appended to the path.
                                                    String url = "https://www.schoolapp.example/schoolguruAppJson/declineStaffLeaveNote" + "/" + staffLeaveNoteModalList.get(position).getId();

                                                    new ApiRequest(holder.itemView.getContext()).postRequestWithInterFace(1, url, params, new ApiRequest.APIRequestListener() {
                                                        @Override
                                                        public void onResponse(EventBusResponseModel eventBusResponseModel) {

                                                            progressDialog.dismissWithAnimation();

                                                            if (eventBusResponseModel.getStatus()) {

                                                                // Stored in the list element so a rebind shows
                                                                // "Declined" through the non-empty-status branch, as
                                                                // with accept.
                                                                staffLeaveNoteModalList.get(position).setApproved_status("Declined");
                                                                holder.respondRL.setVisibility(View.GONE);
                                                                holder.status.setVisibility(View.VISIBLE);
                                                                holder.statusTV.setText("Declined");
                                                                // This is the same color the bind path gives any
                                                                // status other than "Accepted".
                                                                holder.statusTV.setTextColor(Color.parseColor("#FF7F7F"));

                                                                Util.CustomToast.show(eventBusResponseModel.getData().toString(), Util.CustomToast.SUCCESS);

                                                                // The remarks dialog closes only on success, so
                                                                // after a failure the user can edit the remarks and
                                                                // try again.
                                                                dialogForAddingRemarks.cancel();
                                                            } else
                                                                Util.CustomToast.show(eventBusResponseModel.getData().toString(), Util.CustomToast.WARNING);

                                                        }
                                                    });
                                                });
                                        builder1.setNegativeButton(
                                                Html.fromHtml(holder.itemView.getContext().getString(R.string.noo)),
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.cancel();
                                                    }
                                                });
                                        AlertDialog alert11 = builder1.create();
                                        alert11.show();
                                    }

                                }
                            });


                        }
                    });

                } else {
                    // A pending note this user cannot respond to shows nothing below the details,
                    // since the status label was already hidden above.
                    holder.respondButton.setVisibility(View.GONE);
                    holder.respondRL.setVisibility(View.GONE);
                }

            } else {

                // A decided note hides both respond views and shows only its status label.
                holder.respondRL.setVisibility(View.GONE);
                holder.respondButton.setVisibility(View.GONE);
                holder.status.setVisibility(View.VISIBLE);

                // The check ignores case, so "accepted" also gets this color. Any other value,
                // "Declined" or otherwise, gets the second color.
                if (staffLeaveNoteModalList.get(position).getApproved_status().equalsIgnoreCase("Accepted")) {
                    holder.statusTV.setTextColor(Color.parseColor("#4caf50"));
                } else {
                    holder.statusTV.setTextColor(Color.parseColor("#FF7F7F"));
                }

                // The stored status text is shown unchanged, so its case is whatever the note
                // holds.
                holder.statusTV.setText(staffLeaveNoteModalList.get(position).getApproved_status());
            }


        } else {
            holder.status.setVisibility(View.GONE);
            holder.respondRL.setVisibility(View.GONE);
            holder.respondButton.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // One row per note in the adapter's list.
        return staffLeaveNoteModalList.size();
    }

    /**
     * Caches the row's views once when the holder is created, so binding does no view lookups.
     */
    class VHStaffsLeaveNotesListAdapter extends RecyclerView.ViewHolder {
        private Button respondButton;
        private TextView tv_name;
        private TextView sent_date;
        private TextView tv_cause;
        private TextView tv_detail;
        private TextView tv_absent_from;
        private TextView tv_absent_to;
        private LinearLayout status;
        private TextView statusTV;
        private RelativeLayout respondRL;
        private TextView reject;
        private Button approve;

        /**
         * Each cast expects the row layout to give these ids the matching view types. A view of a
         * different type throws ClassCastException when the holder is created.
         */
        public VHStaffsLeaveNotesListAdapter(View itemView) {
            super(itemView);

            respondButton = (Button) itemView.findViewById(R.id.respondButton);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            sent_date = (TextView) itemView.findViewById(R.id.sent_date);
            tv_cause = (TextView) itemView.findViewById(R.id.tv_cause);
            tv_detail = (TextView) itemView.findViewById(R.id.tv_detail);
            tv_absent_from = (TextView) itemView.findViewById(R.id.tv_absent_from);
            tv_absent_to = (TextView) itemView.findViewById(R.id.tv_absent_to);
            status = (LinearLayout) itemView.findViewById(R.id.status);
            statusTV = (TextView) itemView.findViewById(R.id.statusTV);
            respondRL = (RelativeLayout) itemView.findViewById(R.id.respondRL);
            reject = (TextView) itemView.findViewById(R.id.reject);
            approve = (Button) itemView.findViewById(R.id.approve);

        }
    }
}
