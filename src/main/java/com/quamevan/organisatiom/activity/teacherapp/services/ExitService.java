/*
 * Handles the app's task being swiped away from recents. If ZoomSDK is initialised and connected
 * to a meeting, it looks up the online class ids stored in SharedPrefsUtil for that meeting
 * number. It sends them with the meeting number to the end-meeting endpoint through Retrofit, then
 * leaves the meeting at once. When a body arrives that can be read as a JSON object, the stored
 * meeting entry is removed. On failure or an unreadable body a warning toast is shown. The service
 * stops itself after handling the event.
 */
package com.quamevan.organisatiom.activity.teacherapp.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.classes.AppConstants;
import com.quamevan.organisatiom.activity.teacherapp.helper.AppController;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.network.retrofit.ApiClient;
import com.quamevan.organisatiom.activity.teacherapp.onlineclass.zoom.model.ZoomMeetingModel;
import com.quamevan.organisatiom.activity.teacherapp.onlineclass.zoom.network.MeetingApiService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import us.zoom.sdk.ZoomSDK;

public class ExitService extends Service {
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        /*
          If Zoom SDK is Initialized and In-Meeting -> Call Network Request for Zoom End Meeting API
         */
        ZoomSDK zoomSDK = ZoomSDK.getInstance();
        if (zoomSDK.isInitialized()) {
            if (zoomSDK.getInMeetingService().isMeetingConnected()) {
                // The number is compared, ignoring case, with each stored model's meeting id.
                String currentMeetingNumber = String.valueOf(zoomSDK.getInMeetingService().getCurrentMeetingNumber());
                // Gives an empty array when no stored meeting matches.
                JSONArray jArrMeetingId = getOnlineClassIdToEndZoomMeeting(currentMeetingNumber);
                // The call is enqueued and does not block, so leaving the meeting happens before
                // the response arrives.
                networkRequestEndMeeting(currentMeetingNumber, jArrMeetingId);
                zoomSDK.getMeetingService().leaveCurrentMeeting(true);
                Util.showDebug("Zoom End Meeting Called");
            }
        }
        super.onTaskRemoved(rootIntent);
        // Without this the started service would keep running after the task is gone.
        stopSelf();
    }

    private void networkRequestEndMeeting(final String currentZoomId, JSONArray jArrMeetingId) {
        // The request carries app id, app user id and authentication level read from AppConstants,
        // together with the meeting number and class ids.
        String app_id = AppConstants.returnJSONField(AppController.getInstance().getApplicationContext()).getAppId();
        String app_user_id = AppConstants.returnJSONField(AppController.getInstance().getApplicationContext()).getAppUserId();
        String authentication = AppConstants.getAuthenticationLevel(this);
        MeetingApiService mService = ApiClient.getClient().create(MeetingApiService.class);
        mService.endMeeting("https://www.school-portal.example/school/guruAppJson/endMeeting", app_id, app_user_id, authentication, currentZoomId, jArrMeetingId).enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                try {
                    // A null body becomes the text "null", which JSONObject rejects. That ends in
                    // the catch with a toast, and the stored meeting is kept.
                    JSONObject jObj = new JSONObject(new Gson().toJson(response.body()));
                    // the response status is not checked; the meeting is only removed locally
                    SharedPrefsUtil.removeZoomMeeting(currentZoomId);
                    Util.showDebug(new Gson().toJson(response.body()));
                } catch (Exception e) {
                    e.printStackTrace();
                    Util.CustomToast.show(getResources().getString(R.string.something_went_wrong), Util.CustomToast.WARNING);
                }

            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                Util.CustomToast.show(getResources().getString(R.string.something_went_wrong), Util.CustomToast.WARNING);
            }
        });

    }



    /**
     * Uses only the first stored meeting that matches. An error while reading the stored meetings
     * leaves the list empty.
     */
    private JSONArray getOnlineClassIdToEndZoomMeeting(String currentMeetingId){
        List<Integer> onlineClassIds = new ArrayList<>();
        try {
            List<ZoomMeetingModel> zoomMeetingModelList = SharedPrefsUtil.getZoomMeetingsNew();
            for (ZoomMeetingModel model : zoomMeetingModelList) {
                if (currentMeetingId.equalsIgnoreCase(model.getMeetingId())) {
                    onlineClassIds.addAll(model.getOnlineClassIds());
                    break;
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return createOnlineIdJsonArray(onlineClassIds);
    }

    /**
     * Ids go into the array in list order; an empty list gives "[]".
     */
    private JSONArray createOnlineIdJsonArray(List<Integer> onlineClassIds) {
        JSONArray jArr = new JSONArray();
        for (Integer onlineClassId : onlineClassIds) {
            jArr.put(onlineClassId);
        }
        return jArr;
    }

    /**
     * Returning null means the service cannot be bound and only runs when started.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
