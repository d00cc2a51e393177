/*
 * Two calls share one post helper. requestVisitorCheckIn sends a visit's fields taken from
 * VisitorCheckIn; requestVisitorList sends no fields and gets the list. post adds app_id and
 * app_user_id to the given fields, and passes status and message to the holder when "status" is
 * present. Both a network error and an unparseable reply close the dialog and show an error
 * through AlertDialogMessage. An unparseable reply is first wrapped as a Volley ParseError. A
 * dialog is required for both methods, since post dismisses it without a null check.
 */
package com.quamevan.organisatiom.activity.teacherapp.json;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.quamevan.organisatiom.activity.teacherapp.classes.AlertDialogMessage;
import com.quamevan.organisatiom.activity.teacherapp.classes.AppConstants;
import com.quamevan.organisatiom.activity.teacherapp.helper.AppController;
import com.quamevan.organisatiom.activity.teacherapp.interfaces.JSONResponseHolder;
import com.quamevan.organisatiom.activity.teacherapp.models.JSONModel;
import com.quamevan.organisatiom.activity.teacherapp.models.VisitorCheckIn;
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Records a visit (check-in) and lists the recorded visits; the list message is a JSON array of
 * {student_id, student_name, visitor_type, visitor_name, date, visit_time, leave_time, staff_name,
 * remarks, phone}.
 */
public class VisitorCheckInRequest {
    private final Context context;
    /**
     * Session model loaded once per instance and read on every request.
     */
    private final JSONModel jsonModel;

    public VisitorCheckInRequest(Context context) {
        this.context = context;
        jsonModel = AppConstants.returnJSONField(context);
    }

    public void requestVisitorCheckIn(SweetAlertDialog sweetAlertDialog, VisitorCheckIn visitorCheckIn,
                                      JSONResponseHolder jsonResponseHolder) {
        Map<String, String> params = new HashMap<>();
        params.put("student_id", visitorCheckIn.getStudentId());
        params.put("visitor_type", visitorCheckIn.getVisitorType());
        params.put("visitor_name", visitorCheckIn.getVisitorName());
        params.put("date", visitorCheckIn.getVisitorDate());
        params.put("visit_time", visitorCheckIn.getVisitorTime());
        params.put("leave_time", visitorCheckIn.getLeaveTime());
        // A null visiting staff is sent as an empty string; the other fields go in as the model
        // returns them.
        params.put("visiting_staff", visitorCheckIn.getVisitingStaff() == null ? "" : visitorCheckIn.getVisitingStaff());
        params.put("remarks", visitorCheckIn.getRemarks());
        params.put("phone", visitorCheckIn.getPhone());
        post("https://www.schoolapp.example/school/guruAppJson/addVisitor", params, sweetAlertDialog, jsonResponseHolder);
    }

    public void requestVisitorList(SweetAlertDialog sweetAlertDialog, JSONResponseHolder jsonResponseHolder) {
        // A fresh empty map, so the body carries only the session ids.
        post("https://www.schoolapp.example/school/guruAppJson/visitorList", new HashMap<>(), sweetAlertDialog, jsonResponseHolder);
    }

    private void post(String url, Map<String, String> fields, SweetAlertDialog sweetAlertDialog,
                      JSONResponseHolder jsonResponseHolder) {
        StringRequest request = new StringRequest(Request.Method.POST, url, response -> {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // A reply without "status" gives no callback and leaves the dialog showing.
                if (jsonObject.has("status")) {
                    jsonResponseHolder.onResponse(jsonObject.getString("status"), jsonObject.getString("message"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                sweetAlertDialog.dismiss();
                // Wrapping the JSONException as a ParseError lets the same error dialog report bad
                // replies.
                new AlertDialogMessage().showErrorMessage(new ParseError(e), context);
            }
        }, error -> {
            sweetAlertDialog.dismiss();
            new AlertDialogMessage().showErrorMessage(error, context);
        }) {
            @Override
            public Map<String, String> getParams() {
                // Copies the caller's map so it is not changed; session ids written after replace
                // any field with the same key.
                Map<String, String> params = new HashMap<>(fields);
                params.put("app_id", jsonModel.getAppId());
                params.put("app_user_id", jsonModel.getAppUserId());
                return params;
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Public-key", jsonModel.getHeader());
                return headers;
            }
        };
        // Max retries -1: the first failure is final.
        request.setRetryPolicy(new DefaultRetryPolicy(0, -1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(request, "tag_json_obj");
    }
}
