/*
 * Sends two form-encoded Volley POST requests to two endpoints and passes a status and message
 * pair from each JSON reply to a JSONResponseHolder. Both methods post the same app_id and
 * app_user_id fields and a Public-key header, all read through
 * AppConstants.returnJSONField(context). Both return at once, and results arrive later through
 * Volley callbacks. calendarJsonRequest reports every outcome through the holder.
 * calenderSettingRequest uses the holder for a true status or a parse failure and shows network
 * errors in a dialog instead.
 */
package com.quamevan.organisatiom.activity.teacherapp.json;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.quamevan.organisatiom.activity.teacherapp.classes.AlertDialogMessage;
import com.quamevan.organisatiom.activity.teacherapp.classes.AppConstants;
import com.quamevan.organisatiom.activity.teacherapp.helper.AppController;
import com.quamevan.organisatiom.activity.teacherapp.interfaces.JSONResponseHolder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CalendarRequest {

    /**
     * Tag passed when the category request is queued; the calendar request is queued without one.
     */
    private static final String tag_json_obj = "tag_json_obj";

    public void calendarJsonRequest(final Context context, final JSONResponseHolder jsonResponseHolder){
        // A StringRequest is used so the raw body can be parsed here; a reply missing "status" or
        // "message" makes getString throw, which is reported as a failure below.
        StringRequest jsonObjectRequest = new StringRequest(Request.Method.POST,
                "https://www.school-app.example/school/guruAppJson/calendarV2",
                response -> {
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(response);

                        String status = jsonObject.getString("status");
                        String message = jsonObject.getString("message");
                        // The comparison ignores case, so "True" also passes, and the holder then
                        // receives the server's own status string unchanged.
                        if (status.equalsIgnoreCase("true")) {
                            jsonResponseHolder.onResponse(status,message);
                        } else {
                            // Any other status, for example "0", is turned into "false" so callers
                            // only need to test two values.
                            jsonResponseHolder.onResponse("false",message);
                        }
                    } catch (Exception ex) {
                        // malformed responses are reported as failures
                        jsonResponseHolder.onResponse("false",ex.getLocalizedMessage());
                    }
                },
                error -> {
                    // Network and HTTP failures take the same "false" path, with Volley's error
                    // text as the message, which can be null.
                    jsonResponseHolder.onResponse("false",error.getLocalizedMessage());
                }
        ) {
            // Volley calls this when it encodes the POST body, so the values are read when the
            // request is sent, not when the method was called.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> postMap = new HashMap<>();
                postMap.put("app_id", AppConstants.returnJSONField(context).getAppId());
                postMap.put("app_user_id", AppConstants.returnJSONField(context).getAppUserId());
                return postMap;
            }

            // The header value comes from the same source as the posted fields.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Public-key", AppConstants.returnJSONField(context).getHeader());
                return headers;
            }
        };

        AppController.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    public void calenderSettingRequest(final Context context, final JSONResponseHolder jsonResponseHolder){
        StringRequest jsonObjectRequest = new StringRequest(Request.Method.POST,
                "https://www.school-app.example/school/guruAppJson/calendarCategory",
                response -> {
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(response);

                        String status = jsonObject.getString("status");
                        String message = jsonObject.getString("message");

                        if (status.equalsIgnoreCase("true")) {
                            jsonResponseHolder.onResponse(status,message);
                        }
                    } catch (Exception ex) {
                        // malformed responses are reported as failures
                        jsonResponseHolder.onResponse("false",ex.getLocalizedMessage());
                    }
                },
                error -> {
                    // Here a failed network call is shown to the user with the given context and
                    // does not reach the holder.
                    AlertDialogMessage alertDialogMessage = new AlertDialogMessage();
                    alertDialogMessage.showErrorMessage(error, context);
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> postMap = new HashMap<>();
                postMap.put("app_id", AppConstants.returnJSONField(context).getAppId());
                postMap.put("app_user_id", AppConstants.returnJSONField(context).getAppUserId());
                return postMap;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Public-key", AppConstants.returnJSONField(context).getHeader());
                return headers;
            }
        };

        // Exceptions thrown while queueing are printed and swallowed, so the caller receives no
        // callback in that case.
        try {
            AppController.getInstance().addToRequestQueue(jsonObjectRequest,tag_json_obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
