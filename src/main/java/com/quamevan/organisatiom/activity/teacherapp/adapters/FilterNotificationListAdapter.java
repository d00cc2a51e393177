/*
 * Shows a list of notifications in which the last list entry is always drawn as a footer row with
 * a progress spinner. Each other row shows the notification's date converted from GMT, title,
 * message, sender, recipients, optional thumbnail, notify-parents line, parents-availability tint
 * and seen time. Tapping a row opens a dialog with the full image, and tapping that image starts
 * the Gallery activity with a one-item image list.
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
import com.quamevan.organisatiom.activity.teacherapp.classes.AppConstants;
import com.quamevan.organisatiom.activity.teacherapp.models.AllNotificationModel;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class FilterNotificationListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The footer is the last list position, not an extra row, so the caller's list must end with a
     * placeholder entry. With 5 entries, positions 0 to 3 are notifications and position 4 is the
     * footer.
     */
    private static final int TYPE_FOOTER = 0;
    private static final int TYPE_ITEM = 1;

    private Context context;
    private List<AllNotificationModel> allNotificationModelList;

    public FilterNotificationListAdapter(Context context, List<AllNotificationModel> allNotificationModelList) {
        this.context = context;
        this.allNotificationModelList = allNotificationModelList;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_progress, parent, false);
            return new VHFooter(view);
        } else if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_list_content, parent, false);
            return new VHItem(view);
        }
        throw new RuntimeException("there is no type that matches the type "
                + viewType + " + make sure your using types correctly");
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof VHItem) {
            VHItem mainItem = (VHItem) holder;
            // The position indexes the list directly, with no offset.
            AllNotificationModel allNotificationModel = allNotificationModelList.get(position);

            mainItem.date.setText(AppConstants.changeGmtDateToCurrentTimeZone(allNotificationModel.getDate()));
            mainItem.title.setText(allNotificationModel.getTitle());
            mainItem.message.setText(allNotificationModel.getMessage());
            // The label is bold HTML that fromHtml renders, followed by the sender's value.
            mainItem.sendBy.setText(AppConstants.fromHtml(String.format("<b>Sent By : </b>%s", allNotificationModel.getAddedBy())));

            // getImageThumb must not be null. An empty string hides the image view, so a reused
            // row does not keep an old thumbnail visible.
            if (!allNotificationModel.getImageThumb().isEmpty()) {
                Glide.with(context).load(allNotificationModel.getImageThumb()).into(mainItem.image);
                mainItem.image.setVisibility(View.VISIBLE);
            } else {
                if (mainItem.image != null) {
                    mainItem.image.setVisibility(View.GONE);
                }
            }
            mainItem.sendTo.setText(AppConstants.fromHtml(String.format("<b>Sent To : </b>%s", allNotificationModel.getAddedTo())));

            // Only the string "1" shows the notify-parents line; null or any other value hides it.
            if (allNotificationModel.getNotifyParents() != null && allNotificationModel.getNotifyParents().equals("1")) {
                mainItem.notifyParents.setVisibility(View.VISIBLE);
                mainItem.notifyParents.setText(AppConstants.fromHtml(String.format("<b>Notify parents : </b>%s", "Yes")));
            } else
                mainItem.notifyParents.setVisibility(View.GONE);

            if (allNotificationModel.getParentsAvailability() != null && allNotificationModel.getParentsAvailability().equals("1")) {
                // "1" tints the icon. Any other value uses "#00ffffff", whose alpha is 00, so the
                // tint is transparent.
                mainItem.parentsAvailability.setColorFilter(Color.parseColor("#ffc107"));
            } else {
                mainItem.parentsAvailability.setColorFilter(Color.parseColor("#00ffffff"));
            }

            // getIsSeen must not return null. Note the unseen branch hides seenDate and the seen
            // branch makes it visible again, so a reused holder shows the right state.
            if (allNotificationModel.getIsSeen().equals("1")){
                mainItem.seenDate.setText(AppConstants.fromHtml(String.format("<i>Seen At : </i>%s", AppConstants.changeGmtDateToCurrentTimeZone(allNotificationModel.getSeenDate()))));
                mainItem.seenDate.setVisibility(View.VISIBLE);
            } else {
                mainItem.seenDate.setText("");
                mainItem.seenDate.setVisibility(View.GONE);
            }

            // The lambda captures this row's model, so the dialog shows the notification bound to
            // this row.
            mainItem.parentLayout.setOnClickListener(view -> showDetailMessage(allNotificationModel));

        } else if (holder instanceof VHFooter) {
            VHFooter vhFooter = (VHFooter) holder;
            // The footer reads its spinner state from the last list entry, whose other fields are
            // not used.
            if (allNotificationModelList.get(position).isProgressBarVisible()) {
                vhFooter.progressBar.setVisibility(View.VISIBLE);

            } else {
                vhFooter.progressBar.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public int getItemCount() {
        // No row is added, because the footer is itself a list entry.
        return allNotificationModelList.size();
    }


    @Override
    public int getItemViewType(int position) {
        if (isPositionFooter(position))
            return TYPE_FOOTER;
        return TYPE_ITEM;
    }


    private boolean isPositionFooter(int position) {
        // For an empty list this is -1, which matches no position, and getItemCount is 0 anyway.
        return position == allNotificationModelList.size() - 1;
    }


    private class VHFooter extends RecyclerView.ViewHolder {
        protected ProgressBar progressBar;

        VHFooter(View itemView) {
            super(itemView);
            this.progressBar = itemView.findViewById(R.id.progressBar);
        }
    }

    /**
     * All views are looked up once here, and onBindViewHolder only sets their content.
     */
    class VHItem extends RecyclerView.ViewHolder {

        protected TextView title;
        protected TextView message;
        TextView sendBy;
        TextView sendTo;
        CircleImageView parentsAvailability;
        protected TextView date;
        protected ImageView image;
        TextView seenDate;
        LinearLayout parentLayout;
        TextView notifyParents;

        public VHItem(View view) {
            super(view);
            title = view.findViewById(R.id.notification_title);
            message = view.findViewById(R.id.notification_message);
            sendBy = view.findViewById(R.id.send_by);
            sendTo = view.findViewById(R.id.send_to);
            parentsAvailability = view.findViewById(R.id.parents_availability);
            date = view.findViewById(R.id.date);
            image = view.findViewById(R.id.image);
            seenDate = view.findViewById(R.id.seen_date);
            parentLayout = view.findViewById(R.id.parent_layout);
            notifyParents = view.findViewById(R.id.notify_parents);
        }
    }

    /**
     * Builds and shows a dialog with the notification's title, message and full image.
     */
    private void showDetailMessage(final AllNotificationModel allNotificationModel) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View dialogView = View.inflate(context, R.layout.notification_message_dialog, null);

        TextView title = dialogView.findViewById(R.id.title);
        TextView message = dialogView.findViewById(R.id.message);
        ImageView customImage = dialogView.findViewById(R.id.custom_image);
        FrameLayout container = dialogView.findViewById(R.id.container);

        title.setText(allNotificationModel.getTitle());
        message.setText(allNotificationModel.getMessage());
        // getImage must not be null. An empty value hides the whole image container, so the dialog
        // shows only text.
        if (!allNotificationModel.getImage().isEmpty()) {
            Glide.with(context).load(allNotificationModel.getImage()).into(customImage);
        } else {
            container.setVisibility(View.GONE);
        }

        final Button done = dialogView.findViewById(R.id.done);
        builder.setView(dialogView);
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();

        // Gallery receives "image_list", a list holding this one image, and "position" 0, so it
        // opens on that image.
        customImage.setOnClickListener(view -> {
            ArrayList<String> selectedImageArrayList = new ArrayList<>();
            selectedImageArrayList.add(allNotificationModel.getImage());
            Intent intent = new Intent(context, Gallery.class);
            intent.putExtra("image_list", selectedImageArrayList);
            intent.putExtra("position", 0);
            context.startActivity(intent);
        });


        // Done only dismisses the dialog.
        done.setOnClickListener(v -> alertDialog.dismiss());
    }

}
