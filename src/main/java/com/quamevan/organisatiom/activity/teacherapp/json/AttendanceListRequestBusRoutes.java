/*
 * Loads the bus attendance already recorded for a route on a date and shift. The POST carries the
 * app and user ids with the route, date and shift, plus the Public-key header, but no
 * authentication level. The holder takes three values: status, message and the teacher name.
 */
package com.quamevan.organisatiom.activity.teacherapp.json;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.quamevan.organisatiom.activity.teacherapp.classes.AlertDialogMessage;
import com.quamevan.organisatiom.activity.teacherapp.classes.AppConstants;
import com.quamevan.organisatiom.activity.teacherapp.helper.AppController;
import com.quamevan.organisatiom.activity.teacherapp.interfaces.NewJsonResponseHolder;
import com.quamevan.organisatiom.activity.teacherapp.models.JSONModel;
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the bus attendance already taken for a route, date and shift: a JSON array of
 * {student_id, status}, with the name of the teacher who took it ("" when none).
 */
public class AttendanceListRequestBusRoutes {
    private final Context context;
    private final JSONModel jsonModel;

    public AttendanceListRequestBusRoutes(Context context) {
        this.context = context;
        jsonModel = AppConstants.returnJSONField(context);
    }

    public void requestAttendanceList(final SweetAlertDialog sweetAlertDialog, final String routeId, final String date,
                                   final String shift, final NewJsonResponseHolder jsonResponseHolder) {
        StringRequest request = new StringRequest(Request.Method.POST,
                "https://www.schoolhub.example/school/guruAppJson/busAttendanceList", response -> {
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.has("status")) {
                    // optString gives "" when teacher_name is absent, so the third value is never
                    // null. A missing message still throws and ends in the catch.
                    jsonResponseHolder.onResponse(jsonObject.getString("status"), jsonObject.getString("message"),
                            jsonObject.optString("teacher_name"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Unparsable text closes the dialog without calling the holder. The dialog must be
                // non-null here and in the error listener.
                sweetAlertDialog.dismiss();
            }
        }, error -> {
            sweetAlertDialog.dismiss();
            new AlertDialogMessage().showErrorMessage(error, context);
        }) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("app_id", jsonModel.getAppId());
                params.put("app_user_id", jsonModel.getAppUserId());
                // The route id is sent under the key bus_route.
                params.put("bus_route", routeId);
                params.put("date", date);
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
        // With a retry count of -1, a failed POST is not sent again.
        request.setRetryPolicy(new DefaultRetryPolicy(0, -1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(request, "tag_json_obj");
    }
}
