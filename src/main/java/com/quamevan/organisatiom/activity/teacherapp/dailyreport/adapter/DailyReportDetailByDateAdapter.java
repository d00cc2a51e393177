/*
 * Lists one day's report entries, showing subject, chapter and homework text in each row, and
 * opens a read-only detail dialog when a row is tapped. Data arrives through addHomeworkModel
 * after construction. The school name given to the constructor decides whether placeholders and
 * dialog labels use the "Method"/"Unit" wording or the default one. The row holder reads the
 * adapter's list, context and school name directly, so the dialog shows the entry at the holder's
 * position at tap time.
 */
package com.quamevan.organisatiom.activity.teacherapp.dailyreport.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.dailyreport.modal.DailyReportListModal;

import java.util.ArrayList;

public class DailyReportDetailByDateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts empty, so getItemCount returns 0 until addHomeworkModel supplies data.
     */
    ArrayList<DailyReportListModal.DailyReportDetail> details = new ArrayList<>();
    private Context context;
    private String schoolName;

    public DailyReportDetailByDateAdapter(Context mContext, String schoolName) {
        context = mContext;
        this.schoolName = schoolName;
    }

    /**
     * Only swaps the list reference and sends no notify call, so a caller changing data on an
     * attached adapter must notify the RecyclerView itself.
     */
    public void addHomeworkModel(ArrayList<DailyReportListModal.DailyReportDetail> details) {
        this.details = details;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dailyreport_by_date_listrow, parent, false);
        return new VHItem(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VHItem vhItem = (VHItem) holder;

        vhItem.subject.setText(details.get(position).getSubject());
        // The view held as homework shows the chapter, and the view held as deadline shows the
        // homework text.
        vhItem.homework.setText(details.get(position).getChapter());
        vhItem.deadline.setText(details.get(position).getHomework());

        // Only an exactly empty homework string gets a placeholder; text made only of spaces is
        // shown as it is.
        if (details.get(position).getHomework().equalsIgnoreCase("")) {

            // The school name is compared without regard to case against one fixed name, and a
            // match switches the placeholder to the "Method" wording.
            if (schoolName.equalsIgnoreCase("Riverside Culinary Academy"))
                vhItem.deadline.setText("[Method Not Added]");
            else
                vhItem.deadline.setText("[Homework Not Added]");
        }
    }

    @Override
    public int getItemCount() {
        return details.size();
    }

    /**
     * Also acts as the click listener for its own row, so no separate listener object is made per
     * row.
     */
    class VHItem extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView subject;
        private TextView homework;
        private TextView deadline;
        private FrameLayout flMainLayout;


        public VHItem(View inflate) {
            super(inflate);

            subject = (TextView) itemView.findViewById(R.id.subjectTV);
            homework = (TextView) itemView.findViewById(R.id.lessonTV);
            deadline = (TextView) itemView.findViewById(R.id.deadlineTV);
            flMainLayout = (FrameLayout) itemView.findViewById(R.id.flMainLayout);
            // Only the FrameLayout found by flMainLayout is registered, so taps elsewhere in the
            // row do nothing.
            flMainLayout.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            // The switch has a single case and no default, so clicks from any other view id are
            // ignored.
            switch (view.getId()) {
                case R.id.flMainLayout:
                    // getAdapterPosition is read at click time, so the entry is looked up at the
                    // holder's current position, not at the index it was bound with.
                    showDetailMessage(details.get(getAdapterPosition()));
            }
        }

        /**
         * Fills the dialog's value fields from the entry first, then renames five labels for the
         * matched school, then replaces empty homework and remarks with placeholders. The
         * placeholder steps come after the plain setText calls, so they overwrite them.
         */
        private void showDetailMessage(final DailyReportListModal.DailyReportDetail detail) {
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

            // The same case-insensitive school match as in binding decides the label wording.
            if (schoolName.equalsIgnoreCase("Riverside Culinary Academy")) {

                ((TextView) dialogView.findViewById(R.id.chapter)).setText("Unit");
                ((TextView) dialogView.findViewById(R.id.class_activity)).setText("Topics");
                ((TextView) dialogView.findViewById(R.id.learning_achievement)).setText("Objective");
                ((TextView) dialogView.findViewById(R.id.homework)).setText("Method");
                ((TextView) dialogView.findViewById(R.id.remark)).setText("EVA/feedback");

            }

            if (detail.getHomework().equalsIgnoreCase("")) {
                if (schoolName.equalsIgnoreCase("Riverside Culinary Academy"))
                    homework.setText("[Method Not Added]");
                else
                    homework.setText("[Homework Not Added]");
            }

            TextView remarks = (TextView) dialogView.findViewById(R.id.tv_remarks);
            remarks.setText(detail.getComment());
            TextView chapter = (TextView) dialogView.findViewById(R.id.tv_chapter);
            chapter.setText(detail.getChapter());

            // Only an exactly empty comment is replaced. In this dialog the remarks placeholder
            // has no "Method" variant.
            if (detail.getComment().equalsIgnoreCase(""))
                remarks.setText("[Remarks Not Added]");

            Button done = (Button) dialogView.findViewById(R.id.done);
            builder.setView(dialogView);
            // The Done listener is attached after show. It only dismisses, so nothing in the entry
            // is changed.
            final AlertDialog dialog = builder.create();
            dialog.show();
            done.setOnClickListener(view -> dialog.dismiss());
        }
    }
}
