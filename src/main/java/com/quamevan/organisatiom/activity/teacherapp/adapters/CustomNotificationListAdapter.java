/*
 * Shows a list of notification models in a RecyclerView, with the last position drawn as a loading
 * footer and every other position drawn as a notification row. getItemViewType picks footer or row
 * from the position, onCreateViewHolder inflates the matching layout into VHFooter or VHItem, and
 * onBindViewHolder fills that holder from the model at the same index. Tapping a row opens
 * showDetailMessage, a dialog with the full title, message and image. Tapping that image starts
 * the Gallery activity. The adapter keeps the caller's list by reference and reads it on every
 * call, so the caller must notify the adapter after changing it.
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
import android.widget.RelativeLayout;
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

public class CustomNotificationListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The last element is always bound as the footer, so only its isProgressBarVisible flag is
     * read; its notification fields are never shown.
     */
    private List<AllNotificationModel> allNotificationModelList;

    private Context context;
    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder; any other
     * value makes onCreateViewHolder throw.
     */
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 0;

    public CustomNotificationListAdapter(Context context, List<AllNotificationModel> allNotificationModelList) {
        this.context = context;
        this.allNotificationModelList = allNotificationModelList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        View view;
        switch (viewType) {
            case TYPE_FOOTER:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_progress, parent, false);
                vh = new VHFooter(view);
                break;
            case TYPE_ITEM:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_notification_list_row, parent, false);
                vh = new VHItem(view);
                break;
            default:
                throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");
        }

        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // The holder class matches the type getItemViewType returned for this position, so the
        // instanceof test picks the same branch that onCreateViewHolder took.
        if (holder instanceof VHItem) {
            VHItem VHitem = (VHItem) holder;

            final AllNotificationModel allNotificationModel = allNotificationModelList.get(position);
            // The stored date is passed to AppConstants to convert it from GMT to the device's
            // time zone before it is shown.
            VHitem.date.setText(AppConstants.changeGmtDateToCurrentTimeZone(allNotificationModel.getDate()));
            VHitem.title.setText(allNotificationModel.getTitle());

            VHitem.message.setText(allNotificationModel.getMessage());
            // String.format puts the added-by value after a bold label, and fromHtml turns the
            // tags into styled text.
            VHitem.sendBy.setText(AppConstants.fromHtml(String.format("<b>Sent By : </b>%s", allNotificationModel.getAddedBy())));

            // The thumbnail loads only for a non-null, non-empty URL. Otherwise the image is
            // hidden, so a recycled row does not keep showing another notification's picture.
            if (allNotificationModel.getImageThumb() != null && !allNotificationModel.getImageThumb().isEmpty()) {
                Glide.with(context).load(allNotificationModel.getImageThumb()).into(VHitem.image);
                VHitem.image.setVisibility(View.VISIBLE);
            } else {
                if (VHitem.image != null) {
                    VHitem.image.setVisibility(View.GONE);
                }
            }

            VHitem.sendTo.setText(AppConstants.fromHtml(String.format("<b>Sent To : </b>%s", allNotificationModel.getAddedTo())));

            // Only the exact string "1" shows the line. Null and every other value hide it, and
            // both branches set visibility because holders are reused.
            if (allNotificationModel.getNotifyParents() != null && allNotificationModel.getNotifyParents().equals("1")) {
                VHitem.notifyParents.setVisibility(View.VISIBLE);
                VHitem.notifyParents.setText(AppConstants.fromHtml(String.format("<b>Notify parents : </b>%s", "Yes")));
            } else {
                VHitem.notifyParents.setVisibility(View.GONE);
            }

            // Both branches set both backgrounds, so a recycled row never keeps the highlight from
            // the notification it showed before.
            if (allNotificationModel.getParentsAvailability() != null && allNotificationModel.getParentsAvailability().equals("1")) {
                VHitem.parentsAvailabilityLayout.setBackgroundColor(Color.parseColor("#ffc107"));
                VHitem.detailLayoutparent.setBackgroundColor(Color.parseColor("#c0cad8"));

            } else {
                VHitem.parentsAvailabilityLayout.setBackgroundColor(Color.parseColor("#00ffffff"));
                VHitem.detailLayoutparent.setBackgroundColor(Color.parseColor("#ffffffff"));
            }

            // The seen time shows only when the flag is "1". Otherwise the text is cleared as well
            // as hidden.
            if (allNotificationModel.getIsSeen().equals("1")) {
                VHitem.seenDate.setText(AppConstants.fromHtml(String.format("<i>Seen At : </i>%s",
                        AppConstants.changeGmtDateToCurrentTimeZone(allNotificationModel.getSeenDate()))));
                VHitem.seenDate.setVisibility(View.VISIBLE);
            } else {
                VHitem.seenDate.setText("");
                VHitem.seenDate.setVisibility(View.GONE);
            }

            // The lambda captures this position's model and is set again on each bind, so a reused
            // row opens the notification it now shows.
            VHitem.parentLayout.setOnClickListener(view -> showDetailMessage(allNotificationModel));

        } else if (holder instanceof VHFooter) {
            //cast holder to VHFooter and set data
            VHFooter VHfooter = (VHFooter) holder;

            // The spinner follows the flag on the last model. To show or hide loading, the caller
            // updates that element and notifies the adapter.
            if (allNotificationModelList.get(position).isProgressBarVisible()) {
                VHfooter.progressBar.setVisibility(View.VISIBLE);
            } else {
                VHfooter.progressBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return allNotificationModelList.size();
    }

    @Override
    public int getItemViewType(int position) {

        if (isPositionFooter(position)) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    /**
     * Only the final index is the footer. With 5 elements, position 4 is the footer and positions
     * 0 to 3 are rows. With an empty list the footer index is -1, which matches no position.
     */
    private boolean isPositionFooter(int position) {
        return position == allNotificationModelList.size() - 1;
    }

    class VHItem extends RecyclerView.ViewHolder {
        protected TextView title, message, date;
        TextView sendBy, sendTo, notifyParents, seenDate;
        CircleImageView parentsAvailability;
        LinearLayout parentsAvailabilityLayout;
        protected ImageView image;
        LinearLayout parentLayout;

        RelativeLayout detailLayoutparent;

        public VHItem(View view) {
            super(view);
            this.title = view.findViewById(R.id.notification_title);
            this.message = view.findViewById(R.id.notification_message);
            this.sendBy = view.findViewById(R.id.send_by);
            this.sendTo = view.findViewById(R.id.send_to);
            this.parentsAvailability = view.findViewById(R.id.parents_availability);
            this.parentsAvailabilityLayout = view.findViewById(R.id.imageLayout);
            this.detailLayoutparent = view.findViewById(R.id.detailLayoutparent);

            this.date = view.findViewById(R.id.date);
            this.seenDate = view.findViewById(R.id.seen_date);
            this.image = view.findViewById(R.id.image);
            this.parentLayout = view.findViewById(R.id.parent_layout);
            this.notifyParents = view.findViewById(R.id.notify_parents);
        }
    }

    private class VHFooter extends RecyclerView.ViewHolder {
        protected ProgressBar progressBar;

        VHFooter(View view) {
            super(view);
            this.progressBar = view.findViewById(R.id.progressBar);
        }
    }

    /**
     * Builds a dialog from its own layout and fills it from the given model, using the full image
     * URL rather than the thumbnail used in the row.
     */
    private void showDetailMessage(final AllNotificationModel allNotificationModel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View dialogLayout = View.inflate(context, R.layout.notification_message_dialog, null);
        TextView tvTitle = dialogLayout.findViewById(R.id.title);
        TextView tvMessage = dialogLayout.findViewById(R.id.message);
        final ImageView ivImage = dialogLayout.findViewById(R.id.custom_image);
        FrameLayout frame = dialogLayout.findViewById(R.id.container);
        Button doneBtn = dialogLayout.findViewById(R.id.done);

        // A null or empty getImage() hides the image frame.
        if (allNotificationModel != null && allNotificationModel.getImage() != null && !allNotificationModel.getImage().isEmpty()) {
            Glide.with(context).load(allNotificationModel.getImage()).into(ivImage);
        } else {
            frame.setVisibility(View.GONE);
        }

        tvTitle.setText(allNotificationModel.getTitle());
        tvMessage.setText(allNotificationModel.getMessage());
        builder.setView(dialogLayout);
        // The dialog has to exist before the Done listener can refer to it, so listeners are
        // attached after create and show.
        final AlertDialog dialog = builder.create();
        dialog.show();

        doneBtn.setOnClickListener(view -> dialog.dismiss());

        // The one URL is wrapped in a list with position 0, because Gallery takes an "image_list"
        // extra and a starting index.
        ivImage.setOnClickListener(view -> {
            ArrayList<String> gallery = new ArrayList<>();
            gallery.add(allNotificationModel.getImage());

            Intent intent = new Intent(context, Gallery.class);
            intent.putExtra("image_list", gallery);
            intent.putExtra("position", 0);
            context.startActivity(intent);
        });
    }
}
