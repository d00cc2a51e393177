/*
 * Sends exam-remark requests for a class, section, year and exam to one server path and passes
 * each reply's status and message to a JSONResponseHolder. Each public method builds its fields
 * with remarksParams, so all of them carry the remarks_type fixed at construction. It then calls
 * post, which adds the session ids and the Public-key header from the stored JSONModel. A network
 * error opens an error dialog on the stored context and does not reach the holder.
 */
package com.quamevan.organisatiom.activity.teacherapp.json;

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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Exam remarks: written remarks, selective (picked from a list, stored as the remark's id) and,
 * when a subject is given, subject-specific ones. Replies go to the holder as status and message.
 */
public class ExamRemarksRequest {
    /**
     * Endpoint names are appended directly, so "updateRemarks" becomes BASE_URL + "updateRemarks";
     * the trailing slash is needed.
     */
    private static final String BASE_URL = "https://www.school-app.example/school/guruAppResult/";
    private JSONModel jsonModel;
    private Context context;
    /**
     * True sends remarks_type "selective" and false sends "written" on every call of this
     * instance, the selective list request included.
     */
    private boolean isSelective;

    public ExamRemarksRequest(Context context, boolean isSelective) {
        this.context = context;
        this.isSelective = isSelective;
        jsonModel = AppConstants.returnJSONField(context);
    }

    /**
     * The message holds the students with their stored remarks; subject may be null.
     */
    public void requestStudentDetail(final JSONResponseHolder jsonResponseHolder, final String grade, final String section,
                                     final String year, final String exam, final String subject) {
        post("getStudentListForRemarks", remarksParams(grade, section, year, exam, subject), jsonResponseHolder);
    }

    public void sendRemarksResult(final JSONResponseHolder jsonResponseHolder, final String grade, final String section,
                                  final String year, final String exam, final String studentId, final String remarks,
                                  final String subject) {
        // For a written remark with subject "Maths", the body holds class, section, year, exam,
        // remarks_type=written, subject, student_id and remarks, plus the two session ids that
        // post adds.
        Map<String, String> params = remarksParams(grade, section, year, exam, subject);
        params.put("student_id", studentId);
        params.put("remarks", remarks);
        post("updateRemarks", params, jsonResponseHolder);
    }

    /**
     * The message holds the selectable remarks as [{id, name}].
     */
    public void requestSelectiveRemarkList(final JSONResponseHolder jsonResponseHolder, final String grade,
                                           final String section, final String year, final String exam) {
        // Subject is passed as null, so the list covers the whole exam and no subject field is
        // sent.
        post("getSelectiveRemarks", remarksParams(grade, section, year, exam, null), jsonResponseHolder);
    }

    private Map<String, String> remarksParams(String grade, String section, String year, String exam, String subject) {
        Map<String, String> params = new HashMap<>();
        params.put("class", grade);
        params.put("section", section);
        params.put("year", year);
        params.put("exam", exam);
        params.put("remarks_type", isSelective ? "selective" : "written");
        // Volley refuses null values, so exam-wide remarks send no subject at all.
        if (subject != null) params.put("subject", subject);
        return params;
    }

    private void post(String path, final Map<String, String> params, final JSONResponseHolder jsonResponseHolder) {
        StringRequest strReq = new StringRequest(Request.Method.POST, BASE_URL + path,
                response -> {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.has("status")) {
                            // getString throws when "message" is missing, so the holder is called
                            // only when both keys are present; a parse failure is only printed.
                            jsonResponseHolder.onResponse(jsonObject.getString("status"), jsonObject.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                },
                error -> new AlertDialogMessage().showErrorMessage(error, context)) {
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                // The ids go into the caller's map itself; a repeated getParams call overwrites
                // the same two keys, so the body stays the same.
                params.put("app_id", jsonModel.getAppId());
                params.put("app_user_id", jsonModel.getAppUserId());
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Public-key", jsonModel.getHeader());
                return headers;
            }
        };
        // The initial timeout is zero and the retry maximum is -1: Volley retries only while the
        // attempt count stays within the maximum, so the first failure goes straight to the error
        // listener.
        strReq.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1f));
        AppController.getInstance().addToRequestQueue(strReq, "tag_json_obj");
    }
}
