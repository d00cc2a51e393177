/*
 * Shows the replies of one complaint or appreciation in a list. Each row shows who replied, the
 * message and the date. Its side depends on whether the replier matches the complaint's getAddedBy
 * value.
 */
package com.quamevan.organisatiom.activity.teacherapp.adapters;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.models.ComplainFeedbackModel;
import com.quamevan.organisatiom.activity.teacherapp.models.ReplyModel;

import java.util.List;

/**
 * The replies of one complaint or appreciation; those by its sender sit on the left, the
 * school's on the right.
 */
public class ReplyListAdapter extends RecyclerView.Adapter<ReplyListAdapter.VHReply> {
    private final List<ReplyModel> replyModelList;
    private final ComplainFeedbackModel complainFeedbackModel;

    public ReplyListAdapter(List<ReplyModel> replyModelList, ComplainFeedbackModel complainFeedbackModel) {
        this.replyModelList = replyModelList;
        this.complainFeedbackModel = complainFeedbackModel;
    }

    @Override
    public VHReply onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VHReply(LayoutInflater.from(parent.getContext()).inflate(R.layout.reply_list_row, parent, false));
    }

    @Override
    public void onBindViewHolder(VHReply holder, int position) {
        ReplyModel reply = replyModelList.get(position);
        holder.replyBy.setText(reply.getReplyBy());
        holder.replyMessage.setText(reply.getReplyMessage());
        holder.replyDate.setText(reply.getAddedDate());
        // A reply counts as from the sender only when its getReplyBy value equals the complaint's
        // getAddedBy exactly. A reply with no getReplyBy value is placed on the right.
        boolean fromSender = reply.getReplyBy() != null && reply.getReplyBy().equals(complainFeedbackModel.getAddedBy());
        ((LinearLayout) holder.itemView).setGravity(fromSender ? Gravity.START : Gravity.END);
    }

    @Override
    public int getItemCount() {
        return replyModelList.size();
    }

    static class VHReply extends RecyclerView.ViewHolder {
        final TextView replyBy, replyMessage, replyDate;

        VHReply(View itemView) {
            super(itemView);
            replyBy = itemView.findViewById(R.id.reply_by);
            replyMessage = itemView.findViewById(R.id.reply_message);
            replyDate = itemView.findViewById(R.id.reply_date);
        }
    }
}
