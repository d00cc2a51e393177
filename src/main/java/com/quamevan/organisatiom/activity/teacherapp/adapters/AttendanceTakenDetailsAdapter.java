/*
 * Adapts a list of AttendanceTakenModel.MonthDay to the platform's two-line list rows. The first
 * line of each row shows the month and the second shows that month's days, joined by commas.
 */
package com.quamevan.organisatiom.activity.teacherapp.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quamevan.organisatiom.activity.teacherapp.models.AttendanceTakenModel;

import java.util.List;

/**
 * One row per month: the month and the days on which attendance was taken.
 */
public class AttendanceTakenDetailsAdapter extends RecyclerView.Adapter<AttendanceTakenDetailsAdapter.VHItem> {
    private Context context;
    private List<AttendanceTakenModel.MonthDay> monthDays;

    public AttendanceTakenDetailsAdapter(Context context, List<AttendanceTakenModel.MonthDay> monthDays) {
        this.context = context;
        this.monthDays = monthDays;
    }

    @NonNull
    @Override
    public VHItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The built-in two-line layout provides text1 and text2, which VHItem uses for the month
        // and the days.
        return new VHItem(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VHItem holder, int position) {
        AttendanceTakenModel.MonthDay monthDay = monthDays.get(position);
        holder.month.setText(monthDay.getMonth());
        // The days are joined in list order, so the days 3, 7 and 21 are shown as "3, 7, 21".
        holder.days.setText(TextUtils.join(", ", monthDay.getDays()));
    }

    @Override
    public int getItemCount() {
        // A null list is shown as an empty list instead of failing.
        return monthDays == null ? 0 : monthDays.size();
    }

    static class VHItem extends RecyclerView.ViewHolder {
        TextView month, days;

        VHItem(@NonNull View itemView) {
            super(itemView);
            // Holds the two text views once, so binding does not have to look them up again.
            month = itemView.findViewById(android.R.id.text1);
            days = itemView.findViewById(android.R.id.text2);
        }
    }
}
