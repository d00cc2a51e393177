/*
 * Schedules, lists and cancels calendar reminders. addAlarm stores the alarm as JSON in the
 * intent, sets a wake-up broadcast whose PendingIntent request code is the alarm id, then appends
 * the alarm to the saved list. cancelAlarmById cancels that broadcast and removes the id from the
 * list. The list is read and rewritten whole on each change.
 */
package com.quamevan.organisatiom.activity.teacherapp.helper;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quamevan.organisatiom.activity.teacherapp.adapters.CalenderSettingAdapter;
import com.quamevan.organisatiom.activity.teacherapp.models.AlarmModel;
import com.quamevan.organisatiom.activity.teacherapp.services.CalendarServices;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Calendar reminders: each is a broadcast to CalendarServices set with AlarmManager, and the
 * scheduled ones are listed (as JSON) in the preference "calendar_alarms".
 */
public class AlarmUtilFunction {
    private static final String ALARMS = "calendar_alarms";

    public Date getCurrentTime() {
        return new Date();
    }

    /**
     * The intent gets the alarm itself in its "alarm_detail" extra, so the receiver knows which
     * reminder rang.
     */
    public void addAlarm(Context context, Intent intent, AlarmModel alarm, long time) {
        intent.putExtra("alarm_detail", new Gson().toJson(alarm));
        // With FLAG_UPDATE_CURRENT a second alarm with the same id reuses this PendingIntent with
        // the new extras, and set() replaces the earlier time; the saved list then holds both
        // entries.
        PendingIntent pendingIntent = getPendingIntent(context, alarm.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP: time is wall-clock milliseconds since the epoch, and the device is woken
        // when it comes.
        manager.set(AlarmManager.RTC_WAKEUP, time, pendingIntent);
        List<AlarmModel> alarms = getAlarmList(context);
        alarms.add(alarm);
        saveAlarms(alarms, context);
    }

    public List<AlarmModel> getAlarmList(Context context) {
        // A missing preference reads as "[]", an empty list.
        String saved = PreferenceManager.getDefaultSharedPreferences(context).getString(ALARMS, "[]");
        List<AlarmModel> alarms = new Gson().fromJson(saved, new TypeToken<List<AlarmModel>>() {
        }.getType());
        // Gson returns null for empty text, so callers always get a list they can add to.
        return alarms == null ? new ArrayList<>() : alarms;
    }

    public void saveAlarms(List<AlarmModel> alarms, Context context) {
        // apply() writes to disk in the background, but the in-memory preferences already hold the
        // new list for the next getAlarmList.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(ALARMS, new Gson().toJson(alarms)).apply();
    }

    /**
     * True while the reminder with this id is still set.
     */
    public boolean checkAlarmById(Context context, Intent intent, int id) {
        // FLAG_NO_CREATE only looks up an existing PendingIntent. Matching uses the id and the
        // intent's action, component, data and categories but not its extras, so the intent must
        // target the same receiver used in addAlarm.
        return getPendingIntent(context, id, intent, PendingIntent.FLAG_NO_CREATE) != null;
    }

    /**
     * Null for a missing or unreadable "alarm_detail".
     */
    public AlarmModel stringToAlarmModel(String data) {
        if (data == null) return null;
        try {
            return new Gson().fromJson(data, AlarmModel.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public boolean getAlarmStatusByCategory(String type) {
        return CalenderSettingAdapter.getCalenderSetting(MyApplication.getInstance().getApplicationContext(), type);
    }

    /**
     * Cancels the reminder (when still set) and drops it from the saved list.
     */
    public void cancelAlarmById(Context context, int id) {
        // This fresh intent matches the one from addAlarm only if that intent also targeted
        // CalendarServices with no action, data or categories.
        PendingIntent pendingIntent = getPendingIntent(context, id, new Intent(context, CalendarServices.class), PendingIntent.FLAG_NO_CREATE);
        if (pendingIntent != null) {
            ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(pendingIntent);
            // Cancelling the PendingIntent as well makes later checkAlarmById calls for this id
            // return false.
            pendingIntent.cancel();
        }
        List<AlarmModel> alarms = getAlarmList(context);
        Iterator<AlarmModel> iterator = alarms.iterator();
        while (iterator.hasNext()) {
            // Removes every saved entry with this id, even when no alarm was set.
            if (iterator.next().getId() == id) iterator.remove();
        }
        saveAlarms(alarms, context);
    }

    private PendingIntent getPendingIntent(Context context, int id, Intent intent, int flag) {
        // From Android 12 (S) a PendingIntent must state its mutability, so FLAG_IMMUTABLE is
        // added there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return PendingIntent.getBroadcast(context, id, intent, flag | PendingIntent.FLAG_IMMUTABLE);
        }
        return PendingIntent.getBroadcast(context, id, intent, flag);
    }
}
