/*
 * Keeps offline data in default shared preferences as Gson JSON: a list of daily reports, a saved
 * home menu per user, and two Zoom meeting stores. Every method decodes the whole stored value,
 * changes it in memory and writes it all back. Daily reports are identified by date, section and
 * class, compared without regard to case. The "_zoom_meetings" id list and the
 * "_zoom_meetings_patch" model list are updated together by saveZoomMeeting and removeZoomMeeting,
 * and the offline sync service reads both to end meetings.
 */
package com.quamevan.organisatiom.activity.teacherapp.services;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quamevan.organisatiom.activity.teacherapp.helper.MyApplication;
import com.quamevan.organisatiom.activity.teacherapp.models.AddHomeworkModel;
import com.quamevan.organisatiom.activity.teacherapp.models.MenuModel;
import com.quamevan.organisatiom.activity.teacherapp.onlineclass.zoom.model.ZoomMeetingModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SharedPrefsUtil {
    /**
     * Stores a daily report for later sending. A stored entry with the same date, section and
     * class is overwritten in place; otherwise the report is appended. commit() writes
     * synchronously, so the report is saved before the method returns.
     */
    public static void addDailyReportForOfflineSend(AddHomeworkModel addHomeworkModel, Context context) {
        List<AddHomeworkModel> addHomeworkModelList = new ArrayList<>();
        boolean fount = false;
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        if (preferences.contains("daily_report_offline_Map")) {
            Gson gson = new Gson();
            String strings = preferences.getString("daily_report_offline_Map", "");
            java.lang.reflect.Type type = new TypeToken<List<AddHomeworkModel>>() {
            }.getType();
            addHomeworkModelList = gson.fromJson(strings, type);
            // The loop has no break, so if duplicates are already stored, every matching entry is
            // replaced by the new report.
            for (int i = 0; i < addHomeworkModelList.size(); i++) {
                AddHomeworkModel modelDailyReport = addHomeworkModelList.get(i);
                if (addHomeworkModel.getDate().equalsIgnoreCase(modelDailyReport.getDate()) && addHomeworkModel.getSection().equalsIgnoreCase(modelDailyReport.getSection())
                        && addHomeworkModel.getClasses().equalsIgnoreCase(modelDailyReport.getClasses())) {
                    addHomeworkModelList.set(i, addHomeworkModel);
                    fount = true;
                }
            }
        }
        if (!fount) {
            addHomeworkModelList.add(addHomeworkModel);
        }
        final SharedPreferences.Editor editor = preferences.edit();
        final Gson gson = new Gson();
        editor.putString("daily_report_offline_Map", gson.toJson(addHomeworkModelList));
        editor.commit();
    }

    /**
     * Returns an empty list when the key was never written; otherwise it returns the decoded list
     * that the sync service iterates.
     */
    public static List<AddHomeworkModel> getDailyReportForOfflineSend(Context context) {
        List<AddHomeworkModel> addHomeworkModelList = new ArrayList<>();
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        if (preferences.contains("daily_report_offline_Map")) {
            Gson gson = new Gson();
            String strings = preferences.getString("daily_report_offline_Map", "");
            java.lang.reflect.Type type = new TypeToken<List<AddHomeworkModel>>() {
            }.getType();
            addHomeworkModelList = gson.fromJson(strings, type);
        }
        return addHomeworkModelList;
    }

    /**
     * Returns the homework text of the first stored report matching the given date, section and
     * class. It returns "" when nothing matches or nothing is stored.
     */
    public static String getDailyReportForOfflineSendSavedForClass(String date, String section, String classes, Context context) {
        List<AddHomeworkModel> addHomeworkModelList = new ArrayList<>();

        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        if (preferences.contains("daily_report_offline_Map")) {
            Gson gson = new Gson();
            String strings = preferences.getString("daily_report_offline_Map", "");
            java.lang.reflect.Type type = new TypeToken<List<AddHomeworkModel>>() {
            }.getType();
            addHomeworkModelList = gson.fromJson(strings, type);
            for (int i = 0; i < addHomeworkModelList.size(); i++) {
                AddHomeworkModel modelDailyReport = addHomeworkModelList.get(i);
                if (modelDailyReport.getDate().equalsIgnoreCase(date) && modelDailyReport.getSection().equalsIgnoreCase(section)
                        && modelDailyReport.getClasses().equalsIgnoreCase(classes)) {
                    return modelDailyReport.getHomework();
                }
            }
        }
        return "";
    }

    /**
     * Deletes every stored report with the same date, section and class as the given one. Going
     * through the iterator lets elements be removed during the loop. Nothing is written if the key
     * was never stored.
     */
    public static void removeSentDailyReportFromList(AddHomeworkModel addHomeworkModel, Context context) {
        List<AddHomeworkModel> addHomeworkModelList = new ArrayList<>();

        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        if (preferences.contains("daily_report_offline_Map")) {
            Gson gson = new Gson();
            String strings = preferences.getString("daily_report_offline_Map", "");
            java.lang.reflect.Type type = new TypeToken<List<AddHomeworkModel>>() {
            }.getType();
            addHomeworkModelList = gson.fromJson(strings, type);

            for (Iterator<AddHomeworkModel> iterator = addHomeworkModelList.iterator(); iterator.hasNext(); ) {
                AddHomeworkModel modelDailyReport = iterator.next();
                if (addHomeworkModel.getDate().equalsIgnoreCase(modelDailyReport.getDate()) && addHomeworkModel.getSection().equalsIgnoreCase(modelDailyReport.getSection())
                        && addHomeworkModel.getClasses().equalsIgnoreCase(modelDailyReport.getClasses())) {
                    // Remove the current element from the iterator and the list.
                    iterator.remove();
                }
            }
            final SharedPreferences.Editor editor = preferences.edit();
            editor.putString("daily_report_offline_Map", gson.toJson(addHomeworkModelList));
            editor.apply();
        }


    }

    /**
     * Reads the list saved under "homeMenu" plus the stored username, so each user has a separate
     * menu. A missing key, an empty string, or JSON that decodes to null each yield an empty list.
     */
    public static List<MenuModel> getSavedHomeMenuList() {
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(MyApplication.getInstance().getApplicationContext());
        if (sharedPreferences.contains("homeMenu" + sharedPreferences.getString("username", ""))) {
            String menuList = sharedPreferences.getString("homeMenu" + sharedPreferences.getString("username", ""), "");
            if (menuList.isEmpty()) {
                return new ArrayList<>();
            } else {
                java.lang.reflect.Type type = new TypeToken<List<MenuModel>>() {
                }.getType();
                List<MenuModel> menuLists = new Gson().fromJson(menuList, type);
                if (menuLists != null) {
                    return menuLists;
                } else {
                    return new ArrayList<>();
                }
            }
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Adds the id to "_zoom_meetings" only if it is not already there, and only then appends its
     * model to the patch store. A repeated id leaves both stores unchanged, apart from rewriting
     * the same id list.
     */
    public static void saveZoomMeeting(String meetingId, List<Integer> onlineClassId) {
        List<String> zoomMeetings = new ArrayList<>();
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(MyApplication.getInstance().getApplicationContext());
        if (preferences.contains("_zoom_meetings")) {
            String s = preferences.getString("_zoom_meetings", "[]");
            java.lang.reflect.Type type = new TypeToken<List<String>>() {
            }.getType();
            zoomMeetings = new Gson().fromJson(s, type);
            if (!zoomMeetings.contains(meetingId)) {
                zoomMeetings.add(meetingId);
                saveZoomMeetingNew(meetingId, onlineClassId);
            }
        } else {
            // When the id list has never been written, the id is added without looking at the
            // patch store, and saveZoomMeetingNew appends to that store without any check.
            zoomMeetings.add(meetingId);
            saveZoomMeetingNew(meetingId, onlineClassId);
        }
        preferences.edit().putString("_zoom_meetings", new Gson().toJson(zoomMeetings)).apply();
    }

    /**
     * Returns the saved meeting ids, or an empty list when none have been stored.
     */
    public static List<String> getZoomMeetings() {
        List<String> zoomMeetings = new ArrayList<>();

        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(MyApplication.getInstance().getApplicationContext());
        if (preferences.contains("_zoom_meetings")) {
            String s = preferences.getString("_zoom_meetings", "[]");
            java.lang.reflect.Type type = new TypeToken<List<String>>() {
            }.getType();
            zoomMeetings = new Gson().fromJson(s, type);
        }
        return zoomMeetings;
    }

    /**
     * Removes the id from both stores. List.remove deletes only the first exactly equal id, while
     * removeZoomMeetingNew matches ignoring case. Nothing changes if "_zoom_meetings" was never
     * written, even when the patch store holds the meeting.
     */
    public static void removeZoomMeeting(String meetingId) {
        List<String> zoomMeetings = new ArrayList<>();

        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(MyApplication.getInstance().getApplicationContext());
        if (preferences.contains("_zoom_meetings")) {
            String s = preferences.getString("_zoom_meetings", "[]");
            java.lang.reflect.Type type = new TypeToken<List<String>>() {
            }.getType();
            zoomMeetings = new Gson().fromJson(s, type);
            zoomMeetings.remove(meetingId);
            removeZoomMeetingNew(meetingId);
            preferences.edit().putString("_zoom_meetings", new Gson().toJson(zoomMeetings)).apply();
        }
    }

    /**
     * Appends a model holding the id and its online class ids without checking for an existing
     * entry, so two direct calls store two models for the same id.
     */
    public static void saveZoomMeetingNew(String meetingId, List<Integer> onlineClassId) {
        List<ZoomMeetingModel> zoomMeetings = new ArrayList<>();
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(MyApplication.getInstance().getApplicationContext());
        if (preferences.contains("_zoom_meetings_patch")) {
            String s = preferences.getString("_zoom_meetings_patch", "[]");
            java.lang.reflect.Type type = new TypeToken<List<ZoomMeetingModel>>() {
            }.getType();
            zoomMeetings = new Gson().fromJson(s, type);
        }
        ZoomMeetingModel zoomMeetingModel = new ZoomMeetingModel(meetingId, onlineClassId);
        zoomMeetings.add(zoomMeetingModel);
        preferences.edit().putString("_zoom_meetings_patch", new Gson().toJson(zoomMeetings)).apply();
    }

    /**
     * Returns the saved meeting models, or an empty list when the key was never written.
     */
    public static List<ZoomMeetingModel> getZoomMeetingsNew() {
        List<ZoomMeetingModel> zoomMeetings = new ArrayList<>();

        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(MyApplication.getInstance().getApplicationContext());
        if (preferences.contains("_zoom_meetings_patch")) {
            String s = preferences.getString("_zoom_meetings_patch", "[]");
            java.lang.reflect.Type type = new TypeToken<List<ZoomMeetingModel>>() {
            }.getType();
            zoomMeetings = new Gson().fromJson(s, type);
        }
        return zoomMeetings;
    }

    /**
     * Removes only the first model whose id matches ignoring case; with "AB" stored before "ab",
     * removing "ab" drops "AB". Any exception, such as a stored model with a null id, is printed
     * and leaves the store unchanged.
     */
    public static void removeZoomMeetingNew(String meetingId) {
        try {
            List<ZoomMeetingModel> zoomMeetings = new ArrayList<>();

            final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(MyApplication.getInstance().getApplicationContext());
            if (preferences.contains("_zoom_meetings_patch")) {
                String s = preferences.getString("_zoom_meetings_patch", "[]");
                java.lang.reflect.Type type = new TypeToken<List<ZoomMeetingModel>>() {
                }.getType();
                zoomMeetings = new Gson().fromJson(s, type);


                // -1 means no match was found, in which case the list is written back unchanged.
                int index = -1;
                for (int i = 0; i < zoomMeetings.size(); i++) {
                    if (zoomMeetings.get(i).getMeetingId().equalsIgnoreCase(meetingId)) {
                        index = i;
                        break;
                    }

                }
                if (index != -1) {
                    zoomMeetings.remove(index);
                }

                preferences.edit().putString("_zoom_meetings_patch", new Gson().toJson(zoomMeetings)).apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
