/*
 * Posts a latitude and longitude for the route stored in shared preferences and, when the request
 * fails, can warn the user with a notification. postGpsLocations builds a Volley POST whose params
 * combine the JSONModel ids, the "gps_route" preference and the given coordinates, with the
 * Public-key header taken from the same model. A body with "status" is passed to the
 * JSONResponseHolder; anything else is dropped, with at most a printed trace. On a network error,
 * notifyUserAboutStatus runs only when "first_notification" is stored as false. It sets the flag
 * back to true, so a run of failures gives one notification until the flag is false again.
 */
package com.quamevan.organisatiom.activity.teacherapp.json;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.preference.PreferenceManager;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.activities.Homepage;
import com.quamevan.organisatiom.activity.teacherapp.classes.AppConstants;
import com.quamevan.organisatiom.activity.teacherapp.helper.AppController;
import com.quamevan.organisatiom.activity.teacherapp.interfaces.JSONResponseHolder;
import com.quamevan.organisatiom.activity.teacherapp.models.JSONModel;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PostGpsLocation {

    private Context context;
    private JSONModel jsonModel;
    /**
     * The preferences and a single editor are created in the constructor and reused by every call
     * on this instance.
     */
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor sharedPreferencesEditor;

    public PostGpsLocation(Context applicationContext) {
        context=applicationContext;
        jsonModel= AppConstants.returnJSONField(context);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        sharedPreferencesEditor = sharedPreferences.edit();
    }

    public void postGpsLocations(String lat,String lon, final JSONResponseHolder jsonResponseHolder) {
        String postGpsUrl = "https://www.schoolapp.example/school/guruAppGps/addGpsLocation";
        StringRequest strReq = new StringRequest(Request.Method.POST,
                postGpsUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Without "status", or with bad JSON, nothing reaches the holder and the
                    // caller gets no callback.
                    if (jsonObject.has("status")) {
                        String status = jsonObject.getString("status");
                        String message = jsonObject.getString("message");
                        jsonResponseHolder.onResponse(status, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, error -> {
            // The default of true means a missing flag never notifies; only an explicitly stored
            // false does.
            if (!sharedPreferences.getBoolean("first_notification", true)) {
                notifyUserAboutStatus();
            }
        }) {
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("app_id", jsonModel.getAppId());
                params.put("app_user_id", jsonModel.getAppUserId());
                // An unset route is sent as an empty string.
                params.put("route_id", sharedPreferences.getString("gps_route", ""));
                params.put("latitude", lat);
                params.put("longitude", lon);
                return params;
            }
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Public-key", jsonModel.getHeader());
                return params;
            }
        };
        strReq.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1f));
        AppController.getInstance().addToRequestQueue(strReq, "tag_json_obj");
    }
    public void notifyUserAboutStatus() {
        // apply saves asynchronously, but the in-memory value becomes true at once, so an error
        // that follows right away already sees the flag set.
        sharedPreferencesEditor.putBoolean("first_notification", true);
        sharedPreferencesEditor.apply();
        Intent intent = new Intent(context, Homepage.class);
        // Tapping the notification opens Homepage; request code 0 with FLAG_UPDATE_CURRENT makes
        // every call reuse and update the same PendingIntent.
        PendingIntent pendingIntent = getPendingIntent(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder notificationCompat = new NotificationCompat.Builder(context, "gps_status");
        // The second setDefaults call replaces the first, so the notification uses sound and
        // lights rather than all of DEFAULT_ALL.
        notificationCompat.setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.drawable.ic_push_veda)
                .setTicker("Check Again")
                .setContentTitle("Cannot update bus location.")
                .setContentText("Please connect your device to internet & turn on location")
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS).setContentIntent(pendingIntent)
                .setContentInfo("Info");
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android 8.0; the builder already names "gps_status", and the
        // channel is created before notify so it exists when the notification is posted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel("gps_status", "Bus location", NotificationManager.IMPORTANCE_DEFAULT));
        }
        // The fixed id 111 makes each new notification replace the previous one rather than stack.
        notificationManager.notify(111, notificationCompat.build());
    }

    private PendingIntent getPendingIntent(Context context, int requestCode, Intent intent, int flags) {
        // From Android 12 a PendingIntent must state its mutability, so FLAG_IMMUTABLE is added
        // there; older versions get the flags unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return PendingIntent.getActivity(context, requestCode, intent, flags | PendingIntent.FLAG_IMMUTABLE);
        } else {
            return PendingIntent.getActivity(context, requestCode, intent, flags);
        }
    }
}
