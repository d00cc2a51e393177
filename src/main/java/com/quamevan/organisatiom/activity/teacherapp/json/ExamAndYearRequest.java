/*
 * Wraps the exam result endpoints under one base path: exam names for a year, subjects, student
 * marks, saving marks, the exam ledger, and reading and saving manual attendance. Each public
 * method builds a parameter map, mostly through examParams, and hands it to post with an endpoint
 * name. post adds the app and user ids, sends the Public-key header and passes status and message
 * to the holder. No dialog is involved: a network error shows an alert, a bad reply is only
 * logged, and in both cases the holder is not called.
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
 * Exam-year requests shared by the result, ledger, subject remarks and manual attendance screens.
 * Each passes the reply's status and message (as text) to the holder.
 */
public class ExamAndYearRequest {
    /**
     * The endpoint names given by the public methods, such as "updateResult", are appended to this
     * path.
     */
    private static final String BASE_URL = "https://www.school-app.example/school/guruAppResult/";
    private JSONModel jsonModel;
    private Context context;

    public ExamAndYearRequest(Context context) {
        this.context = context;
        jsonModel = AppConstants.returnJSONField(context);
    }

    /**
     * The message holds {year, exams:[names]} for the given academic year.
     */
    public void requestExamDetail(final JSONResponseHolder jsonResponseHolder, final String year) {
        // Only the year is sent, with no class or section.
        Map<String, String> params = new HashMap<>();
        params.put("year", year);
        post("getExamDetail", params, jsonResponseHolder);
    }

    public void requestSubjectDetail(final JSONResponseHolder jsonResponseHolder, final String grade, final String section,
                                     final String year, final String exam) {
        post("getSubjectDetail", examParams(grade, section, year, exam), jsonResponseHolder);
    }

    /**
     * The message holds {full_marks, cas_full_marks, practical_full_marks, students:[...]} with each
     * student's marks in the subject.
     */
    public void requestStudentDetail(final JSONResponseHolder jsonResponseHolder, final String grade, final String section,
                                     final String year, final String exam, final String subject) {
        // This adds subject to the four exam keys, so five fields are sent before post adds the
        // session ids.
        Map<String, String> params = examParams(grade, section, year, exam);
        params.put("subject", subject);
        post("getStudentListForResult", params, jsonResponseHolder);
    }

    /**
     * result is a JSON array of {student_id, marks, cas_marks, practical_marks}.
     */
    public void sendResult(final JSONResponseHolder jsonResponseHolder, final String grade, final String section,
                           final String year, final String exam, final String subject, final String result) {
        Map<String, String> params = examParams(grade, section, year, exam);
        params.put("subject", subject);
        // All the marks travel as one JSON string in a single field, not as one field per student.
        params.put("result", result);
        post("updateResult", params, jsonResponseHolder);
    }

    public void requestExamLedger(final JSONResponseHolder jsonResponseHolder, final String grade, final String section,
                                  final String year, final String exam) {
        post("getExamLedger", examParams(grade, section, year, exam), jsonResponseHolder);
    }

    public void requestStudentDetailManualAttendance(final JSONResponseHolder jsonResponseHolder, final String grade,
                                                     final String section, final String year, final String exam, final String sort) {
        Map<String, String> params = examParams(grade, section, year, exam);
        // The sort value is passed through exactly as the caller gives it.
        params.put("sort", sort);
        post("getStudentListForManualAttendance", params, jsonResponseHolder);
    }

    /**
     * attendance is the JSON array of rows the manual attendance screen builds.
     */
    public void updateManualAttendance(final JSONResponseHolder jsonResponseHolder, final String grade, final String section,
                                       final String year, final String exam, final String attendance) {
        Map<String, String> params = examParams(grade, section, year, exam);
        params.put("attendance", attendance);
        post("updateManualAttendance", params, jsonResponseHolder);
    }

    /**
     * Holds the keys shared by most endpoints, with grade sent under the key class. Each call
     * returns a new map, so callers can add their own keys to it.
     */
    private Map<String, String> examParams(String grade, String section, String year, String exam) {
        Map<String, String> params = new HashMap<>();
        params.put("class", grade);
        params.put("section", section);
        params.put("year", year);
        params.put("exam", exam);
        return params;
    }

    /**
     * params is the caller's map itself, not a copy, and getParams adds the session ids to it.
     */
    private void post(String path, final Map<String, String> params, final JSONResponseHolder jsonResponseHolder) {
        StringRequest strReq = new StringRequest(Request.Method.POST, BASE_URL + path,
                response -> {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.has("status")) {
                            jsonResponseHolder.onResponse(jsonObject.getString("status"), jsonObject.getString("message"));
                        }
                    } catch (JSONException e) {
                        // A parse failure is only logged, because there is no dialog to close. The
                        // holder is not called.
                        e.printStackTrace();
                    }
                },
                error -> new AlertDialogMessage().showErrorMessage(error, context)) {
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                // Writes the session ids into the caller's map, overwriting any app_id or
                // app_user_id already there. No authentication level is sent to these endpoints.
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
        // With a retry count of -1, a failed request, including updateResult and
        // updateManualAttendance, is not sent a second time.
        strReq.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1f));
        AppController.getInstance().addToRequestQueue(strReq, "tag_json_obj");
    }
}
