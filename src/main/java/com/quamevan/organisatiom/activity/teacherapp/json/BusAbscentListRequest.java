/*
 * Asks for the students marked absent on a bus route for a date and shift. A single POST carries
 * the session ids and these three values with the Public-key header. The reply's status and
 * message go to the holder.
 */
package com.quamevan.organisatiom.activity.teacherapp.json;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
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

/**
 * Fetches the students marked absent on a bus route for a date and shift.
 */
public class BusAbscentListRequest {
    private final Context context;
    private final JSONModel jsonModel;

    public BusAbscentListRequest(Context context) {
        this.context = context;
        jsonModel = AppConstants.returnJSONField(context);
    }

    /**
     * The date comes before the route id here, which is the reverse of the bus attendance list's
     * order. Both are Strings, so a call with the two swapped still compiles.
     */
    public void requestAbsentList(final SweetAlertDialog sweetAlertDialog, final String date, final String routeId,
                                  final String shift, final JSONResponseHolder jsonResponseHolder) {
        StringRequest request = new StringRequest(Request.Method.POST,
                "https://www.schoolhub.example/school/guruAppJson/busAbsentee", response -> {
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.has("status")) {
                    // Only replies that have a status key reach the holder. A missing message
                    // throws and ends in the catch.
                    jsonResponseHolder.onResponse(jsonObject.getString("status"), jsonObject.getString("message"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // A parse failure closes the dialog and leaves the holder uncalled.
                sweetAlertDialog.dismiss();
            }
        }, error -> {
            // The dialog is required: it is dismissed here without a null check.
            sweetAlertDialog.dismiss();
            new AlertDialogMessage().showErrorMessage(error, context);
        }) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("app_id", jsonModel.getAppId());
                params.put("app_user_id", jsonModel.getAppUserId());
                params.put("date", date);
                params.put("bus_route", routeId);
                params.put("shift", shift);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Public-key", jsonModel.getHeader());
                return headers;
            }
        };
        // With a retry count of -1, the request is never resent.
        request.setRetryPolicy(new DefaultRetryPolicy(0, -1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(request, "tag_json_obj");
    }
}
