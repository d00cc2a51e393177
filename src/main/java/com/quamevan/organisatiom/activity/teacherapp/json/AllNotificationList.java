/*
 * Fetches one page of notifications filtered by type through the shared Volley queue. The request
 * posts the account fields from the JSONModel loaded in the constructor, plus the page and type,
 * and passes the reply's status and message to a JSONResponseHolder. The isShowDialog flag decides
 * how failures appear: with it set, the dialog is dismissed and an error shown; without it, the
 * caller gets an empty result.
 */
package com.quamevan.organisatiom.activity.teacherapp.json;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.ParseError;
import com.android.volley.Request;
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

public class AllNotificationList {

    private Context context;
    /**
     * Fetched once in the constructor and used for the ids and the Public-key header of every
     * request.
     */
    private JSONModel jsonModel;

    public AllNotificationList(Context context) {
        this.context = context;

        jsonModel = AppConstants.returnJSONField(context);
    }


    /**
     * With isShowDialog true the dialog must be non-null, because failures call
     * dismissWithAnimation on it without a check. With false the dialog is never touched.
     */
    public void requestAllNotificationList(final SweetAlertDialog dialog, final String mainType,
                                           final String page, final boolean isShowDialog, final JSONResponseHolder jsonResponseHolder) {

        String url = "https://www.schoolhub.example/school/guruAppJson/allNotificationListFiltered";


        StringRequest strReq = new StringRequest(Request.Method.POST,
                url, response -> {
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.has("status")) {
                    String status = jsonObject.getString("status");
                    String message = jsonObject.getString("message");

                    jsonResponseHolder.onResponse(status, message);
                    // Returning here keeps the fallback below from also running, so a good reply
                    // produces exactly one callback.
                    return;

                }
            } catch (JSONException e) {
                e.printStackTrace();

            }
            // Reached when the reply is not JSON or lacks status or message. Dialog mode shows a
            // ParseError, while silent mode reports "true" with an empty JSON array string, so the
            // caller sees an empty page.
            if (isShowDialog) {
                dialog.dismissWithAnimation();
                new AlertDialogMessage().showErrorMessage(new ParseError(), context);
            } else {
                jsonResponseHolder.onResponse("true", "[]");
            }

        }, error -> {
            // Network errors follow the same split: an error dialog in dialog mode, an empty "[]"
            // success otherwise.
            if (isShowDialog) {
                dialog.dismissWithAnimation();
                new AlertDialogMessage().showErrorMessage(error, context);
            } else {
                jsonResponseHolder.onResponse("true", "[]");
            }
        }) {

            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("app_id", jsonModel.getAppId());
                params.put("app_user_id", jsonModel.getAppUserId());
                // Page and type are sent as given, so the caller owns the paging count and the
                // filter value.
                params.put("page", page);
                params.put("type", mainType);
                params.put("authentication_level", AppConstants.getAuthenticationLevel(context));
                return params;
            }


            @Override
            public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Public-key", jsonModel.getHeader());
                return headers;
            }

        };

        // A retry count of -1 leaves no retry attempts, so a timeout or failure reaches the error
        // listener after a single try.
        int socketTimeout = 0;
        DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, -1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        strReq.setRetryPolicy(policy);
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "tag_json_obj");

    }
}
