/*
 * Draws up to five rows of a homework bar chart, each with a formatted date, the raw count and a
 * progress bar sized against the largest count. The constructor scans the list once to find that
 * maximum. onBindViewHolder divides each row's count by it, so both depend on the same window of
 * five leading entries that getItemCount exposes.
 */
package com.quamevan.organisatiom.activity.teacherapp.fragments.bottom_navigation.analytics;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.fragments.bottom_navigation.analytics_models.HomeworkChartModel;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;

import java.util.ArrayList;
import java.util.List;

public class HomeworkChartAdapter extends RecyclerView.Adapter {
    /**
     * Largest item1 value among the first five entries; it stays 0 if the list is empty or the
     * first value fails to parse.
     */
    int maxHomeworkNotification;
    List<Object> homeworkChartList = new ArrayList<>();

    public HomeworkChartAdapter(List<Object> homeworkChartList) {
        this.homeworkChartList = homeworkChartList;
        try {
            maxHomeworkNotification = Integer.parseInt(((HomeworkChartModel) homeworkChartList.get(0)).getItem1());
            for (int i = 0; i < homeworkChartList.size(); i++) {
                // Every entry is parsed, but only indices 0 to 4 can raise the maximum. A bad
                // number anywhere ends the scan through the catch below, keeping the maximum
                // reached so far.
                int homework = Integer.parseInt(((HomeworkChartModel) homeworkChartList.get(i)).getItem1());
                if (i < 5) {
                    if (homework > maxHomeworkNotification)
                        maxHomeworkNotification = homework;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HomeworkChartHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.homework_chart_dashboard_rv, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        HomeworkChartHolder homeworkHolder = (HomeworkChartHolder) holder;
        HomeworkChartModel homeworkCountModel = (HomeworkChartModel) homeworkChartList.get(position);

        String date = homeworkCountModel.getY();

        String formattedDate = new Util().formatDateForDisplay(date);

        homeworkHolder.date.setText(formattedDate);
        homeworkHolder.number.setText(homeworkCountModel.getItem1());
        // The float cast avoids integer division. For example, counts 4, 10 and 6 give a maximum
        // of 10, so the row with 6 shows 6/10*100 = 60.
        float percentage = (float) Integer.parseInt(homeworkCountModel.getItem1()) / maxHomeworkNotification * 100;
        homeworkHolder.progressbar.setProgress((int) percentage);

    }

    @Override
    public int getItemCount() {
        // Capped at five to match the rows the maximum was computed over; a null list gives 0.
        if (homeworkChartList == null)
            return 0;
        else if (homeworkChartList.size() < 5)
            return homeworkChartList.size();
        else
            return 5;
    }

    private class HomeworkChartHolder extends RecyclerView.ViewHolder {
        private TextView date, number;
        private ProgressBar progressbar;

        public HomeworkChartHolder(View itemView) {
            super(itemView);
            date = (TextView) itemView.findViewById(R.id.date);
            number = (TextView) itemView.findViewById(R.id.number);
            progressbar = (ProgressBar) itemView.findViewById(R.id.progressbar);
        }
    }
}
