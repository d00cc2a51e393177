/*
 * Shows a student's merit summary as two animated stat cards followed by one detail row per
 * MeritModel, all read from a single MeritModelReceived. Positions 0 and 1 are header cards for
 * the merit and demerit totals, each with a progress bar whose maximum is the sum of both totals.
 * Positions from 2 on map to getMerits() at index position - 2. The percentage text comes from
 * calculatePercentage, and each header bind replaces the shared progressBarAnimation before
 * starting it.
 */
package com.quamevan.organisatiom.activity.teacherapp.merits;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnticipateInterpolator;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.helper.ProgressBarAnimation;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;

public class StudentProfileMeritsRecycleAdapter extends RecyclerView.Adapter {

    private final int TYPE_HEADER = 0;
    private final int TYPE_BODY = 1;
    private MeritModelReceived meritModelReceived;
    private Context context;
    private ProgressBarAnimation progressBarAnimation;

    public StudentProfileMeritsRecycleAdapter(Context context,MeritModelReceived meritModelReceived) {

        this.meritModelReceived = meritModelReceived;
        this.context = context;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.student_profile_merit_stat, parent, false);
            return new VH(v);
        } else if (viewType == TYPE_BODY) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.student_profile_merit_detail_row, parent, false);
            return new VHRecView((v));

        }
        // Reached only for a viewType other than the two constants; the message is built from two
        // string resources with the type between them.
        throw new RuntimeException(context.getString(R.string.no_matching_type) + viewType + context.getString(R.string.make_sure));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof VH) {
            VH vh = (VH) holder;


            // The maximum is merit plus demerit, so each bar shows its total as a share of both;
            // e.g. 30 merits and 10 demerits give a maximum of 40.
            vh.progress_bar.setMax(meritModelReceived.getTotal_merit() + meritModelReceived.getTotal_demerit());

            if (position == 0) {
                vh.tv_header.setText(context.getString(R.string.add_merit));
                // The animation runs from 0 up to this total; position 0 uses the merit total with
                // green, position 1 the demerit total with red.
                progressBarAnimation = new ProgressBarAnimation(vh.progress_bar, 0, meritModelReceived.getTotal_merit());
                vh.tv_total.setText(meritModelReceived.getTotal_merit() + context.getString(R.string.pts));
                vh.progress_bar.getProgressDrawable().setColorFilter(
                        context.getResources().getColor(R.color.green), PorterDuff.Mode.SRC_IN);
                int percent = calculatePercentage(String.valueOf(meritModelReceived.getTotal_merit()));
                vh.progress_bar_percentage.setText(percent + "%");


            } else if (position == 1) {
                vh.tv_header.setText(context.getString(R.string.demerit));
                int percent = calculatePercentage(String.valueOf(meritModelReceived.getTotal_demerit()));
                vh.progress_bar_percentage.setText(percent + "%");
                vh.tv_total.setText(meritModelReceived.getTotal_demerit() + context.getString(R.string.pts));
                vh.progress_bar.getProgressDrawable().setColorFilter(
                        context.getResources().getColor(R.color.colorRed), PorterDuff.Mode.SRC_IN);
                progressBarAnimation = new ProgressBarAnimation(vh.progress_bar, 0, meritModelReceived.getTotal_demerit());
            }
            // Header holders only occupy positions 0 and 1, so one of the two branches above has
            // just assigned progressBarAnimation before it is configured here.
            progressBarAnimation.setDuration(800);
            // Runs for 800 ms with AnticipateInterpolator, which pulls slightly backward before
            // moving forward to the target.
            progressBarAnimation.setInterpolator(new AnticipateInterpolator());
            vh.progress_bar.startAnimation(progressBarAnimation);

        }
        if (holder instanceof VHRecView) {
            VHRecView vhRecView = (VHRecView) holder;

            // The two header cards take positions 0 and 1, so position 2 shows merits.get(0).
            MeritModel model = meritModelReceived.getMerits().get(position - 2);
            vhRecView.tv_date.setText(new Util().formatDateForDisplay(model.getDate()));
            vhRecView.tv_due_days.setText(context.getString(R.string.given_by) + model.getSent_by());
            vhRecView.tv_homework_subject.setText(model.getValue() + context.getString(R.string.ptss));
            vhRecView.tv_homework_detail.setText(model.getRemarks());
            if (model.getRemarks().isEmpty()) {
                vhRecView.tv_homework_detail.setText(R.string.no_remarks);
            }
            // The checked-by text is filled but then hidden, so the giver appears only through
            // tv_due_days.
            vhRecView.tv_checked_by.setText(context.getString(R.string.given_by) + model.getSent_by());
            vhRecView.tv_checked_by.setVisibility(View.GONE);
            vhRecView.tv_fl_checked_status.setText(model.getType());
            // A type of "merit" in any letter case gets a green status badge; every other type
            // gets red.
            if (model.getType().equalsIgnoreCase("merit")) {
                vhRecView.fl_checked_status.setBackground(context.getResources().getDrawable(R.color.green));
            } else {
                vhRecView.fl_checked_status.setBackground(context.getResources().getDrawable(R.color.colorRed));
            }


        }
    }

    /**
     * Takes a total as text, parses it back to a double and divides by merit + demerit, rounding
     * to the nearest whole percent; e.g. 30 of 40 gives 75. When both totals are 0 the division is
     * 0.0 / 0.0, which is NaN, and Math.round returns 0, so the card shows 0%.
     */
    private int calculatePercentage(String y) {
        double x = Double.parseDouble(y);
        double total = meritModelReceived.getTotal_merit() + meritModelReceived.getTotal_demerit();
        double z = Double.parseDouble(String.valueOf(total));
        return (int) Math.round((x / z) * 100);
    }

    @Override
    public int getItemCount() {
        // Two header cards plus one row per merit; an empty merits list still yields 2.
        return meritModelReceived.getMerits().size() + 2;
    }

    /**
     * Reads display metrics through the adapter's stored context, which must be an
     * AppCompatActivity for the cast to succeed, and returns the screen width divided by 1.45,
     * truncated to int; e.g. a width of 1080 px gives 744.
     */
    public int containerHeight(Context activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((AppCompatActivity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return (int) (metrics.widthPixels / 1.45);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < 2) {
            return TYPE_HEADER;
        } else {
            return TYPE_BODY;

        }
    }

    class VH extends RecyclerView.ViewHolder {

        private ProgressBar progress_bar;
        private TextView progress_bar_percentage;
        private TextView tv_header;
        private TextView tv_total;

        public VH(View itemView) {
            super(itemView);
            progress_bar = itemView.findViewById(R.id.progress_bar);
            tv_header = itemView.findViewById(R.id.tv_header);
            progress_bar_percentage = itemView.findViewById(R.id.progress_bar_percentage);
            tv_total = itemView.findViewById(R.id.tv_total);
        }
    }

    class VHRecView extends RecyclerView.ViewHolder {

        TextView tv_checked_by;

        TextView tv_due_days;

        TextView tv_homework_detail;

        TextView tv_homework_subject;

        TextView tv_date;

        FrameLayout fl_checked_status;
        TextView tv_fl_checked_status;

        public VHRecView(View itemView) {
            super(itemView);
            tv_checked_by = itemView.findViewById(R.id.tv_checked_by);
            tv_due_days = itemView.findViewById(R.id.tv_due_days);
            tv_homework_detail = itemView.findViewById(R.id.tv_homework_detail);
            tv_homework_subject = itemView.findViewById(R.id.tv_homework_subject);
            tv_date = itemView.findViewById(R.id.tv_date);
            fl_checked_status = itemView.findViewById(R.id.fl_checked_status);
            tv_fl_checked_status = itemView.findViewById(R.id.tv_fl_checked_status);
        }
    }

}
