/*
 * Holds the PDR senders and a package-visible static post that other classes in this package can
 * call with a path under guruAppJson. Each public method builds a field map and passes it, with
 * the dialog, to post. post reads the session model at call time, adds the session fields and
 * skips fields whose value is null. The holder is called on every outcome: status and message on a
 * parsed reply, or "false" with ERROR.PARSING's message when parsing fails or either key is
 * missing. A network error gives "false" with ERROR.NETWORK's message, and a non-null dialog is
 * dismissed first.
 */
package com.quamevan.organisatiom.activity.teacherapp.meridian.json;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.quamevan.organisatiom.activity.teacherapp.classes.AppConstants;
import com.quamevan.organisatiom.activity.teacherapp.helper.AppController;
import com.quamevan.organisatiom.activity.teacherapp.helper.ERROR;
import com.quamevan.organisatiom.activity.teacherapp.interfaces.JSONResponseHolder;
import com.quamevan.organisatiom.activity.teacherapp.models.AddHomeworkModel;
import com.quamevan.organisatiom.activity.teacherapp.models.JSONModel;
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Daily report (PDR) calls. Each posts app_id, app_user_id and authentication_level with the
 * Public-key header; the holder gets the reply's status and message (the data, on success of a
 * list), or "false" with the network error, so offline senders can run without a dialog.
 */
public class AddPdrRequest {
    /**
     * Only the context is kept; the session model is looked up inside post on each call.
     */
    private final Context context;

    public AddPdrRequest(Context context) {
        this.context = context;
    }

    /**
     * model.getHomework() is the JSON array of subject rows {subject, homework, chapter,
     * class_activity, learning_achievement, comment}; the dialog may be null.
     */
    public void requestAddPdr(SweetAlertDialog dialog, AddHomeworkModel model, JSONResponseHolder jsonResponseHolder) {
        Map<String, String> params = new HashMap<>();
        params.put("class", model.getClasses());
        params.put("section", model.getSection());
        params.put("date", model.getDate());
        params.put("notification", model.getNotification());
        params.put("homework", model.getHomework());
        // Any of these fields that is null is dropped by post instead of being sent.
        params.put("subject", model.getSubjectForDailyReport());
        post(context, "addPdr", params, dialog, jsonResponseHolder);
    }

    /**
     * Reports of a date, one entry a class: [{class, detail:[subject rows]}].
     */
    public void getDailyReportList(SweetAlertDialog dialog, String date, JSONResponseHolder jsonResponseHolder) {
        Map<String, String> params = new HashMap<>();
        params.put("date", date);
        // The body carries the date plus the session fields.
        post(context, "dailyReportList", params, dialog, jsonResponseHolder);
    }

    /**
     * Reports of one class over a range: [{date, pdr:[{class, detail:[subject rows]}]}].
     */
    public void getDailyReportListByDateRange(SweetAlertDialog dialog, String from, String to, String grade,
                                              JSONResponseHolder jsonResponseHolder) {
        Map<String, String> params = new HashMap<>();
        params.put("from", from);
        params.put("to", to);
        // The grade goes under the key "class".
        params.put("class", grade);
        post(context, "dailyReportListByDateRange", params, dialog, jsonResponseHolder);
    }

    static void post(Context context, String path, Map<String, String> fields, SweetAlertDialog dialog,
                     JSONResponseHolder jsonResponseHolder) {
        // Read per call because post is static and holds no instance state.
        JSONModel jsonModel = AppConstants.returnJSONField(context);
        StringRequest request = new StringRequest(Request.Method.POST,
                "https://www.school-portal.example/school/guruAppJson/" + path, response -> {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // For list calls the message is the data text; a missing key throws into the catch
                // below.
                jsonResponseHolder.onResponse(jsonObject.getString("status"), jsonObject.getString("message"));
            } catch (JSONException e) {
                e.printStackTrace();
                // Parse failures still reach the holder, so a dialogless caller learns of them.
                jsonResponseHolder.onResponse("false", ERROR.PARSING.getMessage());
            }
        }, error -> {
            // The dialog is optional, unlike in the other senders here.
            if (dialog != null)
                dialog.dismiss();
            // The holder is told after the dialog closes.
            jsonResponseHolder.onResponse("false", ERROR.NETWORK.getMessage());
        }) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("app_id", jsonModel.getAppId());
                params.put("app_user_id", jsonModel.getAppUserId());
                params.put("authentication_level", AppConstants.getAuthenticationLevel(context));
                // Fields are written after the session values, so a same-named field would replace
                // one. For example, {date: "x", notification: null} adds only date.
                for (Map.Entry<String, String> field : fields.entrySet()) {
                    if (field.getValue() != null)
                        params.put(field.getKey(), field.getValue());
                }
                return params;
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Public-key", jsonModel.getHeader());
                return headers;
            }
        };
        // Timeout 0, max retries -1, backoff 1: no retry after a failure.
        request.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1f));
        AppController.getInstance().addToRequestQueue(request, "tag_json_obj");
    }
}
