/*
 * Runs the offline homework sender on a background thread, guarded by a boolean in default
 * SharedPreferences so that only one run proceeds at a time. onPreExecute cancels the task when a
 * run is already marked in progress or when no homework is queued; otherwise it sets the flag. The
 * flag is cleared in onPostExecute, or in onCancelled when this task set it.
 */
package com.quamevan.organisatiom.activity.teacherapp.offline;

import android.os.AsyncTask;

import androidx.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quamevan.organisatiom.activity.teacherapp.helper.AppController;
import com.quamevan.organisatiom.activity.teacherapp.homework.util.OfflineHomeworkUtil;

import java.lang.reflect.Type;
import java.util.List;

public class OfflineRequestAsyncTask extends AsyncTask<Void, Void, Boolean> {

    /**
     * Records whether this instance set the shared flag, so cancellation clears only a flag it
     * set.
     */
    private boolean ownsFlag = false;

    @Override
    protected void onPreExecute() {
        if (!isOfflineRequestInProcess()) {
            if (hasOfflineHomework()) {

                ownsFlag = true;
                changeOfflineRequestStatus(true);
            }else {
                // Cancelling before execution means doInBackground is skipped and onCancelled runs
                // instead.
                cancel(true);
            }
        }
        else cancel(true);

        super.onPreExecute();
    }

    @Override
    protected Boolean doInBackground(Void... v) {
        new OfflineRequest().hitRequest();
        return true;
    }

    @Override
    protected void onCancelled(Boolean aBoolean) {
        // Resets the flag only when this task set it, so another run in progress stays marked as
        // active.
        if (ownsFlag) {
            changeOfflineRequestStatus(false);
        }

        super.onCancelled(aBoolean);
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        // Reached only for a run that was not cancelled, which is one that set the flag, so
        // clearing it unconditionally is correct here.
        changeOfflineRequestStatus(false);
        cancel(true);
        super.onPostExecute(aBoolean);
    }


    /**
     * Same joining as in OfflineRequest: "[\"A\",\"B\"]" becomes "A,B,", and a parse failure gives
     * "".
     */
    private String getSections(String selectedSections){
        String sectionListString = null;
        try {
            String s = selectedSections;
            Type type = new TypeToken<List<String>>() {
            }.getType();
            List<String> sectionList = new Gson().fromJson(s, type);
            sectionListString = "";
            for (String section : sectionList) {
                sectionListString += section + ",";
            }

        } catch (Exception e) {
            e.printStackTrace();
            sectionListString = "";
        }

        return sectionListString;
    }

    /**
     * apply() writes the flag asynchronously, and the value persists across app restarts.
     */
    public static void changeOfflineRequestStatus(Boolean status){
        PreferenceManager.getDefaultSharedPreferences(AppController.getInstance().getApplicationContext()).edit()
                .putBoolean("offline_request_status_flag", status).apply();
    }

    public static Boolean isOfflineRequestInProcess(){
        return PreferenceManager.getDefaultSharedPreferences(AppController.getInstance()
                .getApplicationContext()).getBoolean("offline_request_status_flag", false);
    }

    public static Boolean hasOfflineHomework(){
        // True when at least one V2 homework is queued; each call reads the queue again.
        return OfflineHomeworkUtil.getOfflineHomeworkListV2().size()>0;
    }
}
