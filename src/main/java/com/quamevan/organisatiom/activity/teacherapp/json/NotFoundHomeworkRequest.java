/*
 * Requests the homework of one class, section and date in a single POST and passes the reply's
 * status and message to a JSONResponseHolder. The body holds the three arguments and the session
 * ids, and the header holds the Public-key. All session values come from the JSONModel read at
 * construction.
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
 * Homework of one class, section and date that is not in the weekly cache; the holder gets the
 * status and the message, on success a JSON array of {subject, homework, days}.
 */
public class NotFoundHomeworkRequest {
    private Context context;
    private JSONModel jsonModel;

    public NotFoundHomeworkRequest(Context context) {
        this.context = context;
        this.jsonModel = AppConstants.returnJSONField(context);
    }

    /**
     * The dialog is dismissed on both failure paths without a null check, so callers must pass
     * one; a successful reply leaves it open.
     */
    public void requestNotFoundHomework(final SweetAlertDialog sweetAlertDialog, final String classes, final String section,
                                        final String date, final JSONResponseHolder jsonResponseHolder) {
        StringRequest request = new StringRequest(Request.Method.POST,
                "https://www.school-portal.example/school/guruAppJson/notFoundHomework", response -> {
            try {
                JSONObject object = new JSONObject(response);
                if (object.has("status"))
                    jsonResponseHolder.onResponse(object.getString("status"), object.getString("message"));
            } catch (JSONException e) {
                // Reached on text that is not JSON or on a reply with "status" but no "message";
                // the holder gets no call.
                sweetAlertDialog.dismiss();
                e.printStackTrace();
            }
        }, error -> {
            sweetAlertDialog.dismiss();
            // A network error likewise bypasses the holder and shows the error dialog.
            new AlertDialogMessage().showErrorMessage(error, context);
        }) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                map.put("app_id", jsonModel.getAppId());
                map.put("app_user_id", jsonModel.getAppUserId());
                // The captured arguments are read only when Volley builds the body, after this
                // method has returned.
                map.put("class", classes);
                map.put("section", section);
                map.put("date", date);
                return map;
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> map = new HashMap<>();
                map.put("Public-key", jsonModel.getHeader());
                return map;
            }
        };
        // The timeout is zero and the retry maximum is -1, so the request is tried once.
        request.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1f));
        AppController.getInstance().addToRequestQueue(request, "tag_json_obj");
    }
}
