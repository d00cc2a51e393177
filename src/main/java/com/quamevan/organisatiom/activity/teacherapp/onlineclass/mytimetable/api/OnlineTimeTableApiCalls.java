/*
 * Sends end-meeting and start-meeting requests for online classes to the school portal through
 * Retrofit's MeetingApiService, and reports each outcome through the OnlineTimeTableApiCallsBacks
 * passed to the constructor. Both requests read the app and user identifiers from the JSONModel
 * that AppConstants.returnJSONField returns, enqueue asynchronously, and turn the untyped response
 * body back into an org.json object to read its "status" flag and "message". A start the server
 * accepts saves the returned online class ids under the meeting id in SharedPrefsUtil. An end the
 * server accepts removes that same entry.
 */
package com.quamevan.organisatiom.activity.teacherapp.onlineclass.mytimetable.api;

import android.util.Log;

import com.google.gson.Gson;
import com.quamevan.organisatiom.activity.teacherapp.classes.AppConstants;
import com.quamevan.organisatiom.activity.teacherapp.helper.AppController;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.models.JSONModel;
import com.quamevan.organisatiom.activity.teacherapp.network.retrofit.ApiClient;
import com.quamevan.organisatiom.activity.teacherapp.onlineclass.zoom.network.MeetingApiService;
import com.quamevan.organisatiom.activity.teacherapp.services.SharedPrefsUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OnlineTimeTableApiCalls {

    /**
     * Receives every outcome of both requests; it is assigned only in the constructor.
     */
    OnlineTimeTableApiCallsBacks callsBacks;

    public OnlineTimeTableApiCalls(OnlineTimeTableApiCallsBacks callsBacks) {
        this.callsBacks = callsBacks;
    }

    /**
     * The three arguments come back unchanged to onEndMeetingApiCallFailed on refusal or network
     * failure, so the caller can retry with the same values; startAfterEndingTeamMeetings decides
     * whether success chains into a new meeting or only shows a toast.
     */
    public void networkRequestEndMeeting(String meetingId, JSONArray batch, boolean startAfterEndingTeamMeetings) {
        JSONModel model = AppConstants.returnJSONField(AppController.getInstance().getApplicationContext());
        String appId = model.getAppId();
        String appUserID = model.getAppUserId();
        // The authentication level is sent only with the end request; the start request does not
        // carry it.
        String  userType = model.getAuthenticationlevel();
        String url = "https://www.schoolportal.example/school/guruAppJson/endMeeting";

        MeetingApiService meetingApiService = ApiClient.getClient().create(MeetingApiService.class);
        Call<Object> responseCalls = meetingApiService.endMeeting(url, appId, appUserID, userType, meetingId, batch);
        responseCalls.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                try{
                    // The body arrives as a plain Gson-built Object, so it is serialised to a JSON
                    // string and reparsed to use getBoolean and getString; a null body becomes
                    // "null", which JSONObject rejects, sending control to the catch.
                    JSONObject jsonObject = new JSONObject(new Gson().toJson(response.body()));
                    Log.d("Zoom", "Class end value : " + jsonObject);

                    // A missing or non-boolean "status" throws here and also lands in the catch.
                    if (jsonObject.getBoolean("status")){
                        // The meeting is marked as not running and its stored ids are removed
                        // before either branch, so chaining into a new meeting starts from a
                        // cleared state.
                        callsBacks.isCurrentlyMeetingRunning(false);
                        SharedPrefsUtil.removeZoomMeeting(meetingId);
                        if (startAfterEndingTeamMeetings){
                            callsBacks.startNewMeetingOnSuccessOfEndPreviousMeeting();
                        }else {
                            Util.CustomToast.show(jsonObject.getString("message"), Util.CustomToast.SUCCESS);
                        }
                    }else {
                        // A server refusal goes to the same callback as a network failure, but it
                        // also shows the server's message as a warning.
                        callsBacks.onEndMeetingApiCallFailed(meetingId, batch, startAfterEndingTeamMeetings);
                        Util.CustomToast.show(jsonObject.getString("message"), Util.CustomToast.WARNING);
                    }

                }catch (Exception e){
                    e.printStackTrace();
                    // In this path no callback fires; the caller sees only the parse-error toast.
                    Util.CustomToast.parsingErrorToast();
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                // Network failure reuses the refusal callback without any toast.
                callsBacks.onEndMeetingApiCallFailed(meetingId, batch, startAfterEndingTeamMeetings);
            }
        });
    }

    /**
     * previousMeetingId uses 0 to mean there is no previous meeting; typePlatform is passed back
     * in every callback so the caller can tell platforms apart.
     */
    public void networkRequestStartMeeting(String meetingId,
                                            String password,
                                            String meetingUrl,
                                            String onlineClassType,
                                            JSONArray classSection,
                                            String subject,
                                            long previousMeetingId,
                                            String typePlatform) {
        JSONModel model = AppConstants.returnJSONField(AppController.getInstance().getApplicationContext());
        String appId = model.getAppId();
        String appUserID = model.getAppUserId();
        String  url = "https://www.schoolportal.example/school/guruAppJson/startMeeting";

        MeetingApiService meetingApiService = ApiClient.getClient().create(MeetingApiService.class);
        // previousMeetingId of 0 is sent as an empty string, while for example 12345 is sent as
        // "12345".
        Call<Object> responseCalls = meetingApiService.sendMeetingDetail(url, appId, appUserID,
                subject, meetingId, password, meetingUrl, onlineClassType, classSection,
                (previousMeetingId == 0 ? "" : String.valueOf(previousMeetingId)), typePlatform);
        responseCalls.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                try{
                    JSONObject jsonObject = new JSONObject(new Gson().toJson(response.body()));

                    if (jsonObject.getBoolean("status")){
                        // The running flag is set before "online_class_id" is read, so a missing
                        // or malformed array still leaves this call made when the catch then
                        // closes the view.
                        callsBacks.isCurrentlyMeetingRunning(true);
                        List<Integer> onlineClassIds = new ArrayList<>();
                        JSONArray mainObjectArray = jsonObject.getJSONArray("online_class_id");
                        // Copies each id in order: an array [101, 102] becomes the list [101,
                        // 102], and a non-numeric entry throws into the catch.
                        for (int i = 0; i < mainObjectArray.length(); i++) {
                            onlineClassIds.add(mainObjectArray.getInt(i));
                        }
                        // Stored under meetingId, the same key networkRequestEndMeeting later
                        // removes.
                        SharedPrefsUtil.saveZoomMeeting(meetingId, onlineClassIds);
                        Util.CustomToast.show(jsonObject.getString("message"), Util.CustomToast.SUCCESS);
                        callsBacks.onMeetingStartSuccessfully(typePlatform);
                    }else {
                        // The server refused the start, so the caller is told to close the meeting
                        // view for this platform.
                        callsBacks.closeZoomSdkViewOnMeetingStartFailed(typePlatform);
                        Util.CustomToast.show(jsonObject.getString("message"), Util.CustomToast.WARNING);
                    }

                }catch (Exception e){
                    e.printStackTrace();
                    // Parse errors close the view the same way as a refusal.
                    callsBacks.closeZoomSdkViewOnMeetingStartFailed(typePlatform);
                    Util.CustomToast.parsingErrorToast();
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                // Network failure hands back the meeting's identity details for a retry, but not
                // the class section, subject or previous meeting id.
                callsBacks.onStartMeetingApiCallFailed(typePlatform, meetingId, password, meetingUrl);
            }
        });
    }
}
