/*
 * Schedules or cancels calendar reminder alarms off the main thread. The first argument picks the
 * action and the second carries either the calendar JSON or a category. Scheduling visits each
 * category enabled in CalenderSettingAdapter, cancels that category's stored alarms, then sets an
 * alarm for each future event at 18:00 on the day before, but only when that time is still ahead
 * and within the next seven days. Each alarm is registered through AlarmUtilFunction with an
 * AlarmModel holding id, category and time, and that stored list is what cancelling by category
 * reads back. The alarms are delivered to CalendarServices.
 */
package com.quamevan.organisatiom.activity.teacherapp.services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;

import com.quamevan.organisatiom.activity.teacherapp.adapters.CalenderSettingAdapter;
import com.quamevan.organisatiom.activity.teacherapp.helper.AlarmUtilFunction;
import com.quamevan.organisatiom.activity.teacherapp.helper.MyApplication;
import com.quamevan.organisatiom.activity.teacherapp.models.AlarmModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlarmService extends AsyncTask<String, String, Void> {
    public static final String SCHEDULE_ALARM = "_schedule_alarm";
    public static final String CANCEL_ALARM_CATEGORY = "_cancel_alarm";

    @Override
    protected Void doInBackground(String... strings) {
        // strings[0] is the action and strings[1] the payload; an action matching neither constant
        // does nothing.
        switch (strings[0]) {
            case SCHEDULE_ALARM:
                //noinspection ConstantConditions
                AlarmScheduleAsync(strings[1]);
                break;
            case CANCEL_ALARM_CATEGORY:
                //noinspection ConstantConditions
                CancelAlarmByCategoryAsync(strings[1]);
                break;
        }

        return null;
    }

    /**
     * Schedules alarms from the calendar response
     */
    private void AlarmScheduleAsync(String response) {
        Context context = MyApplication.getInstance().getApplicationContext();

        try {
            JSONArray jArr = new JSONArray(response);
            for (int i = 0; i < jArr.length(); i++) {
                JSONObject sendInheritJson = jArr.getJSONObject(i);
                String type = sendInheritJson.getString("category");

                // A disabled category is skipped entirely, and its old alarms are left as they
                // are.
                if (CalenderSettingAdapter.getCalenderSetting(context, type)) {
                    JSONArray jInheritArr = new JSONArray(sendInheritJson.getString("detail"));

                    //Cancel old alarms by category
                    CancelAlarmByCategoryAsync(type);

                    for (int j = 0; j < jInheritArr.length(); j++) {
                        JSONObject sendDetail = jInheritArr.getJSONObject(j);
                        String getDate = sendDetail.getString("start_date");
                        String getMessage = sendDetail.getString("message");
                        // Parsing gives midnight of that day in the default time zone. Because of
                        // this, an event dated today is already before the current time and is
                        // skipped.
                        Date calDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(getDate);

                        if (calDate.after(new AlarmUtilFunction().getCurrentTime())) {
                            Calendar calPrior = Calendar.getInstance();
                            Calendar weekPlus = Calendar.getInstance();
                            Date currentDate = calPrior.getTime();

                            // Sets the upper bound to seven days from now.
                            weekPlus.add(Calendar.DATE, 7);

                            // alarm at 18:00 on the day before the event
                            calPrior.setTime(calDate);
                            // Midnight of event day D, minus one day, plus 18 hours gives 18:00 on
                            // day D-1.
                            calPrior.add(Calendar.DATE, -1);
                            calPrior.add(Calendar.HOUR_OF_DAY, 18);
                            Date alarmDate = calPrior.getTime();

                            // An event 10 days ahead gives an alarm about 9 days ahead, which is
                            // past the bound, so it is skipped.
                            if (calPrior.getTime().getTime() < weekPlus.getTime().getTime()) {
                                // Skips alarms already past. For example, for an event tomorrow
                                // seen at 19:00 today, the 18:00 alarm has gone and none is set.
                                if (currentDate.getTime() < alarmDate.getTime()) {
                                    Intent alarmIntent = new Intent(context, CalendarServices.class);
                                    alarmIntent.putExtra("date", getDate);
                                    alarmIntent.putExtra("message", getMessage);

                                    // The time cut to int, offset by the category and event
                                    // index, is the alarm id, so alarms set together differ.
                                    int id = (int) System.currentTimeMillis() + i * 1000 + j;
                                    // The model's category is what CancelAlarmByCategoryAsync
                                    // matches against. For example, event 3 of category 2 adds
                                    // 2003 to the time-based id.
                                    AlarmModel alarmItem = new AlarmModel(id, type, alarmDate.getTime());
                                    new AlarmUtilFunction().addAlarm(context, alarmIntent, alarmItem, alarmDate.getTime());
                                }
                            }
                        }
                    }
                }
            }
        } catch (JSONException | ParseException e) {
            e.printStackTrace();
        }

    }


    /**
     * Matches stored alarms by category, ignoring case. Only alarms whose PendingIntent still
     * exists, as reported by checkAlarmById, are cancelled and removed; others stay in the stored
     * list. The rebuilt Intent targets the same receiver and uses the same request code, so it
     * matches the registered alarm.
     */
    private void CancelAlarmByCategoryAsync(String type) {
        Context context = MyApplication.getInstance().getApplicationContext();
        List<AlarmModel> alarms = new AlarmUtilFunction().getAlarmList(MyApplication.getInstance().getApplicationContext());

        if (alarms != null) {
            Iterator<AlarmModel> iterator = alarms.iterator();

            while (iterator.hasNext()) {
                AlarmModel realAlarm = iterator.next();

                if (realAlarm.getType().equalsIgnoreCase(type)) {
                    Intent cancelAlarmIntent = new Intent(context, CalendarServices.class);
                    boolean alarmUp = new AlarmUtilFunction().checkAlarmById(context, cancelAlarmIntent, realAlarm.getId());

                    if (alarmUp) {
                        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                        PendingIntent pendingIntent = getPendingIntent(
                                context,
                                realAlarm.getId(),
                                cancelAlarmIntent,
                                PendingIntent.FLAG_CANCEL_CURRENT
                        );

                        //Cancel the Pending Intent of Device
                        manager.cancel(pendingIntent);
                        // Cancelling the PendingIntent itself as well as the alarm makes it
                        // disappear, so checkAlarmById no longer reports it.
                        pendingIntent.cancel();

                        //Delete from List
                        iterator.remove();

                        //Saved List
                        new AlarmUtilFunction().saveAlarms(alarms, context);
                    }
                }
            }

        }

    }


    /**
     * From Android 12 (S) a mutability flag is required, so FLAG_IMMUTABLE is added. Earlier
     * versions pass the flag unchanged. The request code id is what tells alarms apart.
     */
    private PendingIntent getPendingIntent(Context context, int id, Intent intent, int flag) {
        PendingIntent alarmIntent;
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            alarmIntent = PendingIntent.getBroadcast(context, id, intent, flag | PendingIntent.FLAG_IMMUTABLE);
        } else {
            alarmIntent = PendingIntent.getBroadcast(context, id, intent, flag);
        }
        return alarmIntent;
    }
}
