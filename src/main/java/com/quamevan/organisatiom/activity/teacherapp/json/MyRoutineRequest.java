/*
 * Posts to the myRoutine endpoint with an authenticated Volley POST and passes the result to a
 * JSONResponseHolder. The constructor loads the JSONModel once. When Volley sends the request,
 * getParams and getHeaders read the app and user ids and the Public-key header from that model. A
 * body with "status" goes to the holder with its "message". A body without it, unparsable JSON or
 * a network error closes the dialog, and a network error also shows the error through
 * AlertDialogMessage.
 */
package com.quamevan.organisatiom.activity.teacherapp.json;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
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

public class MyRoutineRequest {
    private static final String tag_json_obj = "tag_json_obj";
    private Context context;
    private JSONModel jsonModel;
    public MyRoutineRequest(Context context){
        this.context=context;
        jsonModel = AppConstants.returnJSONField(context);
    }

    public void requestMyRoutine(final SweetAlertDialog sweetAlertDialog, final JSONResponseHolder jsonResponseHolder) {
        String myRoutineUrl = "https://www.schoolapp.example/school/guruAppJson/myRoutine";
        StringRequest strReq = new StringRequest(Request.Method.POST,
                myRoutineUrl, (Response.Listener<String>) response -> {
            // Only the missing-status branch and the catch dismiss the dialog here; when the
            // holder is called, the dialog is left as it is.
            try {
                JSONObject jsonObject = new JSONObject(response);
                // A body without "status" is not passed to the holder; the dialog is closed.
                if (jsonObject.has("status")) {
                    // Throws if "message" is absent; the catch prints the trace and closes the dialog.
                    jsonResponseHolder.onResponse(jsonObject.getString("status"), jsonObject.getString("message"));
                } else {
                    sweetAlertDialog.dismiss();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                sweetAlertDialog.dismiss();
            }
        }, error -> {
            sweetAlertDialog.dismiss();
            new AlertDialogMessage().showErrorMessage(error,context);
        }) {
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("app_id", jsonModel.getAppId());
                params.put("app_user_id", jsonModel.getAppUserId());
                // authentication_level comes from AppConstants when the body is built, not from
                // the JSONModel.
                params.put("authentication_level", AppConstants.getAuthenticationLevel(context));
                return params;
            }
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // The JSONModel header value is sent as the Public-key request header.
                params.put("Public-key", jsonModel.getHeader());
                return params;
            }
        };
        // Same single-attempt policy as the other requests: zero timeout and a retry count of -1.
        strReq.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1f));
        AppController.getInstance().addToRequestQueue(strReq, tag_json_obj);
    }
}
