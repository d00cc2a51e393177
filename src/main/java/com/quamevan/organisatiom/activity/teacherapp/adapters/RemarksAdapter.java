/*
 * Shows staff notifications with a single row type, inflating notification_list_content for each
 * StaffNotificationModel in the list passed in. Binding fills the date, title, message, sender and
 * recipients. It adds a seen-at line only when the isSeen flag is "1" and shows the notify-parents
 * line only when that flag is "1". Tapping a row opens a dialog with the title and message, and
 * tapping the dialog's image starts the Gallery screen with that notification's image. The
 * caller's list is held by reference, so the caller must notify the adapter after changing it.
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

public class RemarksAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Must not be null, since getItemCount calls size on it directly.
     */
    private List<StaffNotificationModel> allNotificationModelList;

    public RemarksAdapter(Context context, List<StaffNotificationModel> notificationModelList) {
        this.context = context;
        this.allNotificationModelList = notificationModelList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View v;
        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_list_content, parent, false);
        // Every viewType gets the same item holder, because this adapter does not override
        // getItemViewType.
        return new VHItem(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Always true here, because onCreateViewHolder only ever creates VHItem.
        if (holder instanceof VHItem) {
            final VHItem generalHolder = (VHItem) holder;
            StaffNotificationModel allNotificationModel = allNotificationModelList.get(position);

            // AppConstants converts the stored GMT date into the device's time zone before it is
            // displayed.
            generalHolder.date.setText(AppConstants.changeGmtDateToCurrentTimeZone(allNotificationModel.getDate()));
            generalHolder.title.setText(allNotificationModel.getTitle());
            generalHolder.message.setText(allNotificationModel.getMessage());
            // The localized resource string is used as a format pattern with the sender's name,
            // and the result is parsed as HTML so its markup is rendered.
            generalHolder.sendBy.setText(AppConstants.fromHtml(String.format(context.getString(R.string.sent_by), allNotificationModel.getAddedBy())));
            generalHolder.sendTo.setText(AppConstants.fromHtml(String.format(context.getString(R.string.sent_to), allNotificationModel.getAddedTo())));
            // The row image is hidden for every item; a notification's image is reachable only
            // through the detail dialog.
            generalHolder.image.setVisibility(View.GONE);

            // Compares against the string "1", so getIsSeen must not return null here. Any other
            // value clears the text so a recycled row does not keep an earlier item's seen date.
            if (allNotificationModel.getIsSeen().equals("1")) {

                generalHolder.seenDate.setText(AppConstants.fromHtml(String.format(context.getString(R.string.seen_at), AppConstants.changeGmtDateToCurrentTimeZone(allNotificationModel.getSeenDate()))));
            } else {
                generalHolder.seenDate.setText("");
            }

            // Visibility is set in both branches because holders are reused across positions.
            if (allNotificationModel.getNotifyParents().equals("1")) {
                generalHolder.notifyParents.setVisibility(View.VISIBLE);
                generalHolder.notifyParents.setText(AppConstants.fromHtml(
                        String.format(context.getString(R.string.notify_parent), "Yes")));

            } else {
                generalHolder.notifyParents.setVisibility(View.GONE);
            }


            // The lambda captures this position's model, so rebinding a recycled holder replaces
            // the listener with one for the new item.
            generalHolder.parentLayout.setOnClickListener(view -> showDetailMessage(allNotificationModel));

        }


    }

    @Override
    public int getItemCount() {
        return allNotificationModelList.size();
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
     * Builds a new dialog from notification_message_dialog on each tap. The frame container is
     * hidden, and only the title and message are filled in.
     */
    private void showDetailMessage(final StaffNotificationModel staffNotificationModel) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View mView = View.inflate(context, R.layout.notification_message_dialog, null);

        TextView title = (TextView) mView.findViewById(R.id.title);
        TextView message = (TextView) mView.findViewById(R.id.message);
        ImageView image = (ImageView) mView.findViewById(R.id.custom_image);
        Button done = (Button) mView.findViewById(R.id.done);

        FrameLayout container = (FrameLayout) mView.findViewById(R.id.container);
        container.setVisibility(View.GONE);


        title.setText(staffNotificationModel.getTitle());
        message.setText(staffNotificationModel.getMessage());


        builder.setView(mView);
        final AlertDialog alertDialog = builder.create();
        // The listeners are attached after show; this works because they only run on later taps.
        alertDialog.show();

        done.setOnClickListener(view -> alertDialog.dismiss());
        image.setOnClickListener(view -> {
            // Gallery receives a list of image strings and a start position, so a one-element list
            // with position 0 opens just this notification's image.
            List<String> image_list = new ArrayList<>();
            image_list.add(staffNotificationModel.getImage());

            Intent returnIntent = new Intent(context, Gallery.class);
            // The cast lets putExtra take the list as a Serializable extra, which a plain List is
            // not.
            returnIntent.putExtra("image_list",(ArrayList<String>) image_list);
            returnIntent.putExtra("position",0);
            context.startActivity(returnIntent);
        });
    }
}
