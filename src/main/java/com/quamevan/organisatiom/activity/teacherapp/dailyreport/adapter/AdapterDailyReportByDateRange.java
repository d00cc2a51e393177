/*
 * Shows daily reports grouped by class. Each row of this outer list shows a class heading and
 * holds a nested RecyclerView. That nested list's DailyReportDetailByDateRangeAdapter lists the
 * class's report entries. The constructor supplies the class list, the context and the school
 * name, and the school name is passed unchanged to every nested adapter.
 */
package com.quamevan.organisatiom.activity.teacherapp.dailyreport.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.dailyreport.modal.DailyReportByDateRangeModal;

import java.util.ArrayList;

public class AdapterDailyReportByDateRange extends RecyclerView.Adapter<AdapterDailyReportByDateRange.VHDailyReport> {

    /**
     * The constructor replaces this initial empty list with the caller's list. The adapter keeps
     * that same reference, so later changes to the caller's list show up after a notify.
     */
    private ArrayList<DailyReportByDateRangeModal.DailyReportsCLassListModal> cLassListModalArrayList = new ArrayList<>();
    private Context context;
    private String schoolName;

    /**
     * The stored context is used to bind rows: it supplies the heading prefix, the layout manager
     * and each nested adapter.
     */
    public AdapterDailyReportByDateRange(ArrayList<DailyReportByDateRangeModal.DailyReportsCLassListModal> cLassListModalArrayList, Context context, String schoolName) {
        this.cLassListModalArrayList = cLassListModalArrayList;
        this.context = context;
        this.schoolName = schoolName;
    }

    @NonNull
    @Override
    public AdapterDailyReportByDateRange.VHDailyReport onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.adapter_row_daily_report_by_date_range, parent, false);

        return new AdapterDailyReportByDateRange.VHDailyReport(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterDailyReportByDateRange.VHDailyReport holder, int position) {
        // The heading is a string resource with the grade appended directly. For example, a prefix
        // ending in a space followed by grade "5" gives that prefix then "5".
        holder.tvClass.setText(context.getString(R.string.clsssss) + cLassListModalArrayList.get(position).getGrade());
        // The nested list's own size does not depend on how many entries it holds, and its
        // children may draw into the padding area.
        holder.rv_ReportList.setHasFixedSize(true);
        holder.rv_ReportList.setClipToPadding(false);
        // A new layout manager and adapter are made on every bind, so a recycled row never keeps
        // the previous class's entries.
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(context);
        holder.rv_ReportList.setLayoutManager(mLinearLayoutManager);

        holder.rv_ReportList.setAdapter(new DailyReportDetailByDateRangeAdapter(context, cLassListModalArrayList.get(position).getReportDetails(), schoolName));
    }

    @Override
    public int getItemCount() {
        return cLassListModalArrayList.size();
    }

    class VHDailyReport extends RecyclerView.ViewHolder {
        RecyclerView rv_ReportList;
        TextView tvClass;

        public VHDailyReport(View itemView) {
            super(itemView);
            // The nested list is found by the id rv_howorkList in the row layout.
            this.rv_ReportList = (RecyclerView) itemView.findViewById(R.id.rv_howorkList);
            this.tvClass = (TextView) itemView.findViewById(R.id.tvClass);
        }
    }
}
