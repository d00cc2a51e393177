/*
 * Lists sent remarks from RemarksSentModel.Message entries, using the notification_list_content
 * row layout with a single view type. Binding fills the header, body, recipients, sender and the
 * time-zone-adjusted date. It also shows a seen-at line when the isSeen flag is "1" and hides it
 * for any other non-null value. Rows have no click listener, so this list is for display only.
 */
package com.quamevan.organisatiom.activity.teacherapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.classes.AppConstants;
import com.quamevan.organisatiom.activity.teacherapp.models.RemarksSentModel;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class RemarksSentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Held by reference and must not be null, since getItemCount calls size on it directly.
     */
    private List<RemarksSentModel.Message> remarksSentList;

    public RemarksSentAdapter(Context context, List<RemarksSentModel.Message> remarksSent) {
        this.context = context;
        this.remarksSentList = remarksSent;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v;
        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_list_content, parent, false);
        // There is only one row type, so the instanceof check in onBindViewHolder always passes.
        return new VHItem(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof VHItem) {
            final VHItem localHolder = (VHItem) holder;

            final RemarksSentModel.Message message = remarksSentList.get(position);

            localHolder.title.setText(message.getHeader());
            localHolder.message.setText(message.getMessage());
            // Recipient and sender are set as raw text, without the labelled HTML used for the
            // seen-at line.
            localHolder.sendTo.setText(message.getSendTo());
            localHolder.sendBy.setText(message.getSendBy());
            localHolder.date.setText(AppConstants.changeGmtDateToCurrentTimeZone(message.getDate()));
            // A null isSeen skips this block entirely, leaving seenDate's text and visibility
            // untouched by this bind.
            if(message.getIsSeen() != null) {
                // Text and visibility are both set in each branch, so a recycled row does not
                // carry over the previous item's seen-at state.
                if (message.getIsSeen().equals("1")) {

                    localHolder.seenDate.setText(AppConstants.fromHtml(String.format("<i>Seen At : </i>%s", AppConstants.changeGmtDateToCurrentTimeZone(message.getSeenDate()))));
                    localHolder.seenDate.setVisibility(View.VISIBLE);
                } else {
                    localHolder.seenDate.setText("");
                    localHolder.seenDate.setVisibility(View.GONE);
                }

            }

        }
    }

    @Override
    public int getItemCount() {
        return remarksSentList.size();
    }

    class VHItem extends RecyclerView.ViewHolder {

        LinearLayout parentLayout;
        protected TextView title;
        protected TextView message;
        TextView sendBy, sendTo, seenDate, notifyParents;
        CircleImageView parentsAvailability;
        protected TextView date;
        protected ImageView image;
        LinearLayout parentsAvailabilitylayout;

        public VHItem(View v) {
            super(v);

            this.title = (TextView) v.findViewById(R.id.notification_title);
            this.message = (TextView) v.findViewById(R.id.notification_message);
            this.sendBy = (TextView) v.findViewById(R.id.send_by);
            this.sendTo = (TextView) v.findViewById(R.id.send_to);
            this.parentsAvailability = (CircleImageView) v.findViewById(R.id.parents_availability);
            this.date = (TextView) v.findViewById(R.id.date);
            this.seenDate = (TextView) v.findViewById(R.id.seen_date);
            this.image = (ImageView) v.findViewById(R.id.image);
            this.parentLayout = (LinearLayout) v.findViewById(R.id.parent_layout);
            this.parentsAvailabilitylayout = (LinearLayout) v.findViewById(R.id.imageLayout);
            this.notifyParents = (TextView) v.findViewById(R.id.notify_parents);

        }
    }
}
