/*
 * Posts one date's bus attendance for a route and shift to the addBusAttendance endpoint through
 * the shared Volley queue and hands the server's status and message to a JSONResponseHolder. The
 * constructor loads the credentials into jsonModel once, and getParams and getHeaders read them
 * together with the AddAttendanceModelBusRoutes when Volley sends the request. A network failure
 * closes the optional dialog and shows an error alert instead of calling the holder.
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
import com.quamevan.organisatiom.activity.teacherapp.models.AddAttendanceModelBusRoutes;
import com.quamevan.organisatiom.activity.teacherapp.models.JSONModel;
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AddAttendanceRequestBusRoutes {
    /**
     * Kept for the authentication level lookup and the error alert, both of which run after
     * requestAddAttendance has returned.
     */
    private Context context;
    /**
     * Loaded once by the constructor; it supplies app_id, app_user_id and the Public-key header
     * for every request from this instance.
     */
    private JSONModel jsonModel;


    public AddAttendanceRequestBusRoutes(Context context) {
        this.context = context;
        jsonModel = AppConstants.returnJSONField(context);
    }

    /**
     * On a parse error or a reply without "status", the holder is never called. Only a network
     * error or a parse error closes mDialog.
     */
    public void requestAddAttendance(final SweetAlertDialog mDialog,
                                     final AddAttendanceModelBusRoutes attendanceModel,
                                     final JSONResponseHolder jsonResponseHolder){
        StringRequest strReq = new StringRequest(Request.Method.POST,
                "https://www.schoolhub.example/school/guruAppJson/addBusAttendance", response -> {
            JSONObject responseObject = null;
            try {
                responseObject = new JSONObject(response);
                // A reply that has "status" but no "message" makes getString throw, so it takes
                // the catch path: the dialog closes and the holder is not called.
                if (responseObject.has("status")) {
                    String status = responseObject.getString("status");
                    String message = responseObject.getString("message");

                    jsonResponseHolder.onResponse(status,message);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // If the reply is valid JSON but has no "status", neither branch runs and the
                // dialog stays open.
                if (mDialog != null) {
                    mDialog.dismiss();
                }
            }
        }, error -> {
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
                // The model's attendance goes out under bus_attendance and its routes under
                // bus_route, not under the keys the class attendance request uses.
                params.put("bus_attendance", attendanceModel.getAttendance());
                params.put("bus_route", attendanceModel.getBusRoutes());
                params.put("date", attendanceModel.getDate());
                params.put("notification", attendanceModel.getNotification());
                params.put("shift",attendanceModel.getShift());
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
        // The negative retry count makes Volley refuse any retry, so the bus attendance is posted
        // at most once per call.
        strReq.setRetryPolicy(new DefaultRetryPolicy(
                0, -1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "tag_json_obj");
    }
}
