/*
 * Displays per-class attendance counts in a list and puts one totals row at position 0, so adapter
 * position p shows list item p-1. The constructor adds up the absent, present and late strings of
 * all records once, and binding reads those totals back for the first row. The nested holder
 * handles taps on a class row. A row with all three counts at "0" or with zero absent opens a
 * warning dialog. Any other row starts AttendanceSummaryDetail with that record and the adapter's
 * date. The list, context and date are shared by the adapter and the holder, which is an inner
 * class.
 */
package com.quamevan.organisatiom.activity.teacherapp.attendance_summary;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.attendance_summary.model.AttendanceSummaryListModel;
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog;

import java.io.Serializable;
import java.util.List;

public class RVAttendanceSummaryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Read by both the adapter and its holders. Index i here backs adapter position i+1.
     */
    private List<AttendanceSummaryListModel> attendanceRecordListModelList;
    /**
     * Not used for display; it is only forwarded to the detail screen when a row is opened.
     */
    private String date;
    /**
     * Filled only in the constructor, so later changes to the list are not reflected in the totals
     * row.
     */
    private int totalPresent=0,totalAbsent=0,totalLate=0;

    public RVAttendanceSummaryAdapter(Context context, List<AttendanceSummaryListModel> attendanceRecordListModelList,String date) {
        this.context = context;
        this.attendanceRecordListModelList = attendanceRecordListModelList;
        this.date = date;

        // Each record is parsed in its own try, so one unparseable record skips only its remaining
        // fields. With absent "3" and present "x", absent gains 3, then the present parse throws
        // and late is never read for that record.
        for(AttendanceSummaryListModel a:attendanceRecordListModelList){
            try{
                // Example: records with absent/present/late of "2"/"20"/"0" and "1"/"25"/"3" give
                // totals 3, 45 and 3.
                totalAbsent = totalAbsent+Integer.parseInt(a.getAbsent());
                totalPresent = totalPresent+Integer.parseInt(a.getPresent());
                totalLate = totalLate+Integer.parseInt(a.getLate());
            }catch(Exception e){
                e.printStackTrace();
            }
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new VHAttendanceSummary(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recyclerview_attendance_summary_row, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof VHAttendanceSummary) {

            // Position 0 always shows the constructor totals on a primary-colour background. The
            // white background in the other branch restores rows that a recycled view may have
            // coloured.
            if(i==0){

                ((VHAttendanceSummary) viewHolder).tvAbsentCount.setText(String.valueOf(totalAbsent));
                ((VHAttendanceSummary) viewHolder).tvPresentCount.setText(String.valueOf(totalPresent));
                ((VHAttendanceSummary) viewHolder).tvLateCount.setText(String.valueOf(totalLate));
                ((VHAttendanceSummary) viewHolder).tvAttendanceSummaryTitle.setText(R.string.total_att);
                ((VHAttendanceSummary) viewHolder).rlParent.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
            }else{

                ((VHAttendanceSummary) viewHolder).tvAbsentCount.setText(attendanceRecordListModelList.get(i-1).getAbsent());
                ((VHAttendanceSummary) viewHolder).tvPresentCount.setText(attendanceRecordListModelList.get(i-1).getPresent());
                ((VHAttendanceSummary) viewHolder).tvLateCount.setText(attendanceRecordListModelList.get(i-1).getLate());
                ((VHAttendanceSummary) viewHolder).tvAttendanceSummaryTitle.setText(context.getString(R.string.cls)+attendanceRecordListModelList.get(i-1).getClassNum()+", "+attendanceRecordListModelList.get(i-1).getSection());
                ((VHAttendanceSummary) viewHolder).rlParent.setBackgroundColor(context.getResources().getColor(R.color.white));

                // For a non-empty subject the title set just above is replaced by one that also
                // names the subject, for example class, section, subject.
                if(!attendanceRecordListModelList.get(i-1).getSubject().isEmpty()){
                    ((VHAttendanceSummary) viewHolder).tvAttendanceSummaryTitle.setText(context.getString(R.string.cls)+attendanceRecordListModelList.get(i-1).getClassNum()+", "+attendanceRecordListModelList.get(i-1).getSection()+", "+attendanceRecordListModelList.get(i-1).getSubject());
                }

            }
        }
    }

    /**
     * An empty list still gives a count of 1, so the totals row appears alone and shows zeros.
     */
    @Override
    public int getItemCount() {
        // one extra row at the top for the totals
        return attendanceRecordListModelList==null ? 0 : attendanceRecordListModelList.size()+1;
    }

    /**
     * Inner, not static, so the click handler can reach the adapter's list, context and date.
     */
    public class VHAttendanceSummary extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView tvAttendanceSummaryTitle,tvPresentCount,tvAbsentCount,tvLateCount;
        private RelativeLayout rlParent;


        public VHAttendanceSummary(View view) {
            super(view);
            tvAttendanceSummaryTitle = (TextView) view.findViewById(R.id.tvAttendanceSummaryTitle);
            tvPresentCount = (TextView) view.findViewById(R.id.tvPresentCount);
            tvAbsentCount = (TextView) view.findViewById(R.id.tvAbsentCount);
            tvLateCount = (TextView) view.findViewById(R.id.tvLateCount);
            rlParent = (RelativeLayout) view.findViewById(R.id.rlParent);
            // The whole row layout takes the tap, and the holder itself handles it.
            rlParent.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Taps on the totals row do nothing.
            if(getAdapterPosition()==0){

            }else{
                // The counts are compared as raw strings with "0". The first branch covers a class
                // whose counts are all zero.
                if(attendanceRecordListModelList.get(getAdapterPosition()-1).getAbsent().equals("0") && attendanceRecordListModelList.get(getAdapterPosition()-1).getPresent().equals("0") && attendanceRecordListModelList.get(getAdapterPosition()-1).getLate().equals("0")){

                    SweetAlertDialog alertDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                    alertDialog.setTitleText(context.getString(R.string.att_not_taken));
                    alertDialog.setCanceledOnTouchOutside(true);
                    alertDialog.show();

                }else if(attendanceRecordListModelList.get(getAdapterPosition()-1).getAbsent().equals("0")){

                    SweetAlertDialog alertDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                    alertDialog.setTitleText(context.getString(R.string.all_present));
                    alertDialog.setCanceledOnTouchOutside(true);
                    alertDialog.show();

                }else{
                    // The record goes in as a Serializable extra under "data", so the model class
                    // must implement Serializable, or this cast throws ClassCastException.
                    Intent intent = new Intent(context, AttendanceSummaryDetail.class);
                    intent.putExtra("data", (Serializable) attendanceRecordListModelList.get(getAdapterPosition() - 1));
                    intent.putExtra("date", date);
                    context.startActivity(intent);
                }
            }
        }
    }
}
