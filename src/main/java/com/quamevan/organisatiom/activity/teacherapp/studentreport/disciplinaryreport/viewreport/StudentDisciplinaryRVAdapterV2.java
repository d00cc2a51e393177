/*
 * Same read-only list as StudentDisciplinaryRVAdapter, but for ViewStudentRecordModelV2 rows with
 * its own listener type. The difference is the badge. A recordAccepted of "1" shows accepted in
 * green, and any other value, such as "0" or "2", shows declined in red. The badge's visibility is
 * never changed here.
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

public class StudentDisciplinaryRVAdapterV2 extends RecyclerView.Adapter<StudentDisciplinaryRVAdapterV2.ViewHolder> {

    /**
     * The constructor fills this list with the caller's model references, so later changes to the
     * caller's list itself are not seen.
     */
    ArrayList<ViewStudentRecordModelV2> dataList;
    StudentReportListClickedListenerV2 listener;

    public StudentDisciplinaryRVAdapterV2(ArrayList<ViewStudentRecordModelV2> list, StudentReportListClickedListenerV2 listener) {
        dataList = new ArrayList<>();
        dataList.addAll(list);
        this.listener=listener;
    }


    @NonNull
    @Override
    public StudentDisciplinaryRVAdapterV2.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_student_disciplinary_report_row,
                parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull StudentDisciplinaryRVAdapterV2.ViewHolder holder, int position) {
        ViewStudentRecordModelV2 dm = dataList.get(position);
        holder.name.setText(dm.teacherName);
        holder.studentRemarks.setText(dm.studentRemarks);
        // Util.formatDateForDisplay formats the date, and the result is appended directly after
        // the localized label.
        holder.issuedDate.setText(holder.itemView.getContext().getString(R.string.issued_on) +new Util().formatDateForDisplay(dm.date));

        // The "Not seen yet" marker, in any letter case, is shown as-is, and other values are
        // formatted as dates. seen_date must be non-null.
        if (dm.seen_date.equalsIgnoreCase("Not seen yet")){
            holder.seenOn.setText(holder.itemView.getContext().getString(R.string.seen_on) +dm.seen_date);
        }else {

            holder.seenOn.setText(holder.itemView.getContext().getString(R.string.seen_on) +new Util().formatDateForDisplay(dm.seen_date));
        }

        // Only "1", in any case, counts as accepted. Every other value falls through to declined,
        // so each bind resets both the text and the tint of a recycled badge.
        if (dm.recordAccepted.equalsIgnoreCase("1")){
            holder.noteAcceptedDeclined.setText(R.string.accepted);
            int color= holder.itemView.getContext().getResources().getColor(R.color.green);
            changeBackgroundColor(holder.noteAcceptedDeclined,color);
        }
        else{
            holder.noteAcceptedDeclined.setText(R.string.declined);
            int color= holder.itemView.getContext().getResources().getColor(R.color.red_indicator);
            changeBackgroundColor(holder.noteAcceptedDeclined,color);
        }

        // A tap passes this row's model to the listener, which must be non-null.
        holder.itemView.setOnClickListener(view -> {
            listener.onStudentReportItemClicked(dm);
        });

    }

    /**
     * Sets a background tint on the badge through ViewCompat, changing its colour while keeping
     * the background drawable.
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
     * Callback for row taps, typed to the V2 model so it is separate from the first adapter's
     * listener.
     */
    public interface StudentReportListClickedListenerV2 {
        void onStudentReportItemClicked(ViewStudentRecordModelV2 model);
    }
}
