/*
 * Shows a teacher's leave notes in a RecyclerView. Every entry but the last is bound as a note
 * card, and the last entry only drives a loading spinner. onBindViewHolder fills each card from
 * its model and sets the respond button from the note's approval status and the acceptType flag.
 * Responding runs through chained dialogs: a choice dialog, then a confirm dialog for accepting,
 * or a remarks dialog and then a confirm dialog for declining. Each path ends in an ApiRequest
 * POST whose callback updates the model in place and calls notifyDataSetChanged so the rows
 * rebind.
 */
package com.quamevan.organisatiom.activity.teacherapp.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.activities.Staff;
import com.quamevan.organisatiom.activity.teacherapp.classes.AppConstants;
import com.quamevan.organisatiom.activity.teacherapp.courseplan.model.Files;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.models.LeaveNoteNotificationModel;
import com.quamevan.organisatiom.activity.teacherapp.network.ApiRequest;
import com.quamevan.organisatiom.activity.teacherapp.network.EventBusResponseModel;
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class LeaveNoteListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used for resources, dialogs, toasts' surrounding calls and starting activities. The forward
     * handler casts it to Activity, so a non-Activity context makes that click throw
     * ClassCastException.
     */
    private Context context;
    /**
     * View type for note cards, returned by getItemViewType for every position except the last.
     */
    private static final int TYPE_ITEM = 1;
    /**
     * View type for the spinner row, returned only for the last position of the list.
     */
    private static final int TYPE_FOOTER = 0;
    /**
     * The caller's own list, not a copy. Its last element stands for the footer and is read only
     * for isProgressBarVisible. Note models are mutated here when a response succeeds.
     */
    private List<LeaveNoteNotificationModel> leaveNoteNotificationModelList;
    /**
     * Assigned only by showProgressDialog; the respond flow creates local dialogs of the same name
     * that shadow this field.
     */
    private SweetAlertDialog sweetAlertDialog;
    /**
     * When true, notes that are neither accepted nor declined get an enabled Respond button; when
     * false the button is hidden for them.
     */
    private boolean acceptType;


    /**
     * Caches the views of one card, looked up once when the layout is inflated, so each rebind
     * only sets values on them.
     */
    class VHItem extends RecyclerView.ViewHolder {
        protected TextView declinedReason, title, message, sendBy, sendTo, sentDate, seenDate;
        CircleImageView parentsAvailability;
        ImageView forward;
        LinearLayout ll_header;
        LinearLayout detailLayout;
        View verticalLine, marginRight;
        Button acceptButton;
        RecyclerView imageListRV;
        LinearLayout imageListLayout, leaveNoteForwardIcon;

        public VHItem(View itemView) {
            super(itemView);
            declinedReason = (TextView) itemView.findViewById(R.id.declined_reason);
            title = (TextView) itemView.findViewById(R.id.notification_title);
            message = (TextView) itemView.findViewById(R.id.notification_message);
            sendBy = (TextView) itemView.findViewById(R.id.send_by);
            sendTo = (TextView) itemView.findViewById(R.id.send_to);
            sentDate = (TextView) itemView.findViewById(R.id.sent_date);
            parentsAvailability = (CircleImageView) itemView.findViewById(R.id.parents_availability);
            seenDate = (TextView) itemView.findViewById(R.id.seen_date);
            forward = (ImageView) itemView.findViewById(R.id.forward_parent);
            ll_header = (LinearLayout) itemView.findViewById(R.id.ll_header);
            detailLayout = (LinearLayout) itemView.findViewById(R.id.detailLayout);
            verticalLine = itemView.findViewById(R.id.vertical_line);
            marginRight = itemView.findViewById(R.id.marginRight);
            acceptButton = itemView.findViewById(R.id.acceptButton);
            leaveNoteForwardIcon = itemView.findViewById(R.id.leaveNoteForwardIcon);
            imageListLayout = itemView.findViewById(R.id.imageListLayout);
            imageListRV = itemView.findViewById(R.id.imageListRV);
        }
    }

    /**
     * Holds the spinner of the footer row; its visibility is reset on every bind.
     */
    private class VHFooter extends RecyclerView.ViewHolder {
        protected ProgressBar progressBar;

        VHFooter(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
        }
    }


    /**
     * Keeps references only, so later changes the caller makes to the list appear after it calls a
     * notify method.
     */
    public LeaveNoteListAdapter(Context mcontext, List<LeaveNoteNotificationModel> leaveNoteNotificationModelList, boolean acceptType) {
        this.context = mcontext;
        this.leaveNoteNotificationModelList = leaveNoteNotificationModelList;
        this.acceptType = acceptType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, so the last position gets the progress layout and
        // all others the card layout.
        if (viewType == TYPE_FOOTER) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_progress, parent, false);
            return new VHFooter(itemView);
        } else if (viewType == TYPE_ITEM) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.leave_note_list_content, parent, false);
            return new VHItem(itemView);
        }
        // Reached for any view type other than 0 or 1. The message wraps the number between two
        // string resources.
        throw new RuntimeException(context.getString(R.string.no_matching_type) + viewType + context.getString(R.string.make_sure));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Chooses binding by holder class, which matches the view type picked for this position.
        if (holder instanceof VHItem) {
            final VHItem vhItem = (LeaveNoteListAdapter.VHItem) holder;
            // Here position is below size-1, because the last index is bound as a footer.
            LeaveNoteNotificationModel leaveNoteNotificationModel = leaveNoteNotificationModelList.get(position);
            // Builds HTML so the student name is bold, giving text like "name, class-section".
            vhItem.title.setText(AppConstants.fromHtml("<b>" + leaveNoteNotificationModel.getStudentName() + "</b>, " + leaveNoteNotificationModel.getStudentClass() + "-" + leaveNoteNotificationModel.getStudentSection()));
            vhItem.message.setText(AppConstants.fromHtml(context.getString(R.string.cause) + leaveNoteNotificationModel.getCause()));
            vhItem.sendBy.setText(AppConstants.fromHtml("<b>Message:</b>" + leaveNoteNotificationModel.getDetail()));
            // Keeps only the text before the first space of the sent-on value, such as the date
            // part of "date time". A value with no space passes whole to the formatter.
            vhItem.sentDate.setText(new Util().formatDateForDisplay(leaveNoteNotificationModel.getLeaveNoteSentOn().split(" ")[0]));
            vhItem.detailLayout.setClipChildren(true);
            // The staff-assigned setting swaps between the forward icon and a spacer view, so
            // exactly one of the two is visible.
            if(AppConstants.isStaffAssignedEnable(context)){
                vhItem.leaveNoteForwardIcon.setVisibility(View.VISIBLE);
                vhItem.marginRight.setVisibility(View.GONE);
            }else{
                vhItem.leaveNoteForwardIcon.setVisibility(View.GONE);
                vhItem.marginRight.setVisibility(View.VISIBLE);
            }


            // Colors are set on every bind because holders are reused across notes.
            vhItem.ll_header.setBackgroundColor(context.getResources().getColor(R.color.rippleColor));
            vhItem.title.setTextColor(context.getResources().getColor(R.color.grey));
            vhItem.sentDate.setTextColor(context.getResources().getColor(R.color.grey));

            if (!leaveNoteNotificationModel.getAbsentFrom().equals("")) {
                vhItem.sendTo.setVisibility(View.GONE);
            }

            // Non-empty remarks are shown as the reason line. This is also where a decline's
            // remarks appear after the rebind.
            if (!leaveNoteNotificationModel.getRemarks().equals("")) {
                vhItem.declinedReason.setVisibility(View.VISIBLE);
                vhItem.declinedReason.setText(AppConstants.fromHtml("<b> Reason: </b>" + leaveNoteNotificationModel.getRemarks()));
            } else {
                vhItem.declinedReason.setVisibility(View.GONE);
            }

            // The range is shown only when absentTo is non-empty, but its start comes from
            // absentFrom, which goes through the formatter as well.
            if (!leaveNoteNotificationModel.getAbsentTo().equals("")) {
                vhItem.seenDate.setText(AppConstants.fromHtml(context.getString(R.string.absent) + new Util().formatDateForDisplay(leaveNoteNotificationModel.getAbsentFrom()) + " - " + new Util().formatDateForDisplay(leaveNoteNotificationModel.getAbsentTo())));
            } else {
                vhItem.seenDate.setText("");
            }

            // Status matching ignores case, so "accepted" and "ACCEPTED" both lock the button
            // green. Disabling it also stops the click listener below from firing.
            if (leaveNoteNotificationModel.getApprovedStatus().equalsIgnoreCase("Accepted")) {
                vhItem.acceptButton.setVisibility(View.VISIBLE);
                vhItem.acceptButton.setText(R.string.accepted);
                vhItem.acceptButton.setClickable(false);
                vhItem.acceptButton.setEnabled(false);
                vhItem.acceptButton.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.green)));
            } else if (leaveNoteNotificationModel.getApprovedStatus().equalsIgnoreCase("Declined")) {
                vhItem.acceptButton.setVisibility(View.VISIBLE);
                vhItem.acceptButton.setText("Declined");
                vhItem.acceptButton.setClickable(false);
                vhItem.acceptButton.setEnabled(false);
                vhItem.acceptButton.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.red_color_picker)));
            } else {
                if (acceptType) {
                    vhItem.acceptButton.setVisibility(View.VISIBLE);
                    vhItem.acceptButton.setText("Respond");
                    vhItem.acceptButton.setClickable(true);
                    vhItem.acceptButton.setEnabled(true);
                    vhItem.acceptButton.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.green)));
                } else {
                    vhItem.acceptButton.setVisibility(View.GONE);
                }
            }


            // Set again on every bind, so the lambdas capture the model bound at this moment
            // rather than an earlier note's.
            vhItem.acceptButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("Respond Leave Note");
                    builder.setMessage("Do you want to accept or decline this leave note?");
                    // Accept does not call the server at once; it opens a second yes/no dialog
                    // first.
                    builder.setPositiveButton(Html.fromHtml(context.getString(R.string.accpet)), (di, i) -> {
                        AlertDialog.Builder builder5 = new AlertDialog.Builder(context);
                        builder5.setTitle(R.string.acpt_leave_note);
                        builder5.setMessage(R.string.wanna_leave_this_note);
                        builder5.setPositiveButton(Html.fromHtml(context.getString(R.string.yess)), (di1, i1) -> {
                            // A local, non-dismissable progress dialog covers the request; the
                            // response callback closes it.
                            SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
                            sweetAlertDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
                            sweetAlertDialog.setTitleText(context.getString(R.string.acptng_leave_note));
                            sweetAlertDialog.setCanceledOnTouchOutside(false);
                            sweetAlertDialog.show();
                            // The form body is empty because the note is identified only by its id
                            // in the path.
                            HashMap<String, String> map = new HashMap<>();
                            String url = "https://www.school-portal.example/schoolguruAppJson/acceptLeaveNote/" + leaveNoteNotificationModel.getId();
                            new ApiRequest(context).postRequestWithInterFace(1, url, map, new ApiRequest.APIRequestListener() {
                                @Override
                                public void onResponse(EventBusResponseModel eventBusResponseModel) {
                                    // Dismissed before checking the status, so the spinner closes
                                    // on success and on failure alike.
                                    sweetAlertDialog.dismissWithAnimation();
                                    if (eventBusResponseModel.getStatus()) {
                                        // The note itself is marked accepted and the rows are
                                        // rebound, so whichever row shows it now (if any) locks
                                        // its button; the holder captured at bind time may show
                                        // another note by now.
                                        leaveNoteNotificationModel.setApprovedStatus("Accepted");
                                        notifyDataSetChanged();
                                        // The server's data object is shown as text in the toast
                                        // for both outcomes.
                                        Util.CustomToast.show(eventBusResponseModel.getData().toString(), Util.CustomToast.SUCCESS);
                                    } else {
                                        Util.CustomToast.show(eventBusResponseModel.getData().toString(), Util.CustomToast.WARNING);
                                    }
                                }
                            });
                        });
                        // No cancels only the confirmation, and the note stays pending.
                        builder5.setNegativeButton(Html.fromHtml(context.getString(R.string.noo)), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog1, int which1) {
                                dialog1.cancel();
                            }
                        });
                        AlertDialog alert13 = builder5.create();
                        alert13.show();
                    });

                    // Decline leads to a remarks dialog instead of a plain confirmation, because
                    // the request needs a reason.
                    builder.setNegativeButton(Html.fromHtml(context.getString(R.string.decline)), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Dialog dialogForAddingRemarks = new Dialog(context);
                            dialogForAddingRemarks.setContentView(R.layout.decline_leave_note);
                            // Back press and outside taps do not close it; only the close icon or
                            // a successful decline does.
                            dialogForAddingRemarks.setCancelable(false);
                            dialogForAddingRemarks.show();
                            Button decline = (Button) dialogForAddingRemarks.findViewById(R.id.decline);
                            ImageView close = (ImageView) dialogForAddingRemarks.findViewById(R.id.close);
                            EditText remarksEditText = (EditText) dialogForAddingRemarks.findViewById(R.id.remarksEditText);

                            close.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialogForAddingRemarks.cancel();
                                }
                            });

                            decline.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    String s = remarksEditText.getText().toString();
                                    // isEmpty tests length only, so remarks made of spaces pass
                                    // this check.
                                    if (s.isEmpty()) {
                                        Util.CustomToast.show("Please Add remarks.", Util.CustomToast.ERROR);
                                    } else {
                                        AlertDialog.Builder builder5 = new AlertDialog.Builder(context);
                                        builder5.setTitle("Decline Leave Note");
                                        builder5.setMessage("Are you sure you want to decline this leave note?");
                                        // The remarks text s was read at the Decline click, so
                                        // edits made while the confirm dialog is open are not
                                        // sent.
                                        builder5.setPositiveButton(Html.fromHtml(context.getString(R.string.yess)), (di, i) -> {
                                            SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
                                            sweetAlertDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
                                            sweetAlertDialog.setTitleText("Declining Leave Note");
                                            sweetAlertDialog.setCanceledOnTouchOutside(false);
                                            sweetAlertDialog.show();
                                            HashMap<String, String> map = new HashMap<>();
                                            // Sends the typed remarks, plus a flag telling the
                                            // server to notify the student.
                                            map.put("remarks", s);
                                            map.put("notify_student", "1");
                                            String url = "https://www.school-portal.example/schoolguruAppJson/declineLeaveNote/" + leaveNoteNotificationModel.getId();
                                            new ApiRequest(context).postRequestWithInterFace(1, url, map, new ApiRequest.APIRequestListener() {
                                                @Override
                                                public void onResponse(EventBusResponseModel eventBusResponseModel) {
                                                    sweetAlertDialog.dismissWithAnimation();
                                                    if (eventBusResponseModel.getStatus()) {
                                                        // As for accepting: the note, not the
                                                        // holder, takes the new status and reason.
                                                        leaveNoteNotificationModel.setApprovedStatus("Declined");
                                                        // Storing the remarks on the model lets the rebound
                                                        // card show them as the reason without reloading.
                                                        leaveNoteNotificationModel.setRemarks(s);
                                                        notifyDataSetChanged();
                                                        Util.CustomToast.show(eventBusResponseModel.getData().toString(), Util.CustomToast.SUCCESS);
                                                        // Closed only on success; after a failure the
                                                        // remarks dialog stays open with its text for
                                                        // another try.
                                                        dialogForAddingRemarks.cancel();
                                                    } else {
                                                        Util.CustomToast.show(eventBusResponseModel.getData().toString(), Util.CustomToast.WARNING);
                                                    }
                                                }
                                            });
                                        });
                                        builder5.setNegativeButton(Html.fromHtml(context.getString(R.string.noo)), new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.cancel();
                                            }
                                        });
                                        AlertDialog alert13 = builder5.create();
                                        alert13.show();
                                    }
                                }
                            });
                        }
                    });
                    AlertDialog alert13 = builder.create();
                    alert13.show();
                }
            });

            // A non-empty image list gets a fresh horizontal layout manager and adapter on each
            // bind. An empty list hides the image section, so a reused holder does not show old
            // images.
            if (leaveNoteNotificationModel.getImagesList().size() > 0) {
                prepareImageRvView(holder, vhItem.imageListRV, leaveNoteNotificationModel.getImagesList());
                vhItem.imageListLayout.setVisibility(View.VISIBLE);
            } else {
                vhItem.imageListLayout.setVisibility(View.GONE);
            }

            // Opens Staff with the cause as the title, the detail as the message, and a "name,
            // class, section" string. A fade animation replaces the default transition.
            vhItem.forward.setOnClickListener(view -> {
                Intent intent = new Intent(context, Staff.class);
                intent.putExtra("title", "Leave Note - " + leaveNoteNotificationModel.getCause());
                intent.putExtra("message", leaveNoteNotificationModel.getDetail());
                intent.putExtra("name", String.format("%s, %s, %s", leaveNoteNotificationModel.getStudentName(), leaveNoteNotificationModel.getStudentClass(), leaveNoteNotificationModel.getStudentSection()));
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            });
        } else if (holder instanceof VHFooter) {
            LeaveNoteListAdapter.VHFooter vhFooter = (LeaveNoteListAdapter.VHFooter) holder;
            // The footer's spinner follows the flag on the last list element, which the caller
            // toggles while more data loads.
            if (leaveNoteNotificationModelList.get(position).isProgressBarVisible()) {
                vhFooter.progressBar.setVisibility(View.VISIBLE);
            } else {
                vhFooter.progressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Uses the holder's view context for the horizontal layout manager and wraps the list directly
     * in a VedaGuruImageViewAdapter.
     */
    private void prepareImageRvView(RecyclerView.ViewHolder holder, RecyclerView imageListRV, ArrayList<Files> imagesList) {
        imageListRV.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        VedaGuruImageViewAdapter imageAdapter = new VedaGuruImageViewAdapter(imagesList);
        imageListRV.setAdapter(imageAdapter);
    }

    @Override
    public int getItemCount() {
        // The count includes the footer element. An empty list shows nothing, and a one-element
        // list shows only the footer.
        return leaveNoteNotificationModelList.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (isPositionFooter(position))
            return TYPE_FOOTER;

        return TYPE_ITEM;
    }

    // The last entry of the list is used as the loading footer.
    private boolean isPositionFooter(int position) {
        // For size 5, only position 4 is the footer. For an empty list the method compares against
        // -1, which no position reaches.
        return position == leaveNoteNotificationModelList.size() - 1;
    }


    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id belongs to a slot in the list, not to a particular note.
        return position;
    }


    /**
     * Formats the current date as yyyy-MM-dd in the default time zone and compares it with the
     * input ignoring case. Input in any other format never matches.
     */
    private Boolean checkToday(String date) {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String todayDate = sdf.format(cal.getTime());
        Boolean today;

        today = date.equalsIgnoreCase(todayDate);
        return today;
    }

    /**
     * Calendar.add moves back one day across month and year boundaries, and the result is then
     * compared in the same yyyy-MM-dd form.
     */
    private Boolean checkYesterday(String date) {
        Boolean yesterday;
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, -1);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String yesterdayDate = sdf.format(cal.getTime());

        yesterday = date.equalsIgnoreCase(yesterdayDate);

        return yesterday;
    }


    /**
     * Builds a modal progress dialog with the "getting data" title and keeps it in the field, so
     * later code can reach the same instance.
     */
    private void showProgressDialog() {
        sweetAlertDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
        sweetAlertDialog.setTitleText(context.getString(R.string.getting_data));
        sweetAlertDialog.setCanceledOnTouchOutside(false);
        sweetAlertDialog.show();
    }


}
