/*
 * Posts a teacher's attendance as a form-encoded POST to the addAttendanceV2 endpoint through the
 * app's shared Volley queue, in one form that works with a dialog and two that report only through
 * a callback. The constructor loads the app credentials into jsonModel once, and each method
 * builds a StringRequest whose getParams and getHeaders combine those credentials with the
 * AddAttendanceModel when Volley sends it. A reply carrying "status" is passed to the
 * JSONResponseHolder as a (status, message) pair. The methods differ in how a failure reaches the
 * caller and in whether the ACEM lecture fields are sent. None of them lets Volley resend the
 * post.
 */
package com.quamevan.organisatiom.activity.teacherapp.json;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.preference.PreferenceManager;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.quamevan.organisatiom.activity.teacherapp.classes.AlertDialogMessage;
import com.quamevan.organisatiom.activity.teacherapp.classes.AppConstants;
import com.quamevan.organisatiom.activity.teacherapp.helper.AppController;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.interfaces.JSONResponseHolder;
import com.quamevan.organisatiom.activity.teacherapp.models.AddAttendanceModel;
import com.quamevan.organisatiom.activity.teacherapp.models.JSONModel;
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AddAttendanceRequest {
    /**
     * Kept for use inside the request callbacks, which run after the calling method has returned:
     * preference lookups, the authentication level and the network error dialog all need it.
     */
    private Context context;
    /**
     * Built once by the constructor and shared by every request sent through this instance;
     * app_id, app_user_id and the Public-key header all come from it.
     */
    private JSONModel jsonModel;
    /**
     * Used only by the interactive variant, which logs its full parameter map, user ids included.
     */
    String TAG ="ATTENDANCE";


    /**
     * jsonModel is dereferenced without null checks in every getParams and getHeaders below, so
     * returnJSONField must give a usable model for this Context or the send fails when Volley
     * builds the body.
     */
    public AddAttendanceRequest(Context context) {
        this.context = context;
        jsonModel = AppConstants.returnJSONField(context);
    }

    /**
     * Interactive variant. On a parse failure the holder is called with ("false", "Something went
     * wrong."), which the caller shows in its dialog. On a network error only the dialog is closed
     * and an error message is shown.
     */
    public void requestAddAttendance(final SweetAlertDialog mDialog, final AddAttendanceModel attendanceModel,
                                     final boolean isACEMSchool, final JSONResponseHolder jsonResponseHolder){
        StringRequest strReq = new StringRequest(Request.Method.POST,
                "https://www.schoolhub.example/school/guruAppJson/addAttendanceV2", response -> {
            JSONObject responseObject = null;
            try {
                // A body that is not a JSON object throws JSONException here and goes straight to
                // the catch.
                responseObject = new JSONObject(response);
                // A reply without "status" is dropped silently. A reply that has "status" but no
                // "message" throws in getString and lands in the catch, which reports a failure
                // to the holder.
                if (responseObject.has("status")) {
                    String status = responseObject.getString("status");
                    String message = responseObject.getString("message");
                    jsonResponseHolder.onResponse(status,message);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                jsonResponseHolder.onResponse("false","Something went wrong.");
            }
        }, error -> {
            // The dialog is optional. On a network error the holder is not called at all, so this
            // dismiss is the only thing that ends the caller's progress state.
            if (mDialog != null) {
                mDialog.dismiss();
            }
            AlertDialogMessage alertDialog = new AlertDialogMessage();
            alertDialog.showErrorMessage(error, context);
        }) {
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("app_id", jsonModel.getAppId());
                params.put("app_user_id", jsonModel.getAppUserId());
                params.put("attendance", attendanceModel.getAttendance());
                params.put("class", attendanceModel.getClasses());
                params.put("section", attendanceModel.getSection());
                params.put("date", attendanceModel.getDate());
                params.put("notification", attendanceModel.getNotification());
                // When isACEMSchool is false, period, lecture_type, group_id and lecture_hour are
                // left out of the body entirely rather than sent empty.
                if(isACEMSchool){
                    params.put("period",attendanceModel.getPeriod());
                    params.put("lecture_type",attendanceModel.getLectureType());
                    params.put("group_id",attendanceModel.getGroupId());
                    params.put("lecture_hour",attendanceModel.getLectureHour());
                }
                SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
                // The flag is stored per user under a key built by generateUserSpecificKey, and it
                // defaults to false when nothing is stored, so a user who never set it sends no
                // subject.
                boolean isAttendanceSubjectWise =
                        sharedPref.getBoolean(Util.generateUserSpecificKey("attendance_subject_attendance"), false);
                if(isAttendanceSubjectWise) {
                    // Subject is sent only when both conditions hold. For example, with the flag
                    // true and getSubject() returning null, the body has no subject key at all;
                    // with the flag false a non-null subject is still dropped.
                    if(attendanceModel.getSubject()!=null)
                        params.put("subject", attendanceModel.getSubject());
                }
                params.put("authentication_level", AppConstants.getAuthenticationLevel(context));
                // Logs every parameter, including app_id, app_user_id and the attendance payload.
                Log.d(TAG, "getParams: "+params);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Public-key", jsonModel.getHeader());
                return headers;
            }
        };

        // With a maximum retry count of -1, DefaultRetryPolicy refuses even the first retry, so a
        // timed-out attendance post is never sent a second time by Volley itself.
        strReq.setRetryPolicy(new DefaultRetryPolicy(
                0, -1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "tag_json_obj");
    }
    /**
     * Same body as the interactive form but without the ACEM fields and without logging, and it
     * has no dialog. A parse error and a network error both reach the holder as ("false", ""). A
     * reply lacking "status" still leaves the holder uncalled.
     */
    public void requestAddAttendanceOffline(final AddAttendanceModel attendanceModel,
                                     final JSONResponseHolder jsonResponseHolder){
        StringRequest strReq = new StringRequest(Request.Method.POST,
                "https://www.schoolhub.example/school/guruAppJson/addAttendanceV2", response -> {
            JSONObject responseObject = null;
            try {
                responseObject = new JSONObject(response);
                if (responseObject.has("status")) {
                    String status = responseObject.getString("status");
                    String message = responseObject.getString("message");
                    jsonResponseHolder.onResponse(status,message);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // The message is empty here, unlike the interactive form, so a caller that
                // displays it shows nothing for a parse failure.
                jsonResponseHolder.onResponse("false","");
            }
        }, error -> jsonResponseHolder.onResponse("false","")) {
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("app_id", jsonModel.getAppId());
                params.put("app_user_id", jsonModel.getAppUserId());
                params.put("attendance", attendanceModel.getAttendance());
                params.put("class", attendanceModel.getClasses());
                params.put("section", attendanceModel.getSection());
                params.put("date", attendanceModel.getDate());
                params.put("notification", attendanceModel.getNotification());
                // Same per-user subject flag as the interactive form, read at send time.
                SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
                boolean isAttendanceSubjectWise =
                        sharedPref.getBoolean(Util.generateUserSpecificKey("attendance_subject_attendance"), false);
                if(isAttendanceSubjectWise) {
                    if(attendanceModel.getSubject()!=null)
                        params.put("subject", attendanceModel.getSubject());
                }
                params.put("authentication_level", AppConstants.getAuthenticationLevel(context));
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Public-key", jsonModel.getHeader());
                return headers;
            }
        };

        strReq.setRetryPolicy(new DefaultRetryPolicy(
                0, -1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "tag_json_obj");
    }
    /**
     * Combines the callback-only failure handling of the variant above with the ACEM lecture
     * fields of the interactive form, chosen by isACEMSchool.
     */
    public void requestAddAttendanceOfflineV2(final AddAttendanceModel attendanceModel,
                                            final boolean isACEMSchool,
                                            final JSONResponseHolder jsonResponseHolder){
        StringRequest strReq = new StringRequest(Request.Method.POST,
                "https://www.schoolhub.example/school/guruAppJson/addAttendanceV2", response -> {
            JSONObject responseObject = null;
            try {
                responseObject = new JSONObject(response);
                if (responseObject.has("status")) {
                    String status = responseObject.getString("status");
                    String message = responseObject.getString("message");
                    jsonResponseHolder.onResponse(status,message);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Same empty-message report as the network error path below, so the caller cannot
                // tell a bad reply from a failed connection.
                jsonResponseHolder.onResponse("false","");
            }
        }, error -> jsonResponseHolder.onResponse("false","")) {
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("app_id", jsonModel.getAppId());
                params.put("app_user_id", jsonModel.getAppUserId());
                params.put("attendance", attendanceModel.getAttendance());
                params.put("class", attendanceModel.getClasses());
                params.put("section", attendanceModel.getSection());
                params.put("date", attendanceModel.getDate());
                params.put("notification", attendanceModel.getNotification());
                // The same four lecture fields as the interactive form, added only for ACEM
                // schools.
                if(isACEMSchool){
                    params.put("period",attendanceModel.getPeriod());
                    params.put("lecture_type",attendanceModel.getLectureType());
                    params.put("group_id",attendanceModel.getGroupId());
                    params.put("lecture_hour",attendanceModel.getLectureHour());
                }
                SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
                boolean isAttendanceSubjectWise =
                        sharedPref.getBoolean(Util.generateUserSpecificKey("attendance_subject_attendance"), false);
                if(isAttendanceSubjectWise) {
                    if(attendanceModel.getSubject()!=null)
                        params.put("subject", attendanceModel.getSubject());
                }
                params.put("authentication_level", AppConstants.getAuthenticationLevel(context));
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Public-key", jsonModel.getHeader());
                return headers;
            }
        };

        // Single attempt, as in the other two methods: the negative retry count stops Volley from
        // resending.
        strReq.setRetryPolicy(new DefaultRetryPolicy(
                0, -1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "tag_json_obj");
    }
}
