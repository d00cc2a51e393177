/*
 * Draws up to five rows of a notification chart for one of three series (staff, custom or
 * general), chosen by the type string given at construction. The constructor finds the largest
 * value of each series over the first five entries. onBindViewHolder then shows the row's date,
 * its count for the chosen series, and a progress bar equal to that count as a percentage of the
 * series maximum. getItemCount caps the list at the same five rows the maxima cover.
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
import com.quamevan.organisatiom.activity.teacherapp.fragments.bottom_navigation.analytics_models.NotificationChartModel;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;

import java.util.ArrayList;
import java.util.List;

public class NotificationChartAdapter extends RecyclerView.Adapter {
    List<Object> notificationChartList = new ArrayList<>();
    /**
     * Per-series maxima over indices 0 to 4. Each stays 0 if the list is empty, and a parse
     * failure stops the scan, keeping whatever values had been reached.
     */
    int maxStaffNotification, maxCustomNotification, maxGeneralNotification;
    /**
     * Expected to be "staff", "custom" or "general"; any other value leaves the row's views as
     * they were.
     */
    String type;

    public NotificationChartAdapter(List<Object> filteredObjects, String type) {
        this.notificationChartList = filteredObjects;
        this.type = type;
        try {
            maxCustomNotification = Integer.parseInt(((NotificationChartModel) filteredObjects.get(0)).getCustomNotification());
            maxStaffNotification = Integer.parseInt(((NotificationChartModel) filteredObjects.get(0)).getStaffNotification());
            maxGeneralNotification = Integer.parseInt(((NotificationChartModel) filteredObjects.get(0)).getGeneralNotification());

            // All three series are parsed for every entry, so a non-number in any series or row
            // ends the whole scan. Only i < 5 updates the maxima.
            for (int i = 0; i < filteredObjects.size(); i++) {
                int customNotification = Integer.parseInt(((NotificationChartModel) filteredObjects.get(i)).getCustomNotification());
                int staffNotification = Integer.parseInt(((NotificationChartModel) filteredObjects.get(i)).getStaffNotification());
                int generalNotification = Integer.parseInt(((NotificationChartModel) filteredObjects.get(i)).getGeneralNotification());
                if (i < 5) {
                    if (customNotification > maxCustomNotification)
                        maxCustomNotification = customNotification;

                    if (staffNotification > maxStaffNotification)
                        maxStaffNotification = staffNotification;

                    if (generalNotification > maxGeneralNotification)
                        maxGeneralNotification = generalNotification;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new NotificationChartHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_chart_dashboard_rv, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NotificationChartHolder notificationHolder = (NotificationChartHolder) holder;
        NotificationChartModel notificationChartModel = (NotificationChartModel) notificationChartList.get(position);
        // Each case repeats the same steps for its own series. The variables declared in the staff
        // case are reused by the later cases because the switch body is one scope.
        switch (type) {
            case "staff":
                String date = notificationChartModel.getY();
                String formattedDate = new Util().formatDateForDisplay(date);
                notificationHolder.date.setText(formattedDate);
                notificationHolder.number.setText(notificationChartModel.getStaffNotification());
                // Cast to float before dividing so the ratio keeps its fraction. For example,
                // staff counts 2, 8 and 4 give a maximum of 8, so the row with 4 gets 4/8*100 =
                // 50.
                float percentage = (float) Integer.parseInt(notificationChartModel.getStaffNotification()) / maxStaffNotification * 100;
                notificationHolder.progressbar.setProgress((int) percentage);
                break;
            case "custom":
                date = notificationChartModel.getY();
                formattedDate = new Util().formatDateForDisplay(date);
                notificationHolder.date.setText(formattedDate);
                notificationHolder.number.setText(notificationChartModel.getCustomNotification());
                percentage = (float) Integer.parseInt(notificationChartModel.getCustomNotification()) / maxCustomNotification * 100;
                notificationHolder.progressbar.setProgress((int) percentage);
                break;
            case "general":
                date = notificationChartModel.getY();
                formattedDate = new Util().formatDateForDisplay(date);
                notificationHolder.date.setText(formattedDate);
                notificationHolder.number.setText(notificationChartModel.getGeneralNotification());
                percentage = (float) Integer.parseInt(notificationChartModel.getGeneralNotification()) / maxGeneralNotification * 100;
                notificationHolder.progressbar.setProgress((int) percentage);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Five rows at most, the same window the constructor took the maxima from; a null list
        // gives 0.
        if (notificationChartList == null)
            return 0;
        else if (notificationChartList.size() < 5)
            return notificationChartList.size();
        else
            return 5;
    }

    /**
     * Caches the date, count and bar views of one inflated row for reuse across binds.
     */
    private class NotificationChartHolder extends RecyclerView.ViewHolder {
        private TextView date, number;
        private ProgressBar progressbar;

        public NotificationChartHolder(View itemView) {
            super(itemView);
            date = (TextView) itemView.findViewById(R.id.date);
            number = (TextView) itemView.findViewById(R.id.number);
            progressbar = (ProgressBar) itemView.findViewById(R.id.progressbar);
        }
    }
}
