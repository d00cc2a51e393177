/*
 * A worker that resends attendance and daily reports saved while offline, but only when
 * ConnectionManager reports a network. In every case that does not throw, it then clears the
 * stored worker id and returns success. Offline attendance is a map stored under
 * "attendance_offline_Map", keyed "class/section/date", with JSON array values. Its entries are
 * sent one at a time: each successful callback removes its entry, saves the map again and starts
 * the next send. Daily reports come from SharedPrefsUtil. Each one is sent on its own and removed
 * only when its callback reports "true".
 */
package com.quamevan.organisatiom.activity.teacherapp.services.worker;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.quamevan.organisatiom.activity.teacherapp.classes.ConnectionManager;
import com.quamevan.organisatiom.activity.teacherapp.helper.MyApplication;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.homework.util.OfflineHomeworkUtil;
import com.quamevan.organisatiom.activity.teacherapp.homeworkv2.model.AddHomeworkModelV2;
import com.quamevan.organisatiom.activity.teacherapp.json.AddAttendanceRequest;
import com.quamevan.organisatiom.activity.teacherapp.meridian.json.AddPdrRequest;
import com.quamevan.organisatiom.activity.teacherapp.models.AddAttendanceModel;
import com.quamevan.organisatiom.activity.teacherapp.models.AddHomeworkModel;
import com.quamevan.organisatiom.activity.teacherapp.offline.OfflineJsonRequests;
import com.quamevan.organisatiom.activity.teacherapp.services.SharedPrefsUtil;

import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SendOfflineAttendanceWorkManager  extends Worker {


    private static final String TAG = SendOfflineAttendanceWorkManager.class.getSimpleName();
    /**
     * Set to true once an attendance entry carries "period" and never reset in this worker, so
     * every later entry in the same run is also sent with true.
     */
    private boolean isAcem = false;

    public SendOfflineAttendanceWorkManager(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        try {
            Context context = getApplicationContext();
            ConnectionManager connectionManager = new ConnectionManager(context);
            // Without a network nothing is sent and the saved data stays for a later run, yet the
            // worker id is still cleared and success is returned.
            if (connectionManager.isNetworkAvailable()) {
                sendOfflineSavedAttendance();
                sendOfflineSavedDailyReport();
            }
            clearWorkerIdFromPreference();
            return Result.success();
        } catch (Throwable throwable) {
            // Reached when the attendance step throws, which it does by turning a JSON, parse or
            // key-format error into a RuntimeException.
            Log.e(TAG, "Error applying blur", throwable);
            return Result.failure();
        }
    }

    private void sendOfflineSavedAttendance() {
        try {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            SharedPreferences.Editor editor = preferences.edit();
            Gson gson = new GsonBuilder().create();
            // The stored map is read as an object; when nothing is stored, Gson reads the default
            // "[]" as an empty map.
            String json = preferences.getString("attendance_offline_Map", "[]");
            Type type = new TypeToken<Map<String, String>>() {
            }.getType();
            Map<String, String> offlineMap = gson.fromJson(json, type);

            // Starts the one-entry-at-a-time chain. An empty map ends it at once.
            recursiveFunctionToSentAttendance(offlineMap, editor, gson);

        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e.getLocalizedMessage());
        }
    }

    private void recursiveFunctionToSentAttendance(Map<String, String> offlineMap, SharedPreferences.Editor editor, Gson gson) {
        try {
            // Only the first entry is handled per call. If the request callback's result is not
            // "true", the chain stops and that entry and the ones after it stay stored for the
            // next run.
            final Iterator<Map.Entry<String, String>> iterator = offlineMap.entrySet().iterator();
            if (iterator.hasNext()) {
                final Map.Entry<String, String> intMapEntry = iterator.next();
                final String key = intMapEntry.getKey();
                // A key such as "10/B/<date>" gives class "10", section "B" and the date. A key
                // with fewer than three parts throws an index error that this method does not
                // catch.
                final String[] values = key.split("/");

                String attendanceJson = intMapEntry.getValue();
                final AddAttendanceModel addAttendanceModel = new AddAttendanceModel();
                addAttendanceModel.setClasses(values[0]);
                addAttendanceModel.setSection(values[1]);
                addAttendanceModel.setDate(values[2]);
                addAttendanceModel.setAttendance(attendanceJson);

                JSONArray jsonArray = new JSONArray(attendanceJson);
                if (jsonArray.length() > 0) {
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    // The first array element must have "notification", or a JSONException is
                    // thrown and rethrown as a RuntimeException.
                    addAttendanceModel.setNotification(jsonObject.getString("notification"));
                    if (jsonObject.has("subject")) {
                        addAttendanceModel.setSubject(jsonObject.getString("subject"));
                    }
                    // When "period" is present, "lecture_type", "group_id" and "lecture_hour" must
                    // also be present, or getString throws.
                    if (jsonObject.has("period")) {
                        addAttendanceModel.setPeriod(jsonObject.getString("period"));
                        addAttendanceModel.setLectureType(jsonObject.getString("lecture_type"));
                        addAttendanceModel.setGroupId(jsonObject.getString("group_id"));
                        addAttendanceModel.setLectureHour(jsonObject.getString("lecture_hour"));
                        isAcem = true;
                    }

                    new AddAttendanceRequest(getApplicationContext()).requestAddAttendanceOfflineV2(addAttendanceModel, isAcem, (result, message) -> {
                        if (result.equals("true")) {
                            offlineMap.remove(key);
                            String updatedJson = gson.toJson(offlineMap);
                            editor.putString("attendance_offline_Map", updatedJson);
                            // This also removes any top-level preference whose name equals the
                            // entry key.
                            editor.remove(key);
                            editor.apply();
                            new Util().showLocalNotification("Attendance Sent", "Class " + values[0] + ", " + values[1] + " for " + new Util().formatDateForDisplay(values[2]));
                            // Announces each successful send through a local broadcast with action
                            // "1002".
                            Intent sent = new Intent("1002");
                            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(sent);
                            recursiveFunctionToSentAttendance(offlineMap, editor, gson);
                        }
                    });
                } else {
                    // An entry with an empty attendance array is dropped without being sent, and
                    // the chain moves on to the next entry.
                    offlineMap.remove(key);
                    String updatedJson = gson.toJson(offlineMap);
                    editor.putString("attendance_offline_Map", updatedJson);
                    editor.remove(key);
                    editor.apply();
                    recursiveFunctionToSentAttendance(offlineMap, editor, gson);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            throw new RuntimeException(e.getLocalizedMessage());
        }
    }

    /**
     * Removes the stored "attendance_offline_worker_id" entry, and any error here is only printed
     * so it cannot turn the run into a failure.
     */
    private void clearWorkerIdFromPreference() {
        try {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(MyApplication.getInstance().getApplicationContext());
            if (sharedPreferences.contains("attendance_offline_worker_id")) {
                sharedPreferences.edit().remove("attendance_offline_worker_id").apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendOfflineSavedDailyReport() {
        // Every saved report is sent in this loop without waiting for earlier callbacks. A report
        // stays in the saved list until its own callback returns "true".
        final List<AddHomeworkModel> offlineList = SharedPrefsUtil.getDailyReportForOfflineSend(getApplicationContext());
        for (final AddHomeworkModel model : offlineList) {
            new AddPdrRequest(getApplicationContext()).requestAddPdr(null, model, (result, message) -> {
                if (result.equals("true")) {
                    // With an empty subject the message reads like "Class 10, B for <formatted
                    // date>". Otherwise the subject is placed between the class and the section.
                    if(model.getSubjectForDailyReport().isEmpty()) {
                        new Util().showLocalNotification("Daily Report Sent", "Class " + model.getClasses() + ", " + model.getSection() + " for " + new Util().formatDateForDisplay(model.getDate()));
                    } else {
                        new Util().showLocalNotification("Daily Report Sent", "Class " + model.getClasses() + ", " + model.getSubjectForDailyReport() + ", " + model.getSection() + " for " + new Util().formatDateForDisplay(model.getDate()));
                    }
                    SharedPrefsUtil.removeSentDailyReportFromList(model, getApplicationContext());
                }
            });
        }
    }

    /**
     * Returns at once when no homework is saved. Each item whose callback returns "true" is
     * removed from the saved list, announced in a notification and signalled by a local broadcast
     * with action "1001".
     */
    private void sendOfflineHomeworkV2() {
        final List<AddHomeworkModelV2> offlineList = OfflineHomeworkUtil.getOfflineHomeworkListV2();
        Util.showDebug("Offline HW GCM-Task" + new Gson().toJson(offlineList));
        if (offlineList.isEmpty()) {
            return;
        }
        for (AddHomeworkModelV2 model : offlineList) {
            new OfflineJsonRequests().requestAddHomeworkV2Offline(model, "", (result, message) -> {
                if (result.equals("true")) {
                    OfflineHomeworkUtil.removeSentHomeworkFromListV2(model);
                    new Util().showLocalNotification("Homework Sent", "Class " + model.getGrade() + ", " + getSections(model.getSection()) + " for " + new Util().formatDateForDisplay(model.getDate()));
                    Intent sent = new Intent("1001");
                    Util.showDebug("Offline HW GCM-Task Sent");
                    LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(sent);
                }
            });
        }
    }

    /**
     * Turns a JSON array of section names into text, so ["A","B"] becomes "A,B," with a trailing
     * comma. A parse error returns whatever was built before it, and null input returns "".
     */
    private String getSections(String listString) {
        String output = "";
        try {
            Type type = new TypeToken<List<String>>() {}.getType();
            List<String> sectionArray = new Gson().fromJson(listString, type);

            for (final String section : sectionArray) {
                output += section + ",";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return output;
    }

}
