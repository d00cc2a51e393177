/*
 * Shows staff notifications in a list whose last entry is a loading footer rather than a
 * notification row. getItemViewType marks the final position as TYPE_FOOTER and every other
 * position as TYPE_ITEM. onCreateViewHolder inflates a progress layout or a notification row to
 * match, and onBindViewHolder fills whichever holder it is given. The caller therefore keeps a
 * placeholder StaffNotificationModel at the end of the list, and its isProgressBarVisible flag
 * drives the spinner. Tapping an item row opens a dialog with its title and message, and tapping
 * the dialog's image starts the Gallery screen.
 */
package com.quamevan.organisatiom.activity.teacherapp.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.activities.Gallery;
import com.quamevan.organisatiom.activity.teacherapp.classes.AppConstants;
import com.quamevan.organisatiom.activity.teacherapp.models.StaffNotificationModel;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class RemarksListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These values are returned by getItemViewType and switched on in onCreateViewHolder; any
     * other value makes onCreateViewHolder throw.
     */
    private static final int TYPE_FOOTER = 0;
    private static final int TYPE_ITEM = 1;

    private Context context;
    private List<StaffNotificationModel> allNotificationModelList;


    public RemarksListAdapter(Context context, List<StaffNotificationModel> notificationModelList) {
        this.context = context;
        this.allNotificationModelList = notificationModelList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v;
        switch (viewType) {
            case TYPE_FOOTER:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_progress, parent, false);
                return new VHFooter(v);
            case TYPE_ITEM:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_list_content, parent, false);
                return new VHItem(v);
            default:
                // Reached only for a view type other than the two constants, which getItemViewType
                // here never returns.
                throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof VHItem) {
            final VHItem generalHolder = (VHItem) holder;
            final StaffNotificationModel notificationModel = allNotificationModelList.get(position);

            generalHolder.date.setText(AppConstants.changeGmtDateToCurrentTimeZone(notificationModel.getDate()));
            generalHolder.title.setText(notificationModel.getTitle());
            generalHolder.message.setText(notificationModel.getMessage());
            // The labels are fixed HTML strings rather than resources, and fromHtml renders their
            // bold and italic tags.
            generalHolder.sendBy.setText(AppConstants.fromHtml(String.format("<b>Sent By : </b>%s", notificationModel.getAddedBy())));
            generalHolder.sendTo.setText(AppConstants.fromHtml(String.format("<b>Sent To : </b>%s", notificationModel.getAddedTo())));
            generalHolder.image.setVisibility(View.GONE);

            // Only "1" counts as seen, so getIsSeen must not be null. Any other value clears the
            // text so a reused row keeps no stale date.
            if (notificationModel.getIsSeen().equals("1")) {

                generalHolder.seenDate.setText(AppConstants.fromHtml(String.format("<i>Seen At : </i>%s", AppConstants.changeGmtDateToCurrentTimeZone(notificationModel.getSeenDate()))));
            } else {
                generalHolder.seenDate.setText("");
            }

            // Visibility is set on both paths because holders are reused across positions.
            if (notificationModel.getNotifyParents().equals("1")) {
                generalHolder.notifyParents.setVisibility(View.VISIBLE);
                generalHolder.notifyParents.setText(AppConstants.fromHtml(String.format("<b>Notify Parents : </b>%s", "Yes")));
            } else {
                generalHolder.notifyParents.setVisibility(View.GONE);
            }



            // Captures this row's model, so each rebind replaces the listener with one for the
            // current item.
            generalHolder.parentLayout.setOnClickListener(view -> showDetailMessage(notificationModel));

        } else if (holder instanceof VHFooter) {
            VHFooter vhFooter = (VHFooter) holder;
            // The footer entry is also a StaffNotificationModel, but only its progress flag is
            // read.
            final StaffNotificationModel mData = allNotificationModelList.get(position);

            // The spinner shows while the flag is true and hides otherwise, so the caller toggles
            // loading by changing that entry and notifying the adapter.
            if (mData.isProgressBarVisible()) {
                vhFooter.progressBar.setVisibility(View.VISIBLE);
            } else {
                vhFooter.progressBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The count includes the footer entry, so n real notifications need n + 1 list entries.
        return allNotificationModelList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With five entries, positions 0 to 3 are items and position 4 is the footer; a one-entry
        // list shows only the footer.
        if (isPositionFooter(position))
            return TYPE_FOOTER;
        return TYPE_ITEM;
    }

    // the last entry of the list is used as the loading footer
    private boolean isPositionFooter(int position) {
        // On an empty list, size() - 1 is -1, which matches no position; getItemCount is 0 then,
        // so no position is ever asked for.
        return position == allNotificationModelList.size() - 1;
    }

    class VHItem extends RecyclerView.ViewHolder {

        LinearLayout parentLayout;
        protected TextView title;
        protected TextView message;
        TextView sendBy, sendTo, seenDate, notifyParents;
        CircleImageView parentsAvailability;
        protected TextView date;
        protected ImageView image;

        public VHItem(View v) {
            super(v);

            this.title = (TextView) v.findViewById(R.id.notification_title);
            this.message = (TextView) v.findViewById(R.id.notification_message);
            this.sendBy = (TextView) v.findViewById(R.id.send_by);
            this.sendTo = (TextView) v.findViewById(R.id.send_to);
            this.parentsAvailability = (CircleImageView) v.findViewById(R.id.parents_availability);
            this.date = (TextView) v.findViewById(R.id.date);
            this.image = (ImageView) v.findViewById(R.id.image);
            this.seenDate = (TextView) v.findViewById(R.id.seen_date);
            this.parentLayout = (LinearLayout) v.findViewById(R.id.parent_layout);
            this.notifyParents = (TextView) v.findViewById(R.id.notify_parents);
        }
    }

    /**
     * Holds only the progress bar from the notification_progress layout.
     */
    private class VHFooter extends RecyclerView.ViewHolder {

        protected ProgressBar progressBar;

        VHFooter(View itemView) {
            super(itemView);
            this.progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
        }
    }

    /**
     * Builds a new dialog on each tap. The edit icon and the frame container are hidden, leaving
     * the title, message, image and done button.
     */
    private void showDetailMessage(final StaffNotificationModel staffNotificationModel) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View mView = View.inflate(context, R.layout.notification_message_dialog, null);

        TextView title = (TextView) mView.findViewById(R.id.title);
        TextView message = (TextView) mView.findViewById(R.id.message);
        ImageView image = (ImageView) mView.findViewById(R.id.custom_image);
        ImageView editIcon = (ImageView) mView.findViewById(R.id.edit_icon);
        editIcon.setVisibility(View.GONE);
        Button done = (Button) mView.findViewById(R.id.done);

        FrameLayout container = (FrameLayout) mView.findViewById(R.id.container);
        container.setVisibility(View.GONE);


        title.setText(staffNotificationModel.getTitle());
        message.setText(staffNotificationModel.getMessage());


        builder.setView(mView);
        final AlertDialog alertDialog = builder.create();
        // The listeners are attached after show, which is fine because they only run on later
        // taps.
        alertDialog.show();

        done.setOnClickListener(view -> alertDialog.dismiss());
        image.setOnClickListener(view -> {
            // Gallery receives a one-element ArrayList and start position 0, so it opens just this
            // notification's image.
            List<String> image_list = new ArrayList<>();
            image_list.add(staffNotificationModel.getImage());

            Intent returnIntent = new Intent(context, Gallery.class);
            returnIntent.putExtra("image_list",(ArrayList<String>) image_list);
            returnIntent.putExtra("position",0);
            context.startActivity(returnIntent);
        });
    }
}
