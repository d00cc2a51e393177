/*
 * Shows a student's disciplinary records read-only, one row each with the teacher name, remarks,
 * issue date, seen date and an accepted or declined badge. Rows are copied into the adapter's own
 * list at construction. A tap on a row hands that row's model to the
 * StudentReportListClickedListener.
 */
package com.quamevan.organisatiom.activity.teacherapp.studentreport.disciplinaryreport.viewreport;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;

import java.util.ArrayList;

class StudentDisciplinaryRVAdapter extends RecyclerView.Adapter<StudentDisciplinaryRVAdapter.ViewHolder> {

    ArrayList<ViewStudentRecordModel> dataList;
    /**
     * Receives the tapped row's model. It must be non-null, or a tap throws.
     */
    StudentReportListClickedListener listener;

    public StudentDisciplinaryRVAdapter(ArrayList<ViewStudentRecordModel> list, StudentReportListClickedListener listener) {
        dataList = new ArrayList<>();
        dataList.addAll(list);
        this.listener=listener;
    }


    @NonNull
    @Override
    public StudentDisciplinaryRVAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_student_disciplinary_report_row,
                parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull StudentDisciplinaryRVAdapter.ViewHolder holder, int position) {
        ViewStudentRecordModel dm = dataList.get(position);
        holder.name.setText(dm.teacherName);
        holder.studentRemarks.setText(dm.studentRemarks);
        // The formatted date is appended straight after the localized label, with no separator
        // added here.
        holder.issuedDate.setText(holder.itemView.getContext().getString(R.string.issued_on) +new Util().formatDateForDisplay(dm.date));

        // The "Not seen yet" marker, in any letter case, is shown as-is instead of being passed to
        // the date formatter. Every other value is formatted. seen_date must be non-null since
        // equalsIgnoreCase is called on it.
        if (dm.seen_date.equalsIgnoreCase("Not seen yet")){
            holder.seenOn.setText(holder.itemView.getContext().getString(R.string.seen_on) +dm.seen_date);
        }else {

            holder.seenOn.setText(holder.itemView.getContext().getString(R.string.seen_on) +new Util().formatDateForDisplay(dm.seen_date));
        }

        // Only "1" and "0" show the badge. For any other value the badge is hidden, so a
        // recycled view does not show the previous row's accepted or declined state.
        if (dm.recordAccepted.equalsIgnoreCase("1")){
            holder.noteAcceptedDeclined.setVisibility(View.VISIBLE);
            holder.noteAcceptedDeclined.setText(R.string.accepted);
            int color= holder.itemView.getContext().getResources().getColor(R.color.green);
            changeBackgroundColor(holder.noteAcceptedDeclined,color);
        }
        else if (dm.recordAccepted.equalsIgnoreCase("0")){
            holder.noteAcceptedDeclined.setVisibility(View.VISIBLE);
            holder.noteAcceptedDeclined.setText(R.string.declined);
            int color= holder.itemView.getContext().getResources().getColor(R.color.red_indicator);
            changeBackgroundColor(holder.noteAcceptedDeclined,color);
        }
        else {
            holder.noteAcceptedDeclined.setVisibility(View.GONE);
        }

        // The click lambda captures this row's model. A later bind of the same holder replaces the
        // listener, so a tap always reports the row currently shown.
        holder.itemView.setOnClickListener(view -> {
            listener.onStudentReportItemClicked(dm);
        });

    }

    /**
     * Tints the existing background instead of replacing it, so the badge keeps its drawable shape
     * and only its colour changes. Both badge states route through here, so the colour is reset on
     * every bind that shows the badge.
     */
    private void changeBackgroundColor(TextView textView,int colorInt){

        ViewCompat.setBackgroundTintList(
                textView,
                ColorStateList.valueOf(colorInt));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Static, so holders keep no reference to the adapter. All data is set in onBindViewHolder.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder  {
        TextView name,issuedDate,seenOn,studentRemarks,noteAcceptedDeclined;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            name=itemView.findViewById(R.id.name);
            issuedDate=itemView.findViewById(R.id.issuedDate);
            seenOn=itemView.findViewById(R.id.seenOn);
            studentRemarks=itemView.findViewById(R.id.studentRemarks);
            noteAcceptedDeclined=itemView.findViewById(R.id.noteAcceptedDeclined);

        }

    }

    /**
     * Callback for row taps. It receives the same model object held in the adapter's list.
     */
    public interface StudentReportListClickedListener {
        void onStudentReportItemClicked(ViewStudentRecordModel model);
    }
}
