/*
 * Reads and writes offline daily report text in the app's default SharedPreferences, reached
 * through MyApplication's context. There are two stores: one string per date, section and grade,
 * which the save method writes and the matching getter reads, and a single JSON list of
 * AddHomeworkModel under one key, which getDailyReportForOfflineSend searches. Both readers return
 * an empty string when nothing matches.
 */
package com.quamevan.organisatiom.activity.teacherapp.dailyreport.util;

import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quamevan.organisatiom.activity.teacherapp.helper.MyApplication;
import com.quamevan.organisatiom.activity.teacherapp.models.AddHomeworkModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class OfflineDailyReportUtil {


    public static String getDailyReportForOfflineSendSavedForClass(String date,String section,String grade){
        String reportData ="";
        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(MyApplication.getInstance().getApplicationContext());
        // The key is the prefix followed by date, section and grade with no separator, so date
        // "d1", section "A" and grade "5" give "_dr_content_offlined1A5". The save method builds
        // the same key.
        String contentOfflineKey = "_dr_content_offline"+date+section+grade;
        if (mPrefs.contains(contentOfflineKey)) {
            reportData = mPrefs.getString(contentOfflineKey,"");
        }
        return reportData;
    }

    public static void saveDailyReportForOfflineSendSavedForClass(String date,String section,String grade,String data){
        String contentOfflineKey = "_dr_content_offline"+date+section+grade;
        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(MyApplication.getInstance().getApplicationContext());
        SharedPreferences.Editor prefsEditor = mPrefs.edit();
        prefsEditor.putString(contentOfflineKey, data);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a later read in this process sees the new value.
        prefsEditor.apply();
    }

    public static String getDailyReportForOfflineSend(String date,String section,String grade){

        List<AddHomeworkModel> offlineArrayList = new ArrayList<>();
        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(MyApplication.getInstance().getApplicationContext());
        if (mPrefs.contains("daily_report_offline_Map")) {

            String jsonFetch = mPrefs.getString("daily_report_offline_Map", "");
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // AddHomeworkModel objects rather than untyped maps.
            Type type = new TypeToken<List<AddHomeworkModel>>() {
            }.getType();
            offlineArrayList = new Gson().fromJson(jsonFetch, type);

            // Returns the homework of the first model whose date, section and classes all match,
            // ignoring case; any later duplicates are never reached.
            for (AddHomeworkModel model : offlineArrayList) {
                if (model.getDate().equalsIgnoreCase(date) && model.getSection().equalsIgnoreCase(section)
                        && model.getClasses().equalsIgnoreCase(grade)) {
                    return model.getHomework();
                }
            }
        }
        return "";
    }
}
