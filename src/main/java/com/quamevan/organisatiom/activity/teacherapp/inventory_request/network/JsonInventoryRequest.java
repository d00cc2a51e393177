/*
 * Sends inventory-request calls to the school portal as form-encoded POSTs through Volley. The
 * constructor captures the Context and a JSONModel once. Both methods read the app id, user id and
 * Public-key header from that model each time Volley builds a request. Replies are not parsed: the
 * raw body goes to the holder with a fixed status, while a Volley error only shows an error dialog
 * and never reaches the holder.
 */
package com.quamevan.organisatiom.activity.teacherapp.inventory_request.network;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.quamevan.organisatiom.activity.teacherapp.classes.AlertDialogMessage;
import com.quamevan.organisatiom.activity.teacherapp.classes.AppConstants;
import com.quamevan.organisatiom.activity.teacherapp.helper.AppController;
import com.quamevan.organisatiom.activity.teacherapp.interfaces.JSONResponseHolder;
import com.quamevan.organisatiom.activity.teacherapp.models.JSONModel;

import java.util.HashMap;
import java.util.Map;

public class JsonInventoryRequest {

    private Context context;
    private JSONModel jsonModel;

    public JsonInventoryRequest(Context context) {
        super();
        this.context = context;
        // The model is fetched once here and reused by every request this instance builds.
        jsonModel = AppConstants.returnJSONField(context);
    }

    /**
     * Only the caller's identity is posted, and the reply string is passed on unparsed as the
     * holder's second argument.
     */
    public void postGetInventoryRequest(final JSONResponseHolder jsonResponseHolder){
        String tag_json_obj = "tag_json_obj";
        StringRequest jsonReq = new StringRequest(Request.Method.POST, "https://www.school-portal.example/school/guruAppJson/getInventoryRequest",
                s -> {
                    // The status is always the literal "true" for any reply Volley treats as a
                    // success, so the holder has to inspect the body itself.
                    jsonResponseHolder.onResponse("true", s);
                }, volleyError -> {
                    AlertDialogMessage dialogMessage = new AlertDialogMessage();
                    dialogMessage.showErrorMessage(volleyError, context);
                }){
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("app_id", jsonModel.getAppId());
                params.put("app_user_id", jsonModel.getAppUserId());
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Public-key",jsonModel.getHeader());
                return headers;
            }
        };

        int socketTimeout = 0;
        // Zero initial timeout, retry count -1 and backoff 1.0. With a negative count, the
        // policy's first retry check finds no attempt left, so a failed request goes straight to
        // the error listener.
        DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, -1, 1.0F);
        jsonReq.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(jsonReq, tag_json_obj);
    }

    /**
     * header and message are put into the form unconditionally, so both must be non-null. The
     * reply is handled exactly as in postGetInventoryRequest.
     */
    public void addInventoryRequest(String header, String message, final JSONResponseHolder jsonResponseHolder){
        String tag_json_obj = "tag_json_obj";
        StringRequest jsonReq = new StringRequest(Request.Method.POST, "https://www.school-portal.example/school/guruAppJson/addInventoryRequest",
                s -> {
                    jsonResponseHolder.onResponse("true", s);
                }, volleyError -> {
                    AlertDialogMessage dialogMessage = new AlertDialogMessage();
                    dialogMessage.showErrorMessage(volleyError, context);
                }){
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("app_id", jsonModel.getAppId());
                params.put("app_user_id", jsonModel.getAppUserId());
                params.put("header", header);
                params.put("message", message);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Public-key",jsonModel.getHeader());
                return headers;
            }
        };

        // Same retry policy as the fetch call: no retry after the first failure.
        int socketTimeout = 0;
        DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, -1, 1.0F);
        jsonReq.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(jsonReq, tag_json_obj);
    }
}
