/*
 * Shows one student's checked-homework record in a RecyclerView as three summary rows followed by
 * one row per checked homework. getItemViewType maps positions 0 to 2 to the summary layout and
 * later positions to the detail layout. onCreateViewHolder inflates the matching holder, and
 * onBindViewHolder fills it from the single CheckedHomeWork given to the constructor. Summary rows
 * read counts from getTotalHomework() as numeric strings, while detail rows read getCheckedLists()
 * at position minus 3, which is why getItemCount adds 3 to the list size.
 */
package com.quamevan.organisatiom.activity.teacherapp.homework.adapter;

import android.content.Context;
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
import com.quamevan.organisatiom.activity.teacherapp.homework.model.CheckedHomeWork;

public class StudentProfileHomeworkRecordStateRecycleAdapter extends RecyclerView.Adapter {
    /**
     * View type codes returned by getItemViewType and tested in onCreateViewHolder; any other
     * value makes onCreateViewHolder throw.
     */
    private final int TYPE_HEADER = 0;
    private final int TYPE_BODY = 1;
    private CheckedHomeWork checkedHomeWork;
    private Context context;
    /**
     * Shared by the three summary rows; each bind replaces it with a new animation for the row
     * being bound before starting it.
     */
    private ProgressBarAnimation progressBarAnimation;

    public StudentProfileHomeworkRecordStateRecycleAdapter(Context context, CheckedHomeWork checkedHomeWork) {
        this.checkedHomeWork = checkedHomeWork;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.student_profile_state_recycle_adapter_row, parent, false);
            return new VH(view);
        } else if (viewType == TYPE_BODY) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_student_profile_checked_homework_row, parent, false);
            return new VHRecView(view);
        } else {
            throw new RuntimeException(context.getString(R.string.no_matching_type) + viewType + context.getString(R.string.make_sure));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof VH) {
            VH vh = (VH) holder;
            // All three summary bars share the same maximum, the total homework count, so their
            // lengths are comparable; parseInt throws NumberFormatException if the total is not an
            // integer string.
            vh.progress_bar.setMax(Integer.parseInt(checkedHomeWork.getTotalHomework().getTotal()));
            // Position picks the summary: 0 is not done in red, 1 is partly done in orange, 2 is
            // done in green, the same colours the detail rows use for status ids 1, 2 and 3.
            if (position == 0) {
                vh.tv_header.setText(context.getString(R.string.not_done));
                progressBarAnimation = new ProgressBarAnimation(vh.progress_bar, 0, Integer.parseInt(checkedHomeWork.getTotalHomework().getNot_done()));
                vh.tv_total.setText(checkedHomeWork.getTotalHomework().getNot_done() + context.getString(R.string.times));
                vh.progress_bar.getProgressDrawable().setColorFilter(context.getResources().getColor(R.color.colorRed), android.graphics.PorterDuff.Mode.SRC_IN);
                vh.progress_bar_percentage.setText(calculatePercentage(checkedHomeWork.getTotalHomework().getNot_done()) + "%");
            }
            else if (position == 1) {
                vh.tv_header.setText(R.string.partly_done);
                vh.progress_bar_percentage.setText((calculatePercentage(checkedHomeWork.getTotalHomework().getPartially_done())) + "%");
                vh.tv_total.setText((checkedHomeWork.getTotalHomework().getPartially_done()) + context.getString(R.string.times));
                vh.progress_bar.getProgressDrawable().setColorFilter(context.getResources().getColor(R.color.colorOrange), android.graphics.PorterDuff.Mode.SRC_IN);
                progressBarAnimation = new ProgressBarAnimation(vh.progress_bar, 0, (Integer.parseInt(checkedHomeWork.getTotalHomework().getPartially_done())));
            }
            else if (position == 2) {
                vh.tv_header.setText(R.string.done);
                vh.tv_total.setText(checkedHomeWork.getTotalHomework().getAll_done() + context.getString(R.string.times));
                vh.progress_bar_percentage.setText(calculatePercentage(checkedHomeWork.getTotalHomework().getAll_done()) + "%");
                vh.progress_bar.getProgressDrawable().setColorFilter(context.getResources().getColor(R.color.green), android.graphics.PorterDuff.Mode.SRC_IN);
                progressBarAnimation = new ProgressBarAnimation(vh.progress_bar, 0, Integer.parseInt(checkedHomeWork.getTotalHomework().getAll_done()));
            }
            // getItemViewType sends only positions 0 to 2 to this holder, so one branch above has
            // always set the animation. It runs from 0 to the row's count over 800 ms, and the
            // anticipate interpolator swings slightly backwards before moving forward.
            progressBarAnimation.setDuration(800);
            progressBarAnimation.setInterpolator(new AnticipateInterpolator());
            vh.progress_bar.startAnimation(progressBarAnimation);

        }
        if (holder instanceof VHRecView) {
            VHRecView vhRecView = (VHRecView) holder;
            // Detail rows start after the three summary rows, so position 3 shows the first
            // checked homework, position 4 the second, and so on.
            vhRecView.tv_date.setText(new Util().formatDateForDisplay(checkedHomeWork.getCheckedLists().get(position - 3).getHomework_date()));
            vhRecView.tv_homework_subject.setText(checkedHomeWork.getCheckedLists().get(position - 3).getSubject());
            vhRecView.tv_homework_detail.setText(checkedHomeWork.getCheckedLists().get(position - 3).getHomework());
            vhRecView.tv_due_days.setText(context.getString(R.string.due_days) + checkedHomeWork.getCheckedLists().get(position - 3).getDays());
            vhRecView.tv_checked_by.setText(context.getString(R.string.checked_by) + checkedHomeWork.getCheckedLists().get(position - 3).getChecked_by());
            vhRecView.tv_fl_checked_status.setText(checkedHomeWork.getCheckedLists().get(position - 3).getStatus());
            // The status id colours the badge: 1 red, 2 orange, 3 green; any other id leaves the
            // background as it was.
            if (checkedHomeWork.getCheckedLists().get(position - 3).getStatus_id().equals("1")) {
                vhRecView.fl_checked_status.setBackground(context.getResources().getDrawable(R.color.colorRed));
            } else if (checkedHomeWork.getCheckedLists().get(position - 3).getStatus_id().equals("2")) {
                vhRecView.fl_checked_status.setBackground(context.getResources().getDrawable(R.color.colorOrange));
            } else if (checkedHomeWork.getCheckedLists().get(position - 3).getStatus_id().equals("3")) {
                vhRecView.fl_checked_status.setBackground(context.getResources().getDrawable(R.color.green));
            }
        }
    }

    /**
     * Rounds count divided by total to a whole percent, e.g. 3 of 8 gives 37.5, which rounds to
     * 38; both strings go through Double.parseDouble, so a non-numeric value throws
     * NumberFormatException.
     */
    private int calculatePercentage(String val) {
        return (int) Math.round((Double.parseDouble(val) / Double.parseDouble(checkedHomeWork.getTotalHomework().getTotal())) * 100);
    }

    @Override
    public int getItemCount() {
        // Three fixed summary rows plus one row per checked homework, so an empty list still shows
        // the summaries.
        return 3 + checkedHomeWork.getCheckedLists().size();
    }

    /**
     * Returns the screen width divided by 1.45 and truncated, e.g. 1080 px gives 744. The metrics
     * come from the adapter's own context, which must be an AppCompatActivity or the cast throws
     * ClassCastException.
     */
    public int containerHeight(final Context activity) {
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        ((AppCompatActivity) context).getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
        return (int) (mDisplayMetrics.widthPixels / 1.45);
    }

    @Override
    public int getItemViewType(int position) {
        // the first three rows are the not done / partly done / done summaries
        if (position >= 3)
            return TYPE_BODY;
        return TYPE_HEADER;
    }

    /**
     * Holds the views of one checked-homework detail row, looked up once when the holder is
     * created.
     */
    class VHRecView extends RecyclerView.ViewHolder {
        TextView tv_checked_by, tv_due_days, tv_homework_detail, tv_homework_subject, tv_date;
        FrameLayout fl_checked_status;
        TextView tv_fl_checked_status;

        VHRecView(View itemView) {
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

    /**
     * Holds the views of one summary row: the header text, the progress bar, its percentage label
     * and the count label.
     */
    class VH extends RecyclerView.ViewHolder {
        private ProgressBar progress_bar;
        private TextView tv_header, progress_bar_percentage, tv_total;

        public VH(View itemView) {
            super(itemView);
            progress_bar = itemView.findViewById(R.id.progress_bar);
            tv_header = itemView.findViewById(R.id.tv_header);
            progress_bar_percentage = itemView.findViewById(R.id.progress_bar_percentage);
            tv_total = itemView.findViewById(R.id.tv_total);
        }
    }
}
