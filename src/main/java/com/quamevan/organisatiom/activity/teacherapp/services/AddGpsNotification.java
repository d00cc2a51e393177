/*
 * Schedules one-off GcmNetworkManager tasks that, when they run, post a local notification and
 * start or stop LocationUpdateService depending on a "status" flag carried in the task extras.
 * scheduleNotification puts title, message and status into the extras, uses the value string as
 * both the delay source and the task tag, and records that tag in a JSON array kept in default
 * SharedPreferences under the package name plus SAVE_ID. onRunTask reads the same extras back when
 * the task fires. cancelAllAlarms walks the stored tags and cancels each task through
 * cancelAllNotifications, which also drops the tag from the stored list, so the list and the
 * scheduled tasks are kept in step.
 */
package com.quamevan.organisatiom.activity.teacherapp.services;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import com.google.android.gms.gcm.GcmNetworkManager;
import com.google.android.gms.gcm.GcmTaskService;
import com.google.android.gms.gcm.OneoffTask;
import com.google.android.gms.gcm.Task;
import com.google.android.gms.gcm.TaskParams;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.activities.MobileGpsActivity;
import com.quamevan.organisatiom.activity.teacherapp.helper.MyApplication;
import com.quamevan.organisatiom.activity.teacherapp.helper.Utilities;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class AddGpsNotification extends GcmTaskService {

    public static final String SAVE_ID = "notificaitons";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onInitializeTasks() {
        super.onInitializeTasks();
    }

    @Override
    public int onRunTask(TaskParams taskParams) {
        // The extras are the bundle built in scheduleNotification, where status is the string form
        // of a boolean. So "true" starts the location service and any other value stops it.
        final Bundle bundle = taskParams.getExtras();
        String title = bundle.getString("title");
        String message = bundle.getString("message");
        showLocalNotification(title, message);

        String status = bundle.getString("status");
        if (status.equals("true")) {
            Intent intent = new Intent(getApplicationContext(), LocationUpdateService.class);
            startService(intent);

        } else {
            Intent intent = new Intent(getApplicationContext(), LocationUpdateService.class);
            stopService(intent);
        }
        // 0 is GcmNetworkManager.RESULT_SUCCESS, so the task is reported as finished.
        return 0;
    }

    /**
     * value is turned into a delay in seconds by Utilities.getSecond and is also the task tag.
     * With setUpdateCurrent and the same tag, a second call with the same value replaces the
     * pending task, and the contains check keeps the stored tag list free of duplicates. Any
     * exception is printed and swallowed, so callers get no sign of failure.
     */
    public static void scheduleNotification(String title, String message, String value, boolean status) {
        try {
            OneoffTask.Builder oneTaskBuilder = new OneoffTask.Builder();
            Bundle mBundle = new Bundle();
            mBundle.putString("title", title);
            mBundle.putString("message", message);

            // status of the start service
            mBundle.putString("status", String.valueOf(status));

            //extras bundle
            oneTaskBuilder = oneTaskBuilder.setExtras(mBundle);

            long scheduleSec = Utilities.getSecond(value);
            // A delay of 1 second or less schedules nothing and records no tag. For a delay of 60
            // the execution window runs from 60 to 70 seconds from now.
            if (scheduleSec > 1) {
                oneTaskBuilder = oneTaskBuilder.setService(AddGpsNotification.class)
                        .setRequiredNetwork(Task.NETWORK_STATE_ANY)
                        .setRequiresCharging(false)
                        .setTag(value)
                        .setUpdateCurrent(true)
                        .setExecutionWindow(scheduleSec, (scheduleSec + 10));
                // A persisted task is kept by GcmNetworkManager across device reboots.
                oneTaskBuilder.setPersisted(true);
                oneTaskBuilder.setUpdateCurrent(true);
                OneoffTask oneoffTask = oneTaskBuilder.build();
                GcmNetworkManager.getInstance(MyApplication.getInstance().getAppContext()).schedule(oneoffTask);
                // The tag is kept in the stored id list, so cancelAllAlarms cancels this task.
                Context context = MyApplication.getInstance().getAppContext();
                List<String> tags = getAlarmIds(context);
                if (!tags.contains(value)) tags.add(value);
                saveNotifications(context, tags);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The AsyncTask does no background work; onPostExecute runs on the main thread, so the
     * notification is built there. The TaskStackBuilder gives MobileGpsActivity its declared
     * parent stack, so Back from it goes to that parent. Request code 0 with FLAG_UPDATE_CURRENT
     * means every such notification shares one PendingIntent.
     */
    @SuppressLint("StaticFieldLeak")
    public void showLocalNotification(String title, String message) {

        @SuppressLint("StaticFieldLeak")
        AsyncTask<Void, Void, Void> async = new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                Intent intent = new Intent(getApplicationContext(), MobileGpsActivity.class);
                //adds the intent on top of the parent activity back stack
                TaskStackBuilder stackBuilder = TaskStackBuilder.create(getApplicationContext());
                stackBuilder.addParentStack(MobileGpsActivity.class);
                stackBuilder.addNextIntent(intent);
                //now you can use pending intent
                PendingIntent pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

                String channelId = "gps_notifications";
                // Channels exist only from Android O; creating the channel again with an existing
                // id does not reset the settings the user has changed.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationManager channelManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    channelManager.createNotificationChannel(new NotificationChannel(channelId, "GPS", NotificationManager.IMPORTANCE_DEFAULT));
                }
                NotificationCompat.Builder builder = new NotificationCompat.Builder(AddGpsNotification.this, channelId)
                        .setSmallIcon(R.drawable.ic_push_veda)
                        .setContentTitle(title)
                        .setContentText(message)
                        .setAutoCancel(true)
                        .setColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary))
                        .setSound(alarmSound)
                        .setContentIntent(pendingIntent);
                NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                // The id is the current time cut to int, so a new notification does not replace an
                // earlier one.
                mNotificationManager.notify((int) System.currentTimeMillis(), builder.build());
            }
        };
        async.execute();
    }


    /**
     * Replaces the whole stored list with the given one; apply writes to disk asynchronously.
     */
    private static void saveNotifications(Context context, List<String> notifications) {
        JSONArray jArray = new JSONArray();
        for (String obj : notifications) {
            jArray.put(obj);
        }
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor e = settings.edit();
        e.putString(context.getPackageName() + SAVE_ID, jArray.toString());
        e.apply();
    }

    /**
     * Cancels the task tagged oneOffTag and drops it from the stored id list.
     */
    public static void cancelAllNotifications(Context context, String oneOffTag) {
        try {
            GcmNetworkManager mGcmNetworkManager = GcmNetworkManager.getInstance(MyApplication.getInstance().getAppContext());
            mGcmNetworkManager.cancelTask(oneOffTag, AddGpsNotification.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This runs even if cancelTask threw, so the tag leaves the stored list either way.
        removeAlarmId(context, oneOffTag);
    }

    /**
     * Iterates over a copy read once; each cancelAllNotifications call rereads the stored list,
     * removes that tag and saves it again.
     */
    public static void cancelAllAlarms(Context context) {
        List<String> alarmIdList = getAlarmIds(context);
        for (String tag : alarmIdList) {
            cancelAllNotifications(context, tag);
        }
    }

    private static void removeAlarmId(Context context, String alarmId) {
        List<String> idList = getAlarmIds(context);
        for (int i = 0; i < idList.size(); i++) {
            if (idList.get(i).equals(alarmId)) {
                idList.remove(i);
            }
        }
        saveNotifications(context, idList);
    }

    /**
     * A missing key reads as "[]" and gives an empty list. A malformed value is caught, and the
     * ids read before the error are returned. The list is a new ArrayList that callers may change
     * and pass to saveNotifications.
     */
    public static List<String> getAlarmIds(Context context) {
        List<String> alarmId = new ArrayList<>();
        try {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            JSONArray jsonArr = new JSONArray(prefs.getString(context.getPackageName() + SAVE_ID, "[]"));
            for (int i = 0; i < jsonArr.length(); i++) {
                alarmId.add(jsonArr.getString(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return alarmId;
    }
}
