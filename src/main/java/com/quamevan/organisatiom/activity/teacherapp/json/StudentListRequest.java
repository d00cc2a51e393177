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
 * Student lists and homework checking. Each call posts app_id, app_user_id and
 * authentication_level with the Public-key header; the holder gets the reply's status and, on
 * "true", its data (or message when the reply has no data), otherwise its message. A network
 * error dismisses the dialog and shows the error instead.
 */
public class StudentListRequest {
    private static final String BASE_URL = "https://www.school-portal.example/school/guruAppJson/";
    private Context context;
    private JSONModel jsonModel;

    public StudentListRequest(Context context) {
        this.context = context;
        jsonModel = AppConstants.returnJSONField(context);
    }

    /**
     * Students of a class and section. period, lectureType and groupId are sent only when set.
     */
    public void requestStudentList(SweetAlertDialog dialog, String classes, String section, String period,
                                   String lectureType, String groupId, JSONResponseHolder jsonResponseHolder) {
        // post drops null values, so callers pass null for a period, lectureType or groupId they
        // do not use.
        Map<String, String> params = new HashMap<>();
        params.put("class", classes);
        params.put("section", section);
        params.put("period", period);
        params.put("lecture_type", lectureType);
        params.put("group_id", groupId);
        post("studentList", params, true, dialog, jsonResponseHolder);
    }

    /**
     * Leave/remark types as [{key, name}].
     */
    public void requestLeaveType(SweetAlertDialog dialog, JSONResponseHolder jsonResponseHolder) {
        // This call has no fields of its own; only the session fields are posted.
        post("leaveType", new HashMap<>(), true, dialog, jsonResponseHolder);
    }

    /**
     * The homework given to a class and section for a date and subject, with what is already
     * checked: {homework:{homework, points, days}, checkedStatus:[{student_id, homework_status,
     * obtained_points}]}.
     */
    public void requestStudentListHomeworkChecked(SweetAlertDialog dialog, String classes, String section, String date,
                                                  String subject, JSONResponseHolder jsonResponseHolder) {
        Map<String, String> params = new HashMap<>();
        params.put("class", classes);
        params.put("section", section);
        params.put("date", date);
        params.put("subject", subject);
        post("studentListHomeworkChecked", params, true, dialog, jsonResponseHolder);
    }

    /**
     * Saves the check of a homework; students is the JSON array of marked students, each with a
     * status or, when isPoint, points. The holder gets the reply message.
     */
    public void addHomeworkCheck(SweetAlertDialog dialog, String classes, String section, String date, String subject,
                                 String students, boolean isPoint, JSONResponseHolder jsonResponseHolder) {
        Map<String, String> params = new HashMap<>();
        params.put("class", classes);
        params.put("section", section);
        params.put("date", date);
        params.put("subject", subject);
        params.put("students", students);
        // Sent as the text "true" or "false".
        params.put("is_point", String.valueOf(isPoint));
        // With replyData false, the holder gets the reply's message even on success, never its
        // data.
        post("addHomeworkCheck", params, false, dialog, jsonResponseHolder);
    }

    /**
     * Classes with checked homework on a date: [{class, section, subjectCount}].
     */
    public void getCheckedHomeworkList(SweetAlertDialog dialog, String date, JSONResponseHolder jsonResponseHolder) {
        Map<String, String> params = new HashMap<>();
        params.put("date", date);
        post("checkedHomeworkList", params, true, dialog, jsonResponseHolder);
    }

    /**
     * Checked homework of one class and section on a date, one row per subject.
     */
    public void getCheckedHomeworkListOfClass(SweetAlertDialog dialog, String date, String classes, String section,
                                              JSONResponseHolder jsonResponseHolder) {
        Map<String, String> params = new HashMap<>();
        params.put("date", date);
        params.put("class", classes);
        params.put("section", section);
        post("checkedHomeworkListOfClass", params, true, dialog, jsonResponseHolder);
    }

    /**
     * replyData decides what a "true" reply hands on: its "data" when present, otherwise its
     * "message".
     */
    private void post(String path, Map<String, String> fields, boolean replyData, SweetAlertDialog dialog,
                      JSONResponseHolder jsonResponseHolder) {
        StringRequest request = new StringRequest(Request.Method.POST, BASE_URL + path, response -> {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // A reply without "status" is not passed to the holder at all.
                if (jsonObject.has("status")) {
                    // getString gives a boolean status as "true", so both true and "true" pass the
                    // check below.
                    String status = jsonObject.getString("status");
                    // {"status":"true","data":[...]} hands the array on as text.
                    // {"status":"false","message":"x"} hands on "x". A reply with no message hands
                    // on "".
                    String reply = replyData && status.equals("true") && jsonObject.has("data")
                            ? jsonObject.getString("data") : jsonObject.optString("message");
                    jsonResponseHolder.onResponse(status, reply);
                }
            } catch (JSONException e) {
                // A reply that is not JSON only closes the dialog. The holder is not called, so
                // callers get no answer for it.
                e.printStackTrace();
                if (dialog != null)
                    dialog.dismiss();
            }
        }, error -> {
            if (dialog != null)
                dialog.dismiss();
            new AlertDialogMessage().showErrorMessage(error, context);
        }) {
            @Override
            public Map<String, String> getParams() {
                // The session fields go in first, so a caller field with the same key replaces
                // them.
                Map<String, String> params = new HashMap<>();
                params.put("app_id", jsonModel.getAppId());
                params.put("app_user_id", jsonModel.getAppUserId());
                params.put("authentication_level", AppConstants.getAuthenticationLevel(context));
                // Volley refuses null values, so unset optional fields are left out.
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
        // A retry count of -1 means the request is sent once and never retried.
        request.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1.0F));
        AppController.getInstance().addToRequestQueue(request, "tag_json_obj");
    }
}
