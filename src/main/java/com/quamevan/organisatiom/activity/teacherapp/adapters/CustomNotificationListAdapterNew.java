/*
 * Shows grouped notifications in a RecyclerView and opens a dialog where a notification can be
 * viewed or edited and sent back to the server. Each outer list entry is one group of
 * AllNotificationModel records, and its first record supplies the row's text and image. The last
 * entry is a footer whose first record only says whether the loading spinner shows. The flag
 * string chooses which host fragment supplies the Context, which record field presets the dialog
 * checkbox, and which request saves an edit. The custom path uploads queued files to S3 before
 * saving; the remarks path sends the image as Base64.
 */
package com.quamevan.organisatiom.activity.teacherapp.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quamevan.organisatiom.activity.teacherapp.Image_util.ImageUtil;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.S3FileUpload;
import com.quamevan.organisatiom.activity.teacherapp.activities.Gallery;
import com.quamevan.organisatiom.activity.teacherapp.activities.ViewPDF;
import com.quamevan.organisatiom.activity.teacherapp.amazon.S3SignedUrlModel;
import com.quamevan.organisatiom.activity.teacherapp.classes.AppConstants;
import com.quamevan.organisatiom.activity.teacherapp.fragments.CustomNotificationList;
import com.quamevan.organisatiom.activity.teacherapp.fragments.RemarksNotificationList;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.interfaces.JSONResponseHolder;
import com.quamevan.organisatiom.activity.teacherapp.json.AllNotificationRequest;
import com.quamevan.organisatiom.activity.teacherapp.models.AllNotificationModel;
import com.quamevan.organisatiom.activity.teacherapp.models.StudentNotificationModel;
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Every entry except the last is bound as a notification row, so callers must keep a footer entry
 * at the end of the list, even when no more pages are loading.
 */
public class CustomNotificationListAdapterNew extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Host fragment for the custom-notification flag. It supplies the Context, the image picker
     * and the queued file Uris, and only the first two constructors set it.
     */
    private CustomNotificationList customNotificationList ;
    /**
     * Outer list holds one entry per row; each inner list is a group of records shown as one
     * notification, and the last outer entry is the footer.
     */
    private List<List<AllNotificationModel>> allNotificationModelList;
    /**
     * Last photo picked in any edit dialog. It lives on the adapter rather than on one dialog, and
     * only the remarks submit path reads it.
     */
    private Bitmap globalBitmap = null;
    /**
     * Expected to be "CustomNotificationList" or "RemarksNotificationList". Any other value makes
     * getContext return null and skips both save branches.
     */
    private String flag;
    /**
     * Called after a successful save so the host can reload. The second and third constructors
     * leave it null.
     */
    RefreshAfterSubmit refreshAfterSubmit;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 0;

    /**
     * Custom-list constructor with a refresh callback, the only one that fully supports the custom
     * edit and save path.
     */
    public CustomNotificationListAdapterNew(CustomNotificationList customNotificationList,
                                            List<List<AllNotificationModel>> allNotificationModelList,RefreshAfterSubmit refreshAfterSubmit, String flag) {

        this.customNotificationList = customNotificationList;
        this.allNotificationModelList = allNotificationModelList;
        this.refreshAfterSubmit=refreshAfterSubmit;
        this.flag=flag;
    }
   /**
    * Custom-list constructor without a refresh callback.
    */
   public CustomNotificationListAdapterNew(CustomNotificationList customNotificationList,
                                           List<List<AllNotificationModel>> allNotificationModelList, String flag){
       this.customNotificationList=customNotificationList;
       this.flag=flag;
       this.allNotificationModelList=allNotificationModelList;

    }
    /**
     * Remarks-list constructor without a refresh callback. customNotificationList stays null, so
     * it suits only the "RemarksNotificationList" flag.
     */
    public CustomNotificationListAdapterNew(RemarksNotificationList remarksNotificationList,
                                            List<List<AllNotificationModel>> allNotificationModelList, String flag){
       this.remarksNotificationList=remarksNotificationList;
       this.flag=flag;
       this.allNotificationModelList=allNotificationModelList;
    }
    /**
     * Host fragment for the remarks flag, used for the Context and the remarks request.
     */
    private RemarksNotificationList remarksNotificationList;
    /**
     * Remarks-list constructor with a refresh callback.
     */
    public CustomNotificationListAdapterNew(List<List<AllNotificationModel>> allNotificationModelList,RefreshAfterSubmit refreshAfterSubmit,
                                            RemarksNotificationList remarksNotificationList,String flag) {

        this.allNotificationModelList = allNotificationModelList;
        this.refreshAfterSubmit=refreshAfterSubmit;
        this.remarksNotificationList =remarksNotificationList;
        this.flag=flag;

    }


   /**
    * Implemented by the host to reload its data after an edit is saved.
    */
   public interface RefreshAfterSubmit {
       void refreshSubmit();
   }

     /**
      * Footer positions inflate the progress layout and all others inflate the notification row.
      * getItemViewType returns only these two types, so the throw is reached only if that method
      * changes.
      */
     @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == TYPE_FOOTER) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.notification_progress, viewGroup, false);
            return new VHFooter(v);
        } else if (viewType == TYPE_ITEM) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.new_notification_list_row, viewGroup, false);
            return new VHItem(v);
        }
        // The exception message is built from two string resources with the unknown type number
        // placed between them.
        throw new RuntimeException(viewGroup.getContext().getString(R.string.no_matching_type) + viewType
                +viewGroup.getContext().getString(R.string.make_sure));
    }

    /**
     * Every view in an item row is set in both branches of each condition. Recycled holders would
     * otherwise keep the visibility, text or colours of the row they showed before.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

        if (viewHolder instanceof CustomNotificationListAdapterNew.VHItem) {
            final CustomNotificationListAdapterNew.VHItem vh = (CustomNotificationListAdapterNew.VHItem) viewHolder;
            // The whole group backs this row. Only its size and its first record are shown here.
            final List<AllNotificationModel> notification = allNotificationModelList.get(i);

            // The badge shows the group size. A group of three records shows "3" and hides the
            // single-recipient lines below.
            vh.notificationListCount.setText(String.valueOf(notification.size()));
            // A single-record group gets a "sent to" line with the student name. Its seen line
            // shows only when getIsSeen() is exactly "1", and the date is converted from GMT to
            // the device time zone.
            if (notification.size() > 1) {
                vh.sendTo.setVisibility(View.GONE);
                vh.seenDate.setVisibility(View.GONE);
            } else {
                vh.sendTo.setText(AppConstants.fromHtml
                        (String
                                .format(viewHolder.itemView.getContext()
                                        .getString(R.string.sent_to), notification.get(0).getNameStudent())));
                vh.sendTo.setVisibility(View.VISIBLE);

                // getIsSeen() is compared with equals on the value itself, so each single-record
                // group needs a non-null seen flag.
                if (notification.get(0).getIsSeen().equals("1")) {
                    vh.seenDate.setText(AppConstants.fromHtml(String.format(viewHolder.itemView.getContext().getString(R.string.seen_at),
                            AppConstants
                                    .changeGmtDateToCurrentTimeZone(notification.get(0).getSeenDate()))));
                    vh.seenDate.setVisibility(View.VISIBLE);
                } else {
                    vh.seenDate.setText("");
                    vh.seenDate.setVisibility(View.GONE);
                }
            }

            // Date, title, message and sender always come from the first record, even for
            // multi-record groups.
            vh.date.setText(AppConstants.changeGmtDateToCurrentTimeZone(notification.get(0).getDate()));
            vh.title.setText(notification.get(0).getTitle());
            vh.message.setText(notification.get(0).getMessage());
            vh.sendBy.setText
                    (AppConstants.fromHtml(String.format(viewHolder.itemView.getContext()
                            .getString(R.string.sent_by), notification.get(0).getAddedBy())));

            // getImage() must be non-null here. A path containing ".pdf" gets the bundled PDF
            // icon; any other path shows the thumbnail, or hides the image view when no thumbnail
            // exists.
            if (!notification.get(0).getImage().contains(".pdf")) {

                if ((notification.get(0).getImageThumb() != null && !notification.get(0).getImageThumb().isEmpty())) {
                    // Glide is bound to the host fragment's Context as chosen by the flag.
                    Glide.with(getContext())
                            .load((notification.get(0).getImageThumb()))
                            .into(vh.image);
                    vh.image.setVisibility(View.VISIBLE);
                } else {
                    if (vh.image != null) {
                        vh.image.setVisibility(View.GONE);
                    }
                }

            } else {
                // The PDF branch also sets CENTER_INSIDE, so the icon is not cropped like a photo
                // thumbnail.
                vh.image.setVisibility(View.VISIBLE);
                vh.image.setImageResource(R.drawable.ic_pdf_png_new);
                vh.image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }

            // The null check comes first because getNotifyParents() can be absent. Only the value
            // "1" shows the "notify parent" line, filled with the localized "yes".
            if (notification.get(0).getNotifyParents() != null &&
                    notification.get(0).getNotifyParents().equals("1")) {
                vh.notifyParents.setVisibility(View.VISIBLE);
                String str=vh.itemView.getContext().getString(R.string.notify_parent);
                String yes=vh.itemView.getContext().getString(R.string.yes);
                vh.notifyParents.
                        setText(AppConstants.fromHtml(String.format(str,yes)));
            } else {
                vh.notifyParents.setVisibility(View.GONE);
            }

            // Parents-availability "1" highlights both layouts. Every other value, including null,
            // resets them to transparent and opaque white so recycled rows lose the highlight.
            if (notification.get(0).getParentsAvailability() != null
                    && notification.get(0).getParentsAvailability().equals("1")) {
                vh.parentsAvailabilityLayout.setBackgroundColor(Color.parseColor("#ffc107"));
                vh.detailLayoutparent.setBackgroundColor(Color.parseColor("#c0cad8"));
            } else {
                vh.parentsAvailabilityLayout.setBackgroundColor(Color.parseColor("#00ffffff"));
                vh.detailLayoutparent.setBackgroundColor(Color.parseColor("#ffffffff"));
            }

            // The class line joins class and section with a hyphen, for example class "5" and
            // section "B" give "5-B".
            vh.classSection.setText(AppConstants.fromHtml(
                    String.format
                            (vh.itemView.getContext().
                                            getString(R.string.class4),
                                    notification.get(0).getClassStudent()
                                            + "-"
                                            + notification.get(0).getSectionStudent())));

            // The lambda captures this group's list, so the detail dialog opens for the group
            // bound at this position.
            vh.parentLayout.setOnClickListener(view -> {
                showDetailMessage(notification);
            });
        }
        else if (viewHolder instanceof CustomNotificationListAdapterNew.VHFooter) {
            // The footer entry still needs at least one record, whose isProgressBarVisible flag
            // drives the spinner.
            final CustomNotificationListAdapterNew.VHFooter vh = (CustomNotificationListAdapterNew.VHFooter) viewHolder;
            if (allNotificationModelList.get(i).get(0).isProgressBarVisible()) {
                vh.progressBar.setVisibility(View.VISIBLE);
            } else {
                vh.progressBar.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public int getItemCount() {
        // The count includes the footer entry. An empty outer list shows nothing and has no
        // footer.
        return allNotificationModelList.size();
    }

    /**
     * Only two view types exist: footer for the final position and item for all others.
     */
    @Override
    public int getItemViewType(int position) {


         {
            if (isPositionFooter(position)) {
                return TYPE_FOOTER;

            }
            return TYPE_ITEM;
        }
    }
     // The last entry of the list is the loading footer
     private boolean isPositionFooter(int position) {
        // With five entries, positions 0 to 3 are items and position 4 is the footer.
        return position == allNotificationModelList.size() - 1;
    }
    /**
     * Caches the row's child views once per holder so binding avoids repeated findViewById
     * lookups.
     */
    class VHItem extends RecyclerView.ViewHolder {
        protected TextView title;
        protected TextView message;
        TextView sendBy;
        TextView sendTo;
        CircleImageView parentsAvailability;
        LinearLayout parentsAvailabilityLayout;
        RelativeLayout detailLayoutparent;
        protected TextView date;
        TextView seenDate;
        protected ImageView image;
        LinearLayout parentLayout;
        TextView notifyParents;
        TextView notificationListCount;
        TextView classSection;

        /**
         * parentsAvailability is looked up but never set during binding. The colour change is
         * applied to the surrounding layouts instead.
         */
        public VHItem(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.notification_title);
            message = itemView.findViewById(R.id.notification_message);
            sendBy = itemView.findViewById(R.id.send_by);
            sendTo = itemView.findViewById(R.id.send_to);
            parentsAvailability = itemView.findViewById(R.id.parents_availability);
            parentsAvailabilityLayout = itemView.findViewById(R.id.imageLayout);
            detailLayoutparent = itemView.findViewById(R.id.detailLayoutparent);
            date = itemView.findViewById(R.id.date);
            seenDate = itemView.findViewById(R.id.seen_date);
            image = itemView.findViewById(R.id.image);
            parentLayout = itemView.findViewById(R.id.parent_layout);
            notifyParents = itemView.findViewById(R.id.notify_parents);
            notificationListCount = itemView.findViewById(R.id.notification_count);
            classSection = itemView.findViewById(R.id.class_section);
        }
    }
    /**
     * Holds only the spinner for the loading footer.
     */
    private class VHFooter extends RecyclerView.ViewHolder {
        protected ProgressBar progressBar;
        VHFooter(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.progressBar);
        }
    }

    /**
     * Builds and shows a dialog for one group. It starts read-only, becomes editable through the
     * edit icon, and submit saves through the path matching the flag.
     */
    private void showDetailMessage(final List<AllNotificationModel> notification) {
        // The sort works in place on the adapter's own inner list. Afterwards the first record,
        // which the row and this dialog read, is the student who sorts first by name.
        if (!notification.isEmpty()) {
            Collections.sort(notification, new Comparator<AllNotificationModel>() {
                public int compare(AllNotificationModel o1, AllNotificationModel o2) {
                    // compareToIgnoreCase ignores case, so "beta", "Alpha" and "gamma" sort to
                    // "Alpha", "beta", "gamma". Each record needs a non-null student name.
                    return o1.getNameStudent().compareToIgnoreCase(o2.getNameStudent());
                }
            });
        }
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());
        View dialogView = View.inflate(getContext(), R.layout.notification_dialog, null);
        final EditText title = dialogView.findViewById(R.id.notificationTitle);
        final EditText message = dialogView.findViewById(R.id.notificationDetail);
        TextView addedBy = dialogView.findViewById(R.id.added_by);
        TextView date = dialogView.findViewById(R.id.date);
        ImageView image = dialogView.findViewById(R.id.thumbnails);
        TextView classSection = dialogView.findViewById(R.id.class_section);
        LinearLayout lLEditSubmit = dialogView.findViewById(R.id.lLEditSubmit);
        ImageView editIcon = dialogView.findViewById(R.id.edit_icon);
        final AppCompatCheckBox parents_availability = dialogView.findViewById(R.id.parents_availability);
        LinearLayout chooseImageLayout = dialogView.findViewById(R.id.choose_image_layout);
        Button chooseImage = dialogView.findViewById(R.id.choose_image);
        TextView editPhoto = dialogView.findViewById(R.id.editPhoto);
        Button submit = dialogView.findViewById(R.id.submit);
        // The nested list shows every recipient in the group, in the sorted order.
        RecyclerView recyclerView = dialogView.findViewById(R.id.recycler_view_student_list);
         recyclerView.setLayoutManager(new LinearLayoutManager(dialogView.getContext()));
        recyclerView.setAdapter(new StudentListDialogRecyclerViewAdapter(dialogView.getContext(), notification));

        LinearLayout container = dialogView.findViewById(R.id.container);
        LinearLayout mainContainer = dialogView.findViewById(R.id.mainContainer);

        final Button btnDone = dialogView.findViewById(R.id.doneBtn);
        if (notification != null) {
            // An empty image path hides the whole image container. A ".pdf" path shows the icon,
            // and any other path loads the full image rather than the thumbnail.
            if (!notification.get(0).getImage().isEmpty()) {
                if (!notification.get(0).getImage().contains(".pdf")) {
                    Glide.with(getContext())
                            .load((notification.get(0).getImage()))
                            .into(image);

                } else {
                    image.setImageResource(R.drawable.ic_pdf_png_new);
                    image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                }
            } else {
                container.setVisibility(View.GONE);
            }
        }

        // The fields are filled before the dialog is shown, so the user first sees the stored
        // text.
        title.setText(notification.get(0).getTitle());
        message.setText(notification.get(0).getMessage());


        dialogBuilder.setView(dialogView);
        // The dialog is created and shown before the listeners are attached. The listeners need
        // the AlertDialog reference so they can dismiss it.
        final AlertDialog b = dialogBuilder.create();
        b.show();
        btnDone.setOnClickListener(view -> b.dismiss());

        // Edit mode styles both fields, swaps the Done button for the edit/submit bar, makes the
        // fields editable, and presets the checkbox from the first record.
        editIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                message.setBackground(getContext().getResources().getDrawable(R.drawable.roundedcorner));
                // setBackgroundTintList exists only from Lollipop, so older devices get the
                // rounded background without the tint.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    message.setBackgroundTintList(ColorStateList.valueOf(getContext().getResources().getColor(R.color.colorPrimary)));
                    title.setBackgroundTintList(ColorStateList.valueOf(getContext().getResources().getColor(R.color.colorPrimary)));

                }
                title.setBackground(getContext().getResources().getDrawable(R.drawable.roundedcorner));
                lLEditSubmit.setVisibility(View.VISIBLE);
                btnDone.setVisibility(View.GONE);
                message.requestFocus();
                message.setFocusable(true);
                message.setFocusableInTouchMode(true);
                message.setClickable(true);
                title.setFocusableInTouchMode(true);
                title.setClickable(true);
                title.setFocusable(true);
                // In custom mode the checkbox mirrors parents availability; in remarks mode it is
                // relabelled and mirrors notify-parents. A value other than "1" or "0" leaves the
                // checkbox in its current state.
                if(flag.equals("CustomNotificationList")) {
                    if (notification.get(0).getParentsAvailability().equals("1")) {
                        parents_availability.setChecked(true);
                    } else if (notification.get(0).getParentsAvailability().equals("0")) {
                        parents_availability.setChecked(false);
                    }
                }  else if (flag.equals("RemarksNotificationList")) {
                    parents_availability.setText(R.string.notify_parentss);
                    if (notification.get(0).getNotifyParents().equals("1")) {
                        parents_availability.setChecked(true);
                    } else if (notification.get(0).getNotifyParents().equals("0")) {
                        parents_availability.setChecked(false);
                    }
                }
                // Only the custom flag offers image editing. The existing-image case shows the
                // "edit photo" link, and the no-image case reveals the choose-image button.
                if(!flag.equals("RemarksNotificationList")) {
                    if (!notification.get(0).getImage().isEmpty()) {
                        editPhoto.setVisibility(View.VISIBLE);
                        editPhoto.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Selection goes through the custom host fragment. The picked
                                // bitmap is shown immediately and kept in globalBitmap, and the
                                // PDF callback does nothing here.
                                customNotificationList.selectImage(new CustomNotificationList.OnPhotoSelected() {
                                    @Override
                                    public void afterPhotoSelected(Bitmap photo) {
                                        image.setImageBitmap(photo);
                                        globalBitmap = photo;
                                    }
                                    @Override
                                    public void afterPdfSelected() {
                                    }
                                });
                            }
                        });
                    } else {
                        chooseImageLayout.setVisibility(View.VISIBLE);
                        chooseImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // When there was no image, picking one also reveals the hidden
                                // container and image view before showing the bitmap.
                                customNotificationList.selectImage(new CustomNotificationList.OnPhotoSelected() {
                                    @Override
                                    public void afterPhotoSelected(Bitmap photo) {
                                        container.setVisibility(View.VISIBLE);
                                        image.setVisibility(View.VISIBLE);
                                        image.setImageBitmap(photo);
                                        globalBitmap = photo;
                                    }

                                    @Override
                                    public void afterPdfSelected() {
                                    }
                                });
                            }
                        });
                    }
                }
                // Submit is wired only after edit mode is entered. The Done button is hidden at
                // the same time, so submit is the only way to save.
                submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Both fields must be non-empty. Whitespace-only text passes this check
                        // because the text is not trimmed.
                        if (!title.getText().toString().equals("")
                                && !message.getText().toString().equals("")) {

                            // The model built here is sent only by the remarks branch. The custom
                            // branch rebuilds its own model in sendDataToServer.
                            StudentNotificationModel studentNotificationModel = new StudentNotificationModel();
                            if (parents_availability.isChecked()) {
                                studentNotificationModel.setParentsAvaiability(true);
                            } else if (!parents_availability.isChecked()) {
                                studentNotificationModel.setParentsAvaiability(false);
                            }

                            studentNotificationModel.setTitle(title.getText().toString());
                            studentNotificationModel.setMessage(message.getText().toString());
                            // For the remarks path the image is sent as Base64 JPEG at quality
                            // 100. With no new selection, the existing image is re-encoded from
                            // the ImageView when the view holds a BitmapDrawable;
                            // otherwise an empty image is sent.
                            if (globalBitmap != null) {
                                studentNotificationModel.setBitmapImage(encodeToBase64(globalBitmap, Bitmap.CompressFormat.JPEG, 100));
                            } else if (globalBitmap == null && !notification.get(0).getImage().isEmpty()) {
                                if (image.getDrawable() instanceof BitmapDrawable) {
                                    Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
                                    studentNotificationModel.setBitmapImage(encodeToBase64(bitmap, Bitmap.CompressFormat.JPEG, 100));
                                } else {
                                    studentNotificationModel.setBitmapImage("");
                                }
                            } else {
                                studentNotificationModel.setBitmapImage("");
                            }

                            // The custom flag hands off to the upload-then-save flow. The remarks
                            // flag sends the model at once with the notification id.
                            if(flag.equals("CustomNotificationList"))
                            {updateNotificationV2(title,message,parents_availability,notification.get(0),image,b);
                            }  else if( flag.equals("RemarksNotificationList"))
                            {final SweetAlertDialog loader = new SweetAlertDialog(getContext(), SweetAlertDialog.PROGRESS_TYPE);
                                loader.getProgressHelper().setBarColor(R.color.colorPrimary);
                                loader.setTitleText("Sending Notification…");
                                loader.show();
                                // The remarks request takes its Context from the remarks fragment
                                // directly, not through getContext.
                                AllNotificationRequest allNotificationRequest = new AllNotificationRequest(remarksNotificationList.getContext());

                                allNotificationRequest.updateStudentRemarksNotification(loader, studentNotificationModel, new JSONResponseHolder() {
                                    @Override
                                    public void onResponse(String status, String Message) {
                                        // Only the status string "true" counts as success. Any
                                        // other status keeps the edit dialog open and shows the
                                        // server's message in the loader.
                                        if (status.equals("true")) {
                                            try {
                                               // The refresh call sits in a try block whose catch
                                               // prints the stack trace, so the success state and
                                               // dismissal below still run.
                                               refreshAfterSubmit.refreshSubmit();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            loader.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                                            loader.setTitleText(getContext().getString(R.string.successfully_send_notification));
                                            b.dismiss();

                                        } else {
                                            loader.changeAlertType(SweetAlertDialog.WARNING_TYPE);
                                            loader.setTitleText(Message);
                                        }
                                    }
                                }, notification.get(0).getId());

                            }

                        } else {
                            // A plain warning dialog, not the progress loader, tells the user that
                            // title and message are required.
                            final SweetAlertDialog loader = new SweetAlertDialog(getContext(), SweetAlertDialog.WARNING_TYPE);
                            loader.getProgressHelper().setBarColor(R.color.colorPrimary);
                            loader.setTitleText(getContext().getString(R.string.please_specify_title_message));
                            loader.show();
                        }
                    }
                });
           }
        });
        // Tapping the main area opens the attachment. Images go to the gallery as a one-item list
        // at position 0, and PDFs go to the PDF viewer with their path.
        mainContainer.setOnClickListener(v -> {
            if (!notification.get(0).getImage().contains(".pdf")) {
                List<String> strings = new ArrayList<>();
                strings.add(notification.get(0).getImage());
                Intent intent = new Intent(getContext(),
                        Gallery.class);
                // The cast holds because strings was created as an ArrayList. putExtra needs a
                // Serializable list type.
                ArrayList<String> list = (ArrayList<String>) strings;
                intent.putExtra("image_list", list);
                intent.putExtra("position", 0);
                getContext().startActivity(intent);
            } else {
                Intent intent = new Intent(getContext(), ViewPDF.class);
                intent.putExtra("pdfPath", notification.get(0).getImage());
                getContext().startActivity(intent);
            }
        });

    }

    /**
     * Compresses the bitmap into memory with the given format and quality and returns the bytes as
     * Base64 text.
     */
    public String encodeToBase64(Bitmap image, Bitmap.CompressFormat compressFormat, int quality) {
        ByteArrayOutputStream byteArrayOS = new ByteArrayOutputStream();
        image.compress(compressFormat, quality, byteArrayOS);
        // Flag 0 is Base64.DEFAULT, which wraps long output with line breaks.
        return Base64.encodeToString(byteArrayOS.toByteArray(), 0);
    }

    /**
     * Resolves the Context from whichever host fragment the flag names, and returns null for any
     * other flag.
     */
    private Context getContext() {
        if(flag.equals("RemarksNotificationList")) {
            return remarksNotificationList.getContext();
        } else if (flag.equals("CustomNotificationList")) {
            return customNotificationList.getContext();
        } else
            return null;
    }
    /**
     * Uploads any files queued on the custom fragment, then saves the edit with their public URLs.
     * With nothing queued it saves at once with an empty list. It reads customNotificationList
     * directly, so it needs a custom-flag adapter.
     */
    public void updateNotificationV2(final EditText title,final EditText message,
                                                final AppCompatCheckBox parents_availability,
                                                  final AllNotificationModel notification,ImageView image,
                                                  final AlertDialog b) {

        final SweetAlertDialog loader = new SweetAlertDialog(getContext(), SweetAlertDialog.PROGRESS_TYPE);
        loader.getProgressHelper().setBarColor(R.color.colorPrimary);
        loader.setTitleText("Sending Notification…");
        // Outside touches cannot dismiss the loader, so it stays up until the upload or save
        // callback changes it.
        loader.setCanceledOnTouchOutside(false);
        loader.show();

        // The queue is the host fragment's addedImagePaths, not globalBitmap, so a picked photo
        // reaches this path only if the fragment queued its Uri.
        if(customNotificationList.addedImagePaths.size()>0){
            List<File> alFile=new ArrayList<>();
            List<String> namesToMaintain=new ArrayList<>();
            for (Uri uri:customNotificationList.addedImagePaths) {

                // The extension comes from the Uri and decides both the copied file's type and
                // whether it is compressed.
                String extension=Util.checkFileType(uri);
                File f= Util.VedaFileUtils.createFile(extension,uri);
                Util.showDebug(String.valueOf(R.string.before_compress)+f.length());

                // Only ".jpg" files, in any letter case, are recompressed. Other types are
                // uploaded as copied.
                if(extension.equalsIgnoreCase(".jpg")) {
                    f=ImageUtil.compressImage(f,extension);
                    Util.showDebug(String.valueOf(R.string.after_compress)+f.length());
                }
                alFile.add(f);
                // File names are collected in the same order as the files, so the two lists stay
                // aligned for the upload.
                namesToMaintain.add(f.getName());
            }

            // The upload reports back asynchronously. The save request starts only from
            // onUploadComplete, so a failed upload never reaches the server update.
            new S3FileUpload().uploadAssignments(namesToMaintain, alFile, "updateNotificationV2", new S3FileUpload.AssignmentFilesUploadedListener() {
                @Override
                public void onUploadComplete(List<S3SignedUrlModel> signedUrlModels) {
                    ArrayList<String> fileUrlList=new ArrayList<>();
                    for (S3SignedUrlModel s3SignedUrlModel:signedUrlModels)
                    {
                        // URLs are collected in the order of the signed-URL results, and
                        // sendDataToServer keeps only the first.
                        fileUrlList.add(s3SignedUrlModel.getPublic_url());
                        Util.showDebug(s3SignedUrlModel.getPublic_url());
                    }
                    Util.showDebug(String.valueOf(fileUrlList));
                    sendDataToServer(fileUrlList, loader,title,message,parents_availability,notification,image,b);
                }

                @Override
                public void onUploadError() {
                    // On upload failure a toast is shown and the progress loader switches to a
                    // warning.
                    Util.CustomToast.show(customNotificationList.getString(R.string.upload_err), Util.CustomToast.WARNING);
                    loader.changeAlertType(SweetAlertDialog.WARNING_TYPE);
                    loader.setTitleText(customNotificationList.getString(R.string.upload_err));
                }
            });
        }else {
            // With nothing queued, a new empty list makes sendDataToServer send an empty image
            // value.
            sendDataToServer(new ArrayList<>(), loader,title,message,parents_availability,notification,image,b);
        }


    }
    /**
     * Validates the fields again, builds the update model with the first uploaded URL as its
     * image, and sends it with the notification id. The outcome is shown on the loader that is
     * already open.
     */
    private void sendDataToServer(ArrayList<String> fileUrlList, final SweetAlertDialog loader, EditText title, EditText message,
                                  AppCompatCheckBox parents_availability, AllNotificationModel notification,
                                  ImageView image, AlertDialog b) {

        // This check runs after any upload has finished. Empty fields here turn the loader into a
        // warning instead of sending.
        if (!title.getText().toString().equals("")
                && !message.getText().toString().equals("")) {

            StudentNotificationModel studentNotificationModel = new StudentNotificationModel();
            if (parents_availability.isChecked()) {
                studentNotificationModel.setParentsAvaiability(true);
            } else if (!parents_availability.isChecked()) {
                studentNotificationModel.setParentsAvaiability(false);
            }

            studentNotificationModel.setTitle(title.getText().toString());
            studentNotificationModel.setMessage(message.getText().toString());

            // Only the first URL is sent. If two files were uploaded, the second URL is dropped.
            if (fileUrlList.size() > 0) {
                studentNotificationModel.setBitmapImage(fileUrlList.get(0));
            } else
                studentNotificationModel.setBitmapImage("");


            // getContext resolves to the custom fragment's Context, given the flag this path
            // requires.
            AllNotificationRequest allNotificationRequest = new AllNotificationRequest(getContext());

            allNotificationRequest.updateCustomNotification(loader, studentNotificationModel, new JSONResponseHolder() {
                @Override
                public void onResponse(String status, String Message) {
                    // Success needs the exact status "true". Otherwise the dialog stays open and
                    // the server message is shown in the loader.
                    if (status.equals("true")) {
                        try {
                           // The queued image list is cleared only after a successful response, so
                           // after a failure the same files are uploaded again on retry. The clear
                           // runs before refreshSubmit.
                            customNotificationList.addedImagePaths.clear();
                           refreshAfterSubmit.refreshSubmit();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        loader.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                        loader.setTitleText(customNotificationList.getString(R.string.successfully_send_notification));
                        // The edit dialog closes only after success, so after a failure the user
                        // can edit again and resubmit.
                        b.dismiss();
                        Log.e("status", "true");

                    } else {
                        loader.changeAlertType(SweetAlertDialog.WARNING_TYPE);
                        loader.setTitleText(Message);
                        Log.e("status", "false");
                    }
                }
            }, notification.getId());

        } else {
            // This reuses the open progress loader as the warning, so no second dialog appears.
            loader.changeAlertType(SweetAlertDialog.WARNING_TYPE);

            loader.setTitleText(customNotificationList.getString(R.string.please_specify_title_message));

        }
    }

}
