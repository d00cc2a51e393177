/*
 * A worker that, when run, posts a high-priority local notification from its "title" and "message"
 * input and then starts or stops LocationUpdateService according to its "status" input. The static
 * helpers schedule a persisted one-off GcmNetworkManager task for the AddGpsNotification service,
 * carrying the same three keys in a Bundle and tagged with the date-time string. They keep every
 * scheduled tag in a JSON array in the default SharedPreferences, so the tags can later be
 * cancelled one by one. getAlarmIds and saveNotifications are the only readers and writers of that
 * stored list, and each cancel call reads the list, edits it and writes it back.
 */
package com.quamevan.organisatiom.activity.teacherapp.services.worker;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.android.gms.gcm.GcmNetworkManager;
import com.google.android.gms.gcm.OneoffTask;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.activities.StaffNotification;
import com.quamevan.organisatiom.activity.teacherapp.helper.MyApplication;
import com.quamevan.organisatiom.activity.teacherapp.helper.Utilities;
import com.quamevan.organisatiom.activity.teacherapp.services.AddGpsNotification;
import com.quamevan.organisatiom.activity.teacherapp.services.LocationUpdateService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class AddGpsNotificationWorkManager extends Worker {

    private static final String TAG = AddGpsNotificationWorkManager.class.getSimpleName();

    public static final String SAVE_ID = "notificaitons";

    public AddGpsNotificationWorkManager(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        try {
            Context context = getApplicationContext();

            String title = getInputData().getString("title");
            String message = getInputData().getString("message");
            String status = getInputData().getString("status");

            showLocalNotificationV2(title, message, context);

            // If "status" is missing from the input, this call throws and the catch returns
            // failure, but the notification has already been posted by then.
            if (status.equals("true")) {
                context.startService(new Intent(getApplicationContext(), LocationUpdateService.class));
            } else {
                context.stopService(new Intent(getApplicationContext(), LocationUpdateService.class));
            }

            return Result.success();
        } catch (Throwable throwable) {

            Log.e(TAG, "Error applying blur", throwable);
            return Result.failure();
        }
    }

    /**
     * Returns without scheduling anything when the time is not more than 1 or when any step
     * throws, because exceptions are only printed.
     */
    public static void scheduleNotification(String strTitle, String strMessage, String strDateAndTime, boolean status) {
        //Creating a bundle
        try {
            OneoffTask.Builder builder = new OneoffTask.Builder();
            Bundle bundle = new Bundle();
            bundle.putString("title", strTitle);
            bundle.putString("message", strMessage);
            bundle.putString("status", String.valueOf(status));

            builder.setExtras(bundle);
            // The result is used as the execution window in seconds from now, so 3600 gives a run
            // between 3600 and 3610 seconds after scheduling.
            long callTime = Utilities.getSecond(strDateAndTime);

            if (callTime > 1) {
                // setUpdateCurrent(true) makes a second call with the same date-time replace the
                // pending task with that tag instead of adding another, and setPersisted keeps the
                // task across device restarts.
                OneoffTask myTask = builder
                        //Adding every parameters to builder
                        .setService(AddGpsNotification.class)
                                .setRequiredNetwork(2)
                                .setRequiresCharging(false) // Charging is not required.
                                .setTag(strDateAndTime)
                                .setUpdateCurrent(true)
                                .setExecutionWindow(callTime, callTime + 10)
                                .setPersisted(true)
                                .setUpdateCurrent(true)
                                .build();
                GcmNetworkManager.getInstance(MyApplication.getInstance().getAppContext()).schedule(myTask);
                // The tag is kept in the stored id list, so cancelAllAlarms cancels this task.
                Context context = MyApplication.getInstance().getAppContext();
                List<String> ids = getAlarmIds(context);
                // Skips duplicates, so rescheduling the same date-time leaves a single entry in
                // the stored list.
                if (!ids.contains(strDateAndTime))
                    ids.add(strDateAndTime);
                saveNotifications(context, ids);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void showLocalNotificationV2(String title, String messageBody, Context context) {

        String CHANNEL_ID = context.getResources().getString(R.string.default_notification_channel_id);

        NotificationManager notificationManager
                = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Notification channels exist only from API 26. Creating a channel whose id already exists
        // keeps the settings it was first given, so calling this on every notification is
        // harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel =
                    new NotificationChannel(CHANNEL_ID, "Veda Notifications", NotificationManager.IMPORTANCE_HIGH);
            // Configure the notification channel.
            channel.enableLights(true);
            channel.setLightColor(Color.BLUE);
            channel.setShowBadge(true);
            channel.enableVibration(true);
            channel.setBypassDnd(true);
            channel.setVibrationPattern(new long[]{100, 200, 300, 400});
            notificationManager.createNotificationChannel(channel);
        }

        // The current time in milliseconds, cut to an int, gives each notification its own id so
        // new ones don't replace earlier ones. The value can be negative.
        int notificationId = (int) System.currentTimeMillis();
        Intent intent = new Intent(context, StaffNotification.class);
        intent.putExtra("pushNotification", "pushNotification");
        intent.putExtra("notificationId", String.valueOf(notificationId));
        // With request code 0 and FLAG_UPDATE_CURRENT, an existing matching PendingIntent is
        // reused and its extras are replaced with these.
        PendingIntent pendingIntent = getPendingIntent(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(context, CHANNEL_ID)
                        .setSmallIcon(R.drawable.ic_push_veda)
                        .setContentTitle(title)
                        .setContentText(messageBody)
                        .setWhen(System.currentTimeMillis())
                        .setLights(Color.RED, 1000, 1000)
                        .setVibrate(new long[]{0, 400, 250, 400})
                        .setColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary))
                        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                        .setContentIntent(pendingIntent)
                        .setGroup("normal")
                        .setAutoCancel(true);

        notificationManager.notify(notificationId, notificationBuilder.build());

    }

    private static void saveNotifications(Context context, List<String> ids) {
        JSONArray arr = new JSONArray();
        for (String id : ids)
            arr.put(id);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        // The key is the package name followed by SAVE_ID, and the value is a JSON array of tags.
        editor.putString(context.getPackageName() + SAVE_ID, arr.toString());
        editor.apply();
    }

    /**
     * The stored tag is removed even when the cancel call throws, because that exception is caught
     * and only printed.
     */
    public static void cancelAllNotifications(Context context, String timeValue) {
        try {
            GcmNetworkManager.getInstance(MyApplication.getInstance().getAppContext()).cancelTask(timeValue, AddGpsNotification.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        removeAlarmId(context, timeValue);
    }

    /**
     * Each cancellation rereads and rewrites the stored list, and the loop runs over the snapshot
     * taken here.
     */
    public static void cancelAllAlarms(Context context) {
        List<String> ids = getAlarmIds(context);
        for (String i : ids)
            cancelAllNotifications(context, i);
    }

    /**
     * Reads the stored list, drops entries equal to id and writes the rest back with
     * saveNotifications.
     */
    private static void removeAlarmId(Context context, String id) {
        List<String> ids = getAlarmIds(context);
        for (int i = 0; i < ids.size(); i++)
            if (ids.get(i).equals(id))
                ids.remove(i);
        saveNotifications(context, ids);
    }

    /**
     * Returns a new mutable list that callers may add to or remove from. It is empty when nothing
     * is stored, because of the "[]" default, or when the stored text fails to parse.
     */
    public static List<String> getAlarmIds(Context context) {
        List<String> ids = new ArrayList<>();
        JSONArray arr;
        try {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            String str = prefs.getString(context.getPackageName() + SAVE_ID, "[]");
            arr = new JSONArray(str);
            for (int i = 0; i < arr.length(); i++)
                ids.add(arr.getString(i));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return ids;
    }

    /**
     * From API 31 a PendingIntent must state whether it is mutable, so FLAG_IMMUTABLE is added
     * there and the caller's flag is kept on every version.
     */
    private PendingIntent getPendingIntent(Context context, int requestCode, Intent intent, int flag) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            return PendingIntent.getActivity(context, requestCode, intent, flag | PendingIntent.FLAG_IMMUTABLE);
        else
            return PendingIntent.getActivity(context, requestCode, intent, flag);
    }

}
