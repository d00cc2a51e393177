/*
 * Feeds complaint and feedback records into an ExpandableListView for either the suggestion list
 * or the appreciation list fragment, turning each header record into a group card. The constructor
 * keeps whichever of the two fragment types it receives, and the card and button click handlers
 * call that fragment's replyList or forwardMessage with the group position. addFilterClass stores
 * a filter string and redraws, after which getGroupView collapses each group whose name does not
 * match into a one-pixel strip. Replies are looked up per header in complainMap, but
 * getChildrenCount reports zero for every group, so the list shows group cards only.
 */
package com.quamevan.organisatiom.activity.teacherapp.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.classes.AppConstants;
import com.quamevan.organisatiom.activity.teacherapp.fragments.AppreciationNotificationList;
import com.quamevan.organisatiom.activity.teacherapp.fragments.SuggestionNotificationList;
import com.quamevan.organisatiom.activity.teacherapp.models.ComplainFeedbackModel;
import com.quamevan.organisatiom.activity.teacherapp.models.ReplyModel;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;
import java.util.Map;

public class SuggestionAndAppreciationExpandableListViewAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * At most one of these two fields is set and the other stays null. If the fragment is neither
     * type, both stay null and no click handlers are attached.
     */
    private SuggestionNotificationList complainNotificationList;
    private AppreciationNotificationList feedbackNotificationList;
    private Map<ComplainFeedbackModel, List<ReplyModel>> complainMap;
    private List<ComplainFeedbackModel> headerList;
    /**
     * An empty string or "All" (in any case) shows every group. Any other value keeps only the
     * groups whose getName matches it, ignoring case.
     */
    private  String filterClass = "";

    public SuggestionAndAppreciationExpandableListViewAdapter(Context context, Map<ComplainFeedbackModel, List<ReplyModel>> complainMap,
                                                              List<ComplainFeedbackModel> headerList, Fragment fragment) {
        this.context = context;
        this.complainMap = complainMap;
        this.headerList = headerList;

        //This code is used to identify which fragment.
        if(fragment instanceof SuggestionNotificationList){
            complainNotificationList = (SuggestionNotificationList) fragment;
        }else if(fragment instanceof AppreciationNotificationList){
            feedbackNotificationList = (AppreciationNotificationList) fragment;
        }

    }

    public void addFilterClass(String filterClass){
        this.filterClass = filterClass;
        // This tells the list to redraw, so getGroupView runs the filter test again for every
        // visible group.
        notifyDataSetChanged();
    }
    @Override
    public void registerDataSetObserver(DataSetObserver dataSetObserver) {
        super.registerDataSetObserver(dataSetObserver);
    }

    @Override
    public int getGroupCount() {
        return headerList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {

        return 0;

    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.headerList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The reply list is keyed by the header object itself, so ComplainFeedbackModel's equality
        // decides the match. A header with no entry makes the map return null, and the chained get
        // then throws.
        return this.complainMap.get(this.headerList.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Positions double as ids, and with hasStableIds false the list does not rely on them
        // across data changes.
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
        ((ExpandableListView) parent).expandGroup(groupPosition);

        final ComplainFeedbackModel complainFeedbackModel = (ComplainFeedbackModel ) getGroup(groupPosition);

        // For example, filter "7B" with name "7b" shows the card, while name "8A" gets the strip.
        // A filter of "all" or "" shows every card.
        if ( !complainFeedbackModel.getName().equalsIgnoreCase(filterClass) && !filterClass.equalsIgnoreCase("All") && !filterClass.isEmpty()) {
            // A filtered group stays in the list as a one-pixel colorPrimary strip as wide as the
            // parent, so group positions still index headerList unchanged.
            View view = new View(parent.getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(parent.getWidth(), 1);
            view.setBackgroundColor(parent.getContext().getResources().getColor(R.color.colorPrimary));
            view.setLayoutParams(layoutParams);
            return view;
        } else {
            LayoutInflater infalInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A fresh card is inflated on every call, and the passed convertView is not reused.
            convertView = infalInflater.inflate(R.layout.complain_feedback_card, parent, false);
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.complain_feedback_card, parent, false);
            }
            convertView.findViewById(R.id.mainLayout).setVisibility(View.VISIBLE);

            TextView title = convertView.findViewById(R.id.title);
            TextView from = convertView.findViewById(R.id.from);
            TextView message = convertView.findViewById(R.id.message);
            TextView date = convertView.findViewById(R.id.date);
            ImageView imageView = convertView.findViewById(R.id.imageView);
            View view = convertView.findViewById(R.id.new_indicator);

            // isSeen sets both the new_indicator and the message weight: a seen record shows the
            // indicator with bold text, and an unseen one hides it with normal text.
            if (!complainFeedbackModel.isSeen()) {
                view.setVisibility(View.GONE);
                message.setTypeface(message.getTypeface(), Typeface.NORMAL);
            } else {
                view.setVisibility(View.VISIBLE);
                message.setTypeface(message.getTypeface(), Typeface.BOLD);
            }

            CircleImageView prof_image = convertView.findViewById(R.id.profile_image);

            title.setText(complainFeedbackModel.getComplainType());
            // The sender line has the form "addedBy - name, section".
            from.setText(String.format("%s - %s, %s", complainFeedbackModel.getAddedBy(), complainFeedbackModel.getName(), complainFeedbackModel.getSection()));
            message.setText(complainFeedbackModel.getComplainMessage());
            date.setText(AppConstants.changeGmtDateToCurrentTimeZone(complainFeedbackModel.getAdded_date()));

            Glide.with(context).load(complainFeedbackModel.getImage()).into(prof_image);

            // Only suggestion cards show an attachment preview, which uses the first attached
            // file. With the appreciation fragment, imageView keeps its layout default.
            if (complainNotificationList != null) {

                if(!complainFeedbackModel.getImageModelSuggestionList().isEmpty()){
                    imageView.setVisibility(View.VISIBLE);
                    Glide.with(context).load(complainFeedbackModel.getImageModelSuggestionList().get(0).getFile()).into(imageView);
                }else{
                    imageView.setVisibility(View.GONE);
                }

            }
            // Tapping the card opens that group's replies in whichever fragment was passed in.
            // Without either fragment type, the card has no click action.
            if (complainNotificationList != null) {
                convertView.findViewById(R.id.mainLayout).setOnClickListener(view1 -> complainNotificationList.replyList(groupPosition));
            }
            if(feedbackNotificationList != null){
                convertView.findViewById(R.id.mainLayout).setOnClickListener(view1 -> feedbackNotificationList.replyList(groupPosition));
            }
            return convertView;
        }
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Child rows reuse convertView, so every visibility and text below is set again on each
        // bind.
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.complain_feedback_child, parent, false);
        }

        LinearLayout buttonParent = convertView.findViewById(R.id.button_group),   viewParent = convertView.findViewById(R.id.view_parent),
                loadingParent = convertView.findViewById(R.id.loading_parent);
        RelativeLayout forwardLayout = convertView.findViewById(R.id.forward_parent);
        RelativeLayout replyParent = convertView.findViewById(R.id.reply_parent);
        TextView replyMsg = convertView.findViewById(R.id.reply_msg);
       View bottomBAr = convertView.findViewById(R.id.bottom_bar);

        // The forward and reply buttons call the same fragment methods as the group card, keyed by
        // group position.
        if (complainNotificationList != null) {
            forwardLayout.setOnClickListener(view -> complainNotificationList.forwardMessage(groupPosition));
            replyParent.setOnClickListener(view -> complainNotificationList.replyList(groupPosition));
        }
        if(feedbackNotificationList != null){
            forwardLayout.setOnClickListener(view -> feedbackNotificationList.forwardMessage(groupPosition));
            replyParent.setOnClickListener(view -> feedbackNotificationList.replyList(groupPosition));
        }

        bottomBAr.setVisibility(View.VISIBLE);
        ReplyModel replyModel = (ReplyModel) getChild(groupPosition, childPosition);
        ComplainFeedbackModel groupItem = headerList.get(groupPosition);

        // The reply count arrives as a string. "3" gives the reply label, two spaces and "(3)",
        // "0" gives the plain label, and a non-numeric value throws NumberFormatException.
        if(Integer.parseInt(groupItem.getReplyCount()) >0){
            replyMsg.setText(context.getResources().getString(R.string.reply)+"  ("+groupItem.getReplyCount()+")");
        }else {
            replyMsg.setText(context.getResources().getString(R.string.reply));
        }

        TextView addedBy = convertView.findViewById(R.id.added_by);
        TextView replyMessage = convertView.findViewById(R.id.reply_text);
        TextView date = convertView.findViewById(R.id.date);
        View bottomLine = convertView.findViewById(R.id.bottom_line);
        bottomLine.setVisibility(View.VISIBLE);
        addedBy.setText(replyModel.getReplyBy());
        replyMessage.setText(replyModel.getReplyMessage());
        date.setText(AppConstants.calculateDifferenceBetweenTime(replyModel.getAddedDate()));

        // Only the last child of a group shows the button bar. Earlier children show the loading
        // and view areas and hide the bottom bar, so the buttons appear once per group.
        if (isLastChild) {
            loadingParent.setVisibility(View.GONE);
            viewParent.setVisibility(View.GONE);
            buttonParent.setVisibility(View.VISIBLE);
            bottomBAr.setVisibility(View.VISIBLE);
        } else {
            loadingParent.setVisibility(View.VISIBLE);
            viewParent.setVisibility(View.VISIBLE);
            buttonParent.setVisibility(View.GONE);
            bottomBAr.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
