/*
 * Shows staff notifications in a RecyclerView where the last list position is drawn as a loading
 * footer and every earlier position as a notification row. onCreateViewHolder picks the layout
 * from getItemViewType, and onBindViewHolder either fills a row from the model at that position or
 * shows or hides the footer spinner from the last model's progress flag. Tapping a row opens
 * showDetailMessage, a dialog that can pass the attachment on to the Gallery or ViewPDF screens.
 * The list passed in is stored as is, not copied, so changes made to it appear once the adapter is
 * notified.
 */
package com.quamevan.organisatiom.activity.teacherapp.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.activities.Gallery;
import com.quamevan.organisatiom.activity.teacherapp.activities.ViewPDF;
import com.quamevan.organisatiom.activity.teacherapp.classes.AppConstants;
import com.quamevan.organisatiom.activity.teacherapp.fragments.StaffNotificationList;
import com.quamevan.organisatiom.activity.teacherapp.models.StaffNotificationModel;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class StaffNotificationListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The final element stands for the footer, so a list of n entries shows n - 1 notifications.
     */
    private List<StaffNotificationModel> allNotificationModelList;
    private Context context;
    /**
     * Used here only to read the string resources for the sent-by, sent-to and seen-at labels.
     */
    private StaffNotificationList activity;
    /**
     * View type codes that getItemViewType returns and onCreateViewHolder matches on.
     */
    private static final int TYPE_FOOTER = 0;
    private static final int TYPE_ITEM = 1;


    public StaffNotificationListAdapter(Context context, List<StaffNotificationModel> allNotificationModelList, StaffNotificationList activity) {
        this.context = context;
        this.allNotificationModelList = allNotificationModelList;
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_progress, parent, false);
            return new VHFooter(view);
        } else if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_list_content, parent, false);
            return new VHItem(view);
        } else {
            // Reached only if a view type other than the two constants arrives; the message puts
            // the unexpected type number between two string resources.
            throw new RuntimeException(context.getString(R.string.no_matching_type) + viewType + context.getString(R.string.make_sure));
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof VHItem) {
            final VHItem item = (VHItem) holder;
            // Row views are recycled, so each bind sets every field below, including clearing
            // values that an earlier notification filled in.
            final StaffNotificationModel allNotificationModel = allNotificationModelList.get(position);
            item.date.setText(AppConstants.changeGmtDateToCurrentTimeZone(allNotificationModel.getDate()));
            item.title.setText(allNotificationModel.getTitle());
            item.message.setText(allNotificationModel.getMessage());

            // The name is put into the format string first and the result is then parsed as HTML,
            // so markup in the resource styles the label.
            item.sendBy.setText(AppConstants.fromHtml(String.format(activity.getString(R.string.sent_by), allNotificationModel.getAddedBy())));
            item.sendTo.setText(AppConstants.fromHtml(String.format(activity.getString(R.string.sent_to), allNotificationModel.getAddedTo())));

            // Any image path containing ".pdf" gets the fixed PDF icon. Other paths load the
            // thumbnail, and the image view is hidden when there is no thumbnail.
            if (!allNotificationModel.getImage().contains(".pdf")) {
                if (!allNotificationModel.getImageThumb().isEmpty()) {
                    Glide.with(context).load(allNotificationModel.getImageThumb()).into(item.image);
                    item.image.setVisibility(View.VISIBLE);
                } else {
                    item.image.setVisibility(View.GONE);
                }
            } else {
                item.image.setVisibility(View.VISIBLE);
                item.image.setImageResource(R.drawable.ic_pdf_png_new);
                item.image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }

            // Only the exact string "1" counts as seen. A seen row gets an amber background and
            // the seen time in local time; any other value gives a fully transparent background
            // (alpha 00) and blank seen text.
            if (allNotificationModel.getIsSeen().equals("1")) {
                item.parentsAvailabilityLayout.setBackgroundColor(Color.parseColor("#ffc107"));
                item.seenDate.setText(AppConstants.fromHtml(String.format(activity.getString(R.string.seen_at), AppConstants.changeGmtDateToCurrentTimeZone(allNotificationModel.getSeenDate()))));
            } else {
                item.parentsAvailabilityLayout.setBackgroundColor(Color.parseColor("#00ffffff"));
                item.seenDate.setText("");
            }

            // The lambda captures this row's model, so the dialog shows the notification that was
            // bound when the row was tapped.
            item.parentLayout.setOnClickListener(view -> showDetailMessage(allNotificationModel));

        } else if (holder instanceof VHFooter) {
            VHFooter vhFooter = (VHFooter) holder;
            // The footer reads the progress flag from the model at its own position, which is the
            // last element of the list.
            if (allNotificationModelList.get(position).isProgressBarVisible()) {
                vhFooter.progressBar.setVisibility(View.VISIBLE);
            } else {
                vhFooter.progressBar.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public int getItemCount() {
        // The count includes the footer. An empty list gives no rows at all, not even a footer.
        return allNotificationModelList.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (isPositionFooter(position)) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    private boolean isPositionFooter(int position) {
        // For a list of 5 entries, position 4 is the footer and positions 0 to 3 are rows.
        return position == allNotificationModelList.size() - 1;
    }


    /**
     * Holds the views, found once per inflated row, so that binding does not repeat the
     * findViewById lookups.
     */
    class VHItem extends RecyclerView.ViewHolder {
        protected TextView date;
        protected TextView title;
        protected ImageView image;
        protected TextView message;
        LinearLayout parentLayout;
        LinearLayout parentsAvailabilityLayout;
        CircleImageView parentsAvailability;
        TextView sendBy, sendTo, seenDate;

        public VHItem(View v) {
            super(v);
            title = (TextView) v.findViewById(R.id.notification_title);
            message = (TextView) v.findViewById(R.id.notification_message);
            sendBy = (TextView) v.findViewById(R.id.send_by);
            sendTo = (TextView) v.findViewById(R.id.send_to);
            parentsAvailability = (CircleImageView) v.findViewById(R.id.parents_availability);
            date = (TextView) v.findViewById(R.id.date);
            seenDate = (TextView) v.findViewById(R.id.seen_date);
            image = (ImageView) v.findViewById(R.id.image);
            parentLayout = (LinearLayout) v.findViewById(R.id.parent_layout);
            parentsAvailabilityLayout = (LinearLayout) v.findViewById(R.id.imageLayout);
        }
    }

    private class VHFooter extends RecyclerView.ViewHolder {
        protected ProgressBar progressBar;

        VHFooter(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
        }
    }

    /**
     * Builds a new dialog from notification_message_dialog on each tap and hides its edit icon.
     */
    private void showDetailMessage(final StaffNotificationModel allNotificationModel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = View.inflate(context, R.layout.notification_message_dialog, null);
        TextView title = (TextView) view.findViewById(R.id.title);
        TextView message = (TextView) view.findViewById(R.id.message);
        ImageView customImage = (ImageView) view.findViewById(R.id.custom_image);
        ImageView editIcon = (ImageView) view.findViewById(R.id.edit_icon);
        FrameLayout container = (FrameLayout) view.findViewById(R.id.container);
        Button doneButton = (Button) view.findViewById(R.id.done);
        LinearLayout editSubmitLayout = (LinearLayout) view.findViewById(R.id.lLEditSubmit);
        TextView editPhotoView = (TextView) view.findViewById(R.id.editPhoto);
        editIcon.setVisibility(View.GONE);

        // An empty image path hides the whole attachment container. A path containing ".pdf" shows
        // the icon instead of loading the file.
        if (!allNotificationModel.getImage().isEmpty()) {
            if (!allNotificationModel.getImage().contains(".pdf")) {
                Glide.with(context).load(allNotificationModel.getImage()).into(customImage);
            } else {
                customImage.setImageResource(R.drawable.ic_pdf_png_new);
                customImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }
        } else {
            container.setVisibility(View.GONE);
        }

        title.setText(allNotificationModel.getTitle());
        message.setText(allNotificationModel.getMessage());
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        dialog.show();

        // Done only dismisses the dialog; nothing about the notification is changed.
        doneButton.setOnClickListener(v -> dialog.dismiss());

        // Tapping the attachment opens Gallery with a one-item list at position 0, or ViewPDF with
        // the path when it is a PDF; the dialog is not dismissed first.
        customImage.setOnClickListener(view1 -> {
            if (!allNotificationModel.getImage().contains(".pdf")) {
                ArrayList<String> galleryImages = new ArrayList<>();
                galleryImages.add(allNotificationModel.getImage());
                Intent intent = new Intent(context, Gallery.class);
                intent.putExtra("image_list", galleryImages);
                intent.putExtra("position", 0);
                context.startActivity(intent);
            } else {
                Intent intent = new Intent(context, ViewPDF.class);
                intent.putExtra("pdfPath", allNotificationModel.getImage());
                context.startActivity(intent);
            }
        });
    }
}
