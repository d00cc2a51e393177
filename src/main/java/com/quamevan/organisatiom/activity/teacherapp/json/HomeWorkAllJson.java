/*
 * Requests homework for a single date, or for a date range and class, by posting the app and user
 * ids with the query values and a Public-key header from the JSONModel fetched in the constructor.
 * Both methods parse the reply and pass its status and message strings to the JSONResponseHolder.
 * Callers therefore have to tell a server-sent status apart from the "error" status used for
 * network failures. A reply that fails to parse or lacks "status" produces no callback at all.
 */
package com.quamevan.organisatiom.activity.teacherapp.json;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.quamevan.organisatiom.activity.teacherapp.classes.AppConstants;
import com.quamevan.organisatiom.activity.teacherapp.helper.AppController;
import com.quamevan.organisatiom.activity.teacherapp.interfaces.JSONResponseHolder;
import com.quamevan.organisatiom.activity.teacherapp.models.JSONModel;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Homework lookups by single date or date range; neither method takes a dialog, and network errors
 * are passed to the callback with status "error".
 */
public class HomeWorkAllJson {
    /**
     * This is the only state the class keeps; no Context is stored because nothing here shows a
     * dialog or an error message.
     */
    private JSONModel jsonModel;

    public HomeWorkAllJson(Context context) {
        this.jsonModel= AppConstants.returnJSONField(context);
    }

    /**
     * date is sent verbatim as the "date" field, and this class neither checks nor formats it.
     */
    public void requestHomeWorkDetails(final String date, final JSONResponseHolder jsonResponseHolder){
        StringRequest request=new StringRequest(Request.Method.POST,
                                            "https://www.school-portal.example/school/guruAppJson/dateWiseHomework",
                                            response -> {
            try {
                JSONObject object=new JSONObject(response);
                if (object.has("status")){
                    jsonResponseHolder.onResponse(object.getString("status"),object.getString("message"));
                }
            } catch (JSONException e) {
                // A parse failure, including a reply that has "status" but no "message", is only
                // logged, so the holder is never told that the request ended.
                e.printStackTrace();
            }
        },
                                            error -> {
                                                // error.toString() gives the VolleyError class name
                                                // plus any message, for example just
                                                // "com.android.volley.TimeoutError" when the error
                                                // carries no message.
                                                jsonResponseHolder.onResponse("error", error.toString());
                                            })
                                                {
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> map=new HashMap<>();
                map.put("app_id",jsonModel.getAppId());
                map.put("app_user_id",jsonModel.getAppUserId());
                map.put("date",date);
                return map;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String,String> map=new HashMap<>();
                map.put("Public-key",jsonModel.getHeader());
                return map;
            }
        };
        // No timeout and no retry; a failed request is reported once through the error handler.
        request.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1f));
        AppController.getInstance().addToRequestQueue(request,"tag_json_obj");
    }

    /**
     * from and to bound the range, and grade is sent under the key "class"; none of the three is
     * validated here.
     */
    public void requestHomeWorkDetailsDateRange(final String from, final String to, final String grade,
                                                final JSONResponseHolder jsonResponseHolder){
        StringRequest request=new StringRequest(Request.Method.POST,
                                                "https://www.school-portal.example/school/guruAppJson/dateRangeHomeworkV2",
                                                response -> {
            try {
                JSONObject object=new JSONObject(response);
                if (object.has("status")){
                    jsonResponseHolder.onResponse(object.getString("status"),object.getString("message"));
                }
            } catch (JSONException e) {
                // As in the single-date method, a failed parse or a missing "message" ends
                // silently with no callback.
                e.printStackTrace();
            }
        },
                                                error -> {
                                                    jsonResponseHolder.onResponse("error", error.toString());
                                                })
                                                {
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> map=new HashMap<>();
                map.put("app_id",jsonModel.getAppId());
                map.put("app_user_id",jsonModel.getAppUserId());
                map.put("from",from);
                map.put("to",to);
                map.put("class",grade);
                return map;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String,String> map=new HashMap<>();
                map.put("Public-key",jsonModel.getHeader());
                return map;
            }
        };
        // This uses the same zero-timeout, no-retry policy as the single-date request, so one
        // failure produces exactly one "error" callback.
        request.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1f));
        AppController.getInstance().addToRequestQueue(request,"tag_json_obj");
    }
}
