/*
 * Posts one date's lunch attendance for a class and section to the addLunchAttendance endpoint
 * through the shared Volley queue and hands the server's status and message to a
 * JSONResponseHolder. It reuses the AddAttendanceModel of class attendance but sends only its
 * attendance, class, section, date and notification values. Credentials are loaded into jsonModel
 * once by the constructor, and getParams and getHeaders read them when Volley sends the request.
 */
package com.quamevan.organisatiom.activity.teacherapp.json;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.quamevan.organisatiom.activity.teacherapp.classes.AlertDialogMessage;
import com.quamevan.organisatiom.activity.teacherapp.classes.AppConstants;
import com.quamevan.organisatiom.activity.teacherapp.helper.AppController;
import com.quamevan.organisatiom.activity.teacherapp.interfaces.JSONResponseHolder;
import com.quamevan.organisatiom.activity.teacherapp.models.AddAttendanceModel;
import com.quamevan.organisatiom.activity.teacherapp.models.JSONModel;
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AddAttendanceRequestLunch {
    /**
     * Used later for the authentication level and the error alert, after requestAddAttendance has
     * returned.
     */
    private Context context;
    /**
     * Loaded once and shared by every request from this instance as the source of app_id,
     * app_user_id and the Public-key header.
     */
    private JSONModel jsonModel;

    public AddAttendanceRequestLunch(Context context) {
        this.context = context;
        jsonModel = AppConstants.returnJSONField(context);
    }

    /**
     * As with the other interactive requests, a malformed reply leaves the holder uncalled, and
     * mDialog is only closed on a network error or a reply that cannot be parsed.
     */
    public void requestAddAttendance(final SweetAlertDialog mDialog, final AddAttendanceModel attendanceModel,
                                     final JSONResponseHolder jsonResponseHolder){
        StringRequest strReq = new StringRequest(Request.Method.POST,
                "https://www.schoolhub.example/school/guruAppJson/addLunchAttendance", response -> {
            JSONObject responseObject = null;
            try {
                responseObject = new JSONObject(response);
                // A reply with "status" but no "message" throws in getString and ends in the
                // catch, which closes the dialog without calling the holder.
                if (responseObject.has("status")) {
                    String status = responseObject.getString("status");
                    String message = responseObject.getString("message");
                    jsonResponseHolder.onResponse(status,message);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Only the dialog is handled here, so a caller waiting on the holder gets no
                // callback after a bad reply.
                if (mDialog != null) {
                    mDialog.dismiss();
                }
            }
        }, error -> {
            // On a network error the holder is also not called, so closing the dialog here and
            // showing the alert is the only feedback the user gets.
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
                // The model's attendance string is sent under lunch_attendance rather than
                // attendance, which is what tells this endpoint's body apart from the class
                // attendance post.
                params.put("lunch_attendance", attendanceModel.getAttendance());
                params.put("class", attendanceModel.getClasses());
                params.put("section", attendanceModel.getSection());
                params.put("date", attendanceModel.getDate());
                params.put("notification", attendanceModel.getNotification());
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

        // With the retry count at -1, Volley never resends this lunch attendance post.
        strReq.setRetryPolicy(new DefaultRetryPolicy(
                0, -1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "tag_json_obj");
    }


}
