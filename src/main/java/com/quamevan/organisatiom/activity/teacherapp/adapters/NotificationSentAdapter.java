/*
 * Shows sent notification messages in a RecyclerView, one row per NotificationSentModel.Message,
 * taken by index from the list given to the constructor. Binding fills the date, header, message,
 * sender, recipients, an optional thumbnail and a seen time. It also sets a row click that calls
 * showDetailMessage. That method builds an AlertDialog with the header, the message and the full
 * image, and a tap on the image starts the Gallery activity with that one image. The list is held
 * by reference, so edits to it show up only after the adapter is notified.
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

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.activities.Gallery;
import com.quamevan.organisatiom.activity.teacherapp.classes.AppConstants;
import com.quamevan.organisatiom.activity.teacherapp.models.NotificationSentModel;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class NotificationSentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Kept as given, not copied; getItemCount and onBindViewHolder read it directly, so its size
     * sets the row count.
     */
    private List<NotificationSentModel.Message> allNotificationModelList;


    /**
     * Returned by getItemViewType, but onCreateViewHolder ignores the type and inflates
     * notification_list_content for every position.
     */
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 0;

    public NotificationSentAdapter(Context context, List<NotificationSentModel.Message> allNotificationModelList) {
        this.context = context;
        this.allNotificationModelList = allNotificationModelList;




    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder recyclerView = null;
        View itemView;

        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_list_content, parent, false);
        recyclerView = new VHItem(itemView);


        return recyclerView;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof VHItem) {

            final VHItem vhItem = (VHItem) holder;

            final NotificationSentModel.Message allNotificationModel = allNotificationModelList.get(position);

            // The raw date is passed through AppConstants.changeGmtDateToCurrentTimeZone before
            // display; the seen date below is handled the same way.
            vhItem.date.setText(AppConstants.changeGmtDateToCurrentTimeZone(allNotificationModel.getDate()));
            vhItem.title.setText(allNotificationModel.getHeader());
            vhItem.message.setText(allNotificationModel.getMessage());
            // fromHtml makes the label render in bold while the sender text after it stays plain.
            vhItem.sendBy.setText(AppConstants.fromHtml("<b>Sent By : </b>"+allNotificationModel.getSendBy()));



            // A non-null, non-empty thumbnail URL is loaded by Glide and the view is made visible;
            // otherwise the view is hidden, so a recycled row does not keep showing an earlier
            // thumbnail.
            if (allNotificationModel.getImageThumb() != null && !allNotificationModel.getImageThumb().isEmpty()) {
                Glide.with(context).load(allNotificationModel.getImageThumb()).into(vhItem.image);
                vhItem.image.setVisibility(View.VISIBLE);
            } else if (vhItem.image != null) {
                vhItem.image.setVisibility(View.GONE);
            }
            vhItem.sendTo.setText(AppConstants.fromHtml( "<b>Sent To : </b>"+allNotificationModel.getSendTo()));
            if (allNotificationModel.getIsSeen()!=null) {
                // Only the exact string "1" counts as seen and shows the italic label with the
                // converted seen date; any other non-null value clears the text and hides the
                // line.
                if (allNotificationModel.getIsSeen().equals("1")) {
                    vhItem.seenDate.setText(
                            AppConstants.fromHtml( "<i>Seen At : </i>" +
                                    AppConstants.changeGmtDateToCurrentTimeZone(allNotificationModel.getSeenDate()))
                    );


                    vhItem.seenDate.setVisibility(View.VISIBLE);
                } else {
                    vhItem.seenDate.setText("");

                    vhItem.seenDate.setVisibility(View.GONE);
                }

            }


            // The lambda captures this row's message, and each rebind sets a new listener, so a
            // tap always opens the item currently bound to the row.
            vhItem.parentLayout.setOnClickListener(v -> showDetailMessage(allNotificationModel));



        }
    }

    @Override
    public int getItemCount() {
        return allNotificationModelList.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (isPositionFooter(position))
            return TYPE_FOOTER;
        else
            return TYPE_ITEM;

    }

    /**
     * Only the last index counts as the footer: with 5 messages, position 4 gets TYPE_FOOTER and
     * positions 0 to 3 get TYPE_ITEM.
     */
    private boolean isPositionFooter(int position) {
        return position == allNotificationModelList.size() - 1;
    }

    /**
     * Looks up the row's child views once per inflated layout, so onBindViewHolder can fill them
     * without repeated findViewById calls.
     */
    class VHItem extends RecyclerView.ViewHolder {
        protected TextView title, message;
        TextView sendBy, sendTo, seenDate;
        CircleImageView parentsAvailability;
        protected TextView date;
        protected ImageView image;
        LinearLayout parentLayout,parentsAvailabilitylayout;
        TextView notifyParents;

        public VHItem(View item) {
            super(item);
            title = (TextView) item.findViewById(R.id.notification_title);
            message = (TextView) item.findViewById(R.id.notification_message);
            sendBy = (TextView) item.findViewById(R.id.send_by);


            sendTo = (TextView) item.findViewById(R.id.send_to);
            parentsAvailability = (CircleImageView) item.findViewById(R.id.parents_availability);

            date = (TextView) item.findViewById(R.id.date);

            seenDate = (TextView) item.findViewById(R.id.seen_date);
            image = item.findViewById(R.id.image);
            parentLayout = item.findViewById(R.id.parent_layout);

            parentsAvailabilitylayout = item.findViewById(R.id.imageLayout);

            notifyParents = item.findViewById(R.id.notify_parents);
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
     * Inflates a fresh notification_message_dialog view on each tap and finds its children before
     * the dialog is built, so the listeners set below attach to the same views the dialog
     * displays.
     */
    private void showDetailMessage(final NotificationSentModel.Message allNotificationModel) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        View dialogView = View.inflate(this.context, R.layout.notification_message_dialog, null);

        TextView titleTextView = (TextView) dialogView.findViewById(R.id.title);
        TextView messageTextView = (TextView) dialogView.findViewById(R.id.message);
        ImageView imageView = (ImageView) dialogView.findViewById(R.id.custom_image);
        FrameLayout frameLayout = dialogView.findViewById(R.id.container);


        Button doneButton = (Button) dialogView.findViewById(R.id.done);

        // Like the thumbnail check, a null or empty image hides the whole image container.
        if (allNotificationModel != null && allNotificationModel.getImage() != null && !allNotificationModel.getImage().isEmpty()) {
            Glide.with(context).load(allNotificationModel.getImage()).into(imageView);

        } else {
            frameLayout.setVisibility(View.GONE);

        }


        titleTextView.setText(allNotificationModel.getHeader());
        messageTextView.setText(allNotificationModel.getMessage());


        alertDialogBuilder.setView(dialogView);

        // The done listener is set after show; it only needs the alertDialog reference, which is
        // final so the lambda can capture it.
        final AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();

        doneButton.setOnClickListener(v -> alertDialog.dismiss());


        // Opens Gallery with a one-item list under "image_list" and "position" 0, so the gallery
        // starts on this image. When there is no image the container is hidden, so this view
        // cannot be tapped.
        imageView.setOnClickListener(v -> {
            ArrayList<String> list = new ArrayList<>();
            list.add(allNotificationModel.getImage());
            Intent intent = new Intent(context, Gallery.class);
            intent.putExtra("image_list", list);
            intent.putExtra("position", 0);
            context.startActivity(intent);
        });


    }

}
