/*
 * Shows complaint and feedback entries as groups in an expandable list, one per item in
 * headerList. Replies for each entry are kept in a map keyed by the entry's model object. Each
 * group view binds a card, forces its group expanded, and reports taps by passing the group
 * position to OnSuggestionClickListener. getChildrenCount reports zero, so the list requests no
 * child rows; getChildView binds a reply from complainMap only if it is called.
 */
package com.quamevan.organisatiom.activity.teacherapp.adapters.student_profile_adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.classes.AppConstants;
import com.quamevan.organisatiom.activity.teacherapp.models.ComplainFeedbackModel;
import com.quamevan.organisatiom.activity.teacherapp.models.ReplyModel;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;
import java.util.Map;

public class SuggestionAndAppreciationAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * The map is keyed by the header model objects themselves, so lookups depend on
     * ComplainFeedbackModel's equals and hashCode. A header with no entry gives null, and getChild
     * then throws.
     */
    private Map<ComplainFeedbackModel, List<ReplyModel>> complainMap;
    /**
     * Group position i maps directly to headerList.get(i).
     */
    private java.util.List<ComplainFeedbackModel> headerList;
    private SuggestionAndAppreciationAdapter.OnSuggestionClickListener onSuggestionClickListener;

    public SuggestionAndAppreciationAdapter(Context context, Map<ComplainFeedbackModel, List<ReplyModel>> complainMap,
                                            List<ComplainFeedbackModel> headerList,
                                            SuggestionAndAppreciationAdapter.OnSuggestionClickListener onSuggestionClickListener) {

        this.context = context;
        this.complainMap = complainMap;
        this.headerList = headerList;
        this.onSuggestionClickListener = onSuggestionClickListener;
    }

    @Override
    public int getGroupCount() {
        return headerList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Zero for every group, so ExpandableListView builds no child rows under any header.
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return headerList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        // Looks up the header's reply list, then indexes it by child position.
        return this.complainMap.get(headerList.get(groupPosition)).get(childPosititon);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        if (convertView == null) {

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView = inflater.inflate(R.layout.complain_feedback_card, parent, false);
        }

        ((ExpandableListView) parent).expandGroup(groupPosition);

        ComplainFeedbackModel complainFeedbackModel = (ComplainFeedbackModel) getGroup(groupPosition);

        TextView title = (TextView) convertView.findViewById(R.id.title);
        TextView from = (TextView) convertView.findViewById(R.id.from);
        TextView message = (TextView) convertView.findViewById(R.id.message);
        TextView date = (TextView) convertView.findViewById(R.id.date);
        View newIndicator = convertView.findViewById(R.id.new_indicator);

        if (!complainFeedbackModel.isSeen()) {
            newIndicator.setVisibility(View.GONE);
        } else {
            newIndicator.setVisibility(View.VISIBLE);
        }

        CircleImageView profileImage = (CircleImageView) convertView.findViewById(R.id.profile_image);

        title.setText(complainFeedbackModel.getComplainType());
        // Produces "addedBy - name, section".
        from.setText(String.format("%s - %s, %s", complainFeedbackModel.getAddedBy(),
                complainFeedbackModel.getName(), complainFeedbackModel.getSection()));
        message.setText(complainFeedbackModel.getComplainMessage());
        // The stored date is treated as GMT and converted to the device's time zone for display.
        date.setText(AppConstants.changeGmtDateToCurrentTimeZone(complainFeedbackModel.getAdded_date()));

        // Glide starts a new load into the recycled CircleImageView on every bind.
        Glide.with(context).load(complainFeedbackModel.getImage()).into(profileImage);

        // Only the position is passed, so the receiver has to look the entry up itself. Each bind
        // replaces the listener left by an earlier use of the view.
        convertView.findViewById(R.id.mainLayout).setOnClickListener(v -> {
            onSuggestionClickListener.onSuggestionClickListener(groupPosition);
        });

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        if (convertView == null) {

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView = inflater.inflate(R.layout.complain_feedback_child, parent, false);

        }

        View bottom_bar = convertView.findViewById(R.id.bottom_bar);
        LinearLayout button_group = (LinearLayout) convertView.findViewById(R.id.button_group);

        LinearLayout view_parent = (LinearLayout) convertView.findViewById(R.id.view_parent);
        LinearLayout loading_parent = (LinearLayout) convertView.findViewById(R.id.loading_parent);

        TextView reply_msg = (TextView) convertView.findViewById(R.id.reply_msg);

        // Hidden first; the isLastChild branch below sets the final state.
        bottom_bar.setVisibility(View.GONE);

        ReplyModel replyModel = (ReplyModel) getChild(groupPosition, childPosition);

        ComplainFeedbackModel complainFeedbackModel = headerList.get(groupPosition);

        // The count is a string, and non-numeric or null text makes parseInt throw. For example,
        // "3" gives the reply label followed by two spaces and "(3)", while "0" gives the bare
        // label.
        if (Integer.parseInt(complainFeedbackModel.getReplyCount()) > 0) {
            reply_msg.setText(context.getResources().getString(R.string.reply) + "  (" + complainFeedbackModel.getReplyCount() + ")");
        } else {
            reply_msg.setText(context.getResources().getString(R.string.reply));
        }

        TextView addedBy = (TextView) convertView.findViewById(R.id.added_by);
        TextView replyMsg = (TextView) convertView.findViewById(R.id.reply_text);
        TextView date = (TextView) convertView.findViewById(R.id.date);
        View bottomLine = convertView.findViewById(R.id.bottom_line);

        bottomLine.setVisibility(View.VISIBLE);

        addedBy.setText(replyModel.getReplyBy());
        replyMsg.setText(replyModel.getReplyMessage());
        // Shown as a time relative to now, computed by AppConstants.
        date.setText(AppConstants.calculateDifferenceBetweenTime(replyModel.getAddedDate()));

        // The last reply shows the bottom bar and hides the loading and view sections; every other
        // reply shows those sections and hides the bar.
        if (isLastChild) {
            loading_parent.setVisibility(View.GONE);
            view_parent.setVisibility(View.GONE);
            bottom_bar.setVisibility(View.VISIBLE);
        } else {
            loading_parent.setVisibility(View.VISIBLE);
            view_parent.setVisibility(View.VISIBLE);
            bottom_bar.setVisibility(View.GONE);
        }

        // The button group is hidden on every reply row.
        button_group.setVisibility(View.GONE);

        return convertView;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        super.registerDataSetObserver(observer);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Callback that receives the tapped group's position.
     */
    public interface OnSuggestionClickListener {
        void onSuggestionClickListener(int suggestionPosition);
    }
}
