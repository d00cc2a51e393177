/*
 * Shows the selectable remarks as single-choice rows and tracks one checked position. The
 * constructor finds the position of the remark whose id matches the given id. A tap on a row moves
 * the check there, rebinds all rows and reports the new position to the optional listener.
 */
package com.quamevan.organisatiom.activity.teacherapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quamevan.organisatiom.activity.teacherapp.interfaces.OnCustomClickListener;
import com.quamevan.organisatiom.activity.teacherapp.models.SelectiveRemark;

import java.util.List;

/**
 * The selectable remarks as single-choice rows; the student's stored remark id starts checked and
 * a tap checks another and reports its position.
 */
public class SelectiveRemarksRecycleAdapter extends RecyclerView.Adapter<SelectiveRemarksRecycleAdapter.ViewHolder> {

    private Context context;
    private List<SelectiveRemark> selectiveRemarkList;
    /**
     * -1 means no row is checked, which is the case when no remark id matches.
     */
    private int checkedPosition = -1;
    private OnCustomClickListener onCustomClickListener;

    public SelectiveRemarksRecycleAdapter(Context context, List<SelectiveRemark> selectiveRemarkList, String selectedRemarkId) {
        this.context = context;
        this.selectiveRemarkList = selectiveRemarkList;
        // The id is compared as a string, so id 5 matches "5". If several remarks match, the last
        // one is checked; a null id or a null list checks none.
        for (int i = 0; i < getItemCount(); i++) {
            if (String.valueOf(selectiveRemarkList.get(i).getId()).equals(selectedRemarkId)) checkedPosition = i;
        }
    }

    public void setOnCustomClickListener(OnCustomClickListener onCustomClickListener) {
        this.onCustomClickListener = onCustomClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_single_choice, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.remark.setText(selectiveRemarkList.get(position).getRemark());
        // Every row is set to checked or unchecked on each bind, so recycled rows never keep an
        // old check mark.
        holder.remark.setChecked(position == checkedPosition);
    }

    @Override
    public int getItemCount() {
        // The list is null while the school's remarks are still loading.
        return selectiveRemarkList == null ? 0 : selectiveRemarkList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        CheckedTextView remark;

        ViewHolder(View itemView) {
            super(itemView);
            remark = (CheckedTextView) itemView;
            itemView.setOnClickListener(v -> {
                // The position is read at tap time, so the check follows the row's current
                // position in the list.
                checkedPosition = getAdapterPosition();
                // Rebinding every row removes the check from the previously chosen remark.
                notifyDataSetChanged();
                if (onCustomClickListener != null) onCustomClickListener.OnCustomClick(v, checkedPosition);
            });
        }
    }
}
