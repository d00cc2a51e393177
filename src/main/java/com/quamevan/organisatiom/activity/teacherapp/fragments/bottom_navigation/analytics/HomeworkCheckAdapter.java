/*
 * Lists homework-check entries as numbered rows showing teacher, class-section and subject, with
 * alternating row colours. The constructor used decides how many rows appear. The three-argument
 * form, given any non-null key, shows the whole list, while the two-argument form shows a preview
 * of at most three rows.
 */
package com.quamevan.organisatiom.activity.teacherapp.fragments.bottom_navigation.analytics;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.fragments.bottom_navigation.analytics_models.HomeworkCheckModel;

import java.util.ArrayList;
import java.util.List;

public class HomeworkCheckAdapter extends RecyclerView.Adapter {

    List<Object> homeworkCheckModelList = new ArrayList<>();
    private Context context;
    /**
     * Only whether this is null is read; the text itself is never used.
     */
    private String keyViewAll;

    /**
     * Preview form: keyViewAll stays null, so getItemCount caps the list at three rows.
     */
    public HomeworkCheckAdapter(Context context, List<Object> homeworkUpdatedModel) {
        this.homeworkCheckModelList = homeworkUpdatedModel;
        this.context = context;
    }

    public HomeworkCheckAdapter(Context context, List<Object> homeworkUpdatedModel, String key) {
        this.homeworkCheckModelList = homeworkUpdatedModel;
        this.context = context;
        this.keyViewAll = key;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HomeworkCheckAdapter.HomeworkCheckDataHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.homework_check_dashboard_rv, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        HomeworkCheckAdapter.HomeworkCheckDataHolder homeworkCheckDashboardHolder = (HomeworkCheckAdapter.HomeworkCheckDataHolder) holder;
        // Even positions get colorPrimary and odd ones white, giving a striped list. Both branches
        // are needed because recycled holders keep their previous colour.
        if (position % 2 == 0) {
            homeworkCheckDashboardHolder.parentLayout.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
        } else {
            homeworkCheckDashboardHolder.parentLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
        }

        // Numbering is 1-based, so position 0 reads "1.<teacher name>".
        homeworkCheckDashboardHolder.teacher.setText((position + 1) + "." + ((HomeworkCheckModel) homeworkCheckModelList.get(position)).getTeacherName());
        homeworkCheckDashboardHolder.className.setText(((HomeworkCheckModel) homeworkCheckModelList.get(position)).getClassName() + "-" + ((HomeworkCheckModel) homeworkCheckModelList.get(position)).getSection());
        // The view named section shows the subject, because the section is already appended to the
        // class name above.
        homeworkCheckDashboardHolder.section.setText(((HomeworkCheckModel) homeworkCheckModelList.get(position)).getSubject());
    }

    @Override
    public int getItemCount() {
        // Without a key, a list of 7 shows 3 rows and a list of 2 shows 2; with a key, all 7 show.
        // A null list shows nothing.
        if (homeworkCheckModelList == null)
            return 0;
        else if (keyViewAll != null)
            return homeworkCheckModelList.size();
        else if (homeworkCheckModelList.size() < 4)
            return homeworkCheckModelList.size();
        else
            return 3;
    }

    private class HomeworkCheckDataHolder extends RecyclerView.ViewHolder {
        private TextView teacher, className, section;
        private LinearLayout parentLayout;

        public HomeworkCheckDataHolder(View itemView) {
            super(itemView);
            parentLayout = (LinearLayout) itemView.findViewById(R.id.parentLayout);
            teacher = (TextView) itemView.findViewById(R.id.teacher);
            className = (TextView) itemView.findViewById(R.id.className);
            section = (TextView) itemView.findViewById(R.id.section);
        }
    }
}
