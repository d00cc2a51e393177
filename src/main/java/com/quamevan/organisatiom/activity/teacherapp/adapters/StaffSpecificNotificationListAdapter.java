/*
 * Shows staff-sent notifications in a RecyclerView, binding each StaffNotificationModel to a row
 * with these parts: dates converted from GMT, sender, recipient, an optional thumbnail or PDF
 * icon, and a seen-at line. The final entry of the list is never drawn as a notification.
 * getItemViewType marks it as a footer, and that model's isProgressBarVisible flag decides whether
 * its progress bar shows, so callers keep a placeholder model at the end. Tapping a row opens a
 * dialog with the full message. Tapping the dialog's image launches Gallery for pictures, or
 * ViewPDF for paths containing ".pdf".
 */
package com.quamevan.organisatiom.activity.teacherapp.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.activities.FullImage_Single;
import com.quamevan.organisatiom.activity.teacherapp.activities.Gallery;
import com.quamevan.organisatiom.activity.teacherapp.activities.ViewPDF;
import com.quamevan.organisatiom.activity.teacherapp.classes.AppConstants;
import com.quamevan.organisatiom.activity.teacherapp.models.StaffNotificationModel;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/*
 * This Class is used for showing Notifications which are sent from the Staff Specifically.
 * The last entry of the list is shown as a progress footer.
 * */

public class StaffSpecificNotificationListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder; the two
     * must stay in step, or onCreateViewHolder throws.
     */
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 0;

    /**
     * Holds the caller's list by reference; the caller must keep a placeholder entry at the end
     * for the footer.
     */
    private List<StaffNotificationModel> allNotificationModelList;
    private Context context;

    public StaffSpecificNotificationListAdapter(Context context, List<StaffNotificationModel> messages) {
        this.context = context;
        this.allNotificationModelList = messages;
    }

    /**
     * Inflates the progress layout for the footer type and the notification row for the item type;
     * any other code throws a RuntimeException.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        if (viewType == TYPE_FOOTER) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_progress, parent, false);
            return new VHFooter(v);
        } else if (viewType == TYPE_ITEM) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_list_content, parent, false);
            return new VHItem(v);
        } else {
            throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");
        }
    }

    /**
     * Each item field is set or cleared on every bind because RecyclerView reuses holders;
     * otherwise a reused row would keep the previous notification's image or seen date.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof VHItem) {

            final VHItem VHitem = (VHItem) holder;
            final StaffNotificationModel allNotificationModel = allNotificationModelList.get(position);
            VHitem.date.setText(AppConstants.changeGmtDateToCurrentTimeZone(allNotificationModel.getDate()));
            VHitem.title.setText(allNotificationModel.getTitle());
            VHitem.message.setText(allNotificationModel.getMessage());
            VHitem.sendBy.setText(AppConstants.fromHtml(String.format("<b>Sent By : </b>%s", allNotificationModel.getAddedBy())));
            VHitem.sendTo.setText(AppConstants.fromHtml(String.format("<b>Sent To : </b>%s", allNotificationModel.getAddedTo())));

            // A ".pdf" anywhere in the image path wins over the thumbnail, so the row shows the
            // PDF icon. Otherwise the thumbnail is loaded when non-empty and the image is hidden
            // when it is empty. getImage and getImageThumb must be non-null, since contains and
            // isEmpty are called on them.
            if (!allNotificationModel.getImage().contains(".pdf")) {
                if (!allNotificationModel.getImageThumb().isEmpty()) {
                    Glide.with(context).load(allNotificationModel.getImageThumb()).into(VHitem.image);
                    VHitem.image.setVisibility(View.VISIBLE);

                } else {
                    VHitem.image.setVisibility(View.GONE);
                }
            } else {
                VHitem.image.setVisibility(View.VISIBLE);
                VHitem.image.setImageResource(R.drawable.ic_pdf_png_new);
                VHitem.image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }

            // Only the exact string "1" counts as seen; any other value, including "0", clears the
            // text.
            if (allNotificationModel.getIsSeen().equals("1")) {
                VHitem.seenDate.setText(AppConstants.fromHtml(String.format("<i>Seen At : </i>%s", AppConstants.changeGmtDateToCurrentTimeZone(allNotificationModel.getSeenDate()))));
            } else {
                VHitem.seenDate.setText("");
            }
            // Show Detail Message
            VHitem.parentLayout.setOnClickListener(view -> showDetailMessage(allNotificationModel));
        } else if (holder instanceof VHFooter) {
            VHFooter VHfooter = (VHFooter) holder;
            // The footer also reads a model from the list; the entry at the last position supplies
            // only its isProgressBarVisible flag.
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

    /**
     * Example: with five entries, positions 0 to 3 are items and position 4 is the footer. With
     * one entry, the only position is a footer, and with none there is no footer.
     */
    @Override
    public int getItemViewType(int position) {
        if (isPositionFooter(position)) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    /**
     * True only for the last index; for an empty list, size minus one is -1, which no position
     * matches.
     */
    private boolean isPositionFooter(int position) {
        return position == allNotificationModelList.size() - 1;
    }

    /**
     * Builds and shows an AlertDialog with the notification's title, full message and image,
     * hiding the image container when the image path is empty. The OK button and image listeners
     * are attached after show, which works because those views already belong to the dialog's
     * content.
     */
    private void showDetailMessage(final StaffNotificationModel allNotificationModel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View v = View.inflate(context, R.layout.dialog_notification_detail, null);

        TextView text_title = v.findViewById(R.id.title);
        TextView text_message = v.findViewById(R.id.message);
        ImageView customImageView = v.findViewById(R.id.custom_image);
        Button btn_ok = v.findViewById(R.id.done);

        RelativeLayout container = v.findViewById(R.id.container);

        // Unlike the row, the dialog loads the full image rather than the thumbnail.
        if (!allNotificationModel.getImage().isEmpty()) {
            if (!allNotificationModel.getImage().contains(".pdf")) {
                Glide.with(context).load(allNotificationModel.getImage()).into(customImageView);
            } else {
                customImageView.setImageResource(R.drawable.ic_pdf_png_new);
                customImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }
        } else {
            container.setVisibility(View.GONE);
        }

        text_title.setText(allNotificationModel.getTitle());
        text_message.setText(allNotificationModel.getMessage());
        // Scrolling lets long messages fit inside the dialog, and Linkify turns web addresses in
        // the message into tappable links.
        text_message.setMovementMethod(new ScrollingMovementMethod());
        Linkify.addLinks(text_message, Linkify.WEB_URLS);

        builder.setView(v);
        AlertDialog dialog = builder.create();
        dialog.show();

        btn_ok.setOnClickListener(view -> dialog.dismiss());

        // Tapping the image sends a single-item list with start position 0 to Gallery, or sends
        // the path to ViewPDF when it contains ".pdf". With an empty path the container is gone,
        // so the image cannot be tapped.
        customImageView.setOnClickListener(view -> {
            if (!allNotificationModel.getImage().contains(".pdf")) {
                ArrayList<String> displayImages = new ArrayList<>();
                displayImages.add(allNotificationModel.getImage());

                Intent intent = new Intent(context, Gallery.class);
                intent.putExtra("image_list", displayImages);
                intent.putExtra("position", 0);
                context.startActivity(intent);

            } else {

                Intent intent = new Intent(context, ViewPDF.class);
                intent.putExtra("pdfPath", allNotificationModel.getImage());
                context.startActivity(intent);

            }

        });
    }

    /**
     * Opens FullImage_Single with the image URL and caption in a Bundle and the title as a
     * separate extra.
     */
    private void fulLImageView(String path, String title, String text) {
        Intent intent = new Intent(context, FullImage_Single.class);
        Bundle bundle = new Bundle();
        bundle.putString("imageURL", path);
        intent.putExtra("title", title);
        bundle.putSerializable("imageCaption", text);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Holds the views of one notification row, looked up once when the holder is created.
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

        public VHItem(View v) {
            super(v);
            title = v.findViewById(R.id.notification_title);
            message = v.findViewById(R.id.notification_message);
            sendBy = v.findViewById(R.id.send_by);
            sendTo = v.findViewById(R.id.send_to);
            parentsAvailability = v.findViewById(R.id.parents_availability);
            date = v.findViewById(R.id.date);
            image = v.findViewById(R.id.image);
            seenDate = v.findViewById(R.id.seen_date);
            parentLayout = v.findViewById(R.id.parent_layout);
        }

    }

    /**
     * Holder for the footer row, which contains only a progress bar.
     */
    private class VHFooter extends RecyclerView.ViewHolder {
        protected ProgressBar progressBar;

        VHFooter(View v) {
            super(v);
            progressBar = v.findViewById(R.id.progressBar);
        }
    }

}
