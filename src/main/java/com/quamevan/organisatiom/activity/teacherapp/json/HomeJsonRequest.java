/*
 * Loads home data with a plain GET whose URL ends in the app id, and reports the raw outcome to a
 * JSONResponseHolder as a "true" or "false" status string. No body is parsed, no header is sent
 * and no dialog is touched, so the holder is called on success and on error alike.
 */
package com.quamevan.organisatiom.activity.teacherapp.json;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.quamevan.organisatiom.activity.teacherapp.classes.AppConstants;
import com.quamevan.organisatiom.activity.teacherapp.helper.AppController;
import com.quamevan.organisatiom.activity.teacherapp.interfaces.JSONResponseHolder;

public class HomeJsonRequest {

    public void homeJsonRequest(final Context context, final JSONResponseHolder jsonResponseHolder){
        // The app id is read from AppConstants on every call, since this class keeps no fields.
        String url="https://school-portal.example/school/json/home/"+
                AppConstants.returnJSONField(context).getAppId();
        StringRequest request=new StringRequest(Request.Method.GET,
                                                url,
                                                new Response.Listener<String>() {
                                                    @Override
                                                    public void onResponse(String response) {
                                                        // The response body is passed on unparsed, so the
                                                        // holder must decode it itself.
                                                        jsonResponseHolder.onResponse("true",response);
                                                    }
                                                },
                                                e -> jsonResponseHolder.onResponse("false", e.getLocalizedMessage()));
        // No retry policy and no tag are set, so Volley's default retry policy applies here,
        // unlike the other requests in this package, which disable retries.
        AppController.getInstance().addToRequestQueue(request);
    }
}
