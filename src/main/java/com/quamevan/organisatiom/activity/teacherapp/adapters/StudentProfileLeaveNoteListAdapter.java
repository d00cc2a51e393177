/*
 * Lists leave notes for a student profile, one row per LeaveNoteNotificationModel. Each row shows
 * the name with class and section, the cause, the detail, the absence start and end when present,
 * and the send time converted from GMT to the current time zone. Labels are built as small HTML
 * strings and rendered through AppConstants.fromHtml, so the label part appears bold.
 */
package com.quamevan.organisatiom.activity.teacherapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.classes.AppConstants;
import com.quamevan.organisatiom.activity.teacherapp.models.LeaveNoteNotificationModel;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class StudentProfileLeaveNoteListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<LeaveNoteNotificationModel> leaveNoteNotificationModelList;
    private Context context;

    public StudentProfileLeaveNoteListAdapter(Context context, List<LeaveNoteNotificationModel> messages) {
        this.context = context;
        this.leaveNoteNotificationModelList = messages;
    }

    /**
     * There is a single view type, so every position gets the leave-note row layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.leave_note_list_content, parent, false);
        return new VHItem(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

            // The cast holds because onCreateViewHolder only ever returns VHItem.
            final VHItem VHitem = (VHItem) holder;
            final LeaveNoteNotificationModel allNotificationModel = leaveNoteNotificationModelList.get(position);
            // Example: name "A", class "5" and section "B" render as a bold "A" followed by ",
            // 5-B".
            VHitem.title.setText(AppConstants.fromHtml(String.format("<b>%s</b>, %s-%s", allNotificationModel.getStudentName(),allNotificationModel.getStudentClass(),allNotificationModel.getStudentSection())));
            VHitem.message.setText(AppConstants.fromHtml(String.format("<b>Cause:</b> %s",allNotificationModel.getCause())));
            VHitem.sendBy.setText(AppConstants.fromHtml(String.format("<b>Detail:</b> %s",allNotificationModel.getDetail())));


        // Absence dates are optional, and an empty string clears the line instead of leaving a
        // bare label. The explicit clear also stops a reused row from keeping the previous note's
        // date. getAbsentFrom and getAbsentTo must be non-null, since equals is called on them.
        if(!allNotificationModel.getAbsentFrom().equals("")){
            VHitem.sendTo.setText(AppConstants.fromHtml(String.format("<b>AbsentInterface From:</b> %s",allNotificationModel.getAbsentFrom())));
        } else {
            VHitem.sendTo.setText("");
        }

        if(!allNotificationModel.getAbsentTo().equals("")){
            VHitem.seenDate.setText(AppConstants.fromHtml(String.format("<b>AbsentInterface To:</b> %s",allNotificationModel.getAbsentTo())));
        } else {
            VHitem.seenDate.setText("");
        }


        // The sent-on line is always shown, with its time passed through the GMT-to-local
        // conversion.
        VHitem.leaveNotificationSentOn.setText(AppConstants.fromHtml(String.format("<b>Leave notification sent on: </b>%s",AppConstants.changeGmtDateToCurrentTimeZone(allNotificationModel.getLeaveNoteSentOn()))));
    }


    @Override
    public int getItemCount() {
        return leaveNoteNotificationModelList.size();
    }


    /**
     * Holds one row's views; here the send_by, send_to and seen_date views carry the detail, the
     * absence start and the absence end.
     */
    class VHItem extends RecyclerView.ViewHolder {
        protected TextView title;
        protected TextView message;
        TextView sendBy;
        TextView sendTo;
        CircleImageView parentsAvailability;
        TextView seenDate;
        TextView leaveNotificationSentOn;

        RelativeLayout forward;
        public VHItem(View v) {
            super(v);
            title = v.findViewById(R.id.notification_title);
            message = v.findViewById(R.id.notification_message);
            sendBy = v.findViewById(R.id.send_by);
            sendTo = v.findViewById(R.id.send_to);
            parentsAvailability = v.findViewById(R.id.parents_availability);
            seenDate = v.findViewById(R.id.seen_date);
            leaveNotificationSentOn = v.findViewById(R.id.leave_notification_sent_on);
        }

    }

}
