/*
 * Tells the server through the seenStaffNotification endpoint that notifications were seen, as a
 * fire-and-forget Volley POST. The body carries the JSONModel ids and the authentication level,
 * and the Public-key header comes from the same model. Both the response and any error only go to
 * the debug log, so callers get no result.
 */
package com.quamevan.organisatiom.activity.teacherapp.json;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.quamevan.organisatiom.activity.teacherapp.classes.AppConstants;
import com.quamevan.organisatiom.activity.teacherapp.helper.AppController;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.models.JSONModel;

import java.util.HashMap;
import java.util.Map;

public class SeenMessageRequest {
    private Context context;
    private JSONModel jsonModel;
    public SeenMessageRequest(Context context){
        this.context=context;
        jsonModel= AppConstants.returnJSONField(context);
    }

    public void requestSeenMessage(){
        String geNotificationUrl = "https://www.schoolapp.example/school/guruAppJson/seenStaffNotification";
        StringRequest strReq = new StringRequest(Request.Method.POST,
                geNotificationUrl, (Response.Listener<String>) response -> Util.showDebug("Response seen :"+response), error -> Util.showDebug("Error response"+error.toString())) {
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("app_id", jsonModel.getAppId());
                params.put("app_user_id", jsonModel.getAppUserId());
                // authentication_level is read from AppConstants each time the body is built.
                params.put("authentication_level", AppConstants.getAuthenticationLevel(context));
                return params;
            }
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Public-key", jsonModel.getHeader());
                return params;
            }
        };
        // As in the other requests, a retry count of -1 means a single attempt with no retry.
        strReq.setRetryPolicy(new DefaultRetryPolicy(0, -1,
                1f));
        AppController.getInstance().addToRequestQueue(strReq, "tag_json_obj");
    }
}
