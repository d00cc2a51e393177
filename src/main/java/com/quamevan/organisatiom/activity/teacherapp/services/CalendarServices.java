/*
 * Receives the broadcast fired by a calendar alarm. It reads the date and message extras and turns
 * the "alarm_detail" extra into an AlarmModel through AlarmUtilFunction. If that model exists and
 * its category is still enabled, it shows a notification titled with the date that opens
 * MainActivity, then cancels the alarm by the model's id. A null model or a disabled category
 * shows nothing and leaves the alarm record alone.
 */
package com.quamevan.organisatiom.activity.teacherapp.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.activities.MainActivity;
import com.quamevan.organisatiom.activity.teacherapp.helper.AlarmUtilFunction;
import com.quamevan.organisatiom.activity.teacherapp.models.AlarmModel;

public class CalendarServices extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String date = intent.getStringExtra("date");
        String message = intent.getStringExtra("message");

        String data = intent.getStringExtra("alarm_detail");
        AlarmModel alarmItem = new AlarmUtilFunction().stringToAlarmModel(data);

        if (alarmItem != null) {
            boolean status = new AlarmUtilFunction().getAlarmStatusByCategory(alarmItem.getType());
            if (status) {
                showLocalNotification(context, date, message);
                new AlarmUtilFunction().cancelAlarmById(context, alarmItem.getId());
            }
        }
    }

    /**
     * The title is the event date string. Request code 0 with FLAG_UPDATE_CURRENT makes every
     * reminder share one PendingIntent to MainActivity.
     */
    private void showLocalNotification(Context context, String title, String message) {
        PendingIntent pendingIntent = getPendingIntent(context, 0, new Intent(context, MainActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);

        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder builder;
        NotificationManager notificationManager;
        String channelId = "MY_CHANNEL_ID_ALARM";

        // From Android O the channel sets the importance, here high, and the notification is not
        // dismissed when tapped. Below O the builder ignores the channel id, priority MAX applies
        // instead, and a tap dismisses it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            NotificationChannel channel = new NotificationChannel(channelId,
                    "veda",
                    NotificationManager.IMPORTANCE_HIGH);

            builder = new NotificationCompat.Builder(context, channelId);

            builder.setSmallIcon(R.drawable.ic_push_veda)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setAutoCancel(false)
                    .setSound(alarmSound)
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setContentIntent(pendingIntent);

            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(channel);

            // The id is the current time cut to int, so each reminder stays separate.
            int uniqueId = (int) System.currentTimeMillis();
            notificationManager.notify(uniqueId, builder.build());
        } else {
            int uniqueId = (int) System.currentTimeMillis();
            builder = new NotificationCompat.Builder(context, channelId);

            builder.setSmallIcon(R.drawable.ic_push_veda)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setAutoCancel(true)
                    .setSound(alarmSound)
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setContentIntent(pendingIntent);

            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(uniqueId, builder.build());
        }

    }

    /**
     * Same version rule as for the alarm intents: FLAG_IMMUTABLE is added from Android 12 (S),
     * because an activity PendingIntent needs a mutability flag there.
     */
    private PendingIntent getPendingIntent(Context context, int id, Intent intent, int flag) {
        PendingIntent alarmIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            alarmIntent = PendingIntent.getActivity(context, id, intent, flag | PendingIntent.FLAG_IMMUTABLE);
        } else {
            alarmIntent = PendingIntent.getActivity(context, id, intent, flag);
        }
        return alarmIntent;
    }
}
