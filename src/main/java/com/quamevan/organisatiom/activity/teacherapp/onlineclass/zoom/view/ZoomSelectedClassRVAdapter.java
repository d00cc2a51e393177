/*
 * Lists the chosen class and section entries as rows that each carry a remove control. addData
 * swaps in the list and sets whether rows show only the grade or "grade - section". A remove tap
 * deletes the entry from the held list and refreshes the view.
 */
package com.quamevan.organisatiom.activity.teacherapp.onlineclass.zoom.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.onlineclass.zoom.model.ZoomSelectedClassSection;

import java.util.ArrayList;
import java.util.List;

public class ZoomSelectedClassRVAdapter extends RecyclerView.Adapter<ZoomSelectedClassRVAdapter.VHZoomSelectedClass> {
    /**
     * Starts empty, so getItemCount is zero before addData. After addData this is the caller's own
     * list, so removals made here also change that list.
     */
    private List<ZoomSelectedClassSection> selectedClassSectionList = new ArrayList<>();
    boolean isGroupOnlineClass = false;

    public void addData(List<ZoomSelectedClassSection> selectedClassSectionList, boolean isGroupOnlineClass) {
        this.selectedClassSectionList = selectedClassSectionList;
        this.isGroupOnlineClass = isGroupOnlineClass;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public VHZoomSelectedClass onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VHZoomSelectedClass(LayoutInflater.from(parent.getContext()).inflate(R.layout.zoom_rv_selected_class_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VHZoomSelectedClass holder, int position) {
        ZoomSelectedClassSection sectionSection = selectedClassSectionList.get(position);
        // For a grade "5" and section "A", a group online class shows "5" and any other shows "5 -
        // A".
        if (isGroupOnlineClass) {
            holder.tvSelectedClass.setText(sectionSection.getGrade());
        } else {
            holder.tvSelectedClass.setText(sectionSection.getGrade() + " - " + sectionSection.getSection());
        }
    }

    @Override
    public int getItemCount() {
        return selectedClassSectionList.size();
    }

    class VHZoomSelectedClass extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvRemove, tvSelectedClass;

        VHZoomSelectedClass(View itemView) {
            super(itemView);
            tvRemove = itemView.findViewById(R.id.tvRemove);
            tvSelectedClass = itemView.findViewById(R.id.tvSelectedClass);
            // The listener goes on the same remove view stored in tvRemove, found again by its id.
            // Row taps elsewhere are not handled.
            itemView.findViewById(R.id.tvRemove).setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tvRemove:
                    // Removes by the current adapter position; if the holder is no longer bound,
                    // that position is -1 and the tap is ignored.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        break;
                    }
                    selectedClassSectionList.remove(position);
                    // The whole list is rebound after a removal, so row positions and text match
                    // the shortened list.
                    notifyDataSetChanged();
                    break;
            }
        }
    }
}
