/*
 * Drives a RecyclerView of sent notifications, where the last list position renders a loading
 * footer and every other position renders a notification card. Tapping a card opens a dialog that
 * shows the title, message and attachment; its edit icon turns the same dialog into a form. On
 * submit, files the fragment holds in addedImagePaths are uploaded through S3FileUpload, the first
 * returned public URL goes into a StudentNotificationModel, and AllNotificationRequest sends the
 * update by notification id. On success the RefreshAfterSubmit callback runs and the fragment's
 * picked paths are cleared. The GeneralNotificationList fragment supplies context, strings,
 * resources, the file picker and that shared list of picked URIs.
 */
package com.quamevan.organisatiom.activity.teacherapp.adapters;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quamevan.organisatiom.activity.teacherapp.Image_util.ImageUtil;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.S3FileUpload;
import com.quamevan.organisatiom.activity.teacherapp.activities.Gallery;
import com.quamevan.organisatiom.activity.teacherapp.activities.ViewPDF;
import com.quamevan.organisatiom.activity.teacherapp.amazon.S3SignedUrlModel;
import com.quamevan.organisatiom.activity.teacherapp.classes.AppConstants;
import com.quamevan.organisatiom.activity.teacherapp.fragments.GeneralNotificationList;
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
import java.util.List;

/**
 * Binds AllNotificationModel entries to two holder types, chosen only by position through
 * getItemViewType.
 */
public class NotificationListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids returned by getItemViewType and checked in onCreateViewHolder; any other value
     * makes onCreateViewHolder throw.
     */
    private static final int TYPE_FOOTER = 0;
    private static final int TYPE_ITEM = 1;

    /**
     * Held by reference, so changes the caller makes to this list are what the adapter shows; its
     * last element is the footer placeholder, of which only isProgressBarVisible is read.
     */
    private List<AllNotificationModel> allNotificationModelList;
    private GeneralNotificationList generalNotificationList;
    /**
     * Set only by the three-argument constructor; the two-argument one leaves it null.
     */
    private RefreshAfterSubmit refreshAfterSubmit;

    private Bitmap globalBitmap = null;

    /**
     * Builds an adapter without a refresh callback.
     */
    public NotificationListAdapter(GeneralNotificationList generalNotificationList, List<AllNotificationModel> allNotificationModelList) {
        this.generalNotificationList = generalNotificationList;
        this.allNotificationModelList = allNotificationModelList;
    }

    /**
     * Builds an adapter whose callback is run after a successful edit.
     */
    public NotificationListAdapter(GeneralNotificationList generalNotificationList, List<AllNotificationModel> allNotificationModelList, RefreshAfterSubmit refreshAfterSubmit) {
        this.allNotificationModelList = allNotificationModelList;
        this.refreshAfterSubmit = refreshAfterSubmit;
        this.generalNotificationList = generalNotificationList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The footer layout holds only a progress bar; the item layout holds the card views looked
        // up in VHItem.
        if (viewType == TYPE_FOOTER) {
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.notification_progress, viewGroup, false);
            return new VHFooter(itemView);

        } else if (viewType == TYPE_ITEM) {
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.notification_list_content, viewGroup, false);
            return new VHItem(itemView);

        } else {
            // The exception message is the two resource strings with the unknown view type between
            // them.
            throw new RuntimeException(viewGroup.getContext().getString(R.string.no_matching_type) + viewType + viewGroup.getContext().getString(R.string.make_sure));
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof VHItem) {
            final VHItem VHItem = (VHItem) holder;
            // Looked up by adapter position, which matches the list index because the footer is
            // itself a list element.
            final AllNotificationModel allNotificationModel = allNotificationModelList.get(position);
            // The stored date is treated as GMT and shown in the device's time zone.
            VHItem.date.setText(AppConstants.changeGmtDateToCurrentTimeZone(allNotificationModel.getDate()));
            VHItem.title.setText(allNotificationModel.getTitle());
            VHItem.message.setText(allNotificationModel.getMessage());
            // The sent_by format string receives the sender name and is rendered as HTML, so
            // markup in the resource shows as styling.
            VHItem.sendBy.setText(AppConstants.fromHtml(String.format(generalNotificationList.getString(R.string.sent_by), allNotificationModel.getAddedBy())));

            // A ".pdf" anywhere in the image string marks a PDF attachment; getImage must be
            // non-null here, since contains is called on it.
            if (!allNotificationModel.getImage().contains(".pdf")) {
                // The thumbnail is loaded only when present; otherwise the view is hidden so a
                // recycled holder does not keep a previous row's picture.
                if (allNotificationModel.getImageThumb() != null && !allNotificationModel.getImageThumb().isEmpty()) {

                    Glide.with(generalNotificationList.getContext())
                            .load(allNotificationModel.getImageThumb())
                            .into(VHItem.image);

                    VHItem.image.setVisibility(View.VISIBLE);
                } else {
                    if (VHItem.image != null) {
                        VHItem.image.setVisibility(View.GONE);
                    }
                }
            } else {
                // PDF rows show a fixed icon instead of loading the file, scaled to fit inside the
                // view.
                VHItem.image.setVisibility(View.VISIBLE);
                VHItem.image.setImageResource(R.drawable.ic_pdf_png_new);
                VHItem.image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }

            // The sent_to format string receives the recipients and is rendered as HTML, like the
            // sender line.
            VHItem.sendTo.setText(AppConstants.fromHtml(String.format(generalNotificationList.getString(R.string.sent_to), allNotificationModel.getAddedTo())));

            // Shown only when the flag is exactly "1"; null or any other value hides the line.
            if (allNotificationModel.getNotifyParents() != null && allNotificationModel.getNotifyParents().equals("1")) {
                VHItem.notifyParents.setVisibility(View.VISIBLE);
                VHItem.notifyParents.setText(AppConstants.fromHtml(String.format(generalNotificationList.getString(R.string.notify_parent), generalNotificationList.getString(R.string.yes))));
            } else {
                VHItem.notifyParents.setVisibility(View.GONE);
            }

            // A "1" flag paints the image area amber; otherwise "#00ffffff" has zero alpha, so the
            // background is fully transparent and a recycled row loses any earlier highlight.
            if (allNotificationModel.getParentsAvailability() != null && allNotificationModel.getParentsAvailability().equals("1")) {
                VHItem.parentsAvailabilitylayout.setBackgroundColor(Color.parseColor("#ffc107"));
            } else {
                VHItem.parentsAvailabilitylayout.setBackgroundColor(Color.parseColor("#00ffffff"));
            }

            // getIsSeen is compared without a null check, so every item model must carry it; seen
            // rows show the converted seen date, others clear and hide it.
            if (allNotificationModel.getIsSeen().equals("1")) {
                VHItem.seenDate.setText(AppConstants.fromHtml(String.format(generalNotificationList.getString(R.string.seen_at), AppConstants.changeGmtDateToCurrentTimeZone(allNotificationModel.getSeenDate()))));
                VHItem.seenDate.setVisibility(View.VISIBLE);
            } else {
                VHItem.seenDate.setText("");
                VHItem.seenDate.setVisibility(View.GONE);
            }


            // The lambda captures this row's model, so the dialog always edits the entry that was
            // tapped.
            VHItem.parentLayout.setOnClickListener(v -> showDetailMessage(allNotificationModel));


        } else if (holder instanceof VHFooter) {

            // The footer's spinner follows the flag on the placeholder model at the last position,
            // letting the caller show or hide loading by changing that entry.
            VHFooter VHFooter = (VHFooter) holder;
            if (allNotificationModelList.get(position).isProgressBarVisible()) {
                VHFooter.progressBar.setVisibility(View.VISIBLE);
            } else {
                VHFooter.progressBar.setVisibility(View.GONE);
            }

        }

    }


    @Override
    public int getItemCount() {
        // The count includes the footer placeholder.
        return allNotificationModelList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With five list entries, positions 0 to 3 become items and position 4 the footer; a
        // one-entry list has only the footer.
        if (isPositionFooter(position)) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    // The last entry of the list is the loading footer
    private boolean isPositionFooter(int position) {
        return position == allNotificationModelList.size() - 1;
    }

    /**
     * Caches the card's child views once per holder so binding does no repeated lookups.
     */
    class VHItem extends RecyclerView.ViewHolder {

        protected TextView title;
        protected TextView message;
        TextView sendBy;
        TextView sendTo;
        CircleImageView parentsAvailability;
        protected TextView date;
        TextView seenDate;
        protected ImageView image;
        LinearLayout parentLayout;
        LinearLayout parentsAvailabilitylayout;
        TextView notifyParents;

        public VHItem(View view) {
            super(view);
            title = view.findViewById(R.id.notification_title);
            message = view.findViewById(R.id.notification_message);
            sendBy = view.findViewById(R.id.send_by);
            sendTo = view.findViewById(R.id.send_to);
            parentsAvailability = view.findViewById(R.id.parents_availability);
            date = view.findViewById(R.id.date);
            seenDate = view.findViewById(R.id.seen_date);
            image = view.findViewById(R.id.image);
            parentLayout = view.findViewById(R.id.parent_layout);
            // The field is bound to R.id.imageLayout, the view whose background carries the
            // parents-availability highlight.
            parentsAvailabilitylayout = view.findViewById(R.id.imageLayout);
            notifyParents = view.findViewById(R.id.notify_parents);
        }
    }

    /**
     * Holds only the progress bar that onBindViewHolder shows or hides.
     */
    private class VHFooter extends RecyclerView.ViewHolder {

        protected ProgressBar progressBar;

        VHFooter(View itemView) {
            super(itemView);
            this.progressBar = itemView.findViewById(R.id.progressBar);
        }
    }

    /**
     * Builds the detail dialog in read-only mode; the edit icon listener later adds validation,
     * file picking and submission, all working on views captured from this one inflated layout.
     */
    private void showDetailMessage(final AllNotificationModel allNotificationModel) {

        AlertDialog.Builder builder = new AlertDialog.Builder(generalNotificationList.getContext());
        View view = View.inflate(generalNotificationList.getContext(), R.layout.notification_message_dialog, null);

        final LinearLayout lLEditSubmit = view.findViewById(R.id.lLEditSubmit);
        final LinearLayout chooseImageLayout = view.findViewById(R.id.choose_image_layout);
        final Button submit = view.findViewById(R.id.submit);
        final Button chooseImage = view.findViewById(R.id.choose_image);
        final AppCompatCheckBox parents_availability = view.findViewById(R.id.parents_availability);
        final ImageView view1 = view.findViewById(R.id.edit_icon);
        final EditText title = view.findViewById(R.id.title);
        final EditText message = view.findViewById(R.id.message);
        final ImageView imageView = view.findViewById(R.id.custom_image);
        final TextView editPhoto = view.findViewById(R.id.editPhoto);
        final FrameLayout container = view.findViewById(R.id.container);
        final Button done = view.findViewById(R.id.done);
        // A non-empty image loads the full image, not the thumbnail, or the PDF icon; an empty one
        // hides the whole attachment container.
        if (allNotificationModel != null && !allNotificationModel.getImage().isEmpty()) {

            if (!allNotificationModel.getImage().contains(".pdf")) {

                Glide.with(generalNotificationList.getContext())
                        .load(allNotificationModel.getImage())
                        .into(imageView);
            } else {
                imageView.setImageResource(R.drawable.ic_pdf_png_new);
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }
        } else {
            container.setVisibility(View.GONE);
        }

        title.setText(allNotificationModel.getTitle());
        message.setText(allNotificationModel.getMessage());
        builder.setView(view);
        // The dialog is created before the listeners are set because the submit path and done
        // button both need this instance to dismiss it.
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();

        // Done only closes the dialog; nothing is saved.
        done.setOnClickListener(view2 -> alertDialog.dismiss());

        // The edit icon switches the dialog into edit mode
        view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Edit mode swaps the done button for the submit row.
                lLEditSubmit.setVisibility(View.VISIBLE);
                done.setVisibility(View.GONE);
                message.setBackground(generalNotificationList.getResources().getDrawable(R.drawable.roundedcorner));
                // setBackgroundTintList exists on View only from API 21, so older devices get the
                // rounded background without the tint.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    message.setBackgroundTintList(ColorStateList.valueOf(generalNotificationList.getResources().getColor(R.color.colorPrimary)));
                    title.setBackgroundTintList(ColorStateList.valueOf(generalNotificationList.getResources().getColor(R.color.colorPrimary)));
                }
                title.setBackground(generalNotificationList.getResources().getDrawable(R.drawable.roundedcorner));
                // Focus and click flags are turned on for both fields so they accept typing once
                // edit mode begins.
                message.requestFocus();
                message.setFocusable(true);
                message.setFocusableInTouchMode(true);
                message.setClickable(true);
                title.setFocusableInTouchMode(true);
                title.setClickable(true);
                title.setFocusable(true);

                // The checkbox mirrors the stored flag; a value other than "1" or "0" leaves it in
                // its layout default.
                if (allNotificationModel.getParentsAvailability().equals("1")) {
                    parents_availability.setChecked(true);
                } else if (allNotificationModel.getParentsAvailability().equals("0")) {
                    parents_availability.setChecked(false);
                }

                // An existing attachment can be replaced from editPhoto; the callback only changes
                // the preview, while what gets uploaded is whatever the fragment's addedImagePaths
                // holds at submit time.
                if (!allNotificationModel.getImage().isEmpty()) {
                    editPhoto.setVisibility(View.VISIBLE);
                    editPhoto.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {


                            generalNotificationList.selectImage(new GeneralNotificationList.OnPhotoSelected() {
                                @Override
                                public void afterPhotoSelected(Bitmap bitmap) {
                                    imageView.setImageBitmap(bitmap);
                                }

                                @Override
                                public void afterPdfSelected() {
                                    imageView.setImageResource(R.drawable.ic_pdf_png_new);
                                    imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                                }
                            });
                        }
                    });

                } else {
                    // Without an attachment the choose row appears, and a picked photo also
                    // re-shows the container that was hidden when the dialog opened.
                    chooseImageLayout.setVisibility(View.VISIBLE);
                    chooseImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            generalNotificationList.selectImage(new GeneralNotificationList.OnPhotoSelected() {
                                @Override
                                public void afterPhotoSelected(Bitmap bitmap) {
                                    container.setVisibility(View.VISIBLE);
                                    imageView.setVisibility(View.VISIBLE);
                                    imageView.setImageBitmap(bitmap);
                                }

                                @Override
                                public void afterPdfSelected() {
                                    imageView.setImageResource(R.drawable.ic_pdf_png_new);
                                    imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                                }
                            });

                        }
                    });
                }

                // Submit needs both title and message non-empty before starting the update;
                // otherwise a warning toast is shown and nothing is sent.
                submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!(title.getText().toString().equals("")) && !(message.getText().toString().equals(""))) {
                            updateNotificationV2(title, message, parents_availability, allNotificationModel, imageView, alertDialog);

                        } else {
                            Util.CustomToast.show(generalNotificationList.getString(R.string.pls_fill_fields), Util.CustomToast.WARNING);
                        }

                    }
                });
            }


        });

        // Tapping the attachment opens the stored image in Gallery as a one-element list at
        // position 0, or the stored PDF path in ViewPDF; a newly picked file is not used here.
        container.setOnClickListener(view2 -> {
            if (!allNotificationModel.getImage().contains(".pdf")) {
                ArrayList<String> imgS = new ArrayList<>();
                imgS.add(allNotificationModel.getImage());

                Intent cv = new Intent(generalNotificationList.getContext(), Gallery.class);
                cv.putExtra("image_list", imgS);
                cv.putExtra("position", 0);
                generalNotificationList.startActivity(cv);
            } else {
                Intent cv = new Intent(generalNotificationList.getContext(), ViewPDF.class);
                cv.putExtra("pdfPath", allNotificationModel.getImage());
                generalNotificationList.getContext().startActivity(cv);
            }
        });
    }

    /**
     * Compresses the bitmap in the given format and quality into memory and returns it as Base64
     * text; Base64.DEFAULT inserts line breaks into long output.
     */
    public String encodeToBase64(Bitmap image, Bitmap.CompressFormat compressFormat, int quality) {
        ByteArrayOutputStream byteArrayOS = new ByteArrayOutputStream();
        image.compress(compressFormat, quality, byteArrayOS);
        return Base64.encodeToString(byteArrayOS.toByteArray(), Base64.DEFAULT);
    }


    /**
     * Shows a progress dialog, uploads any picked files first, then calls sendDataToServer with
     * their public URLs; without picked files it calls it straight away with an empty list.
     */
    public void updateNotificationV2(EditText title, EditText message,
                                     AppCompatCheckBox parents_availability, AllNotificationModel allNotificationModel,
                                     ImageView imageView, AlertDialog alertDialog) {

        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(generalNotificationList.getActivity(), 5);
        sweetAlertDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
        sweetAlertDialog.setTitleText(generalNotificationList.getString(R.string.sending_notification));
        // Outside taps cannot close the progress dialog while the upload and request run.
        sweetAlertDialog.setCanceledOnTouchOutside(false);
        sweetAlertDialog.show();

        if (generalNotificationList.addedImagePaths.size() > 0) {

            List<File> addedImagePathFileList = new ArrayList<>();
            List<String> addedImagePathFileNameList = new ArrayList<>();

            // Each picked URI is copied into a File named with its detected extension, and the
            // files and names lists stay index-aligned for the upload.
            for (Uri uri : generalNotificationList.addedImagePaths) {

                String format = Util.checkFileType(uri);

                File file = Util.VedaFileUtils.createFile(format, uri);

                Util.showDebug(String.valueOf(file.length() + 2131886273L));
                // Only ".jpg" files, in any letter case, are recompressed; every other type is
                // uploaded as created.
                if (format.equalsIgnoreCase(".jpg")) {
                    file = ImageUtil.compressImage(file, format);
                    Util.showDebug(String.valueOf(file.length() + 2131886205L));
                }
                addedImagePathFileList.add(file);
                addedImagePathFileNameList.add(file.getName());
            }

            // Each public URL from the upload result is collected in the order the upload returns
            // them.
            new S3FileUpload()
                    .uploadAssignments(addedImagePathFileNameList, addedImagePathFileList, "updateNotificationV2", new S3FileUpload.AssignmentFilesUploadedListener() {
                        @Override
                        public void onUploadComplete(List<S3SignedUrlModel> s3SignedUrlModels) {
                            ArrayList<String> fileUrlList = new ArrayList<>();
                            for (S3SignedUrlModel s3SignedUrlModel : s3SignedUrlModels) {
                                fileUrlList.add(s3SignedUrlModel.getPublic_url());
                                Util.showDebug(s3SignedUrlModel.getPublic_url());

                            }
                            Util.showDebug(String.valueOf(fileUrlList));
                            // The same dialogs and form views are handed on so sendDataToServer
                            // can read the form and report the result.
                            sendDataToServer(fileUrlList, sweetAlertDialog, title, message, parents_availability, allNotificationModel, imageView, alertDialog);
                        }

                        // On upload failure nothing is sent to the server and the edit dialog
                        // stays open.
                        @Override
                        public void onUploadError() {
                            // On upload failure the progress dialog is switched to an error and a
                            // toast is shown.
                            sweetAlertDialog.changeAlertType(3);
                            sweetAlertDialog.setTitleText(generalNotificationList.getString(R.string.upload_err));
                            Util.CustomToast.show(generalNotificationList.getString(R.string.upload_err), Util.CustomToast.WARNING);
                        }
                    });
        } else {
            // An empty list makes sendDataToServer store an empty image string.
            sendDataToServer(new ArrayList<>(), sweetAlertDialog, title, message, parents_availability, allNotificationModel, imageView, alertDialog);
        }

    }

    /**
     * Checks the fields again, builds the update model from the form and sends it; the server
     * reply decides whether the edit dialog closes.
     */
    private void sendDataToServer(ArrayList<String> fileUrlList, SweetAlertDialog sweetAlertDialog, EditText title, EditText message, AppCompatCheckBox parents_availability, AllNotificationModel allNotificationModel, ImageView imageView, AlertDialog alertDialog) {

        if (!(title.getText().toString().equals("")) && !(message.getText().toString().equals(""))) {
            StudentNotificationModel currentClass = new StudentNotificationModel();
            // The checkbox state maps directly to the boolean availability flag.
            if (parents_availability.isChecked()) {
                currentClass.setParentsAvaiability(true);
            } else if (!parents_availability.isChecked()) {
                currentClass.setParentsAvaiability(false);
            }
            currentClass.setTitle(title.getText().toString());
            currentClass.setMessage(message.getText().toString());
            // Only the first URL is kept: with two uploaded files the second is dropped, and with
            // none the image is set to "".
            if (fileUrlList.size() > 0) {
                currentClass.setBitmapImage(fileUrlList.get(0));
            } else {
                currentClass.setBitmapImage("");
            }

            // The request receives the progress dialog, the built model, the reply callback and
            // the notification id of the edited entry.
            new AllNotificationRequest(generalNotificationList.getContext()).updateGeneralNotification(sweetAlertDialog, currentClass, new JSONResponseHolder() {

                @Override
                public void onResponse(String status, String message) {
                    // Success is the literal string "true"; any other status counts as failure.
                    if (status.equals("true")) {
                        // The refresh and the path clearing sit in a try that only prints
                        // exceptions, so the success message and dismissal below still run if
                        // either fails.
                        try {
                            refreshAfterSubmit.refreshSubmit();
                            generalNotificationList.addedImagePaths.clear();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        sweetAlertDialog.changeAlertType(2);
                        sweetAlertDialog.setTitleText(generalNotificationList.getString(R.string.successfully_send_notification));
                        alertDialog.dismiss();
                        Log.e("status", "true");

                    } else {
                        // On failure the server's message is shown and the edit dialog stays open,
                        // so the user can correct the form and submit again.
                        sweetAlertDialog.changeAlertType(3);
                        sweetAlertDialog.setTitleText(message);
                        Log.e("status", "false");
                    }

                }
            }, allNotificationModel.getId());
        } else {
            // Reached when both fields are emptied after the submit check; no request is made.
            sweetAlertDialog.changeAlertType(3);
            sweetAlertDialog.setTitleText(generalNotificationList.getString(R.string.please_specify_title_message));
        }

    }

    /**
     * Implemented by the caller to reload the list once an edit has been saved.
     */
    public interface RefreshAfterSubmit {
        void refreshSubmit();
    }
}
