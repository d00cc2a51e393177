/*
 * Lists one class's report entries for the date-range screen, showing subject, chapter and
 * homework in each row, and opens a read-only detail dialog on tap. AdapterDailyReportByDateRange
 * makes one of these per class row through the three-argument constructor. The one-argument
 * constructor combined with addHomeworkModel is another path, and it leaves the school name unset.
 * The dialog builder is an adapter method that the row holder calls with the entry at its current
 * position.
 */
package com.quamevan.organisatiom.activity.teacherapp.dailyreport.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.dailyreport.modal.DailyReportDetailModal;

import java.util.List;

public class DailyReportDetailByDateRangeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds the caller's list directly, with no copy made in the shown code. getItemCount reads
     * its size, so the list must be set before the RecyclerView asks for a count.
     */
    private List<DailyReportDetailModal> dailyReportDetailModalList;
    private Context context;
    private String schoolName;

    /**
     * Sets only the context. The list must be supplied through addHomeworkModel before the adapter
     * is attached, and the school name stays unset.
     */
    public DailyReportDetailByDateRangeAdapter(Context mContext) {
        context = mContext;
    }

    /**
     * The path used by the outer class-list adapter. It sets the list, context and school name
     * together.
     */
    public DailyReportDetailByDateRangeAdapter(Context context, List<DailyReportDetailModal> details, String schoolName) {
        this.dailyReportDetailModalList = details;
        this.context = context;
        this.schoolName = schoolName;
    }

    /**
     * Swaps the list reference without calling notify, so an attached RecyclerView does not redraw
     * until the caller notifies it.
     */
    public void addHomeworkModel(List<DailyReportDetailModal> details) {
        this.dailyReportDetailModalList = details;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.daily_report_by_date_range_listrow, parent, false);
        return new VHItem(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VHItem vhItem = (VHItem) holder;
        vhItem.subject.setText(dailyReportDetailModalList.get(position).getSubject());
        // The view held as homework shows the chapter, while homeworkTv shows the homework text.
        vhItem.homework.setText(dailyReportDetailModalList.get(position).getChapter());
        vhItem.homeworkTv.setText(dailyReportDetailModalList.get(position).getHomework());
        // Only an exactly empty homework string gets a placeholder, and the school match picks
        // between the "Method" and "Homework" wordings.
        if (dailyReportDetailModalList.get(position).getHomework().equalsIgnoreCase("")) {

            if (schoolName.equalsIgnoreCase("Riverside Culinary Academy"))
                vhItem.homeworkTv.setText("[Method Not Added]");
            else
                vhItem.homeworkTv.setText("[Homework Not Added]");
        }
    }

    @Override
    public int getItemCount() {
        return dailyReportDetailModalList.size();
    }

    /**
     * Unlike binding, this fills every value field before any placeholder check, so the
     * school-specific labels and the placeholders are applied last and overwrite earlier text.
     */
    private void showDetailMessage(final DailyReportDetailModal detail) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View dialogView = View.inflate(context, R.layout.daily_report_detail_dialog, null);
        TextView title = (TextView) dialogView.findViewById(R.id.title);
        title.setText(detail.getSubject());
        TextView class_activity = (TextView) dialogView.findViewById(R.id.tv_classActivity);
        class_activity.setText(detail.getClass_activity());
        TextView learning_achievement = (TextView) dialogView.findViewById(R.id.tv_learningAchievement);
        learning_achievement.setText(detail.getLearning_achievement());
        TextView homework = (TextView) dialogView.findViewById(R.id.tv_homework);
        homework.setText(detail.getHomework());
        TextView remarks = (TextView) dialogView.findViewById(R.id.tv_remarks);
        remarks.setText(detail.getComment());
        TextView chapter = (TextView) dialogView.findViewById(R.id.tv_chapter);
        chapter.setText(detail.getChapter());

        // A case-insensitive match on the school name renames the five dialog labels to Unit,
        // Topics, Objective, Method and EVA/feedback.
        if (schoolName.equalsIgnoreCase("Riverside Culinary Academy")) {

            ((TextView) dialogView.findViewById(R.id.chapter)).setText("Unit");
            ((TextView) dialogView.findViewById(R.id.class_activity)).setText("Topics");
            ((TextView) dialogView.findViewById(R.id.learning_achievement)).setText("Objective");
            ((TextView) dialogView.findViewById(R.id.homework)).setText("Method");
            ((TextView) dialogView.findViewById(R.id.remark)).setText("EVA/feedback");

        }

        // Only an exactly empty comment is replaced. This remarks placeholder has a space after
        // the opening bracket.
        if (detail.getComment().equalsIgnoreCase(""))
            remarks.setText("[ Remarks Not Added]");

        if (detail.getHomework().equalsIgnoreCase("")) {
            if (schoolName.equalsIgnoreCase("Riverside Culinary Academy"))
                homework.setText("[Method Not Added]");
            else
                homework.setText("[Homework Not Added]");
        }

        // The Done listener is attached after show and only dismisses the dialog.
        Button done = (Button) dialogView.findViewById(R.id.done);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();
        dialog.show();
        done.setOnClickListener(view -> dialog.dismiss());
    }

    class VHItem extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView subject;
        private TextView homework;
        private TextView homeworkTv;

        public VHItem(View inflate) {
            super(inflate);
            subject = (TextView) itemView.findViewById(R.id.subjectTV);
            homework = (TextView) itemView.findViewById(R.id.lessonTV);
            homeworkTv = (TextView) itemView.findViewById(R.id.deadlineTV);
            // The row view with id flMainLayout is the only click target, and the holder itself is
            // the listener.
            itemView.findViewById(R.id.flMainLayout).setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The single case has no break and no default, so clicks from other ids do nothing.
            switch (view.getId()) {
                case R.id.flMainLayout:
                    // The entry is looked up at the holder's current adapter position when it is
                    // tapped.
                    showDetailMessage(dailyReportDetailModalList.get(getAdapterPosition()));
            }
        }
    }
}
