/*
 * Requests one page of leave notes from the school portal as a Volley POST and reports the
 * server's status and message to the caller's JSONResponseHolder. The showDialog flag decides both
 * whether the passed SweetAlertDialog is touched and how a network failure is reported. With it,
 * the dialog is dismissed and an error dialog is shown; without it, the failure is reported as a
 * successful empty result.
 */
package com.quamevan.organisatiom.activity.teacherapp.json;

import android.content.Context;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.quamevan.organisatiom.activity.teacherapp.classes.AlertDialogMessage;
import com.quamevan.organisatiom.activity.teacherapp.classes.AppConstants;
import com.quamevan.organisatiom.activity.teacherapp.helper.AppController;
import com.quamevan.organisatiom.activity.teacherapp.interfaces.JSONResponseHolder;
import com.quamevan.organisatiom.activity.teacherapp.models.JSONModel;
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LeaveNoteNotificationList {

    private Context context;
    private JSONModel jsonModel;

    public LeaveNoteNotificationList(Context context) {
        this.context = context;
        jsonModel = AppConstants.returnJSONField(context);
    }

    /**
     * dialog is used only when showDialog is true, so it may be null for background loads; on a
     * successful reply it is not dismissed here, which leaves closing it to the callback.
     */
    public void requestLeaveNoteNotificationList(final SweetAlertDialog dialog, final String page, final boolean showDialog,
                                                 final JSONResponseHolder jsonResponseHolder) {

        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "https://www.school-portal.example/school/guruAppJson/leaveNote",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            // Logs the full response body at error level on every reply.
                            Log.e("response leave", s);
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.has("status")) {
                                String status = jsonObject.getString("status");
                                String message = jsonObject.getString("message");
                                // message is handed over as a string; getString gives nested JSON
                                // as its text, so a list arrives as JSON array text.
                                jsonResponseHolder.onResponse(status, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A body that is not JSON, or one that lacks message, dismisses the
                            // dialog but never calls back.
                            if (showDialog) {
                                dialog.dismissWithAnimation();
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        if (showDialog) {
                            dialog.dismissWithAnimation();
                            new AlertDialogMessage().showErrorMessage(volleyError, context);
                        } else {
                            // Silent loads get "true" with an empty JSON array instead of an
                            // error, so the caller treats a failed page as one with no notes.
                            jsonResponseHolder.onResponse("true", "[]");
                        }
                    }
                }) {

            @Override
            public Map<String, String> getParams() throws AuthFailureError {

                Map params = new HashMap();
                params.put("app_id", jsonModel.getAppId());
                params.put("app_user_id", jsonModel.getAppUserId());
                params.put("page", page);
                // The authentication level is read from AppConstants for this context when the
                // body is built.
                params.put("authentication_level", AppConstants.getAuthenticationLevel(context));

                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                Map headers = new HashMap();
                headers.put("Public-key", jsonModel.getHeader());

                return headers;
            }
        };

        // Retry limit -1 means a failed attempt is not retried and goes straight to the error
        // listener.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1.0F));
        AppController.getInstance().addToRequestQueue(stringRequest, "tag_json_obj");
    }
}
