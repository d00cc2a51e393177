/*
 * Lists students in a dialog, one row per AllNotificationModel, showing whether and when each saw
 * a notification. Every position uses the same row layout and holder. The second line of a row
 * reads either "Not Seen" or the seen date converted from GMT to the current time zone.
 */
package com.quamevan.organisatiom.activity.teacherapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.classes.AppConstants;
import com.quamevan.organisatiom.activity.teacherapp.models.AllNotificationModel;

import java.util.List;

/*
 * This Class is used for showing a Student's List with the date each student saw the Notification.
 * */

public class StudentListDialogRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<AllNotificationModel> allNotificationModelList;
    private Context context;

    public StudentListDialogRecyclerViewAdapter(Context context, List<AllNotificationModel> messages) {
        this.context = context;
        this.allNotificationModelList = messages;
    }

    /**
     * Only one view type exists, so viewType is ignored; the row is inflated with the context
     * passed at construction, not the parent's.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;

        v = LayoutInflater.from(context).inflate(R.layout.student_list_dialog_list_row, parent, false);
        return new VHFooter(v);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof VHFooter) {
            VHFooter VHitem = (VHFooter) holder;

            // Layout params are replaced on every bind, so each row spans the full width and wraps
            // its height whatever the inflated layout set.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            VHitem.itemView.setLayoutParams(params);
            AllNotificationModel allNotificationModel = allNotificationModelList.get(position);
            VHitem.studentName.setText(allNotificationModel.getNameStudent());

            // isSeen must be a numeric string, since parseInt throws NumberFormatException
            // otherwise, including for null or empty values. 0 means not seen; any other number,
            // for example 1, shows the converted seen date.
            if (Integer.parseInt(allNotificationModel.getIsSeen()) == 0) {
                VHitem.studentSeenDate.setText("Not Seen");
            } else {
                VHitem.studentSeenDate.setText(AppConstants.changeGmtDateToCurrentTimeZone(allNotificationModel.getSeenDate()));
            }
        }
    }

    @Override
    public int getItemCount() {
        return allNotificationModelList.size();

    }

    /**
     * Holder for one student row, holding the name and seen-date text views.
     */
    private class VHFooter extends RecyclerView.ViewHolder {

        private TextView studentName, studentSeenDate;

        public VHFooter(View v) {
            super(v);
            studentName = (TextView) v.findViewById(R.id.student_name);
            studentSeenDate = (TextView) v.findViewById(R.id.student_seen_date);

        }
    }

}
