/*
 * Runs as a GcmTaskService that, on each scheduled run with a network connection, uploads
 * attendance, daily reports and homework that were saved while offline. Each item is removed from
 * local storage only after the server answers with status "true". Attendance is read from a Gson
 * map in default shared preferences, daily reports come through SharedPrefsUtil, and homework
 * comes through OfflineHomeworkUtil. Every send is asynchronous, so clean-up, notifications and
 * local broadcasts all happen in request callbacks. Homework sending is gated by a shared
 * in-process flag on OfflineRequestAsyncTask, which must be cleared after the last callback.
 * scheduleOneOff registers the repeating task, and the Zoom helpers end saved meetings and clear
 * them from SharedPrefsUtil.
 */
package com.quamevan.organisatiom.activity.teacherapp.services;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;

import com.google.android.gms.gcm.GcmNetworkManager;
import com.google.android.gms.gcm.GcmTaskService;
import com.google.android.gms.gcm.PeriodicTask;
import com.google.android.gms.gcm.Task;
import com.google.android.gms.gcm.TaskParams;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.classes.AppConstants;
import com.quamevan.organisatiom.activity.teacherapp.classes.ConnectionManager;
import com.quamevan.organisatiom.activity.teacherapp.helper.AppController;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.homework.util.OfflineHomeworkUtil;
import com.quamevan.organisatiom.activity.teacherapp.homeworkv2.model.AddHomeworkModelV2;
import com.quamevan.organisatiom.activity.teacherapp.json.AddAttendanceRequest;
import com.quamevan.organisatiom.activity.teacherapp.meridian.json.AddPdrRequest;
import com.quamevan.organisatiom.activity.teacherapp.models.AddAttendanceModel;
import com.quamevan.organisatiom.activity.teacherapp.models.AddHomeworkModel;
import com.quamevan.organisatiom.activity.teacherapp.network.retrofit.ApiClient;
import com.quamevan.organisatiom.activity.teacherapp.offline.OfflineJsonRequests;
import com.quamevan.organisatiom.activity.teacherapp.offline.OfflineRequestAsyncTask;
import com.quamevan.organisatiom.activity.teacherapp.onlineclass.zoom.model.ZoomMeetingModel;
import com.quamevan.organisatiom.activity.teacherapp.onlineclass.zoom.network.MeetingApiService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class SendOfflineAttendanceJobScheduler extends GcmTaskService {
    /**
     * Tag handed to the scheduler; because setUpdateCurrent(true) is used, scheduling again under
     * the same tag replaces the existing task rather than adding a second one.
     */
    public static final String GCM_REPEAT_TAG = "repeat|[7200,1800]";

    public SendOfflineAttendanceJobScheduler() {
    }


    @Override
    public int onStartCommand(Intent intent, int i, int i1) {
        return super.onStartCommand(intent, i, i1);
    }

    @Override
    public void onInitializeTasks() {
        super.onInitializeTasks();
    }

    @Override
    public int onRunTask(TaskParams taskParams) {
        ConnectionManager con = new ConnectionManager(getApplicationContext());
        if (con.isNetworkAvailable()) {
            sendOfflineSavedAttendance();
            sendOfflineSavedDailyReport();
            // Guard so offline homework is not sent twice while another sender is running
            if (!OfflineRequestAsyncTask.isOfflineRequestInProcess() && OfflineRequestAsyncTask.hasOfflineHomework()) {
                // The in-process flag is set before the homework is sent and cleared once every
                // request has answered through its callback.
                OfflineRequestAsyncTask.changeOfflineRequestStatus(true);
                sendOfflineHomeworkV2();
            }

        }
        return 0;
    }

    /**
     * Sends each stored daily report through AddPdrRequest. A report leaves storage only after a
     * "true" status, so reports that fail stay stored and are tried again on the next run.
     */
    private void sendOfflineSavedDailyReport() {
        List<AddHomeworkModel> homeworkModelList = SharedPrefsUtil.getDailyReportForOfflineSend(getApplicationContext());
        for (final AddHomeworkModel addHomeworkModel : homeworkModelList) {
            AddPdrRequest addPdrRequest = new AddPdrRequest(getApplicationContext());
            addPdrRequest.requestAddPdr(null, addHomeworkModel, (status, message) -> {
                if (status.equals("true")) {
                    // An empty subject is left out of the notification text, so it reads "Class 5,
                    // A for ..." instead of "Class 5, Maths, A for ...".
                    if (addHomeworkModel.getSubjectForDailyReport().isEmpty())
                        new Util().showLocalNotification("Daily Report Sent", "Class " + addHomeworkModel.getClasses() + ", " +
                                addHomeworkModel.getSection() + " for " + new Util().formatDateForDisplay(addHomeworkModel.getDate()));
                    else
                        new Util().showLocalNotification("Daily Report Sent", "Class " + addHomeworkModel.getClasses() + ", " +
                                addHomeworkModel.getSubjectForDailyReport() + ", " + addHomeworkModel.getSection() + " for " + new Util().formatDateForDisplay(addHomeworkModel.getDate()));
                    // Removal matches on date, section and class, so every stored report with
                    // those same three values is dropped together.
                    SharedPrefsUtil.removeSentDailyReportFromList(addHomeworkModel, getApplicationContext());
                }
            });


        }

    }

    /**
     * Decodes the map stored under "attendance_offline_Map" once and posts each entry with
     * AddAttendanceRequest. All callbacks share that one map and editor, so each success rewrites
     * the stored JSON with only the entries still unsent.
     */
    private void sendOfflineSavedAttendance() {
        try {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            final SharedPreferences.Editor editor = preferences.edit();
            final Gson gson = new GsonBuilder().create();
            String s = preferences.getString("attendance_offline_Map", "[]");
            java.lang.reflect.Type type = new TypeToken<Map<String, String>>() {
            }.getType();

            final Map<String, String> map = gson.fromJson(s, type);

            // Keys have the form "class/section/date"
            for (Map.Entry<String, String> stringStringEntry : map.entrySet()) {
                final String key = stringStringEntry.getKey();
                // Each key must split into three parts; for example, "5/B/x" yields class "5",
                // section "B" and date "x".
                String keyStrSplit[] = key.split("/");
                final String value = stringStringEntry.getValue();
                final AddAttendanceModel attendanceInfo = new AddAttendanceModel();
                attendanceInfo.setClasses(keyStrSplit[0]);

                attendanceInfo.setSection(keyStrSplit[1]);
                attendanceInfo.setDate(keyStrSplit[2]);
                attendanceInfo.setAttendance(value);
                // The value is a JSON array whose first object carries the notification field and,
                // optionally, the subject. An empty array or a missing "notification" field throws
                // JSONException.
                JSONArray classValues = new JSONArray(value);
                JSONObject object = classValues.getJSONObject(0);
                attendanceInfo.setNotification(object.getString("notification"));
                if (object.has("subject")) {
                    attendanceInfo.setSubject(object.getString("subject"));
                }
                AddAttendanceRequest addAttendanceRequest = new AddAttendanceRequest(getApplicationContext());
                addAttendanceRequest.requestAddAttendanceOffline(attendanceInfo, (status, message) -> {
                    if (status.equals("true")) {
                        // On success the entry leaves both the in-memory map and the stored map.
                        // Any preference saved under the key itself is also removed, then action
                        // "1002" is broadcast so listeners can refresh.
                        map.remove(key);
                        editor.putString("attendance_offline_Map", gson.toJson(map));
                        editor.remove(key);
                        editor.apply();
                        new Util().showLocalNotification("Attendance Sent", "Class " + keyStrSplit[0] + ", " + keyStrSplit[1] + " for " + new Util().formatDateForDisplay(keyStrSplit[2]));
                        Intent intent = new Intent("1002");
                        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);

                    }
                });


            }
        } catch (JSONException e) {
            // A JSONException ends the loop, so entries after a malformed one are not sent on this
            // run; requests already started still finish.
            e.printStackTrace();
        }
    }

    /**
     * Sends each offline homework through OfflineJsonRequests and then releases the in-process
     * flag. With an empty list the flag is cleared at once, since no callback would run to clear
     * it.
     */
    private void sendOfflineHomeworkV2() {
        List<AddHomeworkModelV2> offlineHomeworkListV2 = OfflineHomeworkUtil.getOfflineHomeworkListV2();
        Util.showDebug("Offline HW GCM-Task" + new Gson().toJson(offlineHomeworkListV2));
        if (offlineHomeworkListV2.isEmpty()) {
            OfflineRequestAsyncTask.changeOfflineRequestStatus(false);
            return;
        }

        // Counts outstanding callbacks whether they succeed or not. For example, with 3 items the
        // flag is released only when the third callback brings the count to 0. AtomicInteger keeps
        // the count correct if callbacks arrive on different threads.
        final AtomicInteger pendingRequests = new AtomicInteger(offlineHomeworkListV2.size());
        for (AddHomeworkModelV2 addHomeworkModelV2 : offlineHomeworkListV2) {
            OfflineJsonRequests offlineJsonRequests = new OfflineJsonRequests();
            offlineJsonRequests.requestAddHomeworkV2Offline(addHomeworkModelV2, "", (status, message) -> {
                if (status.equals("true")) {
                    // Successful homework is removed from the offline list, a notification is
                    // shown and action "1001" is broadcast.
                    OfflineHomeworkUtil.removeSentHomeworkFromListV2(addHomeworkModelV2);
                    new Util().showLocalNotification("Homework Sent", "Class " + addHomeworkModelV2.getGrade() + ", " + getSections(addHomeworkModelV2.getSection()) + " for " + new Util().formatDateForDisplay(addHomeworkModelV2.getDate()));
                    Intent intent = new Intent("1001");
                    Util.showDebug("Offline HW GCM-Task Sent");
                    LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);

                }
                if (pendingRequests.decrementAndGet() == 0) {
                    OfflineRequestAsyncTask.changeOfflineRequestStatus(false);
                }
            });

        }
    }

    /**
     * Turns a JSON array of strings into display text, so ["A","B"] becomes "A,B," with a trailing
     * comma. Any exception, including a null decode result, yields "".
     */
    private String getSections(String section) {
        try {
            String sections = "";
            java.lang.reflect.Type listType = new TypeToken<List<String>>() {
            }.getType();
            Gson gson = new Gson();
            List<String> sectionList = gson.fromJson(section, listType);
            for (String sec : sectionList) {
                sections += "" + sec + ",";
            }
            return sections;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Registers a repeating, persisted PeriodicTask that runs this service only while connected
     * and does not require charging. Any scheduling exception is printed and the method returns
     * normally.
     */
    public static void scheduleOneOff(Context context) {

        try {

            PeriodicTask task = new PeriodicTask.Builder()
                    .setService(SendOfflineAttendanceJobScheduler.class)
                    .setPeriod(10L)
                    .setRequiredNetwork(Task.NETWORK_STATE_CONNECTED)
                    .setRequiresCharging(false)
                    .setTag(GCM_REPEAT_TAG)
                    .setPersisted(true)
                    .setUpdateCurrent(true)
                    .build();

            GcmNetworkManager.getInstance(context).schedule(task);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Ends every meeting id saved by SharedPrefsUtil and sends along the online class ids recorded
     * for it. An exception while reading stops the remaining ends.
     */
    private void endAllZoomMeeting() {
        try {
            for (String zoomMeetingId : SharedPrefsUtil.getZoomMeetings()) {
                networkRequestEndMeeting(zoomMeetingId, getOnlineClassIdToEndZoomMeeting(zoomMeetingId));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the end request with the app id, app user id and authentication level read from
     * AppConstants, together with the meeting id and class ids.
     */
    private void networkRequestEndMeeting(final String meetingId, final JSONArray onlineIds) {

        String appId = AppConstants.returnJSONField(AppController.getInstance().getApplicationContext()).getAppId();
        String appUserId = AppConstants.returnJSONField(AppController.getInstance().getApplicationContext()).getAppUserId();
        String authenticationLevel = AppConstants.getAuthenticationLevel(this);
        ApiClient.getClient()
                .create(MeetingApiService.class)
                .endMeeting("https://www.school-portal.example/school/guruAppJson/endMeeting",
                        appId, appUserId, authenticationLevel, meetingId, onlineIds)
                .enqueue(new retrofit2.Callback<Object>() {
                    @Override
                    public void onResponse(retrofit2.Call<Object> call, Response<Object> response) {
                        try {
                            // Converting the body to a JSONObject throws when the body is not a
                            // JSON object; a null body, for instance, serializes to "null". In
                            // that case the meeting stays saved and a toast is shown, so only a
                            // parsable body clears it from both Zoom stores.
                            JSONObject jsonObject = new JSONObject(new Gson().toJson(response.body()));
                            SharedPrefsUtil.removeZoomMeeting(meetingId);
                            Util.showDebug("Meeting ended form offline service " + meetingId);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Util.CustomToast.show(getResources().getString(R.string.something_went_wrong), Util.CustomToast.WARNING);
                        }


                    }

                    @Override
                    public void onFailure(Call<Object> call, Throwable t) {
                        // A network failure leaves the meeting saved in both stores.
                        Util.CustomToast.show(getResources().getString(R.string.something_went_wrong), Util.CustomToast.WARNING);
                    }
                });
    }

    /**
     * Takes the online class ids of the first saved ZoomMeetingModel whose id matches ignoring
     * case. With no match, or on a read error, the result is an empty JSON array.
     */
    private JSONArray getOnlineClassIdToEndZoomMeeting(String meetingId) {
        List<Integer> onlineIds = new ArrayList<>();
        try {
            for (ZoomMeetingModel zoomMeetingModel : SharedPrefsUtil.getZoomMeetingsNew()) {
                if (meetingId.equalsIgnoreCase(zoomMeetingModel.getMeetingId())) {
                    onlineIds.addAll(zoomMeetingModel.getOnlineClassIds());
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return createOnlineIdJsonArray(onlineIds);
    }

    /**
     * Copies the ids into a JSONArray, keeping their list order.
     */
    private JSONArray createOnlineIdJsonArray(List<Integer> onlineClassIds) {
        JSONArray onlineIdsJson = new JSONArray();
        for (Integer onlineId : onlineClassIds) {
            onlineIdsJson.put(onlineId);
        }
        return onlineIdsJson;
    }

}
