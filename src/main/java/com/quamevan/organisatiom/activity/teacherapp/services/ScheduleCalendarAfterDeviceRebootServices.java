/*
 * On BOOT_COMPLETED, reads the last calendar response saved under "calendar_response" and passes
 * it to AlarmService to schedule again, because AlarmManager alarms are cleared when the device
 * restarts. Other actions, or a null action, are ignored.
 */
package com.quamevan.organisatiom.activity.teacherapp.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.quamevan.organisatiom.activity.teacherapp.classes.AppConstants;
import com.quamevan.organisatiom.activity.teacherapp.helper.AppController;

public class ScheduleCalendarAfterDeviceRebootServices extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction() != null) {
            if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                // With nothing saved the default "[]" makes AlarmService schedule no alarms.
                String getCalender = prefs.getString("calendar_response", "[]");
                String appId = AppConstants.returnJSONField(AppController.getInstance().getApplicationContext()).getAppId();

                // alarms are not rescheduled after reboot for app id 139
                if (!"139".equals(appId)) {
                    new AlarmService().execute(AlarmService.SCHEDULE_ALARM, getCalender);
                }
            }
        }
    }
}
